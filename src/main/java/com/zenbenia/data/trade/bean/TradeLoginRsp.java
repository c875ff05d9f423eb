/*
 * Holds a trade login reply: the company, address type and user it answers, an int error code with
 * its text, and a ForceChgPsw byte, each with a plain getter and setter.
 */
package com.zenbenia.data.trade.bean;

public class TradeLoginRsp {
    private String CompanyNo;
    private String AddrTypeNo;
    private String UserNo;
    /**
     * ErrorCode is a primitive int that starts at 0, while ErrorText starts as null, so a reply
     * object that was never filled reports code 0 with no text.
     */
    private int ErrorCode;
    private String ErrorText;
    private byte ForceChgPsw;

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getAddrTypeNo() {
        return AddrTypeNo;
    }

    public void setAddrTypeNo(String addrTypeNo) {
        AddrTypeNo = addrTypeNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorText() {
        return ErrorText;
    }

    public void setErrorText(String errorText) {
        ErrorText = errorText;
    }

    public byte getForceChgPsw() {
        return ForceChgPsw;
    }

    public void setForceChgPsw(byte forceChgPsw) {
        ForceChgPsw = forceChgPsw;
    }
}
