/*
 * Holds the bar list that chart views read through getCount and getItem. Views register a
 * DataSetObserver, and subclasses replace mData and then call dataArrived or notifyDataSetChanged
 * to have them redraw.
 */
package com.zenbenia.ui.quote.kline.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.data.quote.EsKLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * K线视图的数据源：历史数据列表，变化时通知所注册的视图
 */
public abstract class KLineBaseAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();
    /**
     * Must never be null, because getCount and getItem use it without a check; subclasses assign
     * only non-null lists.
     */
    protected List<HisQuoteData> mData = new ArrayList<>();

    public int getCount() {
        return mData.size();
    }

    public HisQuoteData getItem(int position) {
        return mData.get(position);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    protected void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    /**
     * 数据到达：隐藏加载进度，允许画线
     */
    void dataArrived() {
        // With no data the progress message stays, but observers are still notified, so views
        // redraw as empty.
        if (mData.size() > 0) {
            EsKLineData.getInstance().hideProgressMessage();
        }
        notifyDataSetChanged();
    }
}
