/*
 * A mutable holder of an advert image URL and three date fields, each kept as a String.
 */
package com.zenbenia.data.common.bean;

public class AdverImageInfo {
    private String AdvertImageUrl;
    /**
     * The three dates stay as text. Nothing here parses, orders or checks them, so a start after
     * its end is stored as given.
     */
    private String AdvertImgStartDate;
    private String AdvertImgEndDate;
    private String AdvertImgUpdateDate;

    public String getAdvertImageUrl() {
        return AdvertImageUrl;
    }

    public void setAdvertImageUrl(String advertImageUrl) {
        AdvertImageUrl = advertImageUrl;
    }

    public String getAdvertImgStartDate() {
        return AdvertImgStartDate;
    }

    public void setAdvertImgStartDate(String advertImgStartDate) {
        AdvertImgStartDate = advertImgStartDate;
    }

    public String getAdvertImgEndDate() {
        return AdvertImgEndDate;
    }

    public void setAdvertImgEndDate(String advertImgEndDate) {
        AdvertImgEndDate = advertImgEndDate;
    }

    public String getAdvertImgUpdateDate() {
        return AdvertImgUpdateDate;
    }

    public void setAdvertImgUpdateDate(String advertImgUpdateDate) {
        AdvertImgUpdateDate = advertImgUpdateDate;
    }
}
