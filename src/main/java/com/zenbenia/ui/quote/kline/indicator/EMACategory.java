/*
 * Computes one exponential moving average per parameter for every bar, keeping each running EMA in
 * sums[j] from bar to bar and seeding it with the first close. Each bar gets a new SparseArray
 * keyed by parameter index, so every bar's values are replaced on each call whatever its validity.
 * A bar is marked valid once its index reaches the largest period. It returns -1 on null input, -2
 * with no parameters or no bars, and 0 otherwise.
 */
package com.zenbenia.ui.quote.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;

import java.util.List;

public class EMACategory implements ICategory{

    @Override
    public int calIndicators(Core core, List<HisQuoteData> data,
                             KLineEntity[] lines, List<KLineParam> params) {

        if (data == null || lines == null || params == null){
            return -1;
        }

        int paramCount = params.size();
        int size = data.size();
        // sums[j] holds the previous bar's EMA for parameter j.
        double[] sums = new double[paramCount];

        if (paramCount == 0 || 0 == size){
            return -2;
        }

        int calcPeriodMax = 0;
        HisQuoteData oneData;
        for (int i = 0; i < size; i++) {

            oneData = data.get(i);
            KLineEntity entity = lines[i];
            if (null == entity) {
                entity = new KLineEntity();
                lines[i] = entity;
            }

            SparseArray<Double> arrayEMA = new SparseArray<>();
            entity.setEMAIndex(arrayEMA);

            double close = oneData.getClosePrice();
            for (int j = 0; j < paramCount; j++) {

                int day = params.get(j).getValue();
                calcPeriodMax = Math.max(calcPeriodMax,day);
                double lastEMA = (i==0)? close : sums[j];
                // Weights the close by 2 / (day + 1). For example, day 12, close 13 and a previous
                // EMA of 12 give (26 + 132) / 13 ≈ 12.15.
                sums[j] = (close * 2 + (day - 1) * lastEMA) / (day + 1);

                // 保存EMA值
                arrayEMA.put(j, sums[j]);
            }

            // calcPeriodMax already holds the largest period once the first bar's loop ends. For
            // example, periods 12 and 26 make bars valid from index 26.
            if(!entity.isEMAValid() && (i >= calcPeriodMax)) {
                entity.setEMAValid(true);
            }
        }

        return 0;
    }
}
