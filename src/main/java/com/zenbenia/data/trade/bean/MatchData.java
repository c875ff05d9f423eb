/*
 * Mutable record of one match, linked to its order through OrderNo and carrying its contract,
 * price, quantity, time, fee and char-coded trade attributes. Many fields, such as CompanyNo,
 * UserNo, Hedge, MatchWay, the fee fields, Premium, AddOne and StreamId, have setters only and
 * cannot be read back here. Nothing is checked or derived.
 */
package com.zenbenia.data.trade.bean;

import java.math.BigInteger;

public class MatchData {
    private String CompanyNo;
    private String MatchNo;
    private String UserNo;
    private String ContractNo;
    /**
     * Direct, Offset and Hedge are single char codes stored as given, with no check on which
     * values are allowed.
     */
    private char Direct;
    private char Offset;
    private char Hedge;
    private double MatchPrice;
    /**
     * MatchQty stays null until set, unlike QuoteBetData, which starts its quantities at ZERO.
     */
    private BigInteger MatchQty;
    private char MatchWay;
    /**
     * The match time is kept as a string and is not parsed.
     */
    private String MatchDateTime;
    private String OrderNo;
    private String FeeCurrencyNo;
    private double MatchFee;
    private double Premium;
    private boolean AddOne;
    /**
     * Deleted defaults to false. It is read through isDeleted but written through setIsDeleted, so
     * the two accessor names do not form one matching pair.
     */
    private boolean Deleted;
    /**
     * StreamId is a long with only a setter; nothing here reads it back.
     */
    private long StreamId;

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getMatchNo() {
        return MatchNo;
    }

    public void setMatchNo(String matchNo) {
        MatchNo = matchNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public char getDirect() {
        return Direct;
    }

    public void setDirect(char direct) {
        Direct = direct;
    }

    public char getOffset() {
        return Offset;
    }

    public void setOffset(char offset) {
        Offset = offset;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
    }

    public double getMatchPrice() {
        return MatchPrice;
    }

    public void setMatchPrice(double matchPrice) {
        MatchPrice = matchPrice;
    }

    public BigInteger getMatchQty() {
        return MatchQty;
    }

    public void setMatchQty(BigInteger matchQty) {
        MatchQty = matchQty;
    }

    public void setMatchWay(char matchWay) {
        MatchWay = matchWay;
    }

    public String getMatchDateTime() {
        return MatchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        MatchDateTime = matchDateTime;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setFeeCurrencyNo(String feeCurrencyNo) {
        FeeCurrencyNo = feeCurrencyNo;
    }

    public void setMatchFee(double matchFee) {
        MatchFee = matchFee;
    }

    public void setPremium(double premium) {
        Premium = premium;
    }

    public void setAddOne(boolean addOne) {
        AddOne = addOne;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    /**
     * The conversion from SMatchData writes the flag under its native name IsDeleted.
     */
    public void setIsDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }
}
