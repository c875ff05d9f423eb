/*
 * Holds four strings that identify one bank record (company code, bank code, branch code and
 * display name), with a plain getter and setter for each. Nothing is checked or converted, so any
 * value, null included, reads back exactly as set.
 */
package com.star.mobile;

//银期转账银行信息
public class STransBank {
    // 期货公司代码
    private String CompanyNo;
    // 银行编码
    private String BankNo;
    // 银行分支机构编码
    private String BankBrchNo;
    // 银行名称
    private String BankName;

    public void setCompanyNo(String sCompanyNo) {
        CompanyNo = sCompanyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setBankNo(String sBankNo) {
        BankNo = sBankNo;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankBrchNo(String sBankBrchNo) {
        BankBrchNo = sBankBrchNo;
    }

    public String getBankBrchNo() {
        return BankBrchNo;
    }

    public void setBankName(String sBankName) {
        BankName = sBankName;
    }

    public String getBankName() {
        return BankName;
    }

}
