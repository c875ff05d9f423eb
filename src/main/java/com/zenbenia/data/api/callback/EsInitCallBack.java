/*
 * Tracks start-up of the quote and history-quote services and reports each stage to a subclass.
 * register adds one inner Callback to both lists of the EsStarApiNotify singleton. Each handled
 * service event becomes one of the status constants and goes through
 * dealCallBackAccordingToStatus. That method always calls initCallBack and also calls
 * initCompletedCallBack once both init flags are set.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.star.mobile.SServiceInfo;

/**
 * @描述: 初始化数据回调 抽象类
 *
 *
 */

public abstract class EsInitCallBack extends EsBaseCallBack {

    /**
     * Status values handed to initCallBack use 0x02xx for the quote service and 0x03xx for history
     * quote; for example, C_SRV_EVENT_INIT is 0x0202, which is 514.
     */
    protected static final short C_SRV_EVENT_CONNECT = 0x0200;
    protected static final short C_SRV_EVENT_LOGIN_IN = 0x0201;	//=513
    protected static final short C_SRV_EVENT_INIT = 0x0202;
    protected static final short C_SRV_EVENT_H_CONNECT = 0x0300;
    protected static final short C_SRV_EVENT_H_LOGIN_IN = 0x0301;
    protected static final short C_SRV_EVENT_H_INIT = 0x0302;
    protected static final short C_SRV_EVENT_ACCESS_FAIL = 0x0205;

    /**
     * Set when quote event 34 or history event 66 arrives. Nothing here clears them, so once both
     * are set every later status also triggers initCompletedCallBack.
     */
    private boolean mIsQuoteInitCompleted;
    private boolean mIsHQuoteInitCompleted;

    private Callback mCallback;

    @Override
    public void register() {
        mCallback = new Callback();

        EsStarApiNotify.getInstance().addHisQuoteCallBack(mCallback);
        EsStarApiNotify.getInstance().addQuoteCallBack(mCallback);
    }

    @Override
    public void unRegister() {
        EsStarApiNotify.getInstance().removeHisQuoteCallBack(mCallback);
        EsStarApiNotify.getInstance().removeQuoteCallBack(mCallback);

        mCallback = null;
    }

    /**
     * 基本设置均未下载完成的回调
     *
     * @param status 服务器状态
     */
    protected void initCallBack(short status) {
    }

    /**
     * 基本设置全部下载完成的回调
     */
    protected void initCompletedCallBack() {
    }

    /**
     * Example: if quote event 34 arrives first, initCallBack(0x0202) runs alone. When history
     * event 66 follows, initCallBack(0x0302) runs and then initCompletedCallBack.
     */
    private void dealCallBackAccordingToStatus(short status) {
        initCallBack(status);
        if (mIsHQuoteInitCompleted && mIsQuoteInitCompleted) {
            initCompletedCallBack();
        }
    }

    private class Callback implements EsQuoteCallBack, EsHisQuoteCallBack {

        @Override
        public void hisQuoteCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;
            short status = serviceInfo.getSrvEvent();
            if (status == 1) {
                dealCallBackAccordingToStatus(C_SRV_EVENT_H_CONNECT);
            } else if (status == 65) {
                dealCallBackAccordingToStatus(C_SRV_EVENT_H_LOGIN_IN);
            } else if (status == 66) {
                // The flag is set before dispatch so that this same call can see both services as
                // finished.
                mIsHQuoteInitCompleted = true;
                dealCallBackAccordingToStatus(C_SRV_EVENT_H_INIT);
            }
        }

        @Override
        public void quoteCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;
            short status = serviceInfo.getSrvEvent();
            if (status == 1) {
                dealCallBackAccordingToStatus(C_SRV_EVENT_CONNECT);
            } else if (status == 33) {
                dealCallBackAccordingToStatus(C_SRV_EVENT_LOGIN_IN);
            } else if (status == 34) {
                mIsQuoteInitCompleted = true;
                dealCallBackAccordingToStatus(C_SRV_EVENT_INIT);
            } else if (status == 3 ||
                    status == 4) {
                // Events 3 and 4 both map to the single access-fail status.
                dealCallBackAccordingToStatus(C_SRV_EVENT_ACCESS_FAIL);
            }
        }
    }
}
