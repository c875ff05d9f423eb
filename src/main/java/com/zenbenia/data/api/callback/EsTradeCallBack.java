package com.zenbenia.data.api.callback;

import android.os.Message;

/**
 * Receives trade-source messages on the notifier's handler thread.
 */
interface EsTradeCallBack {
    /**
     * 交易层面的事件信息回调
     *
     * @param msg 通知信息
     */
    void tradeCallBack(Message msg);
}
