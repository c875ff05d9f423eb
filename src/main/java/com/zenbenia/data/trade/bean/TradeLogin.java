/*
 * Holds what a trade login carries: company, user and address-type identifiers with their names, a
 * TradeApi string, and a system-info string with its length, an integrity string and a flag. Each
 * of the ten fields has a plain getter and setter and nothing more, so no value is checked or
 * derived.
 */
package com.zenbenia.data.trade.bean;

public class TradeLogin {
    private String CompanyNo;
    private String CompanyName;
    private String UserNo;
    private String AddrTypeNo;
    private String AddrTypeName;
    private String TradeApi;
    private String SystemInfo;
    /**
     * setSystemInfo leaves SystemInfoLen untouched, so the stored length matches the string only
     * if the caller sets both; for example, a 12-character string set alone on a new object still
     * reports a length of 0.
     */
    private int SystemInfoLen;
    private String SystemInfoIntegrity;
    private char SystemInfoFlag;

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getAddrTypeNo() {
        return AddrTypeNo;
    }

    public void setAddrTypeNo(String addrTypeNo) {
        AddrTypeNo = addrTypeNo;
    }

    public String getAddrTypeName() {
        return AddrTypeName;
    }

    public void setAddrTypeName(String addrTypeName) {
        AddrTypeName = addrTypeName;
    }

    public String getTradeApi() {
        return TradeApi;
    }

    public void setTradeApi(String tradeApi) {
        TradeApi = tradeApi;
    }

    public String getSystemInfo() {
        return SystemInfo;
    }

    public void setSystemInfo(String systemInfo) {
        SystemInfo = systemInfo;
    }

    public int getSystemInfoLen() {
        return SystemInfoLen;
    }

    public void setSystemInfoLen(int systemInfoLen) {
        SystemInfoLen = systemInfoLen;
    }

    public String getSystemInfoIntegrity() {
        return SystemInfoIntegrity;
    }

    public void setSystemInfoIntegrity(String systemInfoIntegrity) {
        SystemInfoIntegrity = systemInfoIntegrity;
    }

    public char getSystemInfoFlag() {
        return SystemInfoFlag;
    }

    public void setSystemInfoFlag(char systemInfoFlag) {
        SystemInfoFlag = systemInfoFlag;
    }
}
