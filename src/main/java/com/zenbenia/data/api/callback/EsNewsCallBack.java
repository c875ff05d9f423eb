/*
 * Listener contract for news service events, delivered as android Messages.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

/**
 * @描述: 新闻回调接口
 *
 */

interface EsNewsCallBack {
    void newsCallBack(Message msg);
}
