/*
 * Draws the BBI line on the main K-line chart and its header label, and reports the price range
 * each bar needs so that both the bar and its BBI value fit the chart. The view calls
 * drawTranslated once per bar to join the previous bar's BBI to the current one, and calls
 * drawTopValue for the header text. Both read entities through the view's adapter by position.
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

public class BBIDraw extends BaseDrawInfo implements IKLineDraw {

    /**
     * 类名
     */
    private static final String TAG = "BBIDraw";

    @Override
    public void drawTranslated(float lastX, float currentX, @NonNull Canvas canvas,
            @NonNull EsKLineDayView view, int position) {
        // Position 0 has no earlier bar to join a segment from, so nothing is drawn for it.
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
        // A segment needs both ends, so if either bar has no valid BBI the segment is skipped and
        // a gap is left.
        if (!lastPoint.isBBIValid() || !currentPoint.isBBIValid()) {
            EsLog.w(TAG, "drawTranslated data is invalid, return");
            return;
        }
        view.drawMainLine(canvas, mMinPaint, lastX, lastPoint.getBBIIndex(),
                currentX, currentPoint.getBBIIndex());
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view,
            int position, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        // A missing entity falls back to 0 and shows as 0.00; validity is not checked here, so the
        // header shows whatever getBBIIndex returns.
        double bbi = 0.0;
        if (point != null) {
            bbi = point.getBBIIndex();
        }
        String text = getParamsString("BBI", EsKLineData.getInstance().getParamsOfKey("BBI")) +
                "BBI:" + String.format(Locale.CHINA, "%.2f", bbi) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        if (data == null || entity == null) {
            return 0.0;
        }
        // Only a valid BBI widens the range; e.g. high 10.5 and BBI 10.8 give 10.8, while an
        // invalid BBI leaves 10.5.
        if (entity.isBBIValid()) {
            return Math.max(data.getHighPrice(), entity.getBBIIndex());
        } else {
            return data.getHighPrice();
        }
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (data == null || entity == null) {
            return 0.0;
        }
        if (entity.isBBIValid()) {
            return Math.min(data.getLowPrice(), entity.getBBIIndex());
        } else {
            return data.getLowPrice();
        }
    }
}
