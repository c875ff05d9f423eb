/*
 * Base class for strategy-trading screens. register attaches one inner Callback to both the trade
 * and quote lists of EsStarApiNotify, and unRegister detaches it. Quote event 33 calls subQuote
 * and event 32 calls refreshInfo. Trade event 115 passes the strategy order's type, state, request
 * id and order number to orderStopInsert.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.star.mobile.SOrderData;
import com.star.mobile.SServiceInfo;

/**
 * 策略交易层面的事件回调
 */
public abstract class EsStrategyDataCallback extends EsBaseCallBack {

    private static final String TAG = "EsStrategyDataCallback";

    private Callback callback;

    /**
     * 订阅合约行情数据回调
     */
    protected abstract void subQuote();

    /**
     * 行情事件 32 触发的回调
     *
     * @param contractNo 合约编号
     */
    protected abstract void refreshInfo(String contractNo);

    /**
     * 策略单回报回调
     *
     * @param strategyType  策略交易类型
     * @param orderState    委托状态
     * @param orderReqId    委托流水号
     * @param orderNo       委托号
     */
    protected abstract void orderStopInsert(char strategyType, char orderState,
                                            long orderReqId, String orderNo);

    @Override
    public void register() {
        // The null check makes repeated register calls do nothing while registered. unRegister
        // clears the field, so a later register creates and attaches a fresh Callback.
        if (callback == null) {
            callback = new Callback();

            EsStarApiNotify.getInstance().addTradeCallBack(callback);
            EsStarApiNotify.getInstance().addQuoteCallBack(callback);
        }
    }

    @Override
    public void unRegister() {
        if (callback != null) {
            EsStarApiNotify.getInstance().removeTradeCallBack(callback);
            EsStarApiNotify.getInstance().removeQuoteCallBack(callback);

            callback = null;
        }
    }

    class Callback implements EsTradeCallBack, EsQuoteCallBack {
        @Override
        public void quoteCallBack(Message msg) {
            // msg.obj is the SServiceInfo posted by EsStarApiNotify.Invoke. Quote events other
            // than 33 and 32 are ignored.
            SServiceInfo sServiceInfo = (SServiceInfo) msg.obj;

            switch (sServiceInfo.getSrvEvent()) {
                case 33:

                    subQuote();

                    break;

                case 32:

                    refreshInfo(sServiceInfo.getContractNo());

                    break;
            }
        }

        @Override
        public void tradeCallBack(Message msg) {
            SServiceInfo sServiceInfo = (SServiceInfo) msg.obj;

            if (sServiceInfo.getSrvEvent() == 115) {
                // A null order payload skips orderStopInsert, and any trade event other than 115
                // is ignored.
                SOrderData sOrderData = (SOrderData) sServiceInfo.getSrvData();
                if (sOrderData != null) {
                    orderStopInsert(sOrderData.getStrategyType(), sOrderData.getOrderState(),
                            sOrderData.getOrderReqId(), sOrderData.getOrderNo());
                }
            }

        }
    }
}
