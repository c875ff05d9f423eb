/*
 * Holds the push registration fields: three app credential strings, a client id, and one-char
 * device and language type codes, each stored and returned unchanged.
 */
package com.star.mobile;

/**
 * 推送客户端信息
 */
public class SPushClientInfo {

    private String AppId;
    private String AppKey;
    /**
     * A plain String held for the life of this object and handed out by its getter as is.
     */
    private String AppMasterSecret;
    private String CID; // 客户端标识
    /**
     * The char codes, this one and LangType, start as the zero char until set.
     */
    private char DeviceType; // 设备类型
    private char LangType; // 语言类型

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public String getAppMasterSecret() {
        return AppMasterSecret;
    }

    public void setAppMasterSecret(String appMasterSecret) {
        AppMasterSecret = appMasterSecret;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String cID) {
        CID = cID;
    }

    public char getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(char deviceType) {
        DeviceType = deviceType;
    }

    public char getLangType() {
        return LangType;
    }

    public void setLangType(char langType) {
        LangType = langType;
    }
}
