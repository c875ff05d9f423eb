/*
 * Attaches a stop-loss, take-profit, break-even or floating stop-loss condition to an existing
 * position and submits it as a closing order. initWidget wires the views and three popup
 * keyboards, then initCtrlData reads the contract, direction, quantity and open price from the
 * launching intent and subscribes to quotes, which StopLPQuoteCallback and refreshLastPrice turn
 * into cached last, limit and settlement prices. Tabs and the float toggle set mStrategyType and
 * reset mStopLossPrice, keyboard callbacks update that value and the profit preview, and the
 * submit button validates, builds an InsertOrder, confirms it in a dialog and logs it.
 * mStopLossPrice and mStrategyType are shared by nearly every method, so each reader branches on
 * the type to interpret the value.
 */
package com.zenbenia.ui.trade.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQuoteInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.common.setting.stoplp.EsStopLPOrderActivity;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.EsCustomTipsDialog;
import com.zenbenia.ui.dialog.EsTradeLotsKeyboard;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsFixEditText;
import com.zenbenia.ui.view.EsIconTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatTextView;

/**
 * The activity is its own click and touch listener and the listener of both keyboard kinds, so
 * every field tap and key press lands in a method of this class.
 */
@Route(path = "/estarUIApi/strategy/positionStopLossPanelActivity")
public class EsPositionStopLossPanelActivity extends EsBaseActivity implements View.OnClickListener,
        View.OnTouchListener,
        EsTradePriceKeyboardView.TradePriceKeyboardListener,
        EsTradeLotsKeyboardView.TradeLotsKeyboardListener {

    private EsBaseToolBar mToolbar;
    private TextView mTvContract;
    private TextView mTvDirect;
    private SkinCompatTextView mTvLast;
    private TextView mTvInsertButton;
    private EsFixEditText mTvStopLossPrice;  // 止损价
    private EsFixEditText mTvOrderPrice;  // 委托价
    private EditText mTvQty;
    private SkinCompatTextView mTvStopDiff;  // 止损差价
    private SkinCompatTextView mTvStopDiffPercentage;
    private TextView mTvDirect2;
    private TextView mTvFunction1;
    private TextView mTvFunction2;
    private LinearLayout mllFunction2;
    private EsCustomRelativeLayout mCrlStopLossPrice;
    private EsCustomRelativeLayout mCrlStopLossQty;
    private EsCustomRelativeLayout mCrlStopLossOrderPrice;
    private TextView[] mTvTabs = new TextView[3];
    private View[] mViewTabSlides = new View[3];
    private EsIconTextView mTvIconToady;
    private LinearLayout mLlValidToday;
    private EsIconTextView mTvIconLong;
    private LinearLayout mLlValidLong;

    private StopLPQuoteCallback mCallback;
    private Contract mExtraContract = null;
    private Contract mTradeContract = null;
    private long mExtraQty;
    private char mExtraDirect;
    private double mExtraOpenPrice;
    private EsTradePriceKeyboard mOrderPriceKeyboard; //委托价格键盘
    private EsTradeLotsKeyboard mlotsKeyboard; //手数键盘
    private EsTradePriceKeyboard mStopPriceKeyboard; //止损价键盘

    private char mStrategyType = 'L'; // L stop_loss 止损;P stop_profit 止盈;B 保本;F 浮动止损

    /**
     * Toggled by the second function button on the stop-loss tab; floatStopLossChange reads it to
     * choose 'F' or 'L', so it also decides the type when the user comes back to the first tab.
     */
    private boolean mbIsFloat = false;
    private int mTabSelectedIndex = 0;
    /**
     * Reference price that checkInput sets just before an order is built: the last price, or the
     * previous close when the last price rounds to zero. The floating trigger price is derived
     * from it.
     */
    private double mJudgePrice = 0;
    private double mLastPrice = 0;
    /**
     * Holds an absolute stop price for types 'L' and 'P', but a price difference for 'B' (from the
     * open price) and 'F' (from the reference price).
     */
    private double mStopLossPrice = 0;
    /**
     * Previous close, used as reference in checkInput when there is no last price, and as the
     * settlement fallback in refreshLastPrice.
     */
    private double mPreClosingPrice = 0;
    /**
     * Falls back to the previous close when the feed reports zero; it is the base of the
     * long-validity range check in checkInputRange.
     */
    private double mPreSettlePrice = 0;
    /**
     * The today-validity range check uses these limits, and it is skipped when both are zero.
     */
    private double mLimitUpPrice = 0;
    private double mLimitDownPrice = 0;

    /**
     * True while this screen holds a quote subscription, so onStart subscribes again only after
     * onStop has released it, and onStop never unsubscribes twice.
     */
    private boolean didSubQuote = false;

    //是否平T
    private boolean isCoverT = false;
    //是否是今手
    private boolean isToady = false;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_position_stop_loss;
    }

    /**
     * initCtrlData must run after the keyboards exist because it writes the fields they edit. When
     * initCtrlData cannot resolve the contract, it has already called finish and the rest is
     * skipped.
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        mToolbar = findViewById(R.id.es_trade_position_stop_loss_toolbar);
        mToolbar.setTitle(getString(R.string.es_position_stop_loss_bar_title));
        mToolbar.setLeftIcons(R.string.es_icon_toolbar_back);
        mToolbar.setRightIcons(new int[]{R.string.es_icon_condition_order_triggering});
        mToolbar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int which) {
                if (which == R.id.toolbar_left_first) {
                    EsPositionStopLossPanelActivity.this.finish();
                } else if (which == R.id.toolbar_right_first) {
                    Intent intent = new Intent(EsPositionStopLossPanelActivity.this,
                            EsStopLPOrderActivity.class);

                    startActivity(intent);
                }
            }
        });

        // 选项卡
        mTvTabs[0] = findViewById(R.id.tv_es_trade_position_stop_loss_tab_stop_loss);
        mViewTabSlides[0] = findViewById(R.id.v_es_trade_position_stop_loss_tab_stop_loss_slide);
        mTvTabs[1] = findViewById(R.id.tv_es_trade_position_stop_loss_tab_stop_profit);
        mViewTabSlides[1] = findViewById(R.id.v_es_trade_position_stop_loss_tab_stop_profit_slide);
        mTvTabs[2] = findViewById(R.id.tv_es_trade_position_stop_loss_tab_break_even);
        mViewTabSlides[2] = findViewById(R.id.v_es_trade_position_stop_loss_tab_break_even_slide);

        mTvTabs[0].setOnClickListener(this);
        mTvTabs[1].setOnClickListener(this);
        mTvTabs[2].setOnClickListener(this);

        mTvContract = findViewById(R.id.tv_es_trade_position_stop_loss_contract);
        mTvDirect = findViewById(R.id.tv_es_trade_position_stop_loss_direct);
        mTvLast = findViewById(R.id.tv_es_trade_position_stop_loss_last_price);
        mTvFunction1 = findViewById(R.id.tv_es_trade_position_stop_loss_trigger_function1);
        mTvFunction2 = findViewById(R.id.tv_es_trade_position_stop_loss_trigger_function2);
        mllFunction2 = findViewById(R.id.ll_es_trade_position_stop_loss_trigger_function2);
        mTvFunction2.setOnClickListener(this);

        mCrlStopLossPrice = findViewById(R.id.crl_es_trade_position_stop_loss_price);
        mTvStopLossPrice = findViewById(R.id.tv_es_trade_position_stop_loss_price_input);
        mTvStopLossPrice.setOnFocusChangeListener(mCrlStopLossPrice);
        mTvStopLossPrice.setOnTouchListener(this);
        // TYPE_NULL keeps the system soft keyboard away, so only the custom popup keyboard edits
        // the field.
        mTvStopLossPrice.setInputType(InputType.TYPE_NULL);
        mTvStopDiff = findViewById(R.id.tv_es_trade_position_stop_loss_money_diff);
        mTvStopDiffPercentage = findViewById(R.id.tv_es_trade_position_stop_loss_money_diff_percentage);
        mTvDirect2 = findViewById(R.id.tv_es_trade_position_stop_loss_direct2);

        mTvQty = findViewById(R.id.tv_es_trade_position_stop_loss_qty);
        mCrlStopLossQty = findViewById(R.id.crl_es_trade_position_stop_loss_qty);
        mTvQty.setOnFocusChangeListener(mCrlStopLossQty);
        mTvQty.setOnTouchListener(this);
        mTvQty.setInputType(InputType.TYPE_NULL);

        mTvInsertButton = findViewById(R.id.tv_es_trade_position_stop_loss_button);
        mTvInsertButton.setOnClickListener(this);

        mTvIconToady = findViewById(R.id.icon_strategy_stop_loss_today);
        mLlValidToday = findViewById(R.id.es_ll_strategy_stop_loss_validtype_today);
        mLlValidToday.setOnClickListener(this);
        mTvIconLong = findViewById(R.id.icon_strategy_stop_loss_long);
        mLlValidLong = findViewById(R.id.es_ll_strategy_stop_loss_validtype_long);
        mLlValidLong.setOnClickListener(this);


        mTvOrderPrice = findViewById(R.id.tv_es_trade_position_stop_loss_order_price);
        mCrlStopLossOrderPrice = findViewById(R.id.crl_es_trade_position_stop_loss_order_price);
        mTvOrderPrice.setOnFocusChangeListener(mCrlStopLossOrderPrice);
        mTvOrderPrice.setOnTouchListener(this);

        //手数键盘
        mlotsKeyboard = new EsTradeLotsKeyboard(this, mTvQty);
        // Lots key presses are routed to customOnLotsKeyDown, which refreshes the profit amount.
        mlotsKeyboard.setListener(this);
        mlotsKeyboard.setOutsideTouchable(true);

        //委托价键盘
        mOrderPriceKeyboard = new EsTradePriceKeyboard(this, mTvOrderPrice, '5');
        mOrderPriceKeyboard.setListener(this);
        mOrderPriceKeyboard.setOutsideTouchable(true);

        //止损价键盘
        mStopPriceKeyboard = new EsTradePriceKeyboard(this, mTvStopLossPrice);
        mStopPriceKeyboard.setListener(this);
        mStopPriceKeyboard.setOutsideTouchable(true);

        initCtrlData();
        if (mExtraContract == null) {
            return;
        }

        // The order price field starts out showing the name of the keyboard's current special
        // price type instead of a number.
        mTvOrderPrice.setText(EstarFieldTransformation.priceTypeToStr(
                EsPositionStopLossPanelActivity.this, mOrderPriceKeyboard.getSpecialPriceId()));
        // 5: 市价
        if (EsSPHelper.getDefaultPriceType(this) == EsSPHelper.S_PT_MARKET
                && !EsDataApi.isMarketPriceAvailable(mExtraContract)) {
            // This only warns. onTouch later disables the market key on the order price keyboard
            // for such contracts.
            Toast.makeText(EsPositionStopLossPanelActivity.this,
                    getString(R.string.es_trade_notify_message_trade_contractset_market_price_available),
                    Toast.LENGTH_SHORT).show();
        }

        // Set after the text is filled, so the field shows the special price name but never opens
        // the system keyboard.
        mTvOrderPrice.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Order matters here: the quote contract must resolve first, because every later formatting
     * and rounding call uses its commodity. A missing contract finishes the activity and returns
     * before any field is filled.
     */
    protected void initCtrlData() {
        // Highlights the starting tab, which is index 0 (stop loss). SelectTab only moves the
        // highlight from whichever tab is current.
        mTvTabs[mTabSelectedIndex].setTextColor(getResources().getColor(R.color.es_priceUpColor));
        mViewTabSlides[mTabSelectedIndex].setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        String contractNo = intent.getStringExtra("contractNo");
        mExtraContract = EsDataApi.getQuoteContract(contractNo);
        // The trade contract supplies the order's contract number and the available quantity
        // lookup. The quote contract drives display, rounding and validation.
        mTradeContract = EsDataApi.getTradeContract(contractNo);

        if (mExtraContract != null) {
            mTvContract.setText(mExtraContract.getContractName());
        } else {
            finish();
            return;
        }

        // A result of -1 closes the screen. A result of 0 reads quote data at once through
        // refreshLastPrice. Any other value only marks the subscription and waits for readQuote to
        // deliver prices.
        int subQuoteRet = EsDataApi.subQuote(contractNo);
        if (subQuoteRet == -1) {
            finish();
        } else if (subQuoteRet == 0) {
            refreshLastPrice();
            didSubQuote = true;
        } else {
            didSubQuote = true;
        }

        // Any direction other than 'B' is shown as a short position with a buy-to-cover order.
        mExtraDirect = intent.getCharExtra("direct", 'B');
        if (mExtraDirect == 'B') {
            mTvDirect.setText(R.string.es_position_stop_loss_long_position);
            mTvDirect2.setText(R.string.es_position_stop_loss_sell_cover);
        } else {
            mTvDirect.setText(R.string.es_position_stop_loss_short_position);
            mTvDirect2.setText(R.string.es_position_stop_loss_buy_cover);
        }
        // Long validity starts checked, which matches isToady starting false.
        mTvIconLong.setText(R.string.es_icon_keyboard_check);
        mTvIconToady.setText(R.string.es_icon_keyboard_uncheck);

        mExtraQty = intent.getLongExtra("qty", 0);
        mTvQty.setText(Long.toString(mExtraQty));

        mExtraOpenPrice = intent.getDoubleExtra("openPrice", 0);
        // Both the editable stop price and the stored open price are rounded up to a tick.
        // Example: with tick 0.5, an open price of 10.2 becomes 10.5 in both.
        mStopLossPrice = formatPrice(mExtraOpenPrice);
        mExtraOpenPrice = formatPrice(mExtraOpenPrice);
        mTvStopLossPrice.setText(EsDataApi.formatPrice(mExtraContract.getCommodity(), mStopLossPrice));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new callback is registered on every start and unregistered in onStop, so quote pushes
        // only arrive while the screen is visible.
        mCallback = new StopLPQuoteCallback();
        mCallback.register();
        // The first start skips this because initCtrlData already subscribed. After a stop and
        // start cycle, it subscribes again.
        if (!didSubQuote) {
            EsDataApi.subQuote(mExtraContract.getContractNo());
            didSubQuote = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mExtraContract != null && didSubQuote) {
            EsDataApi.unSubQuote(mExtraContract.getContractNo());
            didSubQuote = false;
        }
        mCallback.unRegister();
    }

    /**
     * Each tab sets mStrategyType, the stop field title and the stop value before refreshing the
     * preview. This order is required because refreshPercentageAndProfit reads both the type and
     * the reset field text.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mTvTabs[0].getId()) { // 止损
            SelectTab(0);
            mTvInsertButton.setText(R.string.es_postion_stop_loss_add_stop_loss); //添加止损
            // This tab does not set the type itself. floatStopLossChange picks 'L' or 'F' from the
            // remembered toggle and resets the stop value.
            floatStopLossChange();
            refreshPercentageAndProfit();
            mTvFunction1.setVisibility(View.GONE);
            mllFunction2.setVisibility(View.VISIBLE);
        } else if (v.getId() == mTvTabs[1].getId()) { // 止盈
            SelectTab(1);
            mTvInsertButton.setText(R.string.es_position_stop_loss_add_stop_profit); //添加止盈
            mStrategyType = 'P';
            mCrlStopLossPrice.setTitle(getString(R.string.es_position_stop_loss_stop_profit_price_title));
            mCrlStopLossPrice.requestLayout();
            mTvFunction1.setText(getString(R.string.es_position_stop_loss_stop_profit_price));
            mTvFunction1.setVisibility(View.VISIBLE);
            mllFunction2.setVisibility(View.GONE);
            showPriceDiff(true);
            // Take profit starts from the rounded open price as its absolute trigger price.
            refreshPrice(false);
            refreshPercentageAndProfit();
        } else if (v.getId() == mTvTabs[2].getId()) { // 平保
            SelectTab(2);
            mTvInsertButton.setText(R.string.es_position_stop_loss_add_break_even); //添加平保
            mCrlStopLossPrice.setTitle(getString(R.string.es_position_stop_loss_stop_profit_price_diff_title));
            mCrlStopLossPrice.requestLayout();
            mStrategyType = 'B';
            mTvFunction1.setText(getString(R.string.es_position_stop_loss_stop_profit_price_diff));
            mTvFunction1.setVisibility(View.VISIBLE);
            mllFunction2.setVisibility(View.GONE);
            showPriceDiff(true);
            // Break-even is entered as a price difference, so the field is cleared to zero.
            refreshPrice(true);
            refreshPercentageAndProfit();
        } else if (v.getId() == mTvFunction2.getId()) {  // 浮动止损
            // Flipping the toggle also resets the stop value, so a typed absolute price never
            // carries over into difference mode or back.
            mbIsFloat = !mbIsFloat;   // 点击切换浮动止损/止损
            floatStopLossChange();
            refreshPercentageAndProfit();
        } else if (v.getId() == mTvInsertButton.getId()) {
            insertPositionStopOrder();
        } else if (v.getId() == mLlValidToday.getId()) {
            // isToady selects validity '4' and the limit-price range check. Otherwise the order
            // gets validity '5' and the previous-settlement range applies.
            isToady = true;
            switchIcon(mTvIconLong, mTvIconToady);
        } else if (v.getId() == mLlValidLong.getId()) {
            isToady = false;
            switchIcon(mTvIconToady, mTvIconLong);
        }
    }

    private void switchIcon(EsIconTextView uncheckedIcon, EsIconTextView checkedIcon) {
        uncheckedIcon.setText(R.string.es_icon_keyboard_uncheck);
        checkedIcon.setText(R.string.es_icon_keyboard_check);
    }

    /**
     * Builds the order from the current account and the screen state, then hands it to
     * insertOrderWithMessages for confirmation. Validation must pass first, because checkInput
     * stores mJudgePrice, which the floating branch reads.
     */
    private void insertPositionStopOrder() {
        //Check triggerprice
        if (!checkInputRange() || !checkInput()) {
            return;
        }

        EsLoginAccountData.LoginAccount
                loginAccountInfo = EsLoginAccountData.getInstance().getCurrentAccount();
        final InsertOrder order = EsInsertOrderHelper.defaultOrder(
                EsPositionStopLossPanelActivity.this, loginAccountInfo.getCompanyNo(),
                loginAccountInfo.getUserNo(), loginAccountInfo.getAddrTypeNo(),
                mTradeContract.getContractNo());

        // Takes the hedge flag from the intent when supplied; otherwise it keeps the default
        // order's flag.
        order.setHedge(getIntent().getCharExtra("hedge", order.getHedge()));
        // checkInput has already rejected a quantity of zero.
        order.setOrderQty(new BigInteger(mTvQty.getText().toString()));
        if (isToady) {
            order.setValidType('4');
        } else {
            order.setValidType('5');
        }
        // The closing order goes opposite to the position: a long 'B' position sells with 'S', and
        // a short position buys with 'B'.
        order.setDirect(mExtraDirect == 'B' ? 'S' : 'B');

        Contract contract = EsDataApi.getQuoteContract(order.getContractNo());

        // Cover-T commodities get offset 'T' when the user setting asks for it. That also sets
        // isCoverT, which is passed to coverTradeOrder. All other cases get 'C'.
        if (contract != null && EsDataApi.isCoverTContract(contract.getCommodity())) {
            if (EsSPHelper.getIsCloseT(EsPositionStopLossPanelActivity.this)) {
                order.setOffset('T');
                isCoverT = true;
            } else {
                order.setOffset('C');
            }
        } else {
            order.setOffset('C');
        }

        // Commodities with cover mode 'N' carry no offset at all, which overrides the choice made
        // above.
        if (mExtraContract.getCommodity().getCoverMode() == 'N') {
            order.setOffset('\0');
        }

        // Special price keys map to API price type letters with zero price over. A typed numeric
        // price is sent as type 'A' instead.
        if (mOrderPriceKeyboard.didSetSpecialPrice()) {
            int priceType = mOrderPriceKeyboard.getSpecialPriceId();
            boolean isExceedPrice = false;
            // 6: 超价
            if (priceType == EsSPHelper.S_PT_EXCEED) {
                // For the exceed key, the underlying price type comes from getExceedPriceId, and
                // the over amount is added further down.
                isExceedPrice = true;
                priceType = mOrderPriceKeyboard.getExceedPriceId();
            }

            if (priceType == EsSPHelper.S_PT_LAST) {
                order.setOrderPriceType('L');
                order.setOrderPriceOver(0);
            } else if (priceType == EsSPHelper.S_PT_QUEUE) {
                order.setOrderPriceType('Q');
                order.setOrderPriceOver(0);
            } else if (priceType == EsSPHelper.S_PT_MATCH) {
                order.setOrderPriceType('M');
                order.setOrderPriceOver(0);
            } else if (priceType == EsSPHelper.S_PT_MARKET) {
                order.setOrderPriceType('m');
                order.setOrderPriceOver(0);
                // Market orders also get order type '1', and no over amount is added for them.
                order.setOrderType('1');
            }

            // The over amount is the commodity point setting times the tick. Example: point 3 and
            // tick 0.2 give 0.6.
            if (isExceedPrice && priceType != EsSPHelper.S_PT_MARKET) {
                double tickPrice = 1;
                long point = 1;
                if (mExtraContract != null) {
                    tickPrice = mExtraContract.getCommodity().getPriceTick();
                    point = EsSPHelper.getCommodityPoint(this, mExtraContract);
                }

                order.setOrderPriceOver(point * tickPrice);
            }
        } else {
            order.setOrderPriceType('A'); // 普通
            // The typed text may be a fraction. It is parsed with the commodity denominator and
            // rounded up to a tick before being sent as a string.
            order.setOrderPrice(String.valueOf(formatPrice(parseDouble(mTvOrderPrice.getText().toString()))));
        }

        order.setStrategyType(mStrategyType);

        // Both 'L' and 'P' send the absolute stop price with stop price type 'P'.
        if (mStrategyType == 'P' || mStrategyType == 'L' ) {
            order.setStopPriceType('P');
            order.setStopPrice(mStopLossPrice);
        } else if (mStrategyType == 'B') {
            order.setStopPriceType('P');
            // Break-even turns the difference into an absolute price. Example: open 3500 and
            // difference 10 give 3510 for a long position and 3490 for a short one.
            order.setStopPrice(mExtraDirect== 'B'?(mExtraOpenPrice + mStopLossPrice):(mExtraOpenPrice - mStopLossPrice));
        } else {
            // Floating: the trigger is the reference minus the difference for a long position, and
            // plus the difference for a short one. Example: with reference 3520 and difference 15,
            // a long gives 3505 and a short gives 3535. Stop type 'D' carries the difference
            // itself.
            int ratio = (mExtraDirect == 'S') ? -1 : 1;
            order.setTriggerPrice(mJudgePrice-mStopLossPrice*ratio);
            order.setStopPriceType('D');
            order.setStopPrice(mStopLossPrice);
        }

        // Orders with offset 'C', 'T' or none (0) are first compared with the quantity still
        // available on the position.
        if ((order.getOffset() != 'C') && order.getOffset() != 'T'
                && order.getOffset() != 0){
            insertOrderWithMessages(order);
        } else {
            // The lookup uses the position direction mExtraDirect, not the order direction. A
            // missing result counts as zero available.
            AvailableQty availableQty = EsDataApi.getAvailableQty(mTradeContract, mExtraDirect,
                    order.getHedge(), order.getCompanyNo(), order.getUserNo(),
                    order.getAddressNo());
            long availableNum = availableQty != null ? availableQty.getAvailable().longValue() : 0;
            // When fewer lots are available than requested, a dialog warns the user. Confirming
            // still submits the order, and cancelling drops it.
            if (availableNum < order.getOrderQty().longValue()) {
                final EsCustomDialog dialog = EsCustomDialog.create(EsPositionStopLossPanelActivity.this);
                dialog.setTitle(getString(R.string.es_view_trade_threekey_message_title))
                        .setContent(getString(R.string.es_strategy_position_num_insufficient))
                        .setCancelable(false)
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                insertOrderWithMessages(order);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                insertOrderWithMessages(order);
            }
        }
    }

    /**
     * Builds a one-line summary of contract, strategy, stop price, direction, offset, lots and
     * order price, and shows it in a dialog that cannot be cancelled by tapping outside. The order
     * is only sent, and written to the local trade log, when the user confirms.
     */
    private void insertOrderWithMessages(final InsertOrder order) {
        // 合约
        String contract = mTvContract.getText().toString();
        String qty = mTvQty.getText().toString();
        String strBuySell = EstarFieldTransformation.Direct2BuySellString(this, order.getDirect());
        String strOffset = EstarFieldTransformation.Offset2String(this, order.getOffset());
        // Any type other than 'L', 'P' or 'B' is labelled as a floating stop loss.
        String strategyType = (mStrategyType == 'L') ? getString(R.string.es_position_stop_loss_stop_loss) :
                (mStrategyType == 'P') ? getString(R.string.es_position_stop_loss_stop_profit) :
                (mStrategyType == 'B') ? getString(R.string.es_position_stop_loss_break_even) :
                        getString(R.string.es_position_stop_loss_float_stop_loss);
        String stopDesc = EstarFieldTransformation.stopPriceType2Str(this, order.getStopPriceType()) + ":"
                + EsDataApi.formatPrice(mExtraContract.getCommodity(), order.getStopPrice()) + "\n";
        //委托价类型
        String orderPriceType = EstarFieldTransformation.apiPriceTypeToStr(this, order.getOrderPriceType());
        // Only plain 'A' orders carry a numeric price worth showing after the type name.
        if ('A' == order.getOrderPriceType()) {
            orderPriceType += " " + EsDataApi.formatPrice(mExtraContract.getCommodity(), Double.valueOf(order.getOrderPrice()));
        }

        // A non-zero price over is shown as "+N", where N is the point setting, not the price
        // amount.
        if (order.getOrderPriceOver() != 0) {
            orderPriceType += String.format(Locale.getDefault(), "+%d",
                    EsSPHelper.getCommodityPoint(this, mExtraContract));
        }

        String message = String.format(Locale.getDefault(), "%s,%s,%s,%s%s %s %s,%s%s",
                contract, strategyType, stopDesc, strBuySell, strOffset, qty,
                getString(R.string.es_position_stop_loss_lots), getString(R.string.es_position_stop_loss_order_price), orderPriceType);

        final EsCustomDialog dialog = EsCustomDialog.create(EsPositionStopLossPanelActivity.this);
        dialog.setTitle(getString(R.string.es_view_trade_threekey_message_title))
                .setContent(message)
                .setCancelable(false)
                .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {

                        // The returned id is used as both the request id and the order number of
                        // the log entry.
                        int orderId = EsDataApi.coverTradeOrder(order,isCoverT);

                        //显示在交易日志中
                        OrderData orderData = new OrderData();

                        // The log entry is marked with order type 'C' and state '2'. Only the
                        // fields copied below are filled.
                        orderData.setOrderType('C');
                        orderData.setOrderState('2');

                        orderData.setOrderQty(order.getOrderQty());
                        orderData.setAddressNo(order.getAddressNo());
                        orderData.setCompanyNo(order.getCompanyNo());
                        orderData.setUserNo(order.getUserNo());
                        orderData.setContractNo(order.getContractNo());
                        orderData.setDirect(order.getDirect());
                        orderData.setHedge(order.getHedge());
                        // Date and time are formatted in two separate calls and joined with a
                        // space.
                        orderData.setInsertDateTime(getLocalDateTime("yyyy-MM-dd")
                                + " " + getLocalDateTime("HH:mm:ss"));
                        orderData.setOrderReqId(orderId);
                        orderData.setOrderNo(String.valueOf(orderId));

                        EsTradeLogSData.getInstance().insertTradeLog(orderData);

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private String getLocalDateTime(String dateTimeFormat) {
            // A new formatter is created on each call, using the device's default locale and time
            // zone.
            SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Skipped entirely for foreign or ETF contracts, when both limits are zero, or when there is
     * no previous settlement. With today validity, prices must lie within the limits. Otherwise
     * they must lie between 81% and 122% of the previous settlement; for example, a settlement of
     * 100 allows 81 to 122.
     */
    private boolean checkInputRange() {
        if (mExtraContract.isForeignContract() || EsDataApi.isETFContract(mExtraContract)
                || (mLimitUpPrice == 0 && mLimitDownPrice == 0) || mPreSettlePrice == 0) {
            return true;
        }
        double price = parseDouble(mTvOrderPrice.getText().toString());
        // Only an absolute typed order price is range-checked; special price types pass.
        if (mOrderPriceKeyboard.getSpecialPriceId() == EsSPHelper.S_PT_ABS) {
            if (isToady) {
                if (price > mLimitUpPrice || price < mLimitDownPrice) {
                    Toast.makeText(this, getString(R.string.es_position_stop_loss_insert_check_today_orderPrice), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (price > mPreSettlePrice * 1.22
                        || price < mPreSettlePrice * 0.81) {
                    Toast.makeText(this, getString(R.string.es_position_stop_loss_insert_check_longtime_orderPrice), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        double stopPrice = mStopLossPrice;

        // Break-even and floating values are differences, not prices, so they are not
        // range-checked.
        if (mStrategyType == 'P' || mStrategyType == 'L') {
            if (isToady) {
                if (stopPrice > mLimitUpPrice || stopPrice < mLimitDownPrice) {
                    Toast.makeText(this, getString(R.string.es_position_stop_loss_insert_check_today_triggerPrice), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (stopPrice > mPreSettlePrice * 1.22
                        || stopPrice < mPreSettlePrice * 0.81) {
                    Toast.makeText(this, getString(R.string.es_position_stop_loss_insert_check_longtime_triggerPrice), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Rounding to 6 decimals makes tiny floating-point residue count as zero. When both the last
     * price and the previous close are zero, a tip dialog is shown and the order stops here.
     */
    private boolean checkInput() {
        double stopPrice = mStopLossPrice;

        BigDecimal bigDecimalLast = new BigDecimal(mLastPrice);
        BigDecimal bigDecimalClosing = new BigDecimal(mPreClosingPrice);

        if (bigDecimalLast.setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue() == 0) {
            if (bigDecimalClosing.setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue() == 0) {
                String strTitle = getString(R.string.es_strategy_title_tips);
                String strMessage= getString(R.string.es_position_stop_loss_insert_lastprice_zero);
                EsCustomTipsDialog.create(this, strTitle, strMessage).show();
                return false;
            } else {
                mJudgePrice = mPreClosingPrice;
            }
        } else {
            mJudgePrice = mLastPrice;
        }

        if (mStrategyType == 'L') {
            // A stop loss must lie strictly below the reference for a long position and strictly
            // above it for a short one. Example: long, reference 3520, stop 3530 is rejected, and
            // so is 3520.
            if ((mExtraDirect == 'B') ? (stopPrice >= mJudgePrice) : (stopPrice <= mJudgePrice) ) {
                Toast.makeText(EsPositionStopLossPanelActivity.this,
                        R.string.es_position_stop_loss_insert_trigger, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (mStrategyType == 'P') {
            // Take profit is the mirror case: strictly above the reference for a long position,
            // strictly below for a short one.
            if ( (mExtraDirect == 'S') ? (stopPrice >= mJudgePrice) : (stopPrice <= mJudgePrice) ) {
                Toast.makeText(EsPositionStopLossPanelActivity.this,
                        R.string.es_position_stop_loss_insert_trigger2, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Orders for zero lots are rejected.
        if (Long.parseLong(mTvQty.getText().toString()) == 0) {
            Toast.makeText(this, R.string.es_position_stop_loss_qty_cant_be_zero, Toast.LENGTH_SHORT).show();
            return false;
        }

        // A zero difference would place the break-even stop at the open price, or the floating
        // trigger at the reference price, so it is rejected.
        if ((mStrategyType == 'B' || mStrategyType == 'F') && stopPrice == 0) {
            Toast.makeText(this, R.string.es_position_stop_loss_price_diff_should_not_be_zero, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 'F' hides the preview and starts from a zero difference. 'L' shows the preview and starts
     * from the rounded open price.
     */
    private void floatStopLossChange() {
        if (mbIsFloat) {
            mStrategyType = 'F';
            mCrlStopLossPrice.setTitle(getString(R.string.es_position_stop_loss_float_spread_title));
            mCrlStopLossPrice.requestLayout();
            mTvFunction2.setText(R.string.es_position_stop_loss_float_chace);
            showPriceDiff(false);
            refreshPrice(true);
        } else {
            mStrategyType = 'L';
            mCrlStopLossPrice.setTitle(getString(R.string.es_position_stop_loss_stop_loss_price_title));
            mCrlStopLossPrice.requestLayout();
            mTvFunction2.setText(getString(R.string.es_position_stop_loss_stop_loss_price));
            showPriceDiff(true);
            refreshPrice(false);
        }
    }

    private void showPriceDiff(boolean bShow) {
        if (bShow) {
            mTvStopDiff.setVisibility(View.VISIBLE);
            mTvStopDiffPercentage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the views' layout space, so the form does not shift when the preview
            // is hidden.
            mTvStopDiff.setVisibility(View.INVISIBLE);
            mTvStopDiffPercentage.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshPrice(boolean bClear) {
        // Difference modes start at zero; absolute modes start at the open price rounded up to a
        // tick.
        if (bClear) {
            mStopLossPrice = 0;
        } else {
            mStopLossPrice = formatPrice(mExtraOpenPrice);
        }
        mTvStopLossPrice.setText(EsDataApi.formatPrice(mExtraContract.getCommodity(), mStopLossPrice));
        // Hands the field to the stop keyboard again after its text has been replaced.
        mStopPriceKeyboard.setEdit(mTvStopLossPrice);
    }

    private void SelectTab(int index) {
        // Does nothing for the current tab or for an index outside 0 to 2. Otherwise it moves the
        // highlight colour and the slide indicator.
        if (index == mTabSelectedIndex) {
            return;
        }

        if (index >= 0 && index < 3) {
            mTvTabs[mTabSelectedIndex].setTextColor(getResources().getColor(R.color.es_text_color_position_stop_loss_title));
            mViewTabSlides[mTabSelectedIndex].setVisibility(View.INVISIBLE);

            mTvTabs[index].setTextColor(getResources().getColor(R.color.es_priceUpColor));
            mViewTabSlides[index].setVisibility(View.VISIBLE);

            mTabSelectedIndex = index;
        }
    }

    private double parseDouble(final String dPrice)
    {
        return parseDouble(dPrice, 0.0);
    }

    private double parseDouble(final String dPrice, final double defaultVaule)
    {
        // Converts the text through getDoubleStrFromFractionStr with the commodity price
        // denominator, so fractional prices parse. Any exception leaves the default, so text that
        // is not a number yields the default.
        double dRet = defaultVaule;

        try
        {
            String tempPrice = EsDataApi.getDoubleStrFromFractionStr(dPrice,
                    mExtraContract.getCommodity().getPriceDeno());

            dRet = Double.parseDouble(tempPrice);
        }
        catch (NumberFormatException e)
        {
            Log.d("EstarPositionStopLoss", "customOnPriceKeyDown: NumberParseException");
        }
        catch (Exception e)
        {
            Log.d("EstarPositionStopLoss", "customOnPriceKeyDown: Exception");
        }

        return dRet;
    }

    @Override
    public void customOnPriceKeyDown(EsTradePriceKeyboardView nPriceView, final int keyId,
                                     final boolean isSpecialPriceKey) {
        // The stop keyboard's value is rounded up to a tick and stored, and then the preview is
        // recomputed.
        if (nPriceView == mStopPriceKeyboard.getView()) {
            mStopLossPrice = nPriceView.getDPriceNum();
            mStopLossPrice = formatPrice(mStopLossPrice);
            refreshPercentageAndProfit();
        } else if (nPriceView == mOrderPriceKeyboard.getView()){
            // 6: 超价
            if (isSpecialPriceKey && mOrderPriceKeyboard.getSpecialPriceId() == EsSPHelper.S_PT_EXCEED) {
                long point = 1;
                if (mExtraContract != null) {
                    point = EsSPHelper.getCommodityPoint(this, mExtraContract);
                }

                Toast.makeText(this,
                        getString(R.string.es_trade_exceed_price_point_message) + point,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 向上取整到最小变动价位
    private double formatPrice(double price) {
        // Divides by the tick and compares the quotient, rounded to 6 decimals to absorb
        // floating-point error, with its truncated integer part. If they differ, the price moves
        // up to the next tick. Example with tick 0.5: 10.2 gives 20.4, multiple 20, result 21 ×
        // 0.5 = 10.5, while 10.0 gives 20 and stays unchanged.
        double tickPrice = mExtraContract.getCommodity().getPriceTick();
        int multiple = (int)(price / tickPrice);


        BigDecimal priceBigDecimal = new BigDecimal(price / tickPrice);
        if (priceBigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue() - multiple != 0) {
            price = (multiple + 1) * tickPrice;
        }

        return price;
    }

    private void refreshPercentageAndProfit() {
        // Reads the field text, falling back to mStopLossPrice. For 'B' the field already holds
        // the difference. For 'L' and 'P' it is stop minus open, negated for a short position.
        // Example: long, open 100, stop 95 gives -5 and -5.00%; the same values on a short give
        // +5. 'F' computes nothing because its preview is hidden.
        if (mStrategyType != 'F') {
            if (mStrategyType == 'B') {
                double dps = parseDouble(mTvStopLossPrice.getText().toString(), mStopLossPrice);
                refreshPercentages(dps / mExtraOpenPrice);
                refreshProfit(dps);
            } else if (mStrategyType == 'L' || mStrategyType == 'P') {
                double dps = parseDouble(mTvStopLossPrice.getText().toString(), mStopLossPrice) - mExtraOpenPrice;
                if (mExtraDirect == 'S') {
                    dps = -dps;
                }
                refreshPercentages(dps / mExtraOpenPrice);
                refreshProfit(dps);
            }
        }
    }

    private void refreshPercentages(final double dPercentage) {
        BigDecimal bigDecimalDiff = new BigDecimal(dPercentage);
        // The sign, after rounding to 6 decimals, picks one of three styles. The text shows the
        // ratio times 100 with two decimals.
        double compareZero = bigDecimalDiff.setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();
        mTvStopDiffPercentage.setText(String.format(Locale.getDefault(), "%.2f%%", dPercentage * 100));

        if (compareZero < 0) {
            mTvStopDiffPercentage.setTextAppearance(EsPositionStopLossPanelActivity.this,
                    R.style.es_position_stop_loss_panel_activity_textColor);
        } else if (compareZero == 0) {
            mTvStopDiffPercentage.setTextAppearance(EsPositionStopLossPanelActivity.this,
                    R.style.es_position_stop_loss_panel_activity_diff_percentage_change_double_zero);
        } else {
            mTvStopDiffPercentage.setTextAppearance(EsPositionStopLossPanelActivity.this,
                    R.style.es_position_stop_loss_panel_activity_diff_bigger_zero);
        }
    }

    private void refreshProfit(final double dProfit) {
        BigDecimal bigDecimalDiff = new BigDecimal(dProfit);
        double compareZero = bigDecimalDiff.setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();
        int qty = Integer.parseInt(mTvQty.getText().toString());
        double tradeDot = mExtraContract.getCommodity().getTradeDot();
        // The amount is difference × trade dot × lots. Example: -5 × 10 × 2 = -100.00.
        double profitValue = dProfit * tradeDot * qty;
        mTvStopDiff.setText(String.format(Locale.getDefault(), "%.2f", profitValue));

        if (compareZero < 0) {
            mTvStopDiff.setTextAppearance(EsPositionStopLossPanelActivity.this,
                    R.style.es_position_stop_loss_panel_activity_textColor);
        } else if (compareZero == 0) {
            mTvStopDiff.setTextAppearance(EsPositionStopLossPanelActivity.this,
                    R.style.es_position_stop_loss_panel_activity_diff_percentage_change_double_zero);
        } else {
            mTvStopDiff.setTextAppearance(EsPositionStopLossPanelActivity.this,
                    R.style.es_position_stop_loss_panel_activity_diff_bigger_zero);
        }
    }

    @Override
    public void onChangeValidType(EsTradePriceKeyboardView callView, char cValidType) {

    }

    @Override
    public Contract onGetContract(EsTradePriceKeyboardView callView) {
        return mExtraContract;
    }

    @Override
    public double onGetLastPrice(EsTradePriceKeyboardView callView) {
        double lastPrice = 0;
        // Only the order price keyboard receives the last price; the stop keyboard gets 0.
        if (callView == mOrderPriceKeyboard.getView()) {
            lastPrice = mLastPrice;
        }

        return lastPrice;
    }

    @Override
    public void customOnLotsKeyDown(EsTradeLotsKeyboardView lotsView, int type) {
        // A change in lots only affects the money amount, not the percentage, so only
        // refreshProfit runs. It uses the stored mStopLossPrice rather than the field text.
        if (mStrategyType != 'F') {
            if (mStrategyType == 'B') { // 与止损价无关，仅通过止损差价来计算
                refreshProfit(mStopLossPrice);
            } else if (mStrategyType == 'L'|| mStrategyType == 'P') {

                double dps = mStopLossPrice - mExtraOpenPrice;
                if (mExtraDirect == 'S') {
                    dps = -dps;
                }
                refreshProfit(dps);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On press, shows the matching popup keyboard at the bottom of the window and dismisses
        // the other two, so at most one is open. Returning false lets the field still handle the
        // touch itself.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == mTvStopLossPrice.getId()) {
                mTvStopLossPrice.requestFocusFromTouch();
                mStopPriceKeyboard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                mStopPriceKeyboard.setReInput(true);

                if (mlotsKeyboard.isShowing()) {
                    mlotsKeyboard.dismiss();
                }
                if (mOrderPriceKeyboard.isShowing()) {
                    mOrderPriceKeyboard.dismiss();
                }

                if (mExtraContract != null) {
                    // The decimal point key is enabled only when the price denominator is at most
                    // 1.
                    mStopPriceKeyboard.EnableDecimalPoint(mExtraContract.getCommodity().getPriceDeno() <= 1);
                }
            } else if (v.getId() == mTvOrderPrice.getId()) {
                mOrderPriceKeyboard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                mOrderPriceKeyboard.setReInput(true);

                if (mStopPriceKeyboard.isShowing()) {
                    mStopPriceKeyboard.dismiss();
                }

                if (mlotsKeyboard.isShowing()) {
                    mlotsKeyboard.dismiss();
                }

                if(mExtraContract != null) {
                    // The market key is offered only when the contract supports market price
                    // orders.
                    mOrderPriceKeyboard.EnableMarketPrice(EsDataApi.isMarketPriceAvailable(mExtraContract));
                    mOrderPriceKeyboard.EnableDecimalPoint(mExtraContract.getCommodity().getPriceDeno() <= 1);
                }
            } else if (v.getId() == mTvQty.getId()) {
                mTvQty.requestFocusFromTouch();
                mlotsKeyboard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                mlotsKeyboard.setReInput(true);
                mlotsKeyboard.showOpenQty(false, 0);

                if (mStopPriceKeyboard.isShowing()) {
                    mStopPriceKeyboard.dismiss();
                }

                if (mOrderPriceKeyboard.isShowing()) {
                    mOrderPriceKeyboard.dismiss();
                }
            }
        }

        return false;
    }

    /**
     * quoteLogin subscribes again after the quote service logs in. readQuote ignores pushes for
     * other contracts.
     */
    private class StopLPQuoteCallback extends EsQuoteInfoCallback {
        @Override
        protected void quoteLogin() {
            if (mExtraContract != null) {
                EsDataApi.subQuote(mExtraContract.getContractNo());
            }
        }

        @Override
        protected void readQuote(String contractNo) {
            if (mExtraContract != null) {
                if (contractNo.equals(mExtraContract.getContractNo())) {
                    refreshLastPrice();
                }
            }
        }
    }

    private void refreshLastPrice() {
        // Takes a quote snapshot and caches the previous close, last price, settlement and limits
        // that checkInputRange and checkInput rely on.
        QuoteBetData quoteBean = new QuoteBetData(mExtraContract);

        mPreClosingPrice = quoteBean.getPreClosingPrice();
        mLastPrice = quoteBean.getLastPrice();
        mTvLast.setText(EsDataApi.formatPrice(mExtraContract.getCommodity(), mLastPrice));
        mPreSettlePrice = quoteBean.getPreSettlePrice();
        // Without a previous settlement, the previous close serves as the base for both the colour
        // and the long-validity range.
        if (mPreSettlePrice == 0) {
            mPreSettlePrice = quoteBean.getPreClosingPrice();
        }
        mLimitUpPrice = quoteBean.getLimitUpPrice();
        mLimitDownPrice = quoteBean.getLimitDownPrice();

        double dltPrice = mLastPrice - mPreSettlePrice;

        // The default style is applied first, so a negative change keeps it. A positive change, or
        // a zero change or zero last price, replaces it with its own style.
        mTvLast.setTextAppearance(EsPositionStopLossPanelActivity.this,
                R.style.es_position_stop_loss_panel_activity_textColor);
        if (dltPrice > 0) {
            mTvLast.setTextAppearance(EsPositionStopLossPanelActivity.this,
                    R.style.es_position_stop_loss_panel_activity_diff_bigger_zero);
        } else if (dltPrice == 0 || mLastPrice == 0) {
            mTvLast.setTextAppearance(EsPositionStopLossPanelActivity.this,
                    R.style.es_position_stop_loss_panel_activity_diff_smaller_zero);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so account events still reach the
        // activity while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage message) {
        // On action 9000 with no current account, the screen closes, since insertPositionStopOrder
        // reads the current account.
        if (message.getAction() == 9000) {
            if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                finish();
            }
        }
    }
}
