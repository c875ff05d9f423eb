/*
 * Computes PSY, the share of the last N bars that closed at or above their open as a percentage,
 * plus its simple moving average over M, and stores [PSY, MA] on each KLineEntity from bar N on. A
 * running count over a sliding window gives PSY in one pass, then the private ma helper smooths
 * the whole array, whose zeros before bar N count in the early windows. Entities already flagged
 * PSY-valid are left as they are. Returns -1 on a null argument, -2 unless there are exactly two
 * params and some data, else 0.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;

import java.util.ArrayList;
import java.util.List;

public class PSYCategory implements ICategory {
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

        double[] PSY = new double[iDataSize];

        int N = params.get(0).getValue();
        int M = params.get(1).getValue();

        // 上涨天数
        int rise = 0;
        for (int i = 0; i < iDataSize; i++) {
            if (hisDataList.get(i).getClosePrice() >= hisDataList.get(i).getOpenPrice()) {
                rise++;
            }
            // Until bar N the count just grows over the first i+1 bars; from N on, the bar leaving
            // the window is removed, so rise covers bars i-N+1 to i, e.g. 9 rising bars with N=12
            // gives 75.
            if (i >= N) {
                if (hisDataList.get(i - N).getClosePrice() >= hisDataList.get(i - N).getOpenPrice()) {
                    rise--;
                }
                PSY[i] = (double) rise / N * 100;
            }
        }

        double[] MAPSY = ma(PSY, M);

        for (int i = N; i < iDataSize; i++) {
            KLineEntity kLineEntity = kLineEntities[i];

            if (kLineEntity == null) {
                kLineEntity = new KLineEntity();
                kLineEntities[i] = kLineEntity;
            }

            if (!kLineEntity.isPSYValid()) {
                ArrayList<Double> list = new ArrayList<>();
                list.add(PSY[i]);
                list.add(MAPSY[i]);
                kLineEntity.setPSYIndex(list);
                kLineEntity.setPSYValid(true);
            }
        }


        return 0;
    }

    private double[] ma(double[] src, int n) {
        int i;
        int len = src.length;
        double[] result = new double[len];

        double sum = 0;

        for (i = 0; i < src.length; i++) {
            sum += src[i];
            if (i >= n) {
                sum -= src[i - n];
            }
            if (n > 0 && i >= n) {
                result[i] = sum / n;
            } else {
                result[i] = sum / (i + 1.0f);
            }
        }
        return result;
    }
}
