/*
 * Holds account-opening company data and turns it into the library's OpenCompanyInfo bean,
 * choosing between an inner code and a URL.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.OpenCompanyInfo;

public class SOpenCompanyInfo {
    private String OpenCompanyName;				// 自定义开户公司名称等信息
    private String OpenCode;					// 公司函电编号
    private String OpenUrl;						// Url

    public void setOpenCode(String openCode) {
        OpenCode = openCode;
    }

    public void setOpenCompanyName(String openCompanyName) {
        OpenCompanyName = openCompanyName;
    }

    public void setOpenUrl(String openUrl) {
        OpenUrl = openUrl;
    }

    public OpenCompanyInfo toOpenCompanyInfo(){
        OpenCompanyInfo info = new OpenCompanyInfo();
        // A non-empty OpenUrl wins: with OpenUrl set, the URL goes into openCode and inner is
        // false. With OpenUrl null or empty, OpenCode is used and inner is true.
        boolean isInner = true;
        if (OpenUrl != null && !OpenUrl.isEmpty()){
            isInner = false;
        }
        if (isInner){
            info.setOpenCode(OpenCode);
        }else {
            info.setOpenCode(OpenUrl);
        }
        info.setInner(isInner);
        info.setOpenCompanyName(OpenCompanyName);
        return info;
    }

}
