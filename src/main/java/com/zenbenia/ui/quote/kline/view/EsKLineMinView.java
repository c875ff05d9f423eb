/*
 * Draws an intraday time-share chart: a close-price line with a gradient fill and an average-price
 * line over a labelled price grid, and an optional sub-chart that shows either volume bars with an
 * open-interest line or a MACD histogram with DIF and DEA lines. Live mode also shows a time axis
 * built from trading time buckets, a five-level bid/ask panel on the right, and tabs that show or
 * hide the panel and the sub-chart. onMeasure fixes the widths and the two chart rectangles. On
 * each onDraw, calculateValue first recomputes the value ranges and the pixels-per-unit factors,
 * and every value-to-y and y-to-value conversion then reads those factors, so all drawing must
 * follow it. Orientation, show flags, the sub-chart key, time buckets and user price lines come
 * from the EsKLineData singleton; setHisTick switches to history mode, with no quote panel, fewer
 * grid rows and a long-press crosshair that goes to a selection callback when one is set.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.quote.bean.HisQuoteTimeBucket;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.quote.bean.QuoteField;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.adapter.KLineAdapter;
import com.zenbenia.ui.quote.kline.bean.DrawLine;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.zenbenia.ui.util.EsQuoteUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import skin.support.content.res.SkinCompatResources;

/**
 * K线分时图
 */
public class EsKLineMinView extends EsKLineBaseView {

    /**
     * Placeholder drawn in the quote panel for both the price and the quantity slot of any
     * order-book level that has no data or lies beyond the first empty level.
     */
    private static final String DOUBLE_LINE_STRING = "--";
    private static final String TAG = "EsKLineMinView";
    private static final boolean DEBUG = true;

    /**
     * MACD range over all valid points; calculateValue resets both to 0 before folding, so the
     * maximum is at least 0 and the minimum at most 0, and the zero baseline of the histogram
     * always falls inside the sub-chart.
     */
    private double mMACDMinValue;
    private double mMACDMaxValue;

    /**
     * Width of the right-hand bid/ask panel; calculateWidth sets it only while it is still 0 and
     * then keeps the first value; it is 0 in history mode.
     */
    private float mQuotesWidth; //行情宽度
    /**
     * Width left for the chart itself; setChartWidth recomputes it as mWidth minus mQuotesWidth
     * while the quote panel is shown, otherwise the full width.
     */
    private float mChartWidth; // 分时显示宽度

    private float mCandleLineWidth; //MACD柱宽度
    /**
     * Share of the display height given to the main chart while the sub-chart is shown; the rest
     * goes to the sub-chart.
     */
    private float mMainHeightRatio; //主图所占比例
    /**
     * Gap between a grid line and the baseline of the label drawn just above it.
     */
    private float mTextSpaceFromLine; // 文字基线与线条的距离
    private Rect mMainRect; // 主图坐标系
    private Rect mVolumeRect; // 下副图坐标系
    /**
     * Row counts for the main and sub grids; main rows also size the minimum price span in
     * calculateValue, sub rows the minimum volume and position spans.
     */
    private int mMainRows; // 主图格数
    private int mVolumeRows; // 副图格数

    private float mMainChartHeight;
    /**
     * Example: a portrait view 1080 px wide gives a quote panel of about 327 px and a chart of
     * about 753 px.
     */
    private double mQuotesWidthRatio; // 行情显示比例

    /**
     * Height of the bottom strip that holds the time labels; everything above it is the display
     * area.
     */
    private float mBottomPadding; // 底部留白
    private float mMidPadding; // 主图与副图间距

    /**
     * Pixels per unit for the main price, volume, MACD and open-interest scales; value to y is top
     * + (max - value) * unit and the get*Value methods invert it, and 0 marks a scale with no
     * range.
     */
    private double mMainUnitY = 1;
    private double mVolumeUnitY = 1;
    private double mMacdUnitY = 1;
    private double mPositionUnitY = 1;

    private float mQuoteTextSize;

    /**
     * Set only by setHisTick; it is still false while init runs from the constructor, so init
     * always reads the live bet data.
     */
    private boolean mIsHis;

    private Paint mAvgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMainPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSettlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextUpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextDownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectorTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPriceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPricePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBottomBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTopSeparatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mExpendBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTradeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mQtyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Largest positive volume seen, raised to at least mVolumeRows so the sub-grid steps by at
     * least one unit per row.
     */
    private double mVolumeMaxValue;
    /**
     * Open-interest range; a minimum of ZERO counts as unset, so the first positive position
     * replaces it.
     */
    private BigInteger mPositionMinValue;
    private BigInteger mPositionMaxValue;
    /**
     * Horizontal inset for left-aligned labels and, mirrored, for right-aligned ones.
     */
    private float mTextLeftPadding; // 文本起始位置

    /**
     * Pixel position of the latest price on the last item's slot; one instance is reused and
     * handed to mPointCallback, and it stays null until a last price falls inside the main range.
     */
    private Point mPoint;

    private OnMinViewSelectedCallback mSelectedCallback;
    private OnRedPointCallback mPointCallback;

    /**
     * All constructors chain to the three-argument one, so init runs exactly once per instance.
     */
    public EsKLineMinView(Context context) {
        this(context, null);
    }

    public EsKLineMinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsKLineMinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化View
     */
    private void init() {
        // Lets onDraw run even if the base view would otherwise skip its own drawing.
        setWillNotDraw(false);
        // Base bar width for the MACD histogram, later divided by the view's scale when it is
        // scaled up.
        mCandleLineWidth = getResources().getDimension(R.dimen.x4);
        if (!mIsHis) {
            mBetData = EsKLineData.getInstance().getBetData();
        }
        // Fraction of the width, or of the display height in landscape, given to the quote panel.
        mQuotesWidthRatio = 0.30303030303030304D;
        mMainHeightRatio = 0.6f;
        // Live-mode defaults; setHisTick lowers both to 2.
        mMainRows = 6;
        mVolumeRows = 5;
        mTextSpaceFromLine = getDimension(R.dimen.x5);
        // Fixes paddings, colours, quote text sizes and the remaining paint attributes; sizes that
        // depend on the measured height are set later in initChartRect.
        setPaddingValue();
        setThemeColor();
        setTextSize();
        setChartAttr();
    }

    /**
     * Orientation here is read from the EsKLineData singleton, not from mIsLand, and
     * setKLineMinViewConfiguration calls this again after the orientation changes.
     */
    private void setPaddingValue() {
        mTextLeftPadding = getDimension(R.dimen.x5);
        if (EsKLineData.getInstance().isLand()) {
            mBottomPadding = getDimension(R.dimen.x40);
            mMidPadding = getDimension(R.dimen.x18);
        } else {
            mBottomPadding = getDimension(R.dimen.x45);
            mMidPadding = getDimension(R.dimen.x12);
        }
    }

    /**
     * Takes effect only after setHisTick, and a null betData leaves the current data in place.
     */
    public void setHisBetData(QuoteBetData betData) {
        if (betData != null && mIsHis) {
            mBetData = betData;
        }
    }

    /**
     * In history mode the base-class refresh is skipped so that bet data passed to setHisBetData
     * is not replaced by live data.
     */
    @Override
    public void setBetData() {
        if (mIsHis) {
            return;
        }
        super.setBetData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured sizes are shrunk before use: portrait live mode loses the bottom margin
        // dimension and landscape loses x3 in both modes, and the reduced height is what gets
        // reported to the parent.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (!EsKLineData.getInstance().isLand() && !mIsHis) {
            mHeight -= this.getDimension(R.dimen.es_kline_margin_bottom);
        }
        if (EsKLineData.getInstance().isLand()) {
            mHeight -= this.getDimension(R.dimen.x3);
        }
        setMeasuredDimension((int) mWidth, (int) mHeight);
        // Widths must be known before the rectangles, because both rectangles span mChartWidth.
        calculateWidth();
        initChartRect();
    }

    /**
     * 设置图表的宽度
     */
    private void calculateWidth() {
        // History mode has no quote panel, so the chart takes the whole width.
        if (mIsHis) {
            mChartWidth = mWidth;
            mQuotesWidth = 0;
            return;
        }
        // The panel width is computed once; later measure passes keep the first value even if the
        // view size changes.
        if (mQuotesWidth == 0) {
            // Portrait scales the view width; landscape scales the display height reported by the
            // WindowManager instead of the view width.
            if (!mIsLand) {
                mQuotesWidth = (float) (mWidth * mQuotesWidthRatio);
            } else {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                // Without a WindowManager mQuotesWidth stays 0, so the next measure pass tries
                // again and the chart meanwhile uses the full width.
                if (wm != null) {
                    Display display = wm.getDefaultDisplay();
                    Point outSize = new Point();
                    display.getSize(outSize);
                    mQuotesWidth = (float) (outSize.y * mQuotesWidthRatio);
                }
            }
        }
        // Applies the quote-panel show flag to derive mChartWidth from the panel width just
        // computed.
        setChartWidth();
    }

    /**
     * Height above the bottom time-label strip; both chart rectangles live inside it.
     */
    private float displayHeight;

    private void initChartRect() {
        // Example: with mHeight 1000 and mBottomPadding 45 the display height is 955, so the main
        // chart is 573 px when the sub-chart is shown and 955 px when it is hidden.
        displayHeight = mHeight - mBottomPadding;
        if (EsKLineData.getInstance().isShowVolume()) {
            mMainChartHeight = displayHeight * mMainHeightRatio;
        } else {
            mMainChartHeight = displayHeight;
        }
        //主图和副图的矩形区域
        mMainRect = new Rect(0, 0, (int) mChartWidth, (int) (mMainChartHeight - mMidPadding));
        // The main rectangle above ends mMidPadding short of mMainChartHeight, while the sub
        // rectangle starts at mMainChartHeight, leaving a gap that drawChartGrid paints with the
        // bottom background.
        mVolumeRect = new Rect(0, (int) mMainChartHeight, (int) mChartWidth, (int) displayHeight);
        // The fill gradient runs from the top of the view to mMainChartHeight, so it is rebuilt
        // here whenever that height changes, such as when the sub-chart is toggled.
        Shader shader = new LinearGradient(0, 0, 0, mMainChartHeight,
                getColor(R.color.es_kline_min_view_main_start_color),
                getColor(R.color.es_kline_min_view_main_end_color),
                Shader.TileMode.CLAMP);
        mMainPricePaint.setShader(shader);
        mMainPricePaint.setAntiAlias(true);
        mMainPricePaint.setStyle(Paint.Style.FILL);

        // Axis label size follows mIsLand, which setKLineMinViewConfiguration sets, whereas the
        // paddings follow the singleton's orientation.
        if (mIsLand) {
            // 刻度文字
            mTextUpPaint.setTextSize(getResources().getDimension(R.dimen.x36));
            mTextDownPaint.setTextSize(getResources().getDimension(R.dimen.x36));
            mTextDefaultPaint.setTextSize(getResources().getDimension(R.dimen.x36));
        } else {
            // 刻度文字
            mTextUpPaint.setTextSize(getResources().getDimension(R.dimen.x34));
            mTextDownPaint.setTextSize(getResources().getDimension(R.dimen.x34));
            mTextDefaultPaint.setTextSize(getResources().getDimension(R.dimen.x34));
        }
    }

    /**
     * 设置行情界面
     */
    private void setChartAttr() {
        //结算价
        mSettlePaint.setTextSize(getResources().getDimension(R.dimen.x28));
        //时间
        mTimePaint.setTextSize(getResources().getDimension(R.dimen.x34));

        //三种字体颜色
        mTextUpPaint.setColor(getColor(R.color.es_priceUpColor));
        // Up, down and neutral paints; drawChartMainGrid picks one per price row by comparing the
        // row's price with the previous settlement price.
        mTextDownPaint.setColor(getColor(R.color.es_priceDownColor));
        mTextDefaultPaint.setColor(getColor(R.color.es_subTextColor));

        //最新价
        mPricePaint.setColor(getColor(R.color.es_kline_min_view_main_price_line_color));
        // The close line, average line and open-interest line share this stroke width.
        mPricePaint.setStrokeWidth(getDimension(R.dimen.x3));

        //平均价
        mAvgPaint.setColor(getColor(R.color.es_kline_min_view_main_avg_line_color));
        mAvgPaint.setStrokeWidth(getDimension(R.dimen.x3));

        //持仓量
        mPositionPaint.setColor(getColor(R.color.es_kline_min_view_main_price_line_color));
        mPositionPaint.setStrokeWidth(getDimension(R.dimen.x3));

        //表格线
        mGridPaint.setStrokeWidth(getDimension(R.dimen.x1));
        //弹框标题字体
        mSelectorTitleTextPaint.setTextSize(getDimension(R.dimen.x36));
        //弹框字体
        mSelectorTextPaint.setTextSize(getDimension(R.dimen.x36));
        // Crosshair lines drawn through the selected point.
        mSelectorLinePaint.setStrokeWidth(getDimension(R.dimen.x3));
        //弹框边框
        mSelectFramePaint.setStyle(Paint.Style.STROKE);
        //弹框线宽度
        mSelectFramePaint.setStrokeWidth(getDimension(R.dimen.x3));
        // Paint for the latest-price point marker, filled and stroked.
        mPricePointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //价格点宽度
        mPricePointPaint.setStrokeWidth(getDimension(R.dimen.x4));

        // Tab background and triangle used by drawQuotesIcon and drawVolumeIcon.
        mExpendBgPaint.setColor(getColor(R.color.es_kline_quotes_expend_bg));
        mExpendBgPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mTrianglePaint.setColor(getColor(R.color.es_viewBkColor));
        mTrianglePaint.setStrokeWidth(getDimension(R.dimen.x1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the chart width is refreshed first because the quote panel may have been
        // toggled since the last measure, then the background, the chart, and in live mode only,
        // the quote panel and the two toggle tabs.
        super.onDraw(canvas);
        if (DEBUG) {
            Log.d(TAG, "onDraw");
        }
        // Only mChartWidth is refreshed here; mMainRect and mVolumeRect keep the width from their
        // last initChartRect call.
        setChartWidth();
        drawBackground(canvas);
        drawChart(canvas);
        if (!mIsHis) {
            drawQuotes(canvas);
            drawQuotesIcon(canvas, EsKLineData.getInstance().isShowQuotes());
            drawVolumeIcon(canvas, EsKLineData.getInstance().isShowVolume());
        }
    }

    /**
     * 画行情显示和影藏开关
     *
     * @param canvas
     */
    private void drawQuotesIcon(Canvas canvas, boolean isShowQuotes) {
        // No quote tab in landscape or in line-drawing mode.
        if (EsKLineData.getInstance().isLand() || EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }
        // Panel shown: the tab sits just right of the chart edge, x25 wide and x180 tall around
        // the vertical middle of the display area, with the triangle pointing right toward the
        // panel. Panel hidden: the tab sits just left of the edge, pointing left.
        if (isShowQuotes) {
            RectF rect = new RectF(mChartWidth,
                    (mHeight - mBottomPadding) / 2 - getDimension(R.dimen.x90),
                    mChartWidth + getDimension(R.dimen.x25),
                    (mHeight - mBottomPadding) / 2 + getDimension(R.dimen.x90));

            Path path = new Path();

            // The three path points form a triangle x30 above and below the middle, with its apex
            // x20 from the chart edge.
            path.moveTo(mChartWidth + getDimension(R.dimen.x5), (mHeight - mBottomPadding) / 2 - getDimension(R.dimen.x30));
            path.lineTo(mChartWidth + getDimension(R.dimen.x20), (mHeight - mBottomPadding) / 2);
            path.lineTo(mChartWidth + getDimension(R.dimen.x5), (mHeight - mBottomPadding) / 2 + getDimension(R.dimen.x30));
            path.close();

            canvas.drawRoundRect(rect, getDimension(R.dimen.x20), getDimension(R.dimen.x20), mExpendBgPaint);
            canvas.drawPath(path, mTrianglePaint);
        } else {
            RectF rect = new RectF(mChartWidth - getDimension(R.dimen.x25),
                    (mHeight - mBottomPadding) / 2 - getDimension(R.dimen.x90),
                    mChartWidth,
                    (mHeight - mBottomPadding) / 2 + getDimension(R.dimen.x90));

            Path path = new Path();

            path.moveTo(mChartWidth - getDimension(R.dimen.x5), (mHeight - mBottomPadding) / 2 - getDimension(R.dimen.x30));
            path.lineTo(mChartWidth - getDimension(R.dimen.x20), (mHeight - mBottomPadding) / 2);
            path.lineTo(mChartWidth - getDimension(R.dimen.x5), (mHeight - mBottomPadding) / 2 + getDimension(R.dimen.x30));
            path.close();

            canvas.drawRoundRect(rect, getDimension(R.dimen.x20), getDimension(R.dimen.x20), mExpendBgPaint);
            canvas.drawPath(path, mTrianglePaint);
        }
    }

    /**
     * 画副图显示和影藏开关
     *
     * @param canvas
     */
    private void drawVolumeIcon(Canvas canvas, boolean isShowVolume) {
        // Drawn in portrait and landscape, but not in line-drawing mode.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }
        // The tab is centred horizontally on the chart at mMainChartHeight: below that boundary
        // with the triangle pointing down while the sub-chart is shown, above it pointing up while
        // hidden, when mMainChartHeight equals the display height.
        if (isShowVolume) {
            RectF rect = new RectF(mChartWidth / 2 - getDimension(R.dimen.x90),
                    mMainChartHeight,
                    mChartWidth / 2 + getDimension(R.dimen.x90),
                    mMainChartHeight + getDimension(R.dimen.x25));

            Path path = new Path();
            path.moveTo(mChartWidth / 2 + getDimension(R.dimen.x30), mMainChartHeight + getDimension(R.dimen.x5));
            path.lineTo(mChartWidth / 2, mMainChartHeight + getDimension(R.dimen.x20));
            path.lineTo(mChartWidth / 2 - getDimension(R.dimen.x30), mMainChartHeight + getDimension(R.dimen.x5));
            path.close();

            canvas.drawRoundRect(rect, getDimension(R.dimen.x20), getDimension(R.dimen.x20), mExpendBgPaint);
            canvas.drawPath(path, mTrianglePaint);
        } else {
            RectF rect = new RectF(mChartWidth / 2 - getDimension(R.dimen.x90),
                    mMainChartHeight - getDimension(R.dimen.x25),
                    mChartWidth / 2 + getDimension(R.dimen.x90),
                    mMainChartHeight);

            Path path = new Path();
            path.moveTo(mChartWidth / 2 + getDimension(R.dimen.x30), mMainChartHeight - getDimension(R.dimen.x5));
            path.lineTo(mChartWidth / 2, mMainChartHeight - getDimension(R.dimen.x20));
            path.lineTo(mChartWidth / 2 - getDimension(R.dimen.x30), mMainChartHeight - getDimension(R.dimen.x5));
            path.close();

            canvas.drawRoundRect(rect, getDimension(R.dimen.x20), getDimension(R.dimen.x20), mExpendBgPaint);
            canvas.drawPath(path, mTrianglePaint);
        }
    }

    /**
     * 画行情背景和分割线
     *
     * @param canvas canvas
     */
    private void drawBackground(Canvas canvas) {
        // Top separator, display-area background, then the bottom strip for time labels.
        canvas.drawLine(0, 0, mWidth, 0, mTopSeparatorPaint);
        canvas.drawRect(0, 0, mWidth, mHeight - mBottomPadding, mBackgroundPaint);
        canvas.drawRect(0, mHeight - mBottomPadding, mWidth, mHeight, mBottomBackgroundPaint);
    }

    private void drawChart(Canvas canvas) {

        // Nothing is drawn until a measure pass has produced a non-zero chart width and main
        // height, and until bet data exists.
        if (mChartWidth == 0 || mMainRect.height() == 0) {
            return;
        }

        if (mBetData == null) {
            return;
        }
        // The latest-price point is reported hidden while the crosshair is shown;
        // drawChartSelectorView may later switch it back on.
        if (mPointCallback != null) {
            mPointCallback.isPointShow(!mDrawCross);
        }

        // Must run before the grid and lines, since both read the ranges and unit factors that
        // calculateValue recomputes from the current items.
        calculateValue();
        drawChartGrid(canvas);
        drawChartLine(canvas);
        float x = mLongPressX;
        float y = mLongPressY;
        if (mDrawCross) {

            // Turns the long-press x into an item index, moving forward to the next valid point if
            // needed, and then draws the crosshair.
            calculateSelectX(x);
            HisQuoteData point = (HisQuoteData) getItem(mSelectIndex);

            if (point != null && point.isValidity()) {

                drawChartSelectorLine(canvas, y, point);

                // In history mode with a selection callback the point goes to the callback;
                // otherwise the popup box is drawn on the chart.
                if (mIsHis && mSelectedCallback != null) {
                    mSelectedCallback.onSelectedIndex(point);
                } else {
                    drawChartSelectorView(canvas, y, point);
                }
            }
        }
    }

    private void calculateValue() {

        // high and low stay null until the first valid close price; if no item is valid they
        // remain null and the main range falls back to a span from 0.
        BigDecimal high = null, low = null;
        mVolumeMaxValue = 0;
        mMACDMaxValue = 0;
        mMACDMinValue = 0;

        // The MACD parameters are read by list position: index 0 is the fast period, 1 the slow
        // period and 2 the DEA period, for example 12, 26 and 9.
        ArrayList<KLineParam> params = EsKLineData.getInstance().getParamsOfKey("MACD");
        int fast = params.get(0).getValue();
        int slow = params.get(1).getValue();
        int DEA = params.get(2).getValue();

        mPositionMaxValue = BigInteger.ZERO;
        mPositionMinValue = BigInteger.ZERO;

        // The previous settlement price anchors the main range so that it sits in the middle of
        // the axis.
        BigDecimal settle = BigDecimal.valueOf(mBetData.getPreSettlePrice());

        // With no items the range collapses to the settlement price; the span check below then
        // widens it to tick size times rows.
        if (mItemCount == 0) {
            high = low = settle;
        } else {
            // Both EMAs are seeded with the first valid close, so the first DIF is 0.
            boolean first = true;
            double emaFast = 0;
            double emaSlow = 0;
            double emaDea = 0;
            for (int i = 0; i < mItemCount; i++) {
                HisQuoteData dp = (HisQuoteData) getItem(i);
                if (dp != null && dp.isValidity()) {
                    BigDecimal close = BigDecimal.valueOf(dp.getClosePrice());
                    if (high == null) {
                        high = close;
                    } else {
                        high = high.max(close);
                    }
                    if (low == null) {
                        low = close;
                    } else {
                        low = low.min(close);
                    }
                    // Only positive volumes raise the maximum; null volumes are ignored.
                    if (dp.getVolume() != null) {
                        if (dp.getVolume().doubleValue() > 0) {
                            mVolumeMaxValue = Math.max(mVolumeMaxValue, dp.getVolume().intValue());
                        }
                    }
                    double price = dp.getClosePrice();
                    if (i == 0 || first) {
                        first = false;
                        emaFast = price;
                        emaSlow = price;
                    }
                    // This is an EMA with weight 2/(n+1). With fast 12: emaFast = (2*price +
                    // 11*emaFast) / 13.
                    emaFast = (2d * price + (fast - 1) * emaFast) / (fast + 1);
                    // Same weighting as the fast EMA; with slow 26 each new close counts for 2/27.
                    emaSlow = (2d * price + (slow - 1) * emaSlow) / (slow + 1);
                    double dif = emaFast - emaSlow;
                    // DEA is seeded with DIF only when item 0 is valid; if the series starts with
                    // invalid items, DEA starts from 0.
                    if (i == 0) {
                        emaDea = dif;
                    }
                    emaDea = (2d * dif + (DEA - 1) * emaDea) / (DEA + 1);
                    // Histogram value is twice the gap between DIF and DEA; for example DIF 0.5
                    // and DEA 0.3 give 0.4.
                    double macd = 2d * (dif - emaDea);
                    ArrayList<Double> macdIndex = new ArrayList<>();
                    macdIndex.add(dif);
                    macdIndex.add(emaDea);
                    macdIndex.add(macd);
                    // Stored as [DIF, DEA, histogram]; drawChartLine reads them back by those
                    // indexes.
                    dp.setMACDIndex(macdIndex);
                    mMACDMaxValue = Math.max(mMACDMaxValue, Collections.max(macdIndex));
                    mMACDMinValue = Math.min(mMACDMinValue, Collections.min(macdIndex));
                    // Recomputed for every point, so only the value left after the last valid
                    // point is used for drawing.
                    mMacdUnitY = mVolumeRect.height() / (mMACDMaxValue - mMACDMinValue);
                    BigInteger position = dp.getPosition();
                    if (position != null) {
                        if (mPositionMaxValue == null) {
                            mPositionMaxValue = position;
                        } else {
                            mPositionMaxValue = mPositionMaxValue.max(position);
                        }
                        // The minimum starts at ZERO, so any positive position replaces it until a
                        // real minimum is held, and it then only shrinks.
                        if (mPositionMinValue.compareTo(BigInteger.ZERO) <= 0) {
                            mPositionMinValue = position;
                        } else {
                            mPositionMinValue = mPositionMinValue.min(position);
                        }
                    }
                }
            }
        }

        // Minimum span of the main axis, one tick per grid row; for example tick 0.5 and 6 rows
        // give 3.
        BigDecimal span = new BigDecimal(EsKLineData.getInstance().getTickPrice() * mMainRows);

        if (low != null && high != null) {
            // The range is made symmetric around the settlement price using the larger of the two
            // distances. Example: settle 100, high 103 and low 98 give a distance of 3 and a range
            // of 97 to 103.
            BigDecimal maxDelta = high.subtract(settle).max(settle.subtract(low));
            BigDecimal minValue = settle.subtract(maxDelta);
            BigDecimal maxValue = settle.add(maxDelta);
            // For contracts that are not arbitrage contracts the lower bound is clamped at 0, so
            // the range is no longer symmetric once the settlement price is close to zero.
            if (!EsKLineData.getInstance().getContract().isArbitrageContract() &&
                    minValue.compareTo(BigDecimal.ZERO) < 0) {
                minValue = BigDecimal.ZERO;
            }
            // When the range is narrower than the span, only the top is raised. Example: range 97
            // to 103 with span 12 becomes 97 to 109.
            if (maxValue.subtract(minValue).subtract(span).compareTo(BigDecimal.ZERO) < 0) {
                maxValue = minValue.add(span);
            }
            mMainMinValue = minValue.doubleValue();
            mMainMaxValue = maxValue.doubleValue();
            mMainUnitY = mMainRect.height() / (mMainMaxValue - mMainMinValue);
        } else {
            // A unit of 0 tells getMainValue to report the settlement price for every y.
            mMainUnitY = 0;
            mMainMinValue = 0;
            mMainMaxValue = span.doubleValue();
        }

        // Example: a largest volume of 3 with 5 sub rows is raised to 5, so each row represents
        // one lot.
        if (mVolumeMaxValue < mVolumeRows) {
            mVolumeMaxValue = mVolumeRows;
        }
        mVolumeUnitY = mVolumeRect.height() / mVolumeMaxValue;

        if (mPositionMaxValue != null && mPositionMinValue != null) {
            // The same floor applies to open interest: a spread smaller than mVolumeRows is
            // widened upward from the minimum.
            if (mPositionMaxValue.subtract(mPositionMinValue).intValue() < mVolumeRows) {
                mPositionMaxValue = mPositionMinValue.add(BigInteger.valueOf(mVolumeRows));
            }
            // Pixels per lot of open interest over the widened spread.
            mPositionUnitY = mVolumeRect.height() / mPositionMaxValue.subtract(mPositionMinValue).doubleValue();
        }

        showLineOutOfRangeToast();
    }

    private void drawChartGrid(Canvas canvas) {
        // The gap between the main chart and the sub-chart is filled only while the sub-chart is
        // shown; otherwise the main chart extends to the time strip.
        drawChartMainGrid(canvas);
        if (EsKLineData.getInstance().isShowVolume()) {
            drawChartSubGrid(canvas);
            canvas.drawRect(0, mMainChartHeight - mMidPadding, mChartWidth, mVolumeRect.top, mBottomBackgroundPaint);
        }
        drawChartTimeGrid(canvas);
    }

    private void drawChartMainGrid(Canvas canvas) {

        // Example: a 573 px main chart with a 12 px gap gives 561 px, so each of 6 rows is 93.5
        // px.
        float chartStep = (mMainChartHeight - mMidPadding) / mMainRows;
        Paint.FontMetrics fm = mTextDownPaint.getFontMetrics();
        // Baseline offset from the font metrics that puts the first label's glyphs below the top
        // edge rather than above it.
        float offset = (fm.descent - fm.ascent - fm.bottom - fm.top) / 2;
        double preSettlePrice = mBetData.getPreSettlePrice();
        double yHigh = mMainMaxValue;
        double yLow = mMainMinValue;
        double minDelta = EsKLineData.getInstance().getTickPrice();

        for (int i = 0; i <= mMainRows; i++) {
            Paint p;
            float y;
            double priceValue;
            if (i == 0) {
                y = mMainRect.top;
                priceValue = yHigh;
            } else if (i == mMainRows) {
                y = mMainChartHeight - mMidPadding;
                priceValue = yLow;
            } else {
                y = i * chartStep + mMainRect.top;
                priceValue = getMainValue(y);
            }
            // Prices within one tick of the settlement price use the neutral colour, higher prices
            // the up colour and lower prices the down colour.
            if (Math.abs(preSettlePrice - priceValue) < minDelta) {
                p = mTextDefaultPaint;
            } else if (priceValue > (preSettlePrice)) {
                p = mTextUpPaint;
            } else {
                p = mTextDownPaint;
            }
            String price = mBetData.price2String(priceValue);
            // Change from the settlement price as a percentage, 0 when the settlement price is 0;
            // for example 103 against 100 gives "3.00%".
            String percent = String.format(Locale.CHINA, "%.2f%%", 100d * (preSettlePrice == 0 ? 0 : (priceValue - preSettlePrice) / preSettlePrice));
            //左侧文字
            if (i == 0) {
                // Only the top row's labels hang below their line; the other rows draw theirs
                // mTextSpaceFromLine above the line.
                if (price != null) {
                    canvas.drawText(price, mTextLeftPadding, mMainRect.top + offset, p);
                }
                //右侧文字
                canvas.drawText(percent, mChartWidth - mTextLeftPadding - mTextUpPaint.measureText(percent),
                        mMainRect.top + offset, p);
            } else {
                //画格子
                if (i != mMainRows) {
                    // Interior rows only, so the top edge and the bottom row get no dashed line;
                    // the end y passed is i * chartStep, which equals y because mMainRect starts
                    // at 0.
                    drawDashLine(canvas, mGridPaint, 0, y, mChartWidth,
                            i * chartStep);
                }

                //左侧文字
                float ty = y - mTextSpaceFromLine;
                // Price on the left and percentage on the right, right-aligned using the up
                // paint's measured width.
                if (price != null) {
                    canvas.drawText(price, mTextLeftPadding, ty, p);
                }

                //右侧文字
                canvas.drawText(percent, mChartWidth - mTextLeftPadding - mTextUpPaint.measureText(percent),
                        ty, p);
            }
        }
    }

    private void drawChartSubGrid(Canvas canvas) {
        // Both operands are ints, so the row step is truncated before becoming a float; for
        // example 382 px and 5 rows give 76.
        float subRowStep = mVolumeRect.height() / mVolumeRows;
        float subEdgeValue = subRowStep;
        String volumeStr, positionStr;
        String subParamsKey = EsKLineData.getInstance().getCurrentSubParamsKey();
        DecimalFormat df = new DecimalFormat("#.##");
        double volume;
        double position;
        float chartY;
        double macdValue;

        for (int i = 1; i <= mVolumeRows - 1; i++) {
            chartY = subEdgeValue + mVolumeRect.top;
            subEdgeValue += subRowStep;
            volume = getVolumeValue(chartY);
            position = getPositionValue(chartY);
            macdValue = getMACDValue(chartY);

            // The sub-chart key selects the labels: CJL puts volume on the left and open interest
            // on the right, MACD puts the MACD value on the left, and any other key draws only the
            // bottom line below.
            if (subParamsKey.equals("CJL")) {
                // Volume is truncated to a whole number for display.
                volumeStr = String.valueOf(BigInteger.valueOf((long) volume).intValue());
                //底部格子
                drawDashLine(canvas, mGridPaint, 0, chartY, mChartWidth, chartY);
                // The label is drawn mTextSpaceFromLine above the dashed line.
                float y = chartY - mTextSpaceFromLine;
                //数量
                canvas.drawText(volumeStr, mTextLeftPadding, y, mTextDefaultPaint);
                //持仓
                positionStr = String.valueOf(BigInteger.valueOf((long) position).intValue());
                canvas.drawText(positionStr, mChartWidth - mTextLeftPadding - mTextDefaultPaint.measureText(positionStr), y, mTextDefaultPaint);
            } else if (subParamsKey.equals("MACD")) {
                //底部格子
                String macdStr = df.format(macdValue);
                drawDashLine(canvas, mGridPaint, 0, chartY, mChartWidth, chartY);
                float y = chartY - mTextSpaceFromLine;
                //MACD值
                canvas.drawText(macdStr, mTextLeftPadding, y, mTextDefaultPaint);
            }
        }
        // The bottom edge of the sub-chart runs across the full view width, under the quote panel
        // too.
        canvas.drawLine(0, mVolumeRect.bottom, mWidth, mVolumeRect.bottom, mGridPaint);
    }

    private void drawChartTimeGrid(Canvas canvas) {
        Paint.FontMetrics fm = mTimePaint.getFontMetrics();
        // Same baseline-offset formula as the main grid, here placing time labels just below the
        // sub-chart's bottom edge.
        float offset = (fm.descent - fm.ascent - fm.bottom - fm.top) / 2;

        //竖线坐标。
        ArrayList<HisQuoteTimeBucket> baseTimeBucketData = EsKLineData.getInstance().getBaseTimeBucketData();
        // Base buckets give the vertical lines; the calculated buckets give the x scale, one slot
        // per calculated bucket.
        ArrayList<HisQuoteTimeBucket> calTimeBucketData = EsKLineData.getInstance().getCalTimeBucketData();
        int baseNum = 0;
        int calNum = 0;
        if (baseTimeBucketData != null) {
            baseNum = baseTimeBucketData.size();
        }

        if (calTimeBucketData != null) {
            calNum = calTimeBucketData.size();
        }

        for (int i = 0; i < baseNum; i++) {
            // Example: a bucket with calCount 120 out of 240 calculated buckets on a 753 px chart
            // is placed at x 376.5.
            float x = baseTimeBucketData.get(i).getCalCount() * mChartWidth / calNum;
            //条状线
            drawDashLine(canvas, mGridPaint, x, 0, x, mVolumeRect.bottom);
            String time;

            // The label shows the bucket's begin time.
            time = EsDataApi.formatTime(Long.toString(baseTimeBucketData.get(i).getBeginTime()), 10);
            //竖线下面的时间
            if (i == 0) {
                // The first label is left-aligned at the text inset.
                if (time != null) {
                    canvas.drawText(time, mTextLeftPadding, mVolumeRect.bottom + offset, mTimePaint);
                }
            } else if (i == baseNum - 1) {
                if (time != null) {
                    // The last label starts at the chart edge while the quote panel is shown,
                    // drawing into the panel area; otherwise it is right-aligned to the chart
                    // edge.
                    if (!mIsHis && EsKLineData.getInstance().isShowQuotes()) {
                        canvas.drawText(time, mChartWidth, mVolumeRect.bottom + offset, mTimePaint);
                    } else {
                        canvas.drawText(time, mChartWidth - getTextWidth(mTimePaint, time),
                                mVolumeRect.bottom + offset, mTimePaint);
                    }
                }
            } else {
                // Middle labels are drawn only in landscape, and only where the next bucket has
                // the same calCount, so the two begin times share one line as "begin/next". i + 1
                // is in range because the last index takes the branch above.
                if (mIsLand) {
                    if (baseTimeBucketData.get(i).getCalCount() == baseTimeBucketData.get(i + 1).getCalCount()) {
                        String end = EsDataApi.formatTime(Long.toString(baseTimeBucketData.get(i + 1).getBeginTime()), 10);
                        time = time + "/" + end;

                        float textWidth = mTimePaint.measureText(time);
                        float textHalfWidth = mTimePaint.measureText(time) / 2;
                        float textX = x - textHalfWidth;
                        // The joined label is centred on the line, but pulled left so that it ends
                        // at the chart edge when it would overflow.
                        if (x + textHalfWidth > mChartWidth) {
                            textX = mChartWidth - textWidth;
                        }
                        canvas.drawText(time, textX, mVolumeRect.bottom + offset, mTimePaint);
                    }
                }
            }
        }
    }

    /**
     * 画线
     *
     * @param canvas canvas
     */
    private void drawChartLine(Canvas canvas) {

        // Notifies the latest-price point even when nothing is drawn.
        if (mItemCount < 0) {
            if (mPointCallback != null) {
                mPointCallback.onRedPointChange(mPoint);
            }
            return;
        }

        ArrayList<HisQuoteTimeBucket> calTimeBucketData = EsKLineData.getInstance().getCalTimeBucketData();

        // Without calculated time buckets the method returns before the point callback at the end,
        // so listeners get no update for this frame.
        if (calTimeBucketData == null) {
            return;
        }
        int size = calTimeBucketData.size();
        // Each calculated bucket gets an equal slot and item i is drawn at x = i * pointWidth;
        // volume bars take the full slot width, so they touch.
        float pointWidth = mChartWidth / size;
        String subKey = EsKLineData.getInstance().getCurrentSubParamsKey();
        float lastX = 0;
        float curX;
        HisQuoteData pathStartPoint = null;
        // The first previous point is item 0 itself, so the first segment starts and ends at x 0.
        HisQuoteData lastPoint = (HisQuoteData) getItem(0);
        HisQuoteData curPoint;

        Path path = new Path();
        mCandlePaint.setStrokeWidth(pointWidth);
        for (int i = 0; i < mItemCount; i++) {
            curPoint = (HisQuoteData) getItem(i);
            curX = i * pointWidth;

            // Invalid points draw nothing; a valid point after an invalid one still gets its
            // sub-chart bar but no line segment, because those need a valid previous point.
            if (curPoint != null && curPoint.isValidity() && lastPoint != null) {
                if (EsKLineData.getInstance().isShowVolume()) {
                    if (subKey.equals("CJL")) {
                        // Bar colour follows the sign of close minus open.
                        setTextColor(curPoint.getClosePrice() - curPoint.getOpenPrice(), mCandlePaint);
                        if (curPoint.getVolume() != null) {
                            canvas.drawLine(curX, mVolumeRect.bottom,
                                    curX,
                                    (float) getVolumeY(curPoint.getVolume().doubleValue()),
                                    mCandlePaint);
                        }
                    } else if (subKey.equals("MACD")) {
                        ArrayList<Double> macdIndex = curPoint.getMACDIndex();
                        ArrayList<Double> lastMacdIndex = lastPoint.getMACDIndex();
                        // The histogram bar is drawn for every valid point, but the DIF and DEA
                        // segments only when the previous point has MACD values.
                        drawMACD(canvas, curX, macdIndex.get(2));
                        if (lastMacdIndex != null) {
                            drawDifLine(canvas, lastX, lastMacdIndex.get(0), curX, macdIndex.get(0));
                            drawDeaLine(canvas, lastX, lastMacdIndex.get(1), curX, macdIndex.get(1));
                        }
                    }
                }
                if (lastPoint.isValidity()) {
                    // Lines are skipped when the main range is empty, since every price would map
                    // to the same y.
                    if (mMainMaxValue != mMainMinValue) {
                        canvas.drawLine(lastX, getMainPriceY(lastPoint.getClosePrice()), curX, getMainPriceY(curPoint.getClosePrice()), mPricePaint);
                        canvas.drawLine(lastX, getMainPriceY(lastPoint.getAvgPrice()), curX, getMainPriceY(curPoint.getAvgPrice()), mAvgPaint);
                    }
                    if (EsKLineData.getInstance().isShowVolume()) {
                        if (subKey.equals("CJL") && lastPoint.getPosition() != null && curPoint.getPosition() != null) {
                            canvas.drawLine(lastX, (float) getPositionY(lastPoint.getPosition().doubleValue()), curX, (float) getPositionY(curPoint.getPosition().doubleValue()), mPositionPaint);
                        }
                    }
                    // The fill path starts at the bottom of the main area under the first valid
                    // previous point, follows the closes, and is closed back down to the bottom at
                    // the last item, giving the area under the price line.
                    if (pathStartPoint == null) {
                        path.moveTo(lastX, mMainChartHeight);
                        path.lineTo(lastX, getMainPriceY(lastPoint.getClosePrice()));
                        pathStartPoint = lastPoint;
                    }
                    path.lineTo(curX, getMainPriceY(curPoint.getClosePrice()));
                    if (i == mItemCount - 1) {
                        path.lineTo(curX, mMainChartHeight);
                        path.close();
                    }
                }
            }
            // lastX carries the previous x into the next segment.
            lastX = curX;
            lastPoint = curPoint;
        }

        // The path, latest-price line and user lines are drawn only if at least one segment was
        // traced.
        if (pathStartPoint != null && mMainMaxValue != mMainMinValue) {
            canvas.drawPath(path, mMainPricePaint);

            double lastPrice = mBetData.getLastPrice();
            // The latest price gets a dashed line only inside the axis range; mPoint takes the
            // last item's slot x and that price's y.
            if (lastPrice >= mMainMinValue && lastPrice <= mMainMaxValue) {
                float y = getMainPriceY(lastPrice);
                drawDashLine(canvas, mPriceLinePaint, mTextLeftPadding, y, mChartWidth - mTextLeftPadding, y);
                if (mPoint == null) {
                    mPoint = new Point((int) lastX, (int) y);
                } else {
                    mPoint.x = (int) (lastX);
                    mPoint.y = (int) y;
                }
            }

            // User price lines are drawn only when the trade module is present; a copy of the grid
            // paint is recoloured for each line so the grid paint keeps its own colour.
            if (EsBaseApi.isContainTrade()) {
                ArrayList<DrawLine> lines = EsKLineData.getInstance().getDrawLines();
                Paint paint = new Paint(mGridPaint);
                for (DrawLine line : lines) {
                    if (line == null) {
                        continue;
                    }
                    double linePrice = line.getPrice();
                    paint.setColor(getColor(line.getColor()));

                    // In line-drawing mode the selected line follows its dragged y via
                    // getSelectedLineY and the others are solid; outside that mode visible lines
                    // in range are dashed.
                    if (EsKLineData.getInstance().isDrawLineModel()) {
                        if (line.isSelected()) {
                            drawSelectedLine(canvas, paint, 0, mChartWidth, getSelectedLineY());
                        } else {
                            if (line.isShow() && linePrice >= mMainMinValue && linePrice <= mMainMaxValue) {
                                float y = getMainPriceY(line.getPrice());
                                canvas.drawLine(0, y, mChartWidth, y, paint);
                            }
                        }
                    } else {
                        if (line.isShow() && linePrice >= mMainMinValue && linePrice <= mMainMaxValue) {
                            float y = getMainPriceY(line.getPrice());
                            drawDashLine(canvas, paint, 0, y, mChartWidth, y);
                        }
                    }
                }
            }
        }
        // Reports mPoint even if it was not updated this frame, so listeners may receive the
        // previous position or null.
        if (mPointCallback != null) {
            mPointCallback.onRedPointChange(mPoint);
        }
    }

    private void drawMACD(Canvas canvas, float x, Double macdValue) {
        // Bar width is divided by the horizontal scale when the view is scaled up, so its
        // on-screen thickness stays the same.
        float r = mCandleLineWidth;
        if (getScaleX() < 1) {
            r = mCandleLineWidth;
        } else {
            r = mCandleLineWidth / getScaleX();
        }
        float px = x;
        float py = (float) getMacdY(macdValue);
        float y0 = (float) getMacdY(0d);
        // Positive values are red bars from the value up to the zero line; zero or negative values
        // are green bars from the zero line down.
        if (macdValue > 0) {
            mRedPaint.setStrokeWidth(r);
            canvas.drawLine(px, py, px, y0, mRedPaint);
        } else {
            mGreenPaint.setStrokeWidth(r);
            canvas.drawLine(px, y0, px, py, mGreenPaint);
        }
        // A short dash of 4 px either side marks the zero level at each bar.
        drawDashLine(canvas, mGridPaint, px - 4, y0, px + 4, y0);

    }

    private void drawDifLine(Canvas canvas, float lastX, Double lastMacdValue, float curX, Double macdValue) {
        // Same scale compensation as the histogram bars; DIF uses the min-colour paint and DEA the
        // mid-colour paint.
        float width = getDimension(R.dimen.x3);
        if (!(getScaleX() < 1)) {
            width = width / getScaleX();
        }
        mMinPaint.setStrokeWidth(width);
        canvas.drawLine(lastX, (float) getMacdY(lastMacdValue), curX, (float) getMacdY(macdValue), mMinPaint);
    }

    private void drawDeaLine(Canvas canvas, float lastX, Double lastMacdValue, float curX, Double macdValue) {
        float width = getDimension(R.dimen.x3);
        if (!(getScaleX() < 1)) {
            width = width / getScaleX();
        }
        mMidPaint.setStrokeWidth(width);
        canvas.drawLine(lastX, (float) getMacdY(lastMacdValue), curX, (float) getMacdY(macdValue), mMidPaint);
    }

    /**
     * 画行情
     *
     * @param canvas canvas
     */
    private void drawQuotes(Canvas canvas) {
        // The bid/ask panel is drawn only while its show flag is set; onDraw calls this only in
        // live mode.
        if (EsKLineData.getInstance().isShowQuotes()) {
            drawQuotesGrid(canvas);
            drawQuotesText(canvas);
        }
    }

    /**
     * 画行情的表格
     *
     * @param canvas canvas
     */
    private void drawQuotesGrid(Canvas canvas) {

        // Outer border plus nine inner lines split the panel into ten rows: sell levels 5 to 1
        // above the middle, buy levels 1 to 5 below it.
        float height = mHeight - mBottomPadding;
        canvas.drawLines(new float[]{
                mChartWidth, 0, mWidth, 0,
                mChartWidth, 0, mChartWidth, height,
                mChartWidth, height, mWidth, height,
                mWidth, 0, mWidth, height
        }, mGridPaint);

        for (int i = 1; i < 10; i++) {
            float y = height / 10 * i;
            canvas.drawLine(mChartWidth, y, mWidth, y, mGridPaint);
        }
    }


    private void drawQuotesText(Canvas canvas) {

        float left = mChartWidth;
        float height = mHeight - mBottomPadding;

        float step = height / 10;

        String buy = getString(R.string.es_trade_buy);
        String sell = getString(R.string.es_trade_sell);

        Paint.FontMetrics tagFm = mTradeTextPaint.getFontMetrics();

        // Baseline offset that centres the label text vertically within one row.
        float tagOffset = getTextBaseLine(0, step, tagFm);

        // Sell 1 starts in row 4, just above the middle, and buy 1 in row 5, just below it; each
        // pass moves the sells up and the buys down one row, so sell 5 ends in row 0 and buy 5 in
        // row 9.
        float sellY = step * 4 + tagOffset;
        float buyY = step * 5 + tagOffset;

        QuoteField[] bid = EsKLineData.getInstance().getBidQuoteField();
        QuoteField[] ask = EsKLineData.getInstance().getAskQuoteField();

        // 设置 mPriceTextPaint 颜色
        if (mBetData != null) {
            // Price colour follows whether the contract is up or down; blue is used when there is
            // no bet data.
            setTextColor(mBetData.priceUpOrDown(), mPriceTextPaint);
        } else {
            mPriceTextPaint.setColor(getColor(R.color.es_blueTextColor));
        }
        float padding = getContext().getResources().getDimension(R.dimen.x20);
        // The inner panel width is split into thirds: prices are right-aligned at two thirds and
        // quantities at the right inset.
        float three = (mWidth - left - padding * 2) / 3;

        boolean showAsk = true;
        boolean showBid = true;

        for (int i = 1; i < 6; i++) {
            mTradeTextPaint.setColor(getColor(R.color.es_priceDownColor));
            canvas.drawText(sell + i, padding + left, sellY, mTradeTextPaint);
            // Once a side hits an empty level or a non-positive quantity, every deeper level on
            // that side shows the placeholder without reading the array.
            if (showAsk) {
                QuoteField field = ask[i - 1];
                if (field != null && field.getQty().compareTo(BigInteger.ZERO) > 0) {
                    String volume = field.getQty().toString();
                    // A leading "*" marks a quantity or price that the field flags as implied.
                    if (field.isImpliedQty()) {
                        volume = "*" + volume;
                    }
                    canvas.drawText(volume, mWidth - padding -
                                    getTextWidth(mQtyTextPaint, volume), sellY,
                            mQtyTextPaint);
                    String price = EsKLineData.getInstance().formatPrice(ask[i - 1].getPrice());
                    if (field.isImpliedPrice()) {
                        price = "*" + price;
                    }
                    // The price paint is fitted to two thirds of the panel minus the width of the
                    // level label, starting from the quote text size.
                    fixTextSize(mPriceTextPaint, price, mQuoteTextSize, three * 2 -
                            getTextWidth(mTradeTextPaint, sell + i));
                    canvas.drawText(price, left + three * 2 + padding -
                            getTextWidth(mPriceTextPaint, price), sellY, mPriceTextPaint);
                } else {
                    canvas.drawText(DOUBLE_LINE_STRING,
                            mWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), sellY,
                            mQtyTextPaint);
                    canvas.drawText(DOUBLE_LINE_STRING, left + three * 2 + padding -
                            getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), sellY, mPriceTextPaint);
                    showAsk = false;
                }
            } else {
                canvas.drawText(DOUBLE_LINE_STRING,
                        mWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), sellY,
                        mQtyTextPaint);
                canvas.drawText(DOUBLE_LINE_STRING, left + three * 2 + padding -
                        getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), sellY, mPriceTextPaint);
            }


            // Buy levels mirror the sell logic using the bid array and the up colour.
            mTradeTextPaint.setColor(getColor(R.color.es_priceUpColor));
            canvas.drawText(buy + i, padding + left, buyY, mTradeTextPaint);

            if (showBid) {
                QuoteField field = bid[i - 1];
                if (field != null && field.getQty().compareTo(BigInteger.ZERO) > 0) {
                    String volume = field.getQty().toString();
                    if (field.isImpliedQty()) {
                        volume = "*" + volume;
                    }
                    canvas.drawText(volume, mWidth - padding -
                                    getTextWidth(mQtyTextPaint, volume), buyY,
                            mQtyTextPaint);
                    String price = EsKLineData.getInstance().formatPrice(bid[i - 1].getPrice());
                    if (field.isImpliedPrice()) {
                        price = "*" + price;
                    }
                    fixTextSize(mPriceTextPaint, price, mQuoteTextSize, three * 2 -
                            getTextWidth(mTradeTextPaint, buy + i));
                    canvas.drawText(price, three * 2 + left + padding -
                            getTextWidth(mPriceTextPaint, price), buyY, mPriceTextPaint);
                } else {
                    canvas.drawText(DOUBLE_LINE_STRING,
                            mWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), buyY,
                            mQtyTextPaint);
                    canvas.drawText(DOUBLE_LINE_STRING, left + three * 2 + padding -
                            getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), buyY, mPriceTextPaint);
                    showBid = false;
                }
            } else {
                canvas.drawText(DOUBLE_LINE_STRING,
                        mWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), buyY,
                        mQtyTextPaint);
                canvas.drawText(DOUBLE_LINE_STRING, left + three * 2 + padding -
                        getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), buyY, mPriceTextPaint);
            }

            // Moves the next sell row up and the next buy row down.
            sellY -= step;
            buyY += step;
        }

    }

    /**
     * Example: x 300 on a 753 px chart with 240 buckets gives a slot of about 3.14 px and index
     * 95; the index is then clamped to the bucket count and to the item count.
     */
    private void calculateSelectX(float x) {
        int size = EsKLineData.getInstance().getCalTimeBucketData().size();
        mSelectIndex = (int) (x / (mChartWidth / size));
        if (mSelectIndex < 0) {
            mSelectIndex = 0;
        }
        if (mSelectIndex > size - 1) {
            mSelectIndex = size - 1;
        }

        if (mSelectIndex >= mItemCount) {
            mSelectIndex = mItemCount - 1;
        }

        HisQuoteData point = (HisQuoteData) getItem(mSelectIndex);
        // Invalid points are skipped by moving to the right until a valid one is found, so the
        // crosshair snaps to the next valid minute.
        while (point != null && !point.isValidity() && mSelectIndex < mItemCount) {
            point = (HisQuoteData) getItem(++mSelectIndex);
        }
    }


    private void drawChartSelectorLine(Canvas canvas, float y, HisQuoteData point) {
        // The vertical line uses the selected index's slot x rather than the raw touch x, so it
        // snaps to the data.
        float x = getX(mSelectIndex);
        //横线
        canvas.drawLine(0, y, mChartWidth, y, mSelectorLinePaint);
        //竖线
        canvas.drawLine(x, 0, x, mHeight, mSelectorLinePaint);

        String time = EsDataApi.formatTime(point.getDateTimeStamp(), 10);

        float timeSize = mTimePaint.measureText(time);
        // The time label is centred on the vertical line but kept inside the chart width.
        float left = x - timeSize / 2;

        if (left < 0) {
            left = 0;
        } else if (left > mChartWidth - timeSize) {
            left = mChartWidth - timeSize;
        }
        Paint.FontMetrics fm = mTimePaint.getFontMetrics();
        float offset = (fm.descent - fm.ascent - fm.bottom - fm.top) / 2;
        canvas.drawText(time, left, mVolumeRect.bottom + offset, mTimePaint);
    }

    /**
     * 长按的信息框
     *
     * @param canvas
     * @param y
     * @param point
     */
    private void drawChartSelectorView(Canvas canvas, float y, HisQuoteData point) {
        // The box is fixed-size; it goes to the left edge when the press is on the right half of
        // the chart and to the right edge otherwise, so it does not cover the touch point.
        float width = getDimension(R.dimen.y312);
        float height = getDimension(R.dimen.y464);
        float top = getDimension(R.dimen.y20);
        float gap = getDimension(R.dimen.y24);
        float left = getDimension(R.dimen.y20);

        float x = (mLongPressX > mChartWidth / 2) ? 0 : mChartWidth - 0 - width;
        // The latest-price point stays shown when it lies below the box's height or outside the
        // box's horizontal span, and is hidden only when it falls inside the box.
        if (mPoint != null && mPointCallback != null) {
            //如果画的线在弹框的上面，并超出了弹框的宽度，那么就显示弹框，如果画的线在弹框的下面，就要不显示弹框。
            if (mPoint.y > height) {
                mPointCallback.isPointShow(true);
            } else if (mPoint.x > x && mPoint.x < x + width) {
                mPointCallback.isPointShow(false);
            } else {
                mPointCallback.isPointShow(true);
            }
        }

        RectF r = new RectF(x, 0, x + width, height + 0);

        canvas.drawRect(r, mSelectorBackgroundPaint);
        canvas.drawRect(r, mSelectFramePaint);

        float selfY = top;
        float titleY;
        //标题
        float textSize = getDimension(R.dimen.x36);
        Paint.FontMetrics fm = mSelectorTitleTextPaint.getFontMetrics();
        titleY = getTextBaseLine(0, textSize, fm) + selfY;
        String xValue = getLongPressStringValue(y);
        canvas.drawText(xValue, left + x, titleY, mSelectorTitleTextPaint);
        selfY += textSize;
        //当前时间
        float settleSize = getDimension(R.dimen.x28);
        // The second line is the selected point's full date and time in the smaller
        // settlement-price style.
        Paint.FontMetrics settleFm = mSettlePaint.getFontMetrics();
        float settleOffset = getTextBaseLine(0, settleSize, settleFm);
        String dataTimeStamp = getShowFullDateTime(point);
        canvas.drawText(dataTimeStamp, left + x, selfY + gap + settleOffset, mSettlePaint);

        //价格
        Paint.FontMetrics smFm = mSelectorTextPaint.getFontMetrics();
        // Rows from here on are label left, value right-aligned to the box's inner right edge.
        float smY = getTextBaseLine(0, textSize, smFm);
        selfY += gap + gap + settleSize + smY;
        String price = getString(R.string.es_quote_price);
        canvas.drawText(price, left + x, selfY, mSelectorTextPaint);
        String priceValue = mBetData.price2String(point.getClosePrice());
        canvas.drawText(priceValue, (x + width) - left - mSelectorTextPaint.measureText(priceValue), selfY, mSelectorTextPaint);
        selfY += textSize + top;
        //均价
        String priceAvg = getString(R.string.es_quote_price_avg);
        canvas.drawText(priceAvg, left + x, selfY, mSelectorTextPaint);
        String priceAvgValue = mBetData.price2String(point.getAvgPrice());
        canvas.drawText(priceAvgValue, (x + width) - left - mSelectorTextPaint.measureText(priceAvgValue), selfY, mSelectorTextPaint);
        selfY += textSize + top;
        //涨跌额
        String priceChange = getString(R.string.es_quote_price_change);
        canvas.drawText(priceChange, left + x, selfY, mSelectorTextPaint);

        double preSettle = mBetData.getPreSettlePrice();
        double close = point.getClosePrice();
        String priceChangeValue = mBetData.price2String(close - preSettle);

        // Dividing by the absolute settlement price keeps the sign of the change; for example
        // settlement -10 and close -8 give +20, and a settlement of 0 gives 0.
        double rate = preSettle == 0 ? 0 : (close - preSettle) / Math.abs(preSettle) * 100;
        String priceAmountIncrease = formatPercentage(rate);

        // A copy is recoloured by the sign of the change, so the shared selector paint keeps its
        // colour for the rows that follow.
        Paint tempPaint = new Paint(mSelectorTextPaint);
        //设置涨跌额和涨跌幅颜色
        setTextColor(point.getClosePrice() - mBetData.getPreSettlePrice(), tempPaint);

        canvas.drawText(priceChangeValue, (x + width) - left - tempPaint.measureText(priceChangeValue), selfY, tempPaint);
        selfY += textSize + top;
        //涨跌幅度
        String priceAmountIncreaseTitle = getString(R.string.es_quote_price_amount_increase);
        canvas.drawText(priceAmountIncreaseTitle, left + x, selfY, mSelectorTextPaint);

        canvas.drawText(priceAmountIncrease, (x + width) - left - tempPaint.measureText(priceAmountIncrease), selfY, tempPaint);
        selfY += textSize + top;
        //成交量
        String qtyTurnover = getString(R.string.es_quote_qty_turnover);
        canvas.drawText(qtyTurnover, left + x, selfY, mSelectorTextPaint);
        // Volume and open interest are formatted by EsQuoteUtil.dealLargeQty.
        String dealVolume = EsQuoteUtil.dealLargeQty(getContext(), (point.getVolume()));
        canvas.drawText(dealVolume, (x + width) - left - mSelectorTextPaint.measureText(dealVolume), selfY, mSelectorTextPaint);
        selfY += textSize + top;
        //持仓量
        String qtyInventory = getString(R.string.es_quote_qty_inventory);
        canvas.drawText(qtyInventory, left + x, selfY, mSelectorTextPaint);
        String inventory = EsQuoteUtil.dealLargeQty(getContext(), point.getPosition());
        canvas.drawText(inventory, (x + width) - left - mSelectorTextPaint.measureText(inventory), selfY, mSelectorTextPaint);
    }

    /**
     * Inverse of getMainPriceY. Example: range 97 to 103 over 561 px gives 93.5 px per unit, so y
     * 187 maps to 103 - 2 = 101; with a unit of 0 every y maps to the settlement price.
     */
    protected double getMainValue(float y) {

        if (mMainUnitY == 0) {
            return mBetData.getPreSettlePrice();
        }
        EsKLineData.getInstance().getTickPrice();

        return mMainMaxValue - (y - mMainRect.top) / mMainUnitY;
    }

    /**
     * 根据y获取成交量的值
     *
     * @param y
     * @return
     */
    public double getVolumeValue(float y) {
        // A unit of 0 falls back to half the maximum volume.
        if (mVolumeUnitY == 0) {
            return mVolumeMaxValue / 2;
        }

        return mVolumeMaxValue - (y - mVolumeRect.top) / mVolumeUnitY;

    }

    /**
     * Same inversion for open interest, measured from the sub-chart's top edge; a unit of 0 falls
     * back to the midpoint of the range, computed in integers.
     */
    public double getPositionValue(float y) {
        if (mPositionUnitY == 0) {
            return (mPositionMaxValue.add(mPositionMinValue).intValue()) / 2;
        }
        return mPositionMaxValue.intValue() - (y - mVolumeRect.top) / mPositionUnitY;
    }

    /**
     * Same inversion for MACD; a unit of 0 falls back to the midpoint of the range.
     */
    public double getMACDValue(float y) {
        if (mMacdUnitY == 0) {
            return (mMACDMaxValue + mMACDMinValue) / 2;
        }

        return mMACDMaxValue - (y - mVolumeRect.top) / mMacdUnitY;
    }

    /**
     * 将value转化为y轴坐标
     *
     * @param value
     * @return
     */
    private float getMainPriceY(double value) {
        // No top offset is added because mMainRect starts at y 0; the maximum maps to 0 and the
        // minimum to the main rectangle's height.
        return (float) ((mMainMaxValue - value) * mMainUnitY);
    }

    /**
     * 将成交量转化为y轴坐标
     *
     * @param value
     * @return
     */
    public double getVolumeY(double value) {
        // The maximum maps to the top of the sub-chart and 0 to its bottom edge.
        float y = (float) ((mVolumeMaxValue - value) * mVolumeUnitY + mVolumeRect.top);
        return y;
    }

    /**
     * Maps the MACD maximum to the top of the sub-chart and the minimum to its bottom.
     */
    public double getMacdY(double value) {
        return (mMACDMaxValue + mMACDMinValue) > 0 ?
                (float) ((mMACDMaxValue - value) * mMacdUnitY + mVolumeRect.top) :
                (float) ((mMACDMaxValue - value) * mMacdUnitY + mVolumeRect.top);
    }

    public double getPositionY(double value) {
        // The position maximum maps to the sub-chart's top; values are scaled by mPositionUnitY.
        float y = (float) ((mPositionMaxValue.doubleValue() - value) * mPositionUnitY + mVolumeRect.top);
        return y;
    }

    /**
     * A negative mSelectedLineY means no position yet: it starts from the line's price when that
     * is positive, otherwise from the centre of the main area.
     */
    private int getSelectedLineY() {
        DrawLine currentLine = EsKLineData.getInstance().getSelectedLine();
        if (mSelectedLineY < 0) {
            if (currentLine.getPrice() > 0) {
                mSelectedLineY = getMainPriceY(currentLine.getPrice());
            } else {
                mSelectedLineY = mMainRect.centerY();
            }
        }

        // Clamped between the top of the main area and mMainChartHeight.
        if (mSelectedLineY < mMainRect.top) {
            mSelectedLineY = mMainRect.top;
        } else if (mSelectedLineY > mMainChartHeight) {
            mSelectedLineY = mMainChartHeight;
        }

        // Writes the price at the clamped y back into the selected line, so moving the line
        // changes its price.
        currentLine.setPrice(getMainValue(mSelectedLineY));

        return (int) mSelectedLineY;
    }
    /**
     * Quote panel text is larger in landscape; trade labels, prices and quantities share the same
     * size.
     */
    private void setTextSize() {
        if (mIsLand) {
            mQuoteTextSize = getResources().getDimension(R.dimen.x40);
        } else {
            mQuoteTextSize = getResources().getDimension(R.dimen.x38);
        }
        mTradeTextPaint.setTextSize(mQuoteTextSize);
        mPriceTextPaint.setTextSize(mQuoteTextSize);
        mQtyTextPaint.setTextSize(mQuoteTextSize);
    }

    /**
     * Hiding the panel gives its width back to the chart; the panel width itself is kept for the
     * next time it is shown.
     */
    private void setChartWidth() {
        if (EsKLineData.getInstance().isShowQuotes()) {
            mChartWidth = mWidth - mQuotesWidth;
        } else {
            mChartWidth = mWidth;
        }
    }

    /**
     * Fixed resource colours for lines and MACD, and skin-aware colours from SkinCompatResources
     * for backgrounds, grid, time, crosshair and popup.
     */
    private void setThemeColor() {
        mPriceLinePaint.setColor(this.getColor(R.color.es_orange));
        mPricePointPaint.setColor(this.getColor(R.color.es_priceUpColor));
        mQtyTextPaint.setColor(this.getColor(R.color.es_orange));

        mRedPaint.setColor(this.getColor(R.color.es_kline_macd_red));
        mGreenPaint.setColor(this.getColor(R.color.es_kline_macd_green));

        mMinPaint.setColor(this.getColor(R.color.es_klineMaMin));
        mMidPaint.setColor(this.getColor(R.color.es_klineMaMid));

        mBackgroundPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mBackgroundPaint));
        mBottomBackgroundPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mBottomBackgroundPaint));
        mTopSeparatorPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mTopSeparatorPaint));
        mGridPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mGridPaint));
        mSettlePaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mSettlePaint));
        mTimePaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mTimePaint));
        mSelectorLinePaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mSelectorLinePaint));
        mSelectorBackgroundPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mSelectorBackgroundPaint));
        mSelectorTitleTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mSelectorTitleTextPaint));
        mSelectorTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mSelectorTextPaint));
        mSelectFramePaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_kline_min_view_mSelectFramePaint));
    }

    /**
     * Updates mIsLand and the paddings at once; widths, rectangles and text sizes pick up the
     * change on the next measure pass.
     */
    public void setKLineMinViewConfiguration(boolean isLand) {
        this.mIsLand = isLand;
        setPaddingValue();
    }

    public float getQuoteWidth() {
        return mQuotesWidth;
    }

    /**
     * Left edge of the item's slot, using the same slot width as drawChartLine.
     */
    public float getX(int position) {
        int size = EsKLineData.getInstance().getCalTimeBucketData().size();
        return position * (mChartWidth / size);
    }

    /**
     * The main range here reaches down to mMainChartHeight, so the gap above the sub-chart still
     * reads as a price; outside both areas the result is formatDouble(0).
     */
    public String getLongPressStringValue(float y) {
        if (mMainRect != null && y >= mMainRect.top && y <= mMainChartHeight) {
            double value = getMainValue(y);
            return mBetData.price2String(value);
        } else if (mVolumeRect != null && y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
            double volume = getVolumeValue(y);
            return formatInt((long) volume);
        }

        return formatDouble(0);
    }

    @Override
    public boolean isTouchPointInChartView(float touchX, float touchY) {
        float priceTextHeight = getResources().getDimension(R.dimen.x45);
        return touchY >= 0 && touchY <= mHeight - priceTextHeight && touchX >= 0 && touchX <= mChartWidth;
    }

    /**
     * The hit area is wider than the drawn tab: x40 on either side of the chart edge, and x90
     * above and below the middle.
     */
    public boolean isTouchPointInQuotesIcon(float touchX, float touchY) {
        if (EsKLineData.getInstance().isLand() || EsKLineData.getInstance().isDrawLineModel()) {
            return false;
        }

        return touchY >= (mHeight - mBottomPadding) / 2 - getDimension(R.dimen.x90)
                && touchY <= (mHeight - mBottomPadding) / 2 + getDimension(R.dimen.x90) && touchX >= mChartWidth - getDimension(R.dimen.x40)
                && touchX <= mChartWidth + getDimension(R.dimen.x40);
    }

    /**
     * With the sub-chart shown the hit band straddles the main/sub boundary; hidden, it covers the
     * bottom of the view where the tab sits; both are x90 either side of the chart's horizontal
     * centre.
     */
    public boolean isTouchPointInVolumeIcon(float touchX, float touchY) {
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return false;
        }

        if (EsKLineData.getInstance().isShowVolume()) {
            return touchY > (mMainChartHeight - getDimension(R.dimen.x10))
                    && touchY <= mMainChartHeight + getDimension(R.dimen.x35)
                    && touchX >= mChartWidth / 2 - getDimension(R.dimen.x90)
                    && touchX <= mChartWidth / 2 + getDimension(R.dimen.x90);
        } else {
            return touchY > (mHeight - mBottomPadding - getDimension(R.dimen.x35))
                    && touchY <= mHeight
                    && touchX >= mChartWidth / 2 - getDimension(R.dimen.x90)
                    && touchX <= mChartWidth / 2 + getDimension(R.dimen.x90);
        }
    }

    /**
     * A plain tap inside the sub-chart cycles the sub-chart indicator, except after a touch-down
     * that cleared the crosshair or a press that lasted long enough for onShowPress.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return super.onSingleTapUp(e);
        }
        float touchX = e.getX();
        float touchY = e.getY();

        if (touchX > 0 && touchX < mVolumeRect.right
                && touchY > mVolumeRect.top
                && touchY < mVolumeRect.bottom
                && !mNotChangeActionDown && !mFingerMoved) {

            changeSubParam();
        }

        // Cleared after every tap so the next gesture starts fresh.
        mFingerMoved = false;
        return super.onSingleTapUp(e);
    }

    /**
     * Marks the press as held, which stops onSingleTapUp from switching the sub-chart indicator.
     */
    @Override
    public void onShowPress(MotionEvent e) {
        mFingerMoved = true;
        super.onShowPress(e);
    }


    /**
     * Moves to the next sub-chart key in the singleton and redraws so the grid labels and lines
     * match it.
     */
    private void changeSubParam() {
        EsKLineData.getInstance().setNextSubParamsKey();
        this.invalidate();
    }

    /**
     * Must be called before the view is measured, because calculateWidth and the row counts depend
     * on it; history mode has no quote panel, tabs or popup callback checks tied to live quotes.
     */
    public void setHisTick() {
        mIsHis = true;
        mMainRows = 2;
        mVolumeRows = 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // History mode handles touches itself: a touch-down while the crosshair shows clears it
        // and notifies the selection callback, a single-finger move after a long press drags the
        // crosshair, and up or cancel ends the long press. Every event also goes to the gesture
        // detector and is consumed.
        if (mIsHis) {

            mIsMultiTouch = event.getPointerCount() > 1;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    mIsTouch = true;
                    if (mDrawCross) {
                        drawCross(false, event.getX(), event.getY());
                        mNotChangeActionDown = true;
                        if (mIsHis && mSelectedCallback != null) {
                            mSelectedCallback.onSelectedIndexDisappear();
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!mIsMultiTouch && mIsLongPress) {
                        drawCross(true, event.getX(), event.getY());
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsTouch = false;
                    mIsLongPress = false;
                    break;
            }

            mDetector.onTouchEvent(event);

            return true;

        } else {
            // In live mode a touch-down on the quote tab toggles the panel and clears the
            // crosshair; the event still passes to the base handler afterwards.
            if (isTouchPointInQuotesIcon(event.getX(), event.getY())) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    if (EsKLineData.getInstance().isShowQuotes()) {
                        EsKLineData.getInstance().setShowQuotes(false);
                    } else {
                        EsKLineData.getInstance().setShowQuotes(true);
                    }
                    mDrawCross = false;
                    notifyChanged();
                }
            } else if (isTouchPointInVolumeIcon(event.getX(), event.getY())) {
                // Toggling the sub-chart changes the main height, so the rectangles and gradient
                // are rebuilt here before redrawing, and every event in this area is consumed.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    if (EsKLineData.getInstance().isShowVolume()) {
                        EsKLineData.getInstance().setShowVolume(false);
                    } else {
                        EsKLineData.getInstance().setShowVolume(true);
                    }
                    mDrawCross = false;
                    initChartRect();
                    notifyChanged();
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }


    @Override
    public void onLongPress(MotionEvent e) {
        // History mode starts its own crosshair at the press point instead of the base-class long
        // press.
        if (mIsHis) {
            mIsLongPress = true;
            drawCross(true, e.getX(), e.getY());
        } else {
            super.onLongPress(e);
        }
    }

    /**
     * Installs a fresh KLineAdapter and fills it after it is attached to the view.
     */
    public void setAdapterData() {

        KLineAdapter adapter = new KLineAdapter();
        setAdapter(adapter);
        adapter.setData();
    }

    /**
     * Redraws only the main chart area, and only after a measure pass has created it.
     */
    public void invalidateMainRect() {
        if (mMainRect != null) {
            this.invalidate(mMainRect);
        }
    }

    public interface OnRedPointCallback {
        /**
         * Receives the shared mPoint instance, which may be null until a latest price falls inside
         * the main range.
         */
        void onRedPointChange(Point point);

        /**
         * Called with false while the crosshair is shown and with true or false by the popup,
         * depending on whether the box covers the point.
         */
        void isPointShow(boolean show);
    }

    public void setOnMinViewRedPointCallback(OnRedPointCallback callback) {
        mPointCallback = callback;
    }

    public void setOnMinViewSelectedCallback(OnMinViewSelectedCallback callback) {
        mSelectedCallback = callback;
    }

    /**
     * 点击实时线上的点，弹框触发回掉
     *
     * 历史曲线.
     */
    public interface OnMinViewSelectedCallback {
        /**
         * Called on every redraw while the history-mode crosshair rests on a valid point.
         */
        void onSelectedIndex(HisQuoteData point);

        /**
         * Called when a touch-down clears the history-mode crosshair.
         */
        void onSelectedIndexDisappear();
    }
}
