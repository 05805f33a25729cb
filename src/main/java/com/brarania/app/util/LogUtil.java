/*
 * Writes debug messages to Logcat under one fixed app tag.
 */
package com.brarania.app.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "brarania";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
