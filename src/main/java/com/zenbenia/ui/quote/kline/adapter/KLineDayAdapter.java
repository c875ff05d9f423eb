/*
 * Keeps the bars of the current period oldest first, together with mEntities, an array of
 * indicator values with one entry per bar at the same index. calculateAll rebuilds that array
 * after every change to mData. Each bar points to the bar before it through setPreKlineEntity.
 * load is called here with preNum meaning how many of the newest bars to skip: 0 for the latest
 * bars, and mData.size() for the bars older than those already held.
 */
package com.zenbenia.ui.quote.kline.adapter;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.indicator.HisDataCalculate;

import java.util.ArrayList;
import java.util.List;

/**
 * K线数据：当前周期的历史K线及其指标，向前可加载更早的K线
 */
public class KLineDayAdapter extends KLineBaseAdapter {
    /**
     * Number of bars asked for by the initial load and by each backward extension.
     */
    private static final int PAGE_COUNT = 300;

    private KLineEntity[] mEntities = new KLineEntity[0];

    /**
     * 重新加载当前周期最近的K线
     */
    public void setData() {
        mData = load(0, PAGE_COUNT);
        calculateAll();
        dataArrived();
    }

    /**
     * 更新最后一根K线（或新增一根）
     */
    public void updateData() {
        // Fetches only the newest bar, and uses the last element in case more than one is
        // returned.
        List<HisQuoteData> last = load(0, 1);
        if (last.isEmpty()) {
            return;
        }
        HisQuoteData item = last.get(last.size() - 1);
        int count = mData.size();
        // The same timestamp as the last bar means that bar is still forming, so it is replaced in
        // place and keeps its link to the bar before it. Any other timestamp appends a new bar
        // linked to the previous last bar.
        if (count > 0 && mData.get(count - 1).getDateTimeStamp().equals(item.getDateTimeStamp())) {
            item.setPreKlineEntity(mData.get(count - 1).getPreKlineEntity());
            mData.set(count - 1, item);
        } else {
            item.setPreKlineEntity(count > 0 ? mData.get(count - 1) : null);
            mData.add(item);
        }
        // A full recalculation runs even for one bar, because calculateAll recreates the whole
        // entity array to match mData.
        calculateAll();
        notifyDataSetChanged();
    }

    /**
     * 在前面加入更早的K线
     *
     * @return false 没有更早的数据
     */
    public boolean addHeaderData() {
        // With 300 bars already held, this asks for the 300 bars before them.
        List<HisQuoteData> older = load(mData.size(), PAGE_COUNT);
        if (older.isEmpty()) {
            return false;
        }
        if (!mData.isEmpty()) {
            // Links the previous first bar to the newest bar of the older page, so the chain of
            // predecessors continues across the join.
            mData.get(0).setPreKlineEntity(older.get(older.size() - 1));
        }
        // Older bars come first, which keeps the list ordered oldest first.
        older.addAll(mData);
        mData = older;
        calculateAll();
        notifyDataSetChanged();
        return true;
    }

    public void calculateData(String key) {
        // Recomputes one indicator into the existing entities. It relies on calculateAll having
        // sized mEntities to the current mData.
        HisDataCalculate.calculateData(mData, mEntities, key);
    }

    public KLineEntity getEntityItem(int position) {
        // Uses the same index as getItem, and is valid only until the next change to the data
        // replaces the array.
        return mEntities[position];
    }

    private List<HisQuoteData> load(int preNum, int count) {
        Contract contract = EsKLineData.getInstance().getContract();
        KLinePeriod period = EsKLineData.getInstance().getCurrentPeriods();
        List<HisQuoteData> list = EsDataApi.getKLineData(contract, period, preNum, count);
        // The result is copied into a new ArrayList, so set, add and addAll change only this
        // adapter's list.
        return list == null ? new ArrayList<HisQuoteData>() : new ArrayList<>(list);
    }

    private void calculateAll() {
        mEntities = new KLineEntity[mData.size()];
        for (int i = 0; i < mEntities.length; i++) {
            mEntities[i] = new KLineEntity();
        }
        HisDataCalculate.calculateData(mData, mEntities);
    }
}
