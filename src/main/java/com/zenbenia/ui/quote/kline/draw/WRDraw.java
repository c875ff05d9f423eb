/*
 * Draws the WR indicator as a line in the child chart. Each drawTranslated call joins the previous
 * bar's WR value to the current bar's through view.drawChildLine, so it needs the bar at position
 * - 1 and draws nothing for the first bar. drawTopValue writes the parameter text and the current
 * WR value. getMaxValue and getMinValue return the bar's WR value as both bounds of the child
 * chart's range.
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
 * WR 各线绘制
 */
public class WRDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "WRDraw";

    @Override
    public void drawTranslated(float lastX, float currX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {

        // The first bar has no earlier point to draw a segment from.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity currPoint = view.getAdapterKLineEntity(position);

        if (lastPoint == null || currPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        // Both ends of a segment must hold computed WR values; an invalid bar on either side
        // leaves a gap in the line.
        if (!lastPoint.isWRValid() || !currPoint.isWRValid()) {
            EsLog.w(TAG, "drawTranslated data is invalid, return");
            return;
        }

        //画WR线
        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getWRIndex(),
                currX, currPoint.getWRIndex());
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int position,
                             float startX, float lastBaseline) {

        KLineEntity point = view.getAdapterKLineEntity(position);

        // Only a missing entity falls back to 0; the stored WR value is shown whether or not
        // isWRValid is set.
        double wrIndex = 0;

        if (point != null) {
            wrIndex = point.getWRIndex();
        }

        EsKLineData klineData = EsKLineData.getInstance();
        String paramText = getParamsString("WR", klineData.getParamsOfKey("WR"));
        String wr = "WR:" + String.format(Locale.CHINA, "%.2f", wrIndex) + "   ";

        canvas.drawText(paramText + wr, startX, lastBaseline, mMinPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity newPoint) {
        // Both bounds are the single WR value of this bar; the history bar is not used.
        return newPoint.getWRIndex();
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity newPoint) {
        return newPoint.getWRIndex();
    }
}
