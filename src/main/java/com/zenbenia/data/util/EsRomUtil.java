/*
 * Compares Build.MANUFACTURER with one fixed name, ignoring case; a null value gives false.
 */
package com.zenbenia.data.util;

import android.os.Build;

/**
 * 系统ROM判断
 */
public class EsRomUtil {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
