/*
 * Request holder for a statement query: a bill type code, the usual account keys, the requested
 * date and a format code, all stored as given with no checks.
 */
package com.star.mobile;

/**
 * 账单查询请求
 */
public class SBillQryReq {

    /**
     * Both char codes, this one and FormatType, hold the zero char when never set; this class does
     * not limit which codes are accepted.
     */
    private char BillType; // 账单类型
    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String BillDate; // 账单日期
    private char FormatType; // 格式类型

    public char getBillType() {
        return BillType;
    }

    public void setBillType(char billType) {
        BillType = billType;
    }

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

    public char getFormatType() {
        return FormatType;
    }

    public void setFormatType(char formatType) {
        FormatType = formatType;
    }
}
