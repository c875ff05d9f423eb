/*
 * Holds one trading login. It carries company, user and address-type identity with names, the
 * trade API string, and a block of collected system info with its length, integrity string and
 * flag. It also holds an array of trading dates. Fields are stored as given, with no derivation or
 * checks.
 */
package com.star.mobile;

/**
 * 交易登录信息 (request of S_TradeLogin/S_TradeLogout, element of S_GetTradeLoginData)
 */
public class STradeLogin {

    private String CompanyNo; // 公司代码
    private String CompanyName; // 公司名称
    private String UserNo; // 用户编号
    private String AddrTypeNo; // 地址类型
    private String AddrTypeName;
    private String TradeApi; // 交易API
    private String SystemInfo; // 采集信息
    /**
     * Stored separately from SystemInfo; setSystemInfo does not change this length, so the two can
     * differ if only one is set.
     */
    private int SystemInfoLen; // 采集信息长度
    /**
     * The integrity string and the one-char flag travel with the collected info and are not
     * computed here.
     */
    private String SystemInfoIntegrity; // 采集信息完整性
    private char SystemInfoFlag; // 采集信息标记
    /**
     * The array reference itself is stored and returned, so changing elements of the getter's
     * result also changes this object.
     */
    private String[] TradeDate; // 交易日期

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

    public String[] getTradeDate() {
        return TradeDate;
    }

    public void setTradeDate(String[] tradeDate) {
        TradeDate = tradeDate;
    }
}
