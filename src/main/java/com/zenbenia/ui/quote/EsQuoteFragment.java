/*
 * Shows a scrollable list of quoted contracts and keeps live quote subscriptions only for the rows
 * on screen. The presenter fills the list through configQuoteRecyclerView and
 * configCommodityChooseRecyclerView. Every scroll or layout change runs onDealScroll, which
 * compares the visible range with the stored one and subscribes or unsubscribes just the rows at
 * the edges. Pausing or hiding drops the subscriptions for the visible range and sets
 * isFirstScroll. Resuming or showing registers again and nudges the list, so the next scroll
 * callback subscribes the whole window at once. EventBus messages, header taps and toolbar taps
 * are passed to the presenter or the adapter's display flags.
 */
package com.zenbenia.ui.quote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.R2;
import com.zenbenia.ui.common.EsMvpFragment;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.quote.adapter.BaseListAdapter;
import com.zenbenia.ui.quote.adapter.EsCommodityListAdapter;
import com.zenbenia.ui.quote.adapter.EsQuoteListAdapter;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Quote list screen. Quote subscriptions are kept only for the rows currently on screen, and are
 * updated at the window edges as the list scrolls.
 */
@Route(path = "/estarUIApi/quote/quoteFragment")
public class EsQuoteFragment extends EsMvpFragment<QuotePresenterImpl>
        implements BaseListAdapter.OnItemClickListener,
        View.OnClickListener, QuoteView {
    /**
     * Main quote list. Its layout-manager positions are used as indexes into mSContractArrayList,
     * as the size bounds in onDealScroll show.
     */
    @BindView(R2.id.rv_quote_list)
            RecyclerView mRecyclerView;
    /**
     * Horizontal strip of commodity names. Tapping one jumps the quote list to that commodity's
     * first row.
     */
    @BindView(R2.id.es_rv_quote_commodity_select)   //切换品种
            RecyclerView mChooseCommodityView;
    @BindView(R2.id.es_quote_header_single_tv_newest)
    TextView mTvNewestOrOldPrice; //最新价

    @BindView(R2.id.es_quote_header_single_tv_change)
    TextView mTvChange;
    @BindView(R2.id.es_quote_header_single_tv_change_double)
    TextView mTvChangeDouble; //涨跌

    @BindView(R2.id.es_quote_header_single_tv_turnover)
    TextView mTvTurnOver; //手数

    @BindView(R2.id.es_quote_header_single_rl_up_and_down)   //涨跌点击区域
            LinearLayout mRlUpAndDown;
    @BindView(R2.id.es_quote_header_single_rl_hold_turnover) //手数_总量区域
            LinearLayout mRlTurnOver;
    @BindView(R2.id.es_quote_header_single_rl_newest) //最新价区域
            LinearLayout mRlNewest;

    @BindView(R2.id.quote_base_toolbar)    //标题栏
            EsBaseToolBar mToolBar;

    @BindView(R2.id.es_quote_header_sort_ll)
    LinearLayout mLlSort;
    @BindView(R2.id.es_quote_sort_main)
    EsIconTextView mSortMainQuote;

    @BindView(2131493716)
    LinearLayout mLlTitleDouble;

    @BindView(R2.id.es_quote_header_single_tv_contract_name)
    TextView mTvContractNameSingle;
    @BindView(R2.id.es_quote_header_single_tv_contract_name_double)
    TextView mTvContractNameDouble;
    @BindView(R2.id.es_quote_header_single_tv_last_double)
    TextView mTvLastDouble;
    @BindView(R2.id.es_quote_header_single_tv_position_double)
    TextView mTvPositionDouble;


    /**
     * These header views are looked up by hand in bindIncludeView. Several use the same resource
     * names as the ButterKnife fields above, so the toggle methods read and write the same header
     * labels.
     */
    LinearLayout ll_title_double;       //涨跌在两行
    TextView tv_turnover; //手数
    //双行行情
    TextView mTvChangDouble; //涨跌
    //单行行情
    TextView tv_change; //涨跌
    TextView tv_newest_or_old_price;    //最新价或昨结价

    LinearLayout mLlTitleSingle;    //涨跌在一行

    /**
     * While true, the next onDealScroll subscribes the whole visible window and records it,
     * instead of working out edge differences. It is set again on pause or hide, on a commodity
     * switch and in scrollToUpdateListUI.
     */
    private boolean isFirstScroll = true;
    /**
     * Bounds of the window whose rows currently hold subscriptions. They stay -1 until
     * onDealScroll first sees visible rows.
     */
    private int mFirstVisibleItem = -1;
    private int mLastVisibleItem = -1;
    /**
     * Text-size choice read from preferences in onRestoreFragmentStatus. updateHeaderUI maps 0 to
     * 3 to header dimensions.
     */
    private int mQuoteTextSize;
    private EsQuoteListAdapter mQuoteListAdapter;
    private EsCommodityListAdapter mEsCommodityListAdapter;
    private LinearLayoutManager mRecyclerLinearLayoutMgr;

    /**
     * The same instance is handed to the adapter. configQuoteRecyclerView refills it in place
     * rather than replacing it.
     */
    private ArrayList<Contract> mSContractArrayList = new ArrayList<>();//行情列表
    /**
     * Refilled in place by configCommodityChooseRecyclerView, which then only calls
     * notifyDataSetChanged.
     */
    List<String> mCommodityNameList = new ArrayList<>();

    private int mContainerID;   //Fragment所在容器的ID

    private boolean mIsShowOptionFragment;  //是否显示期权界面

    /**
     * Runs the 100 ms delayed one-pixel scroll in onRestoreFragmentStatus and
     * scrollToUpdateListUI.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.es_quote_fragment_quote;
    }

    @Override
    protected QuotePresenterImpl createPresenter() {
        return new QuotePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When the fragment has no parent container, mContainerID keeps its default of 0.
        if (container != null) {
            mContainerID = container.getId();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveFragmentState();
    }

    /**
     * stopScroll comes first, so no further onScrolled callback moves the window after the
     * unsubscribe. The layout manager's live positions are unsubscribed, not the stored ones.
     * Resetting isFirstScroll makes the next restore subscribe the full window again.
     */
    private void saveFragmentState() {
        isFirstScroll = true;
        mRecyclerView.stopScroll();
        mPresenter.unSubscribeQuoteInList(
                mRecyclerLinearLayoutMgr.findFirstVisibleItemPosition(),
                mRecyclerLinearLayoutMgr.findLastVisibleItemPosition());
        mPresenter.unRegister();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // bindIncludeView must run before any header update, because updateHeaderUI dereferences
        // the views it finds. mPresenter.initView runs last, after both adapters exist, because
        // configQuoteRecyclerView and configCommodityChooseRecyclerView dereference those
        // adapters.
        bindIncludeView(root);
        initToolbar();
        initQuoteRecyclerView();
        initCommodityChooseRecyclerView();  //初始化切换品种
        mPresenter.initView();
    }

    private void bindIncludeView(View view) {
        mLlTitleSingle = (LinearLayout) view.findViewById(R.id.es_quote_header_single_ll_title);

        ll_title_double = (LinearLayout) view.findViewById(R.id.es_quote_header_double);
        //双行行情
        mTvChangDouble = (TextView) view.findViewById(R.id.es_quote_header_single_tv_change_double);

        //单行行情
        tv_turnover = (TextView) view.findViewById(R.id.es_quote_header_single_tv_turnover);
        tv_change = (TextView) view.findViewById(R.id.es_quote_header_single_tv_change);
        tv_newest_or_old_price = (TextView) view.findViewById(R.id.es_quote_header_single_tv_newest);
    }

    //切换品种
    private void initCommodityChooseRecyclerView() {
        mEsCommodityListAdapter = new EsCommodityListAdapter();
        LinearLayoutManager esRecyclerLinearLayoutMgr = new LinearLayoutManager(mContext);
        esRecyclerLinearLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        mChooseCommodityView.setLayoutManager(esRecyclerLinearLayoutMgr);
        mChooseCommodityView.setHasFixedSize(true);
        mChooseCommodityView.setAdapter(mEsCommodityListAdapter);
        mEsCommodityListAdapter.setCommodityNameList(mCommodityNameList);
        mEsCommodityListAdapter.setOnCommodityItemClickListener(new EsCommodityListAdapter.OnCommodityItemClickListener() {
            @Override
            public void onCommodityItemClick(View view) {
                // The commodity is taken from the tapped row's text, and the presenter turns it
                // into a list index. Offset 0 puts that row at the top.
                TextView commodityNameView = (TextView) view.findViewById(R.id.tv_commodity_name);
                int index= mPresenter.getIndexOfSwitchCommodity(commodityNameView.getText().toString());
                mRecyclerLinearLayoutMgr.setSmoothScrollbarEnabled(true);
                mRecyclerLinearLayoutMgr.scrollToPositionWithOffset(index,0);
                mRecyclerLinearLayoutMgr.setStackFromEnd(false);
                // Called after the scroll request but before the resulting layout, so the old
                // stored window is unsubscribed. The onScrolled fired by the new layout then
                // subscribes the new window whole.
                initChangeData();
            }
        });
    }

    private void initToolbar() {
        mToolBar.setLeftIcons(R.string.es_icon_toolbar_plate_option_new);
        mToolBar.setRightIcons(new int[]{R.string.es_icon_toolbar_setting});
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewId) {
                // The left icon opens the left drawer, the right icon opens the right drawer and a
                // tap on the title goes to presenter.clickTitle.
                if (R.id.toolbar_left_first == viewId) {
                    mPresenter.openLeftDrawer();
                } else if (R.id.toolbar_right_first == viewId) {
                    mPresenter.openRightDrawer();
                } else if (R.id.toolbar_ll_title == viewId) {
                    mPresenter.clickTitle();
                }
            }
        });
    }

    private void initQuoteRecyclerView() {
        mRecyclerLinearLayoutMgr = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mRecyclerLinearLayoutMgr);
        // setHasFixedSize lets RecyclerView skip a full relayout when only row contents change,
        // such as frequent quote rebinds.
        mRecyclerView.setHasFixedSize(true);

        mQuoteListAdapter = new EsQuoteListAdapter(mContext);
        mQuoteListAdapter.setOnItemClickListener(this);
        mQuoteListAdapter.setListContract(mSContractArrayList);
        mRecyclerView.setAdapter(mQuoteListAdapter);

        final SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged rebinds a row in place with no cross-fade,
        // so constant price updates don't flicker. The cast relies on the default item animator
        // being a SimpleItemAnimator.
        itemAnimator.setSupportsChangeAnimations(false);



        // Only onScrolled does work. It also fires with dx = dy = 0 after a layout changes the
        // visible range, which is how the first subscription happens after data loads.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
             *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} or {@link RecyclerView#SCROLL_STATE_SETTLING}.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             * <p>
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                onDealScroll();
            }
        });
    }

    /**
     * Unsubscribes the stored window and forces a full subscribe on the next scroll. The stored
     * bounds are left as they are, because the first-scroll branch of onDealScroll overwrites
     * them.
     */
    private void initChangeData() {
        mRecyclerView.stopScroll();
        mPresenter.unSubscribeQuoteInList(mFirstVisibleItem, mLastVisibleItem);
        isFirstScroll = true;
    }

    //点击合约列表Item
    @Override
    public void onClickItem(View view, int position) {
        // NO_POSITION (-1) is reported for a row with no adapter position at click time. Such
        // clicks are ignored.
        if (position != RecyclerView.NO_POSITION) {
            mPresenter.jumpToKLine(position);
        }
    }

    //添加自选
    @Override
    public void onClickDealFavorite(View view, int position) {
        mPresenter.addFavorite(position);
    }

    //单击行情列表交易按钮
    @Override
    public void onClickTrade(View view, int position) {
        // The presenter turns the row position into a contract number, which is broadcast on the
        // default EventBus. Nothing is opened here.
        EsEventMessage message = new EsEventMessage(0, 3, mPresenter.getContractNoByIndex(position));
        EventBus.getDefault().post(message);
    }

    /**
     * Called from updateQuoteItem, which passes -1 when the contract isn't in the list.
     */
    private void updateItem(int position) {
        mQuoteListAdapter.notifyItemChanged(position);
    }

    //更新报价
    private void initItemInfo(final int position) {
        // The refresh is posted rather than called directly. onDealScroll runs inside onScrolled,
        // and RecyclerView can reject adapter change notifications made while it is scrolling or
        // computing layout.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mQuoteListAdapter.notifyItemChanged(position);
            }
        });
    }

    //列表滑动
    private void onDealScroll() {
        // Worked case: if the window moves from 5..12 to 6..13, row 5 is unsubscribed and row 13
        // is subscribed and refreshed. Every row that entered or left the window is handled.
        int firstVisibleItem = mRecyclerLinearLayoutMgr.findFirstVisibleItemPosition();
        // Both positions are NO_POSITION (-1) when the list has no laid-out rows, for example when
        // it is empty. The stored window is then left untouched.
        int lastVisibleItem = mRecyclerLinearLayoutMgr.findLastVisibleItemPosition();
        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return;
        }

        if (isFirstScroll) {
            //刚切换界面，马上执行全部移动界面订阅
            mPresenter.subscribeQuoteInList(firstVisibleItem, lastVisibleItem);
            isFirstScroll = false;
            mFirstVisibleItem = firstVisibleItem;
            mLastVisibleItem = lastVisibleItem;
            return;
        }
        //单个item订阅/取消
        int oldFirstVisibleItem = mFirstVisibleItem;
        if (mFirstVisibleItem != firstVisibleItem) {
            if (mFirstVisibleItem > firstVisibleItem) {
                // Scrolling up: rows from the new top up to the old top are subscribed, but no row
                // below the new bottom is. From 6..13 to 4..11, rows 4 and 5 are subscribed and
                // refreshed.
                for (int i = firstVisibleItem; i < mFirstVisibleItem && i <= lastVisibleItem
                        && i < mSContractArrayList.size(); i++) {
                    mPresenter.subscribeSingleShowingQuote(i);
                    initItemInfo(i);
                }

            } else if (mFirstVisibleItem < firstVisibleItem) {
                // Scrolling down: rows that left the top are unsubscribed, capped at the old
                // bottom so rows that were never subscribed are skipped. On a jump from 0..7 to
                // 20..27 this unsubscribes 0..7 only.
                for (int i = mFirstVisibleItem; i < firstVisibleItem && i <= mLastVisibleItem
                        && i < mSContractArrayList.size(); i++) {
                    mPresenter.unSubscribeSingleShowingQuote(i);
                }
            }
            mFirstVisibleItem = firstVisibleItem;
        }

        if (mLastVisibleItem != lastVisibleItem) {
            if (mLastVisibleItem < lastVisibleItem) {
                // Starting at firstVisibleItem stops a long jump from subscribing off-screen rows.
                // From 0..7 to 20..27 it starts at max(8, 20) = 20 and subscribes 20..27.
                for (int i = Math.max(mLastVisibleItem + 1, firstVisibleItem); i <= lastVisibleItem
                        && i < mSContractArrayList.size(); i++) {
                    mPresenter.subscribeSingleShowingQuote(i);
                    initItemInfo(i);
                }

            } else if (mLastVisibleItem > lastVisibleItem) {
                // From 6..13 to 4..11 this starts at max(12, 6) = 12 and unsubscribes 12 and 13.
                for (int i = Math.max(lastVisibleItem + 1, oldFirstVisibleItem); i <= mLastVisibleItem
                        && i < mSContractArrayList.size(); i++) {
                    mPresenter.unSubscribeSingleShowingQuote(i);
                }
            }
            mLastVisibleItem = lastVisibleItem;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        //点击切换涨跌和涨幅显示
        if (id == R.id.es_quote_header_single_rl_up_and_down) {
            // The header label itself holds the toggle state. Its current text decides which mode
            // comes next, and the adapter flag is set to match before all rows are rebound.
            if (mTvChange.getText().toString().equals(getString(R.string.es_quote_price_change))) {
                mTvChange.setText(R.string.es_quote_price_amount_increase);
                mQuoteListAdapter.setShowChange(false);
                mQuoteListAdapter.notifyDataSetChanged();
            } else {
                mTvChange.setText(R.string.es_quote_price_change);
                mQuoteListAdapter.setShowChange(true);
                mQuoteListAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.es_quote_header_single_rl_hold_turnover) { //点击显示存量和手数
            if (mTvTurnOver.getText().toString().equals(getString(R.string.es_quote_qty_turnover))) {
                mTvTurnOver.setText(R.string.es_quote_qty_inventory);
                mQuoteListAdapter.setShowInventory(true);
                mQuoteListAdapter.notifyDataSetChanged();
            } else {
                mTvTurnOver.setText(R.string.es_quote_qty_turnover);
                mQuoteListAdapter.setShowInventory(false);
                mQuoteListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so the handlers can touch views and
     * adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {
        int action = message.getAction();
        switch (action) {
            // 消息更新行情列表
            case 20:
                // The list is reloaded only for messages whose sender is 0.
                if (message.getSender() == 0) {
                    mPresenter.updateQuoteList();
                }
                break;

            case 21: {
                mPresenter.updateQuoteItem(message.getContent());
                break;
            }

            case 22: {
                // Re-subscribes the stored window without changing isFirstScroll or the stored
                // bounds.
                mPresenter.subscribeQuoteInList(mFirstVisibleItem, mLastVisibleItem);
                break;
            }

            //切换品种
            case 23:
                // On a commodity switch the names and rows are rebound first. initChangeData then
                // drops the stored window's subscriptions so the next scroll subscribes afresh.
                mEsCommodityListAdapter.updateCommodityName();
                mQuoteListAdapter.notifyDataSetChanged();
                initChangeData();
                mToolBar.setTitle(getString(R.string.es_main_tab_name_option));
                break;

            case 25:
            case 27:
                mPresenter.updateBadgeViewUI();
                break;

            case 0:
            case 8000:
            case 33:
            case 35:
                mPresenter.updateBadgeViewUI();
                break;
            default:
                break;
        }
    }

    private void updateQuoteItem(String contractNo) {
        // The linear lookup returns -1 for an unknown contract, and that value goes straight to
        // updateItem.
        int index = getIndexOfContract(contractNo);
        updateItem(index);
    }

    @Override
    public void refreshQuoteItemUI(int index) {
        mQuoteListAdapter.notifyItemChanged(index);
    }

    //更新消息角标和策略通知数量
    @Override
    public void updateBadgeViewUI(int messageBadgeVisibility, int strategyBadgeVisibility) {

        // mToolBar is null while the view isn't bound, so badge callbacks that arrive then are
        // dropped.
        if (null == mToolBar) {
            return;
        }

        // Any value other than VISIBLE hides the message badge with GONE, not INVISIBLE.
        if (View.VISIBLE == messageBadgeVisibility) {
            mToolBar.setMessageBadgeView(View.VISIBLE);
        } else {
            mToolBar.setMessageBadgeView(View.GONE);
        }
        // 0 is the value of View.VISIBLE, so both parameters use the View visibility convention.
        // The message visibility is passed on as well.
        if (0 == strategyBadgeVisibility) {
            mToolBar.updateBadgeViewStrategyNum(View.VISIBLE, messageBadgeVisibility);
        } else {
            mToolBar.updateBadgeViewStrategyNum(View.GONE, messageBadgeVisibility);
        }
    }

    /**
     * The first contract whose number equals contractNo wins. -1 is returned when none matches,
     * including for an empty list. Each element's getContractNo() must be non-null, because equals
     * is called on it.
     */
    public int getIndexOfContract(String contractNo) {
        for (Contract contract : mSContractArrayList) {
            if (contract.getContractNo().equals(contractNo)) {
                return mSContractArrayList.indexOf(contract);
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onHiddenChanged(false) share this restore path. With hide and show,
        // onResume is not called.
        onRestoreFragmentStatus();
        mRecyclerLinearLayoutMgr.setSmoothScrollbarEnabled(true);
    }

    private void onRestoreFragmentStatus() {
        // The text size is read before updateHeaderUI, which depends on it, and the presenter is
        // registered before the header refresh.
        mPresenter.updateQuoteList();

        mPresenter.updateBadgeViewUI();

        mQuoteTextSize = EsSPHelper.getQuoteTextSize(mContext);

        mPresenter.register();
        updateHeaderUI();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views are unbound when the fragment's view went away before this ran.
                if (mRecyclerView == null) {
                    return;
                }
                // The one-pixel scroll forces an onScrolled callback. isFirstScroll was left true
                // by saveFragmentState, so that callback subscribes the whole visible window. The
                // header is laid out again once the list has settled.
                mRecyclerView.smoothScrollBy(0, 1);
                updateHeaderUI();
            }
        }, 100);

        // With no current plate the title is set to an empty string.
        if (EsQuoteListData.getInstance().getCurrentPlate()!=null) {
            updateToolbarTitle(EsQuoteListData.getInstance().getCurrentPlate().getPlateName());
        } else {
            updateToolbarTitle("");
        }
        // The sort button is shown only when EsQuoteListData has main contracts.
        if (EsQuoteListData.getInstance().getMainContract().isEmpty()) {
            //无主力合约时隐藏排序按钮
            mSortMainQuote.setVisibility(View.GONE);
        } else {
            mSortMainQuote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps mQuoteTextSize to header text size and row height: 0 gives x50 and y120, 1 gives x44
     * and y100, while 2, 3 and any other value keep x40 and y85. The sizes are pixel dimensions,
     * so setTextSize uses COMPLEX_UNIT_PX to avoid scaling them a second time.
     */
    private void updateHeaderUI() {
        //根据字体大小设置标题栏字体大小
        float textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x40);
        int textHigh = mContext.getResources().getDimensionPixelSize(R.dimen.y85);
        //字体大小选中最大时
        if (mQuoteTextSize == 0) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x50);
            textHigh = mContext.getResources().getDimensionPixelSize(R.dimen.y120);
        } else if (mQuoteTextSize == 1) {
            //字体大小选中较大时
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x44);
            textHigh = mContext.getResources().getDimensionPixelSize(R.dimen.y100);
        } else if (mQuoteTextSize == 2) {
            //字体大小选中适中时
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x40);
            textHigh = mContext.getResources().getDimensionPixelSize(R.dimen.y85);
        } else if (mQuoteTextSize == 3) {
            //字体大小选中较小时
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x40);
            textHigh = mContext.getResources().getDimensionPixelSize(R.dimen.y85);
        }

        //显示单行的为true,双行为false
        boolean showSingle=EsSPHelper.getIsShowSingle(mContext);
        // Single mode puts the change column in one header row. Double mode uses a two-row header
        // and hides the sort bar. In both modes the adapter gets the same flag, and every row is
        // rebound to pick up the layout.
        if (showSingle) {
            //行情界面中涨跌放置一行
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLlTitleSingle.
                    getLayoutParams();
            linearParams.height=textHigh;
            mLlTitleSingle.setLayoutParams(linearParams);

            tv_turnover.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv_change.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv_newest_or_old_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTvContractNameSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); //合约名称也相应调整字号大小

            mQuoteListAdapter.setShowSingle(true);  //显示是否为单列显示
            ll_title_double.setVisibility(View.GONE);
            mLlTitleSingle.setVisibility(View.VISIBLE);

            mQuoteListAdapter.notifyDataSetChanged();
        } else {
            //行情界面中涨跌放置两行
            LinearLayout.LayoutParams linearParams =
                    (LinearLayout.LayoutParams) ll_title_double.getLayoutParams();
            linearParams.height = textHigh;

            mTvPositionDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTvChangDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTvLastDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTvContractNameDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            mQuoteListAdapter.setShowSingle(false);  //显示是否为单列显示
            ll_title_double.setVisibility(View.VISIBLE);
            mLlTitleSingle.setVisibility(View.GONE);

            mLlSort.setVisibility(View.GONE);

            mQuoteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //保证在fragment显示和隐藏的时候开始和停止订阅ui同步刷新
        if (!hidden) {
            onRestoreFragmentStatus();
        } else {
            saveFragmentState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {          //使用hide或show切换时会跳过
        super.onDestroyView();
        // Unregisters events on the shared EsQuoteListData instance when the view is torn down. As
        // the existing comment notes, a hide and show switch skips this.
        EsQuoteListData.getInstance().unRegisterEvent();
    }

    @Override
    public void updateToolbarTitle(String titleString) {
        if (null != mToolBar) {
            mToolBar.setTitle(titleString);
        }
    }

    @Override
    public void configQuoteRecyclerView(ArrayList<Contract> list) {
        // Clearing and refilling keeps the adapter's list reference valid. A full rebind follows,
        // because rows may have been added, removed or reordered.
        mSContractArrayList.clear();
        mSContractArrayList.addAll(list);
        mQuoteListAdapter.setListContract(mSContractArrayList);
        mQuoteListAdapter.notifyDataSetChanged();
    }

    @Override
    public void configCommodityChooseRecyclerView(List<String> strings) {
        mCommodityNameList.clear();
        mCommodityNameList.addAll(strings);
        mEsCommodityListAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getFragmentContext() {
        return mContext;
    }

    @Override
    public void showAddFavoriteToast(boolean result) {
        //已经添加过
        if (!result) {
            // A toast is shown only when adding fails, which the string says means the contract is
            // already a favorite.
            Toast.makeText(mContext, R.string.es_has_been_added_favorite,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void scrollToUpdateListUI() {
        // The immediate onDealScroll subscribes the current window if rows are already laid out.
        // If it returned early because no rows were visible, the delayed one-pixel scroll gives a
        // second chance, and that callback does the full subscribe instead.
        isFirstScroll=true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView!=null) {
                    mRecyclerView.smoothScrollBy(0, 1);
                }
            }
        }, 100);
        onDealScroll();
    }

    @Override
    public void updateThemeUI(boolean isDarkTheme) {
    }

    @OnClick(R2.id.es_quote_header_single_rl_up_and_down)
    public void changeProfitAndLossShow() {
        // As in onClick, the label text is the state. Showing the price-change label turns
        // setShowChange on, and the other label turns it off.
        if (tv_change.getText().toString().equals(getString(R.string.es_quote_price_change))) {
            tv_change.setText(R.string.es_quote_price_amount_increase);
            mQuoteListAdapter.setShowChange(false);
            mQuoteListAdapter.notifyDataSetChanged();
        } else {
            tv_change.setText(R.string.es_quote_price_change);
            mQuoteListAdapter.setShowChange(true);
            mQuoteListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.es_quote_header_single_rl_hold_turnover)
    public void changeTurnOver() {
        // Switching the label to inventory turns setShowInventory on, and switching back to
        // turnover turns it off. All rows are then rebound.
        if (tv_turnover.getText().toString().equals(getString(R.string.es_quote_qty_turnover))) {
            tv_turnover.setText(R.string.es_quote_qty_inventory);
            mQuoteListAdapter.setShowInventory(true);
            mQuoteListAdapter.notifyDataSetChanged();
        } else {
            tv_turnover.setText(R.string.es_quote_qty_turnover);
            mQuoteListAdapter.setShowInventory(false);
            mQuoteListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.es_quote_sort_main)
    public void turnToSort(){
        // Opens the sort screen. The sort button is hidden when there are no main contracts.
        startActivity(new Intent(getContext(),SortQuoteActivity.class));
    }
}
