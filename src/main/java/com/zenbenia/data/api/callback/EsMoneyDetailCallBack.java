/*
 * Calls updateAccountMoneyDetail with the company, user and address numbers whenever the trade
 * service reports event 102. Every other event is only logged. register adds an inner Callback to
 * the EsStarApiNotify trade list, and unRegister removes it.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.util.EsLog;
import com.star.mobile.SServiceInfo;

/**
 * @描述: 资金明细回调
 *
 */

public abstract class EsMoneyDetailCallBack extends EsBaseCallBack {

    private static final String TAG = "EsSettingCallBack";

    private Callback callBack;

    @Override
    public void register() {
        callBack = new Callback();
        EsStarApiNotify.getInstance().addTradeCallBack(callBack);
    }

    @Override
    public void unRegister() {
        EsStarApiNotify.getInstance().removeTradeCallBack(callBack);
    }

    protected void updateAccountMoneyDetail(String companyNo, String userNo, String addressNo) {

    }

    private class Callback implements EsTradeCallBack {

        @Override
        public void tradeCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;

            // A message without an SServiceInfo returns before logging, so it leaves no trace.
            if (serviceInfo == null) return;

            EsLog.d(TAG, "tradeCallBack: event = " + serviceInfo.getSrvEvent());

            if (serviceInfo.getSrvEvent() == 102) {

                updateAccountMoneyDetail(serviceInfo.getCompanyNo(),
                        serviceInfo.getUserNo(), serviceInfo.getAddressNo());
            }
        }
    }
}
