/*
 * Computes momentum, the change of the close over N bars, and its simple moving average over M
 * bars, and stores [MTM, MA] on each KLineEntity from bar N on. Close prices are copied into an
 * array, MTM is filled into a second array, then the private ma helper smooths it. Bars before N
 * are not touched, and an entity already flagged MTM-valid keeps its values. Returns -1 on a null
 * argument, -2 unless there are exactly two params and some data, else 0.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;

import java.util.ArrayList;
import java.util.List;

public class MTMCategory implements ICategory {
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


        double[] closePriceArr = new double[iDataSize];
        for (int i = 0; i < iDataSize; i++) {
            closePriceArr[i] = hisDataList.get(i).getClosePrice();
        }

        int N = params.get(0).getValue();
        int M = params.get(1).getValue();

        double[] MTM = new double[iDataSize];
        // MTM entries below N stay 0 and still enter the average, so early MA values are pulled
        // toward 0.
        for (int i = N; i < iDataSize; i++) {
            MTM[i] = closePriceArr[i] - closePriceArr[i - N];
        }

        double[] MAMTM = ma(MTM, M);

        for (int i = N; i < iDataSize; i++) {
            KLineEntity kLineEntity = kLineEntities[i];
            if (kLineEntity == null) {
                kLineEntity = new KLineEntity();
                kLineEntities[i] = kLineEntity;
            }
            if (!kLineEntity.isMTMValid()) {
                ArrayList<Double> list = new ArrayList<>();
                list.add(MTM[i]);
                list.add(MAMTM[i]);
                kLineEntity.setMTMIndex(list);
                kLineEntity.setMTMValid(true);
            }
        }
        return 0;
    }

    /**
     * Trailing average over n values, or over i+1 values while fewer exist: src [2,4,6,8] with n=2
     * gives [2,3,5,7]; with n=0 every result is 0.
     */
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
