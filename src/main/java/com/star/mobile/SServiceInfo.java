/*
 * Describes one service message: its source, event and chain codes, a session id, an error code
 * and text, the account and contract it concerns, and a payload. The payload is held as a plain
 * Object, so whoever reads `getSrvData` must know which concrete type the message carries and cast
 * it. Every field is set and read independently; no setter checks or derives anything. Unset
 * strings and `SrvData` are null, and unset numeric and char fields are zero.
 */
package com.star.mobile;

/**
 * APP服务消息
 */
public class SServiceInfo {

    /**
     * `SrvSrc` and `SrvEvent` are short codes stored exactly as given; this class attaches no
     * meaning to their values.
     */
    private short SrvSrc;  // 服务来源
    private short SrvEvent; // 服务事件
    private char SrvChain;  // 服务链路
    /**
     * A 64-bit long that stays 0 until `setSessionId` runs.
     */
    private long SessionId;           // 会话ID
    private int SrvErrorCode;   // 服务错误码
    private String SrvErrorText; // 服务错误文本
    private String CompanyNo;    // 公司代码
    private String UserNo;       // 用户名称
    private String AddressNo;    // 交易地址
    private String ContractNo;    // 合约代码
    private String TradeApi;     //交易API
    /**
     * The K-line period is a single char code with no range check.
     */
    private char KLineType;       // K线周期
    /**
     * The explicit null equals the default the field would get anyway; the payload is stored by
     * reference, not copied.
     */
    private Object SrvData = null;  // 服务数据;

    public void setSrvSrc(short SrvSrc) {
        this.SrvSrc = SrvSrc;
    }

    public short getSrvSrc() {
        return this.SrvSrc;
    }

    public void setSrvEvent(short SrvEvent) {
        this.SrvEvent = SrvEvent;
    }

    public short getSrvEvent() {
        return this.SrvEvent;
    }

    public void setSrvChain(char SrvChain) {
        this.SrvChain = SrvChain;
    }

    public char getSrvChain() {
        return this.SrvChain;
    }

    public void setSrvErrorCode(int SrvErrorCode) {
        this.SrvErrorCode = SrvErrorCode;
    }

    public int getSrvErrorCode() {
        return this.SrvErrorCode;
    }

    public void setSrvErrorText(String SrvErrorText) {
        this.SrvErrorText = SrvErrorText;
    }

    public String getSrvErrorText() {
        return SrvErrorText;
    }

    public void setSrvData(Object SrvData){
        this.SrvData = SrvData;
    }

    public Object getSrvData() {
        return SrvData;
    }

    public void setCompanyNo(String CompanyNo) {
        this.CompanyNo = CompanyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setUserNo(String UserNo) {
        this.UserNo = UserNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public String getTradeApi() {
        return TradeApi;
    }

    public void setTradeApi(String tradeApi) {
        TradeApi = tradeApi;
    }

    public String getAddressNo() {
        return AddressNo;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setKLineType(char KLineType) {
        this.KLineType = KLineType;
    }

    public char getKLineType() {
        return KLineType;
    }

    public void setSessionId(long sessionId) {
        SessionId = sessionId;
    }

    public long getSessionId() {
        return SessionId;
    }
}
