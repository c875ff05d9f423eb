/*
 * Computes MACD per bar from close prices in one pass, with the fast EMA, slow EMA and DEA carried
 * from bar to bar, and stores [DIF, DEA, MACD] on each matching KLineEntity, creating it when the
 * slot is null. Params must hold exactly three periods, read as fast, slow and signal. Returns -1
 * on a null argument, -2 on a wrong param count or empty data, else 0; kLineEntities must be at
 * least as long as hisDataList.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;

import java.util.ArrayList;
import java.util.List;

public class MACDCategory implements ICategory {
    @Override
    public int calIndicators(Core talib, List<HisQuoteData> hisDataList, KLineEntity[] kLineEntities,
                             List<KLineParam> params) {
        if (hisDataList == null || kLineEntities == null || params == null) {
            // Missing input.
            return -1;
        }

        int len = params.size();
        int size = hisDataList.size();
        // Simple filter.
        if (len != 3 || size == 0) {
            return -2;
        }

        int S = params.get(0).getValue();
        int L = params.get(1).getValue();
        int M = params.get(2).getValue();

        double closePrice;

        double emaFast = 0d;
        double emaSlow = 0d;
        double dea = 0d;

        for (int i = 0; i < size; i++) {
            closePrice = hisDataList.get(i).getClosePrice();

            KLineEntity kLineEntity = kLineEntities[i];

            if (kLineEntity == null) {
                kLineEntity = new KLineEntity();
                kLineEntities[i] = kLineEntity;
            }

            // Seeding with the first close makes the first update return it unchanged, e.g. close
            // 10 with S=12 gives (10*11+20)/13 = 10, so DIF, DEA and MACD all start at 0.
            if (i == 0) {
                emaFast = closePrice;
                emaSlow = emaFast;
            }
            emaFast = (emaFast * (S - 1) + closePrice * 2) / (S + 1);
            emaSlow = (emaSlow * (L - 1) + closePrice * 2) / (L + 1);
            double diff = emaFast - emaSlow; // DIF

            if (i == 0)
                dea = diff;

            dea = (dea * (M - 1) + diff * 2) / (M + 1);

            double macd = (diff - dea) * 2; // MACD = (DIF-DEA)*2;

            ArrayList<Double> macdDataList = new ArrayList<>();
            macdDataList.add(diff);
            macdDataList.add(dea);
            macdDataList.add(macd);

            // No validity flag is checked first, so every bar is rewritten on each call.
            kLineEntity.setMACDIndex(macdDataList);
            kLineEntity.setMACDValid(true);
        }

        return 0;
    }
}
