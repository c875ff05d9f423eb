/*
 * Mutable record for one connection entry. It holds the company and site address it belongs to, an
 * Ip string and int Port, the ApiType, Broker, Cert and UserNo strings, a Pass string, and address
 * order and group fields. Each accessor stores or returns its field directly, with no parsing or
 * validation. Ip and Port are therefore not checked for format or range here.
 */
package com.star.mobile;

public class SDirectTradeLink {
    private String CompanyNo;
    private String CompanyName;
    private String SiteAddrNo;
    private String SiteAddrName;
    /**
     * AddrType, UserType and IsSimulate are single char codes. Nothing in this class interprets
     * their values, and unset ones read as the char zero.
     */
    private char AddrType;
    private String ApiType;
    private char UserType;
    private String Ip;
    /**
     * Port is an int with no range check, so any value, including 0 or a negative number, is kept
     * as given.
     */
    private int Port;
    private String Broker;
    private String Cert;
    private char IsSimulate;
    private String UserNo;
    private String Pass;
    /**
     * AddrOrder and GroupOrder are shorts, limited to -32768..32767. A caller holding an int must
     * cast it, and an out-of-range value wraps; for example, 40000 becomes -25536.
     */
    private short AddrOrder;
    /**
     * GroupNo, GroupName and GroupOrder are separate fields. Nothing here keeps them consistent
     * across entries that share a group.
     */
    private String GroupNo;
    private String GroupName;
    private short GroupOrder;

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

    public void setApiType(String apiType) {
        ApiType = apiType;
    }

    public String getApiType() {
        return ApiType;
    }

    public void setUserType(char userType) {
        UserType = userType;
    }

    public char getUserType() {
        return UserType;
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

    public void setCert(String cert) {
        Cert = cert;
    }

    public String getCert() {
        return Cert;
    }

    public void setIsSimulate(char isSimulate) {
        IsSimulate = isSimulate;
    }

    public char getIsSimulate() {
        return IsSimulate;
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

    public void setAddrOrder(short addrOrder) {
        AddrOrder = addrOrder;
    }

    public short getAddrOrder() {
        return AddrOrder;
    }

    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }

    public String getGroupNo() {
        return GroupNo;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupOrder(short groupOrder) {
        GroupOrder = groupOrder;
    }

    public short getGroupOrder() {
        return GroupOrder;
    }
}
