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

/**
 * Draws the BIAS sub-chart: BIAS1, BIAS2, BIAS3 (index 0..2 of the BIAS list).
 */
public class BIASDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "BIASDraw";

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        if (curPoint == null || !curPoint.isBIASValid() || lastPoint == null || !lastPoint.isBIASValid()) {
            EsLog.w(TAG, "drawTranslated point is invalid, return");
            return;
        }

        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getBIASIndex().get(0),
                curX, curPoint.getBIASIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getBIASIndex().get(1),
                curX, curPoint.getBIASIndex().get(1));
        view.drawChildLine(canvas, mMaxPaint, lastX, lastPoint.getBIASIndex().get(2),
                curX, curPoint.getBIASIndex().get(2));
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(currentPosition);
        boolean valid = point != null && point.isBIASValid();
        String text = getParamsString("BIAS", EsKLineData.getInstance().getParamsOfKey("BIAS"));
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);
        text = "BIAS1:" + String.format(Locale.CHINA, "%.2f", valid ? point.getBIASIndex().get(0) : 0) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);
        text = "BIAS2:" + String.format(Locale.CHINA, "%.2f", valid ? point.getBIASIndex().get(1) : 0) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
        x += mMidPaint.measureText(text);
        text = "BIAS3:" + String.format(Locale.CHINA, "%.2f", valid ? point.getBIASIndex().get(2) : 0) + "   ";
        canvas.drawText(text, x, y, mMaxPaint);
        x += mMaxPaint.measureText(text);
    }

    @Override
    public double getMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        if (entity != null && entity.isBIASValid()) {
            return Collections.max(entity.getBIASIndex());
        }
        return 0;
    }

    @Override
    public double getMinValue(HisQuoteData curPoint, KLineEntity entity) {
        if (entity != null && entity.isBIASValid()) {
            return Collections.min(entity.getBIASIndex());
        }
        return 0;
    }
}
