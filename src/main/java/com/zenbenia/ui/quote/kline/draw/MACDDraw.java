/*
 * Draws the MACD sub-chart one bar at a time. Each bar gets a vertical histogram bar for its third
 * MACD value and two lines that join its first and second values to the previous bar. A legend row
 * shows the current values. The view calls drawTranslated for each visible position and
 * drawTopValue for the legend, while getMaxValue and getMinValue give it the value range of an
 * entry. Paints other than the two bar colours, and the parameter prefix, come from BaseDrawInfo.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

import java.util.Collections;
import java.util.Locale;

import skin.support.content.res.SkinCompatResources;

public class MACDDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "MACDDraw";

    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Base histogram stroke width, read from the x4 dimension. drawMACD narrows it when the view
     * is zoomed in.
     */
    private float mCandleLineWidth;

    MACDDraw(Context context) {
        mRedPaint.setColor(SkinCompatResources.getColor(context, R.color.es_priceUpColor));
        mGreenPaint.setColor(SkinCompatResources.getColor(context, R.color.es_priceDownColor));
        mCandleLineWidth = context.getResources().getDimension(R.dimen.x4);
    }

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        if (curPoint == null || !curPoint.isMACDValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        // The histogram bar is drawn before the position check, so position 0 still gets its bar,
        // as does a bar whose previous entry is unusable.
        drawMACD(canvas, view, curX, curPoint.getMACDIndex().get(2));
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        // The two lines are joined only when the previous entry exists and is valid and this bar
        // isn't the view's start index. Otherwise only this position's bar is drawn.
        if(lastPoint != null && lastPoint.isMACDValid() && position != view.getStartIndex()) {
            view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getMACDIndex().get(0), curX, curPoint.getMACDIndex().get(0));
            view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getMACDIndex().get(1), curX, curPoint.getMACDIndex().get(1));
        } else {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(currentPosition);
        // Defaults of 0 keep the legend showing 0.00 for a missing or invalid entry instead of
        // dropping it.
        double dif = 0; double dea = 0; double macd = 0;
        if(point != null && point.isMACDValid()) {
            dif = point.getMACDIndex().get(0);
            dea = point.getMACDIndex().get(1);
            macd = point.getMACDIndex().get(2);
        }

        String formatStr = getParamsString("MACD", EsKLineData.getInstance().getParamsOfKey("MACD"));
        // Each segment ends in three spaces, and x moves on by that segment's measured width, so
        // the three labels sit side by side in their own paints. Only the first label carries the
        // parameter prefix.
        String difValue = formatStr + "DIF:" + String.format(Locale.CHINA, "%.2f", dif) + "   ";
        canvas.drawText(difValue, x, y, mMinPaint);
        x += mMinPaint.measureText(difValue);
        String deaValue = "DEA:" + String.format(Locale.CHINA, "%.2f", dea) + "   ";
        canvas.drawText(deaValue, x, y, mMidPaint);
        x += mMidPaint.measureText(deaValue);
        String macdValue = "MACD:" + String.format(Locale.CHINA, "%.2f", macd) + "   ";
        canvas.drawText(macdValue, x, y, mMaxPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        // The range covers every value in the MACD list, and 0 is returned for a null or empty
        // list. isMACDValid isn't consulted here.
        if(entity != null && entity.getMACDIndex() != null && entity.getMACDIndex().size() != 0) {
            return Collections.max(entity.getMACDIndex());
        }
        return 0;
    }

    @Override
    public double getMinValue(HisQuoteData curPoint, KLineEntity entity) {
        if(entity != null && entity.getMACDIndex() != null && entity.getMACDIndex().size() != 0) {
            return Collections.min(entity.getMACDIndex());
        }
        return 0;
    }

    private void drawMACD(Canvas canvas, EsKLineDayView view, float curX, double curMACD) {
        float macdY = (float) view.getChildY(curMACD);
        float zeroY = (float) view.getChildBaseY();

        float strokeWidth;
        // Below scale 1 the base width is used. At or above it the width is divided by the scale,
        // so a base of 4 at scaleX 2 gives 2.
        if(view.getScaleX() < 1) {
            strokeWidth = mCandleLineWidth;
        }
        else {
            strokeWidth = mCandleLineWidth / view.getScaleX();
        }

        // Only a strictly positive value uses the up colour; zero and negative values use the down
        // colour.
        if (curMACD > 0) {
            mRedPaint.setStrokeWidth(strokeWidth);
            canvas.drawLine(curX, macdY, curX, zeroY, mRedPaint);
        } else {
            mGreenPaint.setStrokeWidth(strokeWidth);
            canvas.drawLine(curX, zeroY, curX, macdY, mGreenPaint);
        }

        // A short dashed segment at the zero level spans one candle width on each side of the bar.
        view.drawGridDashLine(canvas, curX - mCandleWidth, zeroY, curX + mCandleWidth, zeroY);
    }
}
