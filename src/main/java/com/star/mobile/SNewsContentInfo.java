/*
 * Describes one news item's listing data and converts it to the library's NewsContentInfo bean.
 * Callers fill the fields with setters and then call toNewsContentInfo, which copies every field
 * across.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.NewsContentInfo;

public class SNewsContentInfo {
    private int NewsID;			//新闻 ID号
    private String NewsTitle;	// 新闻标题
    private String NewsSource;	// 新闻来源
    private int NewsClassID;	// 所属新闻分类的ID号
    private String NewsPublishTime;// 新闻发布时间
    /**
     * Copied unchanged. An unset flag is the char zero, not any particular letter.
     */
    private char NewsTop;		//置顶标志
    /**
     * Text colour value passed through as it is; nothing here parses or checks it.
     */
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

    public int getNewsClassID() {
        return NewsClassID;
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

    public char getNewsTop() {
        return NewsTop;
    }

    public void setNewsTop(char newsTop) {
        NewsTop = newsTop;
    }

    public String getNewsColor() {
        return NewsColor;
    }

    public void setNewsColor(String newsColor) {
        NewsColor = newsColor;
    }

    /**
     * Returns a new object on each call and copies all seven fields, so later edits here do not
     * reach an info object that was already returned.
     */
    public NewsContentInfo toNewsContentInfo(){
        NewsContentInfo info = new NewsContentInfo();
        info.setNewsID(NewsID);
        info.setNewsClassID(NewsClassID);
        info.setNewsColor(NewsColor);
        info.setNewsPublishTime(NewsPublishTime);
        info.setNewsSource(NewsSource);
        info.setNewsTitle(NewsTitle);
        info.setNewsTop(NewsTop);
        return info;
    }
}
