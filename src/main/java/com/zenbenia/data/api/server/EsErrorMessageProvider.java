package com.zenbenia.data.api.server;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.RoutingTable;

/**
 * 错误信息服务: a code with a text among the app's strings gets that text (es_error_quote_CODE for
 * the quote API, whose errors come under "QuoteApi", es_error_trade_CODE for a trade address); any
 * other code keeps the text that came with it. A quote event that came with a text (the quote
 * server's, as on a refused quote login, 122) keeps it: its code is the server's, not the API's.
 */
@Route(path = RoutingTable.ES_ERROR_MESSAGE_API)
public class EsErrorMessageProvider implements EsErrorMessage {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public String getErrorMessage(String errorSource, int errorCode, String bakMessage) {
        if ("QuoteApi".equals(errorSource) && bakMessage != null && !bakMessage.isEmpty()) {
            return bakMessage;
        }
        String name = ("QuoteApi".equals(errorSource) ? "es_error_quote_" : "es_error_trade_") + errorCode;
        int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
        return id == 0 ? bakMessage : mContext.getString(id);
    }
}
