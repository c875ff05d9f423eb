/*
 * Builds a quote chart screen: a period tab row, a bet strip, a minute chart or a day chart, a
 * pulsing red marker over the minute chart, a full-screen icon and a bottom pager of four pages
 * with their own title tabs. The chosen period, orientation, chart mode and selected bottom tab
 * all live in the EsKLineData singleton, so this view reads them rather than keeping its own
 * copies. startView registers with the default EventBus and lays the screen out for the current
 * orientation, and stopView unregisters; between those calls, Event runs on the main thread and
 * routes each message to a refresh method. Touches come in from outside through onKLineTouchEvent,
 * which converts the coordinates and hands them to the chart or to the current bottom page.
 */
package com.zenbenia.ui.quote.kline;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.view.EsCustomViewPager;
import com.zenbenia.ui.quote.kline.view.EsKLineBetInfoView;
import com.zenbenia.ui.quote.kline.view.EsKLineBetView;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;
import com.zenbenia.ui.quote.kline.view.EsKLineDetailView;
import com.zenbenia.ui.quote.kline.view.EsKLineF10View;
import com.zenbenia.ui.quote.kline.view.EsKLineInfoView;
import com.zenbenia.ui.quote.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.kline.view.EsKLinePeriodTabView;
import com.zenbenia.ui.quote.kline.view.EsKLineTitleTabView;
import com.zenbenia.ui.quote.kline.view.EsKLineViewPagerAdapter;
import com.zenbenia.ui.view.EsIconTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KLineView extends RelativeLayout {
    private static final String TAG = "KlineView";

    /**
     * Bottom pager indices. initBottomBetView adds the pages in this order, and the title click
     * handlers, onPageSelected and the tab index kept in EsKLineData all use these same numbers,
     * so the four must stay in step.
     */
    private static final int VIEW_PAGE_ITEM_DETAIL_POSITION     = 0;
    private static final int VIEW_PAGE_ITEM_BET_INFO_POSITION   = 1;
    private static final int VIEW_PAGE_ITEM_INFO_POSITION       = 2;
    private static final int VIEW_PAGE_ITEM_F10_POSITION        = 3;

    private Context mContext;
    EsKLinePeriodTabView mPeriodTabView;
    EsKLineBetView mKLineBetView;
    EsKLineMinView mKLineMinView;
    EsKLineDayView mKLineDayView;

    private EsIconTextView mIconTextViewFull;
    private LinearLayout    mKLineBottomView;

    private EsKLineTitleTabView mDetailTitle;
    private EsKLineTitleTabView mBetInfoTitle;
    private EsKLineTitleTabView mInfoTitle;
    private EsKLineTitleTabView mF10Title;
    private EsCustomViewPager mKLineBottomPageView;
    private EsKLineDetailView mDetailView;
    private EsKLineBetInfoView mBetInfoView;
    private EsKLineInfoView mInfoView;
    private EsKLineF10View mF10View;
    private EsKLineViewPagerAdapter mBottomAdapter;
    private KLineUIListener mListener;

    /**
     * Added in code as a direct child of this layout, so it is placed with RelativeLayout margins
     * measured from this view's top-left corner, not from the minute chart.
     */
    private View            mRedPointView;
    /**
     * One pulse animation shared by every show and hide: showRedPoint starts it and hideRedPoint
     * clears it.
     */
    private ScaleAnimation  mAnim;
    private ProgressBar mProgressBar;

    /**
     * Every constructor chains to the three-argument one, so init runs exactly once per instance.
     */
    public KLineView(Context context) {
        this(context, null);
        mContext = context;
    }

    public KLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public KLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Order matters: the layout is inflated before any findViewById, and both chart views are
     * looked up before switchMinOrDayView, which dereferences them without null checks.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.es_kline_view, this);

        mPeriodTabView = (EsKLinePeriodTabView) findViewById(R.id.es_kline_tab_view);
        mPeriodTabView.setOnKLineTabSelectListener(new EsKLinePeriodTabView.KLineTabSelectListener() {
            @Override
            public void onPeriodTabSelected(int position) {
                resetView();
                switchMinOrDayView();

                // A negative position resets and re-picks the charts but leaves the period and the
                // TC switch alone.
                if (position >= 0 ) {
                    EsKLineData.getInstance().changeCurrentPeriod(position);

                    if (mListener != null) {

                        // The TC switch is hidden in landscape or when the contract has no TC
                        // data; otherwise it shows for any tab after the first, so position 0
                        // gives false and position 2 gives true.
                        if (EsKLineData.getInstance().isLand() ||
                                !EsDataApi.hasTCData(EsKLineData.getInstance().getContract().getContractNo())) {
                            mListener.isShowTcSwitch(false);
                        } else {
                            mListener.isShowTcSwitch((position > 0));
                        }
                    }
                }

            }
        });

        mKLineBetView = (EsKLineBetView) findViewById(R.id.es_kline_bet_view);
        initMinView();

        mKLineDayView = (EsKLineDayView) findViewById(R.id.es_kline_day_view);

        switchMinOrDayView();
        initBottomBetView();

        initImageView();

        // Lets children draw past their own bounds, as the red point does while it is scaled up to
        // 1.4 times its size.
        setClipChildren(false);
        // Landscape always starts with quotes shown; portrait keeps whatever EsKLineData already
        // holds.
        if (EsKLineData.getInstance().isLand()) {
            EsKLineData.getInstance().setShowQuotes(true);
        }
    }

    public void setKLineUIListener(KLineUIListener listener) {
        mListener = listener;
    }

    private void initMinView() {
        mKLineMinView = (EsKLineMinView) findViewById(R.id.es_kline_min_view);
        initRedPoint();
        mKLineMinView.setOnMinViewRedPointCallback(new EsKLineMinView.OnRedPointCallback() {
            @Override
            public void onRedPointChange(Point p) {
                // Updates are dropped while the marker is hidden. A null point, or one outside the
                // chart's plot area, hides it.
                if (mRedPointView == null || mRedPointView.getVisibility() == View.GONE) return;
                if (p == null || !mKLineMinView.isTouchPointInChartView(p.x, p.y)) {
                    hideRedPoint();
                    return;
                }
                LayoutParams param =
                        (LayoutParams) mRedPointView.getLayoutParams();

                // The point is in minute-chart coordinates, so half the marker size is subtracted
                // to centre it, and the y value is moved down past the period tab. For example, x
                // = 300 with a 10 px marker gives leftMargin 295.
                param.leftMargin = p.x - mRedPointView.getWidth() / 2;
                param.topMargin = p.y + mPeriodTabView.getHeight() - mRedPointView.getHeight() / 2;
                // In portrait the bet strip sits above the chart, so its height is added too; in
                // landscape the strip is gone.
                if (!EsKLineData.getInstance().isLand()) {
                    param.topMargin += (int)mKLineBetView.getViewHigh();
                }
                mRedPointView.setLayoutParams(param);
            }

            @Override
            public void isPointShow( boolean isShow) {
                if (isShow) {
                    showRedPoint();
                } else {
                    hideRedPoint();
                }
            }
        });
    }

    /**
     * A square marker x10 wide whose animation scales it from 1 to 1.4 around its centre. Each
     * pass lasts 1000 ms and repeats forever in reverse, so one full grow-and-shrink cycle takes 2
     * s.
     */
    private void initRedPoint() {
        mRedPointView = new View(getContext());

        mRedPointView.setBackground(getContext().getDrawable(R.drawable.es_kline_red_point));
        int redPointWidth = (int) getResources().getDimension(R.dimen.x10);
        ViewGroup.LayoutParams params = new LayoutParams(redPointWidth, redPointWidth);


        addView(mRedPointView, params);

        mAnim = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                redPointWidth / 2, redPointWidth / 2);
        mAnim.setDuration(1000);
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.REVERSE);

        // A new View starts VISIBLE, so this call really hides it. That leaves showRedPoint's
        // visibility check free to start the animation the first time it is needed.
        hideRedPoint();
    }

    /**
     * A click posts a message with sender 2 and action 2100 on the default EventBus. Event here
     * has no case for 2100, so another subscriber acts on it.
     */
    private void initImageView() {
        mIconTextViewFull = new EsIconTextView(getContext());
        mIconTextViewFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换横竖屏
                final EsEventMessage message = new EsEventMessage(2, 2100);
                EventBus.getDefault().post(message);
            }
        });
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Pinned to the bottom-right corner; the margins that move it off the corner are set later
        // in setImageViewPosition.
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);

        mIconTextViewFull.setLayoutParams(params);
        mIconTextViewFull.setTextColor(ContextCompat.getColor(getContext(), R.color.es_kline_full_screen));
        mIconTextViewFull.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.x90));
        addView(mIconTextViewFull);
    }

    private void initBottomBetView() {

        mKLineBottomView = (LinearLayout) findViewById(R.id.es_kline_bottom_view);

        mDetailTitle = (EsKLineTitleTabView) findViewById(R.id.es_kline_detail_title);

        mBetInfoTitle = (EsKLineTitleTabView) findViewById(R.id.es_kline_bet_title);

        mInfoTitle = (EsKLineTitleTabView) findViewById(R.id.es_kline_info_title);

        mF10Title = (EsKLineTitleTabView) findViewById(R.id.es_kline_f10_title);

        mKLineBottomPageView = (EsCustomViewPager) findViewById(R.id.es_kline_bottom_pager_view);
        mKLineBottomPageView.setScroll(false);

        mDetailView = new EsKLineDetailView(getContext());
        mBetInfoView = new EsKLineBetInfoView(getContext());

        mInfoView = new EsKLineInfoView(getContext());
        mF10View = new EsKLineF10View(getContext());


        // ArrayList.add(index, view) on a growing list only works when the indices arrive as 0, 1,
        // 2, 3 in turn, which this order keeps.
        ArrayList<View> bottomViews = new ArrayList<>();
        bottomViews.add(VIEW_PAGE_ITEM_DETAIL_POSITION, mDetailView);
        bottomViews.add(VIEW_PAGE_ITEM_BET_INFO_POSITION, mBetInfoView);
        bottomViews.add(VIEW_PAGE_ITEM_INFO_POSITION, mInfoView);
        bottomViews.add(VIEW_PAGE_ITEM_F10_POSITION, mF10View);
        // Only the detail and bet info pages load data up front. The info page loads when
        // onPageSelected calls show, and the F10 page loads in resetScreen.
        mDetailView.updateContract();
        mBetInfoView.updateContract();

        mBottomAdapter = new EsKLineViewPagerAdapter(bottomViews);
        mKLineBottomPageView.setAdapter(mBottomAdapter);
        // Keeps the title tabs' selected states in step with the page the pager shows.
        OnPageChangeListener listener = new OnPageChangeListener();
        mKLineBottomPageView.addOnPageChangeListener(listener);

        mDetailTitle.setText(getResources().getString(R.string.es_kline_view_quotes_tick_details));
        // Restores the bottom page index saved in EsKLineData, so a newly built view reopens the
        // page that was last chosen.
        updateBottomTapView();
        // Each title click moves the pager and saves the index in EsKLineData, which is where
        // updateBottomTapView reads it back.
        mDetailTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKLineBottomPageView != null) {
                    mKLineBottomPageView.setCurrentItem(VIEW_PAGE_ITEM_DETAIL_POSITION);
                    EsKLineData.getInstance().setTabCurrentIndex(VIEW_PAGE_ITEM_DETAIL_POSITION);
                }
            }
        });

        mBetInfoTitle.setText(getResources().getString(R.string.es_kline_activity_bet_dialog_name));
        mBetInfoTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKLineBottomPageView != null) {
                    mKLineBottomPageView.setCurrentItem(VIEW_PAGE_ITEM_BET_INFO_POSITION);
                    EsKLineData.getInstance().setTabCurrentIndex(VIEW_PAGE_ITEM_BET_INFO_POSITION);
                }
            }
        });

        mInfoTitle.setText(getResources().getString(R.string.es_kline_view_info));
        mInfoTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKLineBottomPageView != null) {
                    mKLineBottomPageView.setCurrentItem(VIEW_PAGE_ITEM_INFO_POSITION);
                    EsKLineData.getInstance().setTabCurrentIndex(VIEW_PAGE_ITEM_INFO_POSITION);
                }
            }
        });

        mF10Title.setText(getResources().getString(R.string.es_kline_view_f10));
        mF10Title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKLineBottomPageView != null) {
                    mKLineBottomPageView.setCurrentItem(VIEW_PAGE_ITEM_F10_POSITION);
                    EsKLineData.getInstance().setTabCurrentIndex(VIEW_PAGE_ITEM_F10_POSITION);
                }
            }
        });
    }

    /**
     * Runs on every measure pass so the icon's margins follow the orientation and the quote
     * panel's width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setImageViewPosition();
    }

    private void setImageViewPosition() {
        if(mIconTextViewFull == null) return;

        // Posted so that it runs after the current layout pass, when the minute chart's quote
        // width is known.
        mIconTextViewFull.post(new Runnable() {
            @Override
            public void run() {
                // The bottom margin is x60 in landscape and x60 plus x200 in portrait. The right
                // margin is x15, widened by the quote panel width while the minute chart shows
                // quotes.
                int titleHigh = (int) getResources().getDimension(R.dimen.x60);
                int titleMarginRight = (int) getResources().getDimension(R.dimen.x15);
                String icon;
                if (EsKLineData.getInstance().isLand()) {
                    icon = getResources().getString(R.string.es_icon_exit_full_screen);
                } else {
                    icon = getResources().getString(R.string.es_icon_full_screen);
                    titleHigh += (int) getResources().getDimension(R.dimen.x200);
                }
                // Each change lays the view out again, which measures and posts this again:
                // only a change is applied, so the layout settles.
                if (!icon.contentEquals(mIconTextViewFull.getText())) {
                    mIconTextViewFull.setText(icon);
                }

                //分时图显示行情时，避开右侧行情区域
                if (EsKLineData.getInstance().isMinTick() &&
                        EsKLineData.getInstance().isShowQuotes()) {
                    int width = (int) mKLineMinView.getQuoteWidth();
                    titleMarginRight += width;
                }

                LayoutParams param =
                        (LayoutParams) mIconTextViewFull.getLayoutParams();

                // Only a real change is applied, because each setLayoutParams triggers a new
                // measure that posts this again.
                if (param.rightMargin != titleMarginRight || param.bottomMargin != titleHigh) {
                    param.rightMargin = titleMarginRight;
                    param.bottomMargin = titleHigh;
                    mIconTextViewFull.setLayoutParams(param);
                }
            }
        });
    }

    /**
     * Exactly one chart is visible at a time. The red point is shown only together with the minute
     * chart, and hidden before the switch to the day chart.
     */
    private void switchMinOrDayView() {
        if (EsKLineData.getInstance().isMinTick()) {
            mKLineMinView.setVisibility(VISIBLE);
            mKLineDayView.setVisibility(GONE);
            showRedPoint();
        } else {
            hideRedPoint();
            mKLineMinView.setVisibility(GONE);
            mKLineDayView.setVisibility(VISIBLE);
        }
    }

    /**
     * The guard is needed because EventBus throws if a subscriber that is already registered
     * registers again. resetScreen then applies the current orientation.
     */
    public void startView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        resetScreen();
    }

    public void stopView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Clears both charts' state whichever one is showing. The period tab listener and event 2106
     * call this before they redraw.
     */
    public void resetView() {
        if (mKLineMinView != null) mKLineMinView.resetView();
        if (mKLineDayView != null) mKLineDayView.resetView();
    }

    public void resetTCNews() {
    }

    /**
     * Mutates the caller's event in place. y is moved by previewVisualHeight, less x100, and in
     * portrait less the bet strip's height. For example, with x100 at 100 px, a 150 px strip, y =
     * 500 and an offset of 0, the result is 250.
     */
    public void onKLineTouchEvent(MotionEvent event, boolean isShowPopView, int previewVisualHeight) {
        float x = event.getX(), y = event.getY();
        y = y + previewVisualHeight - getResources().getDimension(R.dimen.x100);

        if (!EsKLineData.getInstance().isLand()) {
            y -= mKLineBetView.getHeight();
        }
        event.setLocation(x, y);
        float viewHigh = 0;
        // A touch inside the visible chart's height goes only to that chart, and only when it
        // lands in the plot area. Either way the method returns, so the bottom pages never see it.
        if (!EsKLineData.getInstance().isMinTick()) {
            if (mKLineDayView != null) {
                viewHigh = mKLineDayView.getViewHigh();
                if (y <= viewHigh) {
                    if (mKLineDayView.isTouchPointInChartView(x, y)) {
                        mKLineDayView.onKLineTouchEvent(event, isShowPopView);
                    }
                    return;
                }
            }
        } else {
            if (mKLineMinView != null) {
                viewHigh = mKLineMinView.getViewHigh();
                if (y <= viewHigh) {
                    if (mKLineMinView.isTouchPointInChartView(x, y)) {
                        mKLineMinView.onKLineTouchEvent(event, isShowPopView);
                    }
                    return;
                }
            }
        }
        // Below the chart, y is moved again, by the chart height and another x100, into the
        // current page's coordinates. If the chart view is null, viewHigh stays 0.
        if (mKLineBottomPageView != null && mKLineBottomPageView.getCurrentItem() == VIEW_PAGE_ITEM_INFO_POSITION) {
            event.setLocation(x, y - viewHigh - getResources().getDimension(
                    R.dimen.x100));
            mInfoView.setOffsetY(previewVisualHeight);
            mInfoView.onTouchEvent(event);
        }

        if (mKLineBottomPageView != null && mKLineBottomPageView.getCurrentItem() == VIEW_PAGE_ITEM_F10_POSITION) {
            event.setLocation(x, y - viewHigh - getResources().getDimension(
                    R.dimen.x100));
            mF10View.setOffsetY(previewVisualHeight);
            mF10View.onTouchEvent(event);
        }

    }

    /**
     * The minute chart always takes the long-press state. The day chart takes it only outside TC
     * mode.
     */
    public void setLongPress(boolean bLongPress) {
        if (EsKLineData.getInstance().isMinTick()) {
            mKLineMinView.setLongPress(bLongPress);
        } else if (!EsKLineData.getInstance().isInTcMode()) {
            mKLineDayView.setLongPress(bLongPress);
        }
    }

    /**
     * True only when the info page is showing, the touch lies in the last x100 pixels of this
     * view's height, and the gesture is downward-safe: a direction of zero or more, or an info
     * view that can still scroll up. For example, with a 2000 px height and x100 at 100 px, y must
     * be above 1900.
     */
    public boolean isInfoScroll(int direction, float y) {
        return mKLineBottomPageView != null && mKLineBottomPageView.getCurrentItem() == VIEW_PAGE_ITEM_INFO_POSITION
                && (direction >= 0 || mInfoView.canScrollVertically(-1))
                && y > getHeight() - getResources().getDimension(R.dimen.x100);

    }

    /**
     * Same test as isInfoScroll, applied to the F10 page and F10 view.
     */
    public boolean isF10Scroll(int direction, float y) {
        return mKLineBottomPageView != null && mKLineBottomPageView.getCurrentItem() == VIEW_PAGE_ITEM_F10_POSITION
                && (direction >= 0 || mF10View.canScrollVertically(-1))
                && y > getHeight() - getResources().getDimension(R.dimen.x100);

    }

    /**
     * The info page reloads only while its title is selected; otherwise it waits for the next time
     * it is shown.
     */
    private void setContract() {
        updateBetData();

        if (mInfoTitle.isSelected() && mInfoView != null) {
            mInfoView.updateContract();
        }
    }

    /**
     * Bottom pages refresh only when their title is selected. The shown chart gets the bet data.
     */
    private void updateBetData() {
        if (mKLineBetView != null) mKLineBetView.updateContract();

        if (mBetInfoTitle.isSelected() && mBetInfoView != null) {
            mBetInfoView.updateContract();
        }

        // Only the chart type for the current mode gets the bet data.
        if (!EsKLineData.getInstance().isMinTick()) {
            if (mKLineDayView != null) {
                mKLineDayView.setBetData();
            }
        } else {
            if (mKLineMinView != null) {
                mKLineMinView.setBetData();
            }
        }
    }


    /**
     * For the minute chart, only a code of 0 or 'T' refreshes the adapter. The day chart takes
     * every code except 'T', 0 included. The detail page refreshes only while its title is
     * selected.
     */
    private void updateHisData(char cHisData) {
        if (EsKLineData.getInstance().isMinTick()) {
            if (mKLineMinView != null && (cHisData == 0 || cHisData == 'T')) {
                mKLineMinView.setAdapterData();
            }
        } else {
            if (mKLineDayView != null && cHisData != 'T') {
                mKLineDayView.updateHisData(cHisData);
            }
        }

        if (mDetailTitle.isSelected() && mDetailView != null) {
            mDetailView.updateContract();
        }
    }

    /**
     * Only applies while EsKLineData reports a day line; any other mode ignores the event.
     */
    private void updateHisMin() {
        if (EsKLineData.getInstance().isDayLine() && mKLineDayView != null) {
            mKLineDayView.updateHisView();
        }
    }

    /**
     * Applies the orientation held in EsKLineData: landscape hides the bet strip and the bottom
     * pager and tells the tab row and both charts to use their landscape setup.
     */
    private void resetScreen() {
        boolean land = EsKLineData.getInstance().isLand();

        if (mKLineBetView != null) mKLineBetView.setVisibility(land ? GONE : VISIBLE);

        if (mKLineBottomView != null) mKLineBottomView.setVisibility(land ? GONE : VISIBLE);

        if (mPeriodTabView != null) mPeriodTabView.setViewLandscape(land);

        if (mKLineMinView != null) mKLineMinView.setKLineMinViewConfiguration(land);

        if (mKLineDayView != null) mKLineDayView.setKLineViewConfiguration(land);

        // The chart frame fills the landscape screen below the period tab; portrait keeps x1000.
        if (mKLineMinView != null) {
            View chart = (View) mKLineMinView.getParent();
            chart.getLayoutParams().height = land ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) getResources().getDimension(R.dimen.x1000);
            chart.requestLayout();
        }

        // The full-screen icon is hidden only in portrait with the TC switch on.
        if (EsKLineData.getInstance().getTCSwitch() && !EsKLineData.getInstance().isLand()) {
            mIconTextViewFull.setVisibility(GONE);
        } else {
            mIconTextViewFull.setVisibility(VISIBLE);
        }

        if (mF10View != null) {
            mF10View.update();
        }

        // Swaps in a tab listener that runs the same steps as the one set in init.
        if (mPeriodTabView != null) {
            mPeriodTabView.setOnKLineTabSelectListener(new EsKLinePeriodTabView.KLineTabSelectListener() {
                @Override
                public void onPeriodTabSelected(int position) {
                    resetView();
                    switchMinOrDayView();

                    if (position >= 0) {
                        EsKLineData.getInstance().changeCurrentPeriod(position);

                        if (mListener != null) {

                            if (EsKLineData.getInstance().isLand() ||
                                    !EsDataApi.hasTCData(EsKLineData.getInstance().getContract().getContractNo())) {
                                mListener.isShowTcSwitch(false);
                            } else {
                                mListener.isShowTcSwitch((position > 0));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The title is selected here directly because ViewPager does not call onPageSelected when the
     * item is already current, which is the case for index 0 on a new pager. Index 3 only moves
     * the pager.
     */
    public void updateBottomTapView() {
        int currentIndex = EsKLineData.getInstance().getTabCurrentIndex();

        if (currentIndex == VIEW_PAGE_ITEM_DETAIL_POSITION) {
            mDetailTitle.setSelected(true);
        } else if (currentIndex == VIEW_PAGE_ITEM_BET_INFO_POSITION) {
            mBetInfoTitle.setSelected(true);
        } else if (currentIndex == VIEW_PAGE_ITEM_INFO_POSITION) {
            mInfoTitle.setSelected(true);
        }
        mKLineBottomPageView.setCurrentItem(currentIndex);
    }

    /**
     * The visibility checks make these two methods idempotent, so repeated calls neither restart
     * nor stack the animation.
     */
    private void showRedPoint() {
        if (mRedPointView != null && mRedPointView.getVisibility() != View.VISIBLE) {
            mRedPointView.startAnimation(mAnim);
            mRedPointView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRedPoint() {
        if (mRedPointView != null && mRedPointView.getVisibility() != View.GONE) {
            mRedPointView.clearAnimation();
            mRedPointView.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread because every branch touches views. Messages from any sender
     * other than 2 are ignored, and unlisted actions fall out of the switch with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final EsEventMessage message) {
        if (message.getSender() != 2) return;

        switch (message.getAction()) {
            case 2000:
                setContract();
                break;
            case 2001:
                updateBetData();
                break;
            case 2002:
                // The data must be a non-null Character: the cast and unboxing throw on anything
                // else.
                updateHisData((Character) message.getData());
                break;
            case 2003:
                updateHisMin();
                break;
            // Refreshes the bet data, then rebuilds the data of whichever chart is showing.
            case 2103:
                updateBetData();
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) mKLineMinView.setAdapterData();
                } else {
                    if (mKLineDayView != null) mKLineDayView.updateAdapter();
                }
                break;
            case 2101:
                resetScreen();
                break;
            // Has no break, so after resetting it goes on to redraw the main chart area, as 2107
            // and 2109 do.
            case 2106:
                resetView();
                if (mPeriodTabView != null) {
                    mPeriodTabView.setForbidden(EsKLineData.getInstance().isDrawLineModel());
                }
                // 继续刷新主图区域
            case 2107:
            case 2109:
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) mKLineMinView.invalidateMainRect();
                } else {
                    if (mKLineDayView != null) mKLineDayView.invalidateMainRect();
                }
                break;
            // Redraws only the line tag area of the visible chart, not the whole main area.
            case 2108:
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) mKLineMinView.invalidateLineTagRect();
                } else {
                    if (mKLineDayView != null) mKLineDayView.invalidateLineTagRect();
                }
                break;
        }
    }

    /**
     * Keeps the four titles mutually exclusive. Only the info page keeps its callback registered:
     * show is called on entering it and unregisterCallback on entering any other page.
     */
    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            View view = mBottomAdapter.getView(position);
            int tabHigh = (int) getResources().getDimension(R.dimen.x100) + view.getHeight();
        }

        @Override
        public void onPageSelected(int position) {
            // All titles are cleared first so that exactly one is left selected for indices 0 to
            // 3.
            mBetInfoTitle.setSelected(false);
            mDetailTitle.setSelected(false);
            mInfoTitle.setSelected(false);
            mF10Title.setSelected(false);

            switch (position) {
                case VIEW_PAGE_ITEM_DETAIL_POSITION:
                    mDetailTitle.setSelected(true);
                    mInfoView.unregisterCallback();
                    break;
                case VIEW_PAGE_ITEM_BET_INFO_POSITION:
                    mBetInfoTitle.setSelected(true);
                    mInfoView.unregisterCallback();
                    break;
                case VIEW_PAGE_ITEM_INFO_POSITION:
                    mInfoTitle.setSelected(true);
                    mInfoView.show();
                    break;
                case VIEW_PAGE_ITEM_F10_POSITION:
                    mF10Title.setSelected(true);
                    mInfoView.unregisterCallback();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * UI监听事件
     */
    public interface KLineUIListener {
        /**
         * 是否显示天级别tab页的复式行情切换
         */
        void isShowTcSwitch(boolean isShow);
    }

}
