/*
 * Gathers a bill confirmation request through setters; toSBillConfirmReq copies all five fields
 * into a new SBillConfirmReq on each call.
 */
package com.zenbenia.data.trade.bean;

import com.star.mobile.SBillConfirmReq;

/**
 * 账单确认请求
 */
public class BillConfirmReq {
    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String BillDate;
    /**
     * A byte flag copied unchanged; it stays 0 unless setConfirmed is called.
     */
    private byte Confirmed;

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    public void setConfirmed(byte confirmed) {
        Confirmed = confirmed;
    }

    public SBillConfirmReq toSBillConfirmReq() {
        SBillConfirmReq req = new SBillConfirmReq();
        req.setCompanyNo(CompanyNo);
        req.setUserNo(UserNo);
        req.setAddressNo(AddressNo);
        req.setBillDate(BillDate);
        req.setConfirmed(Confirmed);
        return req;
    }
}
