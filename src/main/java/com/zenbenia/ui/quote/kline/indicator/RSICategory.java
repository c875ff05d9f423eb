/*
 * Computes three RSI lines over periods N1, N2 and N3 from close prices with TA-Lib and stores
 * them on each KLineEntity in a SparseArray under keys 0, 1 and 2. The rsi helper runs TA-Lib once
 * per period and realigns its packed output to bar indices; calIndicators then writes each key
 * only from the bar equal to its period. Returns -1 on a null argument, -2 unless there are
 * exactly three params and some data, else 0.
 */
package com.zenbenia.ui.quote.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.RetCode;

import java.util.List;

public class RSICategory implements ICategory {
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

        double[] closePriceArr = new double[size];
        for (int i = 0; i < size; i++) {
            closePriceArr[i] = hisDataList.get(i).getClosePrice();
        }

        int N1 = params.get(0).getValue();
        int N2 = params.get(1).getValue();
        int N3 = params.get(2).getValue();

        double[] data1 = rsi(talib, closePriceArr, N1);
        double[] data2 = rsi(talib, closePriceArr, N2);
        double[] data3 = rsi(talib, closePriceArr, N3);

        for (int i = 0; i < data3.length; i++) {
            KLineEntity kLineEntity = kLineEntities[i];

            if (kLineEntity == null) {
                kLineEntity = new KLineEntity();
                kLineEntities[i] = kLineEntity;
            }

            SparseArray<Double> rsiData = kLineEntity.getRSIIndex();
            kLineEntity.setRSI(rsiData);

            // A key is written only once its period is covered, so with periods 6, 12 and 24 bar
            // 10 gets only key 0, and the entity is flagged valid from bar 24 on.
            if (i >= N1)
                rsiData.put(0, data1[i]);
            if (i >= N2)
                rsiData.put(1, data2[i]);
            if (i >= N3)
                rsiData.put(2, data3[i]);

            if (!kLineEntity.isRSIValid() && i >= N1 && i >= N2 && i >= N3) {
                kLineEntity.setRSIValid(true);
            }
        }
        return 0;
    }

    private double[] rsi(Core talib, double[] src, int n) {
        RetCode code;
        double[] result = new double[src.length];
        double[] output = new double[src.length];
        MInteger beginIndex = new MInteger();
        MInteger length = new MInteger();
        beginIndex.value = -1;
        length.value = -1;

        // TA-Lib packs results from output[0]; the loop places output[i - n] at bar i, taking bar
        // n as the first result, and reads neither beginIndex nor length. If the call fails,
        // result stays all zeros.
        code = talib.rsi(0, src.length - 1, src, n, beginIndex, length, output);
        if (code.equals(RetCode.Success)) {
            for (int i = 0; i < src.length; i++) {
                if (i < n) {
                    result[i] = 0d;
                } else {
                    result[i] = output[i - n];
                }
            }
        }

        return result;
    }
}
