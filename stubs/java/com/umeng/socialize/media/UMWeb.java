/*
 * Stand-in for the Umeng share SDK (not served): a web link to share, with its title and text.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle = "";
    private String mDescription = "";

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** The text that goes to the receiving app. */
    public String toText() {
        return mTitle + "\n" + mDescription + "\n" + mUrl;
    }
}
