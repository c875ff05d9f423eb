/*
 * Holds the settings for one quote connection: the company and site it belongs to, the host and
 * port to reach, and the broker, user and password to present. It is a plain holder with setters
 * and getters only and no conversion method. Readers therefore take the values straight from the
 * getters. Nothing is checked, so `Port` may hold any int, `AddrType` any char, and unset strings
 * stay null.
 */
package com.star.mobile;

/**
 * 行情链接信息
 */
public class SQuoteLink {

    private String CompanyNo;    // 公司代码
    private String CompanyName;  // 公司名称
    private String SiteAddrNo;   // 站点代码
    private String SiteAddrName; // 站点名称
    /**
     * Only the codes listed in the comment are described; the setter itself accepts any char
     * without checking.
     */
    private char AddrType;       // 地址类型0-品种1-代码2-文本
    private String Ip;           // IP
    /**
     * Stored as a plain int with no range check, although TCP ports run from 0 to 65535.
     */
    private int Port;            // 端口
    private String Broker;        // 接入单元编号
    private String UserNo;       // 用户名
    /**
     * Kept as plain text in the object and returned unchanged by `getPass`.
     */
    private String Pass;        // 密码

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setSiteAddrNo(String siteAddrNo) {
        SiteAddrNo = siteAddrNo;
    }

    public String getSiteAddrNo() {
        return SiteAddrNo;
    }

    public void setSiteAddrName(String siteAddrName) {
        SiteAddrName = siteAddrName;
    }

    public String getSiteAddrName() {
        return SiteAddrName;
    }

    public void setAddrType(char addrType) {
        AddrType = addrType;
    }

    public char getAddrType() {
        return AddrType;
    }

    public void setIp(String ip) {
        Ip = ip;
    }

    public String getIp() {
        return Ip;
    }

    public void setPort(int port) {
        Port = port;
    }

    public int getPort() {
        return Port;
    }

    public void setBroker(String broker) {
        Broker = broker;
    }

    public String getBroker() {
        return Broker;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setPass(String pass) {
        Pass = pass;
    }

    public String getPass() {
        return Pass;
    }
}
