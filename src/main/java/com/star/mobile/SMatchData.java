/*
 * Holds one trade fill record as plain fields set through setters, and converts it into the
 * library's MatchData bean with toMatchData. Callers set whichever fields they have, in any order,
 * and then call toMatchData. Nothing is checked or computed except turning the two byte flags into
 * booleans.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.MatchData;

import java.math.BigInteger;

public class SMatchData {
    private String CompanyNo;       // 公司编号
    private String MatchNo;         // 成交号
    private String UserNo;          // 下单用户编号
    /**
     * Kept here and readable through getAddressNo, but toMatchData does not copy it, so the
     * MatchData result carries no trade address.
     */
    private String AddressNo;       // 交易地址编号
    private String ContractNo;      // 合约编号
    /**
     * Copied unchanged by toMatchData. No check limits it to the two letters named, and an unset
     * value is the char zero.
     */
    private char Direct;            // 买卖 B 买S 卖
    private char Offset;            // 开平
    private char Hedge;             // 套保
    private double MatchPrice;      // 成交价格
    /**
     * Stored as a BigInteger, so the quantity has no fixed upper bound. toMatchData passes the
     * same reference on, which is harmless because BigInteger values cannot change.
     */
    private BigInteger MatchQty;    // 成交数量
    private char MatchWay;          // 成交方式
    private String MatchDateTime;   // 成交日期时间
    private String OrderNo;         // 成交报单编号
    private String FeeCurrencyNo;   // 费用币种
    private double MatchFee;        // 成交费用
    private double Premium;         // 权利金
    /**
     * A byte rather than a boolean: toMatchData reads only the value 1 as true, so 0, 2 or -1 all
     * become false.
     */
    private byte AddOne;            // 加挂成交标志
    private byte IsDeleted;         // 删除标志
    /**
     * Long sequence number that toMatchData copies unchanged into MatchData.
     */
    private long StreamId;          // 成交流水号

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setMatchNo(String matchNo) {
        MatchNo = matchNo;
    }

    public String getMatchNo() {
        return MatchNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getUserNo() {
        return UserNo;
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

    public void setDirect(char direct) {
        Direct = direct;
    }

    public char getDirect() {
        return Direct;
    }

    public void setOffset(char offset) {
        Offset = offset;
    }

    public char getOffset() {
        return Offset;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
    }

    public char getHedge() {
        return Hedge;
    }

    public void setMatchPrice(double matchPrice) {
        MatchPrice = matchPrice;
    }

    public double getMatchPrice() {
        return MatchPrice;
    }

    public void setMatchQty(BigInteger matchQty) {
        MatchQty = matchQty;
    }

    public BigInteger getMatchQty() {
        return MatchQty;
    }

    public void setMatchWay(char matchWay) {
        MatchWay = matchWay;
    }

    public char getMatchWay() {
        return MatchWay;
    }

    public void setMatchDateTime(String matchDateTime) {
        MatchDateTime = matchDateTime;
    }

    public String getMatchDateTime() {
        return MatchDateTime;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setFeeCurrencyNo(String feeCurrencyNo) {
        FeeCurrencyNo = feeCurrencyNo;
    }

    public String getFeeCurrencyNo() {
        return FeeCurrencyNo;
    }

    public void setMatchFee(double matchFee) {
        MatchFee = matchFee;
    }

    public double getMatchFee() {
        return MatchFee;
    }

    public void setPremium(double premium) {
        Premium = premium;
    }

    public double getPremium() {
        return Premium;
    }

    public byte getAddOne() {
        return AddOne;
    }

    public void setAddOne(byte addOne) {
        AddOne = addOne;
    }

    public byte getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(byte isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }

    public long getStreamId() {
        return StreamId;
    }

    /**
     * Builds a fresh MatchData on every call, so changing this object afterwards does not affect
     * results already returned. Fields left unset arrive as null for strings and as zero for
     * numbers and chars.
     */
    public MatchData toMatchData() {
        MatchData data = new MatchData();
        data.setCompanyNo(CompanyNo);
        data.setMatchNo(MatchNo);
        data.setUserNo(UserNo);
        data.setContractNo(ContractNo);
        data.setDirect(Direct);
        data.setOffset(Offset);
        data.setHedge(Hedge);
        data.setMatchPrice(MatchPrice);
        data.setMatchQty(MatchQty);
        data.setMatchWay(MatchWay);
        data.setMatchDateTime(MatchDateTime);
        data.setOrderNo(OrderNo);
        data.setFeeCurrencyNo(FeeCurrencyNo);
        data.setMatchFee(MatchFee);
        data.setPremium(Premium);
        // Exact comparison with 1: for example, an AddOne of 1 gives true, while an IsDeleted of 0
        // gives false.
        data.setAddOne(AddOne == 1);
        data.setIsDeleted(IsDeleted == 1);
        data.setStreamId(StreamId);
        return data;
    }

}
