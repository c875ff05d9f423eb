/*
 * Holds the drawing state shared by the K-line indicator drawers: five paints used as the first to
 * fifth line colours, the candle and line widths, and a helper that formats an indicator's
 * parameter header. Its public setters match the style methods of IKLineDraw, so subclasses that
 * implement that interface get them by inheritance. DrawFactory configures them right after
 * construction.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.graphics.Paint;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;

import java.util.ArrayList;

public class BaseDrawInfo {
    /**
     * Paints are created anti-aliased; colour, stroke width and text size stay at Paint defaults
     * until the setters run.
     */
    protected Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mFourthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mFifthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected float mCandleWidth = 4;
    protected float mLineWidth = 1;

    float mScaleX = 1.0f;

    /**
     * 获取子视图最大值
     */
    public double getSubMaxValue(HisQuoteData data, KLineEntity entity) {
        // Default sub-view range of 0.0 for drawers without a secondary series; CJLDraw overrides
        // both methods.
        return 0.0;
    }

    /**
     * 获取子视图最小值
     */
    public double getSubMinValue(HisQuoteData data, KLineEntity entity) {
        return 0.0;
    }

    public void setMinColor(int color) {
        mMinPaint.setColor(color);
    }

    public void setMidColor(int color) {
        mMidPaint.setColor(color);
    }

    public void setMaxColor(int color) {
        mMaxPaint.setColor(color);
    }

    public void setFourthColor(int color) {
        mFourthPaint.setColor(color);
    }

    public void setFifthColor(int color) {
        mFifthPaint.setColor(color);
    }

    /**
     * One width applies to every paint, so all lines of an indicator share a stroke.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
        mMinPaint.setStrokeWidth(width);
        mMidPaint.setStrokeWidth(width);
        mMaxPaint.setStrokeWidth(width);
        mFourthPaint.setStrokeWidth(width);
        mFifthPaint.setStrokeWidth(width);
    }

    /**
     * Keeping all paints at one text size lets callers measure any label with any of them.
     */
    public void setTextSize(float textSize) {
        mMinPaint.setTextSize(textSize);
        mMidPaint.setTextSize(textSize);
        mMaxPaint.setTextSize(textSize);
        mFourthPaint.setTextSize(textSize);
        mFifthPaint.setTextSize(textSize);
    }

    public void setCandleWidth(float candleWidth) {
        mCandleWidth = candleWidth;
    }

    /**
     * Joins the parameter values in order; e.g. name MA with values 5, 10 and 20 gives
     * "MA(5,10,20)   ". An empty list yields only the name and "(" with no closing parenthesis,
     * and params must be non-null.
     */
    String getParamsString(String name, ArrayList<KLineParam> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append("(");
        for (int i = 0; i < params.size(); ++i) {
            if (i != params.size() - 1) {
                sb.append(params.get(i).getValue());
                sb.append(",");
            } else {
                sb.append(params.get(i).getValue());
                sb.append(")");
                sb.append("   ");
            }
        }
        return sb.toString();
    }

}
