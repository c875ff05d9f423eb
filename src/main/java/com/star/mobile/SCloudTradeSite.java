/*
 * Mutable holder pairing a site number with its site name; both strings are stored and returned
 * exactly as passed, with no checks.
 */
package com.star.mobile;

public class SCloudTradeSite {
    private String SiteNo;
    private String SiteName;

    public void setSiteNo(String siteNo) {
        SiteNo = siteNo;
    }

    public String getSiteNo() {
        return SiteNo;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getSiteName() {
        return SiteName;
    }
}
