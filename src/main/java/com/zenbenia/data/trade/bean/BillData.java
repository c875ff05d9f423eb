/*
 * Holds a bill's content and its date, both as plain strings with no parsing or format check.
 */
package com.zenbenia.data.trade.bean;

public class BillData {
    private String Content;
    private String BillDate;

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
}
