/*
 * Builds a strip of K-line period tabs plus a row of four TC period labels, keeping the selected
 * period and TC indexes in the shared EsKLineData singleton. A period tab click updates that
 * selection, informs the listener, centres the tab in the horizontal scroller and resizes the
 * strip. A TC label click stores its index and queries the TC report for the main contract. The
 * strip's height depends on orientation, whether the time-sharing tab at index 0 is selected, the
 * contract type and the TC switch, and each resize re-sends the selected TC query.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.quote.EsKLineData;

import java.util.ArrayList;

public class EsKLinePeriodTabView extends RelativeLayout implements View.OnClickListener{

    private KLineTabSelectListener mListener;
    private LinearLayout mLlTCContainer;
    private HorizontalScrollView mView;
    private LinearLayout mllContainer;
    private LinearLayout mParentContainer;
    private boolean mIsLand;
    /**
     * When true, onClick drops every click on tabs and TC labels.
     */
    private boolean mIsForbidden;

    public EsKLinePeriodTabView(Context context) {
        super(context);
        init();
    }

    public EsKLinePeriodTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public EsKLinePeriodTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The inflated layout is added before the lookups, since findViewById on this view only
     * searches attached children.
     */
    private void init() {
        mParentContainer = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.es_kline_view_peroid,null,false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mParentContainer.setLayoutParams(params);
        addView(mParentContainer);
        mView = (HorizontalScrollView) mParentContainer.findViewById(R.id.es_kline_view_period_hscrollview);
        mLlTCContainer = (LinearLayout) findViewById(R.id.ll_tc_period_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_kline_period_container);
        // 设置 TC图可切换周期的 监听事件
        findViewById(R.id.es_kline_view_period_tv_high_frequency).setOnClickListener(this);
        findViewById(R.id.es_kline_view_period_tv_today).setOnClickListener(this);
        findViewById(R.id.es_kline_view_period_tv_short_period).setOnClickListener(this);
        findViewById(R.id.es_kline_view_period_tv_long_period).setOnClickListener(this);
        // Tabs are built once, from the periods known at construction time.
        setItems(EsKLineData.getInstance().getKLinePeriods());
    }

    public void setOnKLineTabSelectListener(KLineTabSelectListener listener) {

        mListener = listener;
    }

    /**
     * Creates one tab per period in order, so a tab's child index equals its period index; the tab
     * at the stored selected index starts selected.
     */
    private void setItems(ArrayList<KLinePeriod> ranges) {

        if (ranges == null)
            return;

        for (int i = 0; i < ranges.size(); i++) {

            KLinePeriod range = ranges.get(i);

            EsKLinePeriodTabItem view = new EsKLinePeriodTabItem(getContext());
            view.setOnClickListener(this);
            view.setText(getPeriodName(getContext(), range));

            mllContainer.addView(view);

            if (i == EsKLineData.getInstance().getSelectedPeriodIndex()) {

                view.setSelected(true);
                if (mListener != null) {
                    mListener.onPeriodTabSelected(-1);
                }

            }
        }
    }

    @Override
    public void onClick(View view) {

        if (mIsForbidden){
            return;
        }

        // Tab items are tested before the generic TextView case; any other TextView routed here is
        // one of the four TC labels wired in init.
        if (view instanceof EsKLinePeriodTabItem) {
            changeItem(view);

        } else if (view instanceof TextView) {
            switchTCPeriod(view);
        }
    }

    /**
     * Selecting the already selected tab does nothing; otherwise the old tab is cleared only if
     * its stored index is still within the children.
     */
    private void changeItem(View v) {
        int index = mllContainer.indexOfChild(v);

        int oldIndex = EsKLineData.getInstance().getSelectedPeriodIndex();

        if(index != oldIndex) {

            if(oldIndex >= 0 && oldIndex < mllContainer.getChildCount())
                mllContainer.getChildAt(oldIndex).setSelected(false);

            EsKLineData.getInstance().setSelectedPeriodIndex(index);
            v.setSelected(true);

            if(mListener != null)
                mListener.onPeriodTabSelected(index);

            amendPosition(index);

            // Index 0 counts as time-sharing for the height decision.
            setTabViewHeight(mIsLand, index == 0);

        }
    }

    /**
     * K线周期切换，校正位置
     */
    private void amendPosition(int position) {
        // A missing child, such as an out-of-range index, skips scrolling.
        View childAt = mllContainer.getChildAt(position);
        if (childAt == null){
            return;
        }
        int kLineViewWidth = mView.getWidth();
        // Centres the tab: for a tab at x 300 with width 100 in a scroller 400 wide, the tab
        // centre is 350 and the scroll target is 150.
        int moveDistance = (int) childAt.getX() + childAt.getWidth()/2;
        mView.smoothScrollTo(moveDistance - kLineViewWidth/2,0);
    }

    /**
     * 切换TC周期
     */
    private void switchTCPeriod(View v) {
        // The index comes from the label's position in the TC row, which also selects the period
        // letter below.
        int index = mLlTCContainer.indexOfChild(v);
        EsKLineData.getInstance().setSelectedTCIndex(index);
        // 切换时设置选中状态
        for (int i = 0; i < mLlTCContainer.getChildCount(); i++) {
            mLlTCContainer.getChildAt(i).setSelected(false);
        }
        mLlTCContainer.getChildAt(index).setSelected(true);
        // 切换TC周期
        int period = 'F';
        // Indexes 0 to 3 map to 'F', 'D', 'S' and 'M'; any other index keeps the initial 'F'.
        switch (index) {
            case 0:
                period = 'F';
                break;
            case 1:
                period = 'D';
                break;
            case 2:
                period = 'S';
                break;
            case 3:
                period = 'M';
                break;
            default:
                break;
        }
        // 查询主连合约的 TC图数据
        if (EsKLineData.getInstance().getContract().getContractNo().contains("MAIN")) {
            EsDataApi.qryTCReport(EsKLineData.getInstance().getContract().getContractNo(), (char) period);
        } else {
            EsDataApi.qryTCReport(EsBaseApi.getMainContractNo(
                    EsKLineData.getInstance().getContract().getContractNo()), (char) period);
        }
    }

    /**
     * Stores the orientation for later height updates, resizes the strip and passes the
     * orientation to every tab.
     */
    public void setViewLandscape(boolean isLand) {
        mIsLand = isLand;
        // 首先设置TC区域布局
        int selectedPeriodIndex = EsKLineData.getInstance().getSelectedPeriodIndex();
        setTabViewHeight(isLand,selectedPeriodIndex == 0);
        if (mllContainer == null) return;
        // 设置K线周期布局方向
        for (int i = 0; i < mllContainer.getChildCount(); i++) {
            EsKLinePeriodTabItem view = (EsKLinePeriodTabItem) mllContainer.getChildAt(i);
            view.setViewLandscape(isLand);
        }
    }

    private void setTabViewHeight(boolean isLand, boolean isTimeSharing) {
        // The cast requires the parent to be a LinearLayout, and the view must already have layout
        // parameters.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // Landscape always uses the short height; portrait uses the tall one only for a main
        // contract with the TC switch on and a period other than time-sharing.
        if (isLand) {
            // 横屏,隐藏 TC
            params.height = (int) getResources().getDimension(R.dimen.x72);
        } else {
            // 非横屏
            if (isTimeSharing || !EsBaseApi.isMainContract(EsKLineData.getInstance().getContract().getContractNo()) || !EsKLineData.getInstance().getTCSwitch()){
                // 当前为分时 或者 当前合约为普通合约  则正常显示K线
                params.height = (int) getResources().getDimension(R.dimen.x80);
            }
            else {
                // 当前为主力合约,且tc开关打开   则高度显示出来
                params.height = (int) getResources().getDimension(R.dimen.x161);
            }
        }
        setLayoutParams(params);

        // 设置完成后，设置选中的TC周期
        if (EsKLineData.getInstance().getSelectedTCIndex() > -1){
            switchTCPeriod(mLlTCContainer.getChildAt(EsKLineData.getInstance().getSelectedTCIndex()));
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-centres the selected tab after each layout, when tab positions and the scroller width
        // are known.
        amendPosition(EsKLineData.getInstance().getSelectedPeriodIndex());
    }

    /**
     * Builds a tab label: 0 and 1 use fixed strings, and 2 always prefixes the slice count. Other
     * values drop the count when it is 1, so slice 5 gives "5" plus the type name and slice 1
     * gives only the type name.
     */
    public static String getPeriodName(Context context, KLinePeriod range) {
        if (range == null) return "";
        switch (range.getPeriodName()) {
            case 0:
                return context.getString(R.string.es_kline_period_minute_chart);
            case 1:
                return context.getString(R.string.es_kline_period_day_line);
            case 2:
                return range.getKLineShowSlice() + EsUIApi.convertKLinePeriodType(context, range.getKLineShowType());
            default:
                if (range.getKLineShowSlice() != 1) {
                    return range.getKLineShowSlice() + EsUIApi.convertKLinePeriodType(context, range.getKLineShowType());
                } else {
                    return EsUIApi.convertKLinePeriodType(context, range.getKLineShowType());
                }
        }
    }

    public void setForbidden(boolean forbidden) {
        mIsForbidden = forbidden;
    }

    /**
     * Receives the index of the newly selected period tab.
     */
    public interface KLineTabSelectListener {
        void onPeriodTabSelected(int index);
    }
}
