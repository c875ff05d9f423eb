/*
 * Holds a bill's text and date and copies both references into a new BillData on each toBillData
 * call.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.BillData;

/**
 * 账单数据 (payload of the bill answer)
 */
public class SBillData {

    private String Content; // 账单内容
    private String BillDate; // 账单日期

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    /**
     * Each call returns a separate BillData, so reassigning fields here afterwards does not alter
     * beans already made.
     */
    public BillData toBillData() {
        BillData billData = new BillData();
        billData.setContent(Content);
        billData.setBillDate(BillDate);
        return billData;
    }
}
