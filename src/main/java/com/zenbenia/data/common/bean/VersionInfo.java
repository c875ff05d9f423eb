/*
 * Holds version details as plain strings: current version, update notes, update date and base
 * version. The update date has a setter but no getter, and nothing here parses or compares the
 * version strings.
 */
package com.zenbenia.data.common.bean;

public class VersionInfo {
    private String CurVersion;
    private String UpdateInfo;
    private String UpdateDate;
    private String BaseVersion;

    public String getCurVersion() {
        return CurVersion;
    }

    public void setCurVersion(String curVersion) {
        CurVersion = curVersion;
    }

    public String getUpdateInfo() {
        return UpdateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        UpdateInfo = updateInfo;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getBaseVersion() {
        return BaseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        BaseVersion = baseVersion;
    }
}
