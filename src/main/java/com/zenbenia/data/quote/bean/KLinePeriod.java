package com.zenbenia.data.quote.bean;

/**
 * K线周期: 显示的类型和跨度, 以及向行情接口请求的类型和跨度
 */
public class KLinePeriod {
    /**
     * Kinds of period name: the minute chart, the day line, a span always shown with its number,
     * and a span shown with its number only when it is not 1.
     */
    private static final int NAME_MINUTE_CHART = 0;
    private static final int NAME_DAY_LINE = 1;
    private static final int NAME_WITH_SLICE = 2;
    private static final int NAME_PLAIN = 3;

    private char KLineShowType;
    private int KLineShowSlice;

    public KLinePeriod(char type, int slice) {
        KLineShowType = type;
        KLineShowSlice = slice;
    }

    /**
     * Parses what getPeriodString wrote, e.g. "M15".
     */
    public static KLinePeriod getPeriodObject(String period) {
        return new KLinePeriod(period.charAt(0), Integer.parseInt(period.substring(1)));
    }

    public String getPeriodString() {
        return String.valueOf(KLineShowType) + KLineShowSlice;
    }

    public char getKLineShowType() {
        return KLineShowType;
    }

    public int getKLineShowSlice() {
        return KLineShowSlice;
    }

    /**
     * The quote interface knows minute, day, week and tick bars (M, D, W, T): an hour is asked for
     * as 60 minutes.
     */
    public char getKLineType() {
        return KLineShowType == 'H' ? 'M' : KLineShowType;
    }

    public int getKLineSlice() {
        return KLineShowType == 'H' ? KLineShowSlice * 60 : KLineShowSlice;
    }

    public int getPeriodName() {
        switch (KLineShowType) {
            case 'T':
                return NAME_MINUTE_CHART;
            case 'D':
                return KLineShowSlice == 1 ? NAME_DAY_LINE : NAME_PLAIN;
            case 'M':
            case 'H':
                return NAME_WITH_SLICE;
            default:
                return NAME_PLAIN;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KLinePeriod && KLineShowType == ((KLinePeriod) o).KLineShowType
                && KLineShowSlice == ((KLinePeriod) o).KLineShowSlice;
    }

    @Override
    public int hashCode() {
        return KLineShowType * 31 + KLineShowSlice;
    }
}
