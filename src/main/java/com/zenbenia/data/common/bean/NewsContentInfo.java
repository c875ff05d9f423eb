/*
 * A mutable news list entry with an int ID, title, source, class ID, publish time, top flag and
 * colour.
 */
package com.zenbenia.data.common.bean;

public class NewsContentInfo {
    /**
     * The ID and class ID default to 0 until set.
     */
    private int NewsID;
    private String NewsTitle;
    private String NewsSource;
    private int NewsClassID;
    /**
     * The publish time stays as text and is never parsed here.
     */
    private String NewsPublishTime;
    private char NewsTop;
    private String NewsColor;

    public int getNewsID() {
        return NewsID;
    }

    public void setNewsID(int newsID) {
        NewsID = newsID;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String newsSource) {
        NewsSource = newsSource;
    }

    public void setNewsClassID(int newsClassID) {
        NewsClassID = newsClassID;
    }

    public String getNewsPublishTime() {
        return NewsPublishTime;
    }

    public void setNewsPublishTime(String newsPublishTime) {
        NewsPublishTime = newsPublishTime;
    }

    public void setNewsTop(char newsTop) {
        NewsTop = newsTop;
    }

    public void setNewsColor(String newsColor) {
        NewsColor = newsColor;
    }
}
