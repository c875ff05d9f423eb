package com.star.mobile;

/**
 * Callback that the native library invokes for every service event (see StarApiAndroid.S_Reg*).
 */
public interface JNICallBack {
    int Invoke(SServiceInfo sServiceInfo);
}
