/*
 * Draws the SAR indicator on the K-line main chart. For each bar, drawTranslated puts a small
 * filled oval at the y position of the SAR value. It uses the price-down colour when SAR is at or
 * above the bar's high and the price-up colour when SAR is at or below the bar's low. drawTopValue
 * writes the parameter text and the SAR value of the selected bar. getMaxValue and getMinValue
 * widen the bar's high-low range to include a valid SAR value, so the vertical scale keeps the
 * dots in view. Both paint colours are read from skin resources once, in the constructor.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

import java.util.Locale;

import skin.support.content.res.SkinCompatResources;

/**
 * SAR各线绘制
 */
public class SARDraw extends BaseDrawInfo implements IKLineDraw{

    private static final String TAG = "SARDraw";
    /**
     * Paint for dots at or below the bar's low; its colour is the skin's price-up colour, set in
     * the constructor.
     */
    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for dots at or above the bar's high; its colour is the skin's price-down colour.
     */
    private Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SARDraw(Context context){
        mRedPaint.setColor(SkinCompatResources.getColor(context, R.color.es_priceUpColor));
        mGreenPaint.setColor(SkinCompatResources.getColor(context, R.color.es_priceDownColor));
    }

    @Override
    public void drawTranslated(float lastX, float currX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {

        KLineEntity currPoint = view.getAdapterKLineEntity(position);
        HisQuoteData currHisData = view.getAdapterHisQuoteData(position);

        // Returns without drawing, after logging a warning, if the entity or the history bar is
        // missing or SAR has not been marked valid for this bar.
        if (currPoint == null || !currPoint.isSARValid() || currHisData == null) {
            EsLog.w(TAG, "drawTranslated currPoint is invalid, return");
            return;
        }

        // The oval spans 2 * mCandleWidth horizontally around currX, and its height is that width
        // times view.getScaleX(). For example, mCandleWidth 3 and scaleX 1.5 give an oval 6 wide
        // and 9 tall, centred on the SAR price.
        float offset = mCandleWidth * view.getScaleX();
        float left = currX - mCandleWidth;
        float top = (float) view.getMainY(currPoint.getSARIndex()) - offset;
        float right = currX + mCandleWidth;
        float bottom = (float) view.getMainY(currPoint.getSARIndex()) + offset;

        RectF rectF = new RectF(left, top, right, bottom);

        // A SAR value strictly between the bar's low and high matches neither branch, so no dot is
        // drawn for that bar.
        if (currPoint.getSARIndex() >= currHisData.getHighPrice()) {
            canvas.drawOval(rectF, mGreenPaint);
        } else if (currPoint.getSARIndex() <= currHisData.getLowPrice()) {
            canvas.drawOval(rectF, mRedPaint);
        }
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int position,
                             float startX, float lastBaseline) {

        KLineEntity point = view.getAdapterKLineEntity(position);

        // Shows 0.00 when the entity is missing or its SAR is not valid.
        double sarIndex = 0;

        if (point != null && point.isSARValid()) {
            sarIndex = point.getSARIndex();
        }

        EsKLineData klineData = EsKLineData.getInstance();
        String paramText = getParamsString("SAR", klineData.getParamsOfKey("SAR"));
        // Two decimals with a dot separator fixed by Locale.CHINA. For example, 3.456 becomes
        // "SAR:3.46" followed by three spaces of padding.
        String sar = "SAR:" + String.format(Locale.CHINA, "%.2f", sarIndex) + "   ";

        canvas.drawText(paramText + sar, startX, lastBaseline, mMinPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity newPoint) {

        // Missing input gives 0 instead of a price.
        if (data == null || newPoint == null) {
            return 0;
        }

        // Starts from the bar's high so the candle itself fits, then lets a valid SAR extend the
        // range. For example, high 105 and SAR 107 give 107.
        double maxValue = data.getHighPrice();

        if (newPoint.isSARValid()) {
            maxValue = Math.max(maxValue, newPoint.getSARIndex());
        }

        return maxValue;
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity newPoint) {

        if (data == null || newPoint == null) {
            return 0;
        }

        // Mirror of getMaxValue. For example, low 95 and a valid SAR of 93 give 93, while an
        // invalid SAR leaves 95.
        double minValue = data.getLowPrice();

        if (newPoint.isSARValid()) {
            minValue = Math.min(minValue, newPoint.getSARIndex());
        }

        return minValue;
    }
}
