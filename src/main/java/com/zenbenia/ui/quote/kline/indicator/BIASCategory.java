/*
 * Computes three BIAS values per bar, each the percentage gap between the close and its simple
 * moving average over one of the three parameter periods. calIndicators builds the close array and
 * three average arrays aligned with it by index. For each bar not yet marked valid, it stores the
 * three percentages as a list in parameter order and marks the bar valid, creating KLineEntity
 * objects where slots are null. It returns -1 on null input, -2 unless there are exactly three
 * parameters and at least one bar, and 0 otherwise.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;

import java.util.ArrayList;
import java.util.List;

public class BIASCategory implements ICategory {

    @Override
    public int calIndicators(Core core, List<HisQuoteData> data,
                             KLineEntity[] lines, List<KLineParam> params) {

        if (data == null || lines == null || params == null){
            return -1;
        }

        int paramCount = params.size();
        int size = data.size();

        // Exactly three periods are required, because params.get(0..2) is read without further
        // checks.
        if (paramCount != 3 || 0 == size){
            return -2;
        }

        double[] inCloses = new double[size];

        for (int i = 0; i < size; i++) {
            inCloses[i] = data.get(i).getClosePrice();
        }

        double[] avg0 = ma(inCloses,params.get(0).getValue());
        double[] avg1 = ma(inCloses,params.get(1).getValue());
        double[] avg2 = ma(inCloses,params.get(2).getValue());

        for (int i = 0; i < size; i++) {

            // 计算乖离率:(最新收盘价-Ｎ天收盘价均值)/Ｎ天收盘价均值
            KLineEntity entity = lines[i];

            if (null == entity){
                entity = new KLineEntity();
                lines[i] = entity;
            }

            // Bars already valid are skipped, so a repeated call only fills new or invalid bars.
            if (!entity.isBIASValid()) {

                ArrayList<Double> list = new ArrayList<>();
                double closePrice = inCloses[i];

                double ma0 = avg0[i];
                // For example, close 102 and average 100 give 2.0, and a close below its average
                // gives a negative value. Division is in double, so a zero average produces
                // Infinity or NaN instead of an exception.
                double bias1 = (closePrice - ma0) / ma0 * 100;
                list.add(bias1);

                double ma1 = avg1[i];
                double bias2 = (closePrice - ma1) / ma1 * 100;
                list.add(bias2);

                double ma2 = avg2[i];
                double bias3 = (closePrice - ma2) / ma2 * 100;
                list.add(bias3);

                //设置BIAS值
                entity.setBIASIndex(list);
                entity.setBIASValid(true);
            }
        }

        return 0;
    }

    /**
     * 移动平均线
     *
     * @param inReal 数据序列
     * @param N      窗口
     * @return 均线值
     */
    private double[] ma(double[] inReal,int N) {

        double[] r = new double[inReal.length];

        double avg = 0;
        // Same running-window average as in BBICategory: before N values are seen it averages all
        // closes so far, and afterwards the last N.
        for (int i = 0; i < inReal.length; i++) {

            // 当前value值累加在avg上(/(i+1):表示求平均)
            avg += inReal[i];

            // 当i 超过N长度时，减去前面第N项数值。(/N:表示求平均)
            if (i >= N) {
                avg -= inReal[i - N];
            }

            // 当i 小于时，除以（i+1）;当i大于N，除以N
            if (N > 0 && i >= N ) {
                r[i] = avg / N;
            } else {
                r[i] = avg / (float) (i + 1);
            }
        }

        return r;
    }
}
