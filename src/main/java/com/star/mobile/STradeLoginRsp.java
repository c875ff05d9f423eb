/*
 * Holds the result of a trade login: the company, address type and user it is for, the error code
 * and text, and whether a password change is forced. `toTradeLoginRsp` copies all six fields into
 * a new `TradeLoginRsp`. The result therefore reflects whatever the setters last stored.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.TradeLoginRsp;

/**
 * 交易登入消息
 */
public class STradeLoginRsp {
    private String CompanyNo;   /// 公司代码
    private String AddrTypeNo;   /// 地址编码
    /// <summary>  
    /// 操作员代码  
    /// </summary>  
    private String UserNo;
    /// <summary>  
    /// 错误码  
    /// </summary>  
    private int ErrorCode;
    /// <summary>  
    /// 错误内容  
    /// </summary>  
    private String ErrorText;
    /// <summary>  
    /// 强制修改密码标志 0 不需要 1 需要  
    /// </summary>  
    private byte ForceChgPsw;

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setAddrTypeNo(String addrTypeNo) {
        AddrTypeNo = addrTypeNo;
    }

    public String getAddrTypeNo() {
        return AddrTypeNo;
    }

    public void setUserNo(String UserNo) {
        this.UserNo = UserNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorText(String ErrorText) {
        this.ErrorText = ErrorText;
    }

    public String getErrorText() {
        return ErrorText;
    }

    /**
     * Stored without checking, so values other than 0 and 1 pass through to `TradeLoginRsp`
     * unchanged.
     */
    public void setForceChgPsw(byte forceChgPsw) {
        ForceChgPsw = forceChgPsw;
    }

    public byte getForceChgPsw() {
        return ForceChgPsw;
    }

    /**
     * Creates a new `TradeLoginRsp` on each call; a nonzero `ErrorCode` is copied like any other
     * value, since the method never branches on it.
     */
    public TradeLoginRsp toTradeLoginRsp(){
        TradeLoginRsp rsp = new TradeLoginRsp();
        rsp.setCompanyNo(CompanyNo);
        rsp.setAddrTypeNo(AddrTypeNo);
        rsp.setUserNo(UserNo);
        rsp.setErrorCode(ErrorCode);
        rsp.setErrorText(ErrorText);
        rsp.setForceChgPsw(ForceChgPsw);
        return rsp;
    }
}
