/*
 * Holds four version strings: current version, update text, update date and base version.
 * toVersionInfo copies them into the VersionInfo bean. All four are plain strings, so dates and
 * version numbers are never parsed or compared here, and unset fields stay null.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.VersionInfo;

//版本信息
public class SVersionInfo {
    // 当前版本
    private String CurVersion;
    // 更新信息
    private String UpdateInfo;
    // 更新日期
    private String UpdateDate;
    // 基础版本号
    private String BaseVersion;

    public String getCurVersion() {
        return CurVersion;
    }

    public void setCurVersion(String sCurVersion) {
        CurVersion = sCurVersion;
    }

    public String getUpdateInfo() {
        return UpdateInfo;
    }

    public void setUpdateInfo(String sUpdateInfo) {
        UpdateInfo = sUpdateInfo;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String sUpdateDate) {
        UpdateDate = sUpdateDate;
    }

    /**
     * The base version is stored beside CurVersion but never compared with it. Any check of
     * whether an update is needed must happen in the code that reads these values.
     */
    public String getBaseVersion() {
        return BaseVersion;
    }

    public void setBaseVersion(String sBaseVersion) {
        BaseVersion = sBaseVersion;
    }

    /**
     * Creates a new VersionInfo on every call and copies all four fields by reference. Calling a
     * setter here afterwards does not change a bean already returned.
     */
    public VersionInfo toVersionInfo() {
        VersionInfo versionInfo = new VersionInfo();

        versionInfo.setCurVersion(CurVersion);
        versionInfo.setUpdateInfo(UpdateInfo);
        versionInfo.setUpdateDate(UpdateDate);
        versionInfo.setBaseVersion(BaseVersion);

        return versionInfo;
    }
}
