/*
 * Computes BBI for each bar, which is the mean of four simple moving averages of the close price,
 * one per parameter period. calIndicators copies the closes into an array and runs ma() once per
 * parameter. Then, for each bar not yet marked BBI-valid, it stores the mean of the four averages
 * at that index and marks the bar valid, creating KLineEntity objects in lines where slots are
 * null. It returns -1 on null input, -2 unless there are exactly four parameters and at least one
 * bar, and 0 otherwise. The Core argument is not used.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MInteger;

import java.util.List;

public class BBICategory implements ICategory {
    @Override
    public int calIndicators(Core core, List<HisQuoteData> data,
                             KLineEntity[] lines, List<KLineParam> params) {

        if (data == null || lines == null || params == null){
            return -1;
        }

        int paramCount = params.size();
        int size = data.size();

        // BBI is defined here over exactly four periods; any other count is rejected.
        if (paramCount != 4 || 0 == size){
            return -2;
        }

        double[] inCloses = new double[size];

        for (int i = 0; i < size; i++) {

            inCloses[i] = data.get(i).getClosePrice();
        }

        MInteger begin = new MInteger();
        MInteger length = new MInteger();
        begin.value = -1;
        length.value = -1;

        double[][] avgs = new double[paramCount][size];
        // 计算移动平均线
        int k = 0;

        // Each row of avgs is replaced by the array ma() returns, and rows follow the parameter
        // order.
        for (KLineParam param : params){

            avgs[k] = ma(inCloses,param.getValue());
            k++;
        }

        // 计算BBI值
        for (int i = 0; i < size; i++) {

            KLineEntity entity = lines[i];

            if (null == entity){
                entity = new KLineEntity();
                lines[i] = entity;
            }

            // Bars already valid keep their stored value, so repeated calls only fill bars not yet
            // computed.
            if (!entity.isBBIValid()) {

                double sum = 0;

                for (double[] avg : avgs) {

                    sum += avg[i];
                }

                // For example, averages of 10, 11, 12 and 13 at this bar give a BBI of 11.5.
                entity.setBBIIndex(sum/paramCount);
                entity.setBBIValid(true);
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
        // Keeps a running sum over the last N values: each close is added, and once i reaches N
        // the close N places back is removed. Before that, the divisor is i + 1. For example, N =
        // 3 and closes 1, 2, 3, 4 give 1, 1.5, 2, 3.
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
