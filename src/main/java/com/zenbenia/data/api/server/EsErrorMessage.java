package com.zenbenia.data.api.server;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 错误信息服务 (route RoutingTable.ES_ERROR_MESSAGE_API)
 */
public interface EsErrorMessage extends IProvider {

    /**
     * @param errorSource 错误来源: "QuoteApi", 或交易地址号
     * @param errorCode   错误代码
     * @param bakMessage  默认提示
     * @return 错误信息
     */
    String getErrorMessage(String errorSource, int errorCode, String bakMessage);
}
