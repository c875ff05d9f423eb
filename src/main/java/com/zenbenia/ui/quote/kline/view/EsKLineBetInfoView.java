/*
 * Draws a ten-level order book. Bid levels run down the left half and ask levels down the right,
 * split by a vertical divider. Every onDraw reads the bid fields, ask fields and bet data fresh
 * from EsKLineData, so updateContract only has to redraw. Each row shows a title, a centred price
 * coloured against the previous settlement price, and a right-aligned quantity. A level with no
 * data or with a zero quantity shows "--".
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.quote.bean.QuoteField;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.view.EsBaseDrawView;

/**
 * 盘口页：左边买一至买十，右边卖一至卖十（价格与数量）
 */
public class EsKLineBetInfoView extends EsBaseDrawView {
    /**
     * The number of rows, which also sets the divider's length as mItemHigh * LEVELS.
     */
    private static final int LEVELS = 10;
    private static final String DOUBLE_LINE_STRING = "--";

    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mItemTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mItemHigh;

    public EsKLineBetInfoView(Context context) {
        super(context);
        mItemHigh = getDimension(R.dimen.x82);
        mBackgroundPaint.setColor(getColor(R.color.es_kline_detail_view_mBackgroundPaint));
        mTitleTextPaint.setColor(getColor(R.color.es_kline_detail_view_mTitleTextPaint));
        mGridPaint.setColor(getColor(R.color.es_kline_detail_view_mGridPaint));
        mGridPaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
        mTitleTextPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
        mItemTextPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
    }

    public void updateContract() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are stored as the drawing width and height.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
        // The divider spans only the ten rows, not the whole height.
        canvas.drawLine(mWidth / 2, 0, mWidth / 2, mItemHigh * LEVELS, mGridPaint);
        QuoteField[] bid = EsKLineData.getInstance().getBidQuoteField();
        QuoteField[] ask = EsKLineData.getInstance().getAskQuoteField();
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        float padding = getDimension(R.dimen.x20);
        float half = mWidth / 2;
        for (int i = 0; i < LEVELS; i++) {
            // Row i covers the band from i * mItemHigh to (i + 1) * mItemHigh, and getTextBaseLine
            // gives the text baseline within that band.
            float baseline = getTextBaseLine(i * mItemHigh, (i + 1) * mItemHigh, mItemTextPaint.getFontMetrics());
            // Titles are the buy or sell string plus the level number, from 1 to 10.
            drawLevel(canvas, getString(R.string.es_trade_buy) + (i + 1), field(bid, i), betData, padding, half - padding, baseline);
            drawLevel(canvas, getString(R.string.es_trade_sell) + (i + 1), field(ask, i), betData, half + padding, mWidth - padding, baseline);
        }
    }

    private static QuoteField field(QuoteField[] fields, int i) {
        // A null array, or one with fewer than i + 1 entries, gives null, and that level shows
        // "--".
        return fields != null && i < fields.length ? fields[i] : null;
    }

    private void drawLevel(Canvas canvas, String title, QuoteField field, QuoteBetData betData,
                           float left, float right, float baseline) {
        canvas.drawText(title, left, baseline, mTitleTextPaint);
        String price = DOUBLE_LINE_STRING;
        String qty = DOUBLE_LINE_STRING;
        mItemTextPaint.setColor(getColor(R.color.es_blueTextColor));
        // A level is filled in only when the bet data exists and the quantity is present and above
        // zero. Otherwise both fields stay "--" in blue.
        if (field != null && betData != null && field.getQty() != null && field.getQty().signum() > 0) {
            price = betData.price2String(field.getPrice());
            qty = EsQuoteUtil.dealLargeQty(getContext(), field.getQty());
            // A price above the previous settlement price uses the up colour, one below it the
            // down colour, and an equal price stays blue.
            double diff = field.getPrice() - betData.getPreSettlePrice();
            if (diff > 0) {
                mItemTextPaint.setColor(getColor(R.color.es_priceUpColor));
            } else if (diff < 0) {
                mItemTextPaint.setColor(getColor(R.color.es_priceDownColor));
            }
        }
        // mid is the column centre plus half the price width, so drawing at mid minus the width
        // centres the price. For example, with left 20, right 180 and width 40: centre 100, mid
        // 120, x 80.
        float mid = (left + right) / 2 + getTextWidth(mItemTextPaint, price) / 2;
        canvas.drawText(price, mid - getTextWidth(mItemTextPaint, price), baseline, mItemTextPaint);
        // The quantity always uses the item colour and is right-aligned at right.
        mItemTextPaint.setColor(getColor(R.color.es_kline_detail_view_mItemTextPaint));
        canvas.drawText(qty, right - getTextWidth(mItemTextPaint, qty), baseline, mItemTextPaint);
    }
}
