package com.star.mobile;

import com.zenbenia.data.common.bean.AddrInfo;

/**
 * Out-parameter holder filled by S_GetAddrInfo. The address bean has no field that the app reads.
 */
public class JNIAddrInfo {

    public AddrInfo toAddrInfo() {
        return new AddrInfo();
    }
}
