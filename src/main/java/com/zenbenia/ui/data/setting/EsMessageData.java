/*
 * Collects trade system messages in memory for the life of the process; every added message counts
 * toward the unread count, which nothing here lowers.
 */
package com.zenbenia.ui.data.setting;

import android.content.Context;

import com.zenbenia.data.common.bean.MessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 本次运行中收到的交易系统消息，都还未读。
 */
public class EsMessageData {

    private static final EsMessageData INSTANCE = new EsMessageData();

    private final List<MessageData> mMessages = new ArrayList<>();

    public static EsMessageData getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessage(MessageData data) {
        mMessages.add(data);
    }

    /**
     * The context is not used; the count is the list size.
     */
    public synchronized int getUnReadMessageCount(Context context) {
        return mMessages.size();
    }
}
