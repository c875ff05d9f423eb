/*
 * Forwards quote and history-quote service events to empty hooks that a subclass overrides to
 * refresh history, minute-line or live quote data. register attaches one inner Callback to both
 * lists of the EsStarApiNotify singleton, and unRegister detaches it and drops it.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.star.mobile.SServiceInfo;

/**
 * @描述: K线数据回调
 *
 */

public abstract class EsKLineDataCallback extends EsBaseCallBack {

    private Callback mCallback;

    @Override
    public void register() {

        mCallback = new Callback();

        EsStarApiNotify.getInstance().addQuoteCallBack(mCallback);
        EsStarApiNotify.getInstance().addHisQuoteCallBack(mCallback);
    }

    @Override
    public void unRegister() {

        EsStarApiNotify.getInstance().removeQuoteCallBack(mCallback);
        EsStarApiNotify.getInstance().removeHisQuoteCallBack(mCallback);

        mCallback = null;
    }

    /**
     * 历史行情登录
     */
    protected void hisQuoteLogin() {

    }

    /**
     * 行情登录
     */
    protected void quoteLogin() {

    }

    /**
     * 更新实时行情
     */
    protected void updateQuote() {

    }

    /**
     * 更新历史行情
     *
     * @param contractNo 合约
     * @param kLineType  k线数据类型
     */
    protected void updateHisQuote(String contractNo, char kLineType) {

    }

    /**
     * 更新分时线
     *
     * @param contractNo 合约
     */
    protected void updateHisMin(String contractNo) {

    }

    private class Callback implements EsQuoteCallBack, EsHisQuoteCallBack {

        @Override
        public void hisQuoteCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;
            // Messages without an SServiceInfo are dropped before any hook runs.
            if (serviceInfo == null) return;

            String contractNo = serviceInfo.getContractNo();
            char type = serviceInfo.getKLineType();
            short status = serviceInfo.getSrvEvent();

            // Event 65 goes to hisQuoteLogin and event 120 to updateHisMin. Every other history
            // event, whatever its number, falls through to updateHisQuote with the contract and
            // K-line type read from the same info.
            if (status == 65) {
                hisQuoteLogin();
            } else if (status == 120) {
                updateHisMin(contractNo);
            } else {
                updateHisQuote(contractNo, type);
            }
        }

        @Override
        public void quoteCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;
            if (serviceInfo == null) return;

            short status = serviceInfo.getSrvEvent();
            // Only event 33 counts as login. Every other quote event calls updateQuote, which
            // takes no arguments.
            if (status == 33) {
                quoteLogin();
            } else {
                updateQuote();
            }
        }
    }
}
