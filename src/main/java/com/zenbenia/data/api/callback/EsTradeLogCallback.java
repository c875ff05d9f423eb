/*
 * Abstract listener that reports login, connect and disconnect events, order updates and system
 * messages. register creates an inner Callback and adds it to the trade list of EsStarApiNotify.
 * Its tradeCallBack maps events 98, 1 and 2 to tradeEvent with a TRADE_LOG_EVENT code. It converts
 * the order payload of event 99 and the message payload of event 111, then passes them to
 * tradeOrder and tradeMessage.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.common.bean.MessageData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.util.EsLog;
import com.star.mobile.SMessageData;
import com.star.mobile.SOrderData;
import com.star.mobile.SServiceInfo;

public abstract class EsTradeLogCallback extends EsBaseCallBack {

    private static final String TAG = "EsTradeLogCallback";

    /**
     * These codes are passed to tradeEvent. Connect and disconnect reuse the numbers of service
     * events 1 and 2, while login, which is service event 98, maps to 0.
     */
    protected static final int TRADE_LOG_EVENT_LOGIN = 0;
    protected static final int TRADE_LOG_EVENT_CONNECT = 0x01;
    protected static final int TRADE_LOG_EVENT_DISCONNECT = 0x02;

    private Callback callback;

    private class Callback implements EsTradeCallBack {
        @Override
        public void tradeCallBack(Message msg) {
            SServiceInfo sServiceInfo = (SServiceInfo) msg.obj;

            switch (sServiceInfo.getSrvEvent()) {
                case 98:
                    //登录事件
                    tradeEvent(TRADE_LOG_EVENT_LOGIN,
                            sServiceInfo.getCompanyNo(), sServiceInfo.getUserNo());

                    break;

                case 1:
                    //连接交易服务器
                    tradeEvent(TRADE_LOG_EVENT_CONNECT, sServiceInfo.getCompanyNo(),
                            sServiceInfo.getUserNo());

                    break;

                case 2:
                    //断开交易服务器
                    tradeEvent(TRADE_LOG_EVENT_DISCONNECT, sServiceInfo.getCompanyNo(),
                            sServiceInfo.getUserNo());

                    break;

                case 99:
                    //委托信息的回报
                    SOrderData sOrderData = (SOrderData) sServiceInfo.getSrvData();
                    // A null payload is logged as a warning and dropped, and no hook is called.
                    if (sOrderData == null) {
                        EsLog.w(TAG, "tradeCallBack: order is null");
                        return;
                    }

                    // Copies the service's address number into the order payload before it is
                    // converted to OrderData.
                    sOrderData.setAddressNo(sServiceInfo.getAddressNo());
                    tradeOrder(sOrderData.toOrderData());
                    break;

                case 111:

                    //系统通知
                    SMessageData sMessageData = (SMessageData) sServiceInfo.getSrvData();
                    // A null message payload is likewise logged and dropped. Trade events not
                    // listed in this switch are ignored.
                    if (sMessageData == null) {
                        EsLog.w(TAG, "tradeCallBack: message Data is null");
                        return;
                    }
                    tradeMessage(sMessageData.toMessageData());
                    break;
            }
        }
    }




    /**
     * 发生交易事件触发的回调
     *
     * @param tradeEvent 交易事件
     * @param companyNo  公司
     * @param userNo     当前登录账户
     */
    protected abstract void tradeEvent(int tradeEvent, String companyNo, String userNo);

    /**
     * 处理委托更新推送
     */
    protected abstract void tradeOrder(OrderData orderData);

    /**
     * 处理服务器发送的消息
     */
    protected abstract void tradeMessage(MessageData messageData);

    @Override
    public void register() {
        // Each call builds a new Callback and overwrites the field. unRegister removes only the
        // Callback stored most recently.
        callback = new Callback();
        EsStarApiNotify.getInstance().addTradeCallBack(callback);
    }

    @Override
    public void unRegister() {
        EsStarApiNotify.getInstance().removeTradeCallBack(callback);
    }
}
