/*
 * Builds and shows a bottom-anchored order dialog in one of two layouts, selected by an integer
 * type. Callers chain setters on the outer builder, each forwarding to the inner dialog, then call
 * show(). The dialog's onCreate reads everything those setters stored, so the setters must run
 * before show(). In type 1, touching the amount or price field opens a custom lots or price
 * keyboard inside a shared container. Confirm hands the keyboard's special-price choice and both
 * field texts to the onClickBtn listener, then the dialog closes.
 */
package com.zenbenia.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.trade.view.EsTradeLotsKeyboardView;
import com.zenbenia.ui.trade.view.EsTradePriceKeyboardView;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsIconTextView;
import com.zenbenia.ui.view.EsMultiSelectKeyboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent front for StrategyDialog. Every setter returns this so calls can be chained, and each one
 * only stores a value for onCreate to read later.
 */
public class EsStrategyDialog {

    /**
     * Created in the constructor and never reassigned here, so the null checks in the setters only
     * guard against a subclass or outside code clearing it.
     */
    public StrategyDialog mDialog;
    private Context context;

    public static EsStrategyDialog build(Context context) {
        return new EsStrategyDialog(context);
    }

    public EsStrategyDialog(Context context) {
        this.context = context;
        mDialog = new StrategyDialog(context);
    }

    public EsStrategyDialog setBtnClick(onClickBtn click) {
        if (mDialog != null) {
            mDialog.setBtnClickListener(click);
        }
        return this;
    }

    public EsStrategyDialog bindView(View view) {
        if (mDialog != null) {
            mDialog.setView(view);
        }
        return this;
    }

    public EsStrategyDialog setDialogType(int type) {
        if (mDialog != null) {
            mDialog.setType(type);
        }
        return this;
    }

    public EsStrategyDialog setContractName(String name) {
        if (mDialog != null) {
            mDialog.setContractName(name);
        }
        return this;
    }

    public EsStrategyDialog setContract(Contract contract) {
        if (mDialog != null) {
            mDialog.setContract(contract);
        }
        return this;
    }

    public EsStrategyDialog setDirect(String directStr, char direct) {
        if (mDialog != null) {
            mDialog.setDirect(directStr, direct);
        }
        return this;
    }

    public EsStrategyDialog setAddone(String addone) {
        if (mDialog != null) {
            mDialog.setAddone(addone);
        }
        return this;
    }

    public EsStrategyDialog setHedge(char hedge) {
        if (mDialog != null) {
            mDialog.setHedge(hedge);
        }
        return this;
    }

    public EsStrategyDialog setAccount(TradeLogin login) {
        if (mDialog != null) {
            mDialog.setAccount(login);
        }
        return this;
    }

    public EsStrategyDialog setShowMarketPrice(boolean isShowMarketPrice) {
        if (mDialog != null) {
            mDialog.setShowMarketPrice(isShowMarketPrice);
        }
        return this;
    }

    public EsStrategyDialog setDefaultAmount(String defaultAmount) {
        if (mDialog != null) {
            mDialog.setDefaultAmout(defaultAmount);
        }
        return this;
    }

    public EsStrategyDialog setDefaultPrice(String defaultPrice) {
        if (mDialog != null) {
            mDialog.setDefaultPrice(defaultPrice);
        }
        return this;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }
    public EsStrategyDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(listener);
        }

        return this;
    }

    /**
     * Unlike the other members, this reads mDialog without a null check.
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Holds the configured values and owns both custom keyboards. It shows the lots keyboard or
     * the price keyboard on touch and hides their container on outside taps.
     */
    private class StrategyDialog extends Dialog implements View.OnClickListener, View.OnTouchListener,
            EsMultiSelectKeyboardDialog.OnEsMultiSelectKeyboardDialogListener {
        private Context mContext;
        private View mView;
        private LinearLayout mLlMain;
        private LinearLayout mLlSecond;
        private LinearLayout mLlTradePriceKeyboard;
        private EsTradePriceKeyboardView mTradePriceKeyboardView;
        private EsTradeLotsKeyboardView mTradeLotsKeyboardView;
        private EsCustomRelativeLayout mCrlStopLossDelegatePrice;
        private EsCustomRelativeLayout mCrlStopLossPrice;
        private EsCustomRelativeLayout mCrlStopProfitDelegatePrice;
        private EsCustomRelativeLayout mCrlStopProfitPrice;
        private EditText mEtStopLossDelegatePrice;
        private EditText mEtStopLossPrice;
        private EditText mEtStopProfitDelegatePrice;
        private EditText mEtStopProfitPrice;
        private EsMultiSelectKeyboardView multiSelectKeyboardView;
        private EsIconTextView mEtvChooseStrategy;
        private TextView mTvCancel;
        private TextView mTvConfirm;
        private TextView mTvType;
        private TextView mTvStrategy;
        private TextView mTvContractName;
        private TextView mTvDirect;
        private TextView mTvAddone;
        private onClickBtn listener;
        /**
         * 0 selects the multi-select layout and 1 selects the change-order layout with keyboards.
         * Any other value leaves the layout unchanged and the window height unset.
         */
        private int mType = 0;
        private String mContractName;
        private String mDirectStr;
        private char mDirect;
        private char mHedge;
        private String mAddone;
        private String mDefaultAmout;
        private String mDefaultPrice;
        /**
         * Passed to the price keyboard in initTradePriceKeyboard, so it only takes effect if set
         * before the first show().
         */
        private boolean isShowMarketPrice = false;

        private Contract mContract;

        private StrategyDialog(@NonNull Context context) {
            super(context);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A window feature must be requested before setContentView, so this call has to come
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.es_strategy_dialog, null));
            // The order matters: views must be found before bindViewVisible fills them.
            // bindViewVisible must create multiSelectKeyboardView before initDialogLayoutParams
            // reads its height for type 0.
            bindView();
            bindViewVisible();
            bindOnClick();
            bindOnFocus();
            initDialogLayoutParams();
            initTradePriceKeyboard();
            initTradeLotsKeyboard();
        }

        private void bindOnFocus() {

            mEtStopLossDelegatePrice.setOnFocusChangeListener(mCrlStopLossDelegatePrice);
            mEtStopLossPrice.setOnFocusChangeListener(mCrlStopLossPrice);
            mEtStopProfitDelegatePrice.setOnFocusChangeListener(mCrlStopProfitDelegatePrice);
            mEtStopProfitPrice.setOnFocusChangeListener(mCrlStopProfitPrice);
            // TYPE_NULL keeps the system soft keyboard from opening, so these fields are edited
            // only through the custom keyboards shown in onTouch.
            mEtStopLossDelegatePrice.setInputType(InputType.TYPE_NULL);
            mEtStopProfitDelegatePrice.setInputType(InputType.TYPE_NULL);
            mEtStopLossPrice.setInputType(InputType.TYPE_NULL);
        }

        @SuppressLint("ClickableViewAccessibility")
        private void bindOnClick() {
            mEtvChooseStrategy.setOnClickListener(this);
            mTvConfirm.setOnClickListener(this);
            mTvCancel.setOnClickListener(this);
            // Only these two fields get touch handling. onTouch returns false, so the EditText
            // still receives the event and takes focus.
            mEtStopLossDelegatePrice.setOnTouchListener(this);
            mEtStopLossPrice.setOnTouchListener(this);

        }

        private void bindView() {
            mCrlStopLossDelegatePrice = findViewById(R.id.es_strategy_crl_loss_delegate_price);
            mCrlStopLossPrice = findViewById(R.id.es_strategy_crl_stop_loss_price);
            mCrlStopProfitDelegatePrice = findViewById(R.id.es_strategy_crl_stop_profit_delegate_price);
            mCrlStopProfitPrice = findViewById(R.id.es_strategy_crl_stop_profit_price);

            mEtStopLossDelegatePrice = findViewById(R.id.es_strategy_et_loss_delegate_price);
            mEtStopLossPrice = findViewById(R.id.es_strategy_et_stop_loss_price);
            mEtStopProfitDelegatePrice = findViewById(R.id.es_strategy_et_stop_profit_delegate_price);
            mEtStopProfitPrice = findViewById(R.id.es_strategy_et_stop_profit_price);

            mTvCancel = findViewById(R.id.es_strategy_tv_cancel);
            mTvConfirm = findViewById(R.id.es_strategy_tv_confirm);
            mEtvChooseStrategy = findViewById(R.id.es_strategy_etv_switch_strategy);

            mLlMain = findViewById(R.id.es_strategy_dialog_main);
            mTvType = findViewById(R.id.es_strategy_tv_type);
            mTvStrategy = findViewById(R.id.es_strategy_tv_strategy);
            mLlSecond = findViewById(R.id.es_strategy_ll_second);

            mTradePriceKeyboardView = findViewById(R.id.es_strategy_trade_price_keyboard);
            mLlTradePriceKeyboard = findViewById(R.id.es_strategy_ll_trade_price_keyboard);
            mTradeLotsKeyboardView = findViewById(R.id.es_strategy_trade_lots_keyboard);

            mTvContractName = findViewById(R.id.es_strategy_dialog_etv_contract_name);
            mTvDirect = findViewById(R.id.es_strategy_dialog_etv_direct);
            mTvAddone = findViewById(R.id.es_strategy_dialog_etv_add_one);

        }

        private void bindViewVisible() {
            // Type 0 builds a multi-select keyboard from a fixed list of twelve labels and appends
            // it to the main layout. Its height then feeds the window height.
            if (mType == 0) {
                List<String> list = new ArrayList<>();
                list.add("合约1");
                list.add("合约2");
                list.add("这是合约3");
                list.add("合约1");
                list.add("合约2");
                list.add("这是合约3");
                list.add("合约1");
                list.add("合约2");
                list.add("这是合约3");
                list.add("合约1");
                list.add("合约2");
                list.add("合约3");
                multiSelectKeyboardView = EsMultiSelectKeyboardView.EsMultiSelectKeyboardByData(mContext, list);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                multiSelectKeyboardView.setLayoutParams(params);
                mLlMain.addView(multiSelectKeyboardView);
            } else if (mType == 1) {
                mEtStopLossDelegatePrice.setText(mDefaultAmout);
                mEtStopLossPrice.setText(mDefaultPrice);
                mTvContractName.setText(mContractName);
                mTvDirect.setText(mDirectStr);
                mTvAddone.setText(mAddone);
                mCrlStopLossDelegatePrice.setTitle(mContext.getString(R.string.es_strategy_amount));
                mCrlStopLossPrice.setTitle(mContext.getString(R.string.es_strategy_price));
                mTvType.setText(mContext.getString(R.string.es_strategy_change_order));
                mTvType.getPaint().setFakeBoldText(true);
                mTvStrategy.setVisibility(View.GONE);
                mEtvChooseStrategy.setVisibility(View.GONE);
                mLlSecond.setVisibility(View.GONE);
            }
        }

        private void initDialogLayoutParams() {
            Window window = getWindow();
            WindowManager windowManager = window.getWindowManager();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The theme flag picks a lighter dim behind the dialog when true (0.2) and a heavier
            // one when false (0.6).
            if (EsSPHelper.getTheme(mContext)) {
                layoutParams.dimAmount = 0.2f;
            } else {
                layoutParams.dimAmount = 0.6f;
            }
            Point size = new Point();
            Display display = windowManager.getDefaultDisplay();
            display.getSize(size);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // For type 0 the height is a fixed dimension plus the keyboard view's height. For
            // example, 778 px plus a 300 px keyboard gives a 1078 px window.
            if ( mType == 0 ) {
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.y778)
                        + multiSelectKeyboardView.getViewHeight();
            } else if ( mType == 1 ) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Gravity BOTTOM with MATCH_PARENT width and a transparent background makes the dialog
            // sit as a full-width sheet at the screen bottom.
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Outside taps do not close the dialog; only Confirm, Cancel or the strategy switch
            // call dismiss in onClick.
            setCanceledOnTouchOutside(false);
        }

        private void initTradePriceKeyboard() {
            // The price keyboard writes into the stop-loss price field, which type 1 labels as
            // price.
            mTradePriceKeyboardView.setEdit(mEtStopLossPrice);

            mTradePriceKeyboardView.setDidSetSpecialPrice(false);

            mTradePriceKeyboardView.EnableMarketPrice(isShowMarketPrice);

            mTradePriceKeyboardView.setValidType('4');

            // The keyboard pulls the contract and a reference price through this listener. The
            // price is computed from the keyboard's current special-price id using fresh quote
            // data for mContract.
            mTradePriceKeyboardView.setListener(new EsTradePriceKeyboardView.TradePriceKeyboardListener() {
                @Override
                public Contract onGetContract(EsTradePriceKeyboardView view) {
                    return mContract;
                }

                @Override
                public double onGetLastPrice(EsTradePriceKeyboardView view) {
                    QuoteBetData quoteBetData = new QuoteBetData(mContract);
                    // Only 'B' counts as buy; any other direction char is treated as sell.
                    boolean isBuy = mDirect == 'B';
                    return Double.parseDouble(getPriceBySpecialId(mTradePriceKeyboardView.getSpecialPriceId(),
                            quoteBetData, mContract, isBuy));
                }

                @Override
                public void onChangeValidType(EsTradePriceKeyboardView view, char changedValidType) {
                }

                @Override
                public void customOnPriceKeyDown(EsTradePriceKeyboardView view, int keyCode, boolean decimal_point_hide) {
                }
            });

            // Done hides the shared container with INVISIBLE, so it keeps its space, and removes
            // the price keyboard with GONE.
            mTradePriceKeyboardView.setDoneListener(
                    new EsTradePriceKeyboardView.TradePriceKeyboardDismissListener() {
                        @Override
                        public void onDoneClick() {
                            mLlTradePriceKeyboard.setVisibility(View.INVISIBLE);
                            mTradePriceKeyboardView.setVisibility(View.GONE);
                        }
            });
        }

        /**
         * Maps a special-price id to a price string. 2 is the last price. 3 is the same-side best
         * price (bid for buy, ask for sell). 4 is the opposite side. 5 is limit up for buy or
         * limit down for sell. 6 offsets a base price by a tick amount. Any other id returns an
         * empty string.
         */
        private String getPriceBySpecialId(int specialPriceId, QuoteBetData quoteBetData, Contract contract, boolean isBuy) {
            String priceStr = "";
            double from, len;
            switch (specialPriceId) {
                case 2:
                    priceStr = String.valueOf(quoteBetData.getLastPrice());
                    break;
                case 3:
                    priceStr = isBuy ? String.valueOf(quoteBetData.getBuyPrice()) :
                            String.valueOf(quoteBetData.getSellPrice());
                    break;
                case 4:
                    priceStr = isBuy ? String.valueOf(quoteBetData.getSellPrice()) :
                            String.valueOf(quoteBetData.getBuyPrice());
                    break;
                case 5:
                    priceStr = isBuy ? String.valueOf(quoteBetData.getLimitUpPrice()) :
                            String.valueOf(quoteBetData.getLimitDownPrice());
                    break;
                case 6:
                    // The offset equals tick size times the stored commodity point count. For
                    // example, tick 0.5 and 3 points give 1.5, so a buy from last price 100
                    // becomes "101.5" and a sell becomes "98.5".
                    len = quoteBetData.getTickPrice() * EsSPHelper.getCommodityPoint(mContext, contract);
                    // The exceed id chooses the base in the same way as ids 2 to 4 above. Buys add
                    // the offset and sells subtract it; an unmatched exceed id leaves the result
                    // empty.
                    switch (mTradePriceKeyboardView.getExceedPriceId()) {
                        case 2:
                            from = quoteBetData.getLastPrice();
                            priceStr = isBuy ? String.valueOf(from + len) : String.valueOf(from - len);
                            break;
                        case 3:
                            priceStr = isBuy ? String.valueOf(quoteBetData.getBuyPrice() + len) :
                                    String.valueOf(quoteBetData.getSellPrice() - len);
                            break;
                        case 4:
                            priceStr = isBuy ? String.valueOf(quoteBetData.getSellPrice() + len) :
                                    String.valueOf(quoteBetData.getBuyPrice() - len);
                            break;
                    }
                    break;
            }
            return priceStr;
        }

        private void initTradeLotsKeyboard() {
            // The lots keyboard edits the stop-loss delegate field, which type 1 labels as amount.
            mTradeLotsKeyboardView.setEdit(mEtStopLossDelegatePrice);
            // Caps lot entry at 9999.
            mTradeLotsKeyboardView.setMaxInput(9999L);
            mTradeLotsKeyboardView.setListener(new EsTradeLotsKeyboardView.TradeLotsKeyboardListener() {
                @Override
                public void customOnLotsKeyDown(EsTradeLotsKeyboardView view, int keyCode) {
                }
            });

            mTradeLotsKeyboardView.setDoneListener(
                    new EsTradeLotsKeyboardView.TradeLotsKeyboardDismissListener() {
                        @Override
                        public void onDoneClick() {
                            mLlTradePriceKeyboard.setVisibility(View.INVISIBLE);
                            mTradeLotsKeyboardView.setVisibility(View.GONE);
                        }
            });
        }

        public void setBtnClickListener(onClickBtn listener) {
            this.listener = listener;
        }

        public void setView(View view) {
            mView = view;
        }

        public void setType(int type) {
            mType = type;
        }

        public void setContractName(String name) {
            mContractName = name;
        }

        public void setContract(Contract contract) {
            mContract = contract;
        }

        public void setDirect(String direct, char bs) {
            mDirectStr = direct;
            mDirect = bs;
        }

        public void setAddone(String addone) {
            mAddone = addone;
        }

        public void setHedge(char hedge) {
            mHedge = hedge;
        }

        /**
         * Only direction strings containing "平" update the close quantity, and only when both
         * account and contract are present. Call setContract, setDirect, setHedge and
         * setDefaultAmount before this. It reads all four and runs immediately, not in onCreate.
         */
        public void setAccount(TradeLogin account) {
            if (account != null && mContract != null && mDirectStr.contains("平")) {
                // closing a buy uses the sell side's available quantity and vice versa
                char bs = mDirect == 'B' ? 'S' : 'B';
                long qty = 0;
                // The default amount is added to the available quantity. For example, a default of
                // "3" with 5 available stores 8 as the close quantity. A missing or empty default
                // counts as 0.
                if (mDefaultAmout != null && !mDefaultAmout.isEmpty()) {
                    qty = Long.parseLong(mDefaultAmout);
                }

                AvailableQty availableQty = EsDataApi.getAvailableQty(mContract, bs, mHedge, account.getCompanyNo(),
                        account.getUserNo(), account.getAddrTypeNo());

                if (availableQty != null) {
                    qty += availableQty.getAvailable().longValue();
                }
                // Stored on the shared trade-board singleton, where showOpenCoverQty reads it
                // back.
                EsTradeBoardData.getInstance().setCanOverQty(qty);
            }
        }

        public void setShowMarketPrice(boolean isShowMarketPrice) {
            this.isShowMarketPrice = isShowMarketPrice;
        }

        public void setDefaultAmout(String defaultAmout) {
            mDefaultAmout = defaultAmout;
        }

        public void setDefaultPrice(String defaultPrice) {
            mDefaultPrice = defaultPrice;
        }

        /**
         * Sets the quantity hint on the lots keyboard before it is shown. Stock contracts get only
         * the tips line. Other contracts get a close quantity (tag 'C') or an open quantity (tag
         * 'O') from EsTradeBoardData.
         */
        private void showOpenCoverQty() {
            if (EsDataApi.isStock(mContract)) {
                mTradeLotsKeyboardView.showTips(true);
            } else {
                mTradeLotsKeyboardView.showTips(false);

                long qty;
                int temp;
                if (mDirectStr.contains("平")) {
                    qty = EsTradeBoardData.getInstance().getCanOverQty();
                    temp = 'C';
                } else {
                    qty = EsTradeBoardData.getInstance().getQty();
                    temp = 'O';
                }
                // Zero or negative quantities are shown as 0.
                if (qty > 0) {
                    mTradeLotsKeyboardView.showCanOpenCoverQty(qty, (char) temp);
                } else {
                    mTradeLotsKeyboardView.showCanOpenCoverQty(0, (char) temp);
                }
            }
        }

        /**
         * Confirm and Cancel notify the listener, which must be set by then. Every click,
         * including the strategy switch, ends by dismissing the dialog.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.es_strategy_tv_confirm) {
                // Both ids stay -1 unless the price keyboard reports a special price. The listener
                // can therefore tell a typed price from a chosen quote.
                int specialPriceId = -1, exceedPriceId = -1;
                if(mTradePriceKeyboardView.didSetSpecialPrice()){
                    specialPriceId = mTradePriceKeyboardView.getSpecialPriceId();
                    exceedPriceId = mTradePriceKeyboardView.getExceedPriceId();
                }

                // The price field text comes first, then the amount field text, matching
                // clickConfirm's parameter order.
                listener.clickConfirm(specialPriceId,exceedPriceId, mEtStopLossPrice.getText().toString(), mEtStopLossDelegatePrice.getText().toString());

            } else if (id == R.id.es_strategy_tv_cancel) {
                listener.clickCancel();

            }
            this.dismiss();
        }

        @Override
        public void OnDismiss(EsMultiSelectKeyboardDialog dialog) {

        }

        @Override
        public void OnSelect(int position, EsMultiSelectKeyboardDialog dialog) {

        }

        /**
         * Acts only on the press that starts a gesture. Keyboards open only in type 1, and opening
         * one hides the other so at most one is visible in the shared container.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                int id = v.getId();
                if (id == R.id.es_strategy_et_loss_delegate_price) {
                    // 只有类型1才弹出数量键盘
                    if ( mType == 1 ) {
                        mLlTradePriceKeyboard.setVisibility(View.VISIBLE);
                        //防止2个键盘同时显示
                        if (mTradePriceKeyboardView.getVisibility() == View.VISIBLE)
                            mTradePriceKeyboardView.setVisibility(View.GONE);
                        showOpenCoverQty();
                        mTradeLotsKeyboardView.setVisibility(View.VISIBLE);
                        mTradeLotsKeyboardView.removeShadow();
                    }
                } else if (id == R.id.es_strategy_et_stop_loss_price) {
                    // 只有类型1才弹出价格键盘
                    if ( mType == 1) {
                        mLlTradePriceKeyboard.setVisibility(View.VISIBLE);
                        //防止2个键盘同时显示
                        if (mTradeLotsKeyboardView.getVisibility() == View.VISIBLE)
                            mTradeLotsKeyboardView.setVisibility(View.GONE);

                        if (mContract != null) {
                            // The decimal point key is enabled only when the commodity's price
                            // denominator is at most 1.
                            mTradePriceKeyboardView.EnableDecimalPoint(mContract.getCommodity().getPriceDeno() <= 1);
                        }
                        mTradePriceKeyboardView.setVisibility(View.VISIBLE);
                        mTradePriceKeyboardView.removeShadow();
                    }
                } else {
                    // Raw screen coordinates are used because isTouchPointInView compares against
                    // on-screen positions.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    if (!isTouchPointInView(mLlTradePriceKeyboard, x, y)) {
                        mLlTradePriceKeyboard.setVisibility(View.INVISIBLE);
                    }
                }
            }
            return false;
        }

        /**
         * Runs for every touch on the dialog before any view sees it. A press outside the keyboard
         * container hides it, and the event is still passed on.
         */
        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();

                if (!isTouchPointInView(mLlTradePriceKeyboard, x, y)) {
                    if (mLlTradePriceKeyboard.getVisibility() == View.VISIBLE)
                        mLlTradePriceKeyboard.setVisibility(View.INVISIBLE);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Uses screen location plus measured size with inclusive edges. For example, a view at
         * left 0 that is 100 px wide contains x = 100 but not x = 101. A null view counts as not
         * containing the point.
         */
        private boolean isTouchPointInView(View view, int x, int y) {
            if (view == null) {
                return false;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            return y >= top && y <= bottom && x >= left && x <= right;
        }

    }

    /**
     * Confirm receives the special-price and exceed ids (both -1 when none was chosen), the price
     * text and the amount text. Cancel takes no arguments.
     */
    public interface onClickBtn {
        void clickConfirm(int specialPriceId, int exceedPriceId,String price, String amount);

        void clickCancel();
    }
}
