/*
 * Holds the statistics of one time bucket of historical quotes: a short index, begin and end times
 * as longs, a one-char trade state and a short count. Each getter and setter reads or writes its
 * field directly, and the setters store values as given, without checks.
 */
package com.zenbenia.data.quote.bean;

/*
 * 历史行情时间区间统计指标
 */
public class HisQuoteTimeBucket {
    private short Index;            /*<区间索引值*/
    private long BeginTime;     /*<区间开始时间*/
    private long EndTime;       /*<区间结束时间*/
    private char TradeState;        /*<交易状态*/
    /**
     * A short holds only -32768 to 32767, so callers must narrow larger counts themselves.
     */
    private short CalCount;         /*<切片去除周期计数*/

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
}
