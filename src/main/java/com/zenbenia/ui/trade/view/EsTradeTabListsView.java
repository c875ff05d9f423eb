/*
 * Builds a tab strip with four trade lists (positions, parorder, orders, matches), each shown
 * through its own RecyclerView and adapter, with one tab selected and visible at a time.
 * initWidget inflates the layout, wraps each tab's label, list, header and slide bar in a
 * TabListViewSet, and selects the position tab first. A tab click goes through onClick to
 * changeListView, which swaps the selected set and its horizontal scroll view and animates the
 * slide bar. Callers push fresh data through the update*List methods, and updateTabListView
 * switches column labels and visibility between a stock layout and the default layout based on the
 * current login account.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.trade.adapter.EsTradeMatchListAdapter;
import com.zenbenia.ui.trade.adapter.EsTradeOrderListAdapter;
import com.zenbenia.ui.trade.adapter.EsTradeParOrderListAdapter;
import com.zenbenia.ui.trade.adapter.EsTradePositionListAdapter;
import com.zenbenia.ui.view.EsHorizontalScrollView;
import com.zenbenia.ui.view.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.widget.SkinCompatSupportable;

/**
 * Function: 下单面板，持仓，委托，成交记录UI
 */

public class EsTradeTabListsView extends LinearLayout implements
        View.OnClickListener, SkinCompatSupportable,
        EsTradePositionListAdapter.OnItemClickListener,
        EsTradeParOrderListAdapter.OnItemClickListener {

    /**
     * Attribute column headers for order and parorder; updateTabListView hides both in the stock
     * layout and shows them otherwise.
     */
    private TextView mOrderTPlusOne;

    private TextView mOrderOpenCover;
    private TextView mOrderHedge;
    private TextView mParorderTPlusOne;

    /**
     * Each list sits in its own horizontal scroll view; initWidget leaves only the position one
     * visible, and changeListView hides the old tab's view and shows the new one.
     */
    private EsHorizontalScrollView mScrollViewOrder;
    private EsHorizontalScrollView mScrollViewMatch;
    private EsHorizontalScrollView mScrollViewParOrder;
    private EsHorizontalScrollView mScrollViewPosition;

    private EsTradePositionListAdapter mPosAdapter;
    private EsTradeParOrderListAdapter mParAdapter;

    /**
     * Tab sets for the four lists. Their order in mListofListSet (position, parorder, order,
     * match) gives the index passed to TabItemSelectListener: 0 to 3.
     */
    private TabListViewSet mTabSetPosition;
    private TabListViewSet mTabSetParOrder;
    private TabListViewSet mTabSetOrder;
    private TabListViewSet mTabSetMatch;

    private EsTradeMatchListAdapter mMatAdapter;
    private EsTradeOrderListAdapter mOrdAdapter;

    /**
     * Filled once in initWidget and never changed afterwards, so list indices stay stable for the
     * life of the view.
     */
    private List<TabListViewSet> mListofListSet;

    //position
    public RelativeLayout mRlPositionName;
    /**
     * Sort header views, bound in initWidget and public for outside use. Only mRlPositionDirect is
     * changed here, hidden by updateTabListView in the stock layout.
     */
    public RelativeLayout mRlPositionDirect;

    public EsIconTextView mItvPositionContractSortTop;
    public EsIconTextView mItvPositionContractSortDown;

    public EsIconTextView mItvPositionLongshorttSortTop;
    public EsIconTextView mItvPositionLongShortSortDown;

    //parorder
    public RelativeLayout mRlParorderName;

    public EsIconTextView mItvParorderContractSortTop;
    public EsIconTextView mItvParorderContractSortDown;

    //order
    public RelativeLayout mRlOrderName;

    public EsIconTextView mItvOrderContractSortTop;
    public EsIconTextView mItvOrderContractSortDown;

    /**
     * Column headers whose text or visibility updateTabListView switches between the stock and
     * default layouts.
     */
    private TextView mPositionHedge;
    private TextView mCoveredFreeze;
    private TextView mParorderOpenCover;
    private TextView mParorderHedge;
    private TextView mMatchOpenCover;
    private TextView mPositionQty;

    /**
     * May be null; changeListView checks it before notifying.
     */
    private TabItemSelectListener mListener;

    /**
     * Every constructor ends in initWidget, so all fields used by the other methods are set once
     * construction returns.
     */
    public EsTradeTabListsView(Context context) {
        super(context);
        initWidget(context);
    }


    public EsTradeTabListsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public EsTradeTabListsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget(context);
    }

    /**
     * Finds the position header, then its float profit column, and sets that column's text to a
     * fixed string resource. Every update*List method calls this on each data push.
     */
    public void changePositionHeaderFloatProfit(boolean isDipperStar) {
        TextView tvFloatProfitTBT = (TextView) ((LinearLayout) findViewById(R.id.view_trade_list_position_header))
                .findViewById(R.id.textView_trade_position_list_floatProfitTBT);
        tvFloatProfitTBT.setText(getResources()
                .getString(R.string.es_trade_item_trade_position_floatprofittbt));
    }

    /**
     * Calls setThemeColor on each tab set, which reapplies the header background and its current
     * selected or unselected colors. Each adapter is then notified so visible rows rebind with the
     * new skin resources.
     */
    @Override
    public void applySkin() {
        mTabSetPosition.setThemeColor();
        mTabSetParOrder.setThemeColor();
        mTabSetOrder.setThemeColor();
        mTabSetMatch.setThemeColor();

        mParAdapter.notifyDataSetChanged();
        mPosAdapter.notifyDataSetChanged();
        mOrdAdapter.notifyDataSetChanged();
        mMatAdapter.notifyDataSetChanged();
    }

    private void initWidget(Context context) {
        // Inflates into this view, so every findViewById below depends on this running first.
        LayoutInflater.from(context)
                .inflate(R.layout.es_trade_view_trade_lists_and_tabs, this);

        mParAdapter = new EsTradeParOrderListAdapter(context);
        mPosAdapter = new EsTradePositionListAdapter(context);
        mOrdAdapter = new EsTradeOrderListAdapter();
        mMatAdapter = new EsTradeMatchListAdapter();

        // The TabListViewSet constructor makes this view the tab's click listener and calls
        // setThemeColor. With mSelected still false, that hides the list and header at first; the
        // loop at the end of initWidget then picks the first tab.
        mTabSetPosition = new TabListViewSet(
                (TextView) findViewById(R.id.textView_trade_position),
                (RecyclerView) findViewById(R.id.recyclerview_trade_position),
                (LinearLayout) findViewById(R.id.view_trade_list_position_header),
                findViewById(R.id.view_trade_list_slideBar1));
        LinearLayoutManager layoutManagerPosition = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mTabSetPosition.mRv.setLayoutManager(layoutManagerPosition);
        mTabSetPosition.mRv.setAdapter(mPosAdapter);
        mPosAdapter.setOnItemClickListener(this);

        // Only the position and parorder lists get 200 ms change and move animations; the order
        // and match lists keep the RecyclerView defaults.
        RecyclerView.ItemAnimator animator = mTabSetPosition.mRv.getItemAnimator();
        if (animator != null && animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(true);
            animator.setChangeDuration(200);
            animator.setMoveDuration(200);
        }

        mTabSetParOrder = new TabListViewSet(
                (TextView) findViewById(R.id.textView_trade_parorder),
                (RecyclerView) findViewById(R.id.recyclerview_trade_parorder),
                (LinearLayout) findViewById(R.id.view_trade_list_parorder_header),
                findViewById(R.id.view_trade_list_slideBar2));
        LinearLayoutManager layoutManagerParorder = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mTabSetParOrder.mRv.setLayoutManager(layoutManagerParorder);
        mTabSetParOrder.mRv.setAdapter(mParAdapter);
        mParAdapter.setOnItemClickListener(this);

        RecyclerView.ItemAnimator animator1 = mTabSetParOrder.mRv.getItemAnimator();
        if (animator1 != null && animator1 instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator1).setSupportsChangeAnimations(true);
            animator1.setChangeDuration(200);
            animator1.setMoveDuration(200);
        }

        mTabSetOrder = new TabListViewSet(
                (TextView) findViewById(R.id.textView_trade_order),
                (RecyclerView) findViewById(R.id.recyclerview_trade_order),
                (LinearLayout) findViewById(R.id.view_trade_list_order_header),
                findViewById(R.id.view_trade_list_slideBar3));
        LinearLayoutManager layoutManagerOrder = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mTabSetOrder.mRv.setLayoutManager(layoutManagerOrder);
        mTabSetOrder.mRv.setAdapter(mOrdAdapter);

        mTabSetMatch = new TabListViewSet(
                (TextView) findViewById(R.id.textView_trade_match),
                (RecyclerView) findViewById(R.id.recyclerview_trade_match),
                (LinearLayout) findViewById(R.id.view_trade_list_match_header),
                findViewById(R.id.view_trade_list_slideBar4));
        LinearLayoutManager layoutManagerMatch = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mTabSetMatch.mRv.setLayoutManager(layoutManagerMatch);
        mTabSetMatch.mRv.setAdapter(mMatAdapter);

        mListofListSet = new ArrayList<>();
        mListofListSet.add(mTabSetPosition);
        mListofListSet.add(mTabSetParOrder);
        mListofListSet.add(mTabSetOrder);
        mListofListSet.add(mTabSetMatch);

        mScrollViewOrder = (EsHorizontalScrollView) findViewById(R.id.scrollView_trade_order_list);
        mScrollViewMatch = (EsHorizontalScrollView) findViewById(R.id.scrollView_trade_match_list);
        mScrollViewParOrder = (EsHorizontalScrollView) findViewById(R.id.scrollView_trade_parOrder_list);
        mScrollViewPosition = (EsHorizontalScrollView) findViewById(R.id.scrollView_trade_position_list);
        // Starts with only the position scroll view shown, to match tab index 0, which the loop
        // below selects.
        mScrollViewOrder.setVisibility(View.GONE);
        mScrollViewMatch.setVisibility(View.GONE);
        mScrollViewParOrder.setVisibility(View.GONE);
        mScrollViewPosition.setVisibility(View.VISIBLE);

        //持仓
        mRlPositionName = (RelativeLayout) findViewById(R.id.rl_trade_position_list_contractName);
        mRlPositionDirect = (RelativeLayout) findViewById(R.id.rl_trade_position_list_longshort);

        mItvPositionContractSortTop = (EsIconTextView) findViewById(R.id.es_trade_item_trade_position_list_contract_sort_top);
        mItvPositionContractSortDown = (EsIconTextView) findViewById(R.id.es_trade_item_trade_position_list_contract_sort_down);

        mItvPositionLongshorttSortTop = (EsIconTextView) findViewById(R.id.es_trade_item_trade_position_list_longshort_sort_up);
        mItvPositionLongShortSortDown = (EsIconTextView) findViewById(R.id.es_trade_item_trade_position_list_longshort_sort_down);

        //并单
        mRlParorderName = (RelativeLayout) findViewById(R.id.rl_trade_parorder_list_contractName);

        mItvParorderContractSortTop = (EsIconTextView) findViewById(R.id.es_trade_item_trade_parorder_list_contract_sort_top);
        mItvParorderContractSortDown = (EsIconTextView) findViewById(R.id.es_trade_item_trade_parorder_list_contract_sort_down);

        //委托
        mRlOrderName = (RelativeLayout) findViewById(R.id.rl_trade_order_list_contractName);

        mItvOrderContractSortTop = (EsIconTextView) findViewById(R.id.es_trade_item_trade_order_list_contract_sort_top);
        mItvOrderContractSortDown = (EsIconTextView) findViewById(R.id.es_trade_item_trade_order_list_contract_sort_down);

        mPositionHedge = (TextView) findViewById(R.id.textView_trade_position_list_hedge);
        mCoveredFreeze = (TextView) findViewById(R.id.textView_trade_position_list_covered_freeze);
        mParorderOpenCover = (TextView) findViewById(R.id.textView_trade_parorder_list_openCover);
        mParorderHedge = (TextView) findViewById(R.id.textView_trade_parorder_list_hedge);
        mParorderTPlusOne = (TextView) findViewById(R.id.textView_trade_parorder_list_attribute);
        mOrderOpenCover = (TextView) findViewById(R.id.textView_trade_order_list_openCover);
        mOrderHedge = (TextView) findViewById(R.id.textView_trade_order_list_hedge);
        mOrderTPlusOne = (TextView) findViewById(R.id.textView_trade_order_list_attribute);
        mMatchOpenCover = (TextView) findViewById(R.id.textView_trade_match_list_openCover);
        mPositionQty = (TextView) findViewById(R.id.textView_trade_position_list_lots);

        // Passes the horizontal offset l to the position adapter on every scroll. The parorder
        // list gets the same listener below; order and match get none.
        mScrollViewPosition.setOnScrollChangeListener(new EsHorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int l, int t, int oldl, int oldt) {
                mPosAdapter.setScrollx(l);
            }
        });

        mScrollViewParOrder.setOnScrollChangeListener(new EsHorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int l, int t, int oldl, int oldt) {
                mParAdapter.setScrollx(l);
            }
        });

        // Selects index 0 (position) and deselects the rest, so exactly one set has mSelected
        // true. changeListView relies on this to find oldSet.
        int count = mListofListSet.size();
        for (int i = 0; i < count; i++) {
            TabListViewSet set = mListofListSet.get(i);
            if (i == 0) {
                set.setSelected(true);
            } else {
                set.setSelected(false);
            }
        }
    }

    /**
     * A null account falls to the default layout. For example, an address type containing
     * "CTPSTOCK" gets stock labels (buy/sell instead of open/cover, stock lots), a covered freeze
     * column, and no direction, hedge or attribute columns.
     */
    public void updateTabListView() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account != null && account.getAddrTypeNo().contains("CTPSTOCK")) {
            mPositionQty.setText(R.string.es_trade_item_trade_position_stock_lots);
            mRlPositionDirect.setVisibility(GONE);
            mPositionHedge.setVisibility(GONE);
            mCoveredFreeze.setVisibility(VISIBLE);
            mParorderOpenCover.setText(R.string.es_trade_item_trade_parorder_list_buy_sell);
            mParorderHedge.setVisibility(GONE);
            mParorderTPlusOne.setVisibility(GONE);
            mOrderOpenCover.setText(R.string.es_trade_item_trade_order_list_buy_sell);
            mOrderHedge.setVisibility(GONE);
            mOrderTPlusOne.setVisibility(GONE);
            mMatchOpenCover.setText(R.string.es_trade_item_trade_match_list_buy_sell);

            // Stores the layout choice in the shared EsTradeBoardData singleton, so other code can
            // read it without asking this view.
            EsTradeBoardData.getInstance().setIsStock(true);
        } else {
            mPositionQty.setText(R.string.es_trade_item_trade_position_lots);
            mRlPositionDirect.setVisibility(VISIBLE);
            mPositionHedge.setVisibility(VISIBLE);
            mCoveredFreeze.setVisibility(GONE);
            mParorderOpenCover.setText(R.string.es_trade_item_trade_parorder_list_opencover);
            mParorderHedge.setVisibility(VISIBLE);
            mParorderTPlusOne.setVisibility(VISIBLE);
            mOrderOpenCover.setText(R.string.es_trade_item_trade_order_list_opencover);
            mOrderHedge.setVisibility(VISIBLE);
            mOrderTPlusOne.setVisibility(VISIBLE);
            mMatchOpenCover.setText(R.string.es_trade_item_trade_match_list_opencover);

            EsTradeBoardData.getInstance().setIsStock(false);
        }

        // Posted in both branches, after the flag above is set, so EventBus subscribers see the
        // updated stock flag.
        EventBus.getDefault().post(new EsEventMessage(4, 36));
    }

    /**
     * Returns early if the tab set or its list is missing.
     */
    public void updatePositionList(List<PositionData> positionData) {
        if (mTabSetPosition == null || mTabSetPosition.mRv == null) return;

        // Applies the data only while the list is idle. A push that arrives during a scroll or
        // fling is dropped, not queued, so the list shows that data only if a later call arrives
        // while idle.
        if (mTabSetPosition.mRv.getScrollState() ==RecyclerView.SCROLL_STATE_IDLE) {
            changePositionHeaderFloatProfit(EsDataApi.isDipperTradeStar(EsLoginAccountData.getInstance().getCurrentAccount()));
            mPosAdapter.updatePosData(positionData);
            mPosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike updatePositionList, this and the order and match updates apply the data and refresh
     * at once, whatever the scroll state.
     */
    public void updateParList(List<OrderData> parData) {
        changePositionHeaderFloatProfit(EsDataApi.isDipperTradeStar(EsLoginAccountData.getInstance().getCurrentAccount()));
        mParAdapter.updateParData(parData);
        mParAdapter.notifyDataSetChanged();
    }

    public void updateOrderList(List<OrderData> orderData) {
        changePositionHeaderFloatProfit(EsDataApi.isDipperTradeStar(EsLoginAccountData.getInstance().getCurrentAccount()));
        mOrdAdapter.updateOrderData(orderData);
        mOrdAdapter.notifyDataSetChanged();
    }

    public void updateMatchList(List<MatchData> matchData) {
        changePositionHeaderFloatProfit(EsDataApi.isDipperTradeStar(EsLoginAccountData.getInstance().getCurrentAccount()));
        mMatAdapter.updateMatchData(matchData);
        mMatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the four tab labels lead to a tab change. Any other view that has this as its
        // listener is ignored.
        if (view.getId() == R.id.textView_trade_position
                || view.getId() == R.id.textView_trade_parorder
                || view.getId() == R.id.textView_trade_order
                || view.getId() == R.id.textView_trade_match) {

            changeListView(view.getId());
        }
    }

    /**
     * Clears the selection in the position adapter only; the parorder adapter keeps its selection.
     */
    public void recoverList() {
        mPosAdapter.resetSelected();
    }

    /**
     * @param argId: Tab标签View的id
     */
    private void changeListView(int argId) {
        // newSet is the set whose tab matches argId. oldSet is any other set still marked
        // selected, which is the tab being left.
        TabListViewSet newSet = null;
        TabListViewSet oldSet = null;

        for (int i = 0; i < mListofListSet.size(); i++) {
            TabListViewSet set = mListofListSet.get(i);
            if (set.getmTv().getId() == argId) {
                // The listener gets index i of the matching set, in mListofListSet order, before
                // the early return below is checked.
                if (mListener != null) {
                    mListener.tabItemSelect(i);
                }
                newSet = set;
            } else if (set.getSelected()) {
                oldSet = set;
            }
        }

        // Clicking the tab that is already selected leaves oldSet null, so nothing changes here.
        // The listener above has still been told the index by then.
        if (newSet == null || oldSet == null) return;

        // Clears both selectable adapters' selection before the switch.
        mParAdapter.resetSelected();
        mPosAdapter.resetSelected();

        oldSet.setSelected(false);
        newSet.setSelected(true);

        // Hides the scroll view of the tab being left, chosen by its label id.
        if (oldSet.getmTv().getId() == R.id.textView_trade_order) {
            mScrollViewOrder.setVisibility(View.GONE);
        } else if (oldSet.getmTv().getId() == R.id.textView_trade_position) {
            mScrollViewPosition.setVisibility(View.GONE);
        } else if (oldSet.getmTv().getId() == R.id.textView_trade_parorder) {
            mScrollViewParOrder.setVisibility(View.GONE);
        } else if (oldSet.getmTv().getId() == R.id.textView_trade_match) {
            mScrollViewMatch.setVisibility(View.GONE);
        }

        // Shows the new tab's scroll view and scrolls it back to x = 0, so each tab opens at its
        // leftmost column.
        if (newSet.getmTv().getId() == R.id.textView_trade_order) {
            mScrollViewOrder.setVisibility(View.VISIBLE);
            mScrollViewOrder.scrollTo(0, 0);
        } else if (newSet.getmTv().getId() == R.id.textView_trade_position) {
            mScrollViewPosition.setVisibility(View.VISIBLE);
            mScrollViewPosition.scrollTo(0, 0);
        } else if (newSet.getmTv().getId() == R.id.textView_trade_parorder) {
            mScrollViewParOrder.setVisibility(View.VISIBLE);
            mScrollViewParOrder.scrollTo(0, 0);
        } else if (newSet.getmTv().getId() == R.id.textView_trade_match) {
            mScrollViewMatch.setVisibility(View.VISIBLE);
            mScrollViewMatch.scrollTo(0, 0);
        }

        // Runs after the visibility changes. The slide bars' left positions are still valid
        // because unselected bars are INVISIBLE, not GONE.
        slideAnimate(oldSet, newSet);
    }

    /**
     * Holds one tab's label, list, column header and slide bar, and keeps their visibility and
     * colors in step with mSelected.
     */
    class TabListViewSet {
        public TextView getmTv() {
            return mTv;
        }

        private TextView            mTv;
        private RecyclerView        mRv;
        private LinearLayout        mVListHeader;
        private View                mVSlideBar;

        private boolean mSelected; // false 隐藏， true 显示

        TabListViewSet(TextView tv, RecyclerView rv, LinearLayout header, View slide) {
            this.mTv = tv;
            this.mRv = rv;
            // Fixed size lets the RecyclerView skip a full relayout when adapter contents change.
            this.mRv.setHasFixedSize(true);
            this.mVListHeader = header;
            this.mVSlideBar = slide;
            this.mTv.setOnClickListener(EsTradeTabListsView.this);

            setThemeColor();
        }

        /**
         * Reapplies the header background, then the current selection state, so label colors
         * follow a skin change without changing which tab is shown.
         */
        public void setThemeColor() {
            mVListHeader.setBackgroundResource(R.color.es_viewBkColor);
            setSelected(mSelected);
        }

        /**
         * Selected: highlight text color, list and header shown, slide bar visible. Unselected:
         * list and header GONE, slide bar INVISIBLE, so it keeps its layout space and getLeft
         * stays usable for slideAnimate.
         */
        public void setSelected(boolean selected) {
            if (selected) {
                mTv.setTextColor(EsTradeTabListsView.this.getResources().getColor(R.color.es_trade_btn_Buy));
                mRv.setVisibility(VISIBLE);
                mVListHeader.setVisibility(VISIBLE);
                mVSlideBar.setVisibility(VISIBLE);
            } else {
                mTv.setTextColor(EsTradeTabListsView.this.getResources()
                        .getColor(R.color.es_trade_editsets_stroke_color2));
                mRv.setVisibility(GONE);
                mVListHeader.setVisibility(GONE);
                mVSlideBar.setVisibility(INVISIBLE);
            }

            // Stored last, after the views have changed; getSelected reports this value.
            this.mSelected = selected;
        }

        public boolean getSelected() {
            return mSelected;
        }
    }

    /**
     * Only the incoming bar is animated; the outgoing one became INVISIBLE in setSelected.
     */
    private void slideAnimate(TabListViewSet outView, TabListViewSet inView) {
        // Example: old bar left 0 px and new bar left 270 px give distance 270. The translation
        // starts at -270, which draws the new bar where the old one was, and ends at 0, its own
        // position, after 300 ms. Moving left gives a negative distance and slides the other way.
        int distance = inView.mVSlideBar.getLeft() - outView.mVSlideBar.getLeft();

        AnimationSet set = new AnimationSet(true);
        set.setDuration(300);

        TranslateAnimation translateAnim = new TranslateAnimation(-distance, 0, 0, 0);
        translateAnim.setDuration(300);
        set.addAnimation(translateAnim);

        inView.mVSlideBar.startAnimation(set);
    }

    /**
     * Passes the subscribe request to the position adapter; unSubQuote below is its counterpart.
     */
    public void initSubQuote() {
        mPosAdapter.subQuote();
    }

    public void unSubQuote() {
        mPosAdapter.unSubQuote();
    }

    /**
     * Hands the listener straight to the position adapter; this view keeps no reference to it.
     */
    public void setOnPositionSelectListener(EsTradePositionListAdapter.OnPositionSelectListener listener) {
        mPosAdapter.setOnPositionSelectListener(listener);
    }

    /**
     * Replaces any earlier listener. Passing null stops tab index callbacks.
     */
    public void setTabItemSelectListener(TabItemSelectListener listener) {
        mListener = listener;
    }

    public interface TabItemSelectListener {
        void tabItemSelect(int index);
    }

    /**
     * Scrolls the clicked row into view. Only the position and parorder adapters register this
     * view as their item click listener, so only their lists are handled.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        if (adapter == mPosAdapter) {
            mTabSetPosition.mRv.smoothScrollToPosition(position);
        } else if (adapter == mParAdapter) {
            mTabSetParOrder.mRv.smoothScrollToPosition(position);
        }
    }
}
