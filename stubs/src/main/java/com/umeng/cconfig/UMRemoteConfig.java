// Stand-in for the UMeng remote-config SDK (not served; remote config services are not rebuilt): a
// local key/value holder that starts empty, so every key reads as null unless a test puts a value.
package com.umeng.cconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UMRemoteConfig {
    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private UMRemoteConfig() {
    }

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Returns the value held for key, or null when none is held. */
    public String getConfigValue(String key) {
        return key == null ? null : values.get(key);
    }

    /** The app never calls this; only tests set values. A null value removes the key. */
    public void putConfigValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
