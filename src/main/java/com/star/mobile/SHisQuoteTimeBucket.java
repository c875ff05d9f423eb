/*
 * Describes one trading-time slice of historical quotes: its index, begin and end times as longs,
 * a trade-state code, a cut-period count and a date flag. It can turn itself into the quote-layer
 * bucket bean.
 */
package com.star.mobile;

import com.zenbenia.data.quote.bean.HisQuoteTimeBucket;

/**
 * 历史行情时间区间 (DateFlag: '0' previous day, '2' next day, other the same day)
 */
public class SHisQuoteTimeBucket {

    /**
     * A short, so an index above 32767 cannot be held.
     */
    private short Index; // 区间索引值
    /**
     * Packed as a decimal HHmmssSSS number, so 09:30:00.000 is stored as 93000000 and 21:00:00.000
     * as 210000000.
     */
    private long BeginTime; // 区间开始时间 HHmmssSSS
    private long EndTime; // 区间结束时间 HHmmssSSS
    private char TradeState; // 交易状态
    private short CalCount; // 切片去除周期计数
    private char DateFlag; // 日期标记

    public short getIndex() {
        return Index;
    }

    public void setIndex(short index) {
        Index = index;
    }

    public long getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(long beginTime) {
        BeginTime = beginTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }

    public char getTradeState() {
        return TradeState;
    }

    public void setTradeState(char tradeState) {
        TradeState = tradeState;
    }

    public short getCalCount() {
        return CalCount;
    }

    public void setCalCount(short calCount) {
        CalCount = calCount;
    }

    public char getDateFlag() {
        return DateFlag;
    }

    public void setDateFlag(char dateFlag) {
        DateFlag = dateFlag;
    }

    /**
     * Builds a new bean, field by field, each time it is called.
     */
    public HisQuoteTimeBucket toHisQuoteTimeBucket() {
        HisQuoteTimeBucket bucket = new HisQuoteTimeBucket();
        bucket.setIndex(Index);
        bucket.setBeginTime(BeginTime);
        bucket.setEndTime(EndTime);
        bucket.setTradeState(TradeState);
        bucket.setCalCount(CalCount);
        return bucket;
    }
}
