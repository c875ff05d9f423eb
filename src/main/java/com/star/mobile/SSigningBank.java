/*
 * Represents one bank signing record for a client. It holds the company, user, address, bank,
 * account, currency and bank name, plus two state flags. It is filled through its setters and
 * converted with `toSigningBank`, which copies every field into a new `SigningBank`. No field is
 * checked, so the flags can hold values beyond those listed in their comments. The bank account is
 * kept and copied as a plain string.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.SigningBank;

/**
 * 签约银行
 */
public class SSigningBank {

    private String CompanyNo;    // 公司代码
    private String UserNo;       // 客户编号
    private String AddressNo;    // 交易地址码
    private String BankNo;       // 银行编号
    private String BankAccount; // 银行账号
    private String CurrencyNo;   // 币种
    private String BankName;     // 银行名称
    /**
     * The two flags use different types, byte here and char for `TransState`, and `toSigningBank`
     * hands each one on in its own type.
     */
    private byte SwapState;        // 转账状态0不可用1可用
    private char TransState;        // 转账功能0禁止1正常2管理员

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

    public String getAddressNo() {
        return AddressNo;
    }

    public void setAddressNo(String AddressNo) {
        this.AddressNo = AddressNo;
    }

    public void setBankNo(String BankNo) {
        this.BankNo = BankNo;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankAccount(String BankAccount) {
        this.BankAccount = BankAccount;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setCurrencyNo(String CurrencyNo) {
        this.CurrencyNo = CurrencyNo;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankName() {
        return BankName;
    }

    public void setSwapState(byte SwapState) {
        this.SwapState = SwapState;
    }

    public byte getSwapState() {
        return SwapState;
    }

    public void setTransState(char transState) {
        TransState = transState;
    }

    public char getTransState() {
        return TransState;
    }

    /**
     * Returns a fresh `SigningBank` on each call with all nine fields copied one to one, including
     * the bank account string unchanged.
     */
    public SigningBank toSigningBank(){
        SigningBank info = new SigningBank();
        info.setCompanyNo(CompanyNo);
        info.setUserNo(UserNo);
        info.setAddressNo(AddressNo);
        info.setBankNo(BankNo);
        info.setBankAccount(BankAccount);
        info.setCurrencyNo(CurrencyNo);
        info.setBankName(BankName);
        info.setSwapState(SwapState);
        info.setTransState(TransState);
        return info;
    }
}
