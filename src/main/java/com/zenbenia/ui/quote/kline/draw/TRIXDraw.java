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
 * Draws the TRIX sub-chart: TRIX, MATRIX (index 0..1 of the TRIX list).
 */
public class TRIXDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "TRIXDraw";

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        if (curPoint == null || !curPoint.isTRIXValid() || lastPoint == null || !lastPoint.isTRIXValid()) {
            EsLog.w(TAG, "drawTranslated point is invalid, return");
            return;
        }

        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getTRIXIndex().get(0),
                curX, curPoint.getTRIXIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getTRIXIndex().get(1),
                curX, curPoint.getTRIXIndex().get(1));
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(currentPosition);
        boolean valid = point != null && point.isTRIXValid();
        String text = getParamsString("TRIX", EsKLineData.getInstance().getParamsOfKey("TRIX"));
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);
        text = "TRIX:" + String.format(Locale.CHINA, "%.2f", valid ? point.getTRIXIndex().get(0) : 0) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);
        text = "MATRIX:" + String.format(Locale.CHINA, "%.2f", valid ? point.getTRIXIndex().get(1) : 0) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
        x += mMidPaint.measureText(text);
    }

    @Override
    public double getMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        if (entity != null && entity.isTRIXValid()) {
            return Collections.max(entity.getTRIXIndex());
        }
        return 0;
    }

    @Override
    public double getMinValue(HisQuoteData curPoint, KLineEntity entity) {
        if (entity != null && entity.isTRIXValid()) {
            return Collections.min(entity.getTRIXIndex());
        }
        return 0;
    }
}
