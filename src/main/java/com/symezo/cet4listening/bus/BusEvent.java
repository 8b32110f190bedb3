/*
 * Immutable event message that pairs an int code with a payload; the only way to create one is
 * through the static of factories.
 */
package com.symezo.cet4listening.bus;

public class BusEvent {
    int code;
    Object data;

    private BusEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static BusEvent of(int what) {
        // Without a payload, data is an empty string and never null.
        return new BusEvent(what,"");
    }
    public static BusEvent of(int what, Object info) {
        return new BusEvent(what, info);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
