package com.zenbenia.data.api.server;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.RoutingTable;

/**
 * 错误信息服务: a code that has a text es_error_CODE among the app's strings gets that text, any
 * other keeps the text that came with it.
 */
@Route(path = RoutingTable.ES_ERROR_MESSAGE_API)
public class EsErrorMessageProvider implements EsErrorMessage {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public String getErrorMessage(String errorCode, int position, String bakMessage) {
        int id = mContext.getResources().getIdentifier("es_error_" + position, "string", mContext.getPackageName());
        return id == 0 ? bakMessage : mContext.getString(id);
    }
}
