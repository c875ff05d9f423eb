/*
 * Draws a quote summary panel from the QuoteBetData held by the EsKLineData singleton: last price
 * with a direction arrow, price change and rate, price rows, quantity rows and position. The data
 * is read at construction and again by updateContract. mIsLand, set through
 * setKLineViewConfiguration, selects the measured height, the text sizes and which of the two draw
 * methods onDraw runs. Each draw recolors the text paints by the sign of priceUpOrDown(). After
 * drawing, onDraw posts an EventBus message when that sign differs from the last one it posted.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.view.EsBaseDrawView;

import org.greenrobot.eventbus.EventBus;

import skin.support.content.res.SkinCompatResources;

public class EsKLineBetView extends EsBaseDrawView {
    private static final String TAG = "KLineBetView";
    /**
     * Read from the EsKLineData singleton in init and updateContract; while it is null, both
     * layouts draw at most the background.
     */
    protected QuoteBetData mBetData;
    /**
     * Starts false, so the view is portrait until setKLineViewConfiguration(true) is called.
     */
    private boolean mIsLand;
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackgroundTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSeparatorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMainTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSubTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mQtyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLastPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPriceChangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Base size for the quantity, main, sub and price-change paints, and the size handed to
     * fixTextSize as the starting size for each fitted string.
     */
    private float mTextSize;
    /**
     * Assigned only in the portrait branch of setTextSize; because mIsLand is false when init
     * runs, it always holds the x76 dimension, and the landscape branch leaves it unchanged.
     */
    private float mLastPriceTextSize;
    /**
     * Last direction code that setToolbarColor posted: 2 up, 3 down, 4 flat; it starts at 0, so
     * the first draw with data always posts.
     */
    private int mPriceColor;

    public EsKLineBetView(Context context) {
        super(context);
        init();
    }

    public EsKLineBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineBetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Picks blue for zero, up or down colors by sign; the final branch is reachable only for NaN,
     * because every comparison with NaN is false, and it yields color 0 (fully transparent).
     */
    private void setTextColor(double priceUpOrDown) {
        int color;
        if (priceUpOrDown == 0) {
            color = getColor(R.color.es_blueTextColor);
        } else if (priceUpOrDown > 0) {
            color = getColor(R.color.es_priceUpColor);
        } else if (priceUpOrDown < 0) {
            color = getColor(R.color.es_priceDownColor);
        } else {
            color = 0;
        }

        mMainTextPaint.setColor(color);
        mLastPriceTextPaint.setColor(color);
    }

    /**
     * Runs while mIsLand is still false, so it always sets portrait text sizes first; theme colors
     * and fake-bold text on the last-price paint are set once here.
     */
    private void init() {
        EsLog.d(TAG, "init");
        setTextSize();
        setThemeColor();
        setTextType();

        mBetData = EsKLineData.getInstance().getBetData();
    }

    /**
     * If the singleton now returns null, mBetData is still replaced with null and no invalidate is
     * requested; the next redraw from any other cause then draws at most the background.
     */
    public void updateContract() {
        mBetData = EsKLineData.getInstance().getBetData();

        if (mBetData == null) {
            return;
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size whatever its mode, while height is a fixed dimension
        // per orientation (x150 landscape, x180 portrait).
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mIsLand) {
            mHeight = getContext().getResources().getDimension(R.dimen.x150);
        } else {
            mHeight = getContext().getResources().getDimension(R.dimen.x180);
        }
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards against drawing before the first measure pass, when the sizes are still 0.
        if (mWidth == 0 || mHeight == 0) {
            Log.w(TAG, "mWidth = " + mWidth + ", mHeight = " + mHeight);
            return;
        }

        if (mIsLand) {
            drawFullView(canvas);
        } else {
            drawView(canvas);
        }

        // Runs after every draw, so a change of price direction is posted when the view is next
        // redrawn rather than when the data changes.
        setToolbarColor();
    }

    /**
     * Posts EsEventMessage(2, 29) only on a direction change; for example, up, up, down over three
     * draws posts twice and leaves mPriceColor at 3.
     */
    private void setToolbarColor() {
        if (mBetData == null) {
            return;
        }

        // Only notify the toolbar when the price direction changes
        if (mBetData.priceUpOrDown() > 0 && mPriceColor != 2) {
            EventBus.getDefault().post(new EsEventMessage(2, 29));
            mPriceColor = 2;
        } else if (mBetData.priceUpOrDown() < 0 && mPriceColor != 3) {
            EventBus.getDefault().post(new EsEventMessage(2, 29));
            mPriceColor = 3;
        } else if (mBetData.priceUpOrDown() == 0 && mPriceColor != 4) {
            EventBus.getDefault().post(new EsEventMessage(2, 29));
            mPriceColor = 4;
        }
    }

    /**
     * Portrait layout in three columns: last price and change on the left, label/value rows
     * starting at x360 with values right-aligned to valueRightEdge, and quantities right-aligned
     * to mWidth minus x20.
     */
    private void drawView(Canvas canvas) {
        if (mBetData == null) {
            return;
        }

        // In the flat case the main paint turns blue, while the last-price and change paints take
        // the default price color.
        if (mBetData.priceUpOrDown() > 0) {
            mMainTextPaint.setColor(getColor(R.color.es_priceUpColor));
            mLastPriceTextPaint.setColor(getColor(R.color.es_priceUpColor));
            mPriceChangeTextPaint.setColor(getColor(R.color.es_priceUpColor));
        } else if (mBetData.priceUpOrDown() < 0) {
            mMainTextPaint.setColor(getColor(R.color.es_priceDownColor));
            mLastPriceTextPaint.setColor(getColor(R.color.es_priceDownColor));
            mPriceChangeTextPaint.setColor(getColor(R.color.es_priceDownColor));
        } else {
            mLastPriceTextPaint.setColor(getColor(R.color.es_view_default_price_text_color));
            mPriceChangeTextPaint.setColor(getColor(R.color.es_view_default_price_text_color));
            mMainTextPaint.setColor(getColor(R.color.es_blueTextColor));
        }

        canvas.drawRect(0,0, (int) mWidth, (int) mHeight, mBackgroundTipPaint);

        float borderWidthLeft = getResources().getDimension(R.dimen.x20);
        float widthDivideLine = getResources().getDimension(R.dimen.x360);
        float borderWidth2nd = getResources().getDimension(R.dimen.x100);
        float borderWidthRate2nd = getResources().getDimension(R.dimen.x40);
        float textPaddingYPrice = getResources().getDimension(R.dimen.x120);
        float textPaddingYDataBottom = getResources().getDimension(R.dimen.x10);

        String text = mBetData.getLastPriceString();
        // Centers the last-price baseline in the band from y14 to x120, using the paint's font
        // metrics.
        float y1st = getTextBaseLine(getResources().getDimension(R.dimen.y14), textPaddingYPrice, mLastPriceTextPaint.getFontMetrics());
        // The width limit stops x100 short of the x360 divider, which leaves room for the arrow
        // icon after the price.
        fixTextSize(mLastPriceTextPaint, text, mLastPriceTextSize, widthDivideLine - borderWidth2nd);
        canvas.drawText(text, borderWidthLeft, y1st, mLastPriceTextPaint);
        // Measured after fixTextSize, so the icon's x position follows the fitted text width plus
        // a gap of x30.
        float borderWidthIcon = mLastPriceTextPaint.measureText(text) + borderWidthLeft + getResources().getDimension(R.dimen.x30);
        drawIcon(canvas, borderWidthIcon, y1st);

        text = mBetData.getPriceChangeString();
        String rate = mBetData.getPriceChangePercentageString();
        // The second band runs from x130 down to mHeight minus x10; the change and rate text are
        // fitted together so both fit within the left column.
        float y2nd = getTextBaseLine(textPaddingYPrice + textPaddingYDataBottom, mHeight - textPaddingYDataBottom, mPriceChangeTextPaint.getFontMetrics());
        fixTextSize(mPriceChangeTextPaint, text + rate, mTextSize, widthDivideLine - borderWidthLeft);
        // The rate text starts x40 after the end of the change text.
        float borderWidthRate = mPriceChangeTextPaint.measureText(text) + borderWidthLeft + borderWidthRate2nd;
        canvas.drawText(text, borderWidthLeft, y2nd, mPriceChangeTextPaint);
        canvas.drawText(rate, borderWidthRate, y2nd, mPriceChangeTextPaint);

        float widthInterval = getResources().getDimension(R.dimen.x360);
        float borderWidth0 = getResources().getDimension(R.dimen.x20);
        float textPaddingX = getResources().getDimension(R.dimen.x233);
        float textPaddingY = getResources().getDimension(R.dimen.x60);

        y1st = getTextBaseLine(textPaddingYDataBottom, textPaddingY - textPaddingYDataBottom, mSubTextPaint.getFontMetrics());
        String sellLabel = getResources().getString(R.string.es_quote_price_sell);
        canvas.drawText(sellLabel, widthInterval, y1st, mSubTextPaint);
        text = mBetData.getSellPriceString();
        // Right edge shared by the three value rows: two x233 widths past the x360 column start.
        float valueRightEdge = textPaddingX*2f + widthInterval;
        // Each value's limit is the column width minus its own label width, so the right-aligned
        // value cannot reach back over its label.
        fixTextSize(mMainTextPaint, text, mTextSize, valueRightEdge-widthInterval-mSubTextPaint.measureText(sellLabel));
        canvas.drawText(text, valueRightEdge - mMainTextPaint.measureText(text), y1st, mMainTextPaint);

        String buyLabel = getResources().getString(R.string.es_quote_price_buy);
        y2nd = getTextBaseLine(textPaddingY + textPaddingYDataBottom, 2 * textPaddingY - textPaddingYDataBottom, mSubTextPaint.getFontMetrics());
        canvas.drawText(buyLabel, widthInterval, y2nd, mSubTextPaint);
        text = mBetData.getBuyPriceString();
        fixTextSize(mMainTextPaint, text, mTextSize, valueRightEdge-widthInterval-mSubTextPaint.measureText(buyLabel));
        canvas.drawText(text, valueRightEdge - mMainTextPaint.measureText(text), y2nd, mMainTextPaint);

        String inventoryLabel = getResources().getString(R.string.es_quote_qty_inventory);
        float y3rd = getTextBaseLine(2 * textPaddingY + textPaddingYDataBottom, 3 * textPaddingY - textPaddingYDataBottom, mSubTextPaint.getFontMetrics());
        canvas.drawText(inventoryLabel, widthInterval, y3rd, mSubTextPaint);
        // Formatted by EsQuoteUtil.dealLargeQty; positionX is kept as the left limit of the
        // quantity column.
        text  = EsQuoteUtil.dealLargeQty(getContext(), mBetData.getPosition());
        fixTextSize(mMainTextPaint, text, mTextSize, valueRightEdge-widthInterval-mSubTextPaint.measureText(inventoryLabel));
        float positionX = valueRightEdge - mMainTextPaint.measureText(text);
        canvas.drawText(text, positionX, y3rd, mMainTextPaint);

        text = EsQuoteUtil.dealLargeQty(getContext(), mBetData.getSellQty());
        if (mBetData.isSellQtyImplied()) {
            // Implied quantities are marked with a leading "*" before being measured, so the
            // marker is included in the right alignment.
            text = "*" + text;
        }
        // Quantity rows are centered in the full x60 bands, while the label rows use bands inset
        // by x10 at top and bottom.
        y1st = getTextBaseLine(0, textPaddingY, mSubTextPaint.getFontMetrics());
        float rightEdge = mWidth - borderWidth0;
        // mQtyTextPaint is fitted only here, and the buy and total rows below reuse whatever size
        // this sets; the limit is the space right of positionX minus the inventory label's width.
        fixTextSize(mQtyTextPaint, text, mTextSize, rightEdge - positionX - mSubTextPaint.measureText(inventoryLabel));
        canvas.drawText(text, rightEdge - mQtyTextPaint.measureText(text), y1st, mQtyTextPaint);

        text = EsQuoteUtil.dealLargeQty(getContext(), mBetData.getBuyQty());
        if (mBetData.isBuyQtyImplied()) {
            text = "*" + text;
        }
        y2nd = getTextBaseLine(textPaddingY, 2 * textPaddingY, mSubTextPaint.getFontMetrics());
        canvas.drawText(text, mWidth - borderWidth0 - mQtyTextPaint.measureText(text), y2nd, mQtyTextPaint);

        text = EsQuoteUtil.dealLargeQty(getContext(), mBetData.getTotalQty());
        y3rd = getTextBaseLine(2 * textPaddingY, 3 * textPaddingY, mSubTextPaint.getFontMetrics());
        canvas.drawText(text, mWidth - borderWidth0 - mQtyTextPaint.measureText(text), y3rd, mQtyTextPaint);
    }

    /**
     * Builds an arrow polygon on the last-price baseline: the up arrow has a shaft from the
     * baseline to x23 above it and a tip x42 above; the down arrow has a shaft from x42 to x19
     * above and a tip on the baseline.
     */
    private void drawIcon(Canvas canvas, float borderWidthIcon, float textPaddingDistance) {
        float iconheight = getResources().getDimension(R.dimen.x30);
        float iconwidthSub = getResources().getDimension(R.dimen.x7);
        float iconwidthAdd = getResources().getDimension(R.dimen.x16);
        float iconHeightAdd = getResources().getDimension(R.dimen.x42);
        float iconHeightSub = getResources().getDimension(R.dimen.x23);
        float iconY = getResources().getDimension(R.dimen.x19);
        // A copy of the last-price paint, so the arrow matches the price color and fitted size
        // without changing the paint used for the text.
        Paint paint = new Paint(mLastPriceTextPaint);

        Path path = new Path();

        final float iconX0 = borderWidthIcon;
        final float iconY0 = textPaddingDistance;

        if (mBetData != null) {
            if (mBetData.priceUpOrDown() > 0) {
                // 涨价，显示▲图标
                path.moveTo(iconX0, iconY0 - iconHeightSub);
                path.lineTo(iconX0 + iconwidthSub, iconY0 - iconHeightSub);
                path.lineTo(iconX0 + iconwidthSub, iconY0);
                path.lineTo(iconX0 + iconwidthSub + iconwidthAdd, iconY0);
                path.lineTo(iconX0 + iconwidthSub + iconwidthAdd, iconY0 - iconHeightSub);
                path.lineTo(iconX0 +iconheight, iconY0 - iconHeightSub);
                path.lineTo(iconX0 + iconheight / 2, iconY0 - iconHeightAdd);
                path.close();
            } else if (mBetData.priceUpOrDown() < 0) {
                // 跌价，显示▼图标
                path.moveTo(iconX0, iconY0 - iconY);
                path.lineTo(iconX0 + iconwidthSub, iconY0 - iconY);
                path.lineTo(iconX0 + iconwidthSub, iconY0 - iconHeightAdd);
                path.lineTo(iconX0 + iconwidthSub + iconwidthAdd, iconY0 - iconHeightAdd);
                path.lineTo(iconX0 + iconwidthSub + iconwidthAdd, iconY0 - iconY);
                path.lineTo(iconX0 +iconheight, iconY0 - iconY);
                path.lineTo(iconX0 + iconheight / 2, iconY0);
                path.close();
            }
            // When the price is flat the path has no segments, so nothing visible is drawn.
            canvas.drawPath(path, paint);
        }

    }

    /**
     * Landscape layout: the width is split into 16 columns and the height into two rows; the
     * background is drawn before the null check, so an empty view is still filled.
     */
    private void drawFullView(Canvas canvas) {
        canvas.drawRect(0, 0, (int) mWidth, (int) mHeight, mBackgroundPaint);
        float y1stTor2nd, y1st, y2nd;
        if (mBetData == null) {
            return;
        }

        float heightDivide = mHeight / 2;
        // For example, a 1600-wide view gives 100 per column: name in columns 0–3, price and
        // change from 3, price labels at 6, values at 7, quantity labels at 9, values at 10, and
        // the last pair at 12 and 13.
        float widthDivide = mWidth / 16;

        String contractName = null;
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null) {
            contractName = contract.getContractName();
        }
        // The name is fitted to three columns and centered in the top half, using the title
        // paint's metrics.
        if (contractName != null) {
            fixTextSize(mTitleTextPaint, contractName, mTextSize, 3 * widthDivide);
            canvas.drawText(contractName, 0, getTextBaseLine(0, heightDivide, mTitleTextPaint.getFontMetrics()), mTitleTextPaint);
        }

        // Both branches have the same effect, since passing 0 equals passing the zero value
        // itself.
        if (mBetData.priceUpOrDown() == 0) {
            setTextColor(0);
        } else {
            setTextColor(mBetData.priceUpOrDown());
        }
        y1stTor2nd = heightDivide;
        y1st = getTextBaseLine(0, y1stTor2nd, mMainTextPaint.getFontMetrics());
        // The second baseline sits at the same offset within the lower half as the first does
        // within the upper half.
        y2nd = y1stTor2nd + y1st;

        String text;
        text = mBetData.getLastPriceString();
        // The last price is not fitted, so it keeps whatever size mMainTextPaint currently has.
        canvas.drawText(text, 3 * widthDivide, y1st, mMainTextPaint);

        text = mBetData.getPriceChangeString() + " / " + mBetData.getPriceChangePercentageString();
        fixTextSize(mMainTextPaint, text, mTextSize, 3 * widthDivide);

        canvas.drawText(text, 3 * widthDivide, y2nd, mMainTextPaint);
        // Restores the base size after fitting the change string, because the remaining values are
        // also drawn with mMainTextPaint.
        mMainTextPaint.setTextSize(mTextSize);

        String text1stLine1st = getResources().getString(R.string.es_quote_price_sell), text1stLine2nd = mBetData.getSellPriceString();
        String text1stLine3rd = getResources().getString(R.string.es_quote_qty_sell), text1stLine4th = EsQuoteUtil.dealLargeQty(getContext(), mBetData.getSellQty());
        String text2ndLine1st = getResources().getString(R.string.es_quote_price_buy), text2ndLine2nd = mBetData.getBuyPriceString();
        String text2ndLine3rd = getResources().getString(R.string.es_quote_qty_buy), text2ndLine4th = EsQuoteUtil.dealLargeQty(getContext(), mBetData.getBuyQty());
        String text3rdLine1st = getResources().getString(R.string.es_quote_qty_inventory), text3rdLine2nd = EsQuoteUtil.dealLargeQty(getContext(), mBetData.getPosition());
        String text3rdLine3rd = getResources().getString(R.string.es_quote_price_pre_settle), text3rdLine4th = mBetData.getPreSettlePriceString();

        canvas.drawText(text1stLine1st, widthDivide * 6, y1st, mSubTextPaint);
        canvas.drawText(text1stLine2nd, widthDivide * 7, y1st, mMainTextPaint);
        canvas.drawText(text1stLine3rd, widthDivide * 9, y1st, mSubTextPaint);
        canvas.drawText(text1stLine4th, widthDivide * 10, y1st, mMainTextPaint);

        canvas.drawText(text2ndLine1st, widthDivide * 6, y2nd, mSubTextPaint);
        canvas.drawText(text2ndLine2nd, widthDivide * 7, y2nd, mMainTextPaint);
        canvas.drawText(text2ndLine3rd, widthDivide * 9, y2nd, mSubTextPaint);
        canvas.drawText(text2ndLine4th, widthDivide * 10, y2nd, mMainTextPaint);

        canvas.drawText(text3rdLine1st, 12 * widthDivide, y1st, mSubTextPaint);
        canvas.drawText(text3rdLine2nd, 13 * widthDivide, y1st, mMainTextPaint);
        canvas.drawText(text3rdLine3rd, 12 * widthDivide,y2nd,  mSubTextPaint);
        // The last value is drawn with the sub paint, so unlike the other values it is not colored
        // by price direction.
        canvas.drawText(text3rdLine4th, 13 * widthDivide, y2nd,  mSubTextPaint);
    }

    /**
     * Colors come from skin-aware resources; within this class it is called only from init.
     */
    private void setThemeColor() {
        mBackgroundTipPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_bet_view_mBackgroundTipPaint));
        mQtyTextPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_bet_view_mQtyTextPaint));
        mBackgroundPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_bet_view_mBackgroundPaint));
        mSeparatorBackgroundPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_bet_view_mSeparatorBackgroundPaint));
        mSubTextPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_bet_view_mSubTextPaint));
        mTitleTextPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_bet_view_mTitleTextPaint));
    }

    /**
     * Landscape uses x60 for the shared size; portrait uses x40 and also sets the x76 last-price
     * size.
     */
    private void setTextSize() {
        if (mIsLand) {
            mTextSize = getResources().getDimension(R.dimen.x60);
        } else {
            mTextSize = getResources().getDimension(R.dimen.x40);
            mLastPriceTextSize = getResources().getDimension(R.dimen.x76);
        }

        mQtyTextPaint.setTextSize(mTextSize);
        mMainTextPaint.setTextSize(mTextSize);
        mSubTextPaint.setTextSize(mTextSize);
        mPriceChangeTextPaint.setTextSize(mTextSize);
        mLastPriceTextPaint.setTextSize(mLastPriceTextSize);
    }

    private void setTextType() {
        mLastPriceTextPaint.setFakeBoldText(true);
    }

    /**
     * requestLayout makes onMeasure run again, so the height switches between x150 and x180
     * together with the new text sizes.
     */
    public void setKLineViewConfiguration(boolean isLand) {
        mIsLand = isLand;
        setTextSize();

        requestLayout();
    }
}
