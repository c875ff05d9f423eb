/*
 * Supplies minute bars for the contract held by EsKLineData. Each setData overload replaces mData
 * in one assignment and then calls dataArrived, which notifies the views registered on the base
 * class.
 */
package com.zenbenia.ui.quote.kline.adapter;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.data.quote.EsKLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时数据：当日或某一交易日的分钟线
 */
public class KLineAdapter extends KLineBaseAdapter {

    /**
     * 当日分时
     */
    public void setData() {
        mData = nonNull(EsDataApi.getMinData(EsKLineData.getInstance().getContract()));
        dataArrived();
    }

    /**
     * 某交易日的分时
     *
     * @param tradeDate 交易日 yyyyMMdd
     */
    public void setData(long tradeDate) {
        mData = nonNull(EsDataApi.getHisMinData(EsKLineData.getInstance().getContract(), tradeDate));
        dataArrived();
    }

    /**
     * A null result becomes an empty list, so getCount in the base class can read its size. In
     * that case dataArrived leaves the progress message showing.
     */
    private static List<HisQuoteData> nonNull(List<HisQuoteData> list) {
        return list == null ? new ArrayList<HisQuoteData>() : list;
    }
}
