/*
 * Robolectric tests of PermissionUtils, StringUtils.parseIntSafe, ResourceFileWriter and EventBus.
 * For PermissionUtils they cover the 12-hour prompt window and requests for only the permissions
 * still missing; the rest cover parsing with -1 for bad input, copying a raw resource over an
 * existing file, and delivery by event type. Each test works on the Robolectric application, its
 * shared preferences and its granted permissions.
 */
package com.symezo.cet4listening.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.bus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the app rests on: permission prompts, safe parsing, the bank copy and the event bus. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void permissionPromptIsDueAtMostOncePer12Hours() {
        // With true, a due prompt answers true and restamps the time, so the next call answers
        // false. With false, the answer is still true while permissions are missing.
        assertTrue(PermissionUtils.needRequestPermissions(app, true));
        assertFalse(PermissionUtils.needRequestPermissions(app, true));
        assertTrue(PermissionUtils.needRequestPermissions(app, false));

        app.getSharedPreferences("cet4_prefs", Context.MODE_PRIVATE).edit()
                .putLong("last_permission_date", System.currentTimeMillis() - 12 * 60 * 60 * 1000L - 1000).commit();
        assertTrue(PermissionUtils.needRequestPermissions(app, true));
        assertFalse(PermissionUtils.needRequestPermissions(app, true));

        // These five permissions are the full set checked. With all of them granted, the false
        // form answers false.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        assertFalse(PermissionUtils.needRequestPermissions(app, false));
    }

    @Test
    public void requestAllGroupAsksOnlyMissingPermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Group 0 asks for only the three permissions that are not granted, in that order, with
        // request code 0.
        PermissionUtils.requestPermissionGroup(activity, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));

        shadowOf(app).grantPermissions(asked.requestedPermissions);
        PermissionUtils.requestPermissionGroup(activity, 0);
        // The same request object is still the last one, so no new request was made once nothing
        // was missing.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void parseIntSafeGivesMinusOneForMissingOrBadNumbers() {
        // null, empty and non-numeric input all give -1, which cannot be told apart from a parsed
        // "-1".
        assertEquals(-1, StringUtils.parseIntSafe(null));
        assertEquals(-1, StringUtils.parseIntSafe(""));
        assertEquals(-1, StringUtils.parseIntSafe("abc"));
        assertEquals(12, StringUtils.parseIntSafe("12"));
    }

    @Test
    public void rawResourceCopyCreatesFoldersAndReplacesOldFile() throws Exception {
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        try (InputStream in = app.getResources().openRawResource(R.raw.cet_4)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; every chunk before
            // then has a length of at least 1.
            for (int n; (n = in.read(buf)) > 0; ) {
                expected.write(buf, 0, n);
            }
        }
        // Neither new nor dir exists yet, so the writer has to create both folders.
        File file = new File(app.getFilesDir(), "new/dir/cet_4.db");
        ResourceFileWriter.writeRawResourceToFile(app, file.getPath(), R.raw.cet_4);
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(file.toPath()));

        // The appended tail makes the old file longer than the resource. Equal bytes after the
        // second copy then prove that the file was replaced, not just overwritten from the start.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write("stale tail".getBytes());
        }
        ResourceFileWriter.writeRawResourceToFile(app, file.getPath(), R.raw.cet_4);
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void eventBusDeliversOnlyTheObservedType() {
        final List<Integer> codes = new ArrayList<>();
        Disposable subscription = EventBus.getInstance().observeType(BusEvent.class)
                .subscribe(event -> codes.add(event.getCode()));
        EventBus.getInstance().post(BusEvent.of(1));
        // A String does not match BusEvent, so it must not reach the subscriber.
        EventBus.getInstance().post("not an event");
        EventBus.getInstance().post(BusEvent.of(2, "data"));
        subscription.dispose();
        EventBus.getInstance().post(BusEvent.of(3));
        // Code 3 is missing because it was posted after dispose. The check runs right after the
        // posts without idling, so delivery must happen during post on this thread.
        assertEquals(Arrays.asList(1, 2), codes);
    }
}
