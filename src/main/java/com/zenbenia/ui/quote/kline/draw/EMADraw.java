/*
 * Draws up to three EMA lines on the main chart, one per configured parameter, with their header
 * values, and widens each bar's price range to include every EMA stored for it. The parameter list
 * is copied from EsKLineData once, at construction. Each EMA value is looked up in the entity's
 * SparseArray by the parameter's index, so parameter i pairs with value key i and with paint i.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

import java.util.ArrayList;
import java.util.Locale;

public class EMADraw extends BaseDrawInfo implements IKLineDraw {

    /**
     * 类名
     */
    private static final String TAG = "EMADraw";

    /**
     * EMA图的参数
     */
    private ArrayList<KLineParam> mParams;
    /**
     * EMA图的参数颜色
     */
    private ArrayList<Paint> mPaints;

    /**
     * addAll copies the current list, so later changes to the shared EMA parameters are not seen
     * by this drawer. The paint order fixes the colours: the first parameter uses the min paint,
     * the second the mid paint and the third the max paint.
     */
    EMADraw() {
        mParams = new ArrayList<>();
        mParams.addAll(EsKLineData.getInstance().getParamsOfKey("EMA"));
        mPaints = new ArrayList<>();
        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
    }

    @Override
    public void drawTranslated(float lastX, float currentX, @NonNull Canvas canvas,
            @NonNull EsKLineDayView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity currentPoint = view.getAdapterKLineEntity(position);
        // 数据合法性验证
        if (lastPoint == null || currentPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }
        SparseArray<Double> lastEMAIndex = lastPoint.getEMAIndex();
        SparseArray<Double> currentEMAIndex = currentPoint.getEMAIndex();
        // With more than three parameters no lines are drawn at all, rather than only the first
        // three.
        if (mParams.size() <= mPaints.size()) { // 若设置的指标参数超过指定数量,则不绘制指标线
            for (int index = 0; index < mParams.size(); ++index) {
                if (lastEMAIndex.indexOfKey(index) < 0 || currentEMAIndex.indexOfKey(index) < 0) {
                    continue;
                }
                double lastEMA = lastEMAIndex.get(index);
                double currentEMA = currentEMAIndex.get(index);
                view.drawMainLine(canvas, mPaints.get(index), lastX, lastEMA, currentX, currentEMA);
            }
        }
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int position, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        if (point == null) {
            EsLog.w(TAG, "drawTopValue data is invalid, return");
            return;
        }

        double emaValue;
        String text = "";
        text += getParamsString("EMA", mParams);
        SparseArray<Double> emaIndex = point.getEMAIndex();
        // Labels stop at three even when more parameters exist, whereas drawTranslated then draws
        // no lines.
        for (int i = 0; i < mParams.size() && i < mPaints.size(); ++i) {
            // Reset on each pass so that a missing key shows 0.00 instead of the previous line's
            // value.
            emaValue = 0;
            if (emaIndex.indexOfKey(i) >= 0) {
                emaValue = emaIndex.get(i);
            }
            text += mParams.get(i).getName() + ":" + String.format(Locale.CHINA, "%.2f", emaValue) + "   ";
            canvas.drawText(text, x, y, mPaints.get(i));
            // Measuring with the min paint works for every label because setTextSize gives all
            // paints the same size.
            x += mMinPaint.measureText(text);
            // Cleared so that only the first label carries the EMA(...) prefix.
            text = "";
        }
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        if (data == null || entity == null) {
            return 0.0;
        }
        double max = data.getHighPrice();
        SparseArray<Double> emaIndex = entity.getEMAIndex();
        // valueAt walks every stored value, including keys beyond the parameter count; e.g. high
        // 10.5 with EMAs 10.2 and 10.9 gives 10.9.
        for (int i = 0; i < emaIndex.size(); ++i) {
            max = Math.max(max, emaIndex.valueAt(i));
        }
        return max;
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (data == null || entity == null) {
            return 0.0;
        }
        double min = data.getLowPrice();
        SparseArray<Double> emaIndex = entity.getEMAIndex();
        for (int i = 0; i < emaIndex.size(); ++i) {
            min = Math.min(min, emaIndex.valueAt(i));
        }
        return min;
    }
}
