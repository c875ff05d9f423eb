/*
 * Shows the user's favourite contracts as a list tab with a toolbar, a column header and a
 * three-way sort by percent change. mContractArrayList is filled from the EsFavoriteListData store
 * and is rebuilt from it by sortListByOrder on each resume, removal, import or sort change, and
 * the resulting order is written back to the store. Quote subscriptions for the whole list are
 * opened in onResume or when the fragment is shown, and closed in onPause or when it is hidden,
 * with the store registered and unregistered alongside. Event bus messages refresh toolbar badges,
 * resort the list, move one contract's row to its sorted place, or add a contract picked in
 * search.
 */
package com.zenbenia.ui.quote.favorite;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.BaseView;
import com.zenbenia.ui.R;
import com.zenbenia.ui.R2;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsBaseFragment;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsMessageData;
import com.zenbenia.ui.popupwindow.CustomPopupWindow;
import com.zenbenia.ui.quote.SortType;
import com.zenbenia.ui.quote.adapter.BaseListAdapter;
import com.zenbenia.ui.quote.adapter.EsFavoriteListAdapter;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

/**
 * 首页收藏页
 */

@Route(path = "/estarUIApi/quote/favoriteFragment")
public class EsFavoriteFragment extends EsBaseFragment implements BaseView {
    /**
     * Passed to the search page as its source and matched against the event data in onEvent, so
     * only contracts picked from a search opened by this tab's toolbar popup are added here.
     */
    private static final String KEY_SEARCH_SOURCE = "EsFavoriteFragment";
    @BindView(R2.id.favorite_base_toolbar)
    EsBaseToolBar mToolBar;
    @BindView(R2.id.rv_favorite_list)
    RecyclerView mFavoriteListView;
    @BindView(R2.id.layout_add_contract)
    RelativeLayout mAddFavoriteLayout;
    @BindView(R2.id.layout_favorite_contract)
    LinearLayout mFavoriteLayout;
    @BindView(R2.id.es_quote_fragment_favorite_tv_add_favorite)
    TextView mTvAddFavorite;
    @BindView(R2.id.es_quote_header_double)
    LinearLayout ll_title_double;
    @BindView(R2.id.es_quote_header_single_ll_title)
    LinearLayout ll_title_single;
    @BindView(R2.id.es_quote_header_single_tv_change_double)
    TextView mTvChangDouble;
    @BindView(R2.id.es_quote_header_single_tv_position_double)
    TextView mTvPositionDouble;
    @BindView(R2.id.es_quote_header_single_tv_contract_name_double)
    TextView mTvContractNameDouble;
    @BindView(R2.id.es_quote_header_single_tv_last_double)
    TextView mTvLastDouble;
    @BindView(R2.id.es_quote_header_single_tv_contract_name)
    TextView mTvContractNameSingle;
    @BindView(R2.id.es_quote_header_single_tv_turnover)
    TextView tv_turnover;
    @BindView(R2.id.es_quote_header_single_tv_change)
    TextView tv_change;
    @BindView(R2.id.es_quote_header_single_rl_hold_turnover)
    LinearLayout rl_turnover;
    @BindView(R2.id.es_quote_header_single_rl_newest)
    LinearLayout rl_newest;
    @BindView(R2.id.es_quote_header_single_rl_up_and_down)
    LinearLayout rl_up_and_down;
    @BindView(R2.id.es_quote_header_single_tv_newest)
    TextView tv_newest_or_old_price;
    @BindView(R2.id.es_quote_view_header_etv_sort_top)
    EsIconTextView itv_sort_top;
    @BindView(R2.id.es_quote_view_header_etv_sort_down)
    EsIconTextView itv_sort_down;
    @BindView(R2.id.es_quote_header_sort_ll)
    LinearLayout mLlSort;
    private EsFavoriteListAdapter mFavoriteListAdapter;

    private LinearLayoutManager mListLinearLayoutManager;

    private boolean isFirstScroll = true;// 第一次滚动标志，避免重复订阅
    private int mFirstVisibleItem = 0; //展示的第一条合约
    private int mLastVisibleItem = 0; //展示最后一条合约
    /**
     * Rows shown by the adapter, refilled in place with clear and addAll from the favourites
     * store; positions passed to the adapter's click callbacks index into this list.
     */
    private ArrayList<Contract> mContractArrayList = new ArrayList<>();
    /**
     * Saved quote text size preference, read on each restore; updateHeaderUI maps 0 to 3 to header
     * text sizes and heights.
     */
    private int mQuoteTextSize;

    /**
     * Runs the delayed header refresh posted by onRestoreFragmentStatus.
     */
    private Handler mHandler = new Handler();
    /**
     * Current sort mode: sort() cycles it, and every re-sort and row move reads it.
     */
    private SortType mSortType = SortType.DEFAULT;

    @Override
    protected int getLayoutId() {
        return R.layout.es_quote_fragment_favorite;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs before the base class builds the view, so the list already holds the
        // stored favourites when the adapter is created.
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        // The store is initialised with the context before its list is read.
        EsFavoriteListData.getInstance().init(getContext());
        mContractArrayList.clear();
        mContractArrayList.addAll(EsFavoriteListData.getInstance().getFavoriteContractArrayList());
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initWidget(View rootView) {
        // The toolbar and visibility are set before the adapter exists; sortListByOrder and
        // updateHeaderUI use mFavoriteListAdapter, so they need initRecyclerView to have run
        // first.
        super.initWidget(rootView);
        initToolbar();
        showListOrButton();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mListLinearLayoutManager = new LinearLayoutManager(mContext);
        mFavoriteListAdapter = new EsFavoriteListAdapter(mContext);
        // The adapter is handed the same list that sortListByOrder later refills and passes to it
        // again.
        mFavoriteListAdapter.setListContract(mContractArrayList);
        mFavoriteListAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(View view, int position) {
                // Guards against NO_POSITION (-1) and stale positions past the end of the list
                // before the contract is read.
                if (position != RecyclerView.NO_POSITION && position < mContractArrayList.size()) {
                    Contract contract = mContractArrayList.get(position);
                    if (contract != null) {
                        EsUIApi.startEsKLineActivity(2, position);
                    }
                }

            }

            @Override
            public void onClickDealFavorite(View view, final int position) {
                // The contract is read at the position and removed from the store before the local
                // remove, which shifts every later index down by one.
                EsFavoriteListData.getInstance().removeFavoriteContract(mContractArrayList.get(position));
                mContractArrayList.remove(position);
                // sortListByOrder reloads the list from the store, so the removed contract stays
                // gone and the current sort order is applied again.
                sortListByOrder(mSortType);
                showListOrButton();
            }

            @Override
            public void onClickTrade(View view, int position) {
                // The event's content is the contract number of the tapped row.
                EsEventMessage esEventMessage = new EsEventMessage(1, 3, mContractArrayList.get(position).getContractNo());
                EventBus.getDefault().post(esEventMessage);
            }
        });
        mFavoriteListView.setLayoutManager(mListLinearLayoutManager);
        mFavoriteListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }

        });

        //关闭闪烁 更新局部item会闪烁
        mFavoriteListView.setAdapter(mFavoriteListAdapter);
        ((SimpleItemAnimator) mFavoriteListView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    private void initToolbar() {
        mToolBar.setTitle(getString(R.string.es_fragment_favorite_title));
        mToolBar.setLeftIcons(R.string.es_icon_toolbar_edit);
        mToolBar.setRightIcons(new int[]{R.string.es_icon_toolbar_setting, R.string.es_icon_import_favorite_contract});
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int id) {
                // The ids tell apart the edit icon on the left from the two right icons set in the
                // array above, in that order.
                if (id == R.id.toolbar_left_first) {
                    //编辑页面
                    EsUIApi.startFavoriteEditActivity();
                } else if (id == R.id.toolbar_right_first) {
                    //跳到设置页面
                    EsEventMessage message = new EsEventMessage(1, 2);
                    EventBus.getDefault().post(message);
                } else if (id == R.id.toolbar_right_second) {
                    new CustomPopupWindow(getActivity(), new CustomPopupWindow.onItemClick() {
                        @Override
                        public void onClickSearchAdd() {
                            EsUIApi.startSearchActivity(KEY_SEARCH_SOURCE);
                        }

                        @Override
                        public void onClickPositionImport() {
                            // Importing positions needs a logged-in account; without one, the
                            // login page opens instead.
                            if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                                EsUIApi.startLoginActivity();
                            } else {
                                // Unsubscribing first uses the old list contents, so quotes for
                                // contracts that leave the list are closed before the list is
                                // replaced and the new set is subscribed.
                                unSubscribeFavoriteContracts();
                                EsFavoriteListData.getInstance().updateFavoriteEsContract();
                                mContractArrayList.clear();
                                mContractArrayList.addAll(EsFavoriteListData.getInstance().getFavoriteContractArrayList());
                                subscribeFavoriteContracts();
                                sortListByOrder(mSortType);
                                showListOrButton();
                                Toast.makeText(mContext, mContext.getString(R.string.es_position_contract_has_been_added_favorite), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).showAtDropDownLeft(mToolBar.findViewById(R.id.toolbar_right_second));
                }
            }
        });

    }

    private void showListOrButton() {
        // Visibility follows the store's emptiness, not the local list: the list layout shows when
        // any favourite exists, the add button otherwise.
        if (!EsFavoriteListData.getInstance().isFavoriteEmpty()) {
            mFavoriteLayout.setVisibility(View.VISIBLE);
            mAddFavoriteLayout.setVisibility(View.GONE);
        } else {
            mFavoriteLayout.setVisibility(View.GONE);
            mAddFavoriteLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.es_quote_header_single_rl_up_and_down)
    public void changeProfitAndLossShow() {
        // The header label doubles as the toggle state: when it shows the price change text it
        // switches to the amount increase text and the adapter hides change, and the reverse.
        if (tv_change.getText().toString().equals(getString(R.string.es_quote_price_change))) {
            tv_change.setText(R.string.es_quote_price_amount_increase);
            mFavoriteListAdapter.setShowChange(false);
            mFavoriteListAdapter.notifyDataSetChanged();
        } else {
            tv_change.setText(R.string.es_quote_price_change);
            mFavoriteListAdapter.setShowChange(true);
            mFavoriteListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.es_quote_header_single_rl_hold_turnover)
    public void changeTurnOver() {
        // Same label-as-state toggle: the turnover label switches to inventory and the adapter
        // shows inventory, and back again.
        if (tv_turnover.getText().toString().equals(getString(R.string.es_quote_qty_turnover))) {
            tv_turnover.setText(R.string.es_quote_qty_inventory);
            mFavoriteListAdapter.setShowInventory(true);
            mFavoriteListAdapter.notifyDataSetChanged();
        } else {
            tv_turnover.setText(R.string.es_quote_qty_turnover);
            mFavoriteListAdapter.setShowInventory(false);
            mFavoriteListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.es_quote_fragment_favorite_tv_add_favorite)
    public void setAddFavorite() {
        EsUIApi.startSearchActivity();
    }

    /**
     * 在这里订阅合约数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restore comes first: it reloads and sorts the list, and the subscription then covers
        // that list.
        onRestoreFragmentStatus();
        subscribeFavoriteContracts();
    }

    private void subscribeFavoriteContracts() {
        // Covers every row from 0 to size - 1, not only the visible rows; an empty list gives an
        // end index of -1.
        EsQuoteUtil.subShowContract(0, mContractArrayList.size() - 1, mContractArrayList);
    }

    private void unSubscribeFavoriteContracts() {
        // Must run while the list still holds the contracts that were subscribed, since it
        // unsubscribes by index over the same range.
        EsQuoteUtil.unSubShowContract(0, mContractArrayList.size() - 1, mContractArrayList);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the store before the whole list's quotes are unsubscribed.
        saveFragmentState();
        unSubscribeFavoriteContracts();
    }

    private void saveFragmentState() {
        isFirstScroll = true;
        // Paired with the register call in onRestoreFragmentStatus; pause and hide both reach it.
        EsFavoriteListData.getInstance().unRegister();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 当前显示状态变化回调
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab does the same work as onResume, and hiding it does the same as onPause.
        if (!hidden) {
            onRestoreFragmentStatus();
            subscribeFavoriteContracts();
        } else {
            saveFragmentState();
            unSubscribeFavoriteContracts();
        }
    }

    /**
     * fragment状态恢复,刷新界面数据
     */
    private void onRestoreFragmentStatus() {
        // Registers the store, paired with unRegister in saveFragmentState.
        EsFavoriteListData.getInstance().register();
        // Reloads the list from the store, so favourites added or edited elsewhere while the tab
        // was away appear in the current sort order.
        sortListByOrder(mSortType);
        updateBadgeView();
        // Read here so the delayed header update below uses the current preference.
        mQuoteTextSize = EsSPHelper.getQuoteTextSize(mContext);
        // The header resize and the one-pixel scroll run 100 ms later on mHandler, not at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views are unbound when the fragment's view went away before this ran.
                if (mFavoriteListView == null) {
                    return;
                }
                mFavoriteListView.scrollBy(0, 1);
                updateHeaderUI();
            }
        }, 100);
        // Visibility is set again here because the store may have gained or lost favourites while
        // the tab was away.
        showListOrButton();
    }

    /**
     * 取消订阅合约（仅取消可见区域合约）
     */
    private void cancelSubscribe() {
        EsQuoteUtil.unSubShowContract(mListLinearLayoutManager.findFirstVisibleItemPosition(),
                mListLinearLayoutManager.findLastVisibleItemPosition(), mContractArrayList);
    }

    private void updateHeaderUI() {
        // These defaults apply to any value outside 0 to 3 and equal the sizes for 2 and 3; 0
        // gives the largest text and row height, 1 the middle ones.
        float textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x40);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.y85);
        if (mQuoteTextSize == 0) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x50);
            height = mContext.getResources().getDimensionPixelSize(R.dimen.y120);
        } else if (mQuoteTextSize == 1) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x44);
            height = mContext.getResources().getDimensionPixelSize(R.dimen.y100);
        } else if (mQuoteTextSize == 2) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x40);
            height = mContext.getResources().getDimensionPixelSize(R.dimen.y85);
        } else if (mQuoteTextSize == 3) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x40);
            height = mContext.getResources().getDimensionPixelSize(R.dimen.y85);
        }
        // A false single-row preference means the double-row header is shown and the sort row is
        // made visible.
        if (!EsSPHelper.getIsShowSingle(mContext)) {//双行

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_title_double.getLayoutParams();
            layoutParams.height = height;
            mTvPositionDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTvChangDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTvLastDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTvContractNameDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // The adapter is told the row mode before the full redraw, so every item rebinds in
            // that mode.
            mFavoriteListAdapter.setShowSingle(false);
            mLlSort.setVisibility(View.VISIBLE);
            ll_title_double.setVisibility(View.VISIBLE);
            ll_title_single.setVisibility(View.GONE);
            mFavoriteListAdapter.notifyDataSetChanged();
        } else {//单行
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_title_single.getLayoutParams();
            // Only the height is changed; the single-row layout params are set back on the view
            // below.
            layoutParams.height = height;
            ll_title_single.setLayoutParams(layoutParams);

            tv_turnover.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv_change.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv_newest_or_old_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTvContractNameSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // The single-row branch hides the double header and redraws the list the same way.
            mFavoriteListAdapter.setShowSingle(true);
            ll_title_double.setVisibility(View.GONE);
            ll_title_single.setVisibility(View.VISIBLE);
            mFavoriteListAdapter.notifyDataSetChanged();
        }
    }

    private void onDealScroll() {
        int firstVisibleItem = mListLinearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mListLinearLayoutManager.findLastVisibleItemPosition();
        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return;
        }
        ArrayList<Contract> contractArrayList = mContractArrayList;

        if (isFirstScroll) {
            EsQuoteUtil.subShowContract(firstVisibleItem, lastVisibleItem, contractArrayList);
            isFirstScroll = false;
            mFirstVisibleItem = firstVisibleItem;
            mLastVisibleItem = lastVisibleItem;
        }

        int oldFirstVisibleItem = mFirstVisibleItem;
        if (mFirstVisibleItem != firstVisibleItem) { //第一个位置改变

            if (mFirstVisibleItem > firstVisibleItem) { //向上滚动
                //订阅当前合约
                for (int i = firstVisibleItem; i < mFirstVisibleItem && i <= lastVisibleItem && i < contractArrayList.size(); i++) {
                    EsDataApi.subQuote(contractArrayList.get(i).getContractNo());
                    initItemInfo(i);
                }
            } else if (mFirstVisibleItem < firstVisibleItem) { //向下滚动
                for (int i = mFirstVisibleItem; i < firstVisibleItem && i <= mLastVisibleItem && i < contractArrayList.size(); i++) {
                    EsDataApi.unSubQuote(contractArrayList.get(i).getContractNo());
                }
            }

            mFirstVisibleItem = firstVisibleItem;
        }

        if (mLastVisibleItem != lastVisibleItem) {
            if (mLastVisibleItem < lastVisibleItem) {
                //向下滚动
                //订阅当前合约
                for (int i = Math.max(mLastVisibleItem + 1, firstVisibleItem); i <= lastVisibleItem && i < contractArrayList.size(); i++) {
                    EsDataApi.subQuote(contractArrayList.get(i).getContractNo());
                    initItemInfo(i);
                }
            } else if (mLastVisibleItem > lastVisibleItem) {
                for (int i = Math.max(lastVisibleItem + 1, oldFirstVisibleItem); i <= mLastVisibleItem && i < contractArrayList.size(); i++) {
                    EsDataApi.unSubQuote(contractArrayList.get(i).getContractNo());
                }
            }

            mLastVisibleItem = lastVisibleItem;
        }
    }

    private void initItemInfo(final int position) {
        mFavoriteListView.post(new Runnable() {
            @Override
            public void run() {
                //通知该处UI更新
                mFavoriteListAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 更新消息 策略数量 红点
     */
    private void updateBadgeView() {
        // Both badges start hidden and are turned on only by the checks below.
        int messageBadge = View.GONE;
        int strategyBadge = View.GONE;

        //消息红点
        int count = EsMessageData.getInstance().getUnReadMessageCount(mContext);
        // The message badge shows for any unread message, when the network flag is off, or when
        // the version-lower flag is set; for example, 0 unread with no network still shows it.
        if (count > 0 || !EsSPHelper.getIsConnectNet(mContext) || EsSPHelper.getIsVersionLower(mContext)) {
            messageBadge = View.VISIBLE;
        }
        //策略红点
        if (EsSPHelper.getIsConnectNet(mContext)) {
            strategyBadge = View.VISIBLE;
        } else {
            strategyBadge = View.GONE;
        }
        mToolBar.setMessageBadgeView(messageBadge);
        // The message badge's visibility is also passed here along with the strategy badge.
        mToolBar.updateBadgeViewStrategyNum(strategyBadge, messageBadge);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage eventMessage) {
        // Actions not listed are ignored.
        switch (eventMessage.getAction()) {
            case 25:
            case 27:
            case 0:
            case 8000:
            case 35:
                updateBadgeView();
                break;

            case 20:
                // Only a message from sender 0 re-sorts the list.
                if (eventMessage.getSender() == 0) {
                    sortListByOrder(mSortType);
                }
                break;
            case 21:
                // The content is a contract number; only that contract's row is redrawn or moved,
                // and the rest of the list keeps its order.
                sortListByOrderAfterUpdate(eventMessage.getContent());
                break;
            case 33:
                updateBadgeView();
                break;
            case 10:
                // A contract picked on the search page that this tab's "+" opened joins the
                // favourites; the list shows it when the tab resumes.
                if (eventMessage.getSender() == 6 && KEY_SEARCH_SOURCE.equals(eventMessage.getData())) {
                    EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(eventMessage.getContent()));
                }
                break;
        }
    }

    /**
     * Keys and the key-to-contract map from the last non-default sort. After sorting, difList
     * order is the displayed order. They are reused by sortListByOrderAfterUpdate to move a single
     * row.
     */
    List<Double> difList = new ArrayList<>();
    /**
     * Each key in difMatchMap is also in difList and maps to one contract. Both are left as they
     * were while the sort is DEFAULT.
     */
    Map<Double, Contract> difMatchMap = new HashMap<>();

    /**
     * 更新后排序（对list和对应key更新）
     */
    private void sortListByOrderAfterUpdate(String contractNo) {
        Contract contract;
        QuoteBetData quoteBetData = new QuoteBetData();
        Iterator iterator = mContractArrayList.iterator();

        // Finds the contract by number in the shown list; if none matches, the loop ends with no
        // change.
        while (iterator.hasNext()) {
            contract = (Contract) iterator.next();
            if (contract.getContractNo().equals(contractNo)) {
                // In default order rows never move, so only the changed row is redrawn.
                if (mSortType == SortType.DEFAULT) {
                    mFavoriteListAdapter.notifyItemChanged(mContractArrayList.indexOf(contract));
                    break;
                }
                double key;
                quoteBetData.setContractData(contract);

                double preSettlePrice = quoteBetData.getPreSettlePrice();
                double price = quoteBetData.getLastPrice();

                // A settle price of 0 makes this infinity or NaN; the check below forces 0 for
                // that and for a last price of 0, so last 0 against settle 100 gives 0, not -100.
                double changePercent = (price - preSettlePrice) * 100 / preSettlePrice;
                if (price == 0 || preSettlePrice == 0) {
                    changePercent = 0d;
                }
                // Built with the same formula as in sortListByOrder, so the new key compares
                // consistently with the keys already stored.
                key = changePercent + contract.getContractName().hashCode() * (Math.pow(10, -31));

                // The old key cannot be recomputed after the price changed, so it is found by
                // matching contract number among the map's entries.
                for (double oldKey : difMatchMap.keySet()) {
                    if (contractNo.equals(difMatchMap.get(oldKey).getContractNo())) {
                        // The row's index is taken before the move, so the adapter can be told
                        // where the row came from.
                        int oldIndex = mContractArrayList.indexOf(contract);
                        // difList holds Double, so this boxes oldKey and removes it by value, not
                        // by index.
                        difList.remove(oldKey);
                        difMatchMap.remove(oldKey);
                        // The old key is removed before this check, so the contract may take its
                        // own former key value again.
                        while (difMatchMap.containsKey(key)) {
                            key = Math.nextUp(key);
                        }
                        // POSITIONSEQ keeps keys ascending, smallest change first; the other
                        // branch reverses them for REVERSEDORDER, largest first.
                        if (mSortType == SortType.POSITIONSEQ) {
                            difList.add(key);
                            difMatchMap.put(key, contract);
                            Collections.sort(difList);
                            int index = moveToSortedPlace(contract, key);
                            // If the row stays at its index it is redrawn in place; otherwise the
                            // adapter is told the row moved from oldIndex to index.
                            if(oldIndex == index){
                                mFavoriteListAdapter.notifyItemChanged(oldIndex);
                            } else {
                                mFavoriteListAdapter.notifyItemMoved(oldIndex,index);
                            }
                            // Returning right after removing from difMatchMap and moving the row is
                            // required: continuing to iterate its keySet or the list would throw
                            // ConcurrentModificationException.
                            return;
                        } else {
                            difList.add(key);
                            difMatchMap.put(key, contract);
                            Collections.sort(difList);
                            Collections.reverse(difList);
                            int index = moveToSortedPlace(contract, key);
                            if(oldIndex == index){
                                mFavoriteListAdapter.notifyItemChanged(oldIndex);
                            } else {
                                mFavoriteListAdapter.notifyItemMoved(oldIndex,index);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the contract in the shown list to the place of its key in difList, with arbitrage
     * contracts behind all others as sortListByOrder places them, and returns that place.
     */
    private int moveToSortedPlace(Contract contract, double key) {
        // Position of the contract's key in the newly sorted difList.
        int keyIndex = difList.indexOf(key);
        int index = 0;
        for (int i = 0; i < difList.size(); i++) {
            boolean isArbitrage = difMatchMap.get(difList.get(i)).isArbitrageContract();
            // A key with the same arbitrage flag counts when it sorts before the contract; a key
            // with the other flag counts only when the contract is arbitrage. Example: difList
            // order A, B(arb), C, D(arb); for D, A, B and C count, giving 3; for C, only A counts,
            // giving 1, which matches the shown order A, C, B, D.
            if (isArbitrage == contract.isArbitrageContract() ? i < keyIndex : contract.isArbitrageContract()) {
                index++;
            }
        }
        // The index is counted over all keys, with the contract itself left out, so removing it
        // first and inserting at index puts it in place.
        mContractArrayList.remove(contract);
        mContractArrayList.add(index, contract);
        // The new order is written back to the store, as sortListByOrder does.
        EsFavoriteListData.getInstance().setSortedFavoriteContractList(mContractArrayList);
        return index;
    }

    /**
     * Returns the index of the first contract whose number matches, or -1 if none does.
     */
    public int getIndexOfContract(String contractNo) {
        Contract contract;
        Iterator iterator = mContractArrayList.iterator();
        while (iterator.hasNext()) {
            contract = (Contract) iterator.next();
            if (contract.getContractNo().equals(contractNo)) {
                return mContractArrayList.indexOf(contract);
            }
        }
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R2.id.es_quote_header_single_tv_change_double, R2.id.es_quote_header_sort_ll})
    public void sort() {
        // Taps cycle DEFAULT, then REVERSEDORDER with the down arrow highlighted, then POSITIONSEQ
        // with the up arrow highlighted, then back to DEFAULT with neither arrow highlighted.
        if (mSortType == SortType.DEFAULT) {
            mSortType = SortType.REVERSEDORDER;
            itv_sort_top.setTextColor(SkinCompatResources.getColor(mContext, R.color.es_trade_position_list_sort_unchecked));
            itv_sort_down.setTextColor(SkinCompatResources.getColor(mContext, R.color.es_trade_position_list_sort_checked));
        } else if (mSortType == SortType.REVERSEDORDER) {
            mSortType = SortType.POSITIONSEQ;
            itv_sort_top.setTextColor(SkinCompatResources.getColor(mContext, R.color.es_trade_position_list_sort_checked));
            itv_sort_down.setTextColor(SkinCompatResources.getColor(mContext, R.color.es_trade_position_list_sort_unchecked));
        } else if (mSortType == SortType.POSITIONSEQ) {
            mSortType = SortType.DEFAULT;
            itv_sort_top.setTextColor(SkinCompatResources.getColor(mContext, R.color.es_trade_position_list_sort_unchecked));
            itv_sort_down.setTextColor(SkinCompatResources.getColor(mContext, R.color.es_trade_position_list_sort_unchecked));
        }
        sortListByOrder(mSortType);
    }

    private void sortListByOrder(SortType sortType) {
        // Always rebuilds from the store's list, so DEFAULT shows the store's order and any
        // changes made only to the local list are replaced.
        mContractArrayList.clear();
        mContractArrayList.addAll(EsFavoriteListData.getInstance().getFavoriteContractArrayList());
        // Keys and the map are rebuilt only for the two change sorts; in DEFAULT they keep the
        // values from the last such sort.
        if (sortType != SortType.DEFAULT) {
            List<Contract> arbitrageList = new ArrayList<>();
            difList.clear();
            difMatchMap.clear();
            QuoteBetData quoteBetData = new QuoteBetData();
            for (Contract contract: mContractArrayList
                    ) {
                quoteBetData.setContractData(contract);

                double preSettlePrice = quoteBetData.getPreSettlePrice();
                double price = quoteBetData.getLastPrice();

                double changePercent = (price - preSettlePrice) * 100 / preSettlePrice;

                if (price == 0 || preSettlePrice == 0) {
                    changePercent = 0d;
                }
                // Key is the percent change against the previous settle price plus the name's hash
                // scaled by 1e-31. The hash term is at most about 2.1e-22 in size, so it can never
                // reorder two contracts whose changes differ. Example: last 105, settle 100 gives
                // (105 - 100) * 100 / 100 = 5.0. Beside a non-zero change the hash term is lost to
                // rounding, so a key already taken moves up to the next double.
                double key = changePercent + contract.getContractName().hashCode() * (Math.pow(10, -31));
                while (difMatchMap.containsKey(key)) {
                    key = Math.nextUp(key);
                }
                difList.add(key);
                difMatchMap.put(key, contract);
            }
            // The direction comes from mSortType; every caller here passes mSortType as sortType,
            // so the two agree.
            if (mSortType == SortType.POSITIONSEQ) {
                Collections.sort(difList);
            } else {
                Collections.sort(difList);
                Collections.reverse(difList);
            }

            mContractArrayList.clear();
            arbitrageList.clear();

            // Walks the keys in sorted order and moves arbitrage contracts behind all other
            // contracts, keeping their relative order.
            for (int i = 0; i < difList.size(); i++) {
                if(difMatchMap.get(difList.get(i)).isArbitrageContract()){
                    arbitrageList.add(difMatchMap.get(difList.get(i)));
                } else {
                    mContractArrayList.add(difMatchMap.get(difList.get(i)));
                }
            }
            // Arbitrage contracts are added after all the others, in their sorted order.
            mContractArrayList.addAll(arbitrageList);
        }
        // The adapter gets the rebuilt list and redraws every row, and the displayed order is then
        // saved to the store.
        mFavoriteListAdapter.setListContract(mContractArrayList);
        mFavoriteListAdapter.notifyDataSetChanged();
        EsFavoriteListData.getInstance().setSortedFavoriteContractList(mContractArrayList);
    }

}
