/*
 * Records one funds transfer: the owner's identifiers, the bank number, account and currency, a
 * direction code, the amount, a state code, two serial ids, a time string, two fees, an error code
 * with its text, and an initiator code. Setters store values as given; the direction, amount,
 * state, time, bank number, currency and error text can be read back.
 */
package com.zenbenia.data.trade.bean;

public class TransferData {
    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String BankNo;
    private String BankAccount;
    private String CurrencyNo;
    private char TransDirect;
    /**
     * TransFund and the two fees are doubles, so amounts carry binary rounding; for example, 0.1 +
     * 0.2 evaluates to 0.30000000000000004 rather than 0.3.
     */
    private double TransFund;
    private char TransState;
    /**
     * Both serial ids are primitive longs and read 0 until they are set.
     */
    private long BankSerialId;
    private long FutureSerialId;
    private String TransTime;
    private double BankFee;
    private double FutureFee;
    /**
     * ErrorCode starts at 0 and ErrorText starts at null.
     */
    private int ErrorCode;
    private String ErrorText;
    private char Initiator;

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        CurrencyNo = currencyNo;
    }

    public char getTransDirect() {
        return TransDirect;
    }

    public void setTransDirect(char transDirect) {
        TransDirect = transDirect;
    }

    public double getTransFund() {
        return TransFund;
    }

    public void setTransFund(double transFund) {
        TransFund = transFund;
    }

    public char getTransState() {
        return TransState;
    }

    public void setTransState(char transState) {
        TransState = transState;
    }

    public void setBankSerialId(long bankSerialId) {
        BankSerialId = bankSerialId;
    }

    public void setFutureSerialId(long futureSerialId) {
        FutureSerialId = futureSerialId;
    }

    public String getTransTime() {
        return TransTime;
    }

    public void setTransTime(String transTime) {
        TransTime = transTime;
    }

    public void setBankFee(double bankFee) {
        BankFee = bankFee;
    }

    public void setFutureFee(double futureFee) {
        FutureFee = futureFee;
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

    public void setInitiator(char initiator) {
        Initiator = initiator;
    }
}
