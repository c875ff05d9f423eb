/*
 * Draws the PSY sub-chart as two lines that join each bar's first and second PSY values to the
 * previous bar, plus a legend row of the current values. The view calls drawTranslated for each
 * position and drawTopValue for the legend. getMaxValue and getMinValue give the range of an
 * entry's PSY list. Paints and the parameter prefix come from BaseDrawInfo.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

import java.util.Collections;
import java.util.Locale;

public class PSYDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "PSYDraw";

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        // Nothing is drawn for the first position, because there is no earlier bar to join.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        // An invalid current entry draws nothing, since there is no histogram here.
        if (curPoint == null || !curPoint.isPSYValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        // A missing or invalid previous entry leaves this bar's segments undrawn, but the next bar
        // can still join from this one.
        if(lastPoint != null && lastPoint.isPSYValid()) {
            view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getPSYIndex().get(0),
                    curX, curPoint.getPSYIndex().get(0));
            view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getPSYIndex().get(1),
                    curX, curPoint.getPSYIndex().get(1));
        } else {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(currentPosition);
        // Defaults of 0 show 0.00 in the legend for a missing or invalid entry.
        double psy = 0; double psyma = 0;
        if(point != null && point.isPSYValid()) {
            psy = point.getPSYIndex().get(0);
            psyma = point.getPSYIndex().get(1);
        }
        String str = getParamsString("PSY", EsKLineData.getInstance().getParamsOfKey("PSY"));
        // The first label carries the parameter prefix, and x moves on by its measured width
        // before the second label.
        String psyName = str + "PSY:" + String.format(Locale.CHINA, "%.2f", psy) + "   ";
        canvas.drawText(psyName, x, y, mMinPaint);
        x += mMinPaint.measureText(psyName);
        String psyMaName = "PSYMA:" + String.format(Locale.CHINA, "%.2f", psyma) + "   ";
        canvas.drawText(psyMaName, x, y, mMidPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        // Uses every value in the PSY list; a missing or invalid entry gives 0.
        if(entity != null && entity.isPSYValid()) {
            return Collections.max(entity.getPSYIndex());
        }
        return 0;
    }

    @Override
    public double getMinValue(HisQuoteData curPoint, KLineEntity entity) {
        if(entity != null && entity.isPSYValid()) {
            return Collections.min(entity.getPSYIndex());
        }
        return 0;
    }
}
