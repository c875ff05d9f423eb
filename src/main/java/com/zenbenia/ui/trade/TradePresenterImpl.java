/*
 * Connects a trading screen's view to trade data. Callbacks from an EsTradeInfoCallback become
 * refreshes of the position, par-order, order and match lists, while the model keeps a selected
 * board contract whose quote panel, three-key prices, default lots and name field are pushed to
 * the view. Bursts of position, profit, match and order events are coalesced on a main-looper
 * Handler: at most one Runnable per kind is pending, it is posted delayTime later, and it reads
 * the newest event data when it runs. mCurrentTabIndex limits event-driven refreshes to the shown
 * tab (0 positions, 1 par orders, 2 orders), and sort-state fields keep each list's order across
 * refreshes. register() hooks up the callback and the board listener, and unRegister() undoes the
 * callback and drops pending refreshes.
 */
package com.zenbenia.ui.trade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsTradeInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.ui.BasePresenter;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsMessageData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.quote.SortType;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.github.promeg.pinyinhelper.Pinyin;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each refresh re-reads positions, orders or matches from EsDataApi for the given account and
 * keeps only the last built lists (mResult, mParorderResult, mOrderResult).
 */
public class TradePresenterImpl extends BasePresenter<TradeCombination.View>
        implements TradeCombination.Presenter {
    /**
     * Used for shared-preference lookups through EsSPHelper, string resources and quantity
     * formatting.
     */
    private Context mContext;
    /**
     * Source of the board contract, board data, login accounts and favorites. It is created once
     * in the constructor and never replaced.
     */
    private TradeCombination.Mode mModel;
    /**
     * Passed to EsUIApi.startSearchActivity as the search source key.
     */
    private static final String KEY_SEARCH_SOURCE = "EsTradeFragment";
    /**
     * Bound to the main looper, so every coalescing Runnable runs on the UI thread and may touch
     * mView directly. unRegister() clears every callback and message on it at once.
     */
    private Handler mOrderHandler;

    /**
     * Overwritten by each match event for the current account. The pending match Runnable reads it
     * when it runs, so only the last match in a delay window is checked against the board
     * contract.
     */
    private MatchData mNewestMatchData;

    /**
     * Overwritten by each order event for the current account. The pending order Runnable reads
     * only this newest order for its state and type checks.
     */
    private OrderData mNewestOrderData;
    //回调
    private EsTradeInfoCallback mCallback;
    /**
     * Position name-sort direction. It is toggled by sortPositionListOrderByName: true gives
     * ascending pinyin order and false gives reversed order. A direct sort resets it to false.
     */
    private boolean mIsPositionListOrdered = false;
    /**
     * Chooses which direction moves to the end in a direct sort ('S' when true, 'B' when false).
     * It is toggled by sortPositionListOrderByDirect and cleared by a name sort.
     */
    private boolean mIsPositionDirectOrdered = false;
    /**
     * Selects the sort branch in updateTradePositionUI: name ordering when true, direction
     * grouping when false.
     */
    private boolean mIsLastClickPositionNameSort = true;
    /**
     * Passed to the view with every order-list update.
     */
    private boolean mIsLastClickOrderNameSort = true;
    /**
     * While true, positions go to the view in the order getSumPositionData returns them, with no
     * sorting. It is set back to true when the account changes or is absent, and cleared by either
     * position sort action.
     */
    private boolean mIsFirstRefreshPositionList = true;
    /**
     * Passed to the view with every order-list update.
     */
    private boolean mIsFirstRefresthOrderList = true;
    /**
     * Newest profit update for the current account. The pending profit Runnable patches only this
     * entry into mResult.
     */
    private PositionData mNewestProfitPositionData;
    /**
     * A non-null Runnable field means that kind of refresh is already queued on mOrderHandler. The
     * Runnable nulls its own field at the end of run(), and unRegister() nulls all four.
     */
    private Runnable mOrderRunnable;
    private Runnable mProfitRunnable;
    private Runnable mPositonRunnable;
    private Runnable mMatchRunnable;
    /**
     * Position list last sent to the view. Full refreshes replace it, and profit updates swap
     * single entries in place, so its order survives profit ticks.
     */
    List<PositionData> mResult = new ArrayList<>();
    /**
     * Last par-order list sent to the view, sorted only when tab 1 was shown during the build.
     */
    private List<OrderData> mParorderResult = new ArrayList<>();
    /**
     * Last order list sent to the view, sorted only when tab 2 was shown during the build.
     */
    private List<OrderData> mOrderResult = new ArrayList<>();
    /**
     * Coalescing window in milliseconds. Events of one kind arriving within 1000 ms of the first
     * share a single refresh.
     */
    private long delayTime = 1000;
    /**
     * Set by setTabSelectedIndex. The callbacks compare it with 0, 1 and 2 to decide which list an
     * event refreshes.
     */
    private int mCurrentTabIndex = 0;
    /**
     * Company and user of the last account seen by updateAccountTitle or changeAccount. A change
     * in either resets mIsFirstRefreshPositionList. The address type is not compared.
     */
    private String mCompanyNo = "";
    private String mUserNo = "";
    /**
     * Sort order reapplied on every par-order rebuild. It is set by sortParorderListOrderByName.
     */
    SortType mParorderOrder = SortType.DEFAULT;
    /**
     * Sort order reapplied on every order rebuild. It is set by sortOrderListOrderByName.
     */
    SortType mOrderOrder = SortType.DEFAULT;

    /**
     * Builds the model, the main-thread handler and the callback. None of the callback's handlers
     * fire through this presenter until register() calls mCallback.register().
     */
    public TradePresenterImpl(Context context) {
        mContext = context;
        mModel = new TradeModelImpl();
        mOrderHandler = new Handler(Looper.getMainLooper());

        mCallback = new EsTradeInfoCallback() {
            @Override
            protected void subscribeContractInTradeBoardData() {
                // Subscribes to quotes for the board contract so that dealTradeBoardQuoteData gets
                // fed. With no board contract nothing is subscribed.
                if (mModel.getTradeBoardContract() != null) {
                    EsDataApi
                            .subQuote(mModel.getTradeBoardContract().getContractNo());
                }
            }

            @Override
            protected void dealTradeBoardQuoteData(String contractNo) {
                Contract contract = mModel.getTradeBoardContract();
                if (contract != null) {
                    // Only quotes for the current board contract refresh the panel and three-key
                    // prices. Quotes for other subscribed contracts are ignored here.
                    if (contractNo.equals(contract.getContractNo())) {
                        refreshSimplePanel(contract);
                        updateThreeKeyPrice();
                    }
                }
            }

            @Override
            protected void tradePositionUpdate(String userNo, String companyNo, String addrNo) {
                // On any other tab the event is dropped, not queued. The list is rebuilt on the
                // next explicit refresh such as updateTabListView or updatePositionInOrder.
                if (mCurrentTabIndex != 0) {
                    return;
                }
                // At most one position refresh is pending, and run() clears the field when it
                // ends. The account is read when the refresh runs, not when the event arrives. A
                // null account empties the list.
                if (mPositonRunnable == null) {
                    // The Runnable captures the account fields of the event that created it.
                    // Events that arrive while it is pending are dropped whatever account they
                    // carry.
                    mPositonRunnable = new Runnable() {
                        @Override
                        public void run() {
                            final EsLoginAccountData.LoginAccount currentAccount =
                                    mModel.getLoginData().getCurrentAccount();
                            if (currentAccount == null) {
                                updateTradePositionUI("", "", "",
                                        mIsPositionListOrdered, mIsPositionDirectOrdered);
                            } else if (currentAccount.getUserNo().equals(userNo)
                                    && currentAccount.getCompanyNo().equals(companyNo)
                                    && currentAccount.getAddrTypeNo().equals(addrNo)) {
                                updateTradePositionUI(userNo, companyNo, addrNo,
                                        mIsPositionListOrdered, mIsPositionDirectOrdered);
                            }
                            mPositonRunnable = null;
                        }
                    };
                    // Example: events at 0 ms, 300 ms and 900 ms share one rebuild at 1000 ms. An
                    // event at 1100 ms finds the field null again and schedules a rebuild at 2100
                    // ms.
                    mOrderHandler.postDelayed(mPositonRunnable, delayTime);
                }
            }

            @Override
            protected void tradeSumProfitUpdate(PositionData data,
                                                String userNo, String companyNo, String addrNo) {
                // Unlike position events, profit events are filtered by account when they arrive,
                // before the tab check.
                if (!EsLoginAccountData.getInstance().isCurrentAccount(companyNo, userNo, addrNo)) {
                    return;
                }
                if (mCurrentTabIndex != 0) {
                    return;
                }
                // Stored before the pending check, so a later tick in the same window replaces an
                // earlier one. Only the newest PositionData is patched when the Runnable runs,
                // even if earlier ticks were for other contracts.
                mNewestProfitPositionData = data;
                if (mProfitRunnable == null) {
                    mProfitRunnable = new Runnable() {
                        @Override
                        public void run() {
                            final EsLoginAccountData.LoginAccount currentAccount = mModel.
                                    getLoginData().getCurrentAccount();
                            if (currentAccount == null) {
                                // Empty account fields make updateTradePositionProfitUI skip the
                                // patch but still resend mResult to the view.
                                updateTradePositionProfitUI("", "", "" ,
                                        mIsPositionListOrdered, mIsPositionDirectOrdered,
                                        mNewestProfitPositionData);
                            } else if (currentAccount.getUserNo().equals(userNo)
                                    && currentAccount.getCompanyNo().equals(companyNo)
                                    && currentAccount.getAddrTypeNo().equals(addrNo)) {
                                updateTradePositionProfitUI(currentAccount.getUserNo(),
                                        currentAccount.getCompanyNo(),
                                        currentAccount.getAddrTypeNo(),
                                        mIsPositionListOrdered, mIsPositionDirectOrdered,
                                        mNewestProfitPositionData);
                            }
                            mProfitRunnable = null;
                        }
                    };
                    mOrderHandler.postDelayed(mProfitRunnable, delayTime);
                }
            }

            @Override
            protected void tradeMatchUpdate(final String userNo, final String companyNo,
                                            final String addrNo, MatchData data) {
                if (!EsLoginAccountData.getInstance().isCurrentAccount(companyNo, userNo, addrNo)) {
                    return;
                }
                // Saved before the pending check so run() compares the newest match, not the one
                // that scheduled the Runnable.
                mNewestMatchData = data;
                if (mMatchRunnable == null) {
                    mMatchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            final EsLoginAccountData.LoginAccount currentAccount = mModel.
                                    getLoginData().getCurrentAccount();
                            // If the current account has changed to a different one since the
                            // event, the match list is left as is. With no account it is emptied.
                            if (currentAccount != null && currentAccount.getUserNo().equals(userNo)
                                    && currentAccount.getCompanyNo().equals(companyNo)
                                    && currentAccount.getAddrTypeNo().equals(addrNo)) {
                                updateTradeMatchUI(userNo, companyNo, addrNo);
                            }else if (currentAccount == null) {
                                updateTradeMatchUI("","","");
                            }

                            // After the match list, the board contract is refreshed when the
                            // newest match concerns it. A plain contract is compared by its
                            // number, and an arbitrage contract by the contract numbers
                            // EsDataApi.getArbitrageContractNos returns for it.
                            Contract tempContract = mModel.getTradeBoardContract();
                            if (tempContract != null) {
                                if (tempContract.isArbitrageContract()) {
                                    if (Arrays.asList(EsDataApi.getArbitrageContractNos(tempContract)).contains(mNewestMatchData.getContractNo())) {
                                        EsTradeBoardData.getInstance().refreshCurrentContract();
                                    }
                                }
                                else {
                                    if (tempContract.getContractNo().equals(mNewestMatchData.getContractNo())) {
                                        EsTradeBoardData.getInstance().refreshCurrentContract();
                                    }
                                }
                            }
                            mMatchRunnable = null;
                        }
                    };
                    mOrderHandler.postDelayed(mMatchRunnable, delayTime);
                }

            }

            @Override
            protected void serverConnect() {
                // Reconnect rebuilds all four lists for the current account, or empties them when
                // there is none.
                updateTabListView();
            }

            @Override
            protected void serverDisconnect() {
                updateAccountTitle();
                updateTabListView();
                // Resets the money bar to fixed zero strings. Values are not recomputed on
                // disconnect.
                mView.updateMoneyInfoBar("0.00%", "0.0", "0.0");
            }

            @Override
            protected void tradeOrder(final String userNo, final String companyNo,
                                      final String addrNo, OrderData data) {
                if (!EsLoginAccountData.getInstance().isCurrentAccount(companyNo, userNo, addrNo)) {
                    return;
                }
                // Kept even when tab 1 is shown, because the lock check in run() also reads it.
                mNewestOrderData = data;
                if (mOrderRunnable == null) {
                    mOrderRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilds the par-order list. The par-order branch does not depend on
                            // mNewestOrderData.
                            if (mCurrentTabIndex == 1) {
                                tradeParOrderUpdate(userNo, companyNo, addrNo);
                            }
                            if (mNewestOrderData != null) {
                                if (mCurrentTabIndex == 2) {
                                    tradeOrderUpdate(userNo, companyNo, addrNo);
                                }
                                // On the position tab, an order ending in state '4', '9' or 'A'
                                // calls the callback's own tradePositionUpdate. That schedules a
                                // separate delayed Runnable, so positions refresh one more
                                // delayTime later, about 2000 ms after the first order event.
                                if ((mNewestOrderData.getOrderState() == '4'
                                        || mNewestOrderData.getOrderState() == '9'
                                        || mNewestOrderData.getOrderState() == 'A')
                                        && mCurrentTabIndex == 0) {
                                    tradePositionUpdate(userNo, companyNo, addrNo);
                                }
                                // Runs on every tab, so a lock-type order reaches the view even
                                // when the order list is not shown.
                                tradeLock(userNo, companyNo, addrNo, mNewestOrderData);
                            }
                            mOrderRunnable = null;
                        }
                    };
                    mOrderHandler.postDelayed(mOrderRunnable, delayTime);
                }
            }

            @Override
            protected void tradeLockPosition() {
                mView.tradeLockPosition();
            }
        };
    }

    /**
     * Only the order type of the given OrderData is checked. The account arguments are not read.
     */
    private void tradeLock(String userNo, String companyNo, String addrNo, OrderData orderData) {
        final char orderType = orderData.getOrderType();
        if (orderType == 'L' || orderType == 'U') {
            mView.tradeLockPosition();
        }
    }

    /**
     * Rebuilds the order list only if the current account still matches the event's account, or
     * empties it when nobody is logged in. A different current account leaves the list untouched.
     */
    private void tradeOrderUpdate(String userNo, String companyNo, String addrNo) {
        final EsLoginAccountData.LoginAccount currentAccount =
                mModel.getLoginData().getCurrentAccount();
        if (currentAccount != null && currentAccount.getUserNo().equals(userNo)
                && currentAccount.getCompanyNo().equals(companyNo)
                && currentAccount.getAddrTypeNo().equals(addrNo)) {
            updateTradeOrderUI(userNo, companyNo, addrNo, mOrderOrder);
        } else if (currentAccount == null) {
            updateTradeOrderUI("", "", "", mOrderOrder);
        }
    }

    /**
     * Same account rule as tradeOrderUpdate, applied to the par-order list with the stored
     * mParorderOrder.
     */
    private void tradeParOrderUpdate(String userNo, String companyNo, String addrNo) {
        final EsLoginAccountData.LoginAccount currentAccount =
                mModel.getLoginData().getCurrentAccount();
        if (currentAccount != null && currentAccount.getUserNo().equals(userNo)
                && currentAccount.getCompanyNo().equals(companyNo)
                && currentAccount.getAddrTypeNo().equals(addrNo)) {
            updateTradeParOrderUI(userNo, companyNo, addrNo, mParorderOrder);
        } else if (currentAccount == null) {
            updateTradeParOrderUI("", "", "", mParorderOrder);
        }
    }

    /**
     * Returns a sorted copy, so the caller's list is not reordered. Names are converted to pinyin
     * with no separator and compared with a China-locale Collator, giving ascending order. For
     * example, "LV" sorts before "TONG", and REVERSEDORDER gives "TONG" then "LV".
     */
    private List<OrderData> sortOrderList(List<OrderData> list, SortType orderBy) {
        List<OrderData> orderDataList = new ArrayList<>(list);
        Collections.sort(orderDataList, new Comparator<OrderData>() {
            @Override
            public int compare(OrderData lhs, OrderData rhs) {
                // A new Collator is fetched for every comparison, so the comparator holds no state
                // between calls.
                Collator collator = Collator.getInstance(java.util.Locale.CHINA);
                String contractNameLhs = EsDataApi.getContractName(lhs.getContractNo());
                String contractNameRhs = EsDataApi.getContractName(rhs.getContractNo());
                // A pair where either name is unknown compares equal. Collections.sort is stable,
                // so such entries keep their input order relative to each other.
                if (contractNameLhs != null && contractNameRhs != null) {
                    String lhsPinYin = Pinyin.toPinyin(contractNameLhs, "");
                    String rhsPinYin = Pinyin.toPinyin(contractNameRhs, "");
                    return collator.compare(lhsPinYin, rhsPinYin);
                } else {
                    return 0;
                }
            }
        });
        // Any orderBy other than REVERSEDORDER returns the ascending copy. Callers skip this
        // method entirely for DEFAULT.
        if (orderBy == SortType.REVERSEDORDER) {
            Collections.reverse(orderDataList);
            return orderDataList;
        }
        return orderDataList;
    }

    /**
     * Rebuilds mResult and sends it to the view. On the first refresh the list is unsorted. Later,
     * positions are sorted by the pinyin of their contract names and then arranged either by
     * direction or by name order, depending on the last sort action. The flags passed in are local
     * copies, so clearing them here does not change the presenter fields.
     */
    private void updateTradePositionUI(String userNo, String companyNo, String addrNo,
                                       boolean isListOrdered, boolean isDirectOrdered) {
        List<PositionData> resultPostionList = new ArrayList<>();
        // With any empty account field the list stays empty and both order flags are sent to the
        // view as false.
        if (userNo.isEmpty() || companyNo.isEmpty() || addrNo.isEmpty()) {
            isListOrdered = false;
            isDirectOrdered = false;
        } else {
            resultPostionList = getCurrentAccountPositionData(userNo, companyNo, addrNo);
        }
        //每次复制一份新的List
        mResult = new ArrayList<>(resultPostionList);
        // Before any sort click, data arrives in getSumPositionData's order. Sorting starts only
        // after mIsFirstRefreshPositionList is cleared by a sort action.
        if (mIsFirstRefreshPositionList) {
            mView.updatePositionList(mResult, isListOrdered,
                    isDirectOrdered, mIsFirstRefreshPositionList, mIsLastClickPositionNameSort);
        } else {
            // Same pinyin and Collator comparison as sortOrderList, applied in place to the fresh
            // copy. Unknown names compare equal and keep their input order.
            Collections.sort(mResult, new Comparator<PositionData>() {
                @Override
                public int compare(PositionData lhs, PositionData rhs) {
                    Collator collator = Collator.getInstance(java.util.Locale.CHINA);
                    String contractNameLhs = EsDataApi.getContractName(lhs.getContractNo());
                    String contractNameRhs = EsDataApi.getContractName(rhs.getContractNo());
                    if (contractNameLhs != null && contractNameRhs != null) {
                        String lhsPinYin = Pinyin.toPinyin(contractNameLhs, "");
                        String rhsPinYin = Pinyin.toPinyin(contractNameRhs, "");
                        return collator.compare(lhsPinYin, rhsPinYin);
                    } else {
                        return 0;
                    }
                }
            });
            if (!mIsLastClickPositionNameSort) {
                // 选中方向的持仓移到列表末尾
                char currentDirect = 'B';
                if (isDirectOrdered) {
                    currentDirect = 'S';
                }
                List<PositionData> directPositions = new ArrayList<>();
                for (int i = 0; i < mResult.size(); i++) {
                    if (mResult.get(i).getDirect() == currentDirect) {
                        directPositions.add(mResult.get(i));
                    }
                }
                for (int i = 0; i < directPositions.size(); i++) {
                    // Entries are removed by object, so removal relies on PositionData equality
                    // matching the instances just collected from mResult.
                    mResult.remove(directPositions.get(i));
                }
                mResult.addAll(directPositions);
            } else {
                // When isListOrdered is false the ascending list is reversed into descending
                // order. Since each name click toggles the flag, clicks alternate between
                // ascending and descending.
                if (!isListOrdered) {
                    Collections.reverse(mResult);
                }
                // 同一合约买持仓排在卖持仓之前
                for (int i = 1; i < mResult.size(); i++) {
                    String contractNo = mResult.get(i).getContractNo();
                    String prevContractNo = mResult.get(i - 1).getContractNo();
                    if (contractNo.equals(prevContractNo) && mResult.get(i).getDirect() == 'B' &&
                            mResult.get(i - 1).getDirect() == 'S') {
                        Collections.swap(mResult, i - 1, i);
                    }

                }
            }
            mView.updatePositionList(mResult, isListOrdered,
                    isDirectOrdered, mIsFirstRefreshPositionList, mIsLastClickPositionNameSort);

        }
    }

    /**
     * Replaces, at the same index, the first mResult entry with the same contract number,
     * direction and hedge as profitPositionData, so a profit tick never reorders the list. With no
     * matching entry the list is unchanged but still resent.
     */
    private void updateTradePositionProfitUI(String userNo, String companyNo, String addrNo,
                                             boolean isListOrdered, boolean isDirectOrdered,
                                             PositionData profitPositionData) {
        if (!userNo.isEmpty() && !companyNo.isEmpty() && !addrNo.isEmpty()) {
            for (PositionData positionData : mResult) {
                if (positionData.getContractNo().equals(profitPositionData.getContractNo())
                        && positionData.getDirect() == profitPositionData.getDirect() &&
                        positionData.getHedge() == profitPositionData.getHedge()) {
                    int index = mResult.indexOf(positionData);
                    // The new data is inserted at the old entry's index first, which shifts the
                    // old entry one place right, and then the old entry is removed by object. The
                    // new entry ends up exactly where the old one was.
                    mResult.add(index, profitPositionData);
                    mResult.remove(positionData);
                    break;
                }
            }
        }
        // Called even when no entry matched or the account was empty, so the view always gets the
        // current mResult with the current flags.
        mView.updatePositionList(mResult, isListOrdered, isDirectOrdered,
                mIsFirstRefreshPositionList, mIsLastClickPositionNameSort);

    }

    private List<PositionData> getCurrentAccountPositionData(String userNo, String companyNo,
                                                             String addrNo) {
        // EsDataApi takes company before user, which is the reverse of this method's parameter
        // order.
        return EsDataApi.getSumPositionData(companyNo, userNo, addrNo, "",
                (char) 0, true);
    }

    private List<OrderData> getCurrentAccountOrderData(String userNo, String companyNo,
                                                       String addrNo) {
        // Argument order is company, user, address, as in getCurrentAccountPositionData.
        return EsDataApi.getOrderData(companyNo, userNo, addrNo, (char) 0, (char) 0,
                "", -1, true);
    }

    /**
     * Also installs the board listener on the model. From here on, contract changes made through
     * the model reach the view through onSetContract and onRefreshContract.
     */
    @Override
    protected void register() {
        super.register();
        mCallback.register();

        mModel.setTradeBoardData(new TradeCombination.OnTradeBoardDataListener() {
            @Override
            public void onSetContract(Contract contract) {
                // A null contract only shows a notice. The panel, lots and name field keep their
                // previous contents.
                if (contract == null) {
                    mView.showInvalidContractNotice();
                } else {
                    // updateContractEditUI runs first because it stores the contract number in
                    // EsTradeBoardData, which the later steps read through the board data.
                    updateContractEditUI(contract);
                    refreshSimplePanel(contract);
                    threeKeyTitle(contract);
                    refreshCoveredView(contract);
                    updateThreePrice();
                    setDefaultLots(contract);
                    mView.updateToolbarIcon(mModel.getTradeBoardContract() != null,
                            mModel.getLoginData().getCurrentAccount() != null);
                }
            }

            @Override
            public void onRefreshContract(Contract contract) {
                threeKeyTitle(contract);
                refreshCoveredView(contract);
                updateThreePrice();
            }

            @Override
            public void subscribeSeletedContract(String contractNo) {
                EsDataApi.subQuote(contractNo);
            }

            @Override
            public void unSubscribeSeletedContract(String contractNo) {
                EsDataApi.unSubQuote(contractNo);
            }
        });
    }

    private void threeKeyTitle(Contract contract) {
        mView.updateThreeKeyViewTitle(contract);
    }

    private void refreshCoveredView(Contract contract) {
        mView.updateCoveredView(contract);
    }

    /**
     * Board data direction 'B' or 'S' takes lots from the model. Any other direction starts from 1
     * and, when a trade contract exists, takes the number stored in preferences for its commodity
     * number. Without a trade contract the value stays 1.
     */
    private void setDefaultLots(Contract contract) {
        if (contract == null) {
            return;
        }

        long defaultLots;
        char direct = EsTradeBoardData.getInstance().getDirect();

        if (direct == 'B' || direct == 'S') {
            defaultLots = mModel.getTradeBoardDefaultLots(contract, direct);
        }
        else {
            defaultLots = 1;
            Contract tradeContract = EsDataApi
                    .getTradeContract(contract.getContractNo());
            if (tradeContract != null) {
                //SPD|Z|虚拟合约转为SPD|F|
                String comboNo = tradeContract.getCommodity().getCommodityNo();
                if (comboNo.contains("|Z|")) {
                    // String.replace replaces every occurrence of "|Z|" in the commodity number,
                    // not only the first.
                    comboNo = comboNo.replace("|Z|", "|F|");
                }
                defaultLots = EsSPHelper.getCommodityNumByNo(mContext, comboNo);
            }
        }

        mView.updateDefaultLotsUI(defaultLots);
    }

    /**
     * Resolves a display name and price-type label and sends them with the plus-one flag to the
     * contract field. It then records the contract number in EsTradeBoardData for
     * setTradeBoardDataContractFromEstarData to read back.
     */
    private void updateContractEditUI(Contract contract) {
        if (contract == null) {
            return;
        }
        String contractTemp;
        if (!EsBaseApi.isArbitrageContract(contract)) {
            //带代码的转全名
            Contract tradeContract = EsDataApi
                    .getTradeContract(contract.getContractNo());
            // Non-arbitrage contracts try the trade contract's name, then the contract's own name,
            // and finally the raw contract number.
            if (tradeContract == null) {
                contractTemp = EsDataApi
                        .getContractName(contract.getContractNo());
            } else {
                contractTemp = EsDataApi
                        .getContractName(tradeContract.getContractNo());
            }
            if (contractTemp == null) {
                contractTemp = contract.getContractNo();
            }
        } else {
            // For arbitrage contracts there is no contract-number fallback, so contractTemp is
            // whatever getContractName returns.
            Contract tradeContract = EsDataApi
                    .getTradeContract(contract.getContractNo());
            if (tradeContract != null) {
                contractTemp = EsDataApi
                        .getContractName(tradeContract.getContractNo());
            } else {
                contractTemp = EsDataApi
                        .getContractName(contract.getContractNo());
            }
        }
        String priceType = EstarFieldTransformation.priceTypeToStr(mContext,
                EsSPHelper.getDefaultPriceType(mContext));
        // When the preferred type is market but the contract has no market price, the notice is
        // shown and only the label falls back to the match price type. The stored preference is
        // not changed.
        if (EsSPHelper.getDefaultPriceType(mContext) == EsSPHelper.S_PT_MARKET
                && !EsDataApi.isMarketPriceAvailable(contract)) {
            mView.contractNotSupportMarketPriceNotice();
            priceType = EstarFieldTransformation.priceTypeToStr(mContext, EsSPHelper.S_PT_MATCH);
        }
        boolean isShowPlus1 = EsDataApi.isPlusOneExchange(contract.getCommodity()
                .getExchange().getExchangeNo());

        mView.updateContractInContractEdit(contractTemp, priceType, isShowPlus1);

        EsTradeBoardData.getInstance().setTradeContractNo(contract.getContractNo());
    }

    /**
     * Re-reads board data before drawing. Invalid prices show "--" in all six cells, while the
     * implied-price flags and price colours are still applied from the raw board values.
     */
    private void refreshSimplePanel(Contract contract) {
        EsTradeBoardData boardData = mModel.getTradeBoardData();
        if (boardData == null) {
            return;
        }
        boardData.refreshData();
        if (boardData.isPriceValid()) {
            mView.setDataOnViewInPanel(EsDataApi.formatPrice(contract.getCommodity(),
                    boardData.getBidPrice()),
                    EsDataApi.formatPrice(contract.getCommodity(),
                            boardData.getAskPrice()),
                    EsDataApi.formatPrice(contract.getCommodity(),
                            boardData.getLastPrice()),
                    EsQuoteUtil.dealLargeQty(mContext, boardData.getBidQty()),
                    EsQuoteUtil.dealLargeQty(mContext, boardData.getAskQty()),
                    EsQuoteUtil.dealLargeQty(mContext, boardData.getLastQty()));
        } else {
            mView.setDataOnViewInPanel("--", "--", "--", "--", "--", "--");
        }
        mView.setPriceQtyInPanel(boardData.isImpBidPrice(), boardData.isImpAskPrice(),
                boardData.isImpBidQty(), boardData.isImpAskQty());
        mView.setPriceColorInPannel(boardData.getLastPrice(),
                boardData.getBidPrice(), boardData.getAskPrice(), boardData
                        .getPreSettlePrice(), EsSPHelper.getTheme(mContext));

    }

    /**
     * Does nothing unless the view has a special price set. Otherwise it fills the two three-key
     * prices from the board data and sets its order type: '1' for market, '2' for the other known
     * types. For market, and for any unrecognised id, both prices stay 0.00 and are still sent to
     * the view.
     */
    private void updateThreePrice() {
        EsTradeBoardData tempBoardData = mModel.getTradeBoardData();
        Contract contract = mModel.getTradeBoardContract();
        double LatestPrice = 0.00;
        double CounterPartyPrice = 0.00;
        if (mView.isSpecialPriceSetInContractEditSets()) {
            int specialID = mView.getSPecialPriceId();
            switch (specialID) {
                // Last-price mode shows the last price on both keys.
                case EsSPHelper.S_PT_LAST: {
                    LatestPrice = tempBoardData.getLastPrice();
                    CounterPartyPrice = tempBoardData.getLastPrice();
                    tempBoardData.setOrderType('2');
                }
                break;
                // Queue mode puts the bid on the first key and the ask on the second. Match mode
                // below swaps them.
                case EsSPHelper.S_PT_QUEUE: {
                    LatestPrice = tempBoardData.getBidPrice();
                    CounterPartyPrice = tempBoardData.getAskPrice();
                    tempBoardData.setOrderType('2');
                }
                break;
                case EsSPHelper.S_PT_MATCH: {
                    LatestPrice = tempBoardData.getAskPrice();
                    CounterPartyPrice = tempBoardData.getBidPrice();
                    tempBoardData.setOrderType('2');
                }
                break;
                case EsSPHelper.S_PT_MARKET:
                    tempBoardData.setOrderType('1');
                    break;
                case EsSPHelper.S_PT_EXCEED:
                    // 超价：按合约超价点数偏移
                    long point = 1;
                    // With no board contract, both tick and point default to 1, so the offset is
                    // 1.0.
                    double tickPrice = 1;
                    if (contract != null) {
                        tickPrice = contract.getCommodity().getPriceTick();
                        point = EsSPHelper.getCommodityPoint(mContext, contract);
                    }
                    // Example: tick 0.5 and point 2 give an offset of 1.0, so with a last price of
                    // 100.0 the keys show 101.0 and 99.0.
                    double beyondPrice = tickPrice * point;
                    switch (mView.getExceedPriceId()) {
                        case EsSPHelper.S_PT_LAST: {
                            LatestPrice = tempBoardData.getLastPrice() + beyondPrice;
                            // Non-arbitrage contracts clamp the lower key at 0. For example, last
                            // 0.6 with offset 1.0 gives 0 instead of -0.4. Arbitrage contracts
                            // keep negative results.
                            if (!EsBaseApi.isArbitrageContract(contract)) {
                                if (tempBoardData.getLastPrice() - beyondPrice < 0) {
                                    CounterPartyPrice = 0;
                                } else {
                                    CounterPartyPrice = tempBoardData.getLastPrice() - beyondPrice;
                                }
                            } else {
                                CounterPartyPrice = tempBoardData.getLastPrice() - beyondPrice;
                            }
                            tempBoardData.setOrderType('2');
                        }
                        break;
                        // Exceed on queue adds the offset to the bid and subtracts it from the
                        // ask. The clamp tests the ask side.
                        case EsSPHelper.S_PT_QUEUE: {
                            LatestPrice = tempBoardData.getBidPrice() + beyondPrice;
                            if (!EsBaseApi.isArbitrageContract(contract)) {
                                if (tempBoardData.getAskPrice() - beyondPrice < 0) {
                                    CounterPartyPrice = 0;
                                } else {
                                    CounterPartyPrice = tempBoardData.getAskPrice() - beyondPrice;
                                }
                            } else {
                                CounterPartyPrice = tempBoardData.getAskPrice() - beyondPrice;
                            }
                            tempBoardData.setOrderType('2');
                        }
                        break;
                        // Exceed on match adds the offset to the ask and subtracts it from the
                        // bid.
                        case EsSPHelper.S_PT_MATCH: {
                            LatestPrice = tempBoardData.getAskPrice() + beyondPrice;
                            if (!EsBaseApi.isArbitrageContract(contract)) {
                                if (tempBoardData.getBidPrice() - beyondPrice < 0.0) {
                                    CounterPartyPrice = 0;
                                } else {
                                    CounterPartyPrice = tempBoardData.getBidPrice() - beyondPrice;
                                }
                            } else {
                                CounterPartyPrice = tempBoardData.getBidPrice() - beyondPrice;
                            }
                            tempBoardData.setOrderType('2');
                        }
                        break;
                    }
                    break;
            }
            mView.setThreeKeyViewPrice(LatestPrice, CounterPartyPrice);
        }
    }

    /**
     * Nulling the four Runnable fields matters: removed Runnables never reach their own reset, so
     * stale non-null fields would block every later event after a re-register.
     */
    @Override
    protected void unRegister() {
        super.unRegister();
        mCallback.unRegister();
        mOrderHandler.removeCallbacksAndMessages(null);
        mOrderRunnable = null;
        mProfitRunnable = null;
        mPositonRunnable = null;
        mMatchRunnable = null;
    }

    @Override
    public void openRightDrawer() {
        // The view is not touched. The event is posted to the default EventBus.
        EventBus.getDefault().post(new EsEventMessage(0, 2));
    }

    /**
     * Without an account, the title is cleared and the next position build counts as a first
     * refresh. With an account, only a change of company or user resets that state. The title
     * shows the number of logged-in accounts and "company address-type".
     */
    @Override
    public void updateAccountTitle() {
        EsLoginAccountData.LoginAccount currentAccount = mModel.getLoginData().getCurrentAccount();
        if (currentAccount == null) {
            mIsFirstRefreshPositionList =true;
            mCompanyNo = "";
            mUserNo = "";
            mView.refreshTitle(0, "", "", mIsFirstRefreshPositionList);
        } else {
            if (!mCompanyNo.equals(currentAccount.getCompanyNo()) ||
                    !mUserNo.equals(currentAccount.getUserNo())) {
                mIsFirstRefreshPositionList = true;
                mCompanyNo = currentAccount.getCompanyNo();
                mUserNo = currentAccount.getUserNo();
            }
            mView.refreshTitle(mModel.getLoginData().getmListLoginData().size(),
                    currentAccount.getUserNo(),
                    currentAccount.getCompanyName() + " " + currentAccount.getAddrTypeName(),
                    mIsFirstRefreshPositionList);
        }
    }

    @Override
    public void setTradeBoardDataContractFromEstarData() {
        // Restores the board contract from the number stored in EsTradeBoardData. Numbers starting
        // with "SPD" are looked up only as quote contracts. Others try the trade contract first
        // and fall back to the quote contract. An empty number or a failed lookup leaves the board
        // unchanged.
        String contractNo = EsTradeBoardData.getInstance().getTradeContractNo();
        if (contractNo == null || contractNo.equals("")) {
            return;
        }
        Contract contract;
        if (contractNo.startsWith("SPD")) {
            contract = EsDataApi.getQuoteContract(contractNo);
        } else {
            contract = EsDataApi.getTradeContract(contractNo);
            if (contract == null) {
                contract = EsDataApi.getQuoteContract(contractNo);
            }
        }
        if (contract == null) {
            return;
        }

        char hedge;
        // Non-foreign contracts take hedge 'B' or 'T' from the hedge preference. Foreign contracts
        // pass 0.
        if (!contract.isForeignContract()) {
            hedge = EsSPHelper.getIsHedge(mContext) ? 'B' : 'T';
        } else {
            hedge = 0;
        }
        mModel.setTradeBoardContract(hedge, contract);
    }

    @Override
    public void registerTradeBoardDataQuote() {
        mModel.subscribeTradeBoardDataQuote();
    }

    @Override
    public void unRegisterTradeBoardDataQuote() {
        mModel.unSubscribeTradeBoardDataQuote();
    }

    /**
     * Arbitrage favorites show the trade contract's name when one exists, and otherwise their own
     * name. All others show their own name. The result has one entry per favorite, in favorite
     * order.
     */
    @Override
    public List<String> getFavoriteContractNameList() {
        List<String> nameList = new ArrayList<>();
        List<Contract> list = mModel.getFavoriteContractList();
        for (Contract contract : list) {
            if (EsBaseApi.isArbitrageContract(contract)) {
                if (EsDataApi.getTradeContract(contract.getContractNo()) != null) {
                    nameList.add(EsDataApi.getTradeContract(contract.getContractNo())
                            .getContractName());
                } else {
                    nameList.add(contract.getContractName());
                }
            } else {
                nameList.add(contract.getContractName());
            }
        }
        return nameList;
    }

    @Override
    public List<Contract> getFavoriteContractList() {
        return mModel.getFavoriteContractList();
    }

    @Override
    public Contract getTradeBoardContract() {
        return mModel.getTradeBoardContract();
    }

    @Override
    public boolean getTradeBoardAddOne() {
        return mModel.getTradeBoardAddOne();
    }

    @Override
    public void setTradeBoardAddOne(boolean addOne) {
        mModel.setTradeBoardAddOne(addOne);
    }

    @Override
    public EsTradeBoardData getTradeBoardData() {
        return mModel.getTradeBoardData();
    }

    @Override
    public EsLoginAccountData.LoginAccount getLoginAccount() {
        return mModel.getLoginData().getCurrentAccount();
    }

    @Override
    public double getTradeBoardDataLastPrice() {
        return mModel.getTradeBoardData().getLastPrice();
    }

    @Override
    public void jumpToSearchActivity() {
        EsUIApi.startSearchActivity(KEY_SEARCH_SOURCE);
    }

    @Override
    public void setContractToTradeBoardData(int which) {
        char hedge = 0;
        mModel.getTradeBoardData().setOrderType((char) 0);
        Contract contract = mModel.getFavoriteContractList().get(which);
        if (contract != null) {
            mModel.setEstarDataContract(contract.getContractNo());
            if (!contract.isForeignContract()) {
                hedge = EsSPHelper.getIsHedge(mContext) ? 'B' : 'T';
            }
            mModel.setTradeBoardContract(hedge, contract);
        }
    }

    @Override
    public void setContractToTradeBoardData(boolean changePriceType, String contractNo,
                                            char direct, char selectedHedge) {
        char hedge;
        mModel.getTradeBoardData().setOrderType((char) 0);
        // For LME month contracts the last '|'-separated segment is replaced by "3M". For example,
        // "A|B|C" becomes "A|B|3M". String.replace changes every occurrence of that segment's
        // text, so the same text earlier in the number changes too.
        if (EsDataApi.isLMEMonth(contractNo)) {
            String[] lmeSplite = contractNo.split("\\|");
            if (lmeSplite.length > 0) {
                String monthAndValues = lmeSplite[lmeSplite.length - 1];
                contractNo = contractNo.replace(monthAndValues, "3M");
            }
        }
        Contract contract = EsDataApi.getQuoteContract(contractNo);
        // Without changePriceType, the caller's direct and hedge are kept and a null contract is
        // passed through. With it, a null contract is ignored, hedge comes from preferences, and
        // direct and selectedHedge go unused.
        if (!changePriceType) {
            mModel.setTradeBoardContract(direct, selectedHedge, contract);
        } else {
            if (contract == null) {
                return;
            }
            if (!contract.isForeignContract()) {
                hedge = EsSPHelper.getIsHedge(mContext) ? 'B' : 'T';
            } else {
                hedge = 0;
            }
            mModel.setTradeBoardContract(hedge, contract);
        }
    }

    @Override
    public void updateInitUI() {
        mView.updateToolbarIcon(mModel.getTradeBoardContract() != null,
                mModel.getLoginData().getCurrentAccount() != null);
        updateContractEditUI(mModel.getTradeBoardContract());
        setDefaultLots(mModel.getTradeBoardContract());
        updateTabListView();
    }

    @Override
    public void updateBadgeViewUI() {
        // 本地消息为0 且网络正常 版本不低时隐藏
        int msgCount = EsMessageData.getInstance().getUnReadMessageCount(mContext);
        int messageBadgeVisibility = (msgCount > 0
                || !EsSPHelper.getIsConnectNet(mContext) || EsSPHelper
                .getIsVersionLower(mContext)) ? View.VISIBLE : View.GONE;
        // The strategy badge shows only while the network is connected.
        int strategyBadgeVisibility = EsSPHelper.getIsConnectNet(mContext)
                ? View.VISIBLE : View.GONE;
        // The message badge is visible when there are unread messages, the network is down or the
        // version is flagged as lower.
        mView.updateBadgeView(messageBadgeVisibility, strategyBadgeVisibility);
    }

    @Override
    public char getValidTypeInBoardData() {
        return mModel.getTradeBoardData().getValidType();
    }

    @Override
    public void updateThreeKeyPrice() {
        updateThreePrice();
    }

    /**
     * Tells the view the exceed point count for the board contract, or 1 with no board contract.
     */
    @Override
    public void dealExceedPrice() {
        Contract contract = mModel.getTradeBoardContract();
        long point = contract != null ? EsSPHelper.getCommodityPoint(mContext, contract) : 1;
        mView.noticeExceedPoint(point);

    }

    @Override
    public int getPositionOfContractInFavorite() {
        return mModel.getPositionOfContractInFavorite(mModel.getTradeBoardContract());
    }

    /**
     * Unlike the event-driven refreshes, this rebuilds every list regardless of the shown tab. The
     * stored sort orders are applied only to the list of the shown tab.
     */
    @Override
    public void updateTabListView() {
        EsLoginAccountData.LoginAccount currentAccount = mModel.getLoginData().getCurrentAccount();
        if (currentAccount != null) {
            updateTradePositionUI(currentAccount.getUserNo(),
                    currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), mIsPositionListOrdered,
                    mIsPositionDirectOrdered);
            updateTradeParOrderUI(currentAccount.getUserNo(),
                    currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), mParorderOrder);
            updateTradeOrderUI(currentAccount.getUserNo(),
                    currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), mOrderOrder);
            updateTradeMatchUI(currentAccount.getUserNo(),
                    currentAccount.getCompanyNo(), currentAccount.getAddrTypeNo());
        } else {
            updateTradePositionUI("", "", "", mIsPositionListOrdered,
                    mIsPositionDirectOrdered);
            updateTradeParOrderUI("", "", "", mParorderOrder);
            updateTradeOrderUI("", "", "", mOrderOrder);
            updateTradeMatchUI("", "", "");
        }

    }

    @Override
    public void updateMoneyInfoBarUI() {
    }

    @Override
    public boolean isNeedDialodToSwitchAccouont() {
        return mModel.getLoginData().getmListLoginData().size() < 2;
    }

    @Override
    public List<String> getSelectUserDialogList() {
        List<String> result = new ArrayList<>();
        List<EsLoginAccountData.LoginAccount> accounts = mModel.getLoginData().getmListLoginData();
        for (int i = 0; i < accounts.size(); i++) {
            EsLoginAccountData.LoginAccount account = accounts.get(i);
            String notice = "";
            if (!mModel.isAccountCanTrade(account)) {
                notice = mContext.getString(R.string.es_trade_user_change_cannot_trade);
            }
            result.add(account.getUserNo() + "（" + account.getCompanyName() +
                    " " + account.getAddrTypeName() + "）" + notice);
        }
        return result;
    }

    @Override
    public int getDefaultIndexOfCurrentAccount() {
        int index = 0;
        List<EsLoginAccountData.LoginAccount> accounts = mModel.getLoginData().getmListLoginData();
        for (int i = 0; i < accounts.size(); i++) {
            EsLoginAccountData.LoginAccount account = accounts.get(i);
            if (mModel.getLoginData().isCurrentAccount(account)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void changeAccount(int which) {
        if (0 > which || which >= mModel.getLoginData().getmListLoginData().size()) {
            return;
        }
        EsLoginAccountData.LoginAccount account = mModel.getLoginData().getmListLoginData()
                .get(which);
        mIsFirstRefreshPositionList = true;
        mCompanyNo = account.getCompanyNo();
        mUserNo = account.getUserNo();
        mModel.getLoginData().setCurrentAccount(account);
    }

    @Override
    public void addTradeBoardContractToFavorite() {
        if (mModel.getTradeBoardContract() != null) {
            mModel.addContractToFavorite(mModel.getTradeBoardContract());
        }
    }

    @Override
    public int getCountOfLoginAccount() {
        return mModel.getLoginData().getmListLoginData().size();
    }

    @Override
    public void sortPositionListOrderByName() {
        mIsLastClickPositionNameSort = true;
        mIsFirstRefreshPositionList = false;
        mIsPositionListOrdered = !mIsPositionListOrdered;
        mIsPositionDirectOrdered = false;
        EsLoginAccountData.LoginAccount currentAccount = mModel.getLoginData().getCurrentAccount();
        if (currentAccount == null) {
            //每次点击持仓合约刷新需要更新mResult中的数据
            updateTradePositionUI("", "", "",
                    mIsPositionListOrdered, mIsPositionDirectOrdered);
        } else {
            updateTradePositionUI(currentAccount.getUserNo(),
                    currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), mIsPositionListOrdered,
                    mIsPositionDirectOrdered);
        }

        Contract tradeContract = mModel.getTradeBoardContract();
        if (tradeContract != null) {
            threeKeyTitle(tradeContract);
            setContractToTradeBoardData(true, tradeContract.getContractNo(),
                    mModel.getTradeBoardData().getDirect(),
                    mModel.getTradeBoardData().getSelectedHedge());
        }
    }

    @Override
    public void setTabSelectedIndex(int index) {
        mCurrentTabIndex = index;
    }

    @Override
    public void sortPositionListOrderByDirect() {
        mIsLastClickPositionNameSort = false;
        mIsFirstRefreshPositionList = false;
        mIsPositionDirectOrdered = !mIsPositionDirectOrdered;
        mIsPositionListOrdered = false;
        EsLoginAccountData.LoginAccount currentAccount = mModel.getLoginData().getCurrentAccount();
        if (currentAccount == null) {
            updateTradePositionUI("", "", "",
                    mIsPositionListOrdered, mIsPositionDirectOrdered);
        } else {
            updateTradePositionUI(currentAccount.getUserNo(),
                    currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(),
                    mIsPositionListOrdered, mIsPositionDirectOrdered);
        }
        Contract tradeContract = mModel.getTradeBoardContract();
        if (tradeContract != null) {
            threeKeyTitle(tradeContract);
            setContractToTradeBoardData(true, tradeContract.getContractNo(),
                    mModel.getTradeBoardData().getDirect(),
                    mModel.getTradeBoardData().getSelectedHedge());
        }
    }

    @Override
    public void sortParorderListOrderByName(SortType orderBy) {
        this.mParorderOrder = orderBy;
        EsLoginAccountData.LoginAccount currentAccount = mModel.getLoginData().getCurrentAccount();
        if (currentAccount == null) {
            updateTradeParOrderUI("", "", "", orderBy);
        } else {
            updateTradeParOrderUI(currentAccount.getUserNo(),
                    currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), orderBy);
        }
    }

    @Override
    public void sortOrderListOrderByName(SortType orderBy) {
        this.mOrderOrder = orderBy;
        EsLoginAccountData.LoginAccount currentAccount = mModel.getLoginData().getCurrentAccount();
        if (currentAccount == null) {
            updateTradeOrderUI("", "", "", orderBy);
        } else {
            updateTradeOrderUI(currentAccount.getUserNo(),
                    currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), orderBy);
        }
    }

    @Override
    public void setBoardDataOrderType() {
        mModel.getTradeBoardData().setOrderType('2');
    }

    @Override
    public void updatePositionInOrder() {
        EsLoginAccountData.LoginAccount currentAccount = mModel
                .getLoginData().getCurrentAccount();
        if (currentAccount == null) {
            updateTradePositionUI("","","", mIsPositionListOrdered, mIsPositionDirectOrdered);
        } else {
            updateTradePositionUI(currentAccount.getUserNo(), currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), mIsPositionListOrdered, mIsPositionDirectOrdered);
        }
    }

    @Override
    public void updateParorderInOrder() {
        EsLoginAccountData.LoginAccount currentAccount = mModel
                .getLoginData().getCurrentAccount();
        if (currentAccount == null) {
            updateTradeParOrderUI("","",
                    "", mParorderOrder);
        } else {
            updateTradeParOrderUI(currentAccount.getUserNo(), currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), mParorderOrder);
        }
    }

    @Override
    public void updateOrderInOrder() {
        EsLoginAccountData.LoginAccount currentAccount = mModel
                .getLoginData().getCurrentAccount();
        if (currentAccount == null) {
            updateTradeOrderUI("","",
                    "", mOrderOrder);
        } else {
            updateTradeOrderUI(currentAccount.getUserNo(), currentAccount.getCompanyNo(),
                    currentAccount.getAddrTypeNo(), mOrderOrder);
        }

    }

    @Override
    public void updateThreeKeyViewTitle() {
        threeKeyTitle(mModel.getTradeBoardContract());
    }

    /**
     * Loads orders when user and company are non-empty. Unlike positions and par orders, the
     * address is not checked. When unsorted, mOrderResult holds the list EsDataApi returned, not a
     * copy.
     */
    private void updateTradeOrderUI(String userNo, String companyNo, String addrNo,
                                    SortType orderBy) {
        List<OrderData> currentOrderList = new ArrayList<>();
        if (!userNo.isEmpty() && !companyNo.isEmpty()) {
            currentOrderList = getCurrentAccountOrderData(userNo, companyNo, addrNo);
        }
        mOrderResult = currentOrderList;
        if (mCurrentTabIndex == 2) {
            // On other tabs the list is sent unsorted, but orderBy is still passed to the view.
            if (orderBy != SortType.DEFAULT) {
                mOrderResult = sortOrderList(currentOrderList, orderBy);
            }
        }
        mView.updateOrderList(mOrderResult, orderBy,
                mIsFirstRefresthOrderList, mIsLastClickOrderNameSort);
    }

    /**
     * Loads matches when user and company are non-empty and sends them unsorted. An empty account
     * gives an empty list.
     */
    private void updateTradeMatchUI(String userNo, String companyNo, String addrNo) {
        List<MatchData> currentMatchList = new ArrayList<>();
        if (!userNo.isEmpty() && !companyNo.isEmpty())  {
            currentMatchList = getCurrentAccountMatchData(userNo, companyNo, addrNo);
        }
        mView.updateMatchList(currentMatchList);
    }

    private List<MatchData> getCurrentAccountMatchData(String userNo, String companyNo,
                                                       String addrNo) {
        // Argument order is company, user, address, as in the other EsDataApi queries here.
        return EsDataApi.getMatchData(companyNo,userNo, addrNo,"",'A',-1,true);
    }

    /**
     * Requires all three account fields. The stored sort is applied only while tab 1 is shown.
     */
    private void updateTradeParOrderUI(String userNo, String companyNo, String addrNo,
                                       SortType orderBy) {
        List<OrderData> currentOrderList = new ArrayList<>();
        if (!userNo.isEmpty() && !companyNo.isEmpty() && !addrNo.isEmpty()) {
            currentOrderList = getCurrentAccountParOrderData(userNo, companyNo, addrNo);
        }
        mParorderResult = currentOrderList;
        if (mCurrentTabIndex == 1) {
            if (orderBy != SortType.DEFAULT) {
                mParorderResult = sortOrderList(currentOrderList, orderBy);
            }
        }
        mView.updateParOrderList(mParorderResult, orderBy);
    }

    /**
     * Par orders come from getPutOrderData, with company before user as in the other queries.
     */
    private List<OrderData> getCurrentAccountParOrderData(String userNo, String companyNo,
                                                          String addrNo) {
        return EsDataApi
                .getPutOrderData(companyNo, userNo, addrNo, (char) 0,
                        "", -1, true);
    }
}
