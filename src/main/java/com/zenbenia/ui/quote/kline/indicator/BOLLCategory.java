/*
 * Computes Bollinger bands for each bar in one pass. A running sum gives the average of the last
 * param0 closes, or of all closes so far before param0 bars exist. A second loop over the same
 * window gives the population standard deviation, and the bands are mid ± param1 × stdDev. The
 * middle band uses the previous bar's average, carried across iterations in mid. Entities are
 * created as needed. Only bars from index param0 onward are marked valid, so earlier bars are
 * rewritten on every call.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;

import java.util.ArrayList;
import java.util.List;

public class BOLLCategory  implements ICategory {

    @Override
    public int calIndicators(Core core, List<HisQuoteData> data,
                             KLineEntity[] lines, List<KLineParam> params) {

        if (data == null || lines == null || params == null){
            return -1;
        }

        int paramCount = params.size();
        int size = data.size();

        if (paramCount != 2 || size == 0) {
            return -2;
        }

        // param0 is the window length and param1 the whole-number width multiplier.
        int param0 = params.get(0).getValue();
        int param1 = params.get(1).getValue();

        double sum = 0;
        double avg = 0;
        double mid = 0;
        double stdDev;

        for (int i = 0; i < size; i++) {

            sum += data.get(i).getClosePrice();

            // From i = param0 the oldest close is dropped, so sum covers closes i - param0 + 1
            // through i.
            if (i >= param0) {

                // 移动平均值
                sum -= data.get(i - param0).getClosePrice();
                avg = sum / param0;

                // 求平均数和标准差
                double sum2 = 0;
                // Divides the squared deviations by the window size, not one less. For example,
                // closes 1, 2, 3 with average 2 give sqrt(2/3) ≈ 0.816.
                for (int j = i - param0 + 1; j <= i; j++) {
                    sum2 += Math.pow(data.get(j).getClosePrice() - avg, 2);
                }
                stdDev = Math.sqrt(sum2 / param0);

            } else {

                avg = sum / (i + 1);

                // 求平均数和标准差
                double sum2 = 0;
                for (int j = 0; j <= i; j++) {
                    sum2 += Math.pow(data.get(j).getClosePrice() - avg, 2);
                }
                stdDev = Math.sqrt(sum2 / (i + 1));
            }

            // 中轨取上一根K线的均值，第一根K线取自身均值
            if (i <= 0) {
                mid = avg;
            }

            //计算BOLL值
            double top = mid + (param1 * stdDev);
            double bottom = mid - (param1 * stdDev);

            KLineEntity entity = lines[i];

            if (entity == null) {

                lines[i] = new KLineEntity();
                entity = lines[i];
            }

            //设置BOLL值
            if (!entity.isBOLLValid()) {

                // The entity's list is cleared, then top, mid and bottom are stored at indices
                // 0, 1 and 2.
                ArrayList<Double> list = entity.getBOLLIndex();
                list.clear();
                list.add(0,top);
                list.add(1,mid);
                list.add(2,bottom);

                // Bars before param0 still receive bands but stay invalid, so a later call
                // recomputes them.
                if(i >= param0) {
                    entity.setBOLLValid(true);
                }
            }

            // Set after the bands are built, so the next bar centres on this bar's average. For
            // example, averages of 10 then 11 give the second bar a mid of 10.
            mid = avg;
        }

        return 0;
    }
}
