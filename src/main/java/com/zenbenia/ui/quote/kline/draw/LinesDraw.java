/*
 * A shared base for indicators drawn as two or three lines, where a subclass supplies only the
 * key, the line names and the values() lookup. For each bar it draws one segment per name from the
 * previous bar's value to this bar's. It writes the key's parameters followed by "name:value"
 * labels, and gives the view the largest and smallest of the bar's values for scaling. Line i
 * always takes the paint chosen by paint(i), so segments and labels match in colour.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Draws a sub-chart of two or three lines held in one list of an entity (index 0.. in the min, mid
 * and max paints), with the indicator's parameters and one "name:value" per line on top.
 */
public abstract class LinesDraw extends BaseDrawInfo implements IKLineDraw {

    private final String mKey;
    private final String[] mNames;

    LinesDraw(String key, String... names) {
        mKey = key;
        mNames = names;
    }

    /**
     * The entity's values of this indicator, or null while they are not valid.
     */
    protected abstract List<Double> values(KLineEntity entity);

    /**
     * The null check is made here, so values() in a subclass always receives a non-null entity.
     */
    private List<Double> valuesOf(KLineEntity entity) {
        return entity == null ? null : values(entity);
    }

    private Paint paint(int line) {
        return line == 0 ? mMinPaint : line == 1 ? mMidPaint : mMaxPaint;
    }

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        if (position == 0) {
            EsLog.w(getClass().getSimpleName(), "drawTranslated position is 0, return");
            return;
        }

        List<Double> cur = valuesOf(view.getAdapterKLineEntity(position));
        List<Double> last = valuesOf(view.getAdapterKLineEntity(position - 1));
        // When either end is invalid, the segments of every line are skipped for this bar.
        if (cur == null || last == null) {
            EsLog.w(getClass().getSimpleName(), "drawTranslated point is invalid, return");
            return;
        }

        // The list is expected to hold at least mNames.length values, since index i is read for
        // each name.
        for (int i = 0; i < mNames.length; i++) {
            view.drawChildLine(canvas, paint(i), lastX, last.get(i), curX, cur.get(i));
        }
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition, float x, float y) {
        List<Double> values = valuesOf(view.getAdapterKLineEntity(currentPosition));
        String text = getParamsString(mKey, EsKLineData.getInstance().getParamsOfKey(mKey));
        canvas.drawText(text, x, y, mMinPaint);
        // x moves on by each measured text width, so the labels follow one another on a single
        // row.
        x += mMinPaint.measureText(text);
        for (int i = 0; i < mNames.length; i++) {
            text = mNames[i] + ":" + String.format(Locale.CHINA, "%.2f", values != null ? values.get(i) : 0) + "   ";
            canvas.drawText(text, x, y, paint(i));
            x += paint(i).measureText(text);
        }
    }

    @Override
    public double getMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        List<Double> values = valuesOf(entity);
        // Collections.max needs a non-empty list. An invalid or missing entity gives 0 here.
        return values != null ? Collections.max(values) : 0;
    }

    @Override
    public double getMinValue(HisQuoteData curPoint, KLineEntity entity) {
        List<Double> values = valuesOf(entity);
        return values != null ? Collections.min(values) : 0;
    }
}
