package com.velvetec.precheck.util;

import android.util.Log;

/**
 * The pre-check SDK's logging.
 */
public class LogHelper {

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
