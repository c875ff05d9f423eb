/*
 * Request holder for confirming a statement: the account keys, the bill date as a string and a
 * byte flag for confirmation.
 */
package com.star.mobile;

/**
 * 账单确认请求
 */
public class SBillConfirmReq {

    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String BillDate; // 账单日期
    /**
     * Held as a byte rather than a boolean, so any of its 256 values can be set; it stays 0 until
     * setConfirmed runs.
     */
    private byte Confirmed; // 是否确认

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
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

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    public byte getConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(byte confirmed) {
        Confirmed = confirmed;
    }
}
