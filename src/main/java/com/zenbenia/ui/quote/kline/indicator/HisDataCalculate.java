/*
 * Reruns indicator calculations over historical bars. The two-argument form reads the three
 * currently selected indicator keys (main, volume and child chart) from the EsKLineData singleton
 * and calls the three-argument form once per key. That form maps a key string to an ICategory
 * implementation and passes it to a new Indicators object with the data, the entity array and the
 * parameter list stored for that key. It then logs the data size, the key and ret. Every key
 * writes into the same KLineEntity objects, so the selected indicators accumulate on each bar.
 */
package com.zenbenia.ui.quote.kline.indicator;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;

import java.util.List;

/**
 * 历史数据计算类
 */
public class HisDataCalculate {

    private final static String TAG = "HisDataCalculate";

    /**
     * 再次指标计算
     *
     * @param data 历史数据
     * @param array K线数据数组
     */
    public static void calculateData(List<HisQuoteData> data, KLineEntity[] array){

        // The keys are read at call time, so a changed indicator selection takes effect on the
        // next call.
        EsKLineData klineData = EsKLineData.getInstance();

        String mainKey  = klineData.getMainParamsKey();
        String volKey = klineData.getVolumeParamsKey();
        String childKey = klineData.getChildParamsKey();

        // Runs in the order main, volume, child; each key is computed independently into the same
        // array.
        calculateData(data,array,mainKey);
        calculateData(data,array,volKey);
        calculateData(data,array,childKey);
    }

    /**
     * 再次指标计算
     *
     * @param data 历史数据
     * @param array K线数据数组
     * @param key 指标
     */
    public static void calculateData(List<HisQuoteData> data,
                                     KLineEntity[] array, String key) {

        // Categories index lines[i] for every bar of data, so the two must have equal length;
        // empty or mismatched input returns without logging.
        if (data == null || data.size() == 0 || array == null ||
                data.size() != array.length){
            return;
        }

        int ret = 0;
        // A new Indicators object is used on each call, and its category is set before
        // calIndicator runs.
        Indicators ind = new Indicators();

        // Matching is by exact, case-sensitive string, so a key with no case only reaches the log
        // line.
        switch (key) {

            case "MA":

                ind.setICategory(new MACategory());
                ret = ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            // The categories check their own parameter counts: EMA needs at least one, CCI one,
            // BOLL two, BIAS and KDJ three, and BBI four; otherwise they return -2 without
            // writing.
            case "EMA":

                ind.setICategory(new EMACategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "BOLL":

                ind.setICategory(new BOLLCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "SAR":

                ind.setICategory(new SARCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "BBI":

                ind.setICategory(new BBICategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "CCI":

                ind.setICategory(new CCICategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "MACD":

                ind.setICategory(new MACDCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "RSI":

                ind.setICategory(new RSICategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "KDJ":

                ind.setICategory(new KDJCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "WR":

                ind.setICategory(new WRCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "BIAS":

                ind.setICategory(new BIASCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "TRIX":

                ind.setICategory(new TRIXCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "MTM":

                ind.setICategory(new MTMCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            case "PSY":

                ind.setICategory(new PSYCategory());
                ind.calIndicator(data,array,
                        EsKLineData.getInstance().getParamsOfKey(key));
                break;

            default:
                break;
        }

        // Written for every non-empty, length-matched call, including keys that matched no case.
        EsLog.d(TAG,"data size = " + data.size() + ", key = " + key + ", ret = " + ret);
    }
}
