/*
 * Draws the RSI indicator as up to three lines, with keys 0, 1 and 2 of the bar's RSI SparseArray
 * drawn in the min, mid and max paints. Unlike the list-based indicators, each key is checked on
 * its own, so one missing value drops only that line's segment. The top text takes its line names
 * from the RSI parameters held in EsKLineData, so there is one label per parameter, up to three.
 * For the view's range, the max starts from 0 while the min starts from the first stored value, so
 * the two bounds behave differently.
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

/**
 * Draws the RSI sub-chart: one line per parameter, read from keys 0..2 of the RSI array. A key that
 * is missing at either end leaves out only that line's segment.
 */
public class RSIDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "RSIDraw";

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        if (curPoint == null || lastPoint == null) {
            EsLog.w(TAG, "drawTranslated point is null, return");
            return;
        }

        SparseArray<Double> last = lastPoint.getRSIIndex();
        SparseArray<Double> cur = curPoint.getRSIIndex();
        // The key must be present in both bars. Otherwise this line's segment is left out while
        // the other lines are still drawn.
        if (last.indexOfKey(0) >= 0 && cur.indexOfKey(0) >= 0) {
            view.drawChildLine(canvas, mMinPaint, lastX, last.get(0), curX, cur.get(0));
        }
        if (last.indexOfKey(1) >= 0 && cur.indexOfKey(1) >= 0) {
            view.drawChildLine(canvas, mMidPaint, lastX, last.get(1), curX, cur.get(1));
        }
        if (last.indexOfKey(2) >= 0 && cur.indexOfKey(2) >= 0) {
            view.drawChildLine(canvas, mMaxPaint, lastX, last.get(2), curX, cur.get(2));
        }
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(currentPosition);
        ArrayList<KLineParam> params = EsKLineData.getInstance().getParamsOfKey("RSI");
        String text = getParamsString("RSI", params);
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);
        Paint[] paints = {mMinPaint, mMidPaint, mMaxPaint};
        // The number of labels is the smaller of the parameter count and three paints. For
        // example, two parameters give two labels in the min and mid paints.
        for (int i = 0; i < params.size() && i < paints.length; i++) {
            double value = 0;
            // A missing entity or a missing key shows 0.00 for that label.
            if (point != null && point.getRSIIndex().indexOfKey(i) >= 0) {
                value = point.getRSIIndex().get(i);
            }
            text = params.get(i).getName() + ":" + String.format(Locale.CHINA, "%.2f", value) + "   ";
            canvas.drawText(text, x, y, paints[i]);
            x += paints[i].measureText(text);
        }
    }

    @Override
    public double getMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        // Because max starts at 0, the result is never below 0. An entity with no stored values
        // gives 0.
        double max = 0;
        if (entity != null) {
            SparseArray<Double> rsi = entity.getRSIIndex();
            for (int i = 0; i < rsi.size(); i++) {
                max = Math.max(max, rsi.valueAt(i));
            }
        }
        return max;
    }

    @Override
    public double getMinValue(HisQuoteData curPoint, KLineEntity entity) {
        double min = 0;
        if (entity != null) {
            SparseArray<Double> rsi = entity.getRSIIndex();
            for (int i = 0; i < rsi.size(); i++) {
                // The min is seeded from the first stored value, not from 0. For example, values
                // 40 and 60 give a min of 40 while the max gives 60.
                min = i == 0 ? rsi.valueAt(i) : Math.min(min, rsi.valueAt(i));
            }
        }
        return min;
    }
}
