package com.zenbenia.data.trade.bean;

public class BillData {
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
