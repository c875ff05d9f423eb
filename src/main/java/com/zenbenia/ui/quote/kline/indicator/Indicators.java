/*
 * Runs the chosen ICategory on the data, params and entities, always with the same TA-Lib Core
 * instance. If setICategory has not been called first, it returns -1, the same code ICategory uses
 * for empty input.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.tictactec.ta.lib.Core;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 用 TA-Lib 计算所设指标
 */
public class Indicators {
    private final Core mTalib = new Core();
    private ICategory mCategory;

    public void setICategory(ICategory category) {
        mCategory = category;
    }

    public int calIndicator(List<HisQuoteData> data, KLineEntity[] lines, ArrayList<KLineParam> params) {
        if (mCategory == null) {
            return -1;
        }
        return mCategory.calIndicators(mTalib, data, lines, params);
    }
}
