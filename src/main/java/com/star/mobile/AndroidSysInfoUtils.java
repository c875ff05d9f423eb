/*
 * Reports device facts from the Android platform: the model as host, a fixed OS name, the release
 * string and the secure Android ID. A missing ID comes back as an empty string rather than null.
 */
package com.star.mobile;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * System facts that the native library is told at start-up and login.
 */
public class AndroidSysInfoUtils {

    public static String getHost() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
