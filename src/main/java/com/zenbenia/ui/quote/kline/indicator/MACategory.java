package com.zenbenia.ui.quote.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;

import java.util.List;

/**
 * Computes a simple moving average of the close for each period in params. The average for the j-th
 * period is stored under key j. Nothing is checked for null, and kLineList must be at least as
 * long as hisDataList. Returns kLineList.length on success and -2 when there is no data or no
 * periods.
 */
public class MACategory implements ICategory {
    @Override
    public int calIndicators(Core talib, List<HisQuoteData> hisDataList, KLineEntity[] kLineList,
                             List<KLineParam> params) {
        int iDataSize = hisDataList.size();
        int iPeriodSize = params.size();

        if (iDataSize == 0 || iPeriodSize == 0) {
            return -2;
        }

        double closePrice;
        double priceTotal;
        int maxPeriod = 0;
        // prices[j] is the running sum of the last MA closes for period j. Each bar adds one close
        // and drops one.
        double[] prices = new double[iPeriodSize];

        for (int i = 0; i < iDataSize; i++) {
            closePrice = hisDataList.get(i).getClosePrice();

            KLineEntity kLineEntity = kLineList[i];
            if (kLineEntity == null) {
                kLineEntity = new KLineEntity();
                kLineList[i] = kLineEntity;
            }
            SparseArray<Double> maData = kLineEntity.getMAIndex();
            kLineEntity.setMAIndex(maData);
            for (int j = 0; j < iPeriodSize; j++) {
                int MA = params.get(j).getValue();
                // maxPeriod includes every period read so far, including zero periods.
                maxPeriod = maxPeriod > MA ? maxPeriod : MA;

                // A period of 0 is skipped, so its key is never written.
                if (MA == 0)
                    continue;

                priceTotal = prices[j] + closePrice;
                if (i >= MA)
                    priceTotal -= hisDataList.get(i - MA).getClosePrice();

                prices[j] = priceTotal;
                // Until the window is full, the average is over the i+1 bars seen so far. With
                // MA=5, bar 2 gets the sum of 3 closes divided by 3.
                if (i >= MA)
                    maData.put(j, priceTotal / MA);
                else
                    maData.put(j, priceTotal / (i + 1f));
            }

            // An entity becomes valid only once its index reaches the longest period seen. This
            // method never clears the flag.
            if (!kLineEntity.isMAValid() && i >= maxPeriod)
                kLineEntity.setMAValid(true);

        }
        return kLineList.length;
    }
}
