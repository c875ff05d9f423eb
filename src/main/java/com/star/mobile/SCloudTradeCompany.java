/*
 * Holds one company entry, made of company and address type numbers with their names plus a trade
 * API string, and converts it into the CloudTradeCompany bean.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.CloudTradeCompany;

/**
 * 云交易公司 (element filled by S_GetCloudTradeCompanyData)
 */
public class SCloudTradeCompany {

    private String CompanyNo; // 公司代码
    private String CompanyName; // 公司名称
    private String AddrTypeNo; // 地址类型
    private String AddrTypeName; // 地址类型名称
    /**
     * Kept as a String and passed on to the bean untouched.
     */
    private String TradeApi; // 交易API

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

    /**
     * Creates a new bean on every call and copies all five fields by setter, so a caller may keep
     * or change the result without touching this object.
     */
    public CloudTradeCompany toCloudTradeCompany() {
        CloudTradeCompany company = new CloudTradeCompany();
        company.setCompanyNo(CompanyNo);
        company.setCompanyName(CompanyName);
        company.setAddrTypeNo(AddrTypeNo);
        company.setAddrTypeName(AddrTypeName);
        company.setTradeApi(TradeApi);
        return company;
    }
}
