// Stand-in for the UMeng analytics SDK (not served; analytics services are not rebuilt): events are
// written to the Android log under tag "MobclickAgent" instead of being reported.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "event " + eventId + ": " + map);
    }
}
