/*
 * Routes trade-session events to four abstract hooks that subclasses implement: connection opened,
 * connection closed, position changes and order status updates. register() reuses the existing
 * listener or creates one and adds it to the EsStarApiNotify singleton. unRegister() removes it
 * and clears the field, so the next register() builds a new listener.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.trade.bean.OrderData;
import com.star.mobile.SOrderData;
import com.star.mobile.SPositionData;
import com.star.mobile.SServiceInfo;

/**
 * *反手条件单回调*
 */
public abstract class EsConditionOffsetTradeInfoCallback extends EsBaseCallBack {

    private Callback callback = null;

    @Override
    public void register() {
        if (null == callback) {
            callback = new Callback();
        }
        EsStarApiNotify.getInstance().addTradeCallBack(callback);
    }

    @Override
    public void unRegister() {
        // This runs even when register() was never called, in which case null is passed to
        // removeTradeCallBack.
        EsStarApiNotify.getInstance().removeTradeCallBack(callback);
        callback = null;
    }

    /**
     * 返回订单数据
     */
    protected abstract void tradeOrder(OrderData srvData);

    /**
     * 交易服务器状态改变（连接对象）
     */
    protected abstract void serverConnect();

    /**
     * 交易服务器状态改变（断开对象）
     */
    protected abstract void serverDisconnect();

    /**
     * 持仓更新事件通知
     */
    protected abstract void tradePositionUpdate(String userNo, String companyNo);


    class Callback implements EsTradeCallBack {

        @Override
        public void tradeCallBack(Message msg) {
            SServiceInfo sServiceInfo = (SServiceInfo) msg.obj;

            // The connection events fire their hooks without reading the payload; event codes not
            // listed here are ignored.
            switch (sServiceInfo.getSrvEvent()) {
                case 2:    //与交易服务器会话连接被断开
                    serverDisconnect();
                    break;
                case 1:    //与交易服务器会话连接已打开
                    serverConnect();
                    break;
                case 101:    //持仓变化更新事件
                    SPositionData srvPositionData = (SPositionData) sServiceInfo.getSrvData();
                    // The position payload is only checked for null; the hook receives the user
                    // and company numbers from the service info, not data from the position
                    // object.
                    if (srvPositionData != null) {
                        tradePositionUpdate(sServiceInfo.getUserNo(), sServiceInfo.getCompanyNo());
                    }
                    break;
                case 99: {//报单状态更新
                    SOrderData srvData = (SOrderData) sServiceInfo.getSrvData();
                    if (srvData != null) {
                        // As in the cloud order callback, the address number from the service info
                        // is set on the order before it is converted to OrderData.
                        srvData.setAddressNo(sServiceInfo.getAddressNo());
                        tradeOrder(srvData.toOrderData());
                    }
                    break;
                }
            }
        }
    }
}
