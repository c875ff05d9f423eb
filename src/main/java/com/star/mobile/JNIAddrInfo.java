/*
 * Holds an ip and a port set from outside and copies them into a new AddrInfo bean on each
 * toAddrInfo call; ip starts empty and port starts at zero.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.AddrInfo;

/**
 * Out-parameter of S_GetAddrInfo: the address the native fills in.
 */
public class JNIAddrInfo {
    private String ip = "";
    private int port;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public AddrInfo toAddrInfo() {
        AddrInfo info = new AddrInfo();
        info.setIp(ip);
        info.setPort(port);
        return info;
    }
}
