/*
 * Delivers cloud conditional-order updates to subclasses through the abstract updateList().
 * register() builds a new listener and adds it to the EsStarApiNotify singleton; unRegister()
 * removes the current listener and clears the field.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.trade.bean.OrderData;
import com.star.mobile.SOrderData;
import com.star.mobile.SServiceInfo;

/**
 * cloud server conditional Order Status update
 */

public abstract class EsCloudConditionalTradeCallback extends EsBaseCallBack {

    private static final String TAG = "EsCloudConditionalTradeCallback";

    private Callback callback;

    @Override
    public void register() {
        // register() and unRegister() must be called in pairs: a second register() overwrites the
        // field, and unRegister() then removes only the newest listener.
        callback = new Callback();
        EsStarApiNotify.getInstance().addTradeCallBack(callback);
    }

    @Override
    public void unRegister() {
        EsStarApiNotify.getInstance().removeTradeCallBack(callback);
        callback = null;
    }

    /**
     * needs override
     */
    protected abstract void updateList(OrderData orderData);

    private class Callback implements EsTradeCallBack {
        @Override
        public void tradeCallBack(Message msg) {
            final SServiceInfo info = (SServiceInfo) msg.obj;
            // Only event 115 is handled, and a null order payload is dropped without calling
            // updateList.
            if(info.getSrvEvent() == 115){
                SOrderData orderData = (SOrderData) info.getSrvData();
                if(orderData == null){
                    return;
                }
                // The address number comes from the service info and is set on the order before
                // conversion, so the resulting OrderData carries it.
                orderData.setAddressNo(info.getAddressNo());
                OrderData order = orderData.toOrderData();
                updateList(order);
            }
        }
    }
}
