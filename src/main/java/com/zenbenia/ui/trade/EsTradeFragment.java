/*
 * Runs the trade screen: a contract editor with price and lots keyboards, a fund bar, a quote
 * panel, tabbed position and order lists, a three-key order view and an ETF cover switch, all
 * bound from one layout. TradePresenterImpl owns the trade data and calls back through
 * TradeCombination.View methods to refresh each widget, while the widgets query the presenter
 * through listener callbacks implemented here. onResume and un-hiding both go through
 * onRestoreFragmentStatus to register the presenter and trade-board quotes and refresh the UI;
 * onPause and hiding release them. EventBus messages with numeric action codes trigger partial
 * refreshes, and header clicks cycle the sort state of the order lists.
 */
package com.zenbenia.ui.trade;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsMvpFragment;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.quote.SortType;
import com.zenbenia.ui.trade.adapter.EsTradePositionListAdapter;
import com.zenbenia.ui.trade.point.EsTradeClickOrderActivity;
import com.zenbenia.ui.trade.view.EsTradeContractEditSets;
import com.zenbenia.ui.trade.view.EsTradeCoveredView;
import com.zenbenia.ui.trade.view.EsTradeLotsKeyboardView;
import com.zenbenia.ui.trade.view.EsTradeMoneyInfoBar;
import com.zenbenia.ui.trade.view.EsTradePriceKeyboardView;
import com.zenbenia.ui.trade.view.EsTradeSimplePanel;
import com.zenbenia.ui.trade.view.EsTradeTabListsView;
import com.zenbenia.ui.trade.view.EsTradeThreeKeyView;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.dialog.EsNewCustomListDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

/**
 * Registered under an ARouter path so other modules can obtain this fragment by path rather than
 * by a direct class reference.
 */
@Route(path = "/estarUIApi/trade/tradeFragment")
public class EsTradeFragment extends EsMvpFragment<TradePresenterImpl>
        implements TradeCombination.View,
        EsTradePositionListAdapter.OnPositionSelectListener,
        EsTradeLotsKeyboardView.TradeLotsKeyboardListener,
        EsTradePriceKeyboardView.TradePriceKeyboardListener,
        EsTradeThreeKeyView.ITradeThreeKeyDataListener,
        View.OnClickListener {

    /**
     * Log tag for the EsLog calls in onHiddenChanged, onResume and updateMoneyInfoBar.
     */
    private static final String TAG = "EsTradeFragment";

    /**
     * initContractEdits, customOnLotsKeyDown and isValidTypeShownInThreeKey use this view without
     * a null check, so the layout must contain it.
     */
    @BindView(R.id.linear_layout_trade_edits) EsTradeContractEditSets mContractEdits;

    /**
     * Its click handler is goMoneyDetail through the OnClick binding; the fund values arrive
     * through updateMoneyInfoBar.
     */
    @BindView(R.id.linear_layout_trade_money_info) EsTradeMoneyInfoBar mMoneyInfoBar;
    /**
     * Receives bid, ask and last prices and quantities plus their colours from the presenter's
     * panel callbacks.
     */
    @BindView(R.id.linear_layout_trade_panel) EsTradeSimplePanel mSimplePanel;

    /**
     * Tabs 0, 1 and 2 hold positions, parked orders and orders; this fragment also colours the
     * sort arrow views it exposes directly.
     */
    @BindView(R.id.linear_layout_trade_tabListView) EsTradeTabListsView mTabLists;

    /**
     * Gets quantity and prices pushed from here and asks this fragment for board data through
     * ITradeThreeKeyDataListener.
     */
    @BindView(R.id.linear_layout_trade_three_key) EsTradeThreeKeyView mThreeKeyView;

    /**
     * Visible only while the board contract is an ETF contract, as decided in updateCoveredView.
     */
    @BindView(R.id.liner_layout_trade_covered) EsTradeCoveredView mCoveredView;

    // 顶部toolbar
    @BindView(R.id.trade_base_toolbar) EsBaseToolBar mEsBaseToolBar;

    // 登陆默认的layout
    @BindView(R.id.es_trade_loading_login_init) LinearLayout mLoginInitView;

    /**
     * Recreated on every switchAccount call that gets past the presenter's early-return check.
     */
    private EsNewCustomListDialog mAccountDialog;

    /**
     * Last tab chosen by the user; it is also passed to the presenter so the presenter knows which
     * list to refresh.
     */
    private int mCurrentTabIndex = 0;

    /**
     * Both arrow colours are read from the skin resources in onRestoreFragmentStatus, so a skin
     * change takes effect on the next resume or un-hide; until the first restore they are 0.
     */
    private int mRectangleunCheckedColor;
    private int mRectangleCheckedColor;

    /**
     * Sort state for the parked-order and order tabs, advanced one step per header click by
     * changeSortOrder; position sorting keeps no field here and reports its direction back through
     * updatePositionList.
     */
    SortType mParorderOrder = SortType.DEFAULT;
    SortType mOrderOrder = SortType.DEFAULT;

    @Override
    protected int getLayoutId() {
        return R.layout.es_trade_tab;
    }

    /**
     * Wires every child view's listeners once when the view is created, before onResume registers
     * any data callbacks.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initBaseToolbar();
        initContractEdits();
        initTradeThreeKeyView();
        initTabLists();
        initCoveredView();
    }

    /**
     * Starts hidden; only updateCoveredView shows it again.
     */
    private void initCoveredView() {
        if(mCoveredView != null)
            mCoveredView.setVisibility(View.GONE);
    }

    private void initTradeThreeKeyView() {
        if (mThreeKeyView == null)
            return;
        mThreeKeyView.setCallback(this);
    }

    /**
     * Tab selection records the index, tells the presenter and refreshes only the list of that
     * tab; an index other than 0, 1 or 2 is recorded but triggers no refresh.
     */
    private void initTabLists() {
        if (mTabLists == null)
            return;
        mTabLists.setOnPositionSelectListener(this);
        mTabLists.setTabItemSelectListener(new EsTradeTabListsView.TabItemSelectListener() {
            @Override
            public void tabItemSelect(int position) {
                mCurrentTabIndex = position;
                mPresenter.setTabSelectedIndex(position);
                if (position == 0) {
                    mPresenter.updatePositionInOrder();
                } else if (position == 1) {
                    mPresenter.updateParorderInOrder();
                } else if (position == 2) {
                    mPresenter.updateOrderInOrder();
                }
            }
        });
        // The four sortable headers all route to this fragment's onClick, which tells them apart
        // by view id.
        mTabLists.mRlPositionName.setOnClickListener(this);
        mTabLists.mRlPositionDirect.setOnClickListener(this);
        mTabLists.mRlParorderName.setOnClickListener(this);
        mTabLists.mRlOrderName.setOnClickListener(this);
    }

    /**
     * Price and lots keyboard events come back to this fragment, and each data callback of the
     * edit set forwards straight to the presenter, so the edit set reads contract, favourite and
     * add-one state from the presenter.
     */
    private void initContractEdits() {

        mContractEdits.setPriceLotsChangeListener(this, this);
        mContractEdits.setCallback(new EsTradeContractEditSets.ITradeContractEditSetsDataListener() {
            @Override
            public void jumpSearchPage() {
                mPresenter.jumpToSearchActivity();
            }

            @Override
            public List<Contract> getFaoriteContractList() {
                return mPresenter.getFavoriteContractList();
            }

            @Override
            public Contract getTradeBoardContractInContractEditSets() {
                return mPresenter.getTradeBoardContract();
            }

            @Override
            public boolean getTradeBoardAddOne() {
                return mPresenter.getTradeBoardAddOne();
            }

            @Override
            public void setTradeBoardAddOne(boolean addOne) {
                mPresenter.setTradeBoardAddOne(addOne);
            }

            @Override
            public void setTradeBoardContract(int position) {
                mPresenter.setContractToTradeBoardData(position);
            }

            @Override
            public char getValidTypeInTradeBoardData() {
                return mPresenter.getValidTypeInBoardData();
            }

        });
    }

    /**
     * Both left icons start hidden and are shown later by updateToolbarIcon or
     * updateToolbarLeftIcon once a contract is known; the listener dispatches on the id of the
     * tapped toolbar area.
     */
    private void initBaseToolbar() {
        if (mEsBaseToolBar == null)
            return;
        mEsBaseToolBar.setTitle(getString(R.string.es_trade_fragment_toolbar_title));

        mEsBaseToolBar.setLeftIcons(new int[]{R.string.es_icon_click_order,
                R.string.es_icon_tab_quote});
        mEsBaseToolBar.setLeftIconVisible(false, false);
        mEsBaseToolBar.setRightIcons(new int[]{R.string.es_icon_toolbar_setting, R.string.es_icon_fresh});
        mEsBaseToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int id) {
                if (id == R.id.toolbar_right_first) {
                    mPresenter.openRightDrawer();
                } else if (id == R.id.toolbar_ll_title) {
                    switchAccount();
                } else if (id == R.id.toolbar_right_second) {
                    // Refresh reloads the tab lists and fund bar, then confirms with a toast.
                    mPresenter.updateTabListView();
                    mMoneyInfoBar.updateMoneyInfoBarUI();
                    Toast.makeText(mContext, R.string.es_trade_refresh_position_data, Toast.LENGTH_SHORT).show();
                } else if (id == R.id.toolbar_left_first) {
                    startActivity(new Intent(getContext(), EsTradeClickOrderActivity.class));
                } else if (id == R.id.toolbar_left_second) {
                    // The board contract is added to favourites before its favourite position is
                    // looked up, so the lookup can find it when the K-line screen opens.
                    mPresenter.addTradeBoardContractToFavorite();
                    EsUIApi.startEsKLineActivity(1, mPresenter.getPositionOfContractInFavorite());
                }
            }
        });
    }

    /**
     * The account list is fetched before the presenter check, and the method returns without a
     * dialog whenever isNeedDialodToSwitchAccouont returns true.
     */
    private void switchAccount() {
        List<String> dataList = mPresenter.getSelectUserDialogList();
        if (mPresenter.isNeedDialodToSwitchAccouont())
            return;
        mAccountDialog = new EsNewCustomListDialog(getActivity(), getString(R.string.
                es_new_custom_list_dialog_choose_account),
                dataList, true,
                new EsNewCustomListDialog.LeaveMyDialogListener() {
                    // Hold the latest choice from useSelectValue; they stay null and 0 until the
                    // user picks an entry, which confirm relies on.
                    String currentLoginAccountNo;
                    int selectPosition;

                    @Override
                    public void useSelectValue(String currentLoginAccountNo, int selectPosition) {
                        this.currentLoginAccountNo = currentLoginAccountNo;
                        this.selectPosition = selectPosition;
                    }

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.es_new_custom_list_dialog_tv_confirm:
                                // A confirm with no selection made leaves the current account
                                // unchanged.
                                if (currentLoginAccountNo != null) {
                                    // The account is changed first so that the list, fund,
                                    // three-key and title refreshes below all read the newly
                                    // selected account.
                                    mPresenter.changeAccount(selectPosition);
                                    mPresenter.updateTabListView();
                                    mMoneyInfoBar.updateMoneyInfoBarUI();
                                    mTabLists.updateTabListView();
                                    mPresenter.updateThreeKeyViewTitle();
                                    mPresenter.updateThreeKeyPrice();
                                    if (mPresenter.getLoginAccount() != null) {
                                        // The description is the company name and the address type
                                        // name joined by one space.
                                        refreshTitle(mPresenter.getCountOfLoginAccount(), mPresenter.getLoginAccount().getUserNo(),
                                                mPresenter.getLoginAccount().getCompanyName() +
                                                        " " + mPresenter.getLoginAccount().getAddrTypeName(), true);
                                    }
                                    // 更新cover开关UI
                                    refreshCoverSwitch();
                                }
                                break;
                        }
                    }
                });

        // The default index is taken before show(); list data and the checked row are applied
        // after the dialog is shown.
        int currentAccountIndex = mPresenter.getDefaultIndexOfCurrentAccount();
        mAccountDialog.show();
        mAccountDialog.setData(dataList);
        mAccountDialog.setDefaultCheckIndex(currentAccountIndex);
    }

    @Override
    protected TradePresenterImpl createPresenter() {
        return new TradePresenterImpl(mContext);
    }

    /**
     * Hiding performs the same release steps as onPause apart from the fund bar, whose callback is
     * only handled in onResume and onPause; showing again restores state, resubscribes the tab
     * quotes and reattaches the edit-set callback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            mPresenter.unRegister();
            mPresenter.unRegisterTradeBoardDataQuote();
            if (mTabLists != null) {
                mTabLists.unSubQuote();
                mTabLists.recoverList();
            }
            if (mContractEdits != null) {
                mContractEdits.unRegisterCallback();
            }
            // isRegistered guards both ways, because EventBus rejects registering the same
            // subscriber twice.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } else {
            onRestoreFragmentStatus();
            if (mTabLists != null) {
                mTabLists.initSubQuote();
            }
            if (mContractEdits != null) {
                mContractEdits.registerCallback();
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        EsLog.d(TAG, "hidden : " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRestoreFragmentStatus();

        if (mTabLists != null) {
            mTabLists.initSubQuote();
            mTabLists.updateTabListView();
        }
        if (mMoneyInfoBar != null) {
            mMoneyInfoBar.registerCallback();
            // The fund bar registers its callback before redrawing so later fund changes reach it.
            mMoneyInfoBar.updateMoneyInfoBarUI();
        }
        if (mContractEdits != null) {
            mContractEdits.registerCallback();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            if(!isHidden()){
                EventBus.getDefault().register(this);
            }
        }
        EsLog.d(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTabLists != null) {
            mTabLists.unSubQuote();
            mTabLists.recoverList();
        }
        if (mContractEdits != null) {
            mContractEdits.unRegisterCallback();
        }
        if (mMoneyInfoBar != null) {
            mMoneyInfoBar.unRegisterCallback();
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // The presenter's general registration and trade-board quotes are released here.
        // onRestoreFragmentStatus registers them again on resume.
        mPresenter.unRegister();
        mPresenter.unRegisterTradeBoardDataQuote();

    }

    /**
     * Shared restore path for onResume and un-hiding: it re-reads the skin colours, registers the
     * presenter and trade-board quotes, and then redraws badges, title, funds, positions, board
     * contract, favourites and initial UI.
     */
    private void onRestoreFragmentStatus() {

        if (mContext == null)
            Log.d("SkinTest", "Context is null");

        // 切换颜色选择器
        mRectangleCheckedColor = SkinCompatResources.getColor(
                mContext, R.color.es_trade_position_list_sort_checked);
        mRectangleunCheckedColor = SkinCompatResources.getColor(
                mContext, R.color.es_trade_position_list_sort_unchecked);

        // Both registrations are undone in onPause and in the hidden branch of onHiddenChanged,
        // which keeps each pair balanced across pause and hide.
        mPresenter.register();
        mPresenter.registerTradeBoardDataQuote();

        // 更新message消息和策略单消息的数目
        mPresenter.updateBadgeViewUI();
        // 更新toolbar中的账户信息
        mPresenter.updateAccountTitle();
        // 更新资金信息
        mMoneyInfoBar.updateMoneyInfoBarUI();
        // 更新持仓
        mTabLists.updateTabListView();
        // 更新tradeBoardData数据
        mPresenter.setTradeBoardDataContractFromEstarData();

        if (mContractEdits != null) {
            mContractEdits.setContractNameList(mPresenter.getFavoriteContractNameList());
        }
        mPresenter.updateInitUI();

        // The lock position is refreshed last, after the board contract has been set.
        if(mCoveredView != null)
            mCoveredView.updateLockPosition();

    }

    @Override
    public void refreshTitle(int count, String userNo, String accountDesc, boolean isFirstRefresh) {

        if (mEsBaseToolBar == null)
            return;

        if (count == 0) {
            mEsBaseToolBar.ShowIconMultiUserNo(false);
            mEsBaseToolBar.setTitle(getString(R.string.es_trade_fragment_toolbar_title));
        } else if (count == 1) {
            // Only the single-account branch replaces a null userNo, and only the multi-account
            // branch replaces a null description.
            if (userNo == null)
                userNo = "";
            mEsBaseToolBar.setTitle(userNo + "（" + accountDesc + "）");
            mEsBaseToolBar.ShowIconMultiUserNo(false);
        } else {
            if (accountDesc == null)
                accountDesc = "";
            mEsBaseToolBar.setTitle(userNo + "（" + accountDesc + "）");
            mEsBaseToolBar.ShowIconMultiUserNo(true);
        }

        // With no account logged in, all four position sort arrows are reset to the unchecked
        // colour.
        if (count == 0) {
            mTabLists.mItvPositionContractSortTop.setTextColor(mRectangleunCheckedColor);
            mTabLists.mItvPositionContractSortDown.setTextColor(mRectangleunCheckedColor);
            mTabLists.mItvPositionLongshorttSortTop.setTextColor(mRectangleunCheckedColor);
            mTabLists.mItvPositionLongShortSortDown.setTextColor(mRectangleunCheckedColor);
        }
    }

    @Override
    public void showInvalidContractNotice() {
        Toast.makeText(mContext, R.string.es_trade_invalid_contract_message, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void updateToolbarIcon(boolean hasContract, boolean isShowRightIcon) {
        if (mEsBaseToolBar == null)
            return;
        // The first left icon shows only for non-stock boards and the second only when a contract
        // is set.
        mEsBaseToolBar.setLeftIconVisible(!EsTradeBoardData.getInstance().getIsStock(), hasContract);
        mEsBaseToolBar.setRightIconVisible(true, isShowRightIcon, false);
    }

    /**
     * 记录资金信息日志并显示到资金栏
     *
     * @param riskRate      风险度
     * @param availableFund 可用资金
     * @param enquity       动态权益
     */
    @Override
    public void updateMoneyInfoBar(String riskRate, String availableFund, String enquity) {
        EsLog.d(TAG, "rate : " + riskRate + ". available : " + availableFund
                + ", enquity : " + enquity);
        if (mMoneyInfoBar != null) {
            // refreshFundInfo takes equity before available funds, the reverse of this method's
            // parameter order.
            mMoneyInfoBar.refreshFundInfo(riskRate, enquity, availableFund);
        }
    }

    @Override
    public void setPriceQtyInPanel(boolean isImpBidPrice, boolean isImpAskPrice, boolean isImpBidQty,
                                   boolean isImpAskQty) {
        if (mSimplePanel != null) {
            mSimplePanel.setImpPriceQty(isImpBidPrice, isImpAskPrice, isImpBidQty, isImpAskQty);
        }
    }

    @Override
    public void setDataOnViewInPanel(String buyPrice, String sellPrice, String lastPrice, String buyQty,
                                     String sellQty, String totalQty) {
        if (mSimplePanel != null) {
            mSimplePanel.setDataOnView(buyPrice, sellPrice, lastPrice, buyQty, sellQty, totalQty);
        }
    }

    @Override
    public void setPriceColorInPannel(double lastPrice, double buyPrice, double sellPrice,
                                      double preSettlePrice, boolean isETFLook) {
        if (mSimplePanel != null) {
            mSimplePanel.setLastPriceColors(lastPrice, preSettlePrice, isETFLook);
            mSimplePanel.setBuyPriceColors(buyPrice, preSettlePrice, isETFLook);
            mSimplePanel.setSellPriceColors(sellPrice, preSettlePrice, isETFLook);
        }
    }

    @Override
    public void updateContractInContractEdit(String contractName, String priceType, boolean isShowPlusOne) {
        if (mSimplePanel != null) {
            // Sets the contract name, the special price text and the plus-one layout together so
            // the edit set shows one consistent contract.
            mContractEdits.setContractOnEdit(contractName);
            mContractEdits.setSpecialPrice(priceType);
            mContractEdits.refreshPlusOneLayout(isShowPlusOne);
        }
    }

    @Override
    public void updateDefaultLotsUI(long defaultLots) {
        if (mContractEdits != null)
            mContractEdits.setLots(defaultLots);

        if (mThreeKeyView != null) {
            mThreeKeyView.setQty(defaultLots);
        }

    }

    @Override
    public void contractNotSupportMarketPriceNotice() {
        // The toast is suppressed while hidden, but the special price is reset to the counter
        // price text in either case.
        if(!isHidden()){
            Toast.makeText(mContext, getString(R.string.es_trade_notify_message_trade_contractset_market_price_available),
                    Toast.LENGTH_SHORT).show();
        }

        if (mContractEdits != null) {
            mContractEdits.setSpecialPrice(getString(R.string.es_price_keyboard_counter));
        }
    }

    @Override
    public void updatePositionList(List<PositionData> list, boolean contractUp,
                                   boolean directionUp, boolean clearState, boolean isContractOrder) {

        if (mTabLists != null) {

            mTabLists.updatePositionList(list);

            if (isContractOrder) {
                if (contractUp) {
                    mTabLists.mItvPositionContractSortDown.setTextColor(mRectangleunCheckedColor);
                    mTabLists.mItvPositionContractSortTop.setTextColor(mRectangleCheckedColor);
                } else {
                    mTabLists.mItvPositionContractSortDown.setTextColor(mRectangleCheckedColor);
                    mTabLists.mItvPositionContractSortTop.setTextColor(mRectangleunCheckedColor);
                }
                mTabLists.mItvPositionLongShortSortDown.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvPositionLongshorttSortTop.setTextColor(mRectangleunCheckedColor);
            } else {
                if (directionUp) {
                    mTabLists.mItvPositionLongShortSortDown.setTextColor(mRectangleunCheckedColor);
                    mTabLists.mItvPositionLongshorttSortTop.setTextColor(mRectangleCheckedColor);
                } else {
                    mTabLists.mItvPositionLongShortSortDown.setTextColor(mRectangleCheckedColor);
                    mTabLists.mItvPositionLongshorttSortTop.setTextColor(mRectangleunCheckedColor);
                }
                mTabLists.mItvPositionContractSortDown.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvPositionContractSortTop.setTextColor(mRectangleunCheckedColor);
            }

            // Runs after the branch above, so a clear request or an empty list always ends with
            // all four arrows dimmed.
            if (clearState || list.size() == 0) {
                mTabLists.mItvPositionContractSortDown.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvPositionContractSortTop.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvPositionLongShortSortDown.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvPositionLongshorttSortTop.setTextColor(mRectangleunCheckedColor);
            }
        }
    }

    @Override
    public void updateParOrderList(List<OrderData> list, SortType parorderOrder) {


        if (mTabLists != null) {

            mTabLists.updateParList(list);

            if (parorderOrder == SortType.POSITIONSEQ) {
                mTabLists.mItvParorderContractSortDown.setTextColor(mRectangleCheckedColor);
                mTabLists.mItvParorderContractSortTop.setTextColor(mRectangleunCheckedColor);
            } else if (parorderOrder == SortType.REVERSEDORDER) {
                mTabLists.mItvParorderContractSortDown.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvParorderContractSortTop.setTextColor(mRectangleCheckedColor);
            }
            if (list.size() == 0 || parorderOrder == SortType.DEFAULT) {
                mTabLists.mItvParorderContractSortDown.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvParorderContractSortTop.setTextColor(mRectangleunCheckedColor);
            }
        }
    }

    @Override
    public void updateOrderList(List<OrderData> list, SortType orderOrder, boolean isDescending, boolean isLookForSortBtn) {

        if (mTabLists != null) {
            mTabLists.updateOrderList(list);
            if (orderOrder == SortType.POSITIONSEQ) {
                mTabLists.mItvOrderContractSortDown.setTextColor(mRectangleCheckedColor);
                mTabLists.mItvOrderContractSortTop.setTextColor(mRectangleunCheckedColor);
            } else if (orderOrder == SortType.REVERSEDORDER) {
                mTabLists.mItvOrderContractSortDown.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvOrderContractSortTop.setTextColor(mRectangleCheckedColor);
            }

            if (list.size() == 0 || orderOrder == SortType.DEFAULT) {
                mTabLists.mItvOrderContractSortDown.setTextColor(mRectangleunCheckedColor);
                mTabLists.mItvOrderContractSortTop.setTextColor(mRectangleunCheckedColor);
            }
        }
    }

    @Override
    public void updateMatchList(List<MatchData> list) {
        if (mTabLists != null) {
            mTabLists.updateMatchList(list);
        }
    }

    @Override
    public boolean isSpecialPriceSetInContractEditSets() {
        // Without the edit set, the fallback answers are false here and 1 for the two id getters
        // below.
        if (mContractEdits != null)
            return mContractEdits.isSpecialPriceSet();
        return false;
    }

    @Override
    public int getSPecialPriceId() {
        if (mContractEdits != null)
            return mContractEdits.getSpecialPriceId();
        return 1;
    }

    @Override
    public int getExceedPriceId() {
        if (mContractEdits != null)
            return mContractEdits.getExceedPriceId();
        return 1;
    }

    @Override
    public void setThreeKeyViewPrice(double buyPrice, double sellPrice) {
        if (mThreeKeyView != null) {
            mThreeKeyView.setPrice(buyPrice, sellPrice);
        }
    }

    @Override
    public void setContractEditsSpecialPrice(int priceType) {
        if (mContractEdits != null) {
            // The numeric price type is turned into its display text before it reaches the edit
            // set.
            mContractEdits.setSpecialPrice(EstarFieldTransformation.priceTypeToStr(mContext,priceType));
        }
    }

    @Override
    public void noticeExceedPoint(long point) {
        // The point value is appended directly after the localized message text.
        Toast.makeText(mContext,getString(R.string.es_trade_exceed_price_point_message)+ point,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateThreeKeyViewTitle(Contract decidedContract) {
        if (mThreeKeyView != null) {
            mThreeKeyView.setTitles(decidedContract);
        }
    }

    @Override
    public void updateBadgeView(int messageBadgeVisibility, int strategyBadgeVisibility) {

        if (mEsBaseToolBar == null)
            return;

        if (messageBadgeVisibility == View.VISIBLE) {
            mEsBaseToolBar.setMessageBadgeView(View.VISIBLE);
        } else {
            mEsBaseToolBar.setMessageBadgeView(View.GONE);
        }
        if (strategyBadgeVisibility == View.VISIBLE) {
            mEsBaseToolBar.updateBadgeViewStrategyNum(View.VISIBLE, messageBadgeVisibility);
        } else {
            mEsBaseToolBar.updateBadgeViewStrategyNum(View.GONE, messageBadgeVisibility);
        }
    }

    @Override
    public void updateCoveredView(Contract contract) {

        if(mCoveredView == null)
            return;

        // Shown only for ETF contracts; the covered flag is reset to false on every contract
        // update and the switch is redrawn so it shows that reset.
        if(EsDataApi.isETFContract(contract))
            mCoveredView.setVisibility(View.VISIBLE);
        else
            mCoveredView.setVisibility(View.GONE);

        EsTradeBoardData.getInstance().setIsCovered(false);

        // 更新UI
        refreshCoverSwitch();
    }

    /**
     * Chooses the three-key layout by whether the account's address type number contains
     * "CTPSTOCK"; that number must be non-null.
     */
    private void updateThreeKeyUI(EsLoginAccountData.LoginAccount loginAccount) {

        if(mThreeKeyView == null)
            return;

        if(loginAccount.getAddrTypeNo().contains("CTPSTOCK"))
            mThreeKeyView.switchThreeKeyUI(true);
        else
            mThreeKeyView.switchThreeKeyUI(false);
    }

    /**
     * Applies the same visibility rule as updateToolbarIcon, taking contract presence from the
     * board's selected contract.
     */
    private void updateToolbarLeftIcon() {
        mEsBaseToolBar.setLeftIconVisible(!EsTradeBoardData.getInstance().getIsStock(),
                                          EsTradeBoardData.getInstance().getSelectedContract() != null);
    }

    private void refreshCoverSwitch() {
        // Needs both views; it redraws the switch, then the lock position, then the three-key view
        // that depends on them.
        if(mThreeKeyView == null || mCoveredView == null)
            return;
        mCoveredView.updateCoverSwitch();
        mCoveredView.updateLockPosition();
        mThreeKeyView.updateThreeKeyUI();
    }

    @Override
    public void tradeLockPosition() {
        if(mCoveredView == null)
            return;
        mCoveredView.updateLockPosition();
    }

    /**
     * Delivered on the main thread so views can be updated directly; action codes not listed here
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {

        switch (message.getAction()) {
            case 14:
                //刷新标记的tablayout
                mTabLists.recoverList();
                break;
            case 25:
            case 27:
                mTabLists.recoverList();
                mPresenter.updateBadgeViewUI();
                mPresenter.updateAccountTitle();
                break;
            case 9000:
                mPresenter.updateAccountTitle();
                mMoneyInfoBar.updateMoneyInfoBarUI();
                mPresenter.updateTabListView();
                //隐藏重新登录界面
                mLoginInitView.setVisibility(View.GONE);
                break;
            case 0:
            case 8000:
                mPresenter.updateBadgeViewUI();
                mPresenter.updateTabListView();
                break;
            case 33:
                mPresenter.updateBadgeViewUI();
                break;
            case 36:
                updateToolbarLeftIcon();
                break;
            case 37:
                refreshCoverSwitch();
                break;
        }
    }

    /**
     * Sticky delivery also replays the last stored message when this fragment registers, so a
     * state posted while paused or hidden is applied on the next resume or show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEvent(EsEventMessage message) {
        switch (message.getAction()) {
            case 34:
                //退出情况下，该页面不应该有响应
                EsLoginAccountData.LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
                if (currentAccount == null) {
                    mLoginInitView.setVisibility(View.GONE);
                    return;
                }
                mTabLists.updateTabListView();
                //更新三键板切换账户时的展示样式
                updateThreeKeyUI(currentAccount);
                // Code 34 shows the login view after refreshing the tabs and three-key style,
                // while code 35 hides it after refreshing.
                mLoginInitView.setVisibility(View.VISIBLE);
                break;
            case 35:
                EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
                if (loginAccount == null) {
                    mLoginInitView.setVisibility(View.GONE);
                    return;
                }
                mTabLists.updateTabListView();
                mPresenter.updateBadgeViewUI();
                mPresenter.updateTabListView();
                //隐藏重新登录界面
                mLoginInitView.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onPositionSelect(boolean isDeselected, String contractNo, char direct,
                                 char hedge, long availableQty) {
        // Hands the selected position's contract, direction and hedge to the presenter, which
        // makes it the board contract or clears it when deselected.
        mPresenter.setContractToTradeBoardData(isDeselected, contractNo, direct, hedge);
    }

    @Override
    public void customOnLotsKeyDown(EsTradeLotsKeyboardView view, int keyCode) {
        if (mThreeKeyView != null) {
            // Copies the lots text from the edit set on every key, so the three-key quantity
            // follows the keyboard.
            mThreeKeyView.setQty(mContractEdits.getLotsStr());
        }
    }

    @Override
    public void customOnPriceKeyDown(EsTradePriceKeyboardView view, int keyCode, boolean isPriceChanged) {
        if (mContractEdits == null || mThreeKeyView == null)
            return;
        // A price-type change makes the presenter recompute the three-key prices and, for the
        // exceed-price type, apply the exceed handling; a typed price sets the board order type
        // and shows the keyboard's price.
        if (isPriceChanged) {
            mPresenter.updateThreeKeyPrice();
            // 6: 超价
            if (mContractEdits.getSpecialPriceId() == EsSPHelper.S_PT_EXCEED) {
                mPresenter.dealExceedPrice();
            }
        } else {
            mPresenter.setBoardDataOrderType();
            mThreeKeyView.setPrice(view.getPrice());
        }
    }

    @Override
    public Contract onGetContract(EsTradePriceKeyboardView view) {
        return mPresenter.getTradeBoardContract();
    }

    @Override
    public double onGetLastPrice(EsTradePriceKeyboardView view) {
        return mPresenter.getTradeBoardDataLastPrice();
    }

    @Override
    public void onChangeValidType(EsTradePriceKeyboardView view, char validType) {
        // The validity type is written straight into the presenter's board data.
        mPresenter.getTradeBoardData().setValidType(validType);
    }


    /**
     * These three-key callbacks answer from the presenter and the edit set, so the three-key view
     * keeps no account or board state of its own.
     */
    @Override
    public EsTradeBoardData getTradeBoardDataInThreeKey() {
        return mPresenter.getTradeBoardData();
    }

    @Override
    public EsLoginAccountData.LoginAccount getLoginAccountInThreeKey() {
        return mPresenter.getLoginAccount();
    }

    @Override
    public boolean isValidTypeShownInThreeKey(Contract contract) {
        return mContractEdits.isValidTypeShown(contract);
    }

    /**
     * 点击跳转到资金详情页面
     */
    @OnClick(R.id.linear_layout_trade_money_info)
    public void goMoneyDetail() {
        Intent intentMoneyDetail = new Intent(getActivity(), EsTradeMoneyDetailActivity.class);
        getActivity().startActivity(intentMoneyDetail);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mTabLists.mRlPositionName.getId()) {
            mTabLists.recoverList();
            mPresenter.sortPositionListOrderByName();
        } else if (view.getId() == mTabLists.mRlPositionDirect.getId()) {
            mTabLists.recoverList();
            mPresenter.sortPositionListOrderByDirect();
        }else if (view.getId() == mTabLists.mRlParorderName.getId()) {
            mParorderOrder = changeSortOrder(mParorderOrder);
            mPresenter.sortParorderListOrderByName(mParorderOrder);
        }else if (view.getId() == mTabLists.mRlOrderName.getId()) {
            mOrderOrder = changeSortOrder(mOrderOrder);
            mPresenter.sortOrderListOrderByName(mOrderOrder);
        }
    }

    /**
     * Cycles DEFAULT, POSITIONSEQ, REVERSEDORDER and back to DEFAULT, so three clicks restore the
     * unsorted view; any other value is returned unchanged.
     */
    private SortType changeSortOrder(SortType orderOrder) {
        if (orderOrder == SortType.DEFAULT) {
            orderOrder = SortType.POSITIONSEQ;
        } else if (orderOrder == SortType.POSITIONSEQ) {
            orderOrder = SortType.REVERSEDORDER;
        } else if (orderOrder == SortType.REVERSEDORDER) {
            orderOrder = SortType.DEFAULT;
        }
        return orderOrder;
    }
}
