package com.star.mobile;

import com.zenbenia.data.common.bean.MessageData;

/**
 * 系统消息 (payload of the message event); the message bean has no field that the app reads
 */
public class SMessageData {

    private String Title; // 标题

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public MessageData toMessageData() {
        return new MessageData();
    }
}
