package com.galrero.commutils.fileutils;

import android.util.Log;

/**
 * Stand-in for the maker's common logging library: writes to the Android log.
 */
public class PbLog {

    private static final String TAG = "PbLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
