/*
 * A mutable IP and port pair with public getters and setters.
 */
package com.zenbenia.data.common.bean;

/**
 * A server address (EsDataApi.getAddrInfo).
 */
public class AddrInfo {
    /**
     * Starts as an empty string rather than null, while port starts at 0.
     */
    private String ip = "";
    private int port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
