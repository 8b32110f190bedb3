/*
 * Static helpers that read display metrics, build fields and this package's own info. The unit
 * conversions multiply or divide by a density and add 0.5 before the int cast, which rounds
 * positive results to the nearest whole pixel or dp. Both version getters go through
 * getPackageInfo and fall back to 0 or an empty string when the lookup fails.
 */
package com.symezo.cet4listening.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * Device, package and unit helpers.
 */
public class AppInfo {

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Example at density 2.0: 300 px gives 150 + 0.5, cast to 150, and 301 px gives 150.5 + 0.5,
     * cast to 151.
     */
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale. Example: 14 sp at 3.0 gives 42 + 0.5, cast to
     * 42.
     */
    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic PackageInfo only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null, which the two callers below turn into their defaults.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * With immersive on, the screen's root view keeps its content below the status bar.
     */
    public static void setImmersive(Activity activity, boolean immersive) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before a layout is set, the content frame has no child, and the call then does nothing.
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(immersive);
        }
    }
}
