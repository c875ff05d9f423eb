/*
 * Carries four strings for one advert image, its URL and its start, end and update dates, and
 * converts them into the AdverImageInfo bean used outside this package.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.AdverImageInfo;

/**
 * 广告图片信息 (filled by S_GetAdvertImageInfo)
 */
public class SAdvertImageInfo {

    /**
     * All four fields are null until their setters run.
     */
    private String AdvertImageUrl; // 图片地址
    private String AdvertImgStartDate; // 开始日期
    private String AdvertImgEndDate; // 结束日期
    private String AdvertImgUpdateDate; // 更新日期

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

    /**
     * Builds a fresh AdverImageInfo on every call and passes each of the four string references on
     * as they stand, so a field that was never set stays null in the bean.
     */
    public AdverImageInfo toAdverImageInfo() {
        AdverImageInfo info = new AdverImageInfo();
        info.setAdvertImageUrl(AdvertImageUrl);
        info.setAdvertImgStartDate(AdvertImgStartDate);
        info.setAdvertImgEndDate(AdvertImgEndDate);
        info.setAdvertImgUpdateDate(AdvertImgUpdateDate);
        return info;
    }
}
