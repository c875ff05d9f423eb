/*
 * Turns trade, quote and history-quote service events into typed calls on abstract hooks that a
 * subclass implements. register builds one inner Callback and adds it to all three listener lists
 * of the EsStarApiNotify singleton. unRegister removes that same instance from each list and drops
 * it. Each event arrives as an android Message whose obj is an SServiceInfo. The callback switches
 * on its service event number, converts S-prefixed payloads into app beans and calls the matching
 * hook.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.common.bean.MessageData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.TradeLoginRsp;
import com.zenbenia.data.util.EsLog;
import com.star.mobile.SMessageData;
import com.star.mobile.SOrderData;
import com.star.mobile.SServiceInfo;
import com.star.mobile.STradeLoginRsp;

/**
 * @描述: 事件回调 抽象类
 *
 */

public abstract class EsEventCallBack extends EsBaseCallBack {

    private static final String TAG = "EsEventCallBack";

    /**
     * Event kinds passed as the first argument of the login hooks. The inner callback maps service
     * event numbers onto them; for example, service event 1 becomes EVENT_CONNECT.
     */
    protected static final int EVENT_LOGIN = 0;
    protected static final int EVENT_CONNECT = 1;
    protected static final int EVENT_DISCONNECT = 2;
    protected static final int EVENT_LOGOUT = 3;

    /**
     * Holds the one listener shared by all three lists, so unRegister can remove the instance that
     * register added.
     */
    private Callback callBack;

    @Override
    public void register() {

        callBack = new Callback();

        EsStarApiNotify.getInstance().addTradeCallBack(callBack);
        EsStarApiNotify.getInstance().addHisQuoteCallBack(callBack);
        EsStarApiNotify.getInstance().addQuoteCallBack(callBack);
    }

    @Override
    public void unRegister() {

        EsStarApiNotify.getInstance().removeTradeCallBack(callBack);
        EsStarApiNotify.getInstance().removeHisQuoteCallBack(callBack);
        EsStarApiNotify.getInstance().removeQuoteCallBack(callBack);

        callBack = null;
    }

    /**
     * 交易登录事件
     *
     * @param event     事件
     * @param companyNo 公司号
     * @param userNo    用户号
     * @param errorCode 错误码
     */
    protected abstract void tradeLoginEvent(int event, String companyNo, String userNo, String addressNo, int errorCode);

    /**
     * 行情登录事件
     *
     * @param event  事件
     * @param userNo 用户号
     * @param desc   描述
     */
    protected abstract void quoteLoginEvent(int event, String userNo, String desc);

    /**
     * 历史行情登录事件
     *
     * @param event  事件
     * @param userNo 用户号
     * @param desc   描述
     */
    protected abstract void hisQuoteLoginEvent(int event, String userNo, String desc);

    /**
     * 交易日期修改
     */
    protected abstract void onTradeDateChg();

    /**
     * 收到交易消息
     *
     * @param data 消息数据
     */
    protected abstract void tradeMessage(MessageData data, boolean isEnd);

    /**
     * 单次系统消息推送已发送
     *
     * @param companyNo 公司号
     * @param userNo    用户号
     * @param addressNo 地址号
     */
    protected abstract void isEndMessage(String companyNo, String userNo, String addressNo);

    /**
     * 二次校验通知
     */
    protected abstract void onSmsAuthNotify(String companyNo, String userNo, String addressNo, int errorCode);

    /**
     * 交易登录成功后，返回第二次校验码
     */
    protected abstract void onSmsAuth(String companyNo, String userNo, int errorCode);


    /**
     * 收到交易单
     *
     * @param data 委托数据
     */
    protected abstract void tradeOrder(OrderData data);

    /**
     * Inner class so one object can serve all three listener interfaces and still call the
     * enclosing class's abstract hooks.
     */
    private class Callback implements EsTradeCallBack, EsQuoteCallBack, EsHisQuoteCallBack {

        @Override
        public void tradeCallBack(Message msg) {

            com.star.mobile.SServiceInfo serviceInfo = (SServiceInfo) msg.obj;
            switch (serviceInfo.getSrvEvent()) {
                // Event 81 is reported to tradeLoginEvent as EVENT_LOGOUT, together with the
                // service's own error code.
                case 81:

                    tradeLoginEvent(EVENT_LOGOUT, serviceInfo.getCompanyNo(), serviceInfo.getUserNo(),
                            serviceInfo.getAddressNo(), serviceInfo.getSrvErrorCode());

                    EsLog.d(TAG, "Trade logout");
                    break;
                case 1:

                    tradeLoginEvent(EVENT_CONNECT, serviceInfo.getCompanyNo(), serviceInfo.getUserNo(),
                            serviceInfo.getAddressNo(), serviceInfo.getSrvErrorCode());

                    EsLog.d(TAG, "Trade connect");
                    break;
                case 2:

                    tradeLoginEvent(EVENT_DISCONNECT, serviceInfo.getCompanyNo(), serviceInfo.getUserNo(),
                            serviceInfo.getAddressNo(), serviceInfo.getSrvErrorCode());

                    EsLog.d(TAG, "Trade disconnect");
                    break;
                case 97:

                    EsLog.d(TAG, "TS_SRVEVENT_TRADELOGIN");

                    // Event 97 carries an STradeLoginRsp payload. onSmsAuth runs first and gets
                    // the converted response's error code. tradeLoginEvent then gets the
                    // service-level error code, so the two hooks can see different codes.
                    TradeLoginRsp starTradeLoginRsp = ((STradeLoginRsp) serviceInfo.getSrvData()).toTradeLoginRsp();
                    //二次校验
                    onSmsAuth(serviceInfo.getCompanyNo(), serviceInfo.getUserNo(), starTradeLoginRsp.getErrorCode());
                    tradeLoginEvent(EVENT_LOGIN, serviceInfo.getCompanyNo(), serviceInfo.getUserNo(),
                            serviceInfo.getAddressNo(), serviceInfo.getSrvErrorCode());

                    break;
                case 112:

                    onTradeDateChg();

                    EsLog.d(TAG, "Trade date changed");
                    break;
                case 111:

                    SMessageData starMessage = (SMessageData) serviceInfo.getSrvData();
                    // isEnd is true only when the chain char is '0'.
                    boolean isEnd = serviceInfo.getSrvChain() == '0';

                    // With no payload, only the end marker is forwarded, through isEndMessage. A
                    // null message that is not the end is just logged.
                    if (starMessage == null) {

                        if (isEnd) {
                            isEndMessage(serviceInfo.getCompanyNo(), serviceInfo.getUserNo(), serviceInfo.getAddressNo());
                        }

                        EsLog.w(TAG, "tradeCallBack: message Data is null");
                        break;
                    }

                    // With a payload, the end flag travels inside tradeMessage and isEndMessage is
                    // not called.
                    tradeMessage(starMessage.toMessageData(), isEnd);
                    EsLog.d(TAG, "Trade message = " + starMessage.getTitle());
                    break;

                case 98:

                    // Event 98 is only logged; no hook runs.
                    EsLog.d(TAG, "Trade login");
                    break;

                case 99:

                    // Before conversion, the service's address number is copied onto the order so
                    // the resulting OrderData carries it.
                    SOrderData starOrder = (SOrderData) serviceInfo.getSrvData();
                    if (starOrder == null) {
                        EsLog.w(TAG, "tradeCallBack: order is null");
                        // return ends the handler the same way break would, since nothing follows
                        // the switch.
                        return;
                    }
                    starOrder.setAddressNo(serviceInfo.getAddressNo());
                    OrderData order = starOrder.toOrderData();

                    tradeOrder(order);

                    EsLog.d(TAG, "trade notify = " + starOrder.getOrderNo());
                    break;
                case 116:

                    // Event 116 forwards the company, user and address numbers along with the
                    // service error code.
                    onSmsAuthNotify(serviceInfo.getCompanyNo(), serviceInfo.getUserNo(),
                            serviceInfo.getAddressNo(), serviceInfo.getSrvErrorCode());

                    break;
                // Any other event number is ignored.
                default:
                    break;
            }
        }

        @Override
        public void hisQuoteCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;
            // Only events 65 and 2 are forwarded. User number and description are always passed as
            // empty strings.
            if (serviceInfo.getSrvEvent() == 65) {

                hisQuoteLoginEvent(EVENT_LOGIN, "", "");

            } else if (serviceInfo.getSrvEvent() == 2) {

                hisQuoteLoginEvent(EVENT_DISCONNECT, "", "");
            }
        }

        @Override
        public void quoteCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;
            // Same scheme as the history handler, except that login here is event 33 rather than
            // 65.
            if (serviceInfo.getSrvEvent() == 33) {

                quoteLoginEvent(EVENT_LOGIN, "", "");

            } else if (serviceInfo.getSrvEvent() == 2) {

                quoteLoginEvent(EVENT_DISCONNECT, "", "");
            }
        }
    }
}
