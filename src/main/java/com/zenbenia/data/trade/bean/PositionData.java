/*
 * A plain holder for one position record: identifiers and the match time are strings, the
 * direction and hedge codes are chars, prices, profits, deposits and market value are doubles,
 * quantities are BigInteger and the stream id is a long. Each setter stores its argument as given,
 * with no checks or derived values, so any relation between fields is up to whoever fills the
 * object.
 */
package com.zenbenia.data.trade.bean;

import java.math.BigInteger;

public class PositionData {
    private String CompanyNo;
    private String PositionNo;
    private String UserNo;
    private String AddressNo;
    private String ContractNo;
    private char Direct;
    private char Hedge;
    /**
     * Price and money fields are doubles that start at 0.0, so an unset price reads the same as a
     * real zero.
     */
    private double PositionPrice;
    /**
     * Quantities are BigInteger objects and start as null rather than zero, so comparing or adding
     * them without a null check throws a NullPointerException.
     */
    private BigInteger PositionQty;
    private BigInteger PrePositionQty;
    private String MatchNo;
    private String MatchDateTime;
    private double ProfitCalcPrice;
    private double FloatProfit;
    private double FloatProfitTBT;
    private double DepositCalcPrice;
    private double Deposit;
    private double KeepDeposit;
    private double MarketValue;
    /**
     * CanCoverQty and FrozenQty are stored independently, and nothing here keeps either within
     * PositionQty.
     */
    private BigInteger CanCoverQty;
    private BigInteger FrozenQty;
    /**
     * StreamId is a primitive long and reads 0 until setStreamId is called.
     */
    private long StreamId;

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public void setPositionNo(String positionNo) {
        PositionNo = positionNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getAddressNo() {
        return AddressNo;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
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

    public char getHedge() {
        return Hedge;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
    }

    public double getPositionPrice() {
        return PositionPrice;
    }

    public void setPositionPrice(double positionPrice) {
        PositionPrice = positionPrice;
    }

    public BigInteger getPositionQty() {
        return PositionQty;
    }

    public void setPositionQty(BigInteger positionQty) {
        PositionQty = positionQty;
    }

    public BigInteger getPrePositionQty() {
        return PrePositionQty;
    }

    public void setPrePositionQty(BigInteger prePositionQty) {
        PrePositionQty = prePositionQty;
    }

    public void setMatchNo(String matchNo) {
        MatchNo = matchNo;
    }

    public void setMatchDateTime(String matchDateTime) {
        MatchDateTime = matchDateTime;
    }

    public void setProfitCalcPrice(double profitCalcPrice) {
        ProfitCalcPrice = profitCalcPrice;
    }

    public void setFloatProfit(double floatProfit) {
        FloatProfit = floatProfit;
    }

    public double getFloatProfitTBT() {
        return FloatProfitTBT;
    }

    public void setFloatProfitTBT(double floatProfitTBT) {
        FloatProfitTBT = floatProfitTBT;
    }

    public void setDepositCalcPrice(double depositCalcPrice) {
        DepositCalcPrice = depositCalcPrice;
    }

    public void setDeposit(double deposit) {
        Deposit = deposit;
    }

    public void setKeepDeposit(double keepDeposit) {
        KeepDeposit = keepDeposit;
    }

    public void setMarketValue(double marketValue) {
        MarketValue = marketValue;
    }

    public void setCanCoverQty(BigInteger canCoverQty) {
        CanCoverQty = canCoverQty;
    }

    public BigInteger getFrozenQty() {
        return FrozenQty;
    }

    public void setFrozenQty(BigInteger frozenQty) {
        FrozenQty = frozenQty;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }
}
