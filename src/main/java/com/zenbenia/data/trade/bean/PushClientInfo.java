/*
 * Read-only holder of a push client's app id, keys, client id, device type and language type; no
 * member here sets a field, so each getter returns the field's default until something else fills
 * it.
 */
package com.zenbenia.data.trade.bean;

public class PushClientInfo {
    private String AppId;
    private String AppKey;
    private String AppMasterSecret;
    private String CID;
    /**
     * The two type codes are single chars; when unset they read as '\0', not as a letter.
     */
    private char DeviceType;
    private char LangType;

    public String getAppId() {
        return AppId;
    }

    public String getAppKey() {
        return AppKey;
    }

    public String getAppMasterSecret() {
        return AppMasterSecret;
    }

    public String getCID() {
        return CID;
    }

    public char getDeviceType() {
        return DeviceType;
    }

    public char getLangType() {
        return LangType;
    }
}
