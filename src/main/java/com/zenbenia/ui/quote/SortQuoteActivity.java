/*
 * Shows a list of contracts ranked by one of nine sort keys picked from a horizontal strip, and
 * keeps live quotes subscribed only for the rows on screen. qrySortQuote sends the chosen key's
 * code with a fixed set of contract numbers to EsDataApi and, while the progress bar view exists,
 * re-sends it every second until the callback's sortQuote delivers an answer for that code. That
 * answer replaces mContractList, is reversed for the falling keys, and resets the subscribed
 * window. onDealScroll then adds and drops subscriptions as rows enter and leave view, and
 * readQuote redraws single rows as prices change. onResume registers the callback and queries;
 * onPause drops subscriptions, unregisters and stops the retry.
 */
package com.zenbenia.ui.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQuoteInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.R2;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.login.EsLoginActivity;
import com.zenbenia.ui.quote.adapter.BaseListAdapter;
import com.zenbenia.ui.quote.adapter.EsSortQuoteAdapter;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortQuoteActivity extends EsBaseActivity {
    private static final String TAG = "SortQuoteActivity";
    /**
     * Delay in milliseconds before qrySortQuote repeats itself; each call cancels the pending
     * repeat before posting a new one, so only one repeat is queued, and sortQuote cancels it once
     * a matching answer arrives.
     */
    private static final int QRY_DATA_DELAY_TIME = 1000;

    private LinearLayoutManager mRecyclerLinearLayoutMgr;
    private EsQuoteInfoCallback mQuoteCall;
    /**
     * Lookup from contract number to Contract, used to turn the numbers in sort answers and quote
     * updates back into list entries.
     */
    private HashMap<String, Contract> mMainContractMap;
    private ArrayList<Contract> mContractList;
    private EsSortQuoteAdapter mQuoteListAdapter;
    /**
     * When true, the next onDealScroll subscribes the whole visible range at once instead of
     * diffing against the old range; qrySortQuote sets it so the range is rebuilt for each new
     * order.
     */
    private boolean isFirstScroll = true;
    /**
     * Bounds of the row range whose quotes are currently subscribed, or -1 before the first range
     * is recorded; onPause and sortQuote unsubscribe exactly this range.
     */
    private int mFirstVisibleItem = -1, mLastVisibleItem = -1;
    /**
     * Contract waiting for a trade while the login screen is open; onActivityResult uses it and
     * onResume clears it.
     */
    private Contract mTradeContract;
    private int mSelectedKey;
    private List<String> mSortKeyList;
    /**
     * Contract numbers captured once from the initial sort list; every query sends this same set,
     * even after onResume has emptied mContractList.
     */
    private String[] mContractNoArray;
    private Handler mHandle;
    private Runnable mRunnable;

    /**
     * Key values are positions in mSortKeyList, in the order initData adds the names, and
     * keyIndexToChar translates them to request codes.
     */
    public static final int SORT_KEY_DAILY_GAINS = 0;
    public static final int SORT_KEY_DAILY_DECLINES = 1;
    public static final int SORT_KEY_TRADING_VOLUME = 2;
    public static final int SORT_KEY_POSITIONS = 3;
    public static final int SORT_KEY_DAILY_MASUKURA = 4;
    public static final int SORT_KEY_DAILY_MASUKURA_RATIO = 5;
    public static final int SORT_KEY_DAILY_LIGHTENING = 6;
    public static final int SORT_KEY_DAILY_LIGHTENING_RATIO = 7;
    public static final int SORT_KEY_DAILY_TURNOVER = 8;

    @BindView(R2.id.chooseCommodityView)
    RecyclerView mChooseCommodityView;
    @BindView(R2.id.change_title)
    TextView mChangeTitle;
    @BindView(R2.id.last_title)
    TextView mLastTitle;
    @BindView(R2.id.sort_quote_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    protected int getContentView() {
        return R.layout.es_quote_sort_activity;
    }

    @Override
    protected void initData() {
        super.initData();

        mMainContractMap = EsQuoteListData.getInstance().getMainContract();
        mContractList = EsQuoteListData.getInstance().getSortQuote();
        int length = mContractList.size();
        mContractNoArray = new String[length];
        for (int i = 0; i < length; i++) {
            mContractNoArray[i] = mContractList.get(i).getContractNo();
        }
        mSelectedKey = SORT_KEY_DAILY_GAINS;
        mSortKeyList = new ArrayList<>();
        mSortKeyList.add(getString(R.string.es_quote_sort_key_daily_gains));
        mSortKeyList.add(getString(R.string.es_quote_sort_key_daily_declines));
        mSortKeyList.add(getString(R.string.es_quote_sort_key_trading_volume));
        mSortKeyList.add(getString(R.string.es_quote_sort_key_positions));
        mSortKeyList.add(getString(R.string.es_quote_sort_key_daliy_masukura));
        mSortKeyList.add(getString(R.string.es_quote_sort_key_daily_masukura_ratio));
        mSortKeyList.add(getString(R.string.es_quote_sort_key_daily_lightening));
        mSortKeyList.add(getString(R.string.es_quote_sort_key_daily_lightening_ratio));
        mSortKeyList.add(getString(R.string.es_quote_sort_key_turnover));
        // Sets the header for the default key before any sort answer arrives. It runs here, after
        // the key names exist, because the base class builds the views before it loads the data.
        changeTitle();

        mQuoteCall = new EsQuoteInfoCallback() {

            @Override
            protected void quoteLogin() {
                if (mContractList != null) {
                    qrySortQuote();
                }
            }

            @Override
            protected void readQuote(String contractNo) {
                // Quote updates that arrive before the list, the lookup and the adapter all exist
                // are dropped.
                if (mContractList == null || mMainContractMap == null
                        || mQuoteListAdapter == null) {
                    return;
                }

                Contract newContract = mMainContractMap.get(contractNo);
                // indexOf finds the row by Contract equality, so only the row showing this
                // contract is redrawn; a contract not in the current order gives -1 and is
                // ignored.
                int index = mContractList.indexOf(newContract);
                if (index >= 0) {
                    mQuoteListAdapter.notifyItemChanged(index);
                }
            }

            @Override
            protected void sortQuote(char sortType, List<String> contractList) {
                // Answers for a code other than the selected key's come from an earlier choice and
                // are dropped. Paired keys share a code, so either key of a pair accepts the same
                // answer.
                if (sortType != keyIndexToChar(mSelectedKey)) {
                    return;
                }

                if (mMainContractMap == null || mQuoteListAdapter == null) {
                    return;
                }

                // A matching answer arrived, so the one-second retry queued by qrySortQuote is
                // cancelled.
                mHandle.removeCallbacks(mRunnable);

                ArrayList<Contract> contracts = new ArrayList<>();
                for (String contractNo : contractList) {
                    // A number missing from the lookup adds a null row; the item click, trade and
                    // subscribe paths skip null rows.
                    Contract contract = mMainContractMap.get(contractNo);
                    contracts.add(contract);
                }
                // The old visible rows are unsubscribed while mContractList still holds the old
                // order, since the range is read by index from that list; doing it after the
                // refill would unsubscribe the new contracts instead.
                EsQuoteUtil.unSubShowContract(mFirstVisibleItem, mLastVisibleItem, mContractList);
                mContractList.clear();
                mContractList.addAll(contracts);
                if (mSelectedKey == SORT_KEY_DAILY_DECLINES
                        || mSelectedKey == SORT_KEY_DAILY_LIGHTENING
                        || mSelectedKey == SORT_KEY_DAILY_LIGHTENING_RATIO) {
                    // 跌幅，跌手，跌手比
                    Collections.reverse(mContractList);
                }
                mQuoteListAdapter.setSelected(mSelectedKey);
                mQuoteListAdapter.setListContract(mContractList);
                mRecyclerView.scrollToPosition(0);
                // isFirstScroll was set by qrySortQuote, so this subscribes the whole visible
                // range again against the new order, once the jump to the top is laid out.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onDealScroll();
                    }
                });

                // The headers change only here, when the answer arrives, not when a key is tapped,
                // so they match the list shown.
                changeTitle();
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        };

        mHandle = new Handler();
        // Retry task for qrySortQuote, queued on mHandle.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // 执行排序查询
                qrySortQuote();
            }
        };
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initQuoteRecyclerView();
        initCommodityChooseRecyclerView();
    }

    private void initToolbar() {
        EsBaseToolBar toolBar = findViewById(R.id.quote_base_toolbar);
        toolBar.setTitle(getString(R.string.es_quote_sort_title));
        toolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        toolBar.setRightIcons(new int[]{R.string.es_icon_fresh});
        toolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.toolbar_left_first) {
                    SortQuoteActivity.this.finish();
                } else if (viewId == R.id.toolbar_right_first) {
                    qrySortQuote();
                }
            }
        });
    }

    private void initQuoteRecyclerView() {
        mRecyclerLinearLayoutMgr = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mRecyclerLinearLayoutMgr);
        mRecyclerView.setHasFixedSize(true);

        mQuoteListAdapter = new EsSortQuoteAdapter(this);
        mQuoteListAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {

            @Override
            public void onClickItem(View view, int position) {
                // Guards against a tap on a row that has since gone, since onResume and sortQuote
                // can clear or refill the list.
                if (position == RecyclerView.NO_POSITION || position >= mContractList.size() ||
                    mContractList.get(position) == null) {
                    return;
                }

                EsUIApi.startEsKLineActivity(5, position);
            }

            @Override
            public void onClickDealFavorite(View view, int position) {
                Contract contract = mContractList.get(position);
                // Toggles the contract in the favorites store and redraws only this row so its
                // favorite mark updates.
                if (!EsFavoriteListData.getInstance().isFavoriteContract(contract)) {
                    EsFavoriteListData.getInstance().addFavoriteContract(contract);
                } else {
                    EsFavoriteListData.getInstance().removeFavoriteContract(contract);
                }
                mQuoteListAdapter.notifyItemChanged(position);
            }

            @Override
            public void onClickTrade(View view, int position) {
                Contract contract = mContractList.get(position);
                if (contract == null) {
                    return;
                }

                //判断登录
                if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                    // Without an account, the contract is parked and the login screen is opened
                    // with request code 104; onActivityResult continues the trade if login
                    // succeeded.
                    mTradeContract = contract;
                    Intent intent = new Intent(SortQuoteActivity.this, EsLoginActivity.class);
                    startActivityForResult(intent, 104);
                } else {
                    toTrade(contract);
                }
            }
        });
        // With the adapter attached, change animations are then switched off so the frequent
        // single-row refreshes from readQuote and initItemInfo redraw in place.
        mRecyclerView.setAdapter(mQuoteListAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step runs the window diff, so subscriptions follow the rows as they
                // move on screen.
                onDealScroll();
            }
        });
    }

    private void initCommodityChooseRecyclerView() {
        SortKeyAdapter adapter = new SortKeyAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mChooseCommodityView.setLayoutManager(manager);
        mChooseCommodityView.setHasFixedSize(true);
        mChooseCommodityView.setAdapter(adapter);
    }

    private void onDealScroll() {
        // Both positions are -1 when no row is laid out, for example right after onResume empties
        // the list, and then nothing changes.
        int firstVisibleItem = mRecyclerLinearLayoutMgr.findFirstVisibleItemPosition();
        int lastVisibleItem = mRecyclerLinearLayoutMgr.findLastVisibleItemPosition();

        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return;
        }

        // First pass after a new query: subscribe the whole range and record it as the baseline.
        if (isFirstScroll) {
            EsQuoteUtil.subShowContract(firstVisibleItem, lastVisibleItem, mContractList);
            isFirstScroll = false;
            mFirstVisibleItem = firstVisibleItem;
            mLastVisibleItem = lastVisibleItem;
        } else {
            // The old first index is kept because mFirstVisibleItem is overwritten before the
            // bottom edge is handled, and that edge must not unsubscribe rows above the old
            // window.
            int oldFirstVisibleItem = mFirstVisibleItem;
            if (mFirstVisibleItem != firstVisibleItem) {
                if (mFirstVisibleItem > firstVisibleItem) {
                    // Top edge moved up: rows from the new first up to the old first are
                    // subscribed and redrawn, capped at the new last so a long jump does not reach
                    // rows below the screen. Example: window 5..14 scrolled to 2..11 subscribes 2,
                    // 3 and 4.
                    for (int i = firstVisibleItem; i < mFirstVisibleItem && i <= lastVisibleItem
                        && i < mContractList.size(); i++) {
                        subscribeSingleShowingQuote(i);
                        initItemInfo(i);
                    }
                } else if (mFirstVisibleItem < firstVisibleItem) {
                    // Top edge moved down: rows that left the top are unsubscribed, capped at the
                    // old last so rows never subscribed are left alone. Example: 0..9 to 3..12
                    // unsubscribes 0, 1 and 2; 0..9 to 30..39 unsubscribes 0 through 9.
                    for (int i = mFirstVisibleItem; i < firstVisibleItem && i <= mLastVisibleItem
                        && i < mContractList.size(); i++) {
                        unSubscribeSingleShowingQuote(i);
                    }
                }
                mFirstVisibleItem = firstVisibleItem;
            }

            if (mLastVisibleItem != lastVisibleItem) {
                if (mLastVisibleItem < lastVisibleItem) {
                    // Bottom edge moved down: rows below the old last are subscribed, starting no
                    // higher than the new first. Example: 0..9 to 3..12 subscribes 10 to 12; 0..9
                    // to 30..39 starts at max(10, 30) = 30 and subscribes 30 through 39.
                    for (int i = Math.max(mLastVisibleItem + 1, firstVisibleItem); i <= lastVisibleItem
                        && i < mContractList.size(); i++) {
                        subscribeSingleShowingQuote(i);
                        initItemInfo(i);
                    }
                } else if (mLastVisibleItem > lastVisibleItem) {
                    // Bottom edge moved up: rows below the new last are unsubscribed, starting no
                    // lower than the old first. Example: 5..14 to 2..11 unsubscribes 12 to 14;
                    // 20..29 to 2..11 starts at max(12, 20) = 20, skipping 12 to 19, which were
                    // never subscribed.
                    for (int i = Math.max(lastVisibleItem + 1, oldFirstVisibleItem); i <= mLastVisibleItem
                        && i < mContractList.size(); i++) {
                        unSubscribeSingleShowingQuote(i);
                    }
                }
                mLastVisibleItem = lastVisibleItem;
            }

        }
    }

    private void subscribeSingleShowingQuote(int singleIndex) {
        if (singleIndex < 0 || singleIndex >= mContractList.size()) {
            return;
        }

        Contract contract = mContractList.get(singleIndex);
        if (contract == null) {
            return;
        }

        String contractNo = contract.getContractNo();
        // EsDataApi.subQuote reports success as 1; any other value is only logged, and the row
        // stays in the window either way.
        int ret = EsDataApi.subQuote(contractNo);
        if (ret != 1) {
            EsLog.d(TAG, "subscribe fail, contract = " + contractNo);
        } else {
            EsLog.d(TAG, "subscribe success, contract = " + contractNo);
        }
    }

    private void unSubscribeSingleShowingQuote(int singleIndex) {
        if (singleIndex < 0 || singleIndex >= mContractList.size()) {
            return;
        }

        Contract contract = mContractList.get(singleIndex);
        if (contract == null) {
            return;
        }

        String contractNo = contract.getContractNo();
        int ret = EsDataApi.unSubQuote(contractNo);
        if (ret != 1) {
            EsLog.d(TAG, "unSubscribe fail, contract = " + contractNo);
        } else {
            EsLog.d(TAG, "unSubscribe success, contract = " + contractNo);
        }
    }

    /**
     * Redraws one row after its subscription so it shows current data; posted rather than called
     * directly because it runs from onScrolled, during the RecyclerView's scroll pass.
     */
    private void initItemInfo(final int position) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mQuoteListAdapter.notifyItemChanged(position);
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void qrySortQuote() {
        // Marks the next scroll pass as a fresh start so the answer's order gets a full
        // subscription of the visible range.
        isFirstScroll = true;

        // Cancels any retry already queued, so repeated calls from refresh taps or key changes
        // leave one pending retry.
        mHandle.removeCallbacks(mRunnable);
        int ret = EsDataApi.qryContractSort(keyIndexToChar(mSelectedKey), mContractNoArray);
        EsLog.d(TAG, "qrySortQuote = " + ret);
        if (mProgressBar != null) {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            // The query repeats after QRY_DATA_DELAY_TIME until sortQuote cancels it or onPause
            // removes it; with no progress bar view no retry is queued.
            mHandle.postDelayed(mRunnable, QRY_DATA_DELAY_TIME);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when the login screen returns, so the parked
        // contract has already been used by this point.
        mTradeContract = null;
        if (mQuoteListAdapter != null) {
            // The old order is emptied so stale rows are not shown while the new sort answer is
            // awaited.
            mContractList.clear();
            mQuoteListAdapter.setListContract(mContractList);
        }
        if (mQuoteCall != null) {
            mQuoteCall.register();
        }
        qrySortQuote();
    }

    @Override
    protected void onPause() {
        // Drops subscriptions for the rows still on screen, then unregisters the callback and
        // stops the retry, so no updates or queries run while paused.
        EsQuoteUtil.unSubShowContract(mFirstVisibleItem, mLastVisibleItem, mContractList);
        if (mQuoteCall != null) {
            mQuoteCall.unRegister();
        }
        if (mHandle != null) {
            mHandle.removeCallbacks(mRunnable);
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request started from a trade tap, with a parked contract, continues here;
        // if the user came back without logging in, nothing happens.
        if (requestCode != 104 || mTradeContract == null) {
            return;
        }

        if (EsLoginAccountData.getInstance().getCurrentAccount() != null) {
            toTrade(mTradeContract);
        }
    }

    private void changeTitle() {
        // mSelectedKey indexes mSortKeyList directly, so the key constants must stay in the order
        // the names are added.
        String value = mSortKeyList.get(mSelectedKey);
        mChangeTitle.setText(value);

        // Gains and declines share one value-column header; every other key shows the other.
        switch (mSelectedKey) {
            case SORT_KEY_DAILY_GAINS:
            case SORT_KEY_DAILY_DECLINES:
                mLastTitle.setText(R.string.es_quote_price_change);
                break;
            default:
                mLastTitle.setText(R.string.es_quote_price_amount_increase);
        }
    }

    /**
     * Adapter for the horizontal key strip; it reads mSortKeyList and mSelectedKey from the
     * activity and colours the selected key differently.
     */
    private class SortKeyAdapter extends RecyclerView.Adapter<SortKeyAdapter.ViewHolder> {

        private Context mContext;

        SortKeyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.es_quote_item_list_quote_commodity, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mCommodityName.setText(mSortKeyList.get(position));
            // The position is stored as the view tag so the click handler knows which key was
            // tapped.
            holder.itemView.setTag(position);

            if (position == mSelectedKey) {
                holder.mCommodityName.setTextColor(
                        ContextCompat.getColor(mContext, R.color.es_btnPressColor));
            } else {
                holder.mCommodityName.setTextColor(ContextCompat.getColor(
                        mContext, R.color.es_quote_text_color_choose_commodity));
            }
        }

        @Override
        public int getItemCount() {
            return mSortKeyList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView mCommodityName;

            public ViewHolder(View itemView) {
                super(itemView);
                mCommodityName = itemView.findViewById(R.id.tv_commodity_name);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The tap changes the key and starts a query at once; headers and list follow when
                // the answer arrives, while notifyDataSetChanged moves the highlight now.
                mSelectedKey = (Integer) v.getTag();
                qrySortQuote();
                SortKeyAdapter.this.notifyDataSetChanged();
            }
        }
    }

    private void toTrade(Contract contract) {
        // Posts a message carrying the contract number on the default EventBus, then closes this
        // screen.
        EsEventMessage message = new EsEventMessage(0, 3, contract.getContractNo());
        EventBus.getDefault().post(message);
        finish();
    }

    /**
     * Maps a key index to the sort code sent to EsDataApi and matched against answers. Each
     * falling key shares a code with its rising partner, and sortQuote reverses the answer for it;
     * an index outside 0..8 gives '\0'.
     */
    private char keyIndexToChar(int index) {
        char key = '\0';
        switch (index) {
            case SORT_KEY_DAILY_GAINS:
            case SORT_KEY_DAILY_DECLINES:
                key = '6';
                break;
            case SORT_KEY_TRADING_VOLUME:
                key = '0';
                break;
            case SORT_KEY_POSITIONS:
                key = '2';
                break;
            case SORT_KEY_DAILY_MASUKURA:
            case SORT_KEY_DAILY_LIGHTENING:
                key = '3';
                break;
            case SORT_KEY_DAILY_MASUKURA_RATIO:
            case SORT_KEY_DAILY_LIGHTENING_RATIO:
                key = '4';
                break;
            case SORT_KEY_DAILY_TURNOVER:
                key = '1';
                break;
            default:
        }
        return key;
    }
}
