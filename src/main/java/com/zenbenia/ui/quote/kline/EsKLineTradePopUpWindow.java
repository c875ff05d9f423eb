/*
 * Shows a full-screen pop-up over the K-line chart for quick order entry on the contract held by
 * the shared EsKLineData singleton. The user picks a quantity and a price on two custom keyboards,
 * then buys, sells, covers a position or cancels working orders. showAlone(anchor) lays out the
 * keyboards for the current orientation, fills in the default lots and price, and gathers the
 * account's working orders for this contract into buy and sell lists that the cancel buttons act
 * on. updateBetData refreshes the cached quote, recomputes the bid and ask strings, and updates
 * the cover button and the +1 row. The account passed to setLoginAccount feeds the position, order
 * and cancel logic, and every click arrives at one onClick that routes by view id.
 */
package com.zenbenia.ui.quote.kline;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.trade.view.EsTradeLotsKeyboardView;
import com.zenbenia.ui.trade.view.EsTradePriceKeyboardView;
import com.zenbenia.ui.util.EsCanOpenQty;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsIconTextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatTextView;

/**
 * Sized MATCH_PARENT in both directions, so the background view catches taps outside the trade
 * panel. Such a tap first closes an open keyboard, and only a tap with no keyboard open dismisses
 * the window.
 */
class EsKLineTradePopUpWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "EsKLineTradePopUpWindow";

    /**
     * Operation ids passed to buyOrSellOperation. The cover id carries no side of its own; the
     * side comes from mDirect.
     */
    private static final int BUY_OPERATION_ID = 0;
    private static final int SELL_OPERATION_ID = 1;
    private static final int COVER_OPERATION_ID = 2;

    /**
     * setCoverOperation picks one of these from the position counts: SELL when only long positions
     * exist, BUY when only short ones exist, BOTH when both sides exist, NULL when neither does.
     * onClick switches on the result.
     */
    private static final int COVER_TYPE_NULL = 0;//平仓
    private static final int COVER_TYPE_SELL = 1;//卖平
    private static final int COVER_TYPE_BUY = 2;//买平
    private static final int COVER_TYPE_BOTH = 3;//两个都有是锁仓

    //手数和价格键盘的height
    private int mLotsHigh;
    /**
     * Keyboard heights written into the layout params by setViewLandscape, which replaces the
     * constructor values on every showAlone.
     */
    private int mPriceHigh;
    private int mTitleHigh;
    private Context mContext;
    private View mView;
    private QuoteBetData mBetData;
    private SkinCompatTextView mQtyText;
    private SkinCompatTextView mPriceText;
    private Button mBuyButton;
    private Button mSellButton;
    private Button mCoverButton;
    private EsLoginAccountData.LoginAccount mAccount;
    private Button mLongCancelButton;
    private Button mShortCancelButton;
    private Button mSingleCancelButton;
    private EsTradePriceKeyboardView mPriceView;
    private EsTradeLotsKeyboardView mLotsView;
    /**
     * Set once showWithKeyboard has raised a keyboard. dismissKeyboard hides keyboards only while
     * it is set, then clears it, and showAlone resets it to false.
     */
    private boolean isUp;

    private LinearLayout mCancelButton;//撤单按钮布局
    private FrameLayout mCoverView;
    private FrameLayout mCancelView;

    /**
     * Rebuilt by getPutOrderDirect on each showAlone, on the lock-cover toggle and in
     * setCancelOperation. The cancel dialogs read these fields when confirmed, so they act on the
     * snapshot from the latest rebuild.
     */
    private List<OrderData> mDirectBuyList;//收集买单
    private List<OrderData> mDirectSellList;//收集卖单

    /**
     * Holds one of the *_PUT_ORDER codes below, as returned by getPutOrderDirect. The single
     * cancel button in onClick switches on it.
     */
    private int mPutOrderDirect;
    private static final int NO_PUT_ORDER = 10;//无挂单
    private static final int SINGLE_LONG_DIRECT_PUT_ORDER = 11;//有买单
    private static final int SINGLE_SHORT_DIRECT_PUT_ORDER = 12;//有卖单
    private static final int DOUBLE_DIRECT_PUT_ORDER = 13;//有买单卖单
    private LinearLayout mPlusOneLinearLayout;//+1单按钮布局
    private EsIconTextView mPlusOneIcon;//+1单Icon图标对象
    private boolean isPlusOne;//true增加+1单
    private int mCoverType = COVER_TYPE_NULL;//定义执行平仓操作的类型
    /**
     * Side of the next cover order, 'B' or 'S', set in onClick just before
     * buyOrSellOperation(COVER_OPERATION_ID). Any other value, such as the initial '\0', makes the
     * cover path log and return without ordering.
     */
    private char mDirect;
    /**
     * Price strings shown on the buy and sell buttons and used as the order price. A buy uses
     * mBid, a sell uses mAsk, and a cover uses mBid when buying and mAsk when selling.
     */
    private String mBid;
    private String mAsk;

    /**
     * Validity type copied into every order by initInsertOrder. The price keyboard replaces it
     * through onChangeValidType.
     */
    private char mValidType = '4';

    /**
     * Builds the view tree and listeners once. The quote, the account and the order lists are
     * filled in later by updateBetData, setLoginAccount and showAlone.
     */
    EsKLineTradePopUpWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Initial sizes only; setViewLandscape overwrites the lots and price heights for the
        // current orientation before each show.
        mTitleHigh = (int) context.getResources().getDimension(R.dimen.x138);
        mLotsHigh = (int) context.getResources().getDimension(R.dimen.x754);
        mPriceHigh = (int) context.getResources().getDimension(R.dimen.x754);

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.es_kline_quick_trade_popup_window, null);
        // The content view needs focus in touch mode to receive key events, so that the back-key
        // listener below can dismiss the window.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false lets the back event travel on to other handlers even after the
                // dismiss.
                return false;
            }
        });
        this.mContext = context;

        mCoverView = (FrameLayout) contentView.findViewById(R.id.es_kline_cover_long_short_view);
        mCancelButton = (LinearLayout) contentView.findViewById(R.id.es_kline_cancel_button);
        mCancelView = (FrameLayout) contentView.findViewById(R.id.es_kline_cancel_view);
        mQtyText = (SkinCompatTextView) contentView.findViewById(R.id.es_kline_qty_text);
        mPriceText = (SkinCompatTextView) contentView.findViewById(R.id.es_kline_price_text);
        mBuyButton = (Button) contentView.findViewById(R.id.es_kline_buy_button);
        mSellButton = (Button) contentView.findViewById(R.id.es_kline_sell_button);
        mCoverButton = (Button) contentView.findViewById(R.id.es_kline_cover_button);
        mLongCancelButton = (Button) contentView.findViewById(R.id.es_kline_cancel_all_long_button);
        mShortCancelButton = (Button) contentView.findViewById(R.id.es_kline_cancel_all_short_button);
        mSingleCancelButton = (Button) contentView.findViewById(R.id.es_kline_cancel_single_button);
        mPlusOneLinearLayout = (LinearLayout) contentView.findViewById(R.id.es_kline_plusOne);
        mPlusOneIcon = (EsIconTextView) contentView.findViewById(R.id.es_kline_plusOne_icon);
        mLotsView = contentView.findViewById(R.id.es_kline_quick_lots_keyboard);
        mPriceView = contentView.findViewById(R.id.es_kline_quick_price_keyboard);
        View bgView = contentView.findViewById(R.id.es_kline_quick_bg_view);
        Button coverLong = (Button) contentView.findViewById(R.id.es_kline_cover_long_button);
        Button coverShort = (Button)contentView.findViewById(R.id.es_kline_cover_short_button);

        coverLong.setTextColor(ContextCompat.getColor(mContext, R.color.es_view_price_text_color));
        coverShort.setTextColor(ContextCompat.getColor(mContext, R.color.es_view_price_text_color));

        bgView.setOnClickListener(this);
        coverLong.setOnClickListener(this);
        coverShort.setOnClickListener(this);
        mQtyText.setOnClickListener(this);
        mPriceText.setOnClickListener(this);
        mBuyButton.setOnClickListener(this);
        mSellButton.setOnClickListener(this);
        mCoverButton.setOnClickListener(this);
        mSingleCancelButton.setOnClickListener(this);
        mLongCancelButton.setOnClickListener(this);
        mShortCancelButton.setOnClickListener(this);
        mPlusOneLinearLayout.setOnClickListener(this);

        // TYPE_NULL keeps the system soft keyboard from opening; the two custom keyboard views
        // write into these fields instead.
        mQtyText.setInputType(InputType.TYPE_NULL);
        mPriceText.setInputType(InputType.TYPE_NULL);

        // Binds each keyboard to the text field it edits.
        mLotsView.setEdit(mQtyText);
        mPriceView.setEdit(mPriceText);

        mLotsView.removeShadow();//去除玻璃效果
        mPriceView.removeShadow();

        mLotsView.setDoneListener(new EsTradeLotsKeyboardView.TradeLotsKeyboardDismissListener() {
            @Override
            public void onDoneClick() {
                dismissKeyboard();
            }
        });
        mPriceView.setDoneListener(new EsTradePriceKeyboardView.TradePriceKeyboardDismissListener() {
            @Override
            public void onDoneClick() {
                dismissKeyboard();
            }
        });


        mPriceView.setListener(new EsTradePriceKeyboardView.TradePriceKeyboardListener() {
            @Override
            public void customOnPriceKeyDown(EsTradePriceKeyboardView view, int priceType, boolean isPress) {
                if (isPress) {
                    // The toast appends the point count configured for the commodity, or 1 when no
                    // contract is loaded. setSpecialPriceText multiplies the tick size by the same
                    // count.
                    if (mPriceView.getSpecialPriceId() == 6) {
                        // 超价提示
                        long point = 1;
                        if (EsKLineData.getInstance().getContract() != null) {
                            point = EsSPHelper.getCommodityPoint(mContext, EsKLineData.getInstance().getContract());
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.es_trade_exceed_price_point_message) + point, Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on every key event, pressed or not, so the buy and sell captions always
                // follow the keyboard's current price.
                setPriceText();
            }

            @Override
            public Contract onGetContract(EsTradePriceKeyboardView view) {
                return EsKLineData.getInstance().getContract();
            }

            @Override
            public double onGetLastPrice(EsTradePriceKeyboardView view) {
                // With no quote cached yet, the keyboard sees 0 as the last price.
                if (mBetData != null) {
                    return mBetData.getLastPrice();
                }
                return 0;
            }

            @Override
            public void onChangeValidType(EsTradePriceKeyboardView view, char validType) {
                mValidType = validType;
            }
        });

        setContentView(contentView);
        // Focusable so that the window takes key input; outside touches also dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(true);

        // setAttachedInDecor exists only from API level 23 onward, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAttachedInDecor(true);
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides both keyboards on every dismiss, so the next showAlone starts with them
                // closed. isUp is reset separately in showAlone.
                hideKeyboard();
            }
        });

        setTextColor();
    }

    /**
     * 设置正负一的样式变化
     */
    private void setPlusOneChecked(boolean isPlusChecked) {
        // Stores the flag that buyOrSellOperation reads, and swaps the icon glyph between checked
        // and unchecked.
        isPlusOne = isPlusChecked;
        if (isPlusOne) {
            mPlusOneIcon.setText(R.string.es_icon_keyboard_check);
        } else {
            mPlusOneIcon.setText(R.string.es_icon_keyboard_uncheck);
        }
    }

    /**
     * 显示撤单按钮
     * 如果无挂单，将撤单背景view隐藏起来
     * 如果有挂单，显示撤单按钮，隐藏撤全部买单/卖单的按钮布局
     */
    private void setCancelVisible(int direct) {
        // Any code other than NO_PUT_ORDER shows the single cancel button and collapses the
        // long/short pair. The DOUBLE case in onClick expands that pair on demand.
        if (direct == NO_PUT_ORDER) {
            mCancelView.setVisibility(View.GONE);
        } else {
            mCancelView.setVisibility(View.VISIBLE);
            mSingleCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.GONE);

            // For stock contracts the long/short pair gets buy/sell captions; for other contracts
            // the layout's own text stays.
            if (EsDataApi.isStock(EsKLineData.getInstance().getContract())) {
                mLongCancelButton.setText(R.string.es_kline_view_cancel_buy);
                mShortCancelButton.setText(R.string.es_kline_view_cancel_sell);
            }
        }

    }

    /**
     * Needs the quote, the account and the contract. If any is missing, the button keeps its
     * previous visibility and caption, and mCoverType keeps its previous value.
     */
    private void setCoverOperation() {
        if (mBetData == null) {
            return;
        }

        if (mAccount == null) {
            return;
        }

        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }

        // Foreign and stock contracts get no cover button, and mCoverType is left unchanged in
        // this branch.
        if (contract.isForeignContract() || EsDataApi.isStock(contract)) { // 外盘或者股票平仓不显示，隐藏
            mCoverButton.setVisibility(View.GONE);
        } else {
            mCoverButton.setVisibility(View.VISIBLE);
            // The hedge setting selects which position bucket is counted: 'B' when it is on, 'T'
            // otherwise.
            char isHedge = EsSPHelper.getIsHedge(mContext) ? 'B' : 'T';
            // Position counts for each side for this account and contract. Only whether each count
            // is above zero matters below.
            int buyOrderNo = EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(),
                    mAccount.getAddrTypeNo(), contract, 'B', isHedge);
            int sellOrderNo = EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(),
                    mAccount.getAddrTypeNo(), contract, 'S', isHedge);

            String coverTitle;

            // Example: 3 long and 0 short gives COVER_TYPE_SELL with the ask as caption, because
            // covering a long means selling. 2 long and 1 short gives the lock title and
            // COVER_TYPE_BOTH, whose click opens a long/short choice instead of placing an order.
            if (buyOrderNo > 0 && sellOrderNo > 0) {
                coverTitle = mContext.getResources().getString(R.string.es_trade_view_trade_threekey_lock);
                mCoverType = COVER_TYPE_BOTH;
            } else if (buyOrderNo > 0) {
                coverTitle = mAsk;
                mCoverType = COVER_TYPE_SELL;
            } else if (sellOrderNo > 0) {
                coverTitle = mBid;
                mCoverType = COVER_TYPE_BUY;
            } else {
                coverTitle = mContext.getResources().getString(R.string.es_trade_view_trade_threekey_FOFC);
                mCoverType = COVER_TYPE_NULL;
            }

            // The caption resource is a format string, and the chosen title is its argument.
            mCoverButton.setText(mContext.getResources().getString(R.string.es_kline_quite_cover_title, coverTitle));
        }
    }

    /**
     * +1操作显示与隐藏
     */
    private void setPlusOneOperation() {
        // With no contract, the +1 row keeps its previous visibility.
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }
        //只有港股的非股票合约显示+1
        if (!EsBaseApi.isHongKongContract(contract) || EsDataApi.isStock(contract)) {
            // The row is visible only for Hong Kong contracts that are not stocks.
            // buyOrSellOperation also checks the Hong Kong flag before sending the +1 option.
            mPlusOneLinearLayout.setVisibility(View.GONE);
        } else {
            mPlusOneLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化popup window
     */
    void showAlone(View anchor) {

        // Runs first because it dismisses a window that is already showing and resizes both
        // keyboards for the current orientation.
        setViewLandscape();

        mView = anchor;

        Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null) {
            //有交易合约时，品种号中的|Z|换成|F|后取默认手数
            Contract tradeContract = EsDataApi.getTradeContract(contract.getContractNo());
            if (tradeContract != null) {
                String commodityNo = tradeContract.getCommodity().getCommodityNo();
                if (commodityNo.contains("|Z|")) {
                    commodityNo = commodityNo.replace("|Z|", "|F|");
                }
                mQtyText.setText(String.valueOf(EsSPHelper.getCommodityNumByNo(mContext, commodityNo)));
            } else {
                mQtyText.setText(String.valueOf(EsSPHelper.getCommodityNumByNo(mContext, contract.getCommodity().getCommodityNo())));
            }

            // When the saved default price type is 5 but the contract reports no market price, the
            // keyboard switches to the counter price and a toast tells the user.
            if (EsSPHelper.getDefaultPriceType(mContext) == 5
                    && !EsDataApi.isMarketPriceAvailable(contract)) {
                mPriceView.setSpecialPrice(mContext.getString(R.string.es_price_keyboard_counter));
                Toast.makeText(mContext, mContext.getString(R.string.es_trade_notify_message_trade_contractset_market_price_available),
                                Toast.LENGTH_SHORT).show();
            }
            // The field shows the name of the keyboard's special price. Flagging it as a special
            // price makes setPriceText and updateBetData derive bid and ask from the quote rather
            // than from typed digits.
            mPriceText.setText(EstarFieldTransformation.priceTypeToStr(mContext, mPriceView.getSpecialPriceId()));
            mPriceView.setDidSetSpecialPrice(true);

            setPriceText();
        }

        // Closes any long/short cover choice left open from the last showing, and puts both
        // keyboards into re-input mode.
        mCoverView.setVisibility(View.GONE);
        mLotsView.setReInput(true);
        mPriceView.setReInput(true);

        // Shown at the top of the anchor's window. isUp is reset here because the dismiss listener
        // hides the keyboards without clearing it.
        showAtLocation(mView, Gravity.TOP, 0, 0);
        isUp = false;
        // The lists must exist before getPutOrderDirect runs, because that method only appends to
        // them.
        mDirectBuyList = new ArrayList<>();
        mDirectSellList = new ArrayList<>();
        mPutOrderDirect = getPutOrderDirect();//初始化挂单类型
        setCancelVisible(mPutOrderDirect);//设置可见性

        // The +1 option starts unchecked on every show.
        setPlusOneChecked(false);
    }

    private void showWithKeyboard(boolean showPrice) {
        // mView is set by showAlone, so no keyboard can open before the first show.
        if (mView == null) {
            return;
        }
        // Only one keyboard is visible at a time: opening one hides the other.
        if (showPrice) {
            if (mLotsView.getVisibility() == View.VISIBLE) {
                mLotsView.setVisibility(View.GONE);
            }

            // Market-price and decimal-point keys are set up only when the price keyboard goes
            // from hidden to visible. A price denominator of 1 or less enables the decimal point.
            if (mPriceView.getVisibility() == View.GONE) {
                Contract contract = EsKLineData.getInstance().getContract();
                if (contract != null) {
                    mPriceView.EnableMarketPrice(EsDataApi.isMarketPriceAvailable(contract));
                    mPriceView.EnableDecimalPoint(contract.getCommodity().getPriceDeno() <= 1);
                }

                mPriceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPriceView.getVisibility() == View.VISIBLE) {
                mPriceView.setVisibility(View.GONE);
            }

            if (mLotsView.getVisibility() == View.GONE) {
                Contract contract = EsKLineData.getInstance().getContract();
                // Stocks show the lots keyboard tips and skip the openable-lots figure; other
                // contracts hide the tips and compute it.
                if (EsDataApi.isStock(contract)) {
                    mLotsView.showTips(true);
                } else {
                    mLotsView.showTips(false);

                    // 显示可开手数
                    showOpenLots();
                }

                mLotsView.setVisibility(View.VISIBLE);
            }
        }

        // Records that a keyboard is up, so that the Done keys can close it through
        // dismissKeyboard.
        if (!isUp) {
            isUp = true;
        }
    }

    /**
     * Shows the openable lot count only when quantity data and a contract exist, the contract is
     * neither foreign nor an option, and the computed count is positive. In every other case the
     * count is hidden.
     */
    private void showOpenLots() {
        Contract contract = EsKLineData.getInstance().getContract();
        ArrayList<String> qtyContractData = EsKLineData.getInstance().getQtyContractData();

        boolean hasOpen = false;
        long canOpenLots = -1;

        if (qtyContractData != null && qtyContractData.size() > 0
                && contract != null) {

            // 外盘或期权不显示可开手数
            if (contract.isForeignContract()
                    || contract.isOptionContract()) {
                hasOpen = false;
            } else {
                // Reads entries 1 and 5 of the quantity data list, so the list must hold at least
                // six entries.
                canOpenLots = EsCanOpenQty.getCanOpenQty(contract, qtyContractData.get(1), qtyContractData.get(5));
                // Example: a computed count of 0 or -1 hides the figure, while 12 shows 12.
                if (canOpenLots <= 0) {
                    hasOpen = false;
                } else {
                    hasOpen = true;
                }
            }
        } else {
            hasOpen = false;
        }

        if (!hasOpen) {
            mLotsView.showCanOpenQty(false, 0);
        } else {
            mLotsView.showCanOpenQty(true, canOpenLots);
        }
    }

    /**
     * Called by both Done keys. It does nothing when the window is not showing or when no keyboard
     * has been raised since the last show.
     */
    private void dismissKeyboard() {
        if (isShowing()) {
            if (isUp) {
                hideKeyboard();
                isUp = false;
            }
        }
    }

    /**
     * Leaves isUp unchanged; dismissKeyboard clears it itself.
     */
    private void hideKeyboard() {
        if (mPriceView.getVisibility() == View.VISIBLE) {
            mPriceView.setVisibility(View.GONE);
        }

        if (mLotsView.getVisibility() == View.VISIBLE) {
            mLotsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.es_kline_quick_bg_view) {
            // With a keyboard open, the tap only hides both keyboards, and isUp stays set. With
            // none open, the window is dismissed.
            if (mPriceView.getVisibility() == View.VISIBLE || mLotsView.getVisibility() == View.VISIBLE) {
                mPriceView.setVisibility(View.GONE);
                mLotsView.setVisibility(View.GONE);
            } else {
                dismiss();
            }
        } else if (viewId == R.id.es_kline_qty_text) {
            showWithKeyboard(false);
        } else if (viewId == R.id.es_kline_price_text) {
            showWithKeyboard(true);
        } else if (viewId == R.id.es_kline_buy_button) {
            buyOrSellOperation(BUY_OPERATION_ID);
        } else if (viewId == R.id.es_kline_sell_button) {
            buyOrSellOperation(SELL_OPERATION_ID);
        } else if (viewId == R.id.es_kline_cover_button) {
            // The action depends on the mCoverType computed by the last setCoverOperation call.
            switch (mCoverType) {
                case COVER_TYPE_SELL://卖平
                    mDirect = 'S';//卖出方向平仓
                    buyOrSellOperation(COVER_OPERATION_ID);//下平仓单
                    break;
                case COVER_TYPE_BUY://买平
                    mDirect = 'B';//买入方向平仓
                    buyOrSellOperation(COVER_OPERATION_ID);//下平仓单
                    break;
                case COVER_TYPE_BOTH://锁仓
                    // With positions on both sides, the button toggles a choice between covering
                    // long and covering short. Opening it hides the cancel area; closing it
                    // rebuilds the order lists and restores the cancel area.
                    if (mCoverView.getVisibility() == View.GONE) {
                        //隐藏撤单按钮
                        mCancelView.setVisibility(View.GONE);
                        mCoverView.setVisibility(View.VISIBLE);
                    } else {
                        //显示撤单按钮
                        mDirectBuyList = new ArrayList<>();
                        mDirectSellList = new ArrayList<>();
                        mPutOrderDirect = getPutOrderDirect();
                        setCancelVisible(mPutOrderDirect);
                        //隐藏平仓按钮
                        mCoverView.setVisibility(View.GONE);
                    }
                    break;
                case COVER_TYPE_NULL://平仓无效
                default:
                    Log.d(TAG, "can not cover, mCoverType = " + mCoverType);
                    break;
            }
        } else if (viewId == R.id.es_kline_cover_long_button) {
            // Covering a long position means selling. After the order is placed, the choice closes
            // and the order lists and the cancel area are refreshed.
            mDirect = 'S';//卖出方向，平多
            buyOrSellOperation(COVER_OPERATION_ID);
            mCoverView.setVisibility(View.GONE);
            setCancelOperation();
        } else if (viewId == R.id.es_kline_cover_short_button) {
            mDirect = 'B';//买入方向，平空
            buyOrSellOperation(COVER_OPERATION_ID);
            mCoverView.setVisibility(View.GONE);
            setCancelOperation();
        } else if (mCoverView.getVisibility() == View.VISIBLE) {
            mCoverView.setVisibility(View.GONE);
        } else if (viewId == R.id.es_kline_cancel_single_button) {
            //撤单按钮
            switch (mPutOrderDirect) {
                // With working orders on one side only, the button cancels that side directly.
                // With orders on both sides, it slides the long/short pair in or out instead.
                case NO_PUT_ORDER:
                    break;
                case SINGLE_LONG_DIRECT_PUT_ORDER:
                    boolean deleteBuy = true;//撤买单
                    // deletePutOrder(true, false) asks to cancel the buy list only.
                    deletePutOrder(deleteBuy, !deleteBuy);
                    break;
                case SINGLE_SHORT_DIRECT_PUT_ORDER:
                    boolean deleteSell = true;//撤卖单
                    deletePutOrder(!deleteSell, deleteSell);
                    break;
                case DOUBLE_DIRECT_PUT_ORDER:
                    if (mCancelButton.getVisibility() == View.VISIBLE) {
                        hideLongAndShortCancel();
                        mCancelButton.setVisibility(View.GONE);
                    } else {
                        mCancelButton.setVisibility(View.VISIBLE);
                        showLongAndShortCancel();
                    }
                    break;
            }
        } else if (viewId == R.id.es_kline_cancel_all_long_button) {
            //撤所有买单
            boolean deleteBuy = true;
            // Same request as the single-button buy case, reached from the expanded pair.
            deletePutOrder(deleteBuy, !deleteBuy);
        } else if (viewId == R.id.es_kline_cancel_all_short_button) {
            //撤所有卖单
            boolean deleteSell = true;
            deletePutOrder(!deleteSell, deleteSell);
        } else if (viewId == R.id.es_kline_plusOne) {
            //点击+1，改变正负一选中按钮显示
            setPlusOneChecked(!isPlusOne);
        } else {
            //点击其他区域，撤单隐藏
            mCancelView.setVisibility(View.GONE);
            // Any other registered view hides the cancel area and then closes the whole panel.
            dismiss();
        }
    }

    /**
     * 获取当前挂单方向，并收集当前合约的买单和卖单
     * @return 挂单类型
     */
    private int getPutOrderDirect() {
        // Appends to mDirectBuyList and mDirectSellList, so callers create fresh lists first.
        // Without an account, a contract or a trade contract, the lists stay empty.
        if (mAccount == null) {
            return NO_PUT_ORDER;
        }

        // Requests the account's put-order data; narrowing it to this contract happens in the loop
        // below.
        List<OrderData> listOrder = EsDataApi.getPutOrderData(mAccount.getCompanyNo(), mAccount.getUserNo(),
                mAccount.getAddrTypeNo(), '\0', "", -1, true);

        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return NO_PUT_ORDER;
        }
        Contract tradeContract = EsDataApi.getTradeContract(contract.getContractNo());
        if (tradeContract == null) {
            return NO_PUT_ORDER;
        }

        for (OrderData orderData : listOrder) {
            // Orders are matched against the trade contract number, not the quote contract number.
            // Directions other than 'B' and 'S' are skipped.
            if (orderData.getContractNo().equals(tradeContract.getContractNo())) {
                if (orderData.getDirect() == 'B') {
                    mDirectBuyList.add(orderData);
                } else if (orderData.getDirect() == 'S') {
                    mDirectSellList.add(orderData);
                }
            }
        }

        // Example: 2 buys and 0 sells gives SINGLE_LONG_DIRECT_PUT_ORDER, and 1 of each gives
        // DOUBLE_DIRECT_PUT_ORDER.
        if (mDirectBuyList.size() == 0 && mDirectSellList.size() == 0) {
            return NO_PUT_ORDER;
        } else if (mDirectBuyList.size() == 0) {
            return SINGLE_SHORT_DIRECT_PUT_ORDER;
        } else if (mDirectSellList.size() == 0) {
            return SINGLE_LONG_DIRECT_PUT_ORDER;
        } else {
            return DOUBLE_DIRECT_PUT_ORDER;
        }
    }

    private void setTextColor() {
        // Applies the shared text style to both fields and the pressed color to their hint text.
        mQtyText.setTextAppearance(mContext, R.style.es_kline_trade_popup_window_qty_and_price_color);
        mPriceText.setTextAppearance(mContext, R.style.es_kline_trade_popup_window_qty_and_price_color);
        mQtyText.setHintTextColor(ContextCompat.getColor(mContext, R.color.es_kline_quick_cover_pressed_color));
        mPriceText.setHintTextColor(ContextCompat.getColor(mContext, R.color.es_kline_quick_cover_pressed_color));
    }

    void setViewLandscape() {
        // Dismisses first, so that the new heights take effect on the next show.
        if (this.isShowing()) {
            this.dismiss();
        }

        // Orientation is read from the shared K-line data, not from the device configuration.
        boolean isLandscape = EsKLineData.getInstance().isLand();

        mLotsView.setViewLandscape(isLandscape);
        mPriceView.setViewLandscape(isLandscape);

        // Landscape gets shorter keyboards, with lots shorter than price; portrait uses one height
        // for both.
        if (isLandscape) {
            mLotsHigh = (int) mContext.getResources().getDimension(R.dimen.x138);
            mPriceHigh = (int) mContext.getResources().getDimension(R.dimen.x276);
        } else {
            mLotsHigh = (int) mContext.getResources().getDimension(R.dimen.x754);
            mPriceHigh = (int) mContext.getResources().getDimension(R.dimen.x754);
        }

        // The params are cast to LinearLayout's, so both keyboards must stay direct children of a
        // LinearLayout.
        LinearLayout.LayoutParams lotsparams = (LinearLayout.LayoutParams) mLotsView.getLayoutParams();
        lotsparams.height = mLotsHigh;
        mLotsView.setLayoutParams(lotsparams);

        LinearLayout.LayoutParams priceparams = (LinearLayout.LayoutParams) mPriceView.getLayoutParams();
        priceparams.height = mPriceHigh;
        mPriceView.setLayoutParams(priceparams);
    }

    public void setLoginAccount(EsLoginAccountData.LoginAccount account) {
        // setCoverOperation, setCancelOperation and getPutOrderDirect return early while this is
        // null.
        mAccount = account;
    }

    /**
     * Takes the latest quote from the shared data. While a special price is active, it re-derives
     * mBid and mAsk and recaptions the buy and sell buttons, so they track the market; a typed
     * price stays fixed.
     */
    void updateBetData(){
        this.mBetData = EsKLineData.getInstance().getBetData();

        if (mPriceView.didSetSpecialPrice()) {
            setSpecialPriceText(mPriceView.getSpecialPriceId());
            mBuyButton.setText(mContext.getResources().getString(R.string.es_kline_quite_buy_title, mBid));
            mSellButton.setText(mContext.getResources().getString(R.string.es_kline_quite_sell_title, mAsk));
        }

        // The cover button and the +1 row are recomputed on every update.
        setCoverOperation();
        setPlusOneOperation();
    }

    /**
     * Refreshes the working-order lists and the cancel area, for example after a cover. It does
     * nothing until the quote, the account and the contract are all present.
     */
    void setCancelOperation(){
        if (this.mBetData == null) {
            return;
        }

        if (mAccount == null) {
            return;
        }

        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }

        // Fresh lists are needed because getPutOrderDirect only appends; the old lists are cleared
        // as well before being replaced.
        if (mDirectBuyList != null) {
            mDirectBuyList.clear();
        }
        if (mDirectSellList != null) {
            mDirectSellList.clear();
        }

        mDirectBuyList = new ArrayList<>();
        mDirectSellList = new ArrayList<>();

        mPutOrderDirect = getPutOrderDirect();//完成挂单列表，供撤单使用

        setCancelVisible(mPutOrderDirect);//设置撤单按钮布局可见性
    }

    /**
     * A special price derives bid and ask from the quote, while a typed price is used for both
     * sides.
     */
    private void setPriceText() {
        if (mPriceView.didSetSpecialPrice()) {
            setSpecialPriceText(mPriceView.getSpecialPriceId());
        } else {
            String price = mPriceView.getPrice();

            // Keeps only the part before the first slash, e.g. "12/3" becomes "12".
            if (price.contains("/")) {
                price = price.split("/")[0];
            }

            this.mBid = price;
            this.mAsk = price;
        }

        // String.format fills the captions' placeholder; updateBetData gets the same result
        // through getString with arguments.
        mBuyButton.setText(String.format(mContext.getResources().getString(R.string.es_kline_quite_buy_title), mBid));
        mSellButton.setText(String.format(mContext.getResources().getString(R.string.es_kline_quite_sell_title), mAsk));
    }

    /**
     * Turns the keyboard's special price id into numeric bid and ask from the cached quote and
     * stores them as strings. An unknown id, or an unknown exceed id under id 6, returns early and
     * leaves mBid and mAsk unchanged.
     */
    private void setSpecialPriceText(int priceid) {
        double bid = 0;
        double ask = 0;

        switch (priceid){
            // Id 2 sets bid to the last price and falls through into id 5's assignment, so both
            // sides get the last price. Id 5 on its own leaves both at 0.
            case 2:
                bid = mBetData.getLastPrice();
                // fall through
            case 5:
                ask = bid;
                break;
            // Id 3 takes bid from the buy price and ask from the sell price; id 4 swaps the two.
            case 3:
                ask = this.mBetData.getSellPrice();
                bid = this.mBetData.getBuyPrice();
                break;
            case 4:
                ask = this.mBetData.getBuyPrice();
                bid = this.mBetData.getSellPrice();
                break;
            case 6:
                // The offset is the tick size times the configured point count, e.g. a tick of 0.2
                // with 5 points gives 1.0. It stays 1 when no quote is cached.
                double offset = 1;
                if (mBetData != null) {
                    offset = EsKLineData.getInstance().getTickPrice();
                    long pointCount = EsSPHelper.getCommodityPoint(mContext, EsKLineData.getInstance().getContract());

                    offset = offset * pointCount;
                }

                // Bid is raised and ask lowered by the offset from the chosen base. With a last
                // price of 100 and an offset of 1.0, exceed id 2 gives bid 101 and ask 99.
                switch (this.mPriceView.getExceedPriceId()) {
                    case 2:
                        bid = mBetData.getLastPrice() + offset;
                        ask = mBetData.getLastPrice() - offset;
                        break;
                    case 3:
                        bid = mBetData.getBuyPrice() + offset;
                        ask = mBetData.getSellPrice() - offset;
                        break;
                    case 4:
                        bid = mBetData.getSellPrice() + offset;
                        ask = mBetData.getBuyPrice() - offset;
                        break;
                    default:
                        return;
                }

                // A negative ask is floored at 0, except for arbitrage contracts, which keep the
                // negative value.
                if (ask < 0 && !EsBaseApi.isArbitrageContract(EsKLineData.getInstance().getContract())) {
                    ask = 0;
                }

                break;
            default:
                return;
        }

        // Formatting goes through the quote object, so both strings follow its price format.
        this.mBid = mBetData.price2String(bid);
        this.mAsk = mBetData.price2String(ask);
    }

    private InsertOrder initInsertOrder(String price, BigInteger qty, final String companyNo,
                                        final String userNo, final String addr, Contract contract) {
        // Starts from the helper's default order for the account fields and the contract number,
        // then sets price, quantity and the current validity type. Callers still set direction,
        // order type and +1, and buyOrSellOperation overwrites the price for each side.
        InsertOrder insertorder = EsInsertOrderHelper.defaultOrder(mContext, companyNo, userNo, addr, contract.getContractNo());
        insertorder.setOrderPrice(price);
        insertorder.setOrderQty(qty);
        insertorder.setValidType(mValidType);
        return insertorder;
    }

    /**
     * Empty or non-numeric quantity text sends nothing. mAccount must also be set.
     */
    private void buyOrSellOperation(int operationID) {
        Contract contract = EsKLineData.getInstance().getContract();
        BigInteger quantity;
        try {
            // BigInteger parsing accepts digit strings of any length without overflow.
            quantity = new BigInteger(mQtyText.getText().toString());
        } catch (NumberFormatException e) {
            EsLog.d(TAG, "invalid qty = " + mQtyText.getText());
            return;
        }

        InsertOrder insertorder = initInsertOrder(mBid, quantity, mAccount.getCompanyNo(), mAccount.getUserNo(),
                mAccount.getAddrTypeNo(), contract);

        // +1 is sent only for Hong Kong contracts with the box checked; otherwise it is set to
        // false explicitly.
        if (EsBaseApi.isHongKongContract(contract) && isPlusOne) {
            insertorder.setAddOne(true);
        } else {
            insertorder.setAddOne(false);
        }

        // Special price id 5 sets order type '1', and every other id sets '2'. inputCheck receives
        // the chosen type.
        if (mPriceView.getSpecialPriceId() == 5) {
            insertorder.setOrderType('1');
        } else {
            insertorder.setOrderType('2');
        }

        switch (operationID) {
            case BUY_OPERATION_ID:
                // Each branch validates the same price it then places: mBid for a buy, mAsk for a
                // sell.
                if (!EsInsertOrderHelper.inputCheck(mContext, mBid, quantity, mAccount, contract, insertorder.getOrderType())) {
                    EsLog.d(TAG, "buy operation is check fail, " + "price = " + mBid + ", qty = " + quantity + ", contract = " + contract.getContractNo());
                    return;
                }

                insertorder.setOrderPrice(mBid);
                insertorder.setDirect('B');
                // Opening orders go through insertOrderOpen, while covers use insertOrderCover
                // below.
                EsInsertOrderHelper.insertOrderOpen(mContext, insertorder);
                break;
            case SELL_OPERATION_ID:
                if (!EsInsertOrderHelper.inputCheck(mContext, mAsk, quantity, mAccount, contract, insertorder.getOrderType())) {
                    EsLog.d(TAG, "sell operation is check fail, " + "price = " + mAsk + ", qty = " + quantity + ", contract = " + contract.getContractNo());
                    return;
                }

                insertorder.setOrderPrice(mAsk);
                insertorder.setDirect('S');
                EsInsertOrderHelper.insertOrderOpen(mContext, insertorder);
                break;
            case COVER_OPERATION_ID:
                String price;

                // The cover price follows the side: buying back uses mBid, selling out uses mAsk.
                switch (mDirect) {
                    case 'B':
                        price = mBid;
                        break;
                    case 'S':
                        price = mAsk;
                        break;
                    default:
                        Log.d(TAG, "can not cover, mDirect = " + mDirect);
                        return;
                }

                if (!EsInsertOrderHelper.inputCheck(mContext, price, quantity, mAccount, contract, insertorder.getOrderType())) {
                    EsLog.d(TAG, "sell operation is check fail, " + "price = " + price + ", qty = " + quantity + ", contract = " + contract.getContractNo());
                    return;
                }

                insertorder.setOrderPrice(price);

                insertorder.setDirect(mDirect);
                EsInsertOrderHelper.insertOrderCover(mContext, insertorder);
                break;
        }
    }

    /**
     * Each requested side gets its own confirmation dialog, so passing true for both would show
     * two dialogs. On confirm, every order in that side's list gets a delete request.
     */
    private void deletePutOrder(boolean deleteBuy, boolean deleteSell) {
        if (deleteBuy) {
            EsCustomDialog.create(mContext)
                    .setTitle(mContext.getString(R.string.es_trade_option_dialog_reverse))
                    .setContent(mContext.getString(R.string.es_trade_click_order_cancel_all_buy_order))
                    .setCheckbox(mContext.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // Reads the list field at confirm time, so a rebuild done while the
                            // dialog was open decides which orders are deleted.
                            for (OrderData orderData : mDirectBuyList) {
                                // Only identifying fields are copied into a new OrderData for the
                                // delete request, with the strategy type set to '\0'.
                                OrderData deleteOrder = new OrderData();
                                deleteOrder.setCompanyNo(orderData.getCompanyNo());
                                deleteOrder.setContractNo(orderData.getContractNo());
                                deleteOrder.setOrderNo(orderData.getOrderNo());
                                deleteOrder.setStrategyType('\0');
                                deleteOrder.setUserNo(orderData.getUserNo());
                                deleteOrder.setAddressNo(orderData.getAddressNo());
                                EsDataApi.deleteTradeOrder(deleteOrder);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        }

        if (deleteSell) {
            EsCustomDialog.create(mContext)
                    .setTitle(mContext.getString(R.string.es_trade_option_dialog_reverse))
                    .setContent(mContext.getString(R.string.es_trade_click_order_cancel_all_sell_order))
                    .setCheckbox(mContext.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // Mirror of the buy loop, sending delete requests for the sell list.
                            for (OrderData orderData : mDirectSellList) {
                                OrderData deleteOrder = new OrderData();
                                deleteOrder.setCompanyNo(orderData.getCompanyNo());
                                deleteOrder.setContractNo(orderData.getContractNo());
                                deleteOrder.setOrderNo(orderData.getOrderNo());
                                deleteOrder.setStrategyType('\0');
                                deleteOrder.setUserNo(orderData.getUserNo());
                                deleteOrder.setAddressNo(orderData.getAddressNo());
                                EsDataApi.deleteTradeOrder(deleteOrder);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        }
    }

    /**
     * 显示卖单和买单的按钮
     * 设置动画
     */
    private void showLongAndShortCancel() {
        // Slides the pair in from 1.5 times its own width to the right over 200 ms. fillAfter is
        // false, so the view ends at its layout position.
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(false);
        set.addAnimation(translateAnimation);
        mCancelButton.startAnimation(set);
    }

    /**
     * 隐藏卖单和买单的按钮
     * 设置动画
     */
    private void hideLongAndShortCancel() {
        // Reverse of the show animation: it moves from its layout position to 1.5 widths to the
        // right over 200 ms and does not keep the end state.
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.5f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(false);
        set.addAnimation(translateAnimation);
        mCancelButton.startAnimation(set);
    }
}
