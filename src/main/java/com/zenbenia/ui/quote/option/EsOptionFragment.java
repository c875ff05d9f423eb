/*
 * Shows an option chain quote screen for the series held as current in the EsOptionListData
 * singleton, with call rows on one side, strike prices in the middle and put rows on the other.
 * initWidget picks a series, builds the toolbar, header, commodity strip and three linked
 * RecyclerViews, then onRestoreFragmentStatus subscribes quotes and sizes rows from the saved text
 * size setting. Scrolling any of the three lists scrolls the other two, and the call and put
 * scroll handlers compare the new visible range with the one remembered, so only rows that came
 * into view are subscribed and only rows that left are released. Tapping a commodity opens a popup
 * of its series; choosing a different series moves the target contract subscription and reloads
 * the lists. EventBus events refresh toolbar badges, whole lists, the header, or a single row
 * whose contract number matches the update.
 */
package com.zenbenia.ui.quote.option;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.data.common.bean.OptionSeries;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.ui.BaseView;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsBaseFragment;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.common.bean.EsOpTactic;
import com.zenbenia.ui.data.quote.EsOpTacticData;
import com.zenbenia.ui.data.quote.EsOptionListData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsMessageData;
import com.zenbenia.ui.dialog.EsTaticListDialog;
import com.zenbenia.ui.popupwindow.CustomOptionPopupWindow;
import com.zenbenia.ui.quote.adapter.EsCommodityListAdapter;
import com.zenbenia.ui.quote.adapter.EsOptionListAdapter;
import com.zenbenia.ui.quote.adapter.EsPutOptionListAdapter;
import com.zenbenia.ui.quote.adapter.EsStrikePriceAdapter;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsListView;
import com.zenbenia.ui.view.EsObservableHorizontalScrollView;
import com.zenbenia.ui.view.EsOptionHeaderView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 期权行情报价
 */

@Route(path = "/estarUIApi/quote/optionFragment")
public class EsOptionFragment extends EsBaseFragment
        implements BaseView,
        EsObservableHorizontalScrollView.EsScrollViewListener,
        EsCommodityListAdapter.OnCommodityItemClickListener {

    private static final String TAG = "EsOptionFragment";

    /**
     * Text size setting read from EsSPHelper; updateHeaderUI maps 0, 1, 2 and 3 to a text size and
     * row height, and any other value keeps the defaults it sets first.
     */
    int mQuoteTextSize;

    @BindView(R.id.es_view_option_header)
    EsOptionHeaderView mOptionHeaderView;

    /**
     * Scroller over the call header columns; onScrollChanged mirrors its offset onto hsv_sell and
     * the reverse.
     */
    @BindView(R.id.es_fragment_option_hsv_buy)
    EsObservableHorizontalScrollView hsv_buy;
    @BindView(R.id.es_fragment_option_hsv_sell)
    EsObservableHorizontalScrollView hsv_sell;
    /**
     * Call rows; a user scroll here is forwarded to the strike and put lists and drives the call
     * subscription window.
     */
    @BindView(R.id.es_rv_option_list)
    RecyclerView mRvCall;
    /**
     * Middle strike price column; it forwards its scrolls but keeps no subscription window of its
     * own.
     */
    @BindView(R.id.es_fragment_option_rv_exercise_price)
    RecyclerView mRvStrike;
    /**
     * Put rows, bound to the same pair list as the call rows so row i on both sides belongs to the
     * same pair.
     */
    @BindView(R.id.es_fragment_option_rv_option_weakness_list)
    RecyclerView mRvPut;
    /**
     * Header row containers whose height updateHeaderUI sets to mHeight so the header matches the
     * list row height.
     */
    @BindView(R.id.ll_buy_left)
    LinearLayout mLlBuyLeft;
    @BindView(R.id.ll_call_main)
    LinearLayout mLlCallMain;
    @BindView(R.id.ll_put_main)
    LinearLayout mLlPutMain;
    @BindView(R.id.ll_sell_right)
    LinearLayout mLlSellRight;
    @BindView(R.id.ll_strike_price)
    LinearLayout mLlStrikePrice;
    @BindView(R.id.ll_strike_main)
    LinearLayout mLlStrikeMain;
    /**
     * Call header labels; updateHeaderUI gives each the same pixel text size. mTvBuy also anchors
     * the call long press popup.
     */
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_buy_position)
    TextView mTvBuyPosition;
    @BindView(R.id.tv_buy_change)
    TextView mTvBuyChange;
    @BindView(R.id.tv_buy_change_percent)
    TextView mTvBuyChangePercent;
    @BindView(R.id.tv_buy_prepr_ice)
    TextView mTvBuyPreSettlePrice;
    @BindView(R.id.tv_buy_volume)
    TextView mTvBuyVolume;
    @BindView(R.id.tv_buy_gamma)
    TextView mTvBuyGamma;
    @BindView(R.id.tv_buy_delta)
    TextView mTvBuyDelta;
    @BindView(R.id.tv_buy_implied_volatility)
    TextView mTvBuyImpliedVolatility;
    @BindView(R.id.tv_buy_sell_amount)
    TextView mTvBuySellAmount;
    @BindView(R.id.tv_buy_sell_price)
    TextView mTvBuySellPrice;
    @BindView(R.id.tv_buy_buy_amount)
    TextView mTvBuyBuyAmouont;
    @BindView(R.id.tv_buy_buy_price)
    TextView mTvBuyBuyPrice;
    @BindView(R.id.tv_buy_optionnewvol)
    TextView mTvBuyOptionNewvol;
    @BindView(R.id.tv_buy_last_price)
    TextView mTvBuyLastPrice;
    @BindView(R.id.tv_strike_price)
    TextView mTvStrikePrice;
    @BindView(R.id.tv_contract_no)
    TextView tv_contract_no;
    /**
     * Put header labels, sized the same way; mTvSell anchors the put long press popup.
     */
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.tv_sell_position)
    TextView mTvPutPosition;
    @BindView(R.id.tv_sell_change)
    TextView mTvPutChange;
    @BindView(R.id.tv_sell_change_percent)
    TextView mTvPutChangePercent;
    @BindView(R.id.tv_sell_preSetlle_price)
    TextView mTvPutPreSettlePrice;
    @BindView(R.id.tv_sell_turnover)
    TextView mTvPutTurnover;
    @BindView(R.id.tv_sell_gamma)
    TextView mTvPutGamma;
    @BindView(R.id.tv_sell_delta)
    TextView mTvPutDelta;
    @BindView(R.id.tv_sell_implied_volatility)
    TextView mTvPutImpliedVolatility;
    @BindView(R.id.tv_sell_sell_amount)
    TextView mTvPutSellAmount;
    @BindView(R.id.tv_sell_sell_price)
    TextView mTvPutSellPrice;
    @BindView(R.id.tv_sell_buy_amount)
    TextView mTvPutBuyAmouont;
    @BindView(R.id.tv_sell_buy_price)
    TextView mTvPutBuyPrice;
    @BindView(R.id.tv_sell_optionnewvol)
    TextView mTvPutOptionNewvol;
    @BindView(R.id.tv_sell_last_price)
    TextView mTvPutLastPrice;

    /**
     * Horizontal strip of commodity names; a tap lands in onCommodityItemClick.
     */
    @BindView(R.id.es_rv_quote_commodity_select)
    RecyclerView mChooseCommodityView;

    /**
     * The three adapters are given the same pair list, so a position means the same strike row in
     * every column.
     */
    private EsOptionListAdapter mOptionListAdapter;
    private EsPutOptionListAdapter mPutOptionListAdapter;
    private EsStrikePriceAdapter mStrikePriceAdapter;

    /**
     * Kept as fields because the scroll handlers and the series switch read visible positions from
     * them.
     */
    private CustomLinearLayoutManager mCallListLayoutMgr;
    private CustomLinearLayoutManager mPutListLayoutMgr;

    /**
     * Series of the selected commodity, filled in initData and replaced when the commodity
     * changes.
     */
    private List<OptionSeries> mOptionSeriesArrayList;
    private List<Commodity> mAllCommodityArrayList;

    /**
     * Row height in pixels set by updateHeaderUI and read by RepairRecyclerView to estimate how
     * tall the real rows are.
     */
    private int mHeight;

    /**
     * Posts the delayed list refreshes to the looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * While true, the next scroll handler subscribes the whole visible range instead of diffing
     * it; set again on series change and on restore.
     */
    private boolean isCallFirstScroll = true ;
    private boolean isPutFirstScroll = true ;

    /**
     * Last call window that was subscribed; the next onDealCallScroll diffs against it.
     */
    private int mCallFirstVisibleItem = 0; //屏幕内第一项
    private int mCallLastVisibleItem = 0; //屏幕内最后一项
    /**
     * Put side counterpart of the call window, tracked on its own since each list reports its own
     * positions.
     */
    private int mPutFirstVisibleItem = 0;
    private int mPutLastVisibleItem = 0;

    @BindView(R.id.toolbar)
    EsBaseToolBar mToolBar;

    /**
     * Tactic index picked in the dialog, kept so that an action 8 event can still open the tactic
     * order with it.
     */
    int mChooseIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.es_quote_es_fragment_option;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Order matters: initData must choose the current series before the header, commodity strip
     * and lists read it, and onRestoreFragmentStatus goes last because it uses the adapters that
     * initOptionListView creates.
     */
    @Override
    protected void initWidget(View fragment) {
        super.initWidget(fragment);

        initData();

        initToolbar();

        initOptionHeaderView(fragment);

        initChooseCommodityView(fragment);

        initOptionListView(fragment);

        onRestoreFragmentStatus();
    }

    /**
     * Takes the first commodity; a series already current is kept, otherwise the commodity's first
     * series is used. The chosen series has its contract pairs loaded and is stored back as
     * current. If the commodity list, the series list or the chosen series is null, nothing is
     * set.
     */
    private void initData() {

        mAllCommodityArrayList = EsOptionListData.getInstance().getAllCommodity();
        if (null != mAllCommodityArrayList) {

            Commodity commodity = mAllCommodityArrayList.get(0);

            mOptionSeriesArrayList = EsOptionListData
                    .getInstance().getOptionSeriesDataOfCommodity(commodity);

            if (null != mOptionSeriesArrayList) {

            	OptionSeries currentSeries;
                // Keeping an existing current series means coming back to this screen does not
                // reset an earlier choice.
                if (null == EsOptionListData.getInstance().getCurrentOptionSeries()) {
                	if(mOptionSeriesArrayList.size()>0){
                		currentSeries = mOptionSeriesArrayList.get(0);
                	}else{
                		currentSeries = null;
                	}
                } else {
                    currentSeries = EsOptionListData
                            .getInstance().getCurrentOptionSeries();
                }
                if (null != currentSeries) {
                    EsOptionListData
                            .getInstance().setOptionContractPairsOfSeries(currentSeries);
                    EsOptionListData.getInstance().setCurrentOptionSeries(currentSeries);
                }
            }
        }
    }

    /**
     * Rebinds one call row, so a quote tick redraws only the row whose contract changed.
     */
    private void updateCallItem(int i) {
        mOptionListAdapter.notifyItemChanged(i);
    }

    /**
     * Rebinds the put row at the same pair position.
     */
    private void updatePutItem(int i) {
        mPutOptionListAdapter.notifyItemChanged(i);
    }

    /**
     * Rebinds the strike cell at the same pair position, keeping the middle column in step with
     * both sides.
     */
    private void updateStrikePriceItem(int i) {
        mStrikePriceAdapter.notifyItemChanged(i);
    }

    /**
     * The left icon and first right icon only post EsEventMessage objects for other subscribers;
     * the second right icon builds the tactic dialog from EsOpTacticData.
     */
    private void initToolbar() {

        mToolBar.setTitle(getString(R.string.es_main_tab_name_option));
        mToolBar.setRightIcons(new int[]{R.string.es_icon_toolbar_setting, R.string.es_icon_option_tactic});
        mToolBar.setLeftIcons(R.string.es_icon_toolbar_plate_option_new);
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int resId) {
                if (resId == R.id.toolbar_left_first) {
                    EventBus.getDefault().post(new EsEventMessage(0, 1));
                } else if (resId == R.id.toolbar_right_first) {
                    EventBus.getDefault().post(new EsEventMessage(1, 2));
                } else if (resId == R.id.toolbar_right_second) {

                    ArrayList<Integer> tacticIcon = new ArrayList<>();
                    ArrayList<String> tacticNames = new ArrayList<>();
                    tacticIcon.clear();
                    tacticNames.clear();
                    // Day or night icon is chosen per tactic, and icon and name are added in one
                    // pass so both lists stay index-aligned with getOpTactics.
                    boolean isDayTheme = EsSPHelper.getTheme(mContext);
                    List<EsOpTactic> esOpTactics = EsOpTacticData
                            .getInstance(mContext).getOpTactics();

                    for (EsOpTactic eopTactic : esOpTactics) {
                        if (isDayTheme) {
                            tacticIcon.add(eopTactic.getTacticIcon());
                        } else {
                            tacticIcon.add(eopTactic.getTacticNightIcon());
                        }
                        tacticNames.add(eopTactic.getTacticName());
                    }
                    new EsTaticListDialog(mContext, tacticIcon, tacticNames, new EsTaticListDialog.LeaveMyDialogListener() {

                        // Clicks on views without a tag are ignored; mChooseIndex is stored before
                        // the branch so later code can reuse it.
                        @Override
                        public void onClick(View v, int chooseIndex) {
                            if (v.getTag() == null) {
                                return;
                            }
                            mChooseIndex = chooseIndex;
                            // The hide entry takes no action in this listener.
                            if (v.getTag().equals(R.id.es_tatic_list_dialog_etv_hide)) {

                            } else if (v.getTag().equals(R.id.es_tatic_list_dialog_etv_detail)) {
                                mContext.startActivity(new Intent(mContext, EsTaticDetailActivity.class));
                            } else {
                                // With no logged-in account, login starts with argument 3 and this
                                // listener stops; onEvent opens the tactic order for action 8 from
                                // sender 3 using mChooseIndex.
                                EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                                if (account == null) {
                                    EsUIApi.startLoginActivity(3);
                                    return;
                                }
                                // The tactic data gets the chosen index and current series before
                                // the order screen starts, since the Intent carries no extras.
                                EsOpTacticData.getInstance(mContext).initOpTacticSeries(chooseIndex, EsOptionListData.getInstance().getCurrentOptionSeries());
                                mContext.startActivity(new Intent(mContext, EsTacticOrderActivity.class));
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Leaves the header untouched when no series is current. The label shows the last '|' segment
     * of the series number: "a|b|c" shows "c", and a number with no '|' is shown whole.
     */
    private void initOptionHeaderView(View fragment) {
        mOptionHeaderView = (EsOptionHeaderView) fragment.findViewById(R.id.es_view_option_header);
        OptionSeries currentSeries = EsOptionListData.getInstance().getCurrentOptionSeries();
        if (null == currentSeries) {
            return;
        }
        mOptionHeaderView.upDateInfo(currentSeries.getTargetContract());
        String seriesNo = currentSeries.getSeriesNo();
        String[] seriesNoSplit = seriesNo.split("\\|");
        String contractNo = seriesNoSplit[seriesNoSplit.length - 1];
        tv_contract_no.setText(contractNo);
    }

    /**
     * Builds the commodity strip from commodity names, leaving out null entries, and marks the
     * first commodity as current.
     */
    private void initChooseCommodityView(View fragment) {
        mChooseCommodityView = (RecyclerView) fragment.findViewById(R.id.es_rv_quote_commodity_select);
        EsCommodityListAdapter commodityListAdapter = new EsCommodityListAdapter();
        mChooseCommodityView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        List<Commodity> list = EsOptionListData.getInstance().getAllCommodity();
        List<String> nameList = new ArrayList<>();
        for (Commodity item : list) {
            if(item != null){
                nameList.add(item.getCommodityName());
            }
        }
        commodityListAdapter.setCommodityNameList(nameList);
        commodityListAdapter.setOnCommodityItemClickListener(this);
        mChooseCommodityView.setLayoutManager(layoutManager);
        mChooseCommodityView.setAdapter(commodityListAdapter);
        // Marking a current commodity here gives onCommodityItemClick something to compare the
        // tapped commodity against.
        EsOptionListData.getInstance().setCurrentCommodity(mAllCommodityArrayList.get(0));

    }

    /**
     * Sets up the call, strike and put lists, which share one pair list and scroll in lockstep,
     * plus their click handlers and the header scrollers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initOptionListView(View fragment) {

        hsv_buy = fragment.findViewById(R.id.es_fragment_option_hsv_buy);
        hsv_sell = fragment.findViewById(R.id.es_fragment_option_hsv_sell);


        mRvCall = fragment.findViewById(R.id.es_rv_option_list);
        mRvPut = fragment.findViewById(R.id.es_fragment_option_rv_option_weakness_list);
        mRvStrike = fragment.findViewById(R.id.es_fragment_option_rv_exercise_price);
        // Fixed size lets the lists skip re-measuring on item changes; with nested scrolling off,
        // a parent does not consume the scroll, so each list moves only by its own gestures or the
        // linked scrollBy calls.
        mRvCall.setHasFixedSize(true);
        mRvPut.setHasFixedSize(true);
        mRvStrike.setHasFixedSize(true);
        mRvCall.setNestedScrollingEnabled(false);
        mRvPut.setNestedScrollingEnabled(false);
        mRvStrike.setNestedScrollingEnabled(false);

        ((SimpleItemAnimator) mRvCall.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRvPut.getItemAnimator()).setSupportsChangeAnimations(false);

        mCallListLayoutMgr = new CustomLinearLayoutManager(getContext());
        mPutListLayoutMgr = new CustomLinearLayoutManager(getContext());
        CustomLinearLayoutManager strikePriceLayoutMgr = new CustomLinearLayoutManager(getContext());

        // With auto measure off, each list's size comes from its layout params rather than from
        // measuring its rows.
        mCallListLayoutMgr.setAutoMeasureEnabled(false);
        mPutListLayoutMgr.setAutoMeasureEnabled(false);
        strikePriceLayoutMgr.setAutoMeasureEnabled(false);

        mRvCall.setLayoutManager(mCallListLayoutMgr);
        mRvPut.setLayoutManager(mPutListLayoutMgr);
        mRvStrike.setLayoutManager(strikePriceLayoutMgr);


        // Only user scrolls, where the state is not idle, are forwarded. scrollBy on the other
        // lists leaves them idle, so their listeners do not forward the move back. The call window
        // is rediffed in either case, which also covers scrolls pushed in from the strike or put
        // list.
        mRvCall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvStrike.scrollBy(dx, dy);
                    mRvPut.scrollBy(dx, dy);
                    onDealCallScroll();
                } else{
                    onDealCallScroll();
                }
            }
        });

        // The strike list only forwards; its scrollBy on mRvCall and mRvPut runs their idle
        // branches, which update the call and put subscriptions.
        mRvStrike.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvCall.scrollBy(dx, dy);
                    mRvPut.scrollBy(dx, dy);
                }
            }
        });
        // Mirrors the call listener for the put side, with the put window diffed in both branches.
        mRvPut.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvCall.scrollBy(dx, dy);
                    mRvStrike.scrollBy(dx, dy);
                    onDealPutScroll();
                } else{
                    onDealPutScroll();
                }

            }
        });

        // A tap opens the K-line screen with argument 3 and the row position, but only for real
        // pairs; padding rows added by RepairRecyclerView lie past getAllOptionContract().size()
        // and are ignored.
        mOptionListAdapter = new EsOptionListAdapter(getContext());
        mOptionListAdapter.setOnItemClickListener(new EsOptionListAdapter.OnItemClickListener() {
            @Override
            public void onClickInCallContract(View view, int position) {
                if (position < EsOptionListData
                        .getInstance().getAllOptionContract().size()) {
                    EsUIApi.startEsKLineActivity(3, position);
                }
            }

            @Override
            public void onLongClickCallContract(View view, final int position) {
                // A long press opens a popup to the right of the row, aligned with the call header
                // label.
                new CustomOptionPopupWindow(getActivity(), new CustomOptionPopupWindow.onItemClick() {
                    @Override
                    public void onClickGetPrice() {
                        // Returns at once when EsBaseApi reports no trade module.
                        if (!EsBaseApi.isContainTrade()) {
                            return;
                        }

                        EsLoginAccountData.LoginAccount account
                                = EsLoginAccountData.getInstance().getCurrentAccount();

                        if (account == null) {
                            EsUIApi.startLoginActivity();
                        } else {
                            // The call side uses getContract1 of the pair at the pressed position.
                            // The helper's default order is then given price "0", order type '7',
                            // direction 'A' and quantity one before the order screen opens.
                            Contract contract = EsOptionListData.getInstance().getAllOptionContract().get(position).getContract1();
                            InsertOrder insertOrder = EsInsertOrderHelper.defaultOrder(
                                    mContext,
                                    account.getCompanyNo(),
                                    account.getUserNo(),
                                    account.getAddrTypeNo(),
                                    contract.getContractNo()
                            );
                            insertOrder.setOrderPrice("0");
                            insertOrder.setOrderType('7');
                            insertOrder.setDirect('A');
                            insertOrder.setOrderQty(BigInteger.ONE);
                            EsInsertOrderHelper.insertOrderOpen(getContext(), insertOrder);
                        }
                    }
                }).showAtRight(view, mTvBuy);
            }
        });
        // Put side taps open the K-line screen with argument 4; the same bound check skips padding
        // rows.
        mPutOptionListAdapter = new EsPutOptionListAdapter(getContext());
        mPutOptionListAdapter.setOnItemClickListener(new EsPutOptionListAdapter.OnItemClickListener() {
            @Override
            public void onClickInPutContract(View view, int position) {
                if (position < EsOptionListData
                        .getInstance().getAllOptionContract().size()) {
                    EsUIApi.startEsKLineActivity(4, position);
                }
            }

            @Override
            public void onLongClickPutContract(View view, final int position) {
                // Popup for the put row, placed to the left and aligned with the put header label.
                new CustomOptionPopupWindow(getActivity(), new CustomOptionPopupWindow.onItemClick() {
                    @Override
                    public void onClickGetPrice() {
                        EsLoginAccountData.LoginAccount account
                                = EsLoginAccountData.getInstance().getCurrentAccount();
                        if (account == null) {
                            EsUIApi.startLoginActivity();
                        } else {
                            // The put side uses getContract2 of the pair; the order gets the same
                            // overrides as the call side.
                            Contract contract = EsOptionListData.getInstance().getAllOptionContract().get(position).getContract2();
                            InsertOrder insertOrder = EsInsertOrderHelper.defaultOrder(
                                    mContext,
                                    account.getCompanyNo(),
                                    account.getUserNo(),
                                    account.getAddrTypeNo(),
                                    contract.getContractNo()
                            );
                            insertOrder.setOrderPrice("0");
                            insertOrder.setOrderType('7');
                            insertOrder.setDirect('A');
                            insertOrder.setOrderQty(BigInteger.ONE);
                            EsInsertOrderHelper.insertOrderOpen(getContext(), insertOrder);
                        }
                    }
                }).showAtLeft(view, mTvSell);
            }
        });
        mStrikePriceAdapter = new EsStrikePriceAdapter(mContext);

        // All three adapters receive the same list instance, so their positions line up.
        List<OptionContractPair> pairs = EsOptionListData.getInstance().getAllOptionContract();
        OptionSeries series = EsOptionListData.getInstance().getCurrentOptionSeries();

        mOptionListAdapter.setPairs(pairs);
        mPutOptionListAdapter.setPairs(pairs);

        mStrikePriceAdapter.setPairs(pairs);
        // Target contract is passed only when a series exists; with none, the adapters keep their
        // pairs but no target.
        if (series != null) {
            mOptionListAdapter.setTargetContract(series.getTargetContract());
            mPutOptionListAdapter.setTargetContract(series.getTargetContract());
        }

        mRvCall.setAdapter(mOptionListAdapter);
        mRvPut.setAdapter(mPutOptionListAdapter);
        mRvStrike.setAdapter(mStrikePriceAdapter);
        // Both header scrollers report to onScrollChanged, which keeps them mirrored.
        hsv_buy.setHorizontalScrollViewListener(this);
        hsv_sell.setHorizontalScrollViewListener(this);
    }

    /**
     * Limits quote subscriptions to the visible call rows. After a reset the whole window [first,
     * last] is subscribed. Later, when the first visible row changes, only the difference moves:
     * going from rows 0..9 to 3..12 drops 0..2 and adds 10..12; going from 3..12 to 0..9 drops
     * 10..12 and adds 0..2. Windows that do not overlap, such as 0..9 to 20..29, drop all of 0..9
     * and add 20..29.
     */
    private void onDealCallScroll() {

        List<OptionContractPair> pairs =
                EsOptionListData.getInstance().getAllOptionContract();

        int firstItem = mCallListLayoutMgr.findFirstVisibleItemPosition();
        int lastItem = mCallListLayoutMgr.findLastVisibleItemPosition();


        // Positions are -1 when nothing is laid out, and positions at or past the pair count are
        // padding rows; either way the subscriptions and the remembered window stay as they are.
        if (firstItem < 0 || lastItem < 0 || firstItem >= pairs.size()
                || lastItem >= pairs.size()) {
            return;
        }

        if (isCallFirstScroll) {
            EsQuoteUtil.subShowCallOrPutContract(firstItem,
                    lastItem, pairs, true);

            mCallFirstVisibleItem = firstItem;
            mCallLastVisibleItem = lastItem;
            isCallFirstScroll = false ;
        }else if (mCallFirstVisibleItem != firstItem) {
            if (firstItem > mCallFirstVisibleItem) {
                if (firstItem <= mCallLastVisibleItem) {
                    EsQuoteUtil
                            .unSubShowCallOrPutContract(mCallFirstVisibleItem,
                                                       firstItem-1, pairs, true);
                    EsQuoteUtil.subShowCallOrPutContract(mCallLastVisibleItem+1,
                                                        lastItem, pairs, true);
                }else { //上滑过程中 直接手指从底部滑到顶部
                    EsQuoteUtil
                            .unSubShowCallOrPutContract(mCallFirstVisibleItem,
                                                        mCallLastVisibleItem,
                                                        pairs, true);
                    EsQuoteUtil.subShowCallOrPutContract(firstItem, lastItem, pairs, true);
                }
            }else {
                // When scrolling toward the top, the ranges mirror the downward case: rows past
                // the new last row are dropped and rows before the old first row are added.
                if (lastItem >= mCallFirstVisibleItem) {
                    EsQuoteUtil
                            .unSubShowCallOrPutContract(lastItem+1, mCallLastVisibleItem,
                                                        pairs, true);
                    EsQuoteUtil.subShowCallOrPutContract(firstItem,
                                                        mCallFirstVisibleItem-1, pairs, true);
                }else { //下滑过程中 直接手指从顶部滑到底部
                    EsQuoteUtil
                            .unSubShowCallOrPutContract(mCallFirstVisibleItem,
                                                        mCallLastVisibleItem,
                                                        pairs, true);
                    EsQuoteUtil.subShowCallOrPutContract(firstItem, lastItem, pairs, true);
                }
            }
            // The window is updated only after the diff, so the next call compares against what is
            // now subscribed.
            mCallFirstVisibleItem = firstItem;
            mCallLastVisibleItem = lastItem;
        }
    }

    /**
     * Same window diff as onDealCallScroll, run on the put list with the false side flag and the
     * put window fields. Example: going from rows 2..8 to 5..11 drops 2..4 and adds 9..11.
     */
    private void onDealPutScroll() {

        List<OptionContractPair> pairs =
                EsOptionListData.getInstance().getAllOptionContract();

        int firstItem = mPutListLayoutMgr.findFirstVisibleItemPosition();
        int lastItem = mPutListLayoutMgr.findLastVisibleItemPosition();


        // Same guard as the call side: empty layouts and padding rows leave the put window
        // unchanged.
        if (firstItem < 0 || lastItem < 0 || firstItem >= pairs.size()
                || lastItem >= pairs.size()) {
            return;
        }

        if (isPutFirstScroll){
            EsQuoteUtil.subShowCallOrPutContract(firstItem,
                    lastItem, pairs, false);
            isPutFirstScroll = false;
            mPutFirstVisibleItem = firstItem;
            mPutLastVisibleItem = lastItem;
        }else if (mPutFirstVisibleItem != firstItem) {
            if (firstItem > mPutFirstVisibleItem) {
                if (firstItem <= mPutLastVisibleItem) {
                    EsQuoteUtil
                            .unSubShowCallOrPutContract(mPutFirstVisibleItem,
                                    firstItem-1, pairs, false);
                    EsQuoteUtil.subShowCallOrPutContract(mPutLastVisibleItem+1,
                            lastItem, pairs, false);
                }else { //上滑过程中 直接手指从底部滑到顶部
                    EsQuoteUtil
                            .unSubShowCallOrPutContract(mPutFirstVisibleItem,
                                    mPutLastVisibleItem,
                                    pairs, false);
                    EsQuoteUtil.subShowCallOrPutContract(firstItem, lastItem, pairs, false);
                }
            }else {
                if (lastItem >= mPutFirstVisibleItem) {
                    EsQuoteUtil
                            .unSubShowCallOrPutContract(lastItem+1, mPutLastVisibleItem,
                                            pairs, false);
                    EsQuoteUtil.subShowCallOrPutContract(firstItem,
                                            mPutFirstVisibleItem-1, pairs, false);
                }else { //下滑过程中 直接手指从顶部滑到底部
                    EsQuoteUtil
                            .unSubShowCallOrPutContract(mPutFirstVisibleItem,
                                    mPutLastVisibleItem,
                                    pairs, false);
                    EsQuoteUtil.subShowCallOrPutContract(firstItem, lastItem, pairs, false);
                }
            }
            // The put window is saved only after its diff, so the next put scroll compares against
            // the current subscriptions.
            mPutFirstVisibleItem = firstItem;
            mPutLastVisibleItem = lastItem;
        }
    }

    /**
     * The tapped view's tag is the commodity's index in getAllCommodity. The current commodity
     * changes only when its number differs, then its series are listed in a popup placed just
     * above the tapped name.
     */
    @Override
    public void onCommodityItemClick(View view) {


        final TextView textView = view.findViewById(R.id.tv_commodity_name);
        int tag = (int) view.getTag();
        Commodity commodity = EsOptionListData
                .getInstance().getAllCommodity().get(tag);
        if (!commodity.getCommodityNo().equals(
                EsOptionListData.getInstance().getCurrentCommodity().getCommodityNo())) {
            EsOptionListData.getInstance().setCurrentCommodity(commodity);
            mOptionSeriesArrayList = EsOptionListData.getInstance().getAllOptionSeries();
        }
        final List<OptionSeries> optionSeriesList = EsOptionListData.getInstance().getAllOptionSeries();
        List<String> seriesListName = new ArrayList<>();

        for (int i = 0; i < optionSeriesList.size(); i++) {
            String seriesNo = optionSeriesList.get(i).getSeriesNo();
            // lastIndexOf gives -1 when there is no '|', so +1 makes the substring start at 0 and
            // the whole number is used; "a|b" gives "b".
            String contractNo = seriesNo.substring(seriesNo.lastIndexOf("|") + 1);
            seriesListName.add(contractNo);

        }

        int width = (int) getResources().getDimension(R.dimen.x200);
        int itemHeight = (int) getResources().getDimension(R.dimen.y90);

        final View layoutPopwindow = getActivity().getLayoutInflater().inflate(
                R.layout.es_quote_es_popupwindow, null);


        int height;
        // Up to five series the popup fits them exactly; above five it is capped at six item
        // heights and the list scrolls. Example: 3 series give 3 × item height, 8 series give 6 ×.
        if (seriesListName.size() > 5) {
            height = itemHeight * 6;
        } else {
            height = itemHeight * seriesListName.size();
        }


        final PopupWindow popWindow = new PopupWindow(layoutPopwindow,
                width, height);
        popWindow.setAnimationStyle(android.R.style.Animation_Dialog);// 动画效果
        // Focusable plus outside touchable lets a tap outside the popup dismiss it; update applies
        // these settings to the window.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.update();
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        // y is the label's top minus the popup height, so the popup's bottom edge sits on the
        // tapped name.
        popWindow.showAtLocation(textView, Gravity.NO_GRAVITY,
                location[0], location[1] - height);

        EsListView lsvMore = (EsListView) layoutPopwindow
                .findViewById(R.id.es_lsvMore);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout
                .es_quote_simple_list_item, seriesListName);

        lsvMore.setAdapter(adapter);
        // position indexes getAllOptionSeries, the same list the names were built from, so name
        // and series line up.
        lsvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                OptionSeries series = EsOptionListData
                        .getInstance().getAllOptionSeries().get(position);

                OptionSeries currentSeries = EsOptionListData.getInstance().getCurrentOptionSeries();

                // Acts only when the picked series differs from the current one; picking the
                // current series just closes the popup.
                if (series != null &&
                        (currentSeries == null ||
                                !series.getSeriesNo()
                                        .equals(currentSeries.getSeriesNo()))) {

                    mOptionHeaderView.upDateInfo(series.getTargetContract());
                    String seriesNo = series.getSeriesNo();
                    String[] seriesNoSplit = seriesNo.split("\\|");
                    String contractNo = seriesNoSplit[seriesNoSplit.length - 1];
                    tv_contract_no.setText(contractNo);

                    // Pairs and visible positions are read before setOptionContractPairsOfSeries,
                    // so the rows released are those of the old series still on screen.
                    List<OptionContractPair> pairs =
                            EsOptionListData.getInstance().getAllOptionContract();

                    int callFirstVisibleItem = mCallListLayoutMgr.findFirstVisibleItemPosition();
                    int callLastVisibleItem = mCallListLayoutMgr.findLastVisibleItemPosition();
                    int putFirstVisibleItem = mPutListLayoutMgr.findFirstVisibleItemPosition();
                    int putLastVisibleItem = mPutListLayoutMgr.findLastVisibleItemPosition();

                    EsQuoteUtil.unSubShowCallOrPutContract(
                            callFirstVisibleItem,
                            callLastVisibleItem, pairs, true);
                    EsQuoteUtil.unSubShowCallOrPutContract(
                            putFirstVisibleItem,
                            putLastVisibleItem, pairs, false);

                    // The old series' target contract is released here and the new one subscribed
                    // after the series change.
                    if(currentSeries != null){
                        EsDataApi.unSubQuote(currentSeries.getTargetContract().getContractNo());
                    }

                    //切换期权系列后，重新设置第一次滑动列表
                    isCallFirstScroll = true;
                    isPutFirstScroll = true;

                    // The new series is made current before its pairs are loaded, then its target
                    // contract is subscribed.
                    EsOptionListData
                            .getInstance().setCurrentOptionSeries(series);
                    EsOptionListData
                            .getInstance().setOptionContractPairsOfSeries(series);
                    EsDataApi.subQuote(series.getTargetContract().getContractNo());


                    mOptionListAdapter.setTargetContract(series.getTargetContract());
                    mPutOptionListAdapter.setTargetContract(series.getTargetContract());

                    // After 50 ms the lists have laid out, so the scroll handlers subscribe the
                    // new series' visible rows; onRestoreFragmentStatus then gives all three
                    // adapters the new pairs and resizes rows.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run(){
                            onDealCallScroll();
                            onDealPutScroll();
                            onRestoreFragmentStatus();
                        }
                    },50);
                }


                // The popup closes on every pick, changed or not.
                popWindow.dismiss();
            }
        });
    }

    /**
     * Pads the lists with empty pairs when the real rows are shorter than the call list, so the
     * linked lists can fill and scroll together. Example: list 1000 px high, row 84 px, 5 pairs:
     * total 420, num = (1000 - 420) / 84 + 1 = 7, giving 12 rows of 1008 px. Posting to mRvCall
     * runs after the view is measured.
     */
    private void RepairRecyclerView() {
        mRvCall.post(new Runnable() {
            @Override
            public void run() {
                List<OptionContractPair> pairs = EsOptionListData.getInstance().getAllOptionContract();
                if (pairs == null) {
                    return;
                }
                int callHeight = mRvCall.getMeasuredHeight();

                int itemHeight = mHeight;


                int totalHeight = pairs.size() * itemHeight;

                // Padding goes on a copy, leaving the list held in EsOptionListData unchanged.
                List<OptionContractPair> items = new ArrayList<>(pairs);
                if (callHeight > totalHeight) {
                    int num = (callHeight - totalHeight) / itemHeight + 1;
                    for (int i = 0; i < num; i++) {
                        items.add(new OptionContractPair());
                    }
                    // Each adapter reports all old rows removed, takes the padded list, then
                    // reports all rows inserted, so each list rebuilds with the new count.
                    mOptionListAdapter.notifyItemRangeRemoved(0, mOptionListAdapter.getItemCount());
                    mOptionListAdapter.setPairs(items);
                    mOptionListAdapter.notifyItemRangeInserted(0, mOptionListAdapter.getItemCount());
                    mPutOptionListAdapter.notifyItemRangeRemoved(0, mPutOptionListAdapter.getItemCount());
                    mPutOptionListAdapter.setPairs(items);
                    mPutOptionListAdapter.notifyItemRangeInserted(0, mPutOptionListAdapter.getItemCount());
                    mStrikePriceAdapter.notifyItemRangeRemoved(0, mStrikePriceAdapter.getItemCount());
                    mStrikePriceAdapter.setPairs(items);
                    mStrikePriceAdapter.notifyItemRangeInserted(0, mStrikePriceAdapter.getItemCount());
                }
            }
        });
    }

    /**
     * Mirrors the two header scrollers: x on one becomes range - x on the other, where range is
     * the sell content width minus its view width. Example: content 1500 px, view 1000 px, range
     * 500; buy at 100 puts sell at 400. The mirrored scroll calls back with 400, which maps to 100
     * again, so the loop settles.
     */
    @Override
    public void onScrollChanged(EsObservableHorizontalScrollView scrollView,
                                int x, int y, int oldX, int oldY) {
        int screenWidth = hsv_sell.getMeasuredWidth();
        int canScrollWidth = hsv_sell.getChildAt(0).getWidth()-screenWidth;
        if (scrollView == hsv_buy) {
            hsv_sell.scrollTo(canScrollWidth-x, y);
        } else if (scrollView == hsv_sell) {
            hsv_buy.scrollTo(canScrollWidth-x, y);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * On pause, releases the target contract, unregisters the data callback and releases the
     * remembered rows.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (EsOptionListData.getInstance().getCurrentOptionSeries() != null) {
            EsDataApi.unSubQuote(EsOptionListData.getInstance().getCurrentOptionSeries().getTargetContract().getContractNo());
        }
        EsOptionListData.getInstance().unRegisterCallback();
        EsQuoteUtil.unSubShowPair(mCallFirstVisibleItem -1, mPutLastVisibleItem +1,
                EsOptionListData.getInstance().getAllOptionContract());
    }

    /**
     * Set by onHiddenChanged; onResume restores only when it is true. It starts false, so the
     * first resume does not repeat the restore that initWidget already ran.
     */
    private boolean isInForground = false;

    /**
     * When shown, restores quotes and sizes; when hidden, unregisters the callback and releases
     * the call window widened by one row on each side.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isInForground = !hidden;
        if (!hidden) {
            onRestoreFragmentStatus();
            int screenWidth = hsv_sell.getMeasuredWidth();
            int canScrollWidth = hsv_sell.getChildAt(0).getWidth()-screenWidth;
            // A range of 0 means the scrollers are not laid out yet, so the scroll is posted to
            // run after layout.
            if (canScrollWidth == 0){
                // Moving the buy scroller to its right end mirrors the sell scroller to its start.
                hsv_buy.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        int screenWidth = hsv_sell.getMeasuredWidth();
                        int canScrollWidth = hsv_sell.getChildAt(0).getWidth()-screenWidth;
                        hsv_buy.scrollTo(canScrollWidth,0);
                    }
                });
            }
        } else {
            EsOptionListData.getInstance().unRegisterCallback();
            EsQuoteUtil.unSubShowPair(mCallFirstVisibleItem -1, mCallLastVisibleItem +1,
                    EsOptionListData.getInstance().getAllOptionContract());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInForground) {
            onRestoreFragmentStatus();
        }
    }

    /**
     * Order matters: updateOptionUI subscribes the target and resets adapters, updateHeaderUI sets
     * mHeight, and RepairRecyclerView reads mHeight when its posted task runs. The first-scroll
     * flags are set here, before the delayed handlers from updateOptionUI run 50 ms later, so they
     * subscribe whole windows; the callback is registered only when the fragment is visible.
     */
    private void onRestoreFragmentStatus() {

        mQuoteTextSize = EsSPHelper.getQuoteTextSize(mContext);
        updateOptionUI();
        updateHeaderUI();

        if(!isHidden()){
            isCallFirstScroll = true ;
            isPutFirstScroll = true ;
            EsOptionListData.getInstance().registerCallback();
        }

        updateBadgeView();

        RepairRecyclerView();

    }

    /**
     * Maps the text size setting to pixels: 0 gives the largest text and row, 3 the smallest, and
     * 2 or any other value the x44 / y84 defaults. The height goes to the header row containers
     * and the text size to every header label.
     */
    private void updateHeaderUI() {

        float textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x44);
        mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y84);

        if (mQuoteTextSize == 0) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x58);
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y112);
        } else if (mQuoteTextSize == 1) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x50);
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y100);
        } else if (mQuoteTextSize == 2) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x44);
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y84);
        } else if (mQuoteTextSize == 3) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x38);
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y70);
        }

        LinearLayout.LayoutParams buyLeftLp = (LinearLayout.LayoutParams) mLlBuyLeft.getLayoutParams();
        buyLeftLp.height = mHeight;
        mLlBuyLeft.setLayoutParams(buyLeftLp);

        RelativeLayout.LayoutParams callMainLp = (RelativeLayout.LayoutParams) mLlCallMain.getLayoutParams();
        callMainLp.height = mHeight;
        mLlCallMain.setLayoutParams(callMainLp);

        mTvBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyChangePercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyPreSettlePrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyVolume.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyGamma.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyDelta.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyImpliedVolatility.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuySellAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuySellPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyBuyAmouont.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyBuyPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyOptionNewvol.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvBuyLastPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        LinearLayout.LayoutParams strikePriceLp = (LinearLayout.LayoutParams) mLlStrikePrice.getLayoutParams();
        strikePriceLp.height = mHeight;
        mLlStrikePrice.setLayoutParams(strikePriceLp);

        mTvStrikePrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mLlStrikeMain.setLayoutParams(strikePriceLp);
        tv_contract_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mLlPutMain.setLayoutParams(callMainLp);
        mTvSell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        LinearLayout.LayoutParams sellRightLp = (LinearLayout.LayoutParams) mLlSellRight.getLayoutParams();
        sellRightLp.height = mHeight;
        mLlSellRight.setLayoutParams(sellRightLp);

        mTvPutLastPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutOptionNewvol.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutBuyPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutBuyAmouont.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutSellPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutSellAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutImpliedVolatility.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutDelta.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutGamma.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutTurnover.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutPreSettlePrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutChangePercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvPutPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    }

    /**
     * Returns when no series is current. Otherwise it subscribes the target contract, reloads the
     * pairs for the series, and hands them with the target to all adapters.
     */
    private void updateOptionUI() {

        OptionSeries series = EsOptionListData.getInstance().getCurrentOptionSeries();
        if(series == null){
            return;
        }
        EsDataApi.subQuote(series.getTargetContract().getContractNo());

        EsOptionListData.getInstance().setOptionContractPairsOfSeries(series);
        EsOptionListData.getInstance().setCurrentOptionSeries(series);
        List<OptionContractPair> pairs = EsOptionListData.getInstance().getAllOptionContract();

        mOptionHeaderView.upDateInfo(series.getTargetContract());
        mOptionListAdapter.setPairs(pairs);
        mOptionListAdapter.setTargetContract(series.getTargetContract());
        mPutOptionListAdapter.setPairs(pairs);
        mPutOptionListAdapter.setTargetContract(series.getTargetContract());
        mStrikePriceAdapter.setPairs(pairs);

        // After 50 ms the lists have laid out the new pairs, so the visible windows are
        // subscribed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDealCallScroll();
                onDealPutScroll();
            }
        }, 50);

        // After 250 ms every adapter reports a full remove and reinsert, so all three columns
        // rebuild from the current pairs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOptionListAdapter.notifyItemRangeRemoved(0, mOptionListAdapter.getItemCount());
                mOptionListAdapter.notifyItemRangeInserted(0, mOptionListAdapter.getItemCount());
                mPutOptionListAdapter.notifyItemRangeRemoved(0, mPutOptionListAdapter.getItemCount());
                mPutOptionListAdapter.notifyItemRangeInserted(0, mPutOptionListAdapter.getItemCount());
                mStrikePriceAdapter.notifyItemRangeRemoved(0, mStrikePriceAdapter.getItemCount());
                mStrikePriceAdapter.notifyItemRangeInserted(0, mStrikePriceAdapter.getItemCount());
            }
        }, 250);

    }

    /**
     * Redraws the call and put lists in full; the strike column is not refreshed here.
     */
    private void notifyAdapter(){
        mOptionListAdapter.notifyDataSetChanged();
        mPutOptionListAdapter.notifyDataSetChanged();
    }


    /**
     * The message badge shows when there are unread messages, the net is off, or the version flag
     * is set. The strategy badge shows only while connected, and the message visibility is passed
     * along with it.
     */
    private void updateBadgeView() {


        int msgVisible;
        if (EsMessageData.getInstance().getUnReadMessageCount(mContext) > 0 ||
                !EsSPHelper.getIsConnectNet(mContext) ||
                EsSPHelper.getIsVersionLower(mContext)) {
            msgVisible = View.VISIBLE;

            mToolBar.setMessageBadgeView(View.VISIBLE);
        } else {
            msgVisible = View.GONE;
            mToolBar.setMessageBadgeView(View.GONE);
        }

        if (EsSPHelper.getIsConnectNet(mContext)) {


            mToolBar.updateBadgeViewStrategyNum(View.VISIBLE, msgVisible);

        } else {

            mToolBar.updateBadgeViewStrategyNum(View.GONE, msgVisible);
        }


    }

    /**
     * Action codes 25, 27, 33 and 35 refresh badges from any sender; 8000 and 0 also redraw the
     * call and put lists. Codes 20 and 8 are handled only when the sender is 3.
     */
    @Subscribe
    public void onEvent(EsEventMessage event) {

        if (event.getAction() == 25
                || event.getAction() == 27) {

            updateBadgeView();
        } else if (event.getAction() == 8000
                || event.getAction() == 0) {

            updateBadgeView();
            notifyAdapter();
            Log.d("TestOption","notifyAdapter()");
        } else if (event.getAction() == 33
                || event.getAction() == 35) {

            updateBadgeView();
        }

        if (event.getSender() != 3) {
            return;
        }

        // For action 20 the content is a contract number: the target contract refreshes the header
        // and its label, any other contract redraws its row in all three columns.
        if (event.getAction() == 20) {

            String content = event.getContent();
            OptionSeries series = EsOptionListData.getInstance().getCurrentOptionSeries();

            if (content.equals(series.getTargetContract().getContractNo())) {

                mOptionHeaderView.upDateInfo(series.getTargetContract());
                String seriesNo = series.getSeriesNo();
                String[] seriesNoSplit = seriesNo.split("\\|");
                String contractNo = seriesNoSplit[seriesNoSplit.length - 1];
                tv_contract_no.setText(contractNo);
            } else {
                int position = EsQuoteUtil.getPositionPair(content, EsOptionListData.getInstance().getAllOptionContract());
                // A negative position means no pair matched the contract, so no row is redrawn.
                if (position >= 0) {

                    updateCallItem(position);
                    updatePutItem(position);
                    updateStrikePriceItem(position);
                    Log.d("TestOption","updateItem()");
                }
            }
        } else if(event.getAction() == 8){
            // Action 8 opens the tactic order with the index kept from the tactic dialog and the
            // current series.
            EsOpTacticData.getInstance(mContext).initOpTacticSeries(mChooseIndex, EsOptionListData.getInstance().getCurrentOptionSeries());
            mContext.startActivity(new Intent(mContext, EsTacticOrderActivity.class));
        }

    }

    // 布局时忽略 IndexOutOfBoundsException
    class CustomLinearLayoutManager extends LinearLayoutManager {


        private boolean isScrollEnabled = true;

        CustomLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            // Vertical scroll is allowed only while isScrollEnabled is true and the base manager
            // allows it.
            return isScrollEnabled && super.canScrollVertically();
        }


        /**
         * An IndexOutOfBoundsException thrown while laying out rows is caught here: its stack
         * trace is printed and the layout pass ends without rethrowing.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

    }

	/**
	 * Required by the scroll listener interface; touches on the header scrollers get no extra
	 * handling.
	 */
	@Override
	public void onTouchEvent(EsObservableHorizontalScrollView scrollView, MotionEvent ev) {
		
	}
}
