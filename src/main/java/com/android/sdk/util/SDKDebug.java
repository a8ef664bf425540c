/*
 * Logs info messages under tag SDKDebug, which the tests read back.
 */
package com.android.sdk.util;

import android.util.Log;

public class SDKDebug {
    private static final String TAG = "SDKDebug";

    public static void ilog(String msg) {
        Log.i(TAG, msg);
    }
}
