/*
 * Receives news-service results for news items, TC reports and F10 content, and hands each one,
 * converted to the app's bean, to an overridable hook. register adds an inner Callback to the news
 * list of the EsStarApiNotify singleton only when none is held, so repeated calls add just one
 * listener. unRegister removes the listener and clears the field, so a later register adds a fresh
 * one.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.common.bean.F10Content;
import com.zenbenia.data.common.bean.NewsContentInfo;
import com.zenbenia.data.common.bean.NewsTCContract;
import com.star.mobile.SF10ContentInfo;
import com.star.mobile.SNewsContentInfo;
import com.star.mobile.SNewsTCContract;
import com.star.mobile.SServiceInfo;

/**
 * @描述: 查询新闻信息使用的回调（新闻资讯、TC报告、F10）
 *
 */

public abstract class EsQueryNewsCallBack extends EsBaseCallBack {

    private Callback mCallback;

    @Override
    public void register() {
        if (mCallback == null) {
            mCallback = new Callback();

            EsStarApiNotify.getInstance().addNewsCallBack(mCallback);
        }
    }

    @Override
    public void unRegister() {
        EsStarApiNotify.getInstance().removeNewsCallBack(mCallback);
        mCallback = null;
    }

    /**
     * 接收新闻信息回调
     */
    protected void onReceiveNews(NewsContentInfo info) {
    }

    /**
     * 接收TC报告回调
     */
    protected void onReceiveTCReport(NewsTCContract contract) {
    }

    /**
     * 接收F10信息
     */
    protected void onReceiveF10(F10Content content) {

    }

    /**
     * 数据接收完毕
     */
    protected void onEnd() {

    }

    private class Callback implements EsNewsCallBack {

        @Override
        public void newsCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;

            if (serviceInfo == null) return;

            // Event 121 streams news items. A chain char of '0' calls onEnd without reading the
            // payload; any other value delivers the item if one is present.
            if (serviceInfo.getSrvEvent() == 121) {

                if (serviceInfo.getSrvChain() == '0') {

                    onEnd();
                } else {

                    SNewsContentInfo newsContentInfo = (SNewsContentInfo) serviceInfo.getSrvData();
                    if (newsContentInfo != null) {

                        onReceiveNews(newsContentInfo.toNewsContentInfo());
                    }
                }

            } else if (serviceInfo.getSrvEvent() == 124) {

                // Events 124 and 125 have no end marker here, and a null payload is silently
                // ignored.
                SF10ContentInfo f10ContentInfo = (SF10ContentInfo) serviceInfo.getSrvData();
                if (f10ContentInfo != null) {

                    onReceiveF10(f10ContentInfo.toF10Content());
                }

            } else if (serviceInfo.getSrvEvent() == 125) {

                SNewsTCContract tcContract = (SNewsTCContract) serviceInfo.getSrvData();
                if (tcContract != null) {

                    onReceiveTCReport(tcContract.toNewsTCContract());
                }
            }
        }
    }
}
