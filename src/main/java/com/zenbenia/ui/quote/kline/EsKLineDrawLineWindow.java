/*
 * Shows a bottom popup for placing an order from a line drawn on the K-line chart. Four buttons
 * pick the line type passed to EsKLineData.selectDrawLine (0 to 3), a lots keyboard sets the
 * quantity, and confirm builds an order whose price and trigger price are the line price. setData
 * must run first to load bet and account data; showAlone then registers on the event bus, selects
 * type 0 and shows the window at the bottom of the parent. Most state lives in the shared
 * EsKLineData singleton, which this window reads for the contract, selected line and lots, and
 * writes when a line is chosen, lots are typed, an order is confirmed or draw mode ends.
 * Confirming runs input and price checks, may show an available-quantity warning, then shows a
 * confirmation dialog that submits, logs the request and leaves draw mode.
 */
package com.zenbenia.ui.quote.kline;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.EsCustomTipsDialog;
import com.zenbenia.ui.quote.kline.bean.DrawLine;
import com.zenbenia.ui.trade.view.EsTradeLotsKeyboardView;
import com.zenbenia.ui.util.EsCanOpenQty;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The window is its own click listener, so onClick dispatches every button in the content view by
 * view id, including the calls made from showAlone.
 */
public class EsKLineDrawLineWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    /**
     * Parent view stored by showAlone; hideKeyboard re-shows the window against it, so it must be
     * set before the keyboard's done key is used.
     */
    private View mView;

    /**
     * Bet data captured by setData; while it is still null, showAlone returns without showing
     * anything.
     */
    private QuoteBetData mData;
    /**
     * Account read in setData for the order-count queries; confirmDrawLineOrderCover reads the
     * current account again instead of using this field.
     */
    private EsLoginAccountData.LoginAccount mAccount;

    private Button mBuyButton;
    private Button mSellButton;
    private Button mLongButton;
    private Button mShortButton;
    private TextView mLotsTextView;

    private Button backButton;

    private EsTradeLotsKeyboardView mLotsView;

    /**
     * Button currently highlighted. showAlone sets it to the buy button before the first onClick,
     * and each switch deselects the old one first, so at most one of the four stays selected.
     */
    private Button mSelectedButton;
    /**
     * True while the lots keyboard is visible; showWithKeyboard sets it, and hideKeyboard, dismiss
     * and showAlone clear it.
     */
    private boolean mIsKeyboardShow;

    public EsKLineDrawLineWindow(Context context) {
        // Full screen width with height wrapping the inflated content.
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ConstraintLayout contentView = (ConstraintLayout) inflater.inflate(R.layout.es_kline_draw_line_window, null);

        mBuyButton = contentView.findViewById(R.id.es_kline_draw_line_buy_button);
        mSellButton = contentView.findViewById(R.id.es_kline_draw_line_sell_button);
        mLongButton = contentView.findViewById(R.id.es_kline_draw_line_long_button);
        mShortButton = contentView.findViewById(R.id.es_kline_draw_line_short_button);
        mLotsTextView = contentView.findViewById(R.id.es_kline_draw_line_lots_tv);
        Button confirmButton = contentView.findViewById(R.id.es_kline_draw_line_confirm_button);
        backButton = contentView.findViewById(R.id.es_kline_draw_line_back_button);
        mLotsView = contentView.findViewById(R.id.es_kline_draw_line_lots_keyboard);
        mBuyButton.setOnClickListener(this);
        mSellButton.setOnClickListener(this);
        mLongButton.setOnClickListener(this);
        mShortButton.setOnClickListener(this);
        mLotsTextView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        mLotsView.removeShadow();
        // The keyboard edits the lots text view directly, and each key press then copies that text
        // into EsKLineData, which is where confirm later reads the quantity.
        mLotsView.setEdit(mLotsTextView);
        mLotsView.setDoneListener(new EsTradeLotsKeyboardView.TradeLotsKeyboardDismissListener() {
            @Override
            public void onDoneClick() {
                // The keyboard's done key returns to the window without the keyboard.
                hideKeyboard();
            }
        });

        mLotsView.setListener(new EsTradeLotsKeyboardView.TradeLotsKeyboardListener() {
            @Override
            public void customOnLotsKeyDown(EsTradeLotsKeyboardView tradeLotsKeyboardView, int lots) {
                EsKLineData.getInstance().setDrawLineLots(mLotsTextView.getText().toString());
            }
        });

        // 设置弹窗的内容View
        this.setContentView(contentView);
    }

    /**
     * 读取行情与账户数据，更新多空按钮状态
     */
    public void setData() {
        // Without bet data nothing is updated, so mData keeps its earlier value and a first
        // showAlone returns without showing.
        QuoteBetData data = EsKLineData.getInstance().getBetData();
        if (data == null) {
            return;
        }

        mData = data;
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();

        Contract contract = EsKLineData.getInstance().getContract();
        // Foreign contracts hide mLongButton and mShortButton; for other contracts their enabled
        // state follows the two order counts below.
        if (contract.isForeignContract()) {
            mLongButton.setVisibility(View.GONE);
            mShortButton.setVisibility(View.GONE);
        } else {
            // The hedge flag for both queries comes from the stored preference: 'B' when it is
            // set, otherwise 'T'.
            char hedge = EsSPHelper.getIsHedge(mContext) ? 'B' : 'T';

            int buyNum = EsDataApi.getOrderNum(
                    mAccount.getCompanyNo(),
                    mAccount.getUserNo(),
                    mAccount.getAddrTypeNo(),
                    contract,
                    'B',
                    hedge);
            int sellNum = EsDataApi.getOrderNum(
                    mAccount.getCompanyNo(),
                    mAccount.getUserNo(),
                    mAccount.getAddrTypeNo(),
                    contract,
                    'S',
                    hedge);

            // The four branches amount to enabling mLongButton exactly when buyNum is positive and
            // mShortButton exactly when sellNum is positive; for example, buyNum 2 and sellNum 0
            // enable only mLongButton.
            if (buyNum > 0 && sellNum > 0) {
                mLongButton.setEnabled(true);
                mShortButton.setEnabled(true);
            } else if (buyNum > 0) {
                mLongButton.setEnabled(true);
                mShortButton.setEnabled(false);
            } else if (sellNum > 0) {
                mLongButton.setEnabled(false);
                mShortButton.setEnabled(true);
            } else {
                mLongButton.setEnabled(false);
                mShortButton.setEnabled(false);
            }
        }
    }

    void showAlone(View parent) {
        // Needs bet data from setData and a true EsBaseApi.isContainTrade; otherwise nothing is
        // registered or shown.
        if (parent == null || mData == null || !EsBaseApi.isContainTrade()) {
            return;
        }

        // Registering before showing lets the window receive lots and layout events while it is
        // visible; the dismiss listener below removes the registration again.
        register();

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                unregister();
            }
        });

        mView = parent;
        // Setting the buy button first keeps onClick from dereferencing a null selection, and the
        // onClick call below makes type 0 the active line and refreshes the can-open figure each
        // time the window opens.
        mSelectedButton = mBuyButton;

        // Every show starts with the keyboard hidden, re-input turned on and the keyboard flag
        // cleared.
        mLotsView.setVisibility(View.GONE);
        mLotsView.setReInput(true);
        mIsKeyboardShow = false;
        onClick(mSelectedButton);

        // 在父View底部显示弹窗
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void register() {
        // Guarded so that the calls from showAlone and hideKeyboard never register this window
        // twice on the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ========================================lots view==============================================
     */
    private void showWithKeyboard() {
        // Only reveals the keyboard inside the window that is already showing and records that it
        // is up.
        mLotsView.setVisibility(View.VISIBLE);
        mIsKeyboardShow = true;
    }

    private void showOpenLots() {
        Contract contract = EsKLineData.getInstance().getContract();
        ArrayList<String> f10Data = EsKLineData.getInstance().getQtyContractData();
        // Falls back to hiding the can-open quantity when there is no F10 data, or for
        // foreign or option contracts.
        if (f10Data == null || f10Data.size() <= 0
                || contract == null || contract.isForeignContract() || contract.isOptionContract()) {
            mLotsView.showCanOpenQty(false, 0);
            return;
        }

        // Index 1 of the F10 data is the trading unit and index 5 is the trading margin.
        String tradingUnit = f10Data.get(1);
        String tradingMargin = f10Data.get(5);
        // A positive result, such as 12, is shown on the keyboard; zero or a negative result hides
        // the figure instead.
        long canOpenQty = EsCanOpenQty.getCanOpenQty(contract, tradingUnit, tradingMargin);
        if (canOpenQty > 0) {
            mLotsView.showCanOpenQty(true, canOpenQty);
        } else {
            mLotsView.showCanOpenQty(false, 0);
        }
    }

    private void hideKeyboard() {
        // Calls PopupWindow.dismiss directly, so the override below does not clear the selected
        // button. The dismiss listener still runs and unregisters from the event bus, which is why
        // register is called again before the window is re-shown at the bottom of mView.
        super.dismiss();
        mLotsView.setVisibility(View.GONE);
        mLotsView.setReInput(true);
        mIsKeyboardShow = false;
        register();
        this.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    public boolean isKeyboardShow() {
        return mIsKeyboardShow;
    }

    /**
     * ===================================listener================================================
     */

    @Override
    public void dismiss() {
        // Clears the keyboard flag and the button highlight before closing; the listener set in
        // showAlone then unregisters from the event bus.
        mIsKeyboardShow = false;
        if (mSelectedButton != null) {
            mSelectedButton.setSelected(false);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.es_kline_draw_line_lots_tv) {
            // Tapping the lots field refreshes the can-open figure only when the selected line's
            // type is 0 or 1, the same codes the buy and sell buttons pass to selectDrawLine, and
            // it always opens the keyboard.
            DrawLine line = EsKLineData.getInstance().getSelectedLine();
            if (line != null) {
                if (line.getType() == 0 || line.getType() == 1) {
                    showOpenLots();
                }
            }
            showWithKeyboard();
        } else if (vid == R.id.es_kline_draw_line_buy_button) {
            // Buy and sell refresh the can-open quantity, have EsKLineData select line type 0 or
            // 1, and move the highlight to the tapped button.
            showOpenLots();
            EsKLineData.getInstance().selectDrawLine(mContext, 0);
            mSelectedButton.setSelected(false);
            mSelectedButton = mBuyButton;
            mSelectedButton.setSelected(true);
        } else if (vid == R.id.es_kline_draw_line_sell_button) {
            showOpenLots();
            EsKLineData.getInstance().selectDrawLine(mContext, 1);
            mSelectedButton.setSelected(false);
            mSelectedButton = mSellButton;
            mSelectedButton.setSelected(true);
        } else if (vid == R.id.es_kline_draw_line_long_button) {
            // Types 2 and 3 hide the can-open figure instead of computing it.
            EsKLineData.getInstance().selectDrawLine(mContext, 2);
            mSelectedButton.setSelected(false);
            mSelectedButton = mLongButton;
            mSelectedButton.setSelected(true);
            mLotsView.showCanOpenQty(false, 0);
        } else if (vid == R.id.es_kline_draw_line_short_button) {
            EsKLineData.getInstance().selectDrawLine(mContext, 3);
            mSelectedButton.setSelected(false);
            mSelectedButton = mShortButton;
            mSelectedButton.setSelected(true);
            mLotsView.showCanOpenQty(false, 0);
        } else if (vid == R.id.es_kline_draw_line_confirm_button) {
            confirmDrawLineOrderCover();
        } else if (vid == R.id.es_kline_draw_line_back_button) {
            backDrawLineOrder();
        }
    }

    /**
     * 退出画线下单模式
     */
    private void backDrawLineOrder() {
        // The exit dialog appears only while the stored preference allows it; on either path the
        // window closes only when setDrawModel(false) returns true.
        if (EsSPHelper.isShowDrawLinePrompt(mContext)) {
            final EsCustomDialog dialog = EsCustomDialog.create(mContext);
            dialog.setTitle(mContext.getString(R.string.es_base_view_tips))
                    .setConfirm(mContext.getString(R.string.es_base_view_confirm))
                    .setCancel(mContext.getString(R.string.es_base_view_cancel))
                    .setCheckbox(mContext.getString(R.string.es_base_view_do_not_prompt))
                    .setContent(mContext.getString(R.string.es_kline_exit_draw_line_info))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // Draw mode is left first, and the checkbox is saved whether or not
                            // that worked; a ticked box stores false, so later exits skip this
                            // dialog.
                            if (EsKLineData.getInstance().setDrawModel(false)) {
                                EsKLineDrawLineWindow.this.dismiss();
                            }

                            // 是否记住不提示 状态更新
                            EsSPHelper.setIsShowDrawLinePrompt(mContext, !dialog.isSelectCheckBox());
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        } else {
            if (EsKLineData.getInstance().setDrawModel(false)) {
                EsKLineDrawLineWindow.this.dismiss();
            }
        }
    }

    /**
     * 显示下单Dialog
     */
    private void confirmDrawLineOrderCover() {
        final DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();
        final Contract contract = EsKLineData.getInstance().getContract();
        final EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        BigInteger lots = EsKLineData.getInstance().getDrawLineLots();
        final QuoteBetData data = EsKLineData.getInstance().getBetData();

        // A missing line, bet data or contract ends the confirm silently, with no message to the
        // user.
        if (drawLine == null || data == null || contract == null) {
            return;
        }

        // inputCheck receives the line price as text together with the lots from EsKLineData; a
        // false result stops the order.
        if (!EsInsertOrderHelper.inputCheck(mContext, String.valueOf(drawLine.getPrice()), lots, account, contract)) {
            return;
        }

        // The line's price is checked against the latest price; when it is invalid, a tips dialog
        // is shown and the order stops.
        if (!drawLine.isPriceValid(data.getLastPrice())) {
            EsCustomTipsDialog dialog = EsCustomTipsDialog.create(mContext,
                    mContext.getString(R.string.es_view_trade_threekey_message_title),
                    mContext.getString(R.string.es_kline_draw_line_order_dialog_invalid_price_info));
            dialog.show();
            return;
        }

        // The default order for the current account and contract is then overridden. Price and
        // trigger price both take the line price, direction, offset and trigger condition come
        // from the line, and the remaining character codes are the same for every drawn-line
        // order.
        final InsertOrder order = EsInsertOrderHelper.defaultOrder(mContext,
                account.getCompanyNo(),
                account.getUserNo(),
                account.getAddrTypeNo(),
                contract.getContractNo());
        order.setOrderPrice(String.valueOf(drawLine.getPrice()));
        order.setOrderPriceType('A');
        order.setOrderQty(lots);
        order.setStrategyType('C');
        order.setOrderWay('d');
        order.setValidType('5');
        order.setDirect(drawLine.getDirect());
        order.setOffset(drawLine.getOffset());
        order.setTriggerPrice(drawLine.getPrice());
        order.setTriggerMode('L');
        order.setTriggerCondition(drawLine.getTriggerCondition());

        // Line types other than 0 and 1 compare the available quantity, for the line's direction
        // and the order's hedge, with the order quantity; types 0 and 1 go straight to
        // confirmation.
        if (drawLine != null && drawLine.getType() != 0 && drawLine.getType() != 1) {

            AvailableQty availableQty = EsDataApi.getAvailableQty(contract,
                    drawLine.getDirect(),
                    order.getHedge(),
                    account.getCompanyNo(),
                    account.getUserNo(),
                    account.getAddrTypeNo());

            // For example, available 5 with quantity 3 goes straight on. Available 2 with quantity
            // 3, or no availability record at all, shows a warning whose confirm still proceeds to
            // confirmation.
            if (availableQty != null && availableQty.getAvailable().compareTo(order.getOrderQty()) >= 0) {
                confirmDrawLineOrder(order, contract, drawLine);
            } else {
                final EsCustomDialog dialog = EsCustomDialog.create(mContext);
                dialog.setTitle(mContext.getString(R.string.es_view_trade_threekey_message_title))
                        .setContent(mContext.getString(R.string.es_strategy_position_num_insufficient))
                        .setCancelable(false)
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                confirmDrawLineOrder(order, contract, drawLine);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        } else {
            confirmDrawLineOrder(order, contract, drawLine);
        }
    }

    private void confirmDrawLineOrder(final InsertOrder order, final Contract contract, final DrawLine selectedLine) {
        EsKLineData.getInstance().getDrawLineOrder();

        EsCustomDialog dialog = EsCustomDialog.create(mContext);
        // When the selected line's isShow is true, confirming deletes the order the line already
        // holds and then hands the new order to EsKLineData. Otherwise the new order is submitted
        // directly.
        if (selectedLine.isShow()) {
            dialog.setTitle(mContext.getString(R.string.es_view_trade_threekey_message_title))
                    .setConfirm(mContext.getString(R.string.es_base_view_confirm))
                    .setCancel(mContext.getString(R.string.es_base_view_cancel))
                    .setContent(mContext.getString(R.string.es_kline_draw_line_order_dialog_delete_info))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // A fresh OrderData carries only the identifying fields of the line's
                            // existing order, which is all deleteTradeOrder is given.
                            OrderData old = new OrderData();
                            old.setCompanyNo(selectedLine.getOrderData().getCompanyNo());
                            old.setUserNo(selectedLine.getOrderData().getUserNo());
                            old.setAddressNo(selectedLine.getOrderData().getAddressNo());
                            old.setContractNo(selectedLine.getOrderData().getContractNo());
                            old.setStrategyType(selectedLine.getOrderData().getStrategyType());
                            old.setOrderNo(selectedLine.getOrderData().getOrderNo());

                            int reqId = EsDataApi.deleteTradeOrder(old);
                            // A non-negative request id counts as accepted; only then is the new
                            // order passed to EsKLineData and a trade log entry written.
                            if (reqId >= 0) {
                                EsKLineData.getInstance().confirmDrawLineOrder(order);

                                // 复用撤单数据记录交易日志
                                old.setOrderType('C');
                                old.setOrderState('9');
                                old.setOrderQty(order.getOrderQty());
                                old.setContractNo(order.getContractNo());
                                old.setDirect(order.getDirect());
                                old.setHedge(order.getHedge());
                                // Insert time is the local date and the local time, formatted by
                                // two separate calls and joined by a space.
                                old.setInsertDateTime(getLocalDateTime("yyyy-MM-dd") + " "
                                        + getLocalDateTime("HH:mm:ss"));

                                // The log entry is keyed by the delete request id.
                                old.setOrderReqId(reqId);
                                EsTradeLogSData.getInstance().insertTradeLog(old);
                            }

                            // The window closes and draw mode ends whether or not the delete
                            // request was accepted.
                            EsKLineDrawLineWindow.this.dismiss();
                            EsKLineData.getInstance().setDrawModel(false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            dialog.show();
        } else {
            dialog.setTitle(mContext.getString(R.string.es_view_trade_threekey_message_title))
                    .setConfirm(mContext.getString(R.string.es_base_view_confirm))
                    .setCancel(mContext.getString(R.string.es_base_view_cancel))
                    .setContent(mContext.getString(R.string.es_kline_draw_line_order_dialog_info,
                            contract.getContractName(),
                            mContext.getString(selectedLine.getStringId()),
                            EsQuoteUtil.dealLargeQty(mContext, order.getOrderQty()),
                            EstarFieldTransformation.conditionCompareType2Str(order.getTriggerCondition()),
                            EsDataApi.formatPrice(contract.getCommodity(), selectedLine.getPrice(), false)))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            int orderId;
                            // Offset 'C' goes through coverTradeOrder together with the close-T
                            // preference; any other offset goes through openTradeOrder.
                            if (order.getOffset() == 'C') {
                                orderId = EsDataApi.coverTradeOrder(order, EsSPHelper.getIsCloseT(mContext));
                            } else {
                                orderId = EsDataApi.openTradeOrder(order);
                            }

                            // On a non-negative id, EsKLineData receives null and a log entry is
                            // written in which the request id doubles as the order number.
                            if (orderId >= 0) {
                                EsKLineData.getInstance().confirmDrawLineOrder(null);
                                OrderData orderData = new OrderData();
                                orderData.setOrderType('C');
                                orderData.setOrderState('2');
                                orderData.setOrderQty(order.getOrderQty());
                                orderData.setAddressNo(order.getAddressNo());
                                orderData.setCompanyNo(order.getCompanyNo());
                                orderData.setUserNo(order.getUserNo());
                                orderData.setContractNo(order.getContractNo());
                                orderData.setDirect(order.getDirect());
                                orderData.setHedge(order.getHedge());
                                orderData.setInsertDateTime(getLocalDateTime("yyyy-MM-dd") + " "
                                        + getLocalDateTime("HH:mm:ss"));

                                orderData.setOrderReqId(orderId);
                                orderData.setOrderNo(String.valueOf(orderId));
                                EsTradeLogSData.getInstance().insertTradeLog(orderData);
                            }

                            // As in the delete branch, the window closes and draw mode ends even
                            // when submission returned a negative id.
                            EsKLineDrawLineWindow.this.dismiss();
                            EsKLineData.getInstance().setDrawModel(false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call and formats the current time with the given
     * pattern in the default locale and time zone.
     */
    private String getLocalDateTime(String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        Date date = new Date(System.currentTimeMillis());
        return fmt.format(date);
    }

    /**
     * ====================================layout======================================================
     */
    void setViewLandscape() {
        // Keyboard height switches between two dimension resources by orientation, the can-open
        // figure is recomputed for line types 0 and 1, and the back button is visible only in
        // landscape.
        if (mLotsView != null) {
            boolean isLand = EsKLineData.getInstance().isLand();

            mLotsView.setViewLandscape(isLand);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLotsView.getLayoutParams();
            if (isLand) {
                params.height = (int) getContentView().getResources().getDimension(R.dimen.x138);
            } else {
                params.height = (int) getContentView().getResources().getDimension(R.dimen.x754);
            }
            mLotsView.setLayoutParams(params);

            DrawLine line = EsKLineData.getInstance().getSelectedLine();
            if (line != null) {
                if (line.getType() == 0 || line.getType() == 1) {
                    showOpenLots();
                }
            }

            backButton.setVisibility(isLand ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * =========================================EventBus==========================================
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage message) {
        // Runs on the main thread, and only while the window is registered; messages from any
        // sender other than 2 are ignored.
        if (message.getSender() != 2) {
            return;
        }

        int action = message.getAction();
        switch (action) {
            // Action 2107 copies the lots held in EsKLineData into the text view; action 2100
            // re-applies the orientation layout.
            case 2107:
                if (mLotsTextView != null) {
                    BigInteger lots = EsKLineData.getInstance().getDrawLineLots();
                    mLotsTextView.setText(String.valueOf(lots));
                }
                break;
            case 2100:
                setViewLandscape();
                break;
        }
    }
}
