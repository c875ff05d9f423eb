/*
 * Draws up to five moving-average lines on the main chart, one segment per pair of adjacent bars,
 * plus their legend. The "MA" parameter at index i pairs with the paint at index i and with the
 * value stored under key i in an entry's MA array. A parameter value of zero hides that line, and
 * in portrait only the first three indices are used. getMaxValue and getMinValue widen a bar's
 * high-low range so that it also takes in its moving averages.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

import java.util.ArrayList;
import java.util.Locale;

public class MADraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "MADraw";

    /**
     * Number of MA indices shown when EsKLineData doesn't report landscape.
     */
    private static int PORTRAIT_PARAMS_SIZE = 3;

    /**
     * Filled once in the constructor, so parameters later added to or removed from the source list
     * don't show up here.
     */
    private ArrayList<KLineParam> mParams = new ArrayList<>();
    private ArrayList<Paint> mPaints = new ArrayList<>();

    MADraw() {
        mParams.addAll(EsKLineData.getInstance().getParamsOfKey("MA"));

        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
        mPaints.add(mFourthPaint);
        mPaints.add(mFifthPaint);
    }

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        if (lastPoint == null || curPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        SparseArray<Double> maIndexLast = lastPoint.getMAIndex();
        SparseArray<Double> maIndexCur = curPoint.getMAIndex();
        // The loop is bounded by both lists, so a parameter beyond the fifth has no paint and is
        // never drawn.
        for (int i = 0; i < mParams.size() && i < mPaints.size(); ++i) {
            // This returns rather than continues, so in portrait every index from three upward is
            // skipped.
            if (!EsKLineData.getInstance().isLand() && i >= PORTRAIT_PARAMS_SIZE) {
                return;
            }

            if (mParams.get(i).getValue() == 0) {
                continue;
            }

            // Either entry may lack key i; then only that line's segment is skipped.
            if (maIndexLast.indexOfKey(i) < 0 || maIndexCur.indexOfKey(i) < 0) {
                continue;
            }

            double last = maIndexLast.get(i);
            double cur = maIndexCur.get(i);

            view.drawMainLine(canvas, mPaints.get(i), lastX, last, curX, cur);
        }
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition,
                             float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(currentPosition);
        if (point == null) {
            EsLog.w(TAG, "drawTopValue data is invalid, return");
            return;
        }

        String str = getParamsString("MA", mParams);
        SparseArray<Double> maIndex = point.getMAIndex();

        for (int i = 0; i < mParams.size() && i < mPaints.size(); ++i) {
            if (!EsKLineData.getInstance().isLand() && i >= PORTRAIT_PARAMS_SIZE) {
                return;
            }

            if (mParams.get(i).getValue() == 0) {
                continue;
            }

            double value = 0;
            if (maIndex.indexOfKey(i) >= 0) {
                value = maIndex.get(i);
            }

            // The first drawn label carries the getParamsString prefix. str is cleared after each
            // draw, so later labels hold only their own text, and a missing value prints as 0.00.
            str += mParams.get(i).getName() + ":" + String.format(Locale.CHINA, "%.2f", value) + "   ";

            canvas.drawText(str, x, y, mPaints.get(i));
            // Every label's width is measured with mMinPaint, whichever paint drew it.
            x += mMinPaint.measureText(str);
            str = "";
        }
    }

    @Override
    public double getMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        if (curPoint == null || entity == null) {
            return 0;
        }

        double value = curPoint.getHighPrice();

        SparseArray<Double> maIndex = entity.getMAIndex();
        // Every stored MA value counts, including ones hidden in portrait or disabled. For
        // example, a high of 105 with MAs of 103 and 107 gives 107.
        for (int i = 0; i < maIndex.size(); ++i) {
            value = java.lang.Math.max(value, maIndex.valueAt(i));
        }

        return value;
    }

    @Override
    public double getMinValue(HisQuoteData curPoint, KLineEntity entity) {
        if (curPoint == null || entity == null) {
            return 0;
        }
        double value = curPoint.getLowPrice();

        SparseArray<Double> maIndex = entity.getMAIndex();
        // Mirrors getMaxValue: a low of 98 with MAs of 99 and 96 gives 96.
        for (int i = 0; i < maIndex.size(); ++i) {
            value = java.lang.Math.min(value, maIndex.valueAt(i));
        }

        return value;
    }
}
