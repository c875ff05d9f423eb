/*
 * Listener contract for history-quote service events, delivered as android Messages.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

/**
 * @描述: 历史行情回调接口
 *
 */

interface EsHisQuoteCallBack {
    void hisQuoteCallBack(Message msg);
}
