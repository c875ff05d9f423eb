/*
 * Plain holder for a news category: two integer IDs and a text name, each set and read through its
 * own accessor with no checks.
 */
package com.star.mobile;

public class SNewsClassInfo {
    private int NewsClassID;
    private int NewsParentID;
    private String NewsClass;

    /**
     * Leaves both IDs at 0 and NewsClass null until the setters run.
     */
    public SNewsClassInfo() {
    }

    public int getNewsClassID() {
        return NewsClassID;
    }

    public void setNewsClassID(int newsClassID) {
        NewsClassID = newsClassID;
    }

    public int getNewsParentID() {
        return NewsParentID;
    }

    public void setNewsParentID(int newsParentID) {
        NewsParentID = newsParentID;
    }

    public String getNewsClass() {
        return NewsClass;
    }

    public void setNewsClass(String newsClass) {
        NewsClass = newsClass;
    }
}
