/*
 * Describes one company entry with its number and name, an address type number and name, and a
 * trade API string. Each field has a getter and a setter, and nothing is validated.
 */
package com.zenbenia.data.trade.bean;

import java.io.Serializable;

/** Sent back by the company list in an Intent extra, hence Serializable. */
public class CloudTradeCompany implements Serializable {
    /**
     * All five fields are Strings, which are Serializable, so the whole object can be written into
     * an Intent extra.
     */
    private String CompanyNo;
    private String CompanyName;
    private String AddrTypeNo;
    private String AddrTypeName;
    private String TradeApi;

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddrTypeNo() {
        return AddrTypeNo;
    }

    public void setAddrTypeNo(String addrTypeNo) {
        AddrTypeNo = addrTypeNo;
    }

    public String getAddrTypeName() {
        return AddrTypeName;
    }

    public void setAddrTypeName(String addrTypeName) {
        AddrTypeName = addrTypeName;
    }

    public String getTradeApi() {
        return TradeApi;
    }

    public void setTradeApi(String tradeApi) {
        TradeApi = tradeApi;
    }
}
