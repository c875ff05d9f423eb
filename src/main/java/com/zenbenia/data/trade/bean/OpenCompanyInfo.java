/*
 * Holds an open code, an inner flag and a company name, all write-only: there are setters but no
 * getters.
 */
package com.zenbenia.data.trade.bean;

public class OpenCompanyInfo {
    private String OpenCode;
    private boolean Inner;
    private String OpenCompanyName;

    public void setOpenCode(String openCode) {
        OpenCode = openCode;
    }

    public void setInner(boolean inner) {
        Inner = inner;
    }

    public void setOpenCompanyName(String openCompanyName) {
        OpenCompanyName = openCompanyName;
    }
}
