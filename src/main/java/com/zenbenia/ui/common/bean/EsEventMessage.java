/*
 * Immutable EventBus message: receivers switch on getAction and then read the content or the data;
 * any field a constructor does not set stays null.
 */
package com.zenbenia.ui.common.bean;

/**
 * EventBus 上传递的消息：发送方、动作号，以及可选的文本内容和附带数据。
 */
public class EsEventMessage {

    private int mSender;
    private int mAction;
    private String mContent;
    private Object mData;

    public EsEventMessage(int sender, int action) {
        mSender = sender;
        mAction = action;
    }

    public EsEventMessage(int sender, int action, String content) {
        this(sender, action);
        mContent = content;
    }

    public EsEventMessage(int sender, int action, int data) {
        this(sender, action);
        // The int is boxed to Integer, so receivers read it as Integer, as the settings fragment
        // does for action 32.
        mData = data;
    }

    public EsEventMessage(int sender, int action, String content, Object data) {
        this(sender, action, content);
        mData = data;
    }

    public int getSender() {
        return mSender;
    }

    public int getAction() {
        return mAction;
    }

    public String getContent() {
        return mContent;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        // The cast is unchecked: the caller's target type must match the stored object, or a
        // ClassCastException occurs at the assignment.
        return (T) mData;
    }
}
