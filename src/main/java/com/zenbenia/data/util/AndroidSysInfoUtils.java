package com.zenbenia.data.util;

import android.content.Context;

/**
 * The device facts of com.star.mobile.AndroidSysInfoUtils, for the app's own callers.
 */
public class AndroidSysInfoUtils {

    public static String getDeviceId(Context context) {
        return com.star.mobile.AndroidSysInfoUtils.getDeviceId(context);
    }
}
