package com.symezo.cet4listening;

import android.app.Application;

import com.symezo.cet4listening.a.c.TtAdInitializer;
import com.symezo.cet4listening.util.PrefUtils;

/**
 * Holds the process-wide instance. What may only start after privacy consent starts in
 * onPrivacyAgreed: at once on a start where consent was given before, otherwise when the user
 * agrees.
 */
public class Cet4Application extends Application {
    private static Cet4Application instance;

    public static Cet4Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Stored once; the dialog ad gate counts its days from here.
        if (PrefUtils.getLong(this, "first_start_date", -1L) < 0) {
            PrefUtils.putLong(this, "first_start_date", System.currentTimeMillis());
        }
        if (PrefUtils.getBoolean(this, "privacy_allow", false)) {
            onPrivacyAgreed();
        }
    }

    public static void onPrivacyAgreed() {
        TtAdInitializer.init(instance);
    }
}
