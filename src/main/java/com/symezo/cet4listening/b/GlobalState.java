/*
 * Holds one process-wide static counter, sessionCount, starting at zero.
 */
package com.symezo.cet4listening.b;

/**
 * 保存一些全局信息
 */

public class GlobalState {

    public static int sessionCount = 0;

}
