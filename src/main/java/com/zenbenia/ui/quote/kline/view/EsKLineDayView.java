/*
 * Renders a horizontally scrollable and zoomable candlestick chart split into a main price pane,
 * an optional volume pane and a child indicator pane, and turns touch gestures into scrolling,
 * zooming, a crosshair and indicator switching. On every onDraw, calculateValue scans the visible
 * adapter items to set per-pane ranges and pixels-per-unit scales, which the y-mapping methods
 * share with the IKLineDraw painters that are handed this view. mScrollX, clamped to the scroll
 * limits, is turned into mTranslateX, through which screen x is mapped to item indices. initRect,
 * run from onMeasure, must size the panes before anything is drawn.
 */
package com.zenbenia.ui.quote.kline.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.PopupWindow;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQueryNewsCallBack;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.NewsTCContract;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.adapter.KLineDayAdapter;
import com.zenbenia.ui.quote.kline.bean.DrawLine;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.draw.DrawFactory;
import com.zenbenia.ui.quote.kline.draw.IKLineDraw;
import com.zenbenia.ui.quote.kline.draw.MainDraw;

import java.math.BigDecimal;

import skin.support.content.res.SkinCompatResources;

/**
 * Relies on inherited state such as mWidth, mHeight, mItemCount, mDrawCross, mLongPressY,
 * mScroller and mBetData. The coordinate mappers below are public and are passed, with this view,
 * to the painters.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class EsKLineDayView extends EsKLineBaseView {

    private static final String TAG = "EsKLineMinView";
    // Length in milliseconds of the reveal run by startAnimation. While it runs, calculateValue
    // shortens mStopIndex in proportion to the animated value, so candles appear from left to
    // right.
    private static final long ANIMATION_DURATION = 500;
    // Candle painter, created once in initDraw and styled by setThemeColor and setBaseDrawStyle.
    // mBaseViewDraw holds the same object through the IKLineDraw interface, and drawKLine paints
    // candles through it.
    private MainDraw mBaseMainDraw;
    private IKLineDraw mBaseViewDraw;
    // Indicator painters for the main, volume and child panes, built by DrawFactory from parameter
    // keys. Each may be null, and every use checks for that.
    private IKLineDraw mMainDraw;
    private IKLineDraw mVolumeDraw;
    private IKLineDraw mChildDraw;
    // Pane bounds in view pixels, rebuilt by initRect. The volume pane sits between main and child
    // and collapses to zero height when mVolumeHeightRatio is 0.
    protected Rect mMainRect;
    protected Rect mVolumeRect;
    protected Rect mChildRect;

    // Visible value ranges per pane. calculateValue resets them to ±Float.MAX_VALUE sentinels and
    // refills them on each draw that has items.
    private double mVolumeMaxValue;
    private double mVolumeMinValue;
    // Range of the painters' secondary series (getSubMaxValue/getSubMinValue). It is drawn against
    // the volume pane when that pane has height, and against the child pane otherwise.
    private double mPositionMaxValue;
    private double mPositionMinValue;
    private double mChildMaxValue;
    private double mChildMinValue;
    // Pixels per value unit for each pane. getMainY and its siblings multiply a value's distance
    // below the pane maximum by these.
    private double mMainUnitY = 1;
    private double mVolumeUnitY = 1;
    private double mPositionUnitY = 1;
    private double mChildUnitY = 1;

    // Grid divisions. setKLineViewConfiguration switches between 4 × 4 in portrait and 3 rows × 8
    // columns in landscape.
    private int mGridRows = 4;
    private int mGridColumns = 4;
    // Indexes of the visible items with the highest high and the lowest low. calculateValue finds
    // them and drawKLine labels them.
    private int mHighPosition = 0;
    private int mLowPosition = 0;

    private Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mHighPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLowPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBottomBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // The selected-line paint draws the crosshair. The support, resistance and pivot paints draw
    // the TC lines and labels, and drawTCLine sets their shaders only briefly.
    private Paint mSelectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSupportLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mResistanceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPivotLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint mTCValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    // Relative shares of the drawable height. initRect divides by their sum, so only their
    // proportions matter.
    private float mMainHeightRatio;
    private float mVolumeHeightRatio;
    private float mChildHeightRatio;
    // Span of the data along x before scaling, (item count − 1) × mPointWidth. notifyChanged sets
    // it, and isFullScreen compares it with the visible width.
    private float mDataLen;

    // Inset for axis labels on the left and for TC labels at the right edge.
    private float mTextLeftPadding;
    // Height of the band under the chart that holds the time labels. In the TC layout this band
    // sits directly under the main pane instead.
    private float mBottomPadding;
    // Gap above the volume and child panes, which also holds each pane's top-value text.
    private float mTopPadding;
    // Offset added to item x positions in unscaled coordinates. It is only ever set by
    // setTranslateXFromScrollX, from mScrollX.
    private float mTranslateX = 0;
    // Scroll distance in unscaled units. A value of 0 maps to the minimum translation, which shows
    // the newest items at the right edge; larger values move toward older items, up to
    // getMaxScrollX.
    protected int mScrollX = 0;
    // Lower bound for mScaleX in onScale; mScaleXMax is the upper bound.
    protected float mScaleXMin = 0.5f;

    private EsKLineHisTickPopUpWindow mPopupWindow;

    protected ValueAnimator mValueAnimator;

    // Set when the adapter reports it has no older data to prepend; onLeftSlide then stops asking
    // for more. It is cleared by onRightSlide, updateAdapter and refreshComplete(false).
    private boolean isLoadMoreEnd;
    private boolean isRefreshing;
    // True while the history tick popup is shown. It keeps the long-press state on, hides the tick
    // button and the selected candle's top values, and setShowHisFlag disables scrolling.
    private boolean mIsShowHis;

    // Extra distance allowed past the newest item, in screen pixels. getMinScrollX divides it by
    // mScaleX and turns it into a negative scroll limit.
    private float mOverScrollRange = 0;

    private KLineDayAdapter mDayAdapter;

    // Horizontal zoom. drawKLine scales the canvas by it, and the coordinate conversions divide
    // screen x by it.
    protected float mScaleX = 1f;

    protected float mScaleXMax = 2;

    // Height reserved above the main pane for its top values. It is 0 when the TC overlay is
    // active for a main contract (see calculateMainTopValue).
    private float mMainTopPadding;
    // Latest TC report delivered through mCallback. It stays null until one arrives, and while it
    // is null the TC lines and text are skipped.
    private NewsTCContract mTCData;
    private EsQueryNewsCallBack mCallback;
    // Horizontal distance between neighbouring items before scaling; getX(i) is i × mPointWidth.
    private float mPointWidth;

    // Horizontal inset of every pane from both view edges.
    private float mStartPadding;
    // Index of the crosshair item. calculateValue sets it to -1 whenever the crosshair is off.
    private int mSelectedIndex = 0;
    // First and last item indices inside the panes. calculateValue finds them from the current
    // translation and scale.
    private int mStartIndex = 0;
    private int mStopIndex = 0;
    // Screen bounds of the tick button last drawn under the crosshair, checked by isClickButton.
    private float mButtonLeft, mButtonRight, mButtonTop, mButtonBottom;

    public EsKLineDayView(Context context) {
        this(context, null);
    }

    public EsKLineDayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Every constructor ends here, so init runs exactly once per view.
    public EsKLineDayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Order matters here. initDraw creates mBaseMainDraw before setThemeColor and setBaseDrawStyle
    // style it, and the animator, popup and callback all exist before the first draw or touch.
    private void init() {
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
        mDayAdapter = new KLineDayAdapter();
        setAdapter(mDayAdapter);
        // Source of price formatting and of the last price used by drawPriceLine.
        mBetData = EsKLineData.getInstance().getBetData();

        mGridRows = 4;
        mGridColumns = 4;
        // Portrait defaults, the same values setKLineViewConfiguration(false) applies.
        mMainHeightRatio = 0.299f;
        mVolumeHeightRatio = 0.107f;
        mChildHeightRatio = 0.172f;
        mTextLeftPadding = 5;
        mBottomPadding = getDimension(R.dimen.x45);
        mTopPadding = getResources().getDimension(R.dimen.x58);
        mPointWidth = getDimension(R.dimen.x18);
        mStartPadding = getDimension(R.dimen.x20);

        initDraw();
        setThemeColor();
        setTextSize(getDimension(R.dimen.x34));
        setBaseDrawStyle();

        mGridPaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
        mSupportLinePaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
        mResistanceLinePaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
        mPivotLinePaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
        mTCValuePaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));

        mHighPointPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mLowPointPaint.setStrokeWidth(getDimension(R.dimen.x3));

        mSupportLinePaint.setTextSize(getDimension(R.dimen.x25));
        mResistanceLinePaint.setTextSize(getDimension(R.dimen.x25));
        mPivotLinePaint.setTextSize(getDimension(R.dimen.x25));
        mTCValuePaint.setTextSize(getDimension(R.dimen.x40));

        mHighPointPaint.setTextSize(getDimension(R.dimen.x32));
        mLowPointPaint.setTextSize(getDimension(R.dimen.x32));

        // Each frame only invalidates. calculateValue reads the animated value, which runs from 0
        // to 1, to decide how many candles to show.
        mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mValueAnimator.setDuration(ANIMATION_DURATION);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });

        initPopupWindow();

        // Stores each incoming TC report and redraws. The callback is registered here and
        // unregistered in onDetachedFromWindow.
        mCallback = new EsQueryNewsCallBack() {
            @Override
            protected void onReceiveTCReport(NewsTCContract newsTCContract) {
                super.onReceiveTCReport(newsTCContract);
                mTCData = newsTCContract;
                invalidate();
            }
        };
        mCallback.register();
    }

    // mBaseViewDraw aliases mBaseMainDraw. The three indicator painters start null and stay null
    // if DrawFactory returns null for the saved key.
    private void initDraw() {
        mBaseMainDraw = new MainDraw(getContext());
        mBaseViewDraw = mBaseMainDraw;
        setMainDraw(EsKLineData.getInstance().getMainParamsKey());
        setVolDraw(EsKLineData.getInstance().getVolumeParamsKey());
        setChildDraw(EsKLineData.getInstance().getChildParamsKey());
    }

    // In portrait the height is reduced by the bottom margin and the smaller size is reported;
    // landscape keeps the spec size. initRect runs on every measure, so the panes follow the
    // current size, ratios and paddings.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (!mIsLand) {
            mHeight -= getDimension(R.dimen.es_kline_margin_bottom);
            setMeasuredDimension((int) mWidth, (int) mHeight);
        }
        initRect();
    }

    // Splits the height left after the paddings between the three panes by their ratios. Main,
    // volume and child are stacked from the top, with an mTopPadding gap before each lower pane.
    protected void initRect() {
        int topBetweenNum = 2;
        if (mVolumeHeightRatio != 0) {
            topBetweenNum++;
        }
        // topBetweenNum − 1 is the number of inner gaps: two with a volume pane, one without.
        // Example: height 1000, bottom padding 45, gap 58, main top 58 and a volume pane leave
        // 1000 − 45 − 116 − 58 = 781 px, which the ratios 0.299/0.107/0.172 split into about 404,
        // 145 and 232.
        float displayHeight = mHeight - mBottomPadding - mTopPadding * (topBetweenNum - 1) - mMainTopPadding;
        float mainHeight = displayHeight * mMainHeightRatio / (mMainHeightRatio + mVolumeHeightRatio + mChildHeightRatio);
        float volHeight = displayHeight * mVolumeHeightRatio / (mMainHeightRatio + mVolumeHeightRatio + mChildHeightRatio);
        float childHeight = displayHeight * mChildHeightRatio / (mMainHeightRatio + mVolumeHeightRatio + mChildHeightRatio);

        // Remembered so the popup height is recomputed only when the main pane's bottom actually
        // moves.
        float prevMainBottom = mMainRect != null ? mMainRect.bottom : 0;
        mMainRect = new Rect((int) mStartPadding,
                (int) mMainTopPadding,
                (int) (mWidth - mStartPadding),
                (int) (mMainTopPadding + mainHeight));
        // With no volume pane, the volume rect has zero height at the main bottom, so the child
        // pane follows after a single gap.
        if (mVolumeHeightRatio == 0) {
            mVolumeRect = new Rect((int) mStartPadding, mMainRect.bottom,
                    (int) (mWidth - mStartPadding),
                    mMainRect.bottom);
        } else {
            mVolumeRect = new Rect((int) mStartPadding, (int) (mMainRect.bottom + mTopPadding),
                    (int) (mWidth - mStartPadding),
                    (int) (mMainRect.bottom + volHeight + mTopPadding));
        }

        mChildRect = new Rect((int) mStartPadding, (int) (mVolumeRect.bottom + mTopPadding),
                (int) (mWidth - mStartPadding), (int) (mVolumeRect.bottom + childHeight + mTopPadding));

        if (mPopupWindow != null && prevMainBottom != mMainRect.bottom) {
            mPopupWindow.setHisTickHigh(getHisTicKViewHigh());
        }
    }

    // The minimum translation depends on the width, so the translation is rebuilt from the
    // unchanged scroll position.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTranslateXFromScrollX(mScrollX);
    }

    // Draws in a fixed order: background, grid and axis labels, TC lines, top values, candles and
    // indicators, then TC text on top. calculateValue must come first, because every later step
    // uses the indices and scales it sets.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until layout has given a width and a non-empty main pane.
        if (mWidth == 0 || mMainRect.height() == 0) {
            return;
        }

        EsKLineData esKLineData = EsKLineData.getInstance();
        // drawBottomBackground becomes false only in the TC layout. That layout needs portrait,
        // the TC switch on, a TC entry selected, and TC data present for a main contract. In that
        // layout the volume and child panes are not drawn, and the space under the main pane
        // carries the TC text.
        boolean drawBottomBackground = true;
        Contract contract = esKLineData.getContract();
        if (EsBaseApi.isMainContract(contract.getContractNo()) &&
                esKLineData.getTCSwitch() &&
                !esKLineData.isLand() &&
                esKLineData.getSelectedTCIndex() > -1 &&
                EsDataApi.hasTCData(contract.getContractNo())) {
            drawBottomBackground = false;
        }

        drawBackground(canvas, drawBottomBackground);

        calculateValue();
        canvas.save();
        canvas.scale(1, 1);
        float lineWidth = getDimension(R.dimen.x3);
        // drawKLine stretches the canvas horizontally, so when zoomed in the stroke width is
        // divided by the zoom. Below 1× the base width is kept.
        setLineWidth(getScaleX() < 1 ? lineWidth : lineWidth / getScaleX());

        drawGrid(canvas, drawBottomBackground);
        drawTCLine(canvas);
        drawTopValue(canvas, drawBottomBackground);
        drawKLine(canvas, drawBottomBackground);
        drawTCValue(canvas);
        canvas.restore();
    }

    // Pulls three sections out of the report text and draws each as a word-wrapped block below the
    // main pane's bottom band.
    private void drawTCValue(Canvas canvas) {
        if (mTCData == null || EsKLineData.getInstance().isLand() || !EsKLineData.getInstance().getTCSwitch()) {
            return;
        }

        // Each section is the text between its own marker and the next section's marker, with its
        // own marker removed. A missing marker gives an empty string, which is replaced below by a
        // placeholder.
        String strategyDirection = subString(mTCData.getNewsTcReport(), "交易策略", "备选策略");
        String spareDirection = subString(mTCData.getNewsTcReport(), "备选策略", "技术点评");
        String comment = subString(mTCData.getNewsTcReport(), "技术点评", "支撑位和阻力位");

        if (strategyDirection.trim().isEmpty()) {
            strategyDirection = ": 无";
        }
        if (spareDirection.trim().isEmpty()) {
            spareDirection = ": 无";
        }
        if (comment.trim().isEmpty()) {
            comment = ": 无";
        }

        StringBuilder builder = new StringBuilder()
                .append(getString(R.string.es_tc_news_trade_strategy))
                .append(strategyDirection);

        Rect bounds = new Rect();
        Rect bounds2 = new Rect();
        // The width of this label is subtracted from the wrap width of all three blocks.
        mTCValuePaint.getTextBounds(getString(R.string.es_tc_news_trade), 0, getString(R.string.es_tc_news_trade).length() - 1, bounds);

        // StaticLayout wraps the text to the given width. After the canvas is translated, the
        // block's top-left corner is drawn at the new origin.
        StaticLayout valueText = new StaticLayout(builder.toString(), mTCValuePaint, (int) (mWidth - getDimension(R.dimen.x40) - bounds.width()), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        float top = mMainRect.bottom + mBottomPadding;
        Paint.FontMetrics fontMetrics = mSupportLinePaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
        // offY / 2 is the vertical offset used for these rows. Example: ascent −20, descent 5, top
        // −22 and bottom 6 give a total of 25, offY = 25 − 6 + 22 = 41, and y = 20.5.
        float offY = fontTotalHeight - fontMetrics.bottom - fontMetrics.top;
        float y = offY / 2;

        canvas.save();
        // Block n starts at top + n × (x40 + y); the three blocks use multipliers 1, 3 and 5.
        canvas.translate(getDimension(R.dimen.x40),
                top + (getDimension(R.dimen.x40) + y) * 1);
        valueText.draw(canvas);
        canvas.restore();

        builder = new StringBuilder()
                .append(getString(R.string.es_tc_news_backup_strategy));
        builder.append(spareDirection);

        mTCValuePaint.getTextBounds(builder.toString(), 0,
                builder.toString().length() - 1, bounds2);
        valueText = new StaticLayout(builder.toString(), mTCValuePaint,
                (int) (mWidth - getDimension(R.dimen.x40) - bounds.width()),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        canvas.save();
        canvas.translate(getDimension(R.dimen.x40),
                top + (getDimension(R.dimen.x40) + y) * 3);
        valueText.draw(canvas);
        canvas.restore();

        builder = new StringBuilder()
                .append(getString(R.string.es_tc_news_comment));
        builder.append(comment);

        mTCValuePaint.getTextBounds(builder.toString(), 0,
                builder.toString().length() - 1, bounds2);
        valueText = new StaticLayout(builder.toString(), mTCValuePaint,
                (int) (mWidth - getDimension(R.dimen.x40) - bounds.width()),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        canvas.save();
        canvas.translate(getDimension(R.dimen.x40),
                top + (getDimension(R.dimen.x40) + y) * 5);
        valueText.draw(canvas);
        canvas.restore();
    }

    // Draws a full-width dashed line for each support, resistance and pivot level that lies
    // strictly inside the visible main range, with its label right-aligned just above the line. A
    // label is dropped, while its line stays, when its baseline would fall within topGap of the
    // main pane's top.
    private void drawTCLine(Canvas canvas) {
        if (mTCData == null || EsKLineData.getInstance().isLand() || !EsKLineData.getInstance().getTCSwitch()) {
            return;
        }

        Paint.FontMetrics fm = mSupportLinePaint.getFontMetrics();
        float fontTotalHeight = fm.descent - fm.ascent;
        float offY = fontTotalHeight - fm.bottom - fm.top;
        float y = offY / 2;

        Rect bounds1 = new Rect();

        double support1Value = mTCData.getNewsSupport1();
        double support2Value = mTCData.getNewsSupport2();
        double support3Value = mTCData.getNewsSupport3();
        double res1Value = mTCData.getNewsResistance1();
        double res2Value = mTCData.getNewsResistance2();
        double res3Value = mTCData.getNewsResistance3();
        double pivotValue = mTCData.getNewsPivot();
        double lastPrice = mTCData.getNewsLast();

        // topGap is the height of the first two letters of the measured text, a margin that keeps
        // labels clear of the pane's top edge.
        mSupportLinePaint.getTextBounds("SUP", 0, 2, bounds1);
        float topGap = bounds1.height();

        if (support3Value > mMainMinValue && support3Value < mMainMaxValue) {
            double sup3MainY = getMainY(support3Value);
            String sup3String = "SUP3: " + support3Value;
            drawDashLine(canvas, mSupportLinePaint, 0, (float) sup3MainY, mWidth, (float) sup3MainY);
            // The baseline sits one text height above the line, shifted by the font offset, so the
            // label rests on the line.
            float sup3Y = (float) (sup3MainY - fontTotalHeight + y);
            if (sup3Y > mMainRect.top + topGap) {
                canvas.drawText(sup3String, mWidth - mTextLeftPadding - mSupportLinePaint.measureText(sup3String), sup3Y, mSupportLinePaint);
            }
        }

        if (support2Value > mMainMinValue && support2Value < mMainMaxValue) {
            double sup2MainY = getMainY(support2Value);
            drawDashLine(canvas, mSupportLinePaint, 0, (float) sup2MainY, mWidth, (float) sup2MainY);
            String sup2String = "SUP2: " + support2Value;
            float sup2Y = (float) (sup2MainY - fontTotalHeight + y);
            if (sup2Y > mMainRect.top + topGap) {
                canvas.drawText(sup2String, mWidth - mTextLeftPadding - mSupportLinePaint.measureText(sup2String), sup2Y, mSupportLinePaint);
            }
        }

        // SUP1 and RES1 are skipped when they equal the pivot, so that level is drawn once, as the
        // pivot.
        if (support1Value > mMainMinValue && support1Value < mMainMaxValue && support1Value != pivotValue) {
            double sup1MainY = getMainY(support1Value);
            drawDashLine(canvas, mSupportLinePaint, 0, (float) sup1MainY, mWidth, (float) sup1MainY);
            String sup1String = "SUP1: " + support1Value;
            float sup1X = mWidth - mTextLeftPadding - mSupportLinePaint.measureText(sup1String);
            float sup1Y = (float) (sup1MainY - fontTotalHeight + y);
            if (sup1Y > mMainRect.top + topGap) {
                canvas.drawText(sup1String, sup1X, sup1Y, mSupportLinePaint);
            }
        }

        if (res1Value > mMainMinValue && res1Value < mMainMaxValue && res1Value != pivotValue) {
            double res1MainY = getMainY(res1Value);
            drawDashLine(canvas, mResistanceLinePaint, 0, (float) res1MainY, mWidth, (float) res1MainY);
            String res1String = "RES1: " + res1Value;
            float res1X = mWidth - mTextLeftPadding - mResistanceLinePaint.measureText(res1String);
            float res1Y = (float) (res1MainY - fontTotalHeight + y);
            if (res1Y > mMainRect.top + topGap) {
                canvas.drawText(res1String, res1X, res1Y, mResistanceLinePaint);
            }
        }

        if (res2Value > mMainMinValue && res2Value < mMainMaxValue) {
            double res2MainY = getMainY(res2Value);
            drawDashLine(canvas, mResistanceLinePaint, 0, (float) res2MainY, mWidth, (float) res2MainY);
            String res2String = "RES2: " + res2Value;
            float res2Y = (float) (res2MainY - fontTotalHeight + y);
            if (res2Y > mMainRect.top + topGap) {
                canvas.drawText(res2String, mWidth - mTextLeftPadding - mResistanceLinePaint.measureText(res2String), res2Y, mResistanceLinePaint);
            }
        }

        if (res3Value > mMainMinValue && res3Value < mMainMaxValue) {
            double res3MainY = getMainY(res3Value);
            drawDashLine(canvas, mResistanceLinePaint, 0, (float) res3MainY, mWidth, (float) res3MainY);
            String res3String = "RES3: " + res3Value;
            float res3Y = (float) (res3MainY - fontTotalHeight + y);
            if (res3Y > mMainRect.top + topGap) {
                canvas.drawText(res3String, mWidth - mTextLeftPadding - mResistanceLinePaint.measureText(res3String), res3Y, mResistanceLinePaint);
            }
        }

        // pivotX is the left edge of the pivot label. It stays 0 when the pivot is out of range.
        float pivotX = 0;
        if (pivotValue > mMainMinValue && pivotValue < mMainMaxValue) {
            double pivotMainY = getMainY(pivotValue);
            String pivotString = "PIVOT: " + pivotValue;
            pivotX = mWidth - mTextLeftPadding - mPivotLinePaint.measureText(pivotString);
            drawDashLine(canvas, mPivotLinePaint, 0, (float) pivotMainY, mWidth, (float) pivotMainY);
            float pivotY = (float) (pivotMainY - fontTotalHeight + y);
            if (pivotY > mMainRect.top + topGap) {
                canvas.drawText(pivotString, mWidth - mTextLeftPadding - mPivotLinePaint.measureText(pivotString), pivotY, mPivotLinePaint);
            }
        }

        // When the last price lies between SUP1 and RES1 and the pivot equals one of them, a
        // gradient box and a triangle are drawn beside the pivot label. They go below the line,
        // pointing down, when the pivot equals RES1, and above it, pointing up, when it equals
        // SUP1.
        if (lastPrice > support1Value && lastPrice < res1Value) {
            double pivotMainY = getMainY(pivotValue);
            if (pivotValue == res1Value) {
                // The box is x40 wide, ends at the label's left edge, and reaches x40 below the
                // pivot line.
                float top = (float) (pivotMainY + getDimension(R.dimen.x40));
                Rect rect = new Rect((int) (pivotX - getDimension(R.dimen.x40)),
                        (int) (float) pivotMainY, (int) pivotX, (int) top);

                // If the box would leave the main pane, nothing more is drawn, because this return
                // also ends the method.
                if (rect.bottom > mMainRect.bottom || rect.top < mMainRect.top) {
                    return;
                }

                int gradientStart = Color.parseColor("#000BA325");
                int gradientEnd = Color.parseColor("#CC0BA325");
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{gradientStart, gradientEnd});
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                drawable.setBounds(rect);
                drawable.draw(canvas);

                gradientStart = Color.parseColor("#CC0BA325");
                gradientEnd = Color.parseColor("#FF0BA325");
                // The triangle's base runs along the box bottom, widened by x20 on each side, and
                // its apex is x22 below the box centre.
                Shader shader = new LinearGradient(rect.left - getDimension(R.dimen.x20), rect.bottom, (rect.left + rect.right) / 2,
                        rect.bottom + getDimension(R.dimen.x22),
                        new int[]{gradientStart, gradientEnd}, null, Shader.TileMode.CLAMP);
                // The shader is set only for this path and cleared right after, because the same
                // paint also draws the resistance lines and labels.
                mResistanceLinePaint.setShader(shader);
                Path path = new Path();
                path.moveTo(rect.left - getDimension(R.dimen.x20), rect.bottom);
                path.lineTo(rect.right + getDimension(R.dimen.x20), rect.bottom);
                path.lineTo((float) ((rect.left + rect.right) * 0.5),
                        rect.bottom + getDimension(R.dimen.x22));
                path.close();
                canvas.drawPath(path, mResistanceLinePaint);
                mResistanceLinePaint.setShader(null);
            } else if (pivotValue == support1Value) {
                float top = (float) (pivotMainY - getDimension(R.dimen.x40));
                Rect rect = new Rect((int) (pivotX - getDimension(R.dimen.x40)),
                        (int) top, (int) pivotX, (int) (float) pivotMainY);

                if (rect.top < mMainRect.top || rect.bottom > mMainRect.bottom) {
                    return;
                }

                int gradientStart = Color.parseColor("#CCB6222F");
                int gradientEnd = Color.parseColor("#00B6222F");
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{gradientStart, gradientEnd});
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                drawable.setBounds(rect);
                drawable.draw(canvas);

                gradientStart = Color.parseColor("#CCB6222F");
                gradientEnd = Color.parseColor("#FFB6222F");
                Shader shader = new LinearGradient(rect.left - getDimension(R.dimen.x20), rect.top,
                        (rect.left + rect.right) / 2,
                        rect.top - getDimension(R.dimen.x22),
                        new int[]{gradientStart, gradientEnd}, null, Shader.TileMode.CLAMP);
                // Mirror of the case above: the base runs along the box top, the apex is x22 above
                // it, and the support paint's shader is cleared after the path.
                mSupportLinePaint.setShader(shader);

                Path path = new Path();
                path.moveTo(rect.left - getDimension(R.dimen.x20), rect.top);
                path.lineTo(rect.right + getDimension(R.dimen.x20), rect.top);
                path.lineTo((float) ((rect.left + rect.right) * 0.5),
                        rect.top - getDimension(R.dimen.x22));
                path.close();
                canvas.drawPath(path, mSupportLinePaint);
                mSupportLinePaint.setShader(null);
            }
        }
    }

    // Fills the time-label band. Normally it is at the bottom of the view; in the TC layout it
    // sits directly under the main pane, where drawGrid puts the time labels.
    private void drawBackground(Canvas canvas, boolean drawBottomBackground) {
        if (drawBottomBackground) {
            canvas.drawRect(0, mHeight - mBottomPadding, mWidth, mHeight, mBottomBackgroundPaint);
        } else {
            canvas.drawRect(0, mMainRect.bottom, mWidth, mMainRect.bottom + mBottomPadding, mBottomBackgroundPaint);
        }
    }

    // Finds the visible index range. Over those items it collects each pane's value range and the
    // high and low positions, then turns each range into a pixels-per-unit scale.
    private void calculateValue() {
        // Without a crosshair the selection is reset to -1.
        if (!mDrawCross) {
            mSelectedIndex = -1;
        }

        // With no items, the previous ranges and scales are left unchanged.
        if (mItemCount == 0) {
            return;
        }

        // Sentinels, so the first Math.max and Math.min replace them.
        mVolumeMaxValue = -Float.MAX_VALUE;
        mVolumeMinValue = Float.MAX_VALUE;
        mPositionMaxValue = -Float.MAX_VALUE;
        mPositionMinValue = Float.MAX_VALUE;
        mChildMaxValue = -Float.MAX_VALUE;
        mChildMinValue = Float.MAX_VALUE;

        // The pane's left and right edges are converted to data x, and then to the nearest item
        // index.
        mStartIndex = indexOfTranslateX(xToTranslateX(mStartPadding));
        mStopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));

        double highPrice = 0, lowPrice = 0;
        // The main range is accumulated in BigDecimal, built with BigDecimal.valueOf from the
        // painter's doubles, and converted back to double only at the end.
        BigDecimal mainMaxValue = null;
        BigDecimal mainMinValue = null;
        for (int i = mStartIndex; i <= mStopIndex; i++) {
            HisQuoteData curPoint = (HisQuoteData) getItem(i);
            KLineEntity kLinePoint = getAdapterKLineEntity(i);

            // A missing item ends the pass early and leaves the unit scales from the previous draw
            // in place.
            if (curPoint == null || kLinePoint == null) {
                return;
            }
            if (mMainDraw != null) {
                BigDecimal maxValue = BigDecimal.valueOf(mMainDraw.getMaxValue(curPoint, kLinePoint));
                BigDecimal minValue = BigDecimal.valueOf(mMainDraw.getMinValue(curPoint, kLinePoint));
                if (mainMaxValue != null) {
                    maxValue = mainMaxValue.max(maxValue);
                }

                if (mainMinValue == null) {
                    mainMinValue = minValue;
                } else {
                    mainMinValue = mainMinValue.min(minValue);
                }
                mainMaxValue = maxValue;
            }

            if (mVolumeDraw != null) {
                mVolumeMaxValue = Math.max(mVolumeMaxValue, mVolumeDraw.getMaxValue(curPoint, kLinePoint));
                mVolumeMinValue = Math.min(mVolumeMinValue, mVolumeDraw.getMinValue(curPoint, kLinePoint));
                // The secondary range follows whichever pane shows it: the volume pane when that
                // pane has height, the child pane otherwise.
                if (mVolumeHeightRatio != 0) {
                    mPositionMaxValue = Math.max(mPositionMaxValue, mVolumeDraw.getSubMaxValue(curPoint, kLinePoint));
                    mPositionMinValue = Math.min(mPositionMinValue, mVolumeDraw.getSubMinValue(curPoint, kLinePoint));
                }
            }

            if (mChildDraw != null) {
                mChildMaxValue = Math.max(mChildMaxValue, mChildDraw.getMaxValue(curPoint, kLinePoint));
                mChildMinValue = Math.min(mChildMinValue, mChildDraw.getMinValue(curPoint, kLinePoint));

                if (mVolumeHeightRatio == 0) {
                    mPositionMaxValue = Math.max(mPositionMaxValue, mChildDraw.getSubMaxValue(curPoint, kLinePoint));
                    mPositionMinValue = Math.min(mPositionMinValue, mChildDraw.getSubMinValue(curPoint, kLinePoint));
                }
            }

            // The first visible item seeds the high and the low. Later items replace them only
            // when strictly beyond, so ties keep the leftmost index.
            if (i == mStartIndex) {
                highPrice = curPoint.getHighPrice();
                lowPrice = curPoint.getLowPrice();
                mHighPosition = i;
                mLowPosition = i;
            }

            if (highPrice < curPoint.getHighPrice()) {
                highPrice = curPoint.getHighPrice();
                mHighPosition = i;
            }

            if (lowPrice > curPoint.getLowPrice()) {
                lowPrice = curPoint.getLowPrice();
                mLowPosition = i;
            }
        }

        if (mainMaxValue != null && mainMinValue != null) {
            // Example: a 400 px pane with a range of 100 to 120 gives 20 px per unit, so
            // getMainY(110) = (120 − 110) × 20 + top = top + 200.
            mMainUnitY = mMainRect.height() * 1.0 / (mainMaxValue.subtract(mainMinValue).doubleValue());
            mMainMaxValue = mainMaxValue.doubleValue();
            mMainMinValue = mainMinValue.doubleValue();
        } else {
            // A zero main unit marks the main pane as having no scale. drawGrid and drawKLine test
            // it to skip value-based drawing.
            mMainUnitY = 0;
        }

        mVolumeUnitY = mVolumeRect.height() * 1.0f / (mVolumeMaxValue - mVolumeMinValue);
        if (mVolumeHeightRatio == 0) {
            mPositionUnitY = mChildRect.height() * 1.0f / (mPositionMaxValue - mPositionMinValue);
        } else {
            mPositionUnitY = mVolumeRect.height() * 1.0f / (mPositionMaxValue - mPositionMinValue);
        }

        mChildUnitY = mChildRect.height() * 1.0f / (mChildMaxValue - mChildMinValue);
        showLineOutOfRangeToast();
        // During the reveal animation only part of the range is drawn. Example: start 10, stop 50
        // and an animated value of 0.5 give a stop of 10 + round(0.5 × 40) = 30.
        if (mValueAnimator.isRunning()) {
            float value = (float) mValueAnimator.getAnimatedValue();
            mStopIndex = mStartIndex + Math.round(value * (mStopIndex - mStartIndex));
        }
    }

    // Draws pane separators, dashed row lines with price labels in the main pane, and max/min
    // labels for the volume and child panes. It also draws vertical column lines with time labels
    // in the bottom band.
    private void drawGrid(Canvas canvas, boolean drawBottomBackground) {
        float startY = getDimension(R.dimen.x5);
        canvas.drawLine(0, 0, mWidth, 0, mGridPaint);
        canvas.drawLine(0, mMainRect.bottom, mWidth, mMainRect.bottom, mGridPaint);

        if (drawBottomBackground) {
            canvas.drawLine(0, mVolumeRect.bottom, mWidth, mVolumeRect.bottom, mGridPaint);
        } else {
            canvas.drawLine(0, mChildRect.bottom + mTopPadding,
                    mWidth, mChildRect.bottom + mTopPadding, mGridPaint);
        }

        // Rows start evenly spaced, but each inner row is moved to the y of its tick-snapped
        // price, so the line matches its label. Example: top 58, height 400, 4 rows, range 100–120
        // and tick 2: row 1 at 158 reads 115, snaps to 114, and is drawn at (120 − 114) × 20 + 58
        // = 178.
        float rowSpace = mMainRect.height() / mGridRows;

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float fontTotalHeight = fm.descent - fm.ascent;
        float offY = fontTotalHeight - fm.bottom - fm.top;
        float y = offY / 2;

        for (int i = 0; i <= mGridRows - 1; i++) {
            if (mItemCount == 0) {
                // With no items, only one dashed line is drawn, at the pane top.
                drawDashLine(canvas, mGridPaint, 0, mMainRect.top, mWidth,
                        mMainRect.top);
                break;
            }
            float mainValYValue = i * rowSpace + mMainRect.top;
            if (mMainUnitY == 0) {
                drawDashLine(canvas, mGridPaint, 0, mainValYValue, mWidth,
                        mainValYValue);
            } else {
                double mainValue = getMainValue(mainValYValue);
                if (i != 0) {
                    mainValYValue = (float) getMainY(mainValue);
                }

                drawDashLine(canvas, mGridPaint, 0, mainValYValue, mWidth,
                        mainValYValue);

                // The top row is labelled with the range maximum rather than a snapped value.
                if (i == 0) {
                    String maxLabel = mBetData.price2String(mMainMaxValue);

                    if (maxLabel != null) {
                        canvas.drawText(maxLabel, mTextLeftPadding, mMainRect.top + y, mTextPaint);
                    }
                } else {
                    String mainLabel = mBetData.price2String(mainValue);

                    if (mainLabel != null) {
                        canvas.drawText(mainLabel, mTextLeftPadding, mainValYValue - fontTotalHeight + y, mTextPaint);
                    }
                }
            }
        }

        // The minimum label sits at the pane bottom. The loop stops at mGridRows − 1 because the
        // bottom edge is the solid line drawn above.
        if (mItemCount != 0) {
            canvas.drawText(mBetData.price2String(mMainMinValue), mTextLeftPadding, mMainRect.bottom - fontTotalHeight + y, mTextPaint);
        }

        // Volume and child pane marks exist only in the normal layout. Their max/min labels are
        // skipped when the range is flat.
        if (drawBottomBackground) {
            drawDashLine(canvas, mGridPaint, 0, mVolumeRect.top, mWidth,
                    mVolumeRect.top);

            if (mItemCount != 0 && mVolumeHeightRatio != 0 && mVolumeMaxValue != mVolumeMinValue) {
                canvas.drawText(formatInt((long) mVolumeMaxValue), mTextLeftPadding,
                        mVolumeRect.top + y, mTextPaint);
                canvas.drawText(formatInt((long) mVolumeMinValue), mTextLeftPadding, mVolumeRect.bottom - startY, mTextPaint);
            }

            drawDashLine(canvas, mGridPaint, 0, mChildRect.top,
                    mWidth, mChildRect.top);
            canvas.drawLine(0, mChildRect.bottom, mWidth, mChildRect.bottom, mGridPaint);

            if (mItemCount != 0 && mChildMaxValue != mChildMinValue) {
                canvas.drawText(formatDouble(mChildMaxValue), mTextLeftPadding,
                        mChildRect.top + y, mTextPaint);
                canvas.drawText(formatDouble(mChildMinValue), mTextLeftPadding, mChildRect.bottom - startY, mTextPaint);
            }
        }

        // Time labels go as follows: the first at the left edge, the last at the right edge, and
        // the inner ones spaced so that all mGridColumns + 1 labels, each as wide as the first,
        // share the width evenly.
        float columnSpace = (mWidth - mStartPadding * 2) / mGridColumns;
        float startX = mStartPadding;
        float columnStartX = getX(mStartIndex);
        float columnStopX = getX(mStopIndex) + mPointWidth / 2 + mStartPadding;
        float timeY = 0;
        float textWidth = 0;
        float columnGap = 0;
        float startTextX = 0;
        float stopTextX = 0;
        if (drawBottomBackground) {
            timeY = mChildRect.bottom + y;
        } else {
            timeY = mMainRect.bottom + y;
        }
        columnStartX = xToTranslateX(startX);
        for (int i = 0; i <= mGridColumns; i++) {
            if (mItemCount == 0) {
                if (i == 0 || i == mGridColumns) {
                    continue;
                }
                startX = mStartPadding + i * columnSpace;
            } else {
                if (i == 0) {
                    String startTime = getShowDateTime(mStartIndex);
                    textWidth = mTextPaint.measureText(startTime);
                    // Example: width 1000, 4 columns and label width 120 give a gap of (1000 − 5 ×
                    // 120) / 4 = 100. Labels then start at 0, 220, 440 and 660, and the last one
                    // at 880.
                    columnGap = (mWidth - (mGridColumns + 1) * textWidth) / mGridColumns;
                    startTextX = 0;
                    canvas.drawText(startTime, startTextX, timeY, mTextPaint);
                    startTextX += textWidth;
                    continue;
                } else if (i == mGridColumns) {
                    stopTextX = mWidth - textWidth;
                    String endTime = getShowDateTime(mStopIndex);
                    canvas.drawText(endTime, stopTextX, timeY, mTextPaint);
                    continue;
                } else if (!isFullScreen()) {
                    if (mItemCount <= 1) {
                        return;
                    }
                    startX = columnStopX * mScaleX;
                    drawDashLine(canvas, mGridPaint, startX, mMainRect.top, startX, mMainRect.bottom);
                    if (drawBottomBackground) {
                        drawDashLine(canvas, mGridPaint, startX, mVolumeRect.top, startX, mVolumeRect.bottom);
                        drawDashLine(canvas, mGridPaint, startX, mChildRect.top, startX, mChildRect.bottom);
                    }
                    String stopTime = getShowDateTime(indexOfTranslateX(xToTranslateX(startX)));
                    if (stopTime != null) {
                        // The label is centred on the line, except when that would cross the right
                        // edge or come within 1.5 label widths of the left edge; then it is
                        // pinned.
                        if (startX + textWidth / 2 > mWidth) {
                            canvas.drawText(stopTime, mWidth - textWidth, timeY, mTextPaint);
                            return;
                        }
                        if (startX < textWidth * 3 / 2) {
                            canvas.drawText(stopTime, textWidth, timeY, mTextPaint);
                            return;
                        }
                        canvas.drawText(stopTime, startX - textWidth / 2, timeY, mTextPaint);
                        return;
                    }
                    return;
                }
                // In full-screen mode, inner column i is drawn at screen x equal to the data x of
                // item ⌊i × columnSpace / mPointWidth⌋ plus the start padding. Example:
                // columnSpace 240 and spacing 18 give item 13, drawn at 234 + 20 = 254. The column
                // is labelled with the time of the item under that screen x.
                startX = getX((int) (i * columnSpace / mPointWidth)) + mStartPadding;
                String visualDateTime = getShowDateTime(indexOfTranslateX(xToTranslateX(startX)));
                if (visualDateTime != null) {
                    startTextX += columnGap;
                    canvas.drawText(visualDateTime, startTextX, timeY, mTextPaint);
                    startTextX += textWidth;
                }
            }

            drawDashLine(canvas, mGridPaint, startX, mMainRect.top, startX, mMainRect.bottom);
            if (drawBottomBackground) {
                drawDashLine(canvas, mGridPaint, startX, mVolumeRect.top, startX, mVolumeRect.bottom);
                drawDashLine(canvas, mGridPaint, startX, mChildRect.top, startX, mChildRect.bottom);
            }
        }
    }

    // Paints the visible items on a canvas that is translated and scaled, so painters can use data
    // x from getX directly. It then draws the crosshair and tick button, the price lines on the
    // unscaled canvas, and the selected candle's values.
    private void drawKLine(Canvas canvas, boolean drawBottomBackground) {
        if (mItemCount == 0) {
            return;
        }

        canvas.save();

        // Translating by mTranslateX × mScaleX before scaling puts data x at (x + mTranslateX) ×
        // mScaleX, the same mapping as translateXToX.
        canvas.translate(mTranslateX * mScaleX, 0);
        canvas.scale(mScaleX, 1);

        // High and low labels for items right of this index end at the candle; the others start
        // from it, so labels extend toward the middle.
        int midIndex = (mStartIndex + mStopIndex) / 2;

        for (int i = mStartIndex; i <= mStopIndex; i++) {
            float curX = getX(i);
            float lastX = curX;

            // The first visible item uses its own x as the previous x, so connecting segments
            // don't start outside the visible range.
            if (i != 0 && i != mStartIndex) {
                lastX = getX(i - 1);
            }

            // Candles, high/low labels and main indicators need a main scale. The main indicator
            // overlay is also skipped in TC mode.
            if (mMainUnitY != 0) {
                if (mBaseViewDraw != null) {
                    mBaseViewDraw.drawTranslated(lastX, curX, canvas, this, i);
                    HisQuoteData curPoint = getAdapterHisQuoteData(i);

                    if (mHighPosition == i) {
                        if (i > midIndex) {
                            drawHighLowPosition(canvas, curPoint.getHighPrice(), curX, mHighPointPaint, true);
                        } else {
                            drawHighLowPosition(canvas, curPoint.getHighPrice(), curX, mHighPointPaint, false);
                        }
                    }

                    if (mLowPosition == i) {
                        if (i > midIndex) {
                            drawHighLowPosition(canvas, curPoint.getLowPrice(), curX, mLowPointPaint, true);
                        } else {
                            drawHighLowPosition(canvas, curPoint.getLowPrice(), curX, mLowPointPaint, false);
                        }
                    }
                }
                if (mMainDraw != null && !EsKLineData.getInstance().isInTcMode()) {
                    mMainDraw.drawTranslated(lastX, curX, canvas, this, i);
                }
            }

            // The volume and child painters run only in the normal layout, and only when their
            // pane's range isn't flat.
            if (mVolumeDraw != null && mVolumeHeightRatio != 0 && mVolumeMaxValue != mVolumeMinValue && drawBottomBackground) {
                mVolumeDraw.drawTranslated(lastX, curX, canvas, this, i);
            }

            if (mChildDraw != null && mChildMaxValue != mChildMinValue && drawBottomBackground) {
                mChildDraw.drawTranslated(lastX, curX, canvas, this, i);
            }
        }

        // The crosshair is a vertical line through all three panes, broken around the selected
        // candle between its high and low with a 3 px margin. It also has a horizontal line at
        // mLongPressY across the visible data range.
        if (drawBottomBackground) {
            HisQuoteData point = (HisQuoteData) getItem(mSelectedIndex);
            if (mDrawCross && point != null) {
                float x = getX(mSelectedIndex);
                float highY = (float) getMainY(point.getHighPrice());
                float lowY = (float) getMainY(point.getLowPrice());
                float lineWidth = getDimension(R.dimen.x3);

                // Stroke widths are chosen separately for the vertical and the horizontal lines,
                // to offset the horizontal canvas stretch.
                setSelectedLineWidth(getScaleX() < 1 ? lineWidth : lineWidth / getScaleX());
                if (mMainUnitY == 0) {
                    canvas.drawLine(x, mMainRect.top, x, mMainRect.bottom, mSelectedLinePaint);
                } else {
                    canvas.drawLine(x, mMainRect.top, x, highY - 3, mSelectedLinePaint);
                    canvas.drawLine(x, lowY + 3, x, mMainRect.bottom, mSelectedLinePaint);
                }

                canvas.drawLine(x, mVolumeRect.top, x, mVolumeRect.bottom, mSelectedLinePaint);
                canvas.drawLine(x, mChildRect.top, x, mChildRect.bottom, mSelectedLinePaint);
                setSelectedLineWidth(getScaleX() < 1 ? lineWidth * getScaleX() : lineWidth);
                // In data coordinates, the visible range runs from -mTranslateX to -mTranslateX +
                // mWidth / mScaleX.
                canvas.drawLine(-mTranslateX, mLongPressY, -mTranslateX + mWidth / mScaleX,
                        mLongPressY, mSelectedLinePaint);

                // A tick button under the main pane, shown for day lines in portrait while the
                // popup is closed. Its data-space width is x200 divided by the zoom, so its
                // on-screen width stays fixed, and it is shifted to stay inside the visible range.
                if (isDayLine() && !mIsShowHis && !mIsLand) {
                    float width = getDimension(R.dimen.x200) / getScaleX();
                    float height = getDimension(R.dimen.x50);
                    float startX = x - width / 2;
                    float stopX = x + width / 2;
                    float minX = xToTranslateX(0);
                    float maxX = xToTranslateX(mWidth);

                    if (startX < minX) {
                        startX = minX;
                        stopX = minX + width;
                    } else if (stopX > maxX) {
                        stopX = maxX;
                        startX = maxX - width;
                    }

                    // The screen bounds are stored for isClickButton, which tests raw touch
                    // coordinates.
                    mButtonLeft = translateXToX(startX);
                    mButtonRight = translateXToX(stopX);
                    mButtonTop = mMainRect.bottom;
                    mButtonBottom = mButtonTop + height;

                    Paint buttonPaint = new Paint(mBackgroundPaint);
                    buttonPaint.setColor(getColor(R.color.es_blueTextColor));
                    canvas.drawRect(startX, mButtonTop, stopX, mButtonBottom, buttonPaint);

                    Paint textPaint = new Paint(mTextPaint);
                    textPaint.setColor(getColor(R.color.es_view_price_text_color));
                    // A text scale of 1 / zoom cancels the canvas stretch, so the label keeps
                    // normal proportions.
                    textPaint.setTextScaleX(1 / getScaleX());
                    String text = getString(R.string.es_kline_day_view_tick);
                    float textY = mMainRect.bottom + getTextBaseLine(0, height, textPaint.getFontMetrics());

                    canvas.drawText(text, (startX + stopX - getTextWidth(textPaint, text)) / 2, textY, textPaint);
                }
            }
        }

        canvas.restore();
        // Price lines are drawn after the restore, in unscaled screen coordinates.
        drawPriceLine(canvas);
        canvas.save();

        // In drawing-line mode, the selected candle's top values are not drawn.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            canvas.restore();
            return;
        }

        if (drawBottomBackground) {
            if (!mIsShowHis && mDrawCross && mBaseViewDraw != null &&
                    mSelectedIndex >= 0) {
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                float textY = getTextBaseLine(0, mTopPadding, fm);
                mBaseViewDraw.drawTopValue(canvas, EsKLineDayView.this,
                        mSelectedIndex, mTextLeftPadding, mMainRect.top + textY - mTopPadding);
            }
        }
    }

    // Labels an extreme price with its value and a dash tail. The canvas arrives stretched by
    // mScaleX; scaling by 1 / mScaleX and multiplying x by mScaleX keeps the label at the same
    // spot with unstretched text. High labels use a baseline of y − top, so the text hangs below
    // the price; low labels use y − bottom, so it sits above.
    private void drawHighLowPosition(Canvas canvas, Double value, float x,
                                     Paint textPaint, boolean isEndPoint) {
        if (mHighPointPaint == null || mLowPointPaint == null) {
            return;
        }

        String valueStr = mBetData.price2String(value);
        String firstMark = valueStr + "- - -";
        String lastMark = "- - -" + valueStr;

        float textWidth = getTextWidth(textPaint, firstMark);
        float topY = textPaint.getFontMetrics().top;
        float bottomY = textPaint.getFontMetrics().bottom;
        if (textPaint == mHighPointPaint) {
            canvas.save();
            canvas.scale(1 / mScaleX, 1);
            if (isEndPoint) {
                canvas.drawText(firstMark, (x) * mScaleX - textWidth,
                        (float) getMainY(value) - topY, textPaint);
            } else {
                canvas.drawText(lastMark, x * mScaleX,
                        (float) getMainY(value) - topY, textPaint);
            }
            canvas.restore();
        } else if (textPaint == mLowPointPaint) {
            canvas.save();
            canvas.scale(1 / mScaleX, 1);
            if (isEndPoint) {
                canvas.drawText(firstMark, (x) * mScaleX - textWidth,
                        (float) getMainY(value) - bottomY, textPaint);
            } else {
                canvas.drawText(lastMark, x * mScaleX,
                        (float) getMainY(value) - bottomY, textPaint);
            }
            canvas.restore();
        }
    }

    // Draws a dashed line at the last price when it is inside the main range. Then, if
    // EsBaseApi.isContainTrade() is true, it draws the user price lines. In drawing-line mode the
    // selected line follows getSelectedLineY and the others are solid; otherwise shown lines are
    // dashed. Lines outside the visible range are skipped.
    private void drawPriceLine(Canvas canvas) {
        if (mBetData == null) {
            return;
        }

        double price = mBetData.getLastPrice();
        // A copy of the grid paint, so recolouring it leaves mGridPaint untouched.
        Paint paint = new Paint(mGridPaint);

        if (price >= mMainMinValue && price <= mMainMaxValue) {
            double mainY = getMainY(price);
            paint.setColor(getColor(R.color.es_orange));
            drawDashLine(canvas, paint, mTextLeftPadding, (float) mainY, mWidth - mTextLeftPadding, (float) mainY);
        }

        if (!EsBaseApi.isContainTrade()) {
            return;
        }

        for (DrawLine line : EsKLineData.getInstance().getDrawLines()) {
            if (line != null) {
                price = line.getPrice();
                paint.setColor(getColor(line.getColor()));
                if (EsKLineData.getInstance().isDrawLineModel()) {
                    if (line.isSelected()) {
                        drawSelectedLine(canvas, paint, mTextLeftPadding,
                                mWidth - mTextLeftPadding, getSelectedLineY());
                    } else if (line.isShow() && price >= mMainMinValue && price <= mMainMaxValue) {
                        double mainY = getMainY(line.getPrice());
                        canvas.drawLine(mTextLeftPadding, (float) mainY,
                                mWidth - mTextLeftPadding, (float) mainY, paint);
                    }
                } else if (line.isShow() && price >= mMainMinValue && price <= mMainMaxValue) {
                    double mainY = getMainY(line.getPrice());
                    drawDashLine(canvas, paint, mTextLeftPadding, (float) mainY,
                            mWidth - mTextLeftPadding, (float) mainY);
                }
            }
        }
    }

    // Lets each painter print its values for one item in the band above its pane: the selected
    // item while the crosshair is on, otherwise the last visible one. A negative index draws
    // nothing. The main painter is skipped when the main pane starts at y 0, which happens when
    // mMainTopPadding is 0.
    private void drawTopValue(Canvas canvas, boolean drawBottomBackground) {
        int index = mStopIndex;
        if (mDrawCross) {
            index = mSelectedIndex;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textY = getTextBaseLine(0, mTopPadding, fm);

        if (index >= 0) {
            if (mMainDraw != null && mMainRect.top != 0) {
                mMainDraw.drawTopValue(canvas, EsKLineDayView.this,
                        index, mTextLeftPadding, mMainRect.top + textY - mMainTopPadding);
            }

            if (mVolumeDraw != null && mVolumeHeightRatio != 0 && drawBottomBackground) {
                mVolumeDraw.drawTopValue(canvas, EsKLineDayView.this,
                        index, mTextLeftPadding, mVolumeRect.top + textY - mTopPadding);
            }

            if (mChildDraw != null && drawBottomBackground) {
                mChildDraw.drawTopValue(canvas, EsKLineDayView.this,
                        index, mTextLeftPadding, mChildRect.top + textY - mTopPadding);
            }
        }
    }

    // These two methods convert a screen x to data x and back, and are inverses. Example:
    // mTranslateX −500 and zoom 2 map screen 300 to 500 + 150 = 650, and 650 maps back to (650 −
    // 500) × 2 = 300.
    public float xToTranslateX(float x) {
        return -mTranslateX + x / mScaleX;
    }

    public float translateXToX(float translateX) {
        return (translateX + mTranslateX) * mScaleX;
    }

    // Nearest item to a data x, searched over all items. With no items it returns 0.
    public int indexOfTranslateX(float translateX) {
        return indexOfTranslateX(translateX, 0, mItemCount - 1);
    }

    // Binary search over getX, which grows with the index. Two neighbours resolve to the closer
    // one, with ties going right, and values past either end resolve to that end. Example: spacing
    // 18 and x 50 fall between 36 and 54, giving index 3.
    private int indexOfTranslateX(float translateX, int start, int end) {
        if (end <= start) {
            return start;
        }
        if (end - start == 1) {
            float startValue = getX(start);
            float endValue = getX(end);
            return Math.abs(translateX - startValue) < Math
                    .abs(translateX - endValue) ? start : end;
        }
        int mid = start + (end - start) / 2;
        float midValue = getX(mid);
        if (translateX < midValue) {
            return indexOfTranslateX(translateX, start, mid);
        } else if (translateX > midValue) {
            return indexOfTranslateX(translateX, mid, end);
        } else {
            return mid;
        }
    }

    public float getX(int position) {
        return position * mPointWidth;
    }

    // The value difference is cast to float before scaling; see the worked example in
    // calculateValue.
    public double getMainY(double value) {
        return (float) (mMainMaxValue - value) * mMainUnitY + mMainRect.top;
    }

    // Inverse of getMainY, cut to a whole number of tick prices; the (int) cast truncates toward
    // zero.
    protected double getMainValue(float y) {
        if (mMainUnitY == 0) {
            return mMainMaxValue;
        }
        double tickPrice = EsKLineData.getInstance().getTickPrice();
        return (int) ((mMainMaxValue - (y - mMainRect.top) / mMainUnitY) / tickPrice) * tickPrice;
    }

    public void drawMainLine(Canvas canvas, Paint paint, float startX, double startValue, float stopX, double stopValue) {
        canvas.drawLine(startX, (float) getMainY(startValue), stopX, (float) getMainY(stopValue), paint);
    }

    public void drawVolumeLine(Canvas canvas, Paint paint, float startX, double startValue, float stopX, double stopValue) {
        canvas.drawLine(startX, (float) getPositionY(startValue), stopX, (float) getPositionY(stopValue), paint);
    }

    public void drawChildLine(Canvas canvas, Paint paint, float startX, double startValue, float stopX, double stopValue) {
        canvas.drawLine(startX, (float) getChildY(startValue), stopX, (float) getChildY(stopValue), paint);
    }

    // Without a volume pane, the volume series is mapped onto the child pane's scale.
    public double getVolumeY(double value) {
        if (mVolumeHeightRatio == 0) {
            return getChildY(value);
        }

        return (float) (mVolumeMaxValue - value) * mVolumeUnitY + mVolumeRect.top;
    }

    public double getVolumeValue(float y) {
        if (mVolumeHeightRatio == 0) {
            return getChildValue(y);
        }

        return mVolumeMaxValue - (y - mVolumeRect.top) / mVolumeUnitY;
    }

    // Secondary series keep their own range and unit, but take the top of whichever pane shows
    // them.
    public double getPositionY(double value) {
        if (mVolumeHeightRatio == 0) {
            return (mPositionMaxValue - value) * mPositionUnitY + mChildRect.top;
        }

        return (mPositionMaxValue - value) * mPositionUnitY + mVolumeRect.top;
    }

    // Inverse of getPositionY, measured from the volume pane's top.
    public double getPositionValue(float y) {

        return mPositionMaxValue - (y - mVolumeRect.top) / mPositionUnitY;

    }

    public double getChildY(double value) {
        return (float) (mChildMaxValue - value) * mChildUnitY + mChildRect.top;
    }

    public double getChildValue(float y) {
        return mChildMaxValue - (y - mChildRect.top) / mChildUnitY;
    }

    // Baseline for bars: the y of the pane's minimum value.
    public double getVolumeBaseY() {
        if (mVolumeHeightRatio == 0) {
            return getChildY(mChildMinValue);
        }

        return getVolumeY(mVolumeMinValue);
    }

    // The y of zero in the child pane.
    public double getChildBaseY() {
        return getChildY(0);
    }

    public void drawGridDashLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        drawDashLine(canvas, mGridPaint, startX, startY, stopX, stopY);
    }

    // An unknown key leaves the current painter in place.
    public void setMainDraw(String param) {
        IKLineDraw draw = DrawFactory.createDraw(getContext(), param);
        if (draw != null) {
            mMainDraw = draw;
        }
    }

    public void setVolDraw(String param) {
        IKLineDraw draw = DrawFactory.createDraw(getContext(), param);
        if (draw != null) {
            mVolumeDraw = draw;
        }
    }

    public void setChildDraw(String param) {
        IKLineDraw draw = DrawFactory.createDraw(getContext(), param);
        if (draw != null) {
            mChildDraw = draw;
        }
    }

    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
    }

    // Reaches only the indicator painters; the candle painter's widths come from setBaseDrawStyle.
    public void setLineWidth(float width) {
        if (mMainDraw != null) {
            mMainDraw.setLineWidth(width);
        }
        if (mVolumeDraw != null) {
            mVolumeDraw.setLineWidth(width);
        }
        if (mChildDraw != null) {
            mChildDraw.setLineWidth(width);
        }
    }

    public void setBaseDrawStyle() {
        mBaseMainDraw.setCandleWidth(getDimension(R.dimen.x10));
        mBaseMainDraw.setCandleLineWidth(getDimension(R.dimen.x4));
        mBaseMainDraw.setSelectorTextSize(getDimension(R.dimen.x34));
        mBaseMainDraw.setSelectorPriceSize(getDimension(R.dimen.x36));
    }

    // Colours are read once, at construction. Most come through SkinCompatResources, while the
    // high and low point paints use getColor.
    private void setThemeColor() {
        mTextPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_text_paint));
        mBottomBackgroundPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_bottom_background_paint));
        mHighPointPaint.setColor(getColor(R.color.es_high_point_paint));
        mLowPointPaint.setColor(getColor(R.color.es_low_point_paint));
        mGridPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_grid_paint));
        mSupportLinePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_klineMaMid));
        mResistanceLinePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_activity_tatic_order_strategy_profit_way_value_green));
        mPivotLinePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_tc_pivot_line));
        mTCValuePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_tc_value_paint));
        mSelectedLinePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_selector_line_frame));
        mBackgroundPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.es_kline_view_background_color));

        mBaseMainDraw.setSelectorTextColor(SkinCompatResources.getColor(getContext(), R.color.es_text_paint));
        mBaseMainDraw.setSelectorBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.es_selector_background_color));
        mBaseMainDraw.setSelectFramePaintColor(SkinCompatResources.getColor(getContext(), R.color.es_selector_line_frame));
        mBaseMainDraw.setSelectorPriceColor(SkinCompatResources.getColor(getContext(), R.color.es_selector_price_text_color));
    }

    public void setSelectedLineWidth(float width) {
        mSelectedLinePaint.setStrokeWidth(width);
    }

    public void startAnimation() {
        if (mValueAnimator != null) {
            mValueAnimator.start();
        }
    }

    // Landscape uses 3 rows, 8 columns, a main share of 0.6 and no volume pane, which moves the
    // secondary series into the child pane. The child painter is rebuilt from the saved key in
    // both orientations, but its adapter data is recalculated only in portrait. The new ratios
    // take effect the next time initRect runs.
    public void setKLineViewConfiguration(boolean isLand) {
        mIsLand = isLand;
        if (isLand) {
            setGridRows(3);
            setGridColumns(8);
            setMainHeightRatio(0.6f);
            setVolumeHeightRatio(0);
        } else {
            setGridColumns(4);
            setGridRows(4);
            setMainHeightRatio(0.299f);
            setVolumeHeightRatio(0.107f);
        }

        if (!isLand) {
            mDayAdapter.calculateData(EsKLineData.getInstance().getChildParamsKey());
        }
        setChildDraw(EsKLineData.getInstance().getChildParamsKey());

        calculateMainTopValue();
    }

    // With the TC switch on for a main contract, the main pane starts at the very top; otherwise
    // an mTopPadding band is kept for its top values. A null contract also gets the band.
    private void calculateMainTopValue() {
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null && EsBaseApi.isMainContract(contract.getContractNo()) &&
                EsKLineData.getInstance().getTCSwitch()) {
            mMainTopPadding = 0;
        } else {
            mMainTopPadding = mTopPadding;
        }
    }

    // Values below 1 are raised to 1, which keeps the spacing divisions in drawGrid well defined.
    public void setGridRows(int gridRows) {
        if (gridRows < 1) {
            gridRows = 1;
        }
        mGridRows = gridRows;
    }

    public void setGridColumns(int gridColumns) {
        if (gridColumns < 1) {
            gridColumns = 1;
        }
        mGridColumns = gridColumns;
    }

    public void setMainHeightRatio(float mMainHeightRatio) {
        this.mMainHeightRatio = mMainHeightRatio;
    }

    public void setVolumeHeightRatio(float mVolumeHeightRatio) {
        this.mVolumeHeightRatio = mVolumeHeightRatio;
    }

    public boolean isDayLine() {
        return EsKLineData.getInstance().isDayLine();
    }

    // True only while the crosshair is on for a day line and the point lies inside the bounds
    // stored when the button was last drawn.
    private boolean isClickButton(float x, float y) {
        return mDrawCross && isDayLine() && x >= mButtonLeft &&
                x <= mButtonRight && y >= mButtonTop && y <= mButtonBottom;
    }

    // Ignored with no items or in drawing-line mode. While the history popup is open, the long
    // press is kept and the crosshair just follows the finger. Otherwise, releasing (drawCross
    // false) on the tick button in portrait opens the popup instead of hiding the crosshair.
    @Override
    public void drawCross(boolean drawCross, float x, float y) {
        if (mItemCount == 0 || EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }
        if (mIsShowHis) {
            mIsLongPress = true;
        } else {

            if (isClickButton(x, y) && !mIsLand && !drawCross) {
                openHisTickWindow();
                return;
            }

            mDrawCross = drawCross;
        }

        calculateSelectedX(x);
        float oldY = mLongPressY;

        // y is held inside the panes. Above the main pane it snaps to the main top, below the
        // child pane to the child bottom, and inside a gap to the edge on the side the previous y
        // was on. Example: moving down from the main pane into the gap keeps y at the main bottom.
        if (y < mMainRect.top) {
            mLongPressY = mMainRect.top;
        } else if (y > mMainRect.bottom && y < mVolumeRect.top) {
            if (oldY <= mMainRect.bottom) {
                mLongPressY = mMainRect.bottom;
            } else {
                mLongPressY = mVolumeRect.top;
            }
        } else if (y > mVolumeRect.bottom && y < mChildRect.top) {
            if (oldY >= mChildRect.top) {
                mLongPressY = mChildRect.top;
            } else {
                mLongPressY = mVolumeRect.bottom;
            }
        } else if (y > mChildRect.bottom) {
            mLongPressY = mChildRect.bottom;
        } else {
            mLongPressY = y;
        }

        invalidate();
    }

    // The index is clamped to the visible range, and an open popup is refreshed only when the
    // index changed.
    private void calculateSelectedX(float x) {
        int oldIndex = mSelectedIndex;
        mSelectedIndex = indexOfTranslateX(xToTranslateX(x));

        if (mSelectedIndex < mStartIndex) {
            mSelectedIndex = mStartIndex;
        } else if (mSelectedIndex > mStopIndex) {
            mSelectedIndex = mStopIndex;
        }
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing() && oldIndex != mSelectedIndex) {
                HisQuoteData item = (HisQuoteData) getItem(mSelectedIndex);
                if (item != null) {
                    mPopupWindow.updateData(item);
                }
            }
        }
    }

    public boolean canDrawCross() {
        return mDrawCross;
    }

    public float getTopPadding() {
        return mTopPadding;
    }

    public int getSelectIndex() {
        return mSelectedIndex;
    }

    public String getLongPressStringValue() {
        return getLongPressStringValue(mLongPressY);
    }

    // Formats the value under y using the rules of whichever pane contains it. Outside every pane
    // it formats 0.
    public String getLongPressStringValue(float y) {
        if (mMainRect != null && y >= mMainRect.top && y <= mMainRect.bottom) {
            return mBetData.price2String(getMainValue(y));
        } else if (mVolumeRect != null && y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
            return formatInt((long) getVolumeValue(y));
        } else if (mChildRect != null && y >= mChildRect.top && y <= mChildRect.bottom) {
            return formatDouble(getChildValue(y));
        } else {
            return formatDouble(0);
        }
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    // Width of the scroll range in data units. Example: a maximum translation of 29 and a minimum
    // of −829 give 858.
    public int getMaxScrollX() {
        return Math.round(getMaxTranslateX() - getMinTranslateX());
    }

    // Negative limit that lets the newest item be pulled past its rest position by
    // mOverScrollRange screen pixels.
    public int getMinScrollX() {
        return (int) -(mOverScrollRange / mScaleX);
    }

    // When the data doesn't fill the panes this equals the maximum, so the scroll range is 0 and
    // the first item rests at the left. Otherwise the last item is placed half a point inside the
    // right inset. Example: 101 items 18 apart, width 1000, inset 20 and zoom 1 give −1800 + 980 −
    // 9 = −829, which puts the last item at 1800 − 829 = 971.
    private float getMinTranslateX() {
        if (!isFullScreen()) {
            return mStartPadding + mPointWidth / 2;
        }

        return -mDataLen + (mWidth - mStartPadding) / mScaleX - mPointWidth / 2;
    }

    // Translation that places the first item half a point inside the left inset.
    private float getMaxTranslateX() {
        return mStartPadding + mPointWidth / 2;
    }

    // After data changes, recomputes the data length, clamps the scroll position and rebuilds the
    // translation. With no items, the scroll resets to 0.
    @Override
    public void notifyChanged() {
        if (mItemCount != 0) {
            mDataLen = (mItemCount - 1) * mPointWidth;
            checkAndFixScrollX();
            setTranslateXFromScrollX(mScrollX);
        } else {
            setScrollX(0);
        }
        invalidate();
    }

    // Clamps mScrollX to the scroll range and stops any fling that went past it.
    protected void checkAndFixScrollX() {
        if (mScrollX < getMinScrollX()) {
            mScrollX = getMinScrollX();
            mScroller.forceFinished(true);
        } else if (mScrollX > getMaxScrollX()) {
            mScrollX = getMaxScrollX();
            mScroller.forceFinished(true);
        }
    }

    // mTranslateX is mScrollX offset by the minimum translation, so a scroll of 0 corresponds to
    // that minimum.
    private void setTranslateXFromScrollX(float scrollX) {
        mTranslateX = scrollX + getMinTranslateX();
    }

    // Compares the data length with the pane width in data units. Example: 1800 units fill a 960
    // px pane at zoom 1, but not at zoom 0.5, where the pane holds 1920.
    protected boolean isFullScreen() {
        return mDataLen >= (mWidth - 2 * mStartPadding) / mScaleX;
    }

    // Moves the main pane to the next indicator key: it recomputes the adapter data, swaps the
    // painter and redraws only the main pane. An empty or null key does nothing.
    private void changeMainParam() {
        String mainParamsKey = EsKLineData.getInstance().getNextMainParamsKey();
        if (mainParamsKey != null &&
                !mainParamsKey.isEmpty() &&
                mDayAdapter != null) {
            mDayAdapter.calculateData(mainParamsKey);
            setMainDraw(mainParamsKey);
            invalidate(mMainRect);
        }
    }

    private void changeVolumeParam() {
        String volumeParamsKey = EsKLineData.getInstance().getNextVolumeParamsKey();
        if (volumeParamsKey != null &&
                !volumeParamsKey.isEmpty() &&
                mDayAdapter != null) {
            mDayAdapter.calculateData(volumeParamsKey);
            setVolDraw(volumeParamsKey);
            invalidate(mVolumeRect);
        }
    }

    private void changeChildParam() {
        String childParamsKey = EsKLineData.getInstance().getNextChildParamsKey();
        if (childParamsKey != null &&
                !childParamsKey.isEmpty() &&
                mDayAdapter != null) {
            mDayAdapter.calculateData(childParamsKey);
            setChildDraw(childParamsKey);
            invalidate(mChildRect);
        }
    }

    // Negative ranges are clamped to 0.
    public void setOverScrollRange(float overScrollRange) {
        if (overScrollRange < 0) {
            overScrollRange = 0;
        }

        mOverScrollRange = overScrollRange;
    }

    // A tap inside a pane cycles that pane's indicator. In drawing-line or TC mode the tap goes to
    // the base class instead, and nothing cycles while mNotChangeActionDown or mIsPresent is set.
    // mNotChangeActionDown is cleared by the tap it blocks.
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (EsKLineData.getInstance().isDrawLineModel() ||
                EsKLineData.getInstance().isInTcMode()) {
            return super.onSingleTapUp(e);
        }

        if (mNotChangeActionDown || mIsPresent) {
            if (mNotChangeActionDown) {
                mNotChangeActionDown = false;
            }
        } else {
            float touchY = e.getY();
            if (touchY >= mMainRect.top && touchY <= mMainRect.bottom) {
                changeMainParam();
            } else if (touchY >= mVolumeRect.top && touchY <= mVolumeRect.bottom) {
                changeVolumeParam();
            } else if (touchY >= mChildRect.top && touchY <= mChildRect.bottom) {
                changeChildParam();
            }
        }
        return false;
    }

    // Advances a fling through scrollTo, and cancels it as soon as a finger is down.
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (!mIsTouch) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            } else {
                mScroller.forceFinished(true);
            }
        }
    }

    // The screen distance is divided by the zoom to get a data distance, which is subtracted. A
    // finger moving left (positive dx) lowers mScrollX toward the newest items. Example: dx 40 at
    // zoom 2 lowers it by 20.
    @Override
    public void scrollBy(@Px int dx, @Px int dy) {
        scrollTo(mScrollX - Math.round(dx / mScaleX), 0);
    }

    // When scrolling is disabled, any fling is stopped and the call is ignored. Below the minimum,
    // the scroll is clamped and the load flags are reset through onRightSlide. Beyond two-thirds
    // of the maximum, older data is requested through onLeftSlide, and anything past the maximum
    // is clamped. Example: with a maximum of 900, any x above 600 triggers loading.
    @Override
    public void scrollTo(@Px int x, @Px int y) {
        if (!isScrollEnable()) {
            mScroller.forceFinished(true);
            return;
        }

        int oldX = mScrollX;
        mScrollX = x;
        int maxX = getMaxScrollX();
        if (x < getMinScrollX()) {
            mScrollX = getMinScrollX();
            onRightSlide();
            mScroller.forceFinished(true);
        } else if (x > maxX * 2 / 3) {

            if (x > maxX) {
                mScrollX = maxX;
                mScroller.forceFinished(true);
            }
            onLeftSlide();
        }
        onScrollChanged(mScrollX, 0, oldX, 0);
        invalidate();
    }

    // Keeps mTranslateX in step with every scroll change.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setTranslateXFromScrollX(mScrollX);
    }

    // Ignored during a long press or a multi-touch gesture.
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mIsLongPress || mIsMultiTouch) {
            return false;
        }

        scrollBy(Math.round(distanceX), 0);
        return true;
    }

    // The fling velocity is converted to data units and left unbounded; scrollTo does the
    // clamping.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!mIsTouch && isScrollEnable()) {
            mScroller.fling(mScrollX, 0, Math.round(velocityX / mScaleX), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    // Multiplies the zoom by the gesture factor and clamps it to mScaleXMin..mScaleXMax. Example:
    // 1.8 × 1.25 = 2.25 becomes 2. When clamping happens, this call neither recomputes the scroll
    // nor redraws.
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!isScaleEnable() || mIsLongPress) {
            return false;
        }

        mScaleX *= detector.getScaleFactor();
        if (mScaleX < mScaleXMin) {
            mScaleX = mScaleXMin;
        } else if (mScaleX > mScaleXMax) {
            mScaleX = mScaleXMax;
        } else {
            checkAndFixScrollX();
            setTranslateXFromScrollX(mScrollX);
            invalidate();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    // Outside TC mode, the chart is the whole view minus a bottom band of x45. In TC mode it ends
    // at the bottom of the band under the main pane.
    @Override
    public boolean isTouchPointInChartView(float x, float y) {
        float bottomValue = getResources().getDimension(R.dimen.x45);

        if (!EsKLineData.getInstance().isInTcMode()) {
            return y >= 0 && y <= mHeight - bottomValue && x >= 0 && x <= mWidth;
        } else {
            return y >= 0 && y <= mMainRect.bottom + mBottomPadding && x >= 0 && x <= mWidth;
        }
    }

    // Reached while scrolling toward older data. If loading has ended, a refresh is in progress,
    // or there is no adapter, scrolling and zooming are re-enabled. Otherwise the adapter is asked
    // to prepend older data, and a false result marks the end.
    public void onLeftSlide() {
        if (isLoadMoreEnd || isRefreshing || mDayAdapter == null) {
            mScrollEnable = true;
            mScaleEnable = true;
        } else if (!mDayAdapter.addHeaderData()) {
            isLoadMoreEnd = true;
        }
    }

    // At the newest edge, the load flags are cleared so a later scroll toward older data can load
    // again.
    public void onRightSlide() {
        isRefreshing = false;
        isLoadMoreEnd = false;
    }

    // One flag drives both the loading state and whether scrolling and zooming are enabled.
    public void refreshComplete(boolean isEnd) {
        isRefreshing = isEnd;
        isLoadMoreEnd = isEnd;
        mScrollEnable = isEnd;
        mScaleEnable = isEnd;
    }

    // Also closes the history popup if it is open.
    @Override
    public void resetView() {
        super.resetView();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    // Dismissing the popup calls EsKLineData.showHisMinTick(false).
    private void initPopupWindow() {
        mPopupWindow = new EsKLineHisTickPopUpWindow(EsKLineDayView.this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EsKLineData.getInstance().showHisMinTick(false);
            }
        });
    }

    // Opens the popup at the bottom of the window for the selected item, unless it is already
    // showing or the item is missing.
    private void openHisTickWindow() {
        if (!mPopupWindow.isShowing()) {
            HisQuoteData item = (HisQuoteData) getItem(mSelectedIndex);
            if (item != null) {
                mPopupWindow.updateData(item);
                mPopupWindow.showAtLocation(EsKLineDayView.this, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    // Popup height: the part of the view below the main pane, plus x296.
    public float getHisTicKViewHigh() {
        return getDimension(R.dimen.x296) + mHeight - mMainRect.bottom;
    }

    // Scrolling is disabled while the history popup is shown.
    public void setShowHisFlag(boolean flag) {
        mIsShowHis = flag;
        mScrollEnable = !flag;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    // Steps the selection, clamped to the visible range, and redraws only the area down to the
    // main pane's bottom. An open popup follows the new item.
    public void changeIndex(int step) {
        mSelectedIndex += step;
        if (mSelectedIndex >= mStopIndex) {
            mSelectedIndex = mStopIndex;
        } else if (mSelectedIndex <= mStartIndex) {
            mSelectedIndex = mStartIndex;
        }

        invalidate(0, 0, (int) mWidth, mMainRect.bottom);

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            HisQuoteData item = (HisQuoteData) getItem(mSelectedIndex);
            if (item != null) {
                mPopupWindow.updateData(item);

            }
        }

    }

    // Tells the popup whether the selection is on the first, the last, or an inner visible item.
    public int selectedIndexFlag() {
        if (mSelectedIndex == mStartIndex) {
            return EsKLineHisTickPopUpWindow.SELECTED_INDEX_FLAG_START;
        } else if (mSelectedIndex == mStopIndex) {
            return EsKLineHisTickPopUpWindow.SELECTED_INDEX_FLAG_STOP;
        }

        return EsKLineHisTickPopUpWindow.SELECTED_INDEX_FLAG_NORMAL;
    }

    public void updateHisView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.setAdapterData(false);
        }
    }

    // A negative mSelectedLineY means the selected line hasn't been placed yet. It then starts at
    // its price's y, or at the pane centre when the price isn't positive. The y is clamped to the
    // main pane, and the line's price is rewritten from it, snapped to the tick.
    private int getSelectedLineY() {
        DrawLine selectedLine = EsKLineData.getInstance().getSelectedLine();
        if (mSelectedLineY < 0) {
            if (selectedLine.getPrice() > 0) {
                mSelectedLineY = (float) getMainY(selectedLine.getPrice());
            } else {
                mSelectedLineY = mMainRect.centerY();
            }
        }

        if (mSelectedLineY < mMainRect.top) {
            mSelectedLineY = mMainRect.top;
        } else if (mSelectedLineY > mMainRect.bottom) {
            mSelectedLineY = mMainRect.bottom;
        }

        selectedLine.setPrice(getMainValue(mSelectedLineY));
        return (int) mSelectedLineY;
    }

    // A period matching the current K-line type reloads all data. Period 0 updates existing data,
    // or loads it when the adapter is empty. Other periods are ignored.
    public void updateHisData(char period) {
        if (mDayAdapter != null) {
            if (EsKLineData.getInstance().getCurrentPeriods().getKLineType() == period) {
                mDayAdapter.setData();
            } else if (period == 0) {
                if (mDayAdapter.getCount() > 0) {
                    mDayAdapter.updateData();
                } else {
                    mDayAdapter.setData();
                }
            }
        }
    }

    // Reloading resets the load-more end flag, so older data can be requested again.
    public void updateAdapter() {
        if (mDayAdapter != null) {
            mDayAdapter.setData();
            isLoadMoreEnd = false;
        }
    }

    public void invalidateMainRect() {
        if (mMainRect != null) {
            invalidate(mMainRect);
        }
    }

    // Pairs with the register call in init.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCallback.unRegister();
    }

    // An open popup is refreshed only when the selection is the last visible item.
    @Override
    public void setBetData() {
        super.setBetData();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mSelectedIndex == mStopIndex) {
                mPopupWindow.updateData();
            }
        }
    }

    // Bounds-checked lookup; any index outside the adapter gives null.
    public HisQuoteData getAdapterHisQuoteData(int index) {
        if (mDayAdapter != null &&
                index >= 0 &&
                index < mDayAdapter.getCount()) {
            return mDayAdapter.getItem(index);
        }

        return null;
    }

    public KLineEntity getAdapterKLineEntity(int index) {
        if (mDayAdapter != null &&
                index >= 0 &&
                index < mDayAdapter.getCount()) {
            return mDayAdapter.getEntityItem(index);
        }

        return null;
    }

    // Returns the text between startFlag and endFlag with startFlag removed, or "" when either
    // flag is missing. Example: "xAyyBz" with A and B gives "yy". The first endFlag must come
    // after the whole first startFlag; otherwise String.substring throws
    // StringIndexOutOfBoundsException.
    public String subString(String str, String startFlag, String endFlag) {
        int startIndex = str.indexOf(startFlag);
        int endIndex = str.indexOf(endFlag);

        if (startIndex < 0) {
            return "";
        }

        if (endIndex < 0) {
            return "";
        }

        String result = str.substring(startIndex, endIndex);

        return result.substring(startFlag.length());
    }
}
