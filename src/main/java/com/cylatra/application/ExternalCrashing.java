/*
 * Gives callers one static place to report a throwable they caught: log() writes it at error
 * level, with its stack trace, under a fixed tag.
 */
package com.cylatra.application;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service, which is not rebuilt here: a caught throwable is
 * written to Android's log.
 */
public class ExternalCrashing {

    private static final String TAG = "ExternalCrashing";

    public static void log(Throwable throwable) {
        Log.e(TAG, "caught", throwable);
    }
}
