// Stand-in for com.always.library (Utils.LogUtils), written for this app from its callers.
package com.always.library.Utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
