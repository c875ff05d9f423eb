/*
 * Passes bill notifications on to subclasses. register() creates one listener on first use and
 * adds it to the EsStarApiNotify singleton, and unRegister() removes it. The listener keeps only
 * event 110 with a non-null payload, converts it to BillData and hands it through callback() to
 * the overridable getBill().
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.trade.bean.BillData;
import com.star.mobile.SBillData;
import com.star.mobile.SServiceInfo;

/**
 * 获取账号的Bill
 */
public abstract class EsBillCallBack extends EsBaseCallBack {

    private BillCallBack callback;

    @Override
    public void register() {
        if (callback == null)
            callback = new BillCallBack();
        EsStarApiNotify.getInstance().addTradeCallBack(callback);
    }

    @Override
    public void unRegister() {
        if (callback != null) {
            EsStarApiNotify.getInstance().removeTradeCallBack(callback);
        }
    }

    protected void getBill(short event, BillData billData) {
    }

    private void callback(short event, BillData billData) {
        getBill(event, billData);
    }

    private class BillCallBack implements EsTradeCallBack {
        @Override
        public void tradeCallBack(Message msg) {
            final SServiceInfo info = (SServiceInfo) msg.obj;
            if (info.getSrvEvent() == 110) {
                // The value is read after the check above, so getBill always receives 110.
                final short event = info.getSrvEvent();
                final SBillData sBillData = (SBillData) info.getSrvData();
                if (sBillData != null) {
                    BillData billData = sBillData.toBillData();
                    callback(event, billData);
                }
            }
        }
    }
}
