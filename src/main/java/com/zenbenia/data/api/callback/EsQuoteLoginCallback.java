/*
 * Passes the user number, error code and error text of quote event 122 to the abstract
 * loginCompleteKeepLoginInfo, and ignores all other quote events. register adds a fresh inner
 * Callback to the EsStarApiNotify quote list, and unRegister removes it and clears the field.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.star.mobile.SServiceInfo;

/**
 * @描述: 行情登录回调
 *
 */

public abstract class EsQuoteLoginCallback extends EsBaseCallBack {

    private static final String TAG = "EsQuoteLoginCallback";

    private Callback callback;

    @Override
    public void register() {

        callback = new Callback();

        EsStarApiNotify.getInstance().addQuoteCallBack(callback);
    }

    @Override
    public void unRegister() {

        EsStarApiNotify.getInstance().removeQuoteCallBack(callback);

        callback = null;
    }

    /**
     * 需要子类继承
     *
     * @param userNo    用户号
     * @param errorCode 错误码
     * @param errorText 错误信息
     */
    protected abstract void loginCompleteKeepLoginInfo(String userNo, int errorCode, String errorText);

    class Callback implements EsQuoteCallBack {

        @Override
        public void quoteCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;

            // Only event 122 reaches the subclass; the error code and text come straight from the
            // service info.
            if (serviceInfo.getSrvEvent() == 122) {

                loginCompleteKeepLoginInfo(serviceInfo.getUserNo(),
                        serviceInfo.getSrvErrorCode(), serviceInfo.getSrvErrorText());
            }
        }
    }
}
