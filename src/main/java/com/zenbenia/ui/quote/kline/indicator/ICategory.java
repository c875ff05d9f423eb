/*
 * Each indicator computes its values with the TA-Lib Core into the given entities and returns one
 * of the status codes above.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.tictactec.ta.lib.Core;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;

import java.util.List;

/**
 * 一种指标的计算：0 成功，-1 输入为空，-2 参数个数不对或无数据，-3 除数为零
 */
public interface ICategory {
    int calIndicators(Core talib, List<HisQuoteData> data, KLineEntity[] lines, List<KLineParam> params);
}
