/*
 * Runs a price-ladder trading screen for the contract held in the shared EsTradePointData
 * singleton. Tapping a bid or ask cell places an order at that row's price, and tapping a
 * working-order cell cancels the orders resting at that price. initData seeds the singleton with
 * the board's selected contract and the current account, and starts an F10 query whose reply
 * supplies the trading unit and margin for the openable-lots estimate. onResume registers the data
 * callbacks and EventBus and redraws every widget; onPause undoes this, except that EventBus stays
 * registered while the search screen is open so the chosen contract can come back as an event.
 * Orders and cancels go through an optional confirmation dialog, and orders are then split into
 * open and close pieces by getOffsetInfo.
 */
package com.zenbenia.ui.trade.point;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQueryNewsCallBack;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.F10Content;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.data.trade.EsTradePointData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.EsMultiSelectKeyboardDialog;
import com.zenbenia.ui.dialog.EsTradeLotsKeyboard;
import com.zenbenia.ui.trade.adapter.EsClickOrderAdapter;
import com.zenbenia.ui.trade.data.EsTradeClickOrderOffsetInfo;
import com.zenbenia.ui.trade.data.OrderPosition;
import com.zenbenia.ui.trade.view.EsTradeMoneyInfoBar;
import com.zenbenia.ui.util.EsCanOpenQty;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsIconTextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsTradeClickOrderActivity extends EsBaseActivity implements View.OnTouchListener, View.OnClickListener, EsMultiSelectKeyboardDialog.OnEsMultiSelectKeyboardDialogListener {
    private static final String TAG = "EsTradeClickOrder";
    /**
     * Registered in initData and unregistered in onDestroy. Its onReceiveF10 is the only place
     * that writes mTradingUnit and mTradingMargin.
     */
    private EsQueryNewsCallBack mF10CallBack;
    private static final String KEY_SEARCH_SOURCE = "ClickOrder";
    /**
     * Set to true only when the user picks the search entry in the contract dialog, so the onPause
     * that follows keeps EventBus registered for the search result. onResume sets it back to
     * false.
     */
    private boolean mIsToSearch;

    // 合约选择
    private EditText mEditContract;
    // 手数
    private EditText mEditQty;
    // 多空隐藏的手数显示
    private TextView mTvLongQty;
    private TextView mTvShortQty;
    // 多空隐藏的价格显示
    private TextView mTvLongPositionPrice;
    private TextView mTvShortPositionPrice;
    // 左下角撤单文字显示
    private TextView tvCancelBuy;
    private TextView tvCancelSell;

    // 不在价格列表中出现
    private TextView mTvLastPriceCentered;
    // 常开的选择框
    private EsIconTextView mIconConstantOpen;
    private LinearLayout mllConstantOpen;
    private TextView mTvConstantOpen;

    /**
     * Rebuilt on each tap of the contract field. OnSelect compares the incoming dialog against
     * this reference, so callbacks from any other dialog are ignored.
     */
    private EsMultiSelectKeyboardDialog mDialogKeyboardContract;
    private EsTradeLotsKeyboard mLotsKeyboard;

    private EsTradeMoneyInfoBar mMoneyInfoBar;

    // 价格列表
    private EsClickOrderAdapter mAdapter;
    private RecyclerView mClickOrderView;

    /**
     * Both fields stay null until the first F10 reply arrives, and each later reply overwrites
     * them. showOpenLots passes them to EsCanOpenQty.getCanOpenQty, so the openable-lots figure
     * reflects whichever commodity answered last.
     */
    private String mTradingUnit;  //合约交易单位
    private String mTradingMargin;

    @Override
    protected void initData() {
        super.initData();

        // 价格列表的逻辑初始化
        EsTradePointData.getInstance().init(this);

        // May be null when the board has no selection. In that case no F10 query is sent and the
        // singleton's contract is left unchanged here.
        Contract contract = EsTradeBoardData.getInstance().getSelectedContract();
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();

        // 设置一次，初始有个帐号进来，不然主动点登录，不登录，为空就没合约数据，F10无法查，后面导致进来没合约
        if (loginAccount != null) {
            EsTradePointData.getInstance().setAccount(loginAccount);
        }

        // Holds no contract check, so a reply for any commodity replaces the stored unit and
        // margin. That includes commodities chosen later through OnSelect or search, which issue
        // their own queries.
        mF10CallBack = new EsQueryNewsCallBack(){
            @Override
            protected void onReceiveF10(F10Content newsContent) {
                super.onReceiveF10(newsContent);

                mTradingUnit = newsContent.getNewsUnit();
                mTradingMargin = newsContent.getNewsTradingMargin();
            }
        };
        // The callback is registered before queryF10ByCommodity runs below, so a listener is
        // already in place when the reply arrives.
        mF10CallBack.register();

        // 主动查询F10合约单位和交易保证金
        if(contract != null) {
            EsDataApi.queryF10ByCommodity(this, contract.getCommodity().getCommodityNo());
            EsTradePointData.getInstance().setContract(contract);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.es_trade_activity_trade_click_order;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initMoneyInfo();

        initWidgetView();
    }

    private void initToolbar() {
        EsBaseToolBar toolBar = (EsBaseToolBar) findViewById(R.id.tb_trade_click_order);
        toolBar.setSimpleBack(getString(R.string.es_trade_click_order_name));
    }

    // 上面的用户信息栏
    private void initMoneyInfo() {
        mMoneyInfoBar = (EsTradeMoneyInfoBar) findViewById(R.id.linear_layout_trade_click_order_money_info);
        mMoneyInfoBar.hideMoneyInfoDots();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWidgetView() {
        // 合约选择
        EsCustomRelativeLayout contractEditLayout = (EsCustomRelativeLayout) findViewById(R.id.crl_trade_click_order_contract);
        mEditContract = (EditText) findViewById(R.id.et_trade_click_order_contract);
        // TYPE_NULL keeps the system soft keyboard from opening. A tap is handled in onTouch,
        // which opens the contract dialog instead; the quantity field gets the same treatment and
        // opens the lots keyboard.
        mEditContract.setInputType(InputType.TYPE_NULL);
        // 处理editText选中的边框
        mEditContract.setOnFocusChangeListener(contractEditLayout);
        mEditContract.setOnTouchListener(this);

        // 手数
        EsCustomRelativeLayout qtyEditLayout = (EsCustomRelativeLayout) findViewById(R.id.crl_trade_click_order_qty);
        mEditQty = (EditText) findViewById(R.id.et_trade_click_order_lots);
        mEditQty.setInputType(InputType.TYPE_NULL);
        mEditQty.setOnFocusChangeListener(qtyEditLayout);
        mEditQty.setOnTouchListener(this);

        // 常开
        mIconConstantOpen = (EsIconTextView) findViewById(R.id.icon_trade_click_order_constant_open);
        mllConstantOpen = (LinearLayout) findViewById(R.id.ll_trade_click_order_constant);
        mllConstantOpen.setOnClickListener(this);
        mTvConstantOpen = (TextView) findViewById(R.id.es_trade_click_order_optional_text);

        // 持仓数量
        mTvLongQty = (TextView) findViewById(R.id.tv_es_trade_click_order_long_qty);
        mTvLongPositionPrice = (TextView) findViewById(R.id.tv_es_trade_click_order_long_position_price);
        mTvShortQty = (TextView) findViewById(R.id.tv_es_trade_click_order_short_qty);
        mTvShortPositionPrice = (TextView) findViewById(R.id.tv_es_trade_click_order_short_position_price);

        // 居中位置手动设置，关闭后点这里只展示最新价，不滑动
        LinearLayout llLastPrice = (LinearLayout) findViewById(R.id.ll_es_trade_click_order_last);
        llLastPrice.setOnClickListener(this);

        // 撤委托
        tvCancelBuy = (TextView) findViewById(R.id.tv_es_trade_click_order_cancel_buy);
        tvCancelBuy.setOnClickListener(this);
        tvCancelSell = (TextView) findViewById(R.id.tv_es_trade_click_order_cancel_sell);
        tvCancelSell.setOnClickListener(this);

        // 最新价，居中按最新价标题展示设置和当前状态显示
        mTvLastPriceCentered = (TextView) findViewById(R.id.tv_es_trade_click_order_last);

        // The lots keyboard writes its input into mEditQty. insertOrder later parses that text as
        // the order quantity.
        mLotsKeyboard = new EsTradeLotsKeyboard(this, mEditQty);
        mLotsKeyboard.setOutsideTouchable(true);

        mClickOrderView = (RecyclerView) findViewById(R.id.es_trade_click_order_customer_list);
        mClickOrderView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EsClickOrderAdapter(this);
        mAdapter.updateLastPrice(); // 第一条推送可能在前，获取不到价格初始化一次
        mClickOrderView.setAdapter(mAdapter);

        // Pages the price list while the user scrolls. mIsUp records the direction of the last
        // scroll step, and once scrolling stops, rows are added at the end or at the front when
        // the visible window comes within 10 rows of that edge.
        mClickOrderView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean mIsUp;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    // 最后一条可见的Position
                    int lastVisibleItemPosition = layoutManager
                            .findLastCompletelyVisibleItemPosition();
                    // 第一条可见的Position
                    int firstVisibleItemPosition = layoutManager
                            .findFirstVisibleItemPosition();

                    int totalItemCount = layoutManager.getItemCount();
                    if (mAdapter == null) {
                        return;
                    }

                    // Example: with 100 rows and the last fully visible position at 92, 92 > 90,
                    // so after a downward scroll addLastData runs. After a scroll with dy <= 0,
                    // addHeaderData runs only if the first visible position is below 10. At
                    // positions in between, nothing is added.
                    if (lastVisibleItemPosition > totalItemCount - 10 && mIsUp) {
                        mAdapter.addLastData();
                    } else if (!mIsUp) {
                        if (firstVisibleItemPosition < 10) {
                            mAdapter.addHeaderData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward later rows. Zero or negative counts
                // as "not up", which selects the header branch above.
                mIsUp = dy > 0;
            }
        });

        // 设置价格点点击回调
        mAdapter.setItemClickListener(new EsClickOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(double orderPrice, int columnType) {
                // A price tap with no logged-in account opens the login screen and places nothing.
                // The same account check appears again inside insertOrder and onClickCancelOrder,
                // using the account stored in the singleton.
                if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                    EsUIApi.startLoginActivity();
                    return;
                }
                onListItemClick(orderPrice, columnType);
            }
        });

        // 居中设置滚动到最新价
        scrollLastPrice();
    }

    // 居中
    private void scrollLastPrice() {
        // Acts only in centered mode; in manual mode the list stays where the user left it. The
        // adapter is given the current visible range before getLastPricePosition is asked, and the
        // list then jumps straight to that position without animation.
        if (mClickOrderView != null && mAdapter != null) {
            if (EsTradePointData.getInstance().isLastPriceCentered()) {
                //先停止当前界面的滚动指示（假设有惯性）
                mClickOrderView.stopScroll();
                // 获取最后一条可见的Position
                int lastVisibleItemPosition = ((LinearLayoutManager)
                        mClickOrderView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // 获取第一条可见的Position
                int firstVisibleItemPosition = ((LinearLayoutManager)
                        mClickOrderView.getLayoutManager()).findFirstVisibleItemPosition();
                mAdapter.setFirstAndLastPosition(firstVisibleItemPosition, lastVisibleItemPosition);

                int lastPricePosition = mAdapter.getLastPricePosition();

                mClickOrderView.scrollToPosition(lastPricePosition);
            }
        }
    }

    // 左上合约：合约、手数、价格列表
    private void setWidgetData(boolean isSetDefaultQty) {
        // Called from onResume, after a contract change, and on quote pushes. It refreshes the
        // price list first, then the contract, lots, open-option row and positions, and finally
        // the cancel-button counts.
        if (mAdapter != null) {
            mAdapter.updateLastPrice();
            mAdapter.notifyDataSetChanged();
            scrollLastPrice();   //触发居中
        }

        Contract contract = EsTradePointData.getInstance().getContract();
        if (contract != null) {
            mEditContract.setText(contract.getContractName());
            // Passed as true from onResume, setContract and the search result, which reset the
            // lots to the contract default. It is false for the quote base-data push (action
            // 1001), so lots the user has typed survive a refresh.
            if (isSetDefaultQty) {
                mEditQty.setText(String.valueOf(EsTradePointData.getInstance().getDefaultQty(this)));
            }

            // 国际盘即时或T+1
            if (contract.isForeignContract()) {
                // For foreign contracts, only Hong Kong ones show the option row, labeled T+1;
                // every other foreign contract hides it. Domestic contracts always show it with
                // the open-continuously label.
                if (contract.isHongKongContract()) {
                    mTvConstantOpen.setText("T+1");
                    mllConstantOpen.setVisibility(View.VISIBLE);
                } else {
                    mllConstantOpen.setVisibility(View.GONE); // 其他国际盘即时，隐藏
                }
            } else {
                mTvConstantOpen.setText(getString(R.string.es_trade_click_order_open_continuously));
                mllConstantOpen.setVisibility(View.VISIBLE);
            }

            refreshPos(contract);
        }

        // 设置选中图标的keyboard_check和keyboard_uncheck
        int checkIconRes = EsTradePointData.getInstance().isSelectedOptional() ?
                R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck;
        mIconConstantOpen.setText(getString(checkIconRes));

        updateParOrderWidget();
    }

    // 更新撤买、撤卖按钮上的挂单数量
    private void updateParOrderWidget() {
        // Totals the quantities of all working orders on each side. Example: two buy orders of 3
        // and 2 lots and none on the sell side give "5" on the cancel-buy button and "0" on the
        // cancel-sell button.
        int buyParQty = 0;
        ArrayList<OrderData> buyParOrderData = EsTradePointData.getInstance().getAllParOrderData('B');
        for (OrderData parOrderData : buyParOrderData) {
            buyParQty += parOrderData.getOrderQty().intValue();
        }

        int sellParQty = 0;
        ArrayList<OrderData> sellParOrderData = EsTradePointData.getInstance().getAllParOrderData('S');
        for (OrderData parOrderData : sellParOrderData) {
            sellParQty += parOrderData.getOrderQty().intValue();
        }

        tvCancelBuy.setText(getString(R.string.es_trade_click_order_cancel_buy_order, buyParQty));
        tvCancelSell.setText(getString(R.string.es_trade_click_order_cancel_sell_order, sellParQty));
    }

    /**
     * 刷新持仓
     */
    private void refreshPos(Contract contract) {
        // Arbitrage contracts show four dashes instead of position figures; every other contract
        // reads its long and short quantity and price from getPositionInfo.
        if (contract.isArbitrageContract()) {
            // 价差合约快速交易默认不显示持仓信息
            mTvLongQty.setText("----");
            mTvLongPositionPrice.setText("----");
            mTvShortQty.setText("----");
            mTvShortPositionPrice.setText("----");

        } else {
            OrderPosition orderPosition = EsTradePointData.getInstance().getPositionInfo(this);
            mTvLongQty.setText(String.valueOf(orderPosition.getLongPosQty()));
            // Prices are formatted through the contract's commodity, which sets the number of
            // decimals shown.
            mTvLongPositionPrice.setText(EsDataApi.formatPrice(EsTradePointData.getInstance().getContract().getCommodity(),
                    orderPosition.getLongPosPrice()));
            mTvShortQty.setText(String.valueOf(orderPosition.getShortPosQty()));
            mTvShortPositionPrice.setText(EsDataApi.formatPrice(EsTradePointData.getInstance().getContract().getCommodity(),
                    orderPosition.getShortPosPrice()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the F10 listener lives exactly as long as the
        // activity.
        mF10CallBack.unRegister();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with unRegisterCallback in onPause, so the singleton delivers updates only while
        // this screen is in the foreground.
        EsTradePointData.getInstance().registerCallback();

        // 如果用户关闭了设置界面，点最新价不滑动，重进界面时最新价在中心点，更新一下状态
        if (!EsTradePointData.getInstance().isLastPriceCentered()) {
            EsTradePointData.getInstance().changeLastPriceCentered();
            setLastPriceCenteredTitle();
        }

        if (mMoneyInfoBar != null) {
            mMoneyInfoBar.registerCallback();
            mMoneyInfoBar.updateMoneyInfoBarUI();
        }

        // Because this passes true, every resume replaces the lots field with the contract's
        // default quantity.
        setWidgetData(true);

        // 注册EventBus接收行情与搜索推送
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Cleared after the registration check so that the next ordinary pause unregisters
        // normally.
        mIsToSearch = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 跳转搜索界面时不注销EventBus，以接收搜索结果
        if (!mIsToSearch) {
            EventBus.getDefault().unregister(this);
        }

        EsTradePointData.getInstance().unRegisterCallback();

        if (mMoneyInfoBar != null) {
            mMoneyInfoBar.unRegisterCallback();
        }
    }

    /**
     * touch监听
     *
     * @param view 视图view
     * @param event 视图event
     * @return 是否消费事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Reacts only to the finger lifting. The method always returns false, so the EditText
        // still processes the touch itself, including the focus change that drives the border
        // layout.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        if (view.getId() == mEditContract.getId()) {
            // 合约选择
            ArrayList<String> favoriteContractList = new ArrayList<>();
            // 自选合约商品获取
            ArrayList<Contract> favoriteContract = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
            // Builds display names in favorite-list order, because OnSelect uses the selected
            // index directly on getFavoriteContractArrayList. For an arbitrage favorite, the name
            // of the matching trade contract is used when one exists, otherwise the favorite's own
            // name.
            for (Contract favorite : favoriteContract) {
                if (EsBaseApi.isArbitrageContract(favorite)) {
                    Contract noCalculateContract = EsDataApi.getTradeContract(favorite.getContractNo());
                    if (noCalculateContract != null) {
                        favoriteContractList.add(noCalculateContract.getContractName());
                    } else {
                        favoriteContractList.add(favorite.getContractName());
                    }
                } else {
                    favoriteContractList.add(favorite.getContractName());
                }
            }

            mDialogKeyboardContract = new EsMultiSelectKeyboardDialog(this, favoriteContractList);
            mDialogKeyboardContract.setListener(this);
            mDialogKeyboardContract.show();
        } else if (view.getId() == mEditQty.getId()) {
            // 手数输入
            mLotsKeyboard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            mLotsKeyboard.setReInput(true);

            showOpenLots();
        }

        return false;
    }

    private void showOpenLots() {
        Contract contract = EsTradePointData.getInstance().getContract();

        // No contract, a foreign contract or an option contract hides the openable-lots line and
        // passes 0.
        if(contract == null || contract.isForeignContract() || contract.isOptionContract()){ //国外盘和期权不用展示可开手数
            mLotsKeyboard.showOpenQty(false, 0L);
        } else {
            // The estimate uses the unit and margin from the latest F10 reply, which may still be
            // null if no reply has arrived yet.
            long lCanOpenQty = EsCanOpenQty.getCanOpenQty(contract, mTradingUnit, mTradingMargin);

            // A result of zero or less hides the line and is passed as 0. For example, 12 shows
            // "12", while -3 is hidden as 0.
            mLotsKeyboard.showOpenQty(lCanOpenQty > 0, lCanOpenQty > 0 ? lCanOpenQty : 0L); //可开手数
        }
    }

    /**
     * 选择合约
     */
    @Override
    public void OnSelect(int selectIndex, EsMultiSelectKeyboardDialog multiSelectKeyboardDialog) {
        if (multiSelectKeyboardDialog == mDialogKeyboardContract) {
            // An index of -1 is treated as the search entry; any other index selects a favorite
            // contract.
            if (selectIndex == -1) {
                // 搜索
                mIsToSearch = true;
                EsUIApi.startSearchActivity(KEY_SEARCH_SOURCE);
            } else {
                // 合约list
                Contract contract = EsFavoriteListData.getInstance().getFavoriteContractArrayList().get(selectIndex);
                if (contract != null) {
                    EsDataApi.queryF10ByCommodity(this, contract.getCommodity().getCommodityNo());
                }

                // A null contract is ignored inside setContract, so the screen keeps its current
                // contract.
                setContract(contract);
            }
        }
    }

    // 更新合约
    private void setContract(Contract contract) {
        if (contract != null) {
            // 设置数据更新
            EsTradePointData.getInstance().setContract(contract);
            // Also records the chosen contract number in EsTradeBoardData, so the board's
            // selection follows this screen.
            EsTradeBoardData.getInstance().setTradeContractNo(contract.getContractNo());
            // 更新面板
            setWidgetData(true);
        }
    }

    @Override
    public void OnDismiss(EsMultiSelectKeyboardDialog multiSelectKeyboardDialog) {

    }

    @Override
    public void onClick(View view) {
        // The two bottom cancel buttons pass price 0 with isCancelAllOrder set to true, so the
        // price is never used and every working order on that side is selected.
        if (view.getId() == R.id.ll_trade_click_order_constant) {
            onClickAlwaysOpen();
        } else if (view.getId() == R.id.ll_es_trade_click_order_last) {
            onClickLastPriceChange();
        } else if (view.getId() == R.id.tv_es_trade_click_order_cancel_buy) {
            onClickCancelOrder('B', getString(R.string.es_trade_click_order_cancel_all_buy_order), 0, true);
        } else if (view.getId() == R.id.tv_es_trade_click_order_cancel_sell) {
            onClickCancelOrder('S', getString(R.string.es_trade_click_order_cancel_all_sell_order), 0, true);
        }
    }

    /**
     * 常开单
     */
    private void onClickAlwaysOpen() {
        // 图标更新，再点图标是取反
        EsTradePointData.getInstance().switchOptional();
        if (EsTradePointData.getInstance().isSelectedOptional()) {
            mIconConstantOpen.setText(R.string.es_icon_keyboard_check);
        } else {
            mIconConstantOpen.setText(R.string.es_icon_keyboard_uncheck);
        }
    }

    /**
     * 居中最新价
     */
    private void onClickLastPriceChange() {
        // 取反最新价显示居中状态
        EsTradePointData.getInstance().changeLastPriceCentered();
        // 更新标题
        setLastPriceCenteredTitle();
        // 滚动位置变化
        scrollLastPrice();
    }

    /**
     * 设置最新行的状态
     */
    private void setLastPriceCenteredTitle() {
        if (EsTradePointData.getInstance().isLastPriceCentered()) {
            // 居中，显示最新价
            mTvLastPriceCentered.setText(R.string.es_trade_tab_lastPrice);
        } else {
            // 手动状态
            mTvLastPriceCentered.setText(R.string.es_trade_click_order_center_manul);
        }
    }

    /**
     * 点击下单价格列表
     *
     * @param orderPrice 下单价格
     * @param columnType 点击列表的type
     */
    private void onListItemClick(double orderPrice, int columnType) {
        if (EsTradePointData.getInstance().getContract() != null) {
            // Maps the tapped column to an action. The two working-order columns cancel orders at
            // exactly this price, the bid column buys and the ask column sells at it, and any
            // other column does nothing.
            if (columnType == EsClickOrderAdapter.TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY) {
                // 委买行点击，撤委托
                onClickCancelOrder('B',
                         getString(R.string.es_trade_click_order_cancel_buy_order_by_price,
                                 EsDataApi.formatPrice(EsTradePointData.getInstance().getContract().getCommodity(), orderPrice)), orderPrice, false);
            } else if (columnType == EsClickOrderAdapter.TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL) {
                // 委卖点击,撤委托
                onClickCancelOrder('S',
                        getString(R.string.es_trade_click_order_cancel_sell_order_by_price,
                                EsDataApi.formatPrice(EsTradePointData.getInstance().getContract().getCommodity(), orderPrice)), orderPrice, false);
            } else if (columnType == EsClickOrderAdapter.TRADE_CLICK_COLUMN_TYPE_BID_QTY) {
                // 买价点击
                insertOrder(orderPrice, 'B');
            } else if (columnType == EsClickOrderAdapter.TRADE_CLICK_COLUMN_TYPE_ASK_QTY) {
                // 卖价点击
                insertOrder(orderPrice, 'S');
            }
        }
    }

    /**
     * 点击所有的撤单
     */
    private void onClickCancelOrder(char direct, String baseMessage, double orderPrice, boolean isCancelAllOrder) {
        // Does nothing unless both a contract and an account are set in the singleton.
        if (EsTradePointData.getInstance().getContract() != null &&
                EsTradePointData.getInstance().getAccount() != null) {
            // Either every working order on that side, or only those resting at orderPrice. The
            // resulting list goes to the confirmation step.
            ArrayList<OrderData> parOrderData = isCancelAllOrder ?
                    EsTradePointData.getInstance().getAllParOrderData(direct):
                    EsTradePointData.getInstance().getParOrderData(orderPrice, direct);
            // 撤单二次确认
            cancelOrderDialog(baseMessage, parOrderData);
        }
    }

    /**
     * 撤单二次确认
     *
     * @param baseMessage 弹框显示
     * @param parOrderData   撤单域
     */
    private void cancelOrderDialog(String  baseMessage, ArrayList<OrderData> parOrderData) {
        // 无挂单，点击无弹框
        if (parOrderData == null || parOrderData.size() == 0) {
            return;
        }

        // The dialog appears only while the prompt setting is on. On confirm, the setting is
        // stored as the negation of the checkbox, so ticking "do not prompt" skips both the cancel
        // and the order confirmations from then on. Cancel does nothing.
        if (EsSPHelper.isShowClickPrompt(this)) {
            final EsCustomDialog dialog = EsCustomDialog.create(this);
            String title = getString(R.string.es_trade_option_dialog_point_order);
            dialog.setTitle(title).setContent(baseMessage)
                    .setCheckbox(getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            cancelOrder(parOrderData);
                            EsSPHelper.setIsShowClickPrompt(EsTradeClickOrderActivity.this.getBaseContext(), !dialog.isSelectCheckBox());
                        }
                        @Override
                        public void onCancel() {
                        }
                    }).show();
        } else {
            cancelOrder(parOrderData);
        }
    }

    /**
     * 挂单撤单
     */
    private void cancelOrder(ArrayList<OrderData> parOrderData) {
        if (parOrderData != null) {
            // Sends one delete request per order. Only a positive request id is logged in
            // EsTradeLogSData under the order's company and user numbers; other results are left
            // unrecorded.
            for (OrderData parOrder : parOrderData) {
                int requestId = EsDataApi.deleteTradeOrder(parOrder);
                if (requestId > 0) {
                    EsTradeLogSData.getInstance().setTradeLogOrderReqID(parOrder.getCompanyNo(), parOrder.getUserNo(), requestId);
                }
            }
        }
    }

    /**
     * 下单
     *
     * @param orderPrice 下单价格
     * @param direct 买卖
     */
    private void insertOrder(double orderPrice, char direct) {
        // Uses the account stored in the singleton, not EsLoginAccountData, and does nothing if
        // either the account or the contract is missing.
        Contract contract = EsTradePointData.getInstance().getContract();
        EsLoginAccountData.LoginAccount loginAccount = EsTradePointData.getInstance().getAccount();
        if (contract != null &&
                loginAccount != null) {
            //根据合约设置价格位数
            String strOrderPrice = EsDataApi.formatPrice(contract.getCommodity(), orderPrice);
            // Starts from the helper's default order for this account and contract, then overrides
            // direction, price, validity, company, user and quantity below. AddOne starts false
            // and may be switched on in the second insertOrder.
            final InsertOrder insertOrder = EsInsertOrderHelper.defaultOrder(this,
                    loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                    loginAccount.getAddrTypeNo(), contract.getContractNo());
            insertOrder.setAddOne(false);
            insertOrder.setDirect(direct);
            insertOrder.setOrderPrice(strOrderPrice);
            insertOrder.setValidType('4');
            insertOrder.setCompanyNo(loginAccount.getCompanyNo());
            insertOrder.setUserNo(loginAccount.getUserNo());
            // 委托量
            insertOrder.setOrderQty(BigInteger.valueOf(Integer.parseInt(mEditQty.getText().toString())));

            if (EsSPHelper.isShowClickPrompt(this)) {
                final EsCustomDialog dialog = EsCustomDialog.create(this);
                String buySell = EstarFieldTransformation.Direct2BuySellString(this, insertOrder.getDirect());
                String contractName = contract.getContractName();
                if (contractName == null) {
                    contractName = contract.getContractNo();
                }

                // Formats the direction text, the contract name (or the contract number when the
                // name is null), the quantity followed by the lots label, a comma, the price label
                // and the formatted price.
                String message = String.format(Locale.getDefault(), "%s %s %d%s,%s%s", buySell, contractName, insertOrder.getOrderQty().intValue(),
                        getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots),
                        getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_price),
                        strOrderPrice);

                String title = getString(R.string.es_trade_option_dialog_point_order);
                dialog.setTitle(title).setContent(message)
                        .setCheckbox(getString(R.string.es_base_view_do_not_prompt))
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                insertOrder(insertOrder);
                                EsSPHelper.setIsShowClickPrompt(EsTradeClickOrderActivity.this.getBaseContext(), !dialog.isSelectCheckBox());
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
            } else {
                insertOrder(insertOrder);
            }
        }
    }

    /**
     * Sends the prepared order according to the singleton's optional type. Type 2 sends a single
     * open order after inputCheck. Type 1 first sets AddOne, and both type 1 and any other type
     * then split the quantity by offset.
     */
    private void insertOrder(InsertOrder trade) {
        int optionalType = EsTradePointData.getInstance().getOptionalType();

        // 直接开仓不智能开平，直接开仓
        if (optionalType == 2) {
            if (EsInsertOrderHelper.inputCheck(this, trade.getOrderPrice(),
                    trade.getOrderQty(),
                    EsTradePointData.getInstance().getAccount(),
                    EsTradePointData.getInstance().getContract())) {
                EsInsertOrderHelper.insertOrderOpen(this, trade, false);
            }
            return;
        }

        if (optionalType == 1) {
            trade.setAddOne(true);
        }

        char chDirect = trade.getDirect();
        int nOrderQty = trade.getOrderQty().intValue();

        // 按开平拆分委托
        List<EsTradeClickOrderOffsetInfo> offsetInfoList = EsTradePointData
                .getInstance().getOffsetInfo(chDirect, trade.getHedge(), nOrderQty);

        for (EsTradeClickOrderOffsetInfo offsetInfo : offsetInfoList) {
            trade.setOrderQty(BigInteger.valueOf(offsetInfo.getQty()));
            char offset = offsetInfo.getOffset();

            // An offset of 0 is handled like 'O' and sent as an open. 'C' goes through
            // insertOrderCover, and any other offset value is skipped without sending.
            if (offset == 0 || offset == 'O') {
                if (EsInsertOrderHelper.inputCheck(this, trade.getOrderPrice(),
                        trade.getOrderQty(),
                        EsTradePointData.getInstance().getAccount(),
                        EsTradePointData.getInstance().getContract())) {
                    EsInsertOrderHelper.insertOrderOpen(this, trade, false);
                }
            } else if (offset == 'C') {
                if (EsInsertOrderHelper.inputCheck(this, trade.getOrderPrice(),
                        trade.getOrderQty(),
                        EsTradePointData.getInstance().getAccount(),
                        EsTradePointData.getInstance().getContract())) {
                    EsInsertOrderHelper.insertOrderCover(this, trade, false, true);
                }
            }
        }
    }

    /**
     * 对于订阅推送的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage esEventMessage) {
        // Sender 4 carries quote pushes: action 1000 refreshes only the price list and re-centers
        // it, while 1001 refreshes the whole panel without resetting the lots.
        if (esEventMessage.getSender() == 4) {
            // 行情板块自定义行情数据推送
            if (esEventMessage.getAction() == 1000) {
                // 自定义行情数据返回
                if(mAdapter != null) {
                    mAdapter.updateLastPrice();
                    mAdapter.notifyDataSetChanged();
                    scrollLastPrice();   //触发居中
                }
            }

            // 刷新行情基础数据
            if (esEventMessage.getAction() == 1001) {
                setWidgetData(false);   //触发居中
            }
        } else if (esEventMessage.getSender() == 6 && esEventMessage.getAction() == 10) {
            // 选择合约结果回调
            try {
                // Sender 6 with action 10 is a contract-search result. Only results tagged with
                // this screen's search source are applied, and a ClassCastException raised while
                // reading the event is logged and dropped.
                if (KEY_SEARCH_SOURCE.equals(esEventMessage.getData())) {
                    // 来自搜索
                    Contract contract = EsDataApi.getQuoteContract(esEventMessage.getContent());
                    if(contract != null) {
                        EsDataApi.queryF10ByCommodity(this, contract.getCommodity().getCommodityNo());
                        // Adding the searched contract to favorites makes it appear in the
                        // contract dialog the next time it opens, since that dialog lists only
                        // favorites.
                        EsFavoriteListData.getInstance().addFavoriteContract(contract, false);
                        EsTradePointData.getInstance().setContract(contract);
                        setWidgetData(true);
                    }
                }
            } catch (ClassCastException e) {
                EsLog.e(TAG, "onNotification", e);
            }
        }
    }
}
