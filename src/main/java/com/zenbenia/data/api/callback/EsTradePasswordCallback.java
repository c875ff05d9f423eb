/*
 * Abstract listener for password-change results. register adds an inner Callback to the trade list
 * of EsStarApiNotify. Its tradeCallBack passes event 103 to changeTradePassword and event 104 to
 * changeFundPassword, each with the service's error text and code.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.star.mobile.SServiceInfo;

public abstract class EsTradePasswordCallback extends EsBaseCallBack {

    private Callback callback;


    /**
     * 修改交易密码请求回调
     */
    protected abstract void changeTradePassword(String message, int resultCode);

    /**
     * 修改资金密码请求回调
     */
    protected abstract void changeFundPassword(String errorText, int errorCode);

    class Callback implements EsTradeCallBack {
        @Override
        public void tradeCallBack(Message msg) {
            SServiceInfo sServiceInfo = (SServiceInfo) msg.obj;
            // Both hooks receive the error text already rewritten by EsStarApiNotify.Invoke. Other
            // events are ignored.
            switch (sServiceInfo.getSrvEvent()) {
                case 103:
                    //交易密码修改的回报
                    changeTradePassword(sServiceInfo.getSrvErrorText(), sServiceInfo.getSrvErrorCode());
                    break;

                case 104:
                    changeFundPassword(sServiceInfo.getSrvErrorText(), sServiceInfo.getSrvErrorCode());
                    break;
            }
        }
    }

    @Override
    public void register() {
        callback = new Callback();
        EsStarApiNotify.getInstance().addTradeCallBack(callback);
    }

    @Override
    public void unRegister() {
        EsStarApiNotify.getInstance().removeTradeCallBack(callback);
    }
}
