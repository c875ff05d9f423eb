/*
 * Computes the parabolic SAR of each bar from high and low prices with TA-Lib and stores one value
 * per KLineEntity. TA-Lib fills output from index 0 for bar beginIndex, so bar i reads output[i -
 * beginIndex]. Entities already flagged SAR-valid keep their value; when TA-Lib fails no entity is
 * touched and 0 is still returned. Returns -1 on a null argument, -2 unless there are exactly two
 * params and some data.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.RetCode;

import java.util.List;

public class SARCategory implements ICategory {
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
        if (iParamLen != 2 || iDataSize == 0) {
            return -2;
        }

        // Both params are in hundredths: 2 gives an acceleration step of 0.02 and 20 a maximum of
        // 0.2.
        float acc = params.get(0).getValue() / 100f;
        float accMax = params.get(1).getValue() / 100f;

        // calc
        double[] high = new double[iDataSize];
        double[] low = new double[iDataSize];
        for (int i = 0; i < iDataSize; i++) {
            high[i] = hisDataList.get(i).getHighPrice();
            low[i] = hisDataList.get(i).getLowPrice();
        }

        double[] output = new double[iDataSize];
        MInteger beginIndex = new MInteger();
        MInteger length = new MInteger();
        beginIndex.value = -1;
        length.value = -1;
        RetCode code = talib.sar(0, iDataSize - 1, high, low, acc, accMax, beginIndex, length, output);
        if (code.equals(RetCode.Success)) {
            for (int i = 0; i < iDataSize; i++) {
                KLineEntity kLineEntity = kLineEntities[i];
                if (kLineEntity == null) {
                    kLineEntity = new KLineEntity();
                    kLineEntities[i] = kLineEntity;
                }
                if (!kLineEntity.isSARValid()) {
                    // Bars before the first output, or past the last, get 0 and stay unflagged, so
                    // a later call can fill them.
                    if (i < beginIndex.value || i - beginIndex.value >= length.value) {
                        kLineEntity.setSARIndex(0d);
                    } else {
                        // E.g. with beginIndex 1, bar 1 reads output[0] while bar 0 received 0 in
                        // the branch above.
                        kLineEntity.setSARIndex(output[i - beginIndex.value]);
                        kLineEntity.setSARValid(true);
                    }
                }
            }
        }
        return 0;
    }
}
