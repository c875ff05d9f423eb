/*
 * Draws a fixed-size tick detail table: a title row with five column headings, then ten rows of
 * recent trade records that are read again on every draw from the EsKLineData singleton and
 * EsDataApi. onDraw paints the background and calls drawDetails, which draws the title and then
 * the rows. Both share one column layout: time is left-aligned, and the other four columns are
 * right-aligned at the ends of fifths of the padded width. Each row's side label comes from its
 * position change, volume and prices compared with the record drawn below it. The price and volume
 * columns are colored by sign through setTextColor before drawItem paints them. Paint colors, text
 * sizes and the view height are fixed once in init, so invalidating the view is enough to show new
 * data.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.HisDetailData;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.view.EsBaseDrawView;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class EsKLineDetailView extends EsBaseDrawView {

    private static final String TAG = "EsKLineDetailView";
    /**
     * Text drawn in every column of a row that has no matching record, and in all ten rows when
     * there is no bet data.
     */
    private static final String DOUBLE_LINE_STRING = "--";

    private Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mItemTextTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Price column paint; setTextColor recolors it for each data row, and later placeholder rows
     * keep whatever color it last received.
     */
    private Paint mItemTextPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volume column paint, colored by the change from the previous trade price rather than from
     * the settlement price.
     */
    private Paint mItemTextLastPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mItemTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Height of the title row; the first item row starts below it plus a fixed gap (x23).
     */
    private float mTitleHigh;
    private float mItemHigh;

    public EsKLineDetailView(Context context) {
        super(context);
        init();
    }

    public EsKLineDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor and fixes the height before any measure pass, since onMeasure
     * only derives the width.
     */
    private void init() {
        EsLog.d(EsKLineDetailView.TAG, "init");
        // 初始化数据
        // 图形高宽
        mTitleHigh = getDimension(R.dimen.x100);
        mItemHigh = getDimension(R.dimen.x82);
        // The height covers exactly the ten rows that drawDetailsItem draws; with a title of 100,
        // a gap of 23 and rows of 82, the view needs 100 + 23 + 820 = 943.
        mHeight = mTitleHigh + getDimension(R.dimen.x23) + mItemHigh * 10;

        // 设置颜色
        setThemeColor();
        // 设置文字大小
        setTextSize();
        // 设置线宽
        setLineWidth();
    }


    /**
     * Does no drawing of its own; because onDraw rereads the contract, bet data and detail list,
     * invalidating is enough to show another contract.
     */
    public void updateContract() {
        invalidate();
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        // Only the width follows the parent; mHeight keeps the value set in init.
        mWidth = View.MeasureSpec.getSize(wSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        EsLog.d(TAG, "onDraw");

        // Background goes first so the grid line, headings and rows are painted on top of it.
        canvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
        drawDetails(canvas);
    }

    /**
     * 明细界面的绘制主要有两个部分，标题和数据
     */
    private void drawDetails(Canvas canvas) {
        drawDetailsTitle(canvas);
        drawDetailsItem(canvas);
    }

    /**
     * 绘制好标题
     */
    private void drawDetailsTitle(Canvas canvas) {
        float baseline;
        // Separator along the bottom edge of the title row.
        canvas.drawLine(0, 0 + mTitleHigh, mWidth, 0 + mTitleHigh, mGridPaint);

        // The item paint's metrics place the title text; setTextSize gives every text paint the
        // same size, so headings center the same way as row text.
        Paint.FontMetrics fontMetrics = mItemTextPaint.getFontMetrics();

        // 标题文字的基线
        baseline = getTextBaseLine(0, mTitleHigh, fontMetrics);

        // 分成5份
        final float itemStart = getDimension(R.dimen.x20);
        // Usable width after side padding, split into five. Example: mWidth 1080 and itemStart 20
        // give width 208, so the price heading ends at 20 + 416 = 436, volume at 644, position
        // change at 852 and side at 1060, which leaves 20 of padding on the right.
        float width = (mWidth - itemStart * 2) / 5f;

        String title;

        title = getString(R.string.es_kline_view_quotes_tick_time);
        // Time is left-aligned at the padding and fills the first two fifths, because the next
        // column is right-aligned at the end of the second.
        canvas.drawText(title, itemStart, baseline, mTitleTextPaint);

        title = getString(R.string.es_kline_view_quotes_tick_price);
        // Subtracting the text width right-aligns each heading at its column's end, which is the
        // same rule drawItem uses so headings line up over the values.
        float startX = width * 2 + itemStart - getTextWidth(
                mTitleTextPaint, title);
        canvas.drawText(title, startX, baseline, mTitleTextPaint);

        title = getString(R.string.es_kline_view_quotes_tick_vol);
        startX = width * 3 + itemStart - getTextWidth(
                mTitleTextPaint, title);
        canvas.drawText(title, startX, baseline, mTitleTextPaint);

        title = getString(R.string.es_kline_view_quotes_tick_hold_chg);
        startX = width * 4 + itemStart - getTextWidth(
                mTitleTextPaint, title);
        canvas.drawText(title, startX, baseline, mTitleTextPaint);

        title = getString(R.string.es_kline_view_quotes_tick_offset);
        startX = width * 5 + itemStart - getTextWidth(
                mTitleTextPaint, title);
        canvas.drawText(title, startX, baseline, mTitleTextPaint);
    }

    private void drawDetailsItem(Canvas canvas) {

        float top;
        float bottom;
        float baseline;

        // 绘制第一个item
        top = mTitleHigh + getDimension(R.dimen.x23);
        // First row sits below the title row and the x23 gap, the same offset that init adds into
        // mHeight.
        bottom = top + mItemHigh;

        Paint.FontMetrics fontMetrics = mItemTextPaint.getFontMetrics();
        baseline = getTextBaseLine(top, bottom, fontMetrics);

        QuoteBetData quoteBetData = EsKLineData.getInstance().getBetData();
        // Without bet data there is no trade day to match records against, so ten placeholder rows
        // fill the table and no detail list is requested.
        if (quoteBetData == null) {//没有贝塔数据,显示全部为"--"
            //默认显示全部为--
            for (int i = 0; i < 10; i++) {
                drawItem(canvas, baseline, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING,
                        DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING);
                baseline += mItemHigh;
            }
            return;
        }

        Contract contract = EsKLineData.getInstance().getContract();
        // Requests 11 records: indices 0 to 9 are drawn, and index 10 only serves as the previous
        // record for index 9. The loop reads every index from 0 to 10, so the list must hold at
        // least 11 entries, any of which may be null.
        List<HisDetailData> listDetailData = EsDataApi.getDetailData(contract, 11);

        // 需要绘制10个item
        baseline += mItemHigh * 11;
        HisDetailData preDetailData = null;
        HisDetailData curDetailData = listDetailData.get(0);

        // Records are shown only when their trade date equals this value, which is the bet data's
        // trade day or the trade date of index 0 when that is later.
        long curTimeStamp = quoteBetData.getTradeDay().longValue();
        if (curDetailData != null) {
            // 明细的最后一个数据的交易时间是在最新时
            if (curDetailData.getTradeDate() > curTimeStamp) {
                curTimeStamp = curDetailData.getTradeDate();
            }
        }

        // list是按照发出的顺序排列的,所以绘制时应该从最后一个开始绘制到第一个
        for (int i = 10; i >= 0; i--) {
            // 控制当前绘制的item为最前面
            baseline -= mItemHigh;

            curDetailData = listDetailData.get(i);
            // Index 10 is never drawn, but it still becomes preDetailData at the end of its pass.
            if (i != 10) {
                // A null record or one from another trade date draws a placeholder row instead.
                if (curDetailData != null && curDetailData.getTradeDate() == curTimeStamp) {

                    // 获取格式化的时间
                    String time = EsDataApi.formatTime(curDetailData.getDateTimeStamp()
                            .toString(), 21);

                    // 取上一个成交价
                    double preLastPrice = preDetailData == null
                            ? curDetailData.getLastPrice() : preDetailData.getLastPrice();

                    // 当前成交价
                    double lastPrice = curDetailData.getLastPrice();

                    // 成交量
                    long qty = curDetailData.getLastQty();

                    // 持仓变化
                    int positionChg = curDetailData.getPositionChg();

                    String side;
                    // A positive position change chooses among the open labels, a negative one
                    // among the offset labels, and zero among the chg labels.
                    if (positionChg > 0) {
                        // When volume equals the absolute position change the plain label is used;
                        // for example qty 5 with +5 gives open, while qty 8 with +5 goes on to the
                        // sell price test.
                        if (qty == Math.abs(positionChg)) {
                            side = getString(R.string.es_kline_view_quotes_open);
                        } else {
                            if (preDetailData == null) {
                                // The sell quote of the record below is the reference, or this
                                // record's own quote when that record is null. A trade below it
                                // gets ask_open; a trade at or above it gets bid_open.
                                if (lastPrice < curDetailData.getSellPrice()) {
                                    side = getString(R.string.es_kline_view_quotes_ask_open);
                                } else {
                                    side = getString(R.string.es_kline_view_quotes_bid_open);
                                }
                            } else {
                                if (lastPrice < preDetailData.getSellPrice()) {
                                    side = getString(R.string.es_kline_view_quotes_ask_open);
                                } else {
                                    side = getString(R.string.es_kline_view_quotes_bid_open);
                                }
                            }
                        }
                    } else if (positionChg < 0) {
                        if (qty == Math.abs(positionChg)) {
                            side = getString(R.string.es_kline_view_quotes_offset);
                        } else {
                            if (preDetailData == null) {
                                // For a falling position the buy quote is the reference: a trade
                                // above it gets ask_offset, and one at or below it gets
                                // bid_offset.
                                if (lastPrice > curDetailData.getBuyPrice()) {
                                    side = getString(R.string.es_kline_view_quotes_ask_offset);
                                } else {
                                    side = getString(R.string.es_kline_view_quotes_bid_offset);
                                }
                            } else {
                                if (lastPrice > preDetailData.getBuyPrice()) {
                                    side = getString(R.string.es_kline_view_quotes_ask_offset);
                                } else {
                                    side = getString(R.string.es_kline_view_quotes_bid_offset);
                                }
                            }
                        }

                    } else {
                        // With no position change, the label follows the move from the previous
                        // trade price: up gives big_chg, down gives ask_chg and unchanged gives
                        // chg.
                        if (lastPrice > preLastPrice) {
                            side = getString(R.string.es_kline_view_quotes_big_chg);
                        } else if (lastPrice < preLastPrice) {
                            side = getString(R.string.es_kline_view_quotes_ask_chg);
                        } else {
                            side = getString(R.string.es_kline_view_quotes_chg);
                        }

                    }

                    // 设置文字颜色
                    setTextColor(lastPrice - quoteBetData.getPreSettlePrice(), mItemTextPricePaint);
                    setTextColor(lastPrice - preLastPrice, mItemTextLastPaint);

                    // The position change is printed through int concatenation, so only negative
                    // values carry a sign.
                    drawItem(canvas, baseline, time, quoteBetData.price2String(lastPrice),
                            Long.toString(qty), "" + positionChg, side);
                } else {

                    if (curDetailData != null) {
                        EsLog.d(TAG, "trade date = " + curDetailData.getTradeDate()
                                + ", trade day =" + quoteBetData.getTradeDay());
                    }

                    // 无数据
                    drawItem(canvas, baseline, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING,
                            DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING);
                }
            }
            // Set on every pass, including null and skipped records, so each drawn row compares
            // with the record directly below it.
            preDetailData = curDetailData;
        }
    }

    /**
     * 绘制单个item
     */
    private void drawItem(Canvas canvas, float baseline, String time, String price, String volume,
                          String change, String side) {
        // 分成5份
        final float itemStart = getDimension(R.dimen.x20);
        // Same five-way split as the title row, so values end at the same x positions as their
        // headings.
        float width = (mWidth - itemStart * 2) / 5f;
        float startX;

        // 时间
        canvas.drawText(time, itemStart, baseline, mItemTextTimePaint);

        // 价格
        startX = (width * 2) + itemStart - getTextWidth(mItemTextPricePaint, price);
        canvas.drawText(price, startX, baseline, mItemTextPricePaint);

        // 成交量
        startX = (width * 3) + itemStart - getTextWidth(mItemTextLastPaint, volume);
        canvas.drawText(volume, startX, baseline, mItemTextLastPaint);

        // 仓位变化
        startX = (width * 4) + itemStart - getTextWidth(mItemTextPaint, change);
        canvas.drawText(change, startX, baseline, mItemTextPaint);

        // 买卖方向
        startX = (width * 5) + itemStart - getTextWidth(mItemTextPaint, side);
        canvas.drawText(side, startX, baseline, mItemTextPaint);
    }

    /**
     * 设置标题与文字颜色
     * 0              blueTextColor
     * >0              priceUpColor
     * <0              priceDownColor
     */
    private void setTextColor(double v, Paint paint) {
        // Uses exact double equality, so any nonzero difference counts as a move. A NaN difference
        // matches no branch and leaves color 0, which Android treats as fully transparent.
        int color = 0;
        if (v == 0) {
            color = getColor(R.color.es_blueTextColor);
        } else if (v > 0) {
            color = getColor(R.color.es_priceUpColor);
        } else if (v < 0) {
            color = getColor(R.color.es_priceDownColor);
        }

        paint.setColor(color);
    }

    /**
     * 设置文字大小
     */
    private void setTextSize() {
        // All five text paints share one size, which lets row and title baselines be computed from
        // the same metrics.
        mTitleTextPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
        mItemTextPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
        mItemTextTimePaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
        mItemTextPricePaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
        mItemTextLastPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
    }

    /**
     * 设置颜色
     */
    private void setThemeColor() {
        // Fixed colors are read through SkinCompatResources so they follow the active skin. The
        // price and volume paints only start from a default color here, because setTextColor
        // recolors them for each data row.
        mGridPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_detail_view_mGridPaint));
        mTitleTextPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_detail_view_mTitleTextPaint));
        mItemTextPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_detail_view_mItemTextPaint));
        mItemTextTimePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_detail_view_mItemTextTimePaint));
        mBackgroundPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_detail_view_mBackgroundPaint));
        mItemTextPricePaint.setColor(getColor(R.color.es_kline_bet_view_price_default_color));
        mItemTextLastPaint.setColor(getColor(R.color.es_kline_bet_view_price_default_color));
    }

    /**
     * 设置线宽
     */
    private void setLineWidth() {
        // Stroke width for the title separator drawn with mGridPaint.
        mGridPaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
    }

}
