/*
 * Draws the CCI indicator as one line in the sub-chart, joining each bar's CCI value to the
 * previous bar's. It also writes the indicator's parameters and the current CCI value across the
 * top, and gives the view the bar's CCI as both the top and the bottom of the value range. Bars
 * come from the view's adapter, and each method checks that the entity exists and that its CCI is
 * valid before reading it. Drawing and the range both use mMinPaint and the same single value.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

import java.util.Locale;

/**
 * Draws the CCI sub-chart: one line.
 */
public class CCIDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "CCIDraw";

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        // The first bar has no earlier bar, so it gets no segment.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        // If either end is missing or not yet valid, the whole segment is skipped rather than
        // drawn to a default value.
        if (lastPoint == null || curPoint == null || !lastPoint.isCCIValid() || !curPoint.isCCIValid()) {
            EsLog.w(TAG, "drawTranslated data is invalid, return");
            return;
        }

        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getCCIIndex(), curX, curPoint.getCCIIndex());
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int position, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        // A missing or invalid bar shows "0.00" instead of leaving the label out.
        double cci = 0;
        if (point != null && point.isCCIValid()) {
            cci = point.getCCIIndex();
        }
        String paramText = getParamsString("CCI", EsKLineData.getInstance().getParamsOfKey("CCI"));
        canvas.drawText(paramText + "CCI:" + String.format(Locale.CHINA, "%.2f", cci) + "   ", x, y, mMinPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        // The one CCI value serves as both max and min. A missing or invalid bar gives 0 to both.
        return entity != null && entity.isCCIValid() ? entity.getCCIIndex() : 0;
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        return entity != null && entity.isCCIValid() ? entity.getCCIIndex() : 0;
    }
}
