/*
 * Computes CCI with TA-Lib's Core.cci over the highs, lows and closes of every bar, using the
 * single parameter as the period. The output array is compact: outCCI[0] belongs to bar outBegIdx,
 * so bar i reads outCCI[i - outBegIdx]. Entities are created as needed and bars already valid are
 * left as they are. If the call does not return Success, nothing is written. The method returns -1
 * on null input, -2 unless there is exactly one parameter and at least one bar, and 0 otherwise.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.RetCode;

import java.util.List;

public class CCICategory  implements ICategory {

    @Override
    public int calIndicators(Core core, List<HisQuoteData> data,
                             KLineEntity[] lines, List<KLineParam> params) {

        if (data == null || lines == null || params == null){

            return -1;
        }

        int paramCount = params.size();
        int size = data.size();

        if (paramCount != 1 || 0 == size){

            return -2;
        }

        double[] inCloses = new double[size];
        double[] inHighs = new double[size];
        double[] inLows = new double[size];

        for (int i = 0; i < size; i++) {

            inCloses[i] = data.get(i).getClosePrice();
            inHighs[i] = data.get(i).getHighPrice();
            inLows[i] = data.get(i).getLowPrice();
        }

        double[] outCCI = new double[size];
        MInteger outBegIdx = new MInteger();
        MInteger outNBElement = new MInteger();
        outBegIdx.value = -1;
        outNBElement.value = -1;

        // The range 0 to size - 1 requests every bar; the library starts output only after its
        // lookback. For example, a period of 14 gives outBegIdx 13.
        RetCode code = core.cci(0, size - 1, inHighs, inLows, inCloses,
                params.get(0).getValue(), outBegIdx, outNBElement, outCCI);

        if (code.equals(RetCode.Success)) {

            for (int i = 0; i < size; i++) {

                KLineEntity entity = lines[i];

                if (null == entity) {
                    entity = new KLineEntity();
                    lines[i] = entity;
                }

                if(!entity.isCCIValid()) {

                    // Bars before outBegIdx, or past the last output, get 0 and stay invalid.
                    if (i < outBegIdx.value || i - outBegIdx.value >= outNBElement.value) {

                        entity.setCCIIndex(0);

                    } else {

                        // For example, with outBegIdx 13, bar 13 reads outCCI[0] and bar 20 reads
                        // outCCI[7].
                        entity.setCCIIndex(outCCI[i - outBegIdx.value]);
                        entity.setCCIValid(true);
                    }
                }
            }
        }

        return 0;
    }
}
