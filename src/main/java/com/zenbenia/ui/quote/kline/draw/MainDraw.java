/*
 * Draws the main chart's candlesticks and, while the view allows the cross cursor, an information
 * box for the selected bar. The owning view sets sizes, colours and solid or hollow style through
 * the setters before drawing. drawTranslated then draws one candle per position, and drawTopValue
 * draws the box. This class has no value range of its own: all four range methods return 0, and
 * the style setters from IKLineDraw do nothing.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;
import com.zenbenia.ui.util.EsQuoteUtil;

import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

public class MainDraw implements IKLineDraw{

    /**
     * Separator between a row's label and its value. drawKLineSelector splits on it to put the
     * label on the left and the value on the right.
     */
    private static final String DOUBLE_LINE_STRING = "--";
    private Context mContext;
    /**
     * When false, bodies in the first colour branch of drawCandle are drawn as outlines; the other
     * branches are always filled.
     */
    private boolean mCandleSolid = false;
    /**
     * Full body width; drawCandle uses half of it on each side of the bar's x.
     */
    private float mCandleWidth = 0;
    private float mCandleLineWidth = 0;
    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLastPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MainDraw(Context context){
        mContext = context;
        mRedPaint.setColor(SkinCompatResources.getColor(mContext, R.color.es_priceUpColor));
        mGreenPaint.setColor(SkinCompatResources.getColor(mContext, R.color.es_priceDownColor));
    }

    public void setCandleSolid(boolean candleSolid) {
        this.mCandleSolid = candleSolid;
    }

    public void setCandleWidth(float candleWidth) {
        this.mCandleWidth = candleWidth;
    }

    public void setCandleLineWidth(float candleLineWidth) {
        this.mCandleLineWidth = candleLineWidth;
    }

    public void setSelectorTextSize(float textSize) {
        mSelectTextPaint.setTextSize(textSize);
    }

    public void setSelectorPriceSize(float textSize) {
        mSelectPricePaint.setTextSize(textSize);
    }
    public void setSelectorTextColor(int color) {
        mSelectTextPaint.setColor(color);
    }

    public void setSelectorPriceColor(int color) {
        mSelectPricePaint.setColor(color);
    }

    public void setSelectorBackgroundColor(int color) {
        mSelectBackgroundPaint.setColor(color);
    }

    public void setSelectFramePaintColor(int color) {
        mSelectFramePaint.setColor(color);
    }

    public void setLastPricePaint(int color) {
        mLastPricePaint.setColor(color);
    }

    @Override
    public void drawTranslated(float lastX, float curX, @NonNull Canvas canvas,
                               @NonNull EsKLineDayView view, int position) {
        // Candles are drawn from the adapter's quote data, not from the indicator entity; a null
        // entry draws nothing.
        HisQuoteData curPoint = view.getAdapterHisQuoteData(position);
        if (curPoint != null) {
            drawCandle(view, canvas, curX, curPoint.getHighPrice(), curPoint.getLowPrice(),
                    curPoint.getOpenPrice(), curPoint.getClosePrice());
        }
    }

    @Override
    public void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition,
                             float x, float y) {
        // Only the presence of the current item is checked here; the box itself reads the view's
        // select index.
        HisQuoteData point = (HisQuoteData) view.getItem(currentPosition);

        if (point == null) {
            return;
        }

        if (view.canDrawCross()) {
            drawKLineSelector(view, canvas);
        }
    }

    @Override
    public double getMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        return 0;
    }

    @Override
    public double getMinValue(HisQuoteData curPoint, KLineEntity entity) {
        return 0;
    }

    @Override
    public double getSubMaxValue(HisQuoteData curPoint, KLineEntity entity) {
        return 0;
    }

    @Override
    public double getSubMinValue(HisQuoteData curPoint, KLineEntity entity) {
        return 0;
    }

    /**
     * These style setters are no-ops; this class is styled through its own setters above.
     */
    @Override
    public void setFifthColor(int color) {}

    @Override
    public void setFourthColor(int color) {}

    @Override
    public void setLineWidth(float width) {}

    @Override
    public void setMaxColor(int color) {}

    @Override
    public void setMidColor(int color) {}

    @Override
    public void setMinColor(int color) {}

    @Override
    public void setTextSize(float textSize) {}

    /**
     * 主图画蜡烛图
     */
    private void drawCandle(EsKLineDayView view, Canvas canvas, float x, double highPrice,
                            double lowPrice, double openPrice, double closePrice) {

        // Prices are mapped to screen y, and the branches below compare those y values, not the
        // prices.
        float high = (float) view.getMainY(highPrice);
        float low = (float) view.getMainY(lowPrice);
        float open = (float) view.getMainY(openPrice);
        float close = (float) view.getMainY(closePrice);

        float strokeWidth;
        // Same stroke rule as the indicator bars: a line width of 2 at scaleX 4 gives 0.5, and
        // below scale 1 it stays 2.
        if(view.getScaleX() < 1) {
            strokeWidth = mCandleLineWidth;
        }
        else {
            strokeWidth = mCandleLineWidth / view.getScaleX();
        }

        // Half widths: with a body width of 10 and a stroke of 2, the body spans x-5 to x+5 and
        // the wick spans x-1 to x+1.
        float candleWidth = mCandleWidth / 2;
        float lineWidth = strokeWidth / 2;

        if (open > close) {
            mRedPaint.setStrokeWidth(strokeWidth);

            // These paints keep the default fill style, so drawRect gives a filled body and a
            // filled wick rectangle.
            if(mCandleSolid) {
                canvas.drawRect(x - candleWidth, close, x + candleWidth, open, mRedPaint);
                canvas.drawRect(x - lineWidth, high, x + lineWidth, low, mRedPaint);
            } else {
                // In the hollow body the wick is drawn in two pieces so it doesn't cross the empty
                // body. The side edges are inset by half the stroke so that their outer edge lines
                // up with the body width.
                canvas.drawLine(x, high, x, close, mRedPaint);
                canvas.drawLine(x, open, x, low, mRedPaint);
                canvas.drawLine(x - candleWidth + lineWidth, open, x - candleWidth + lineWidth, close,
                        mRedPaint);
                canvas.drawLine(x + candleWidth - lineWidth, open, x + candleWidth - lineWidth, close,
                        mRedPaint);
                canvas.drawLine(x - candleWidth, open, x + candleWidth, open, mRedPaint);
                canvas.drawLine(x - candleWidth, close, x + candleWidth, close, mRedPaint);
            }

        } else if (open < close){
            mGreenPaint.setStrokeWidth(strokeWidth);
            canvas.drawRect(x - candleWidth, open, x + candleWidth, close, mGreenPaint);
            canvas.drawRect(x - lineWidth, high, x + lineWidth, low, mGreenPaint);
        } else {
            mRedPaint.setStrokeWidth(strokeWidth);
            // Equal open and close y would give a zero-height body; close + 1 makes it one pixel
            // tall so it stays visible.
            canvas.drawRect(x - candleWidth, open, x + candleWidth, close + 1, mRedPaint);
            canvas.drawRect(x - lineWidth, high, x + lineWidth, low, mRedPaint);
        }
    }

    /**
     * 绘制选择指标框
     */
    private void drawKLineSelector(EsKLineDayView view, Canvas canvas) {
        Paint.FontMetrics metrics = mSelectTextPaint.getFontMetrics();
        // Row height, from the text paint's ascent to its descent.
        float lineHeight = metrics.descent - metrics.ascent;
        float padding = view.getDimension(R.dimen.x3);
        float top = view.getTopPadding();

        int selectIndex = view.getSelectIndex();
        HisQuoteData quoteData = (HisQuoteData) view.getItem(selectIndex);

        ArrayList<String> strList = new ArrayList<>();
        strList.add(view.getShowFullDateTime(quoteData));
        strList.add(getString(R.string.es_quote_price_open) + DOUBLE_LINE_STRING
                + view.formatPrice(quoteData.getOpenPrice()));
        strList.add(getString(R.string.es_quote_price_high) + DOUBLE_LINE_STRING
                + view.formatPrice(quoteData.getHighPrice()));
        strList.add(getString(R.string.es_quote_price_low)  + DOUBLE_LINE_STRING
                + view.formatPrice(quoteData.getLowPrice()));
        strList.add(getString(R.string.es_quote_price_close) + DOUBLE_LINE_STRING
                + view.formatPrice(quoteData.getClosePrice()));

        // Change is measured from the bar's open, or from the previous bar's close when one is
        // linked. For example, a previous close of 100 and a close of 103 give a change of 3 and a
        // rate of 3.0 percent.
        double changePrice = quoteData.getClosePrice() - quoteData.getOpenPrice();
        double changeRate = changePrice * 100.0 / java.lang.Math.abs(quoteData.getOpenPrice());
        if (quoteData.getPreKlineEntity() != null)
        {
            changePrice = quoteData.getClosePrice() - quoteData.getPreKlineEntity().getClosePrice();
            changeRate = changePrice * 100.0 / java.lang.Math.abs(quoteData.getPreKlineEntity().getClosePrice());
        }

        strList.add(getString(R.string.es_quote_price_change) + DOUBLE_LINE_STRING
                + view.formatPrice(changePrice));
        strList.add(getString(R.string.es_quote_price_amount_increase) + DOUBLE_LINE_STRING
                + view.formatPercentage(changeRate));
        strList.add(getString(R.string.es_quote_qty_turnover) + DOUBLE_LINE_STRING
                + EsQuoteUtil.dealLargeQty(view.getContext(), quoteData.getVolume()));
        strList.add(getString(R.string.es_quote_qty_inventory) + DOUBLE_LINE_STRING
                + EsQuoteUtil.dealLargeQty(view.getContext(), quoteData.getPosition()));
        strList.add(getString(R.string.es_quote_price_settle) + DOUBLE_LINE_STRING
                + view.formatPrice(quoteData.getSettlePrice()));

        float width = 0;
        for (int i = 0; i < strList.size(); ++i) {
            width = java.lang.Math.max(width, mSelectTextPaint.measureText(strList.get(i)));
        }
        // Box width is the widest row plus padding on both sides.
        width += padding * 2;

        float right;
        // With ten rows, the height is 11 line heights (one extra for the long-press price line)
        // plus 13 paddings.
        float height = lineHeight * (strList.size() + 1) + (strList.size() + 3) * padding;

        //left or right
        float left;
        // The box goes on the side opposite the selected bar: at the left edge when the bar's
        // screen x is past the middle, and at the right edge otherwise. In both cases right equals
        // left plus width.
        if (view.translateXToX(view.getX(selectIndex)) > view.getViewWidth() / 2) {
            left = padding;
            right = padding + width;
        } else {
            left = view.getViewWidth() - padding - width;
            right = view.getViewWidth() - padding;
        }

        canvas.drawRect(new RectF(left, top, left + width, top + height), mSelectBackgroundPaint);
        // The stroke style is set on each call before the outline is drawn; the background
        // rectangle above uses the default fill.
        mSelectFramePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(new RectF(left, top, left + width, top + height), mSelectFramePaint);

        // First baseline: two paddings below the top, then centred within one line using the font
        // metrics, whose top is negative.
        float y = top + padding * 2 + (lineHeight - metrics.bottom - metrics.top) / 2;
        canvas.drawText(view.getLongPressStringValue(), left + padding, y, mSelectPricePaint);

        for (String text : strList) {
            y += lineHeight + padding;

            // A row that doesn't split into exactly two parts draws only its first part, at the
            // left.
            String[] split = text.split(DOUBLE_LINE_STRING);
            if (split.length == 2) {
                canvas.drawText(split[1], right - padding - mSelectTextPaint.measureText(split[1]), y,
                        mSelectTextPaint);
            }

            canvas.drawText(split[0], left + padding, y, mSelectTextPaint);
        }
    }

    /**
     * Labels are resolved through the context given to the constructor.
     */
    private String getString(@StringRes int resId){
        return mContext.getResources().getString(resId);
    }
}
