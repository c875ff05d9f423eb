/*
 * Computes Williams %R over len bars from high, low and close prices with TA-Lib and stores one
 * value per KLineEntity. TA-Lib fills output from index 0 for bar beginIndex, so bar i reads
 * output[i - beginIndex]; bars outside the output range get 0 and stay unflagged, so a later call
 * can fill them. Entities already flagged WR-valid keep their value. Returns -1 on a null
 * argument, -2 unless there is exactly one param and some data, else 0, also when TA-Lib fails.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.RetCode;

import java.util.List;

public class WRCategory implements ICategory {
    @Override
    public int calIndicators(Core talib, List<HisQuoteData> hisDataList, KLineEntity[] kLineEntities,
                             List<KLineParam> params) {
        if (hisDataList == null || kLineEntities == null || params == null) {
            // Missing input.
            return -1;
        }

        int iParamLen = params.size();
        int iDataSize = hisDataList.size();
        // Simple filter.
        if (iParamLen != 1 || iDataSize == 0) {
            return -2;
        }

        // calc
        double[] closePriceArr = new double[iDataSize];
        double[] high = new double[iDataSize];
        double[] low = new double[iDataSize];
        for (int i = 0; i < iDataSize; i++) {
            closePriceArr[i] = hisDataList.get(i).getClosePrice();
            high[i] = hisDataList.get(i).getHighPrice();
            low[i] = hisDataList.get(i).getLowPrice();
        }

        int len = params.get(0).getValue();

        double[] output = new double[iDataSize];
        MInteger beginIndex = new MInteger();
        MInteger length = new MInteger();
        beginIndex.value = -1;
        length.value = -1;
        RetCode code = talib.willR(0, iDataSize - 1, high, low, closePriceArr, len, beginIndex, length, output);
        if (code.equals(RetCode.Success)) {
            for (int i = 0; i < iDataSize; i++) {
                KLineEntity kLineEntity = kLineEntities[i];
                if (kLineEntity == null) {
                    kLineEntity = new KLineEntity();
                }
                if (!kLineEntity.isWRValid()) {
                    if (i < beginIndex.value || i - beginIndex.value >= length.value) {
                        kLineEntity.setWRIndex(0d);
                    } else {
                        kLineEntity.setWRIndex(output[i - beginIndex.value]);
                        kLineEntity.setWRValid(true);
                    }
                    // Storing here also covers a slot that was null, since the new entity above is
                    // created without being placed in the array.
                    kLineEntities[i] = kLineEntity;
                }
            }
        }

        return 0;
    }
}
