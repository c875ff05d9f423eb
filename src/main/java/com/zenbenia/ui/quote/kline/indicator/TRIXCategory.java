/*
 * Computes TRIX from close prices with TA-Lib over N1 bars and a simple moving average of it over
 * N2, and stores [TRIX, MA] on each KLineEntity that TA-Lib produced a value for. TA-Lib packs its
 * output from index 0 for bar beginIndex, and the private ma helper runs on that packed array, so
 * both arrays are read at i - beginIndex. Entities already flagged TRIX-valid are skipped, and
 * bars without output are not changed. Returns -1 on a null argument, -2 unless there are exactly
 * two params and some data, else 0, also when TA-Lib fails.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.RetCode;

import java.util.ArrayList;
import java.util.List;

public class TRIXCategory implements ICategory {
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
        if (len != 2 || size == 0) {
            return -2;
        }

        double[] closePriceArr = new double[size];
        for (int i = 0; i < size; i++) {
            closePriceArr[i] = hisDataList.get(i).getClosePrice();
        }

        int N1 = params.get(0).getValue();
        int N2 = params.get(1).getValue();

        MInteger beginIndex = new MInteger();
        MInteger length = new MInteger();
        beginIndex.value = -1;
        length.value = -1;

        double[] TRIX = new double[size];

        RetCode code = talib.trix(0, size - 1, closePriceArr, N1, beginIndex, length, TRIX);
        if (code.equals(RetCode.Success)) {
            // Averaging the packed array makes each window span real TRIX values; the zeros after
            // length sit past every index read below, and a trailing average never looks ahead, so
            // they reach no stored value. E.g. with N2=9, packed index 3 averages outputs 0 to 3.
            double[] MATRIX = ma(TRIX, N2);

            for (int i = 0; i < size; i++) {
                KLineEntity kLineEntity = kLineEntities[i];
                if (kLineEntity == null) {
                    kLineEntity = new KLineEntity();
                    kLineEntities[i] = kLineEntity;
                }
                if (!kLineEntity.isTRIXValid()) {
                    // Output values start at beginIndex.
                    if (i >= beginIndex.value && i - beginIndex.value < length.value) {
                        double trixData = TRIX[i - beginIndex.value];
                        double matrixData = MATRIX[i - beginIndex.value];
                        ArrayList<Double> list = new ArrayList<>();
                        list.add(trixData);
                        list.add(matrixData);
                        kLineEntity.setTRIXIndex(list);
                        kLineEntity.setTRIXValid(true);
                    }
                }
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
