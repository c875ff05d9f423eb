/*
 * Computes K, D and J for each bar. RSV places the close within the lowest low and highest high of
 * the last param0 bars. K smooths RSV with weight 1/param1, D smooths K with weight 1/param2, and
 * J = 3K − 2D. K and D carry from bar to bar and are seeded at 50 on the first bar, while minList
 * and maxList hold the window's lows and highs. Each bar's KDJ list is replaced on every call, and
 * bars become valid from index param0 − 1. It returns -1 on null input, -2 unless there are three
 * parameters and at least one bar, and -3 for bad parameter values.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KDJCategory implements ICategory {

    @Override
    public int calIndicators(Core core, List<HisQuoteData> data,
                             KLineEntity[] lines, List<KLineParam> params) {

        if (data == null || lines == null || params == null){

            return -1;
        }

        int paramCount = params.size();
        int size = data.size();

        if (paramCount != 3 || size == 0) {

            return -2;
        }

        int param0 = params.get(0).getValue();
        int param1 = params.get(1).getValue();
        int param2 = params.get(2).getValue();

        // param1 and param2 are divisors below and param0 is the window length, so zero returns -3.
        if(param0 <= 0 || param1 == 0 || param2 == 0){

           return -3;
        }

        // K、D、J
        double K = 0, D = 0, J = 0;
        // Sliding windows of lows and highs; after bar param0 − 1, the oldest entry is removed
        // each bar so each list holds param0 values.
        List<Double> minList = new ArrayList<>();
        List<Double> maxList = new ArrayList<>();

        for (int i = 0; i < size; i++) {

            // 计算KDJ值
            KLineEntity entity = lines[i];

            if (null == entity){
                entity = new KLineEntity();
                lines[i] = entity;
            }

            // 取得当天的最高价、最低价、收盘价
            double high = data.get(i).getHighPrice();
            double low = data.get(i).getLowPrice();
            double close = data.get(i).getClosePrice();

            // 加入List接口对象中
            minList.add(low);
            maxList.add(high);

            // 计算出最低价和最高价的区间范围
            if (i > (param0 - 1)) {
                // Removes only the first element, which is the bar leaving the window.
                minList.subList(0, 1).clear();
                maxList.subList(0, 1).clear();
            }

            // 根据区间范围求出最低值和最高值
            double lowest = Collections.min(minList);
            double highest = Collections.max(maxList);

            // 根据计算的最低值和最高值来求出RSV
            double RSV;
            // A flat window would divide by zero, so RSV is set to 0 instead.
            if (highest == lowest) {
                RSV = 0;
            } else {
                // For example, lowest 10, highest 20 and close 15 give an RSV of 50.
                RSV = (close - lowest) / (highest - lowest) * 100;
            }

            // 第一根K线时，K、D初始值为50
            if (i == 0) {
                K = 50;
            }
            // For example, param1 3, previous K 50 and RSV 80 give (80 + 100) / 3 = 60.
            K = (RSV + K * (param1 - 1)) / param1;

            if (i == 0) {
                D = 50;
            }

            // For example, param2 3, previous D 50 and K 60 give D ≈ 53.33, and then J = 180 −
            // 106.67 ≈ 73.33.
            D = (D * (param2 - 1) + K) / param2;
            J = 3 * K - 2 * D;

            // 保存KDJ值到对象的List中
            ArrayList<Double> kdj = new ArrayList<>();
            kdj.add(K);
            kdj.add(D);
            kdj.add(J);
            entity.setKDJIndex(kdj);

            // For example, param0 9 makes bars valid from index 8, the first bar with a full
            // window.
            if(!entity.isKDJValid() && (i >= param0 - 1)){
                entity.setKDJValid(true);
            }
        }

        return 0;
    }
}
