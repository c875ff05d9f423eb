/*
 * Holds one transfer record between a bank account and a trading account, with a getter and setter
 * per field and a conversion to the TransferData bean. Callers fill it through the setters and
 * then call toTransferData to get the bean form. Nothing is validated, so the bean receives
 * whatever was set, or the Java defaults for fields never set.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.TransferData;

//银期转账流水
public class STransferData {
    // 期货公司代码
    private String CompanyNo;
    // 交易账号
    private String UserNo;
    // 通讯地址代码
    private String AddressNo;
    // 银行编码
    private String BankNo;
    // 银行账号
    private String BankAccount;
    // 币种
    private String CurrencyNo;
    // 转账方向
    private char TransDirect;
    // 转账金额
    private double TransFund;
    // 转账状态
    private char TransState;
    // 银行流水号
    private long BankSerialId;
    // 期货流水号
    private long FutureSerialId;
    // 转账时间
    private String TransTime;
    // 银行手续费
    private double BankFee;
    // 期货手续费
    private double FutureFee;
    // 错误代码
    private int ErrorCode;
    // 错误信息
    private String ErrorText;
    // 发起方
    private char Initiator;

    public void setCompanyNo(String sCompanyNo) {
        CompanyNo = sCompanyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setUserNo(String sUserNo) {
        UserNo = sUserNo;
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

    public void setBankNo(String sBankNo) {
        BankNo = sBankNo;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankAccount(String sBankAccount) {
        BankAccount = sBankAccount;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setCurrencyNo(String sCurrencyNo) {
        CurrencyNo = sCurrencyNo;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setTransDirect(char cTransDirect) {
        TransDirect = cTransDirect;
    }

    public char getTransDirect() {
        return TransDirect;
    }

    /**
     * The amount is a double, so decimal sums such as 0.1 + 0.2 come out as 0.30000000000000004
     * rather than exactly 0.3; callers comparing or summing amounts should allow for this.
     */
    public void setTransFund(double dTransFund) {
        TransFund = dTransFund;
    }

    public double getTransFund() {
        return TransFund;
    }

    public void setTransState(char cTransState) {
        TransState = cTransState;
    }

    public char getTransState() {
        return TransState;
    }

    /**
     * Both serial ids are long primitives, so an unset id reads as 0 rather than null and cannot
     * be told apart from a real id of 0.
     */
    public void setBankSerialId(long iBankSerialId) {
        BankSerialId = iBankSerialId;
    }

    public long getBankSerialId() {
        return BankSerialId;
    }

    public void setFutureSerialId(long iFutureSerialId) {
        FutureSerialId = iFutureSerialId;
    }

    public long getFutureSerialId() {
        return FutureSerialId;
    }

    public void setTransTime(String sTransTime) {
        TransTime = sTransTime;
    }

    public String getTransTime() {
        return TransTime;
    }

    public void setBankFee(double dBankFee) {
        BankFee = dBankFee;
    }

    public double getBankFee() {
        return BankFee;
    }

    public void setFutureFee(double dFutureFee) {
        FutureFee = dFutureFee;
    }

    public double getFutureFee() {
        return FutureFee;
    }

    /**
     * The error code is an int that defaults to 0 when never set, and ErrorText is not tied to it,
     * so each must be set on its own.
     */
    public void setErrorCode(int iErrorCode) {
        ErrorCode = iErrorCode;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorText(String sErrorText) {
        ErrorText = sErrorText;
    }

    public String getErrorText() {
        return ErrorText;
    }

    public void setInitiator(char cInitiator) {
        Initiator = cInitiator;
    }

    public char getInitiator() {
        return Initiator;
    }

    /**
     * Builds a new TransferData on every call and copies all seventeen fields into it one setter
     * at a time, so two calls give two separate beans. String fields are passed by reference.
     * Reassigning a field here afterwards does not change a bean already returned. Primitive
     * fields are copied by value.
     */
    public TransferData toTransferData() {
        TransferData transferData = new TransferData();

        // The field order matches the declaration order above, so a field added to this class
        // needs a matching setter call here or the bean keeps its own default for it.
        transferData.setCompanyNo(this.CompanyNo);
        transferData.setUserNo(this.UserNo);
        transferData.setAddressNo(this.AddressNo);
        transferData.setBankNo(this.BankNo);
        transferData.setBankAccount(this.BankAccount);
        transferData.setCurrencyNo(this.CurrencyNo);
        transferData.setTransDirect(this.TransDirect);
        transferData.setTransFund(this.TransFund);
        transferData.setTransState(this.TransState);
        transferData.setBankSerialId(this.BankSerialId);
        transferData.setFutureSerialId(this.FutureSerialId);
        transferData.setTransTime(this.TransTime);
        transferData.setBankFee(this.BankFee);
        transferData.setFutureFee(this.FutureFee);
        transferData.setErrorCode(this.ErrorCode);
        transferData.setErrorText(this.ErrorText);
        transferData.setInitiator(this.Initiator);

        // The returned bean is never null and carries no link back to this object.
        return transferData;
    }


}
