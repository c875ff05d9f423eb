/*
 * Offers five static methods at the verbose, debug, warn and error levels; each passes its tag,
 * message and any throwable on unchanged, with no filtering, formatting or level check of its own.
 */
package com.zenbenia.data.util;

import android.util.Log;

/**
 * 日志: hands each call on to android.util.Log.
 */
public class EsLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
