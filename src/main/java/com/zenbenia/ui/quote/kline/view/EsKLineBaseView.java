/*
 * Base view for the time-share and K-line charts. It holds the data adapter, the touch and gesture
 * state, and the drawing and formatting helpers that its subclasses share. Touches do not arrive
 * through onTouchEvent, which always returns false. They come through onKLineTouchEvent, which
 * updates the cross-line and line-drag state and then passes the event on to the scale and gesture
 * detectors, except in draw-line mode. A DataSetObserver keeps mItemCount equal to the adapter's
 * count and redraws when the data changes. The gesture callbacks here mostly do nothing, apart
 * from the long press that turns on the cross line.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;
import android.widget.Toast;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.adapter.KLineBaseAdapter;
import com.zenbenia.ui.quote.kline.bean.DrawLine;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.view.EsBaseDrawView;

import java.math.BigInteger;
import java.util.Locale;

/**
 * 分时图与K线图的基类：数据源、手势（长按十字线、滚动、缩放）、画线拖动与公用格式化
 */
public abstract class EsKLineBaseView extends EsBaseDrawView implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {

    protected QuoteBetData mBetData;
    protected boolean mIsLand;
    protected boolean mDrawCross;
    protected boolean mIsLongPress;
    protected boolean mIsMultiTouch;
    protected boolean mIsTouch;
    protected boolean mIsPresent;
    protected boolean mNotChangeActionDown;
    protected boolean mFingerMoved;
    protected boolean mScaleEnable = true;
    protected boolean mScrollEnable = true;
    protected int mItemCount;
    protected int mSelectIndex;
    protected float mLongPressX;
    protected float mLongPressY;
    protected double mMainMaxValue;
    protected double mMainMinValue;
    protected float mSelectedLineY = -1;
    protected OverScroller mScroller;
    protected GestureDetectorCompat mDetector;
    private ScaleGestureDetector mScaleDetector;

    private KLineBaseAdapter mAdapter;
    private float mLastTouchY;
    private boolean mLineToastShown;
    private final Paint mLineTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Registered on whichever adapter is current, so a change in that adapter's data refreshes the
     * count and redraws the view.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mItemCount = mAdapter.getCount();
            notifyChanged();
        }
    };

    public EsKLineBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        mDetector = new GestureDetectorCompat(context, this);
        mScaleDetector = new ScaleGestureDetector(context, this);
        mIsLand = EsKLineData.getInstance().isLand();
        mLineTagPaint.setTextSize(getDimension(R.dimen.x30));
    }

    public void setAdapter(KLineBaseAdapter adapter) {
        // The observer is unregistered from the old adapter first, so the old adapter can no
        // longer change mItemCount or redraw this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            // The count is read right away, because the observer only fires on later changes.
            mItemCount = adapter.getCount();
        } else {
            mItemCount = 0;
        }
    }

    public Object getItem(int position) {
        // An out-of-range position or no adapter gives null, and getShowDateTime turns that into
        // "".
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return null;
        }
        return mAdapter.getItem(position);
    }

    public void notifyChanged() {
        invalidate();
    }

    public void setBetData() {
        mBetData = EsKLineData.getInstance().getBetData();
        invalidate();
    }

    /**
     * 去掉十字线与拖动中的画线位置
     */
    public void resetView() {
        mDrawCross = false;
        mIsLongPress = false;
        mSelectedLineY = -1;
        mLineToastShown = false;
        // The orientation flag is read again from the shared EsKLineData, so a change made there
        // after construction takes effect.
        mIsLand = EsKLineData.getInstance().isLand();
        invalidate();
    }

    public void drawCross(boolean drawCross, float x, float y) {
        mDrawCross = drawCross;
        mLongPressX = x;
        mLongPressY = y;
        invalidate();
    }

    public abstract boolean isTouchPointInChartView(float x, float y);

    public boolean isScaleEnable() {
        return mScaleEnable;
    }

    public boolean isScrollEnable() {
        return mScrollEnable;
    }

    public void setLongPress(boolean longPress) {
        mIsLongPress = longPress;
    }

    public float getViewWidth() {
        return mWidth;
    }

    public void invalidateLineTagRect() {
        invalidate();
    }

    /**
     * K线区域的触摸（由外层滚动视图转来）：按下去掉十字线，长按后移动十字线，画线时拖动所选线，其余交给手势识别
     */
    public void onKLineTouchEvent(MotionEvent event, boolean isShowPopView) {
        mIsMultiTouch = event.getPointerCount() > 1;
        boolean drawModel = EsKLineData.getInstance().isDrawLineModel();
        // ACTION_MASK removes the pointer index, so secondary pointer down and up events fall to
        // the default case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mIsTouch = true;
                mIsPresent = false;
                mLastTouchY = event.getY();
                // This records whether a cross line was showing when the touch began. The cross
                // itself is cleared on every down.
                mNotChangeActionDown = mDrawCross;
                if (mDrawCross) {
                    drawCross(false, event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The selected line moves by the change in y since the last event. For example, if
                // the last y was 100 and the new y is 130, mSelectedLineY grows by 30.
                if (drawModel && mSelectedLineY >= 0) {
                    mSelectedLineY += event.getY() - mLastTouchY;
                    mLastTouchY = event.getY();
                    invalidate();
                } else if (!mIsMultiTouch && mIsLongPress) {
                    drawCross(true, event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouch = false;
                mIsLongPress = false;
                break;
            default:
                break;
        }
        // In draw-line mode the detectors get nothing, so no long press, scroll or scale can start
        // while a line is being dragged.
        if (!drawModel) {
            mScaleDetector.onTouchEvent(event);
            mDetector.onTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触摸由外层 FlipperAndScrollView 经 onKLineTouchEvent 转来
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Reports the down as handled. The other gesture callbacks below do nothing here.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press in draw-line mode is ignored, so the cross cannot appear while lines are
        // being drawn.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }
        mIsLongPress = true;
        mIsPresent = true;
        drawCross(true, e.getX(), e.getY());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 画线模式下所选线的价格不在图中可见范围内时提示一次
     */
    protected void showLineOutOfRangeToast() {
        DrawLine line = EsKLineData.getInstance().getSelectedLine();
        if (!EsKLineData.getInstance().isDrawLineModel() || line == null || !line.isShow()) {
            mLineToastShown = false;
            return;
        }
        // The line is out when its price is above the visible max or below the visible min of the
        // main chart.
        boolean out = line.getPrice() > mMainMaxValue || line.getPrice() < mMainMinValue;
        if (out && !mLineToastShown) {
            Toast.makeText(getContext(), R.string.es_kline_draw_line_out_of_range, Toast.LENGTH_SHORT).show();
        }
        // Storing out means the toast shows once per stay outside the range. Coming back inside
        // resets the flag, so the next exit shows it again.
        mLineToastShown = out;
    }

    public void drawDashLine(Canvas canvas, Paint paint, float x0, float y0, float x1, float y1) {
        // The caller's paint is copied, so the stroke style and dash effect do not change it.
        Paint dash = new Paint(paint);
        dash.setStyle(Paint.Style.STROKE);
        // The x10 and x5 dimensions set the dash length and the gap length.
        dash.setPathEffect(new DashPathEffect(new float[]{getDimension(R.dimen.x10), getDimension(R.dimen.x5)}, 0));
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        canvas.drawPath(path, dash);
    }

    /**
     * 拖动中的画线：实线加上带线名、手数与价格的标签
     */
    public void drawSelectedLine(Canvas canvas, Paint paint, float startX, float stopX, int y) {
        canvas.drawLine(startX, y, stopX, y, paint);
        DrawLine line = EsKLineData.getInstance().getSelectedLine();
        if (line == null) {
            return;
        }
        String tag = getString(line.getStringId()) + " " + EsKLineData.getInstance().getDrawLineLots()
                + " @ " + formatPrice(line.getPrice());
        float padding = getDimension(R.dimen.x5);
        float width = mLineTagPaint.measureText(tag) + 2 * padding;
        Paint.FontMetrics fm = mLineTagPaint.getFontMetrics();
        float height = fm.bottom - fm.top;
        // The label goes above the line unless it would pass the top edge. In that case its top is
        // y, so it sits below the line. For example, with y 20, height 30 and padding 5, 20 - 35 <
        // 0, so top is 20.
        float top = y - height - padding < 0 ? y : y - height - padding;
        mLineTagPaint.setColor(paint.getColor());
        // The background is right-aligned at stopX and is as wide as the text plus padding on both
        // sides. It takes the line's colour before the text colour is set.
        canvas.drawRect(stopX - width, top, stopX, top + height + padding, mLineTagPaint);
        mLineTagPaint.setColor(getColor(R.color.es_kline_draw_line_tag_text));
        canvas.drawText(tag, stopX - width + padding, getTextBaseLine(top, top + height + padding, fm), mLineTagPaint);
    }

    public String formatInt(long value) {
        return EsQuoteUtil.dealLargeQty(getContext(), BigInteger.valueOf(value));
    }

    public String formatDouble(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    public String formatPercentage(double value) {
        return String.format(Locale.getDefault(), "%.2f%%", value);
    }

    public String formatPrice(double price) {
        // With bet data, the price uses that contract's own formatting. Without it, the price
        // falls back to two decimals.
        if (mBetData != null) {
            return mBetData.price2String(price);
        }
        return formatDouble(price);
    }

    /**
     * 坐标轴上的时间：日线及以上为日期，其余为时分
     */
    public String getShowDateTime(int index) {
        HisQuoteData data = (HisQuoteData) getItem(index);
        if (data == null) {
            return "";
        }
        // Day, week and 'O' periods use format 22, and all others use format 10.
        return EsDataApi.formatTime(data.getDateTimeStamp(), isDayPeriod() ? 22 : 10);
    }

    public String getShowFullDateTime(HisQuoteData data) {
        if (data == null) {
            return "";
        }
        String date = EsDataApi.formatTime(data.getDateTimeStamp(), 22);
        // Intraday periods add format 10 after the format 22 date, and day-like periods show the
        // date only.
        return isDayPeriod() ? date : date + " " + EsDataApi.formatTime(data.getDateTimeStamp(), 10);
    }

    private boolean isDayPeriod() {
        KLinePeriod period = EsKLineData.getInstance().getCurrentPeriods();
        char type = period.getKLineType();
        return type == 'D' || type == 'W' || type == 'O';
    }

    /**
     * 涨红跌绿平蓝
     */
    public void setTextColor(double sign, Paint paint) {
        // Only the sign of the value matters: above 0, below 0, or exactly 0.
        if (sign > 0) {
            paint.setColor(getColor(R.color.es_priceUpColor));
        } else if (sign < 0) {
            paint.setColor(getColor(R.color.es_priceDownColor));
        } else {
            paint.setColor(getColor(R.color.es_blueTextColor));
        }
    }
}
