/*
 * Draws the three Bollinger lines on the main chart with their header values, and widens each
 * bar's price range to cover every band value. The entity's BOLL list is read by fixed index: 0 is
 * UP, 1 is MB and 2 is DN. Each band keeps one paint for both its line and its text: MB uses the
 * min paint, UP the mid paint and DN the max paint. drawTranslated joins the previous bar to the
 * current bar for each band, and drawTopValue writes the three labels left to right.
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

public class BOLLDraw extends BaseDrawInfo implements IKLineDraw {

    /**
     * 类名
     */
    private static final String TAG = "BOLLDraw";

    @Override
    public void drawTranslated(float lastX, float currentX, @NonNull Canvas canvas,
            @NonNull EsKLineDayView view, int position) {
        // The first bar has no predecessor to join, so it draws nothing.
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
        // Reading indexes 0 to 2 requires the list to hold at least three entries; otherwise get
        // throws IndexOutOfBoundsException.
        double lastUp = lastPoint.getBOLLIndex().get(0);
        double lastMb = lastPoint.getBOLLIndex().get(1);
        double lastDn = lastPoint.getBOLLIndex().get(2);
        view.drawMainLine(canvas, mMinPaint, lastX, lastMb, currentX, currentPoint.getBOLLIndex().get(1));
        view.drawMainLine(canvas, mMidPaint, lastX, lastUp, currentX, currentPoint.getBOLLIndex().get(0));
        view.drawMainLine(canvas, mMaxPaint, lastX, lastDn, currentX, currentPoint.getBOLLIndex().get(2));
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int position, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        if (point == null) {
            EsLog.w(TAG, "drawTopValue data is invalid, return");
            return;
        }

        String text = "";

        // 第1个参数是“MB”
        String bollName = "MB";
        double bollValue = point.getBOLLIndex().get(1);
        // Only the first label carries the parameter prefix; e.g. params 20 and 2 give "BOLL(20,2)
        // MB:10.25   ".
        text = getParamsString("BOLL", EsKLineData.getInstance().getParamsOfKey("BOLL")) +
                bollName + ":" + String.format(Locale.CHINA, "%.2f", bollValue) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        // Each label starts where the previous one ended, measured with the paint that drew it.
        x += mMinPaint.measureText(text);

        // 第2个参数是“UP”
        bollName = "UP";
        bollValue = point.getBOLLIndex().get(0);
        text = bollName + ":" + String.format(Locale.CHINA, "%.2f", bollValue) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
        x += mMidPaint.measureText(text);

        // 第3个参数是“DN”
        bollName = "DN";
        bollValue = point.getBOLLIndex().get(2);
        text = bollName + ":" + String.format(Locale.CHINA, "%.2f", bollValue) + "   ";
        canvas.drawText(text, x, y, mMaxPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        if (data == null || entity == null) {
            return 0.0;
        }
        // Collections.max scans every band value, so e.g. high 10.5 with bands 11.0, 10.2 and 9.4
        // gives 11.0; an empty list would throw NoSuchElementException.
        return Math.max(data.getHighPrice(), Collections.max(entity.getBOLLIndex()));
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (data == null || entity == null) {
            return 0.0;
        }
        return Math.min(data.getLowPrice(), Collections.min(entity.getBOLLIndex()));
    }

}
