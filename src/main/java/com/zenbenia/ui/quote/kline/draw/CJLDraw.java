/*
 * Draws the volume chart: one bar per K-line entry, styled by whether the bar closed below its
 * open, plus a line joining each bar's position value to the previous one. Values come from the
 * view's HisQuoteData rather than from indicator entities. The range methods split the two series:
 * getMaxValue and getMinValue report volume for the bar scale, while getSubMaxValue and
 * getSubMinValue report position for the line's scale. drawTopValue writes the current bar's
 * volume and position as whole numbers.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

import java.math.BigInteger;
import java.util.Locale;

import skin.support.content.res.SkinCompatResources;

public class CJLDraw extends BaseDrawInfo implements IKLineDraw {

    /**
     * 类名
     */
    private static final String TAG = "CJLDraw";

    /**
     * These are dedicated bar paints; the factory's setDrawStyle only recolours the inherited
     * paints, so these keep the skin's rise and fall colours.
     */
    private Paint     mRedPaint;
    private Paint     mGreenPaint;
    private float     mCandleLineWidth;

    /**
     * Takes colours and sizes from resources: bars use the skin's rise and fall colours, the
     * hollow outline width comes from dimension x4 and the bar width comes from x10.
     */
    CJLDraw(Context context) {
        mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRedPaint.setColor(SkinCompatResources.getColor(context, R.color.es_priceUpColor));
        mGreenPaint.setColor(SkinCompatResources.getColor(context, R.color.es_priceDownColor));
        mCandleLineWidth = context.getResources().getDimension(R.dimen.x4);
        mRedPaint.setStrokeWidth(mCandleLineWidth);
        mGreenPaint.setStrokeWidth(mCandleLineWidth);
        setCandleWidth(context.getResources().getDimension(R.dimen.x10));
    }

    @Override
    public void drawTranslated(float lastX, float currentX, @NonNull Canvas canvas,
            @NonNull EsKLineDayView view, int position) {
        HisQuoteData currentData = view.getAdapterHisQuoteData(position);
        if (currentData == null) {
            EsLog.w(TAG, "drawTranslated currentPoint is null, return");
            return;
        }
        // The bar is drawn before the position check, so the first bar still appears even though
        // it has no line segment.
        drawVolume(canvas, view, currentX, currentData.getVolume(),
                currentData.getClosePrice(), currentData.getOpenPrice());
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }
        HisQuoteData lastData = view.getAdapterHisQuoteData(position - 1);
        if (lastData == null) {
            EsLog.w(TAG, "drawTranslated currentPoint is null, return");
            return;
        }
        // Uses the mid paint and the view's volume-line mapping to join the previous position to
        // the current one.
        view.drawVolumeLine(canvas, mMidPaint, lastX,
                lastData.getPosition().doubleValue(), currentX, currentData.getPosition().doubleValue());
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int position, float x, float y) {
        HisQuoteData currentHisQuoteData = view.getAdapterHisQuoteData(position);
        // With no data, both numbers show as 0.
        long volume = 0;
        long positionValue = 0;
        if (currentHisQuoteData != null) {
            volume = currentHisQuoteData.getVolume().longValue();
            positionValue = currentHisQuoteData.getPosition().longValue();
        }
        // Formatted with the device locale, unlike the two-decimal price labels, which use
        // Locale.CHINA.
        String volText = "Vol:" + String.format(Locale.getDefault(), "%d", volume) + "   ";
        canvas.drawText(volText, x, y, mMinPaint);
        x += mMinPaint.measureText(volText);

        String posText = " POS:" + String.format(Locale.getDefault(), "%d", positionValue);
        canvas.drawText(posText, x, y, mMidPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        if (data == null) {
            return 0.0;
        }
        // Both bounds are the bar's own volume; the BigInteger is narrowed to long before it is
        // widened to double.
        return data.getVolume().longValue();
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (data == null) {
            return 0.0;
        }
        return data.getVolume().longValue();
    }

    @Override
    public double getSubMaxValue(HisQuoteData data, KLineEntity entity) {
        if (data == null) {
            return 0.0;
        }
        // The sub-range is the bar's position value, which the line drawn by drawTranslated uses.
        return data.getPosition().doubleValue();
    }

    @Override
    public double getSubMinValue(HisQuoteData data, KLineEntity entity) {
        if (data == null) {
            return 0.0;
        }
        return data.getPosition().doubleValue();
    }

    /**
     * 画一柱成交量
     */
    private void drawVolume(Canvas canvas, EsKLineDayView view,
            float currentX, BigInteger volume, double closePrice, double openPrice) {
        // y is the bar top for this volume, and volumeBase is the baseline the bar grows from.
        float y = (float) view.getVolumeY(volume.doubleValue());
        float volumeBase = (float) view.getVolumeBaseY();
        float halfWidth = mCandleWidth / 2;
        // 在不放大的情况保持蜡烛线一定的宽度
        float candleLineWidth = view.getScaleX() < 1 ? mCandleLineWidth :
                mCandleLineWidth / view.getScaleX();
        // A close below the open draws a solid bar in the fall colour whose stroke equals the full
        // candle width; an equal or higher close draws a hollow outline in the rise colour.
        if (openPrice > closePrice) {
            mGreenPaint.setStrokeWidth(halfWidth * 2);
            canvas.drawLine(currentX, volumeBase, currentX, y, mGreenPaint); // 画实心
        } else {
            // 空心的实现
            mRedPaint.setStrokeWidth(candleLineWidth);
            // The outline is three strokes (left side, top edge and right side), leaving the
            // baseline open.
            canvas.drawLine(currentX - halfWidth, y, currentX - halfWidth, volumeBase, mRedPaint);
            canvas.drawLine(currentX - halfWidth, y, currentX + halfWidth, y, mRedPaint);
            canvas.drawLine(currentX + halfWidth, y, currentX + halfWidth, volumeBase, mRedPaint);
        }
    }
}
