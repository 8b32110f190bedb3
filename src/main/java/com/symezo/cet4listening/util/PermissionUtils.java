/*
 * Checks and requests a fixed set of runtime permissions covering location, storage and phone
 * state. needRequestPermissions combines a group-0 check, which yields only permissions not yet
 * granted, with an optional 12-hour throttle stored in preferences. requestPermissionGroup asks
 * the system for a group and uses the group id as the request code. Below API 23, nothing counts
 * as missing and nothing is requested.
 */
package com.symezo.cet4listening.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Group 0 draws from this array, while groups 1, 2 and 4 list subsets by hand, so adding a
     * permission here does not add it to them.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Check whether the given permission is granted
     *
     * @return PERMISSION_GRANTED if granted or below API 23
     */
    public static int checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission);
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get permissions of the given group; group 0 returns only those not yet granted.
     *
     * @param groupId group id: 0 all listed permissions, 1 location, 2 storage, 4 phone state.
     *
     * @return String list will not be null.
     */
    private static List<String> getPermissionsForGroup(Context context, int groupId) {
        // Unknown ids, such as 3, fall to default and return the empty list.
        List<String> permissions = new ArrayList<>();
        switch (groupId) {
            case 0: {
                // all listed permissions not yet granted
                for (String permission : PERMISSIONS) {
                    if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(permission);
                    }
                }
            }
            break;

            case 1: {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            break;

            case 2: {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            break;

            case 4: {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            break;

            default:
                break;
        }
        return permissions;
    }

    /**
     * Request permission group.
     *
     * @param groupId: 0 all listed permissions not yet granted, also used as request code.
     */
    public static void requestPermissionGroup(Activity activity, int groupId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = getPermissionsForGroup(activity, groupId);
            // An empty list returns before requesting, so no onRequestPermissionsResult callback
            // follows.
            if (permissions == null || permissions.isEmpty()) {
                return;
            }
            String[] permissionsArray = permissions.toArray(new String[permissions.size()]);

            // The result arrives in the activity's onRequestPermissionsResult with requestCode
            // equal to groupId.
            activity.requestPermissions(permissionsArray, groupId);
        }
    }

    /**
     * 距上次提示是否已超过12小时，是则记录本次时间
     */
    private static boolean isPermissionPromptDue(Context context) {
        boolean permissionPromptDue = false;

        // -1 means no prompt has been recorded yet.
        long lastCheckDate = PrefUtils.getLong(context, "last_permission_date", -1L);

        long currentDate = System.currentTimeMillis();

        // 12 hours is 43,200,000 ms and fits in an int. Example: with the last prompt at 1,000 ms
        // and now at 43,201,001 ms, the difference of 43,200,001 exceeds the limit, so the prompt
        // is due.
        if (lastCheckDate < 0 || currentDate - lastCheckDate > 1000 * 60 * 60 * 12) { // 12 hours
            permissionPromptDue = true;

            // Storing the time here makes a second call within 12 hours return false, so the check
            // itself consumes the window.
            PrefUtils.putLong(context, "last_permission_date", currentDate);
        }
        return permissionPromptDue;
    }

    /**
     * @param checkDue: true: 还需距上次提示超过12小时 false:不检查间隔
     * @return 是否需要申请权限
     */
    public static boolean needRequestPermissions(Context context, boolean checkDue) {
        boolean missingPermissions = hasMissingPermissions(context, 0);
        if (checkDue) {
            // && short-circuits: with nothing missing, isPermissionPromptDue is not called and the
            // stored time stays unchanged.
            return missingPermissions && isPermissionPromptDue(context);
        }
        return missingPermissions;
    }

    private static boolean hasMissingPermissions(Context context, int groupId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = getPermissionsForGroup(context, groupId);
            if (permissions == null || permissions.isEmpty()) {
                return false;
            }
            for (String permission : permissions) {
                // For group 0 the list already holds only ungranted permissions, so the first
                // entry returns true; for other groups this check does the filtering.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
