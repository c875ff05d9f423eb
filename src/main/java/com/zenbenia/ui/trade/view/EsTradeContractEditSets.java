/*
 * A compound trade-entry view with three read-only fields for contract, lots and price; tapping a
 * field opens a custom keyboard or a selection dialog instead of the system keyboard. A host
 * object passed to setCallback supplies the favourite contracts, records the selection and stores
 * the plus-one flag. An F10 callback receives the trading unit and margin, computes the quantity
 * that can be opened, stores it in EsTradeBoardData and shows it in the lots keyboard. Call
 * setPriceLotsChangeListener before setCallback, and call setCallback before touching the price
 * field or calling keyboardOff, because only setCallback creates the price keyboard. An EventBus
 * subscription picks up contracts chosen on a search page opened from this view.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQueryNewsCallBack;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.F10Content;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.dialog.EsMultiSelectKeyboardDialog;
import com.zenbenia.ui.dialog.EsTradeLotsKeyboard;
import com.zenbenia.ui.util.EsCanOpenQty;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsFixEditText;
import com.zenbenia.ui.view.EsIconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatSupportable;

public class EsTradeContractEditSets extends LinearLayout implements View.OnTouchListener, View.OnClickListener, SkinCompatSupportable, EsMultiSelectKeyboardDialog.OnEsMultiSelectKeyboardDialogListener {

    private static final String TAG = "EsTradeContractEditSets";
    /**
     * Compared with the event data in onEvent, so only search results tagged for this view are
     * applied.
     */
    private static final String KEY_SEARCH_SOURCE = "EsTradeFragment";

    private Context mContext;

    private EsCustomRelativeLayout mCRLContract;
    private EsCustomRelativeLayout mCRLQty;
    private EsCustomRelativeLayout mCRLPrice;

    private EsFixEditText mEditTextContract;
    private EditText mEditTextLots;
    private EditText mEditTextPrice;

    private EsTradePriceKeyboard mKeyboardPrice;
    private EsTradeLotsKeyboard mKeyboardLots;

    private EsMultiSelectKeyboardDialog mKeyboardContract;

    private LinearLayout mllPlusOne;
    private EsIconTextView mIconPlusOne;

    /**
     * Starts true so that refreshPlusOneLayout(false) in initWidget takes the hide branch; after
     * that it records which layout is current.
     */
    private boolean isPlusOneShown = true;
    private LinearLayout mllMain;
    private LinearLayout mllFirstrow;
    private LinearLayout mllSecondRow;

    // 可开数量计算依据上次F10资讯
    private String mTradingUnit;
    /**
     * Both stay null until the first F10 reply, and EsCanOpenQty receives them as they are.
     */
    private String mTradingMargin;
    private EsQueryNewsCallBack mF10CallBack;

    /**
     * Names listed in the contract dialog; setContractNameList replaces the reference, and each
     * tap builds a new dialog from it.
     */
    private List<String> mContractNameList = new ArrayList<>();
    /**
     * Null until setCallback receives a non-null host; onClick, OnSelect and the price branch of
     * onTouch dereference it.
     */
    private ITradeContractEditSetsDataListener mCallback;

    public EsTradeContractEditSets(Context context) {
        super(context);
        initWidget(context);
    }

    public EsTradeContractEditSets(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public EsTradeContractEditSets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * The layout is inflated with this view as root, so its children attach directly. Every field
     * uses TYPE_NULL so the system keyboard stays closed, and its touches go to onTouch. Each
     * field's focus changes go to its EsCustomRelativeLayout wrapper.
     */
    private void initWidget(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.es_trade_view_trade_contract_edit_sets,
                this);
        mCRLContract = (EsCustomRelativeLayout) findViewById(R.id.crl_trade_contract);
        mCRLQty = (EsCustomRelativeLayout) findViewById(R.id.crl_trade_qty);
        mCRLPrice = (EsCustomRelativeLayout) findViewById(R.id.crl_trade_price);

        mEditTextContract = (EsFixEditText) findViewById(R.id.et_trade_contract);
        mEditTextLots = (EditText) findViewById(R.id.et_trade_lots);
        mEditTextPrice = (EditText) findViewById(R.id.et_trade_price);

        mEditTextContract.setOnFocusChangeListener(mCRLContract);
        mEditTextContract.setOnTouchListener(this);
        mEditTextContract.setInputType(InputType.TYPE_NULL);

        // The lots keyboard only needs its EditText, so it is built here; the price keyboard needs
        // the host's valid type and waits for setCallback.
        mKeyboardLots = new EsTradeLotsKeyboard(mContext, mEditTextLots);
        mKeyboardLots.setOutsideTouchable(true);
        mEditTextLots.setOnFocusChangeListener(mCRLQty);
        mEditTextLots.setOnTouchListener(this);
        mEditTextLots.setInputType(InputType.TYPE_NULL);

        mEditTextPrice.setOnFocusChangeListener(mCRLPrice);
        mEditTextPrice.setOnTouchListener(this);
        mEditTextPrice.setInputType(InputType.TYPE_NULL);

        // With saving turned off, the framework does not restore the fields' text on state
        // restore, so their values come only from code.
        mEditTextContract.setSaveEnabled(false);
        mEditTextLots.setSaveEnabled(false);
        mEditTextPrice.setSaveEnabled(false);

        mllPlusOne = findViewById(R.id.ll_trade_editset_plusone);
        mllPlusOne.setOnClickListener(this);

        mIconPlusOne = findViewById(R.id.icon_trade_editset_plusone);
        // mCallback is still null while constructing, so this always picks the unchecked icon.
        // setCallback and onClick bring the icon in line with the callback state.
        if (mCallback != null && mCallback.getTradeBoardAddOne()) {
            mIconPlusOne.setText(R.string.es_icon_keyboard_check);
        } else {
            mIconPlusOne.setText(R.string.es_icon_keyboard_uncheck);
        }

        // Replies arrive only between registerCallback and unRegisterCallback. Each reply
        // overwrites unit and margin, then showOpenLots recomputes the can-open quantity.
        mF10CallBack = new EsQueryNewsCallBack() {
            @Override
            protected void onReceiveF10(F10Content f10Content) {
                super.onReceiveF10(f10Content);
                mTradingUnit = f10Content.getNewsUnit();
                mTradingMargin = f10Content.getNewsTradingMargin();
                showOpenLots();
            }
        };

        mllMain = findViewById(R.id.ll_contract_edit_sets_vertical_main);
        mllFirstrow = findViewById(R.id.ll_contract_edit_sets_horizontal_first);
        mllSecondRow = findViewById(R.id.ll_contract_edit_sets_horizontal_second);

        // Because isPlusOneShown starts true, this switches to the compact single-row layout with
        // the plus-one toggle hidden.
        refreshPlusOneLayout(false);
    }

    /**
     * Pair with unRegisterCallback; the null checks make both calls no-ops if initWidget has not
     * set the callback.
     */
    public void registerCallback(){
        if(mF10CallBack != null){
            mF10CallBack.register();
        }
    }

    public void unRegisterCallback(){
        if(mF10CallBack != null){
            mF10CallBack.unRegister();
        }
    }

    /**
     * The isRegistered guard matters because EventBus throws when the same subscriber registers
     * twice.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The flag is stored by the host, so the icon is set from the value read back after toggling,
     * not from a local copy.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_trade_editset_plusone) {
            mCallback.setTradeBoardAddOne(!mCallback.getTradeBoardAddOne());

            if (mCallback.getTradeBoardAddOne()) {
                mIconPlusOne.setText(R.string.es_icon_keyboard_check);
            } else {
                mIconPlusOne.setText(R.string.es_icon_keyboard_uncheck);
            }
        }
    }

    /**
     * F10 is queried for the contract selected in EsTradeBoardData, not for the name passed in;
     * the reply reaches mF10CallBack only while it is registered.
     */
    public void setContractOnEdit(String contractName) {
        //refresh F10 when contract changed
        Contract contract = EsTradeBoardData.getInstance().getSelectedContract();
        if(contract != null) {
            EsDataApi.queryF10ByCommodity(mContext, contract.getCommodity().getCommodityNo());
        }

        mEditTextContract.setText(contractName);
    }

    /**
     * The listeners are only stored here and reach the keyboards inside setCallback, so later
     * calls have no effect until setCallback runs again.
     */
    public void setPriceLotsChangeListener(EsTradeLotsKeyboardView.TradeLotsKeyboardListener lotsK,
                                           EsTradePriceKeyboardView.TradePriceKeyboardListener priceK) {
        this.mListenerLots = lotsK;
        this.mListenerPrice = priceK;
    }

    public String getPriceStr() {
        return mEditTextPrice.getText().toString();
    }

    public String getLotsStr() {
        return mEditTextLots.getText().toString();
    }

    /**
     * For example, 5 becomes "5"; it goes through the default locale, like other locale-aware
     * formatting.
     */
    public void setLots(long lots) {
        mEditTextLots.setText(String.format(Locale.getDefault(), "%d", lots));
    }

    /**
     * This and the next three getters delegate to the price keyboard, which exists only after
     * setCallback.
     */
    public int getSpecialPriceId() {
        return mKeyboardPrice.getSpecialPriceId();
    }

    public int getExceedPriceId() {
        return mKeyboardPrice.getExceedPriceId();
    }

    public boolean isSpecialPriceSet() {
        return mKeyboardPrice.didSetSpecialPrice();
    }

    public boolean isValidTypeShown(Contract contract) {
        return mKeyboardPrice.getView().isValidTypeShown(contract);
    }

    /**
     * 设置特殊价格
     * @param sPrice 特殊价格
     */
    public void setSpecialPrice(String sPrice) {
        mKeyboardPrice.setSpecialPrice(sPrice);
    }

    public void setContractNameList(List<String> names) {
        mContractNameList = names;
    }

    /**
     * A null host is ignored and leaves the earlier state. Each non-null call builds a new price
     * keyboard using the host's valid-type char and the stored price listener.
     */
    public void setCallback(ITradeContractEditSetsDataListener callback) {
        if(callback != null){
            mKeyboardPrice = new EsTradePriceKeyboard(mContext, mEditTextPrice,
                    callback.getValidTypeInTradeBoardData());
            mKeyboardPrice.setOutsideTouchable(true);
            mKeyboardPrice.setListener(mListenerPrice);
            mKeyboardPrice.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch with y greater than 0 is inside the popup and passes through. A
                    // touch at or above its top edge, such as y = -30, closes the keyboard and
                    // consumes the event.
                    if (event.getY() > 0) {
                        return false;
                    } else {
                        mKeyboardPrice.dismiss();
                        return true;
                    }
                }
            });

            mKeyboardLots.setListener(mListenerLots);

            this.mCallback = callback;

            // Syncs the icon with the host flag, which initWidget could not read.
            if (callback.getTradeBoardAddOne()) {
                mIconPlusOne.setText(R.string.es_icon_keyboard_check);
            } else {
                mIconPlusOne.setText(R.string.es_icon_keyboard_uncheck);
            }
        }
    }

    /**
     * Dismisses both keyboards without checking whether they are showing, and dismisses the
     * contract dialog only if one exists and is open.
     */
    public void keyboardOff() {
        mKeyboardPrice.dismiss();
        mKeyboardLots.dismiss();
        if (mKeyboardContract != null && mKeyboardContract.isShowing()) {
            mKeyboardContract.dismiss();
        }
    }

    /**
     * Acts only on ACTION_UP and always returns false, so the EditText still handles the touch
     * itself. Each branch opens its own input and closes the other two, so at most one is open.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() == R.id.et_trade_contract) {
                EventBus.getDefault().post(new EsEventMessage(4, 14));

                // 呼叫品种收藏汇总列表头选择
                mKeyboardContract = new EsMultiSelectKeyboardDialog(mContext, mContractNameList);
                mKeyboardContract.setListener(this);
                mKeyboardContract.show();

                if (mKeyboardLots.isShowing()) {
                    mKeyboardLots.dismiss();
                }
                if (mKeyboardPrice.isShowing()) {
                    mKeyboardPrice.dismiss();
                }
            } else if (v.getId() == R.id.et_trade_lots) {
                // The lots branch takes its contract from EsTradeBoardData, while the price branch
                // asks the host.
                Contract contract = EsTradeBoardData.getInstance().getSelectedContract();

                mKeyboardLots.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                mKeyboardLots.setReInput(true);

                // For stocks the tips are shown and no can-open quantity is computed.
                if (EsDataApi.isStock(contract)) {
                    // 股票不显示可开数量;
                    mKeyboardLots.showTips(true);
                } else {
                    mKeyboardLots.showTips(false);

                    // Recomputes from the last F10 values before reading back. showOpenLots stores
                    // -1 for any non-positive result, so a value above 0 is always a real count.
                    showOpenLots();

                    // 有可开数量时才显示
                    long canOpenQty = EsTradeBoardData.getInstance().getQty();
                    if (canOpenQty > 0) {
                        mKeyboardLots.showOpenQty(true, canOpenQty);
                    } else {
                        mKeyboardLots.showOpenQty(false, 0);
                    }
                }

                if (mKeyboardPrice.isShowing()) {
                    mKeyboardPrice.dismiss();
                }

                if (mKeyboardContract != null && mKeyboardContract.isShowing()) {
                    mKeyboardContract.dismiss();
                }

            } else if (v.getId() == R.id.et_trade_price) {
                Contract contract = mCallback.getTradeBoardContractInContractEditSets();

                // With no contract, the keyboard keeps the market-price and decimal settings from
                // its last use.
                if(contract != null) {
                    mKeyboardPrice.EnableMarketPrice(
                            EsDataApi.isMarketPriceAvailable(contract));

                    // The decimal point is enabled only when the price denominator is at most 1: a
                    // denominator of 1 enables it, and 8 disables it.
                    mKeyboardPrice.EnableDecimalPoint(
                            contract.getCommodity().getPriceDeno() <= 1);
                }

                mKeyboardPrice.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                mKeyboardPrice.setReInput(true);

                if (mKeyboardLots.isShowing()) {
                    mKeyboardLots.dismiss();
                }
                if (mKeyboardContract != null && mKeyboardContract.isShowing()) {
                    mKeyboardContract.dismiss();
                }
            }
        }
        return false;
    }




    /**
     * Writes the result into EsTradeBoardData, using -1 as "none". A null, foreign or option
     * contract gets -1, and so does a computed 0 or less; any positive count is stored as is.
     */
    private void showOpenLots() {
        // 计算可开数量;
        Contract contract = EsTradeBoardData.getInstance().getSelectedContract();
        if ((contract != null && !contract.isForeignContract() && !contract.isOptionContract())) {
            //计算可开数量
            long canOpenQty = EsCanOpenQty.getCanOpenQty(contract, mTradingUnit, mTradingMargin);

            // 设置可开数量
            if (canOpenQty <= 0) {
                EsTradeBoardData.getInstance().setQty(-1);
            } else {
                // 设置可开数量
                EsTradeBoardData.getInstance().setQty(canOpenQty);
            }
        } else {
            // 外盘及期权给可开-1
            EsTradeBoardData.getInstance().setQty(-1);
        }
    }

    /**
     * Rebuilds only when the requested state differs from the current one. When shown, the second
     * row moves under the first row at full width with a top margin, and all three fields widen to
     * x512. When hidden, the second row sits inside the first row at x752 with widths x374, x249
     * and x389. removeView runs before addView because a view with a parent cannot be added again.
     */
    public void refreshPlusOneLayout(boolean isPlusOneShown) {

        if (!this.isPlusOneShown && isPlusOneShown) {
            this.isPlusOneShown = true;
            mllPlusOne.setVisibility(VISIBLE);
            mllFirstrow.removeView(mllSecondRow);

            // The cast to LinearLayout.LayoutParams needs both parent rows to be LinearLayouts,
            // which is why topMargin can be set.
            LayoutParams ll = (LayoutParams) mllSecondRow.getLayoutParams();
            ll.width = LayoutParams.MATCH_PARENT;
            ll.topMargin = (int) getResources().getDimension(R.dimen.y28);
            mllSecondRow.setLayoutParams(ll);

            ViewGroup.LayoutParams crlContract = mCRLContract.getLayoutParams();
            crlContract.width = (int) getResources().getDimension(R.dimen.x512);
            mCRLContract.setLayoutParams(crlContract);

            ViewGroup.LayoutParams crlQty = mCRLQty.getLayoutParams();
            crlQty.width = (int) getResources().getDimension(R.dimen.x512);
            mCRLQty.setLayoutParams(crlQty);

            ViewGroup.LayoutParams crlPrice = mCRLPrice.getLayoutParams();
            crlPrice.width = (int) getResources().getDimension(R.dimen.x512);
            mCRLPrice.setLayoutParams(crlPrice);

            mllMain.addView(mllSecondRow);
        } else if (this.isPlusOneShown && !isPlusOneShown) {
            this.isPlusOneShown = false;
            mllPlusOne.setVisibility(GONE);
            mllMain.removeView(mllSecondRow);

            LayoutParams ll = (LayoutParams) mllSecondRow.getLayoutParams();
            ll.width = (int) getResources().getDimension(R.dimen.x752);
            ll.topMargin = 0;
            mllSecondRow.setLayoutParams(ll);

            ViewGroup.LayoutParams crlContract = mCRLContract.getLayoutParams();
            crlContract.width = (int) getResources().getDimension(R.dimen.x374);
            mCRLContract.setLayoutParams(crlContract);

            ViewGroup.LayoutParams crlQty = mCRLQty.getLayoutParams();
            crlQty.width = (int) getResources().getDimension(R.dimen.x249);
            mCRLQty.setLayoutParams(crlQty);

            ViewGroup.LayoutParams crlPrice = mCRLPrice.getLayoutParams();
            crlPrice.width = (int) getResources().getDimension(R.dimen.x389);
            mCRLPrice.setLayoutParams(crlPrice);

            mllFirstrow.addView(mllSecondRow);
        }
    }

    /**
     * Nothing is reapplied here when the skin changes.
     */
    @Override
    public void applySkin() {

    }

    /**
     * Index -1 is the search entry and opens the search page. Any other index points into the
     * host's favourite list, which must match the order of the names given to setContractNameList.
     */
    @Override
    public void OnSelect(int index, EsMultiSelectKeyboardDialog esMultiSelectKeyboardDialog) {

        if(esMultiSelectKeyboardDialog == mKeyboardContract) {
            if (index == -1 && mCallback != null) {
                mCallback.jumpSearchPage();
            } else {
                Contract selectedContract = mCallback.getFaoriteContractList().get(index);
                if(selectedContract != null) {
                    //refresh F10 when contract changed
                    EsDataApi.queryF10ByCommodity(mContext, selectedContract.getCommodity().getCommodityNo());
                }

                if (selectedContract != null && mCallback != null) {
                    mCallback.setTradeBoardContract(index);
                }
            }
        }
    }

    /**
     * Runs on the main thread. It stores the searched contract number, queries F10 for it and adds
     * it to favourites. A ClassCastException from the message data is logged, not thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage msg) {
        int action = msg.getAction();

        if(msg.getSender() == 6 && action == 10) {
            try {
                if(KEY_SEARCH_SOURCE.equals(msg.getData())) {
                    EsTradeBoardData.getInstance().setTradeContractNo(msg.getContent());
                    Contract faoriteContract = EsDataApi.getQuoteContract(msg.getContent());
                    if (faoriteContract != null) {
                        EsDataApi.queryF10ByCommodity(mContext, faoriteContract.getCommodity().getCommodityNo());
                    }
                    EsFavoriteListData.getInstance().addFavoriteContract(faoriteContract, false);
                }
            } catch (ClassCastException e) {
                Log.e(TAG, "onNotification", e);
            }
        }
    }

    /**
     * Dismissal needs no cleanup; the stale dialog is simply replaced on the next tap.
     */
    @Override
    public void OnDismiss(EsMultiSelectKeyboardDialog esMultiSelectKeyboardDialog) {

    }

    /**
     * Host contract: the favourite contracts whose indexes OnSelect uses, contract selection, the
     * valid-type char for the price keyboard, the search-page jump, and storage for the plus-one
     * flag.
     */
    public interface ITradeContractEditSetsDataListener {
        List<Contract> getFaoriteContractList();
        void setTradeBoardContract(int index);
        Contract getTradeBoardContractInContractEditSets();
        char getValidTypeInTradeBoardData();
        void jumpSearchPage();
        boolean getTradeBoardAddOne();
        void setTradeBoardAddOne(boolean addOne);
    }

    /**
     * Set by setPriceLotsChangeListener and read only in setCallback.
     */
    EsTradeLotsKeyboardView.TradeLotsKeyboardListener mListenerLots;
    EsTradePriceKeyboardView.TradePriceKeyboardListener mListenerPrice;

}
