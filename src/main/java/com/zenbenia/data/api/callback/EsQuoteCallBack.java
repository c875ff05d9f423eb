package com.zenbenia.data.api.callback;

import android.os.Message;

/**
 * @描述: 行情回调接口
 *
 */

interface EsQuoteCallBack {
    /**
     * Implementers cast msg.obj to SServiceInfo and dispatch on its event.
     */
    void quoteCallBack(Message msg);
}
