/*
 * Holds the condition order's entries and writes them into an InsertOrder. Each tap-to-choose
 * field stores an index into one of the constant arrays; onClick advances that index with
 * wrap-around, and showChoices redraws every label, visibility and check mark from the indexes and
 * flags. check must return 0 before fill is called, because fill reads numbers without validating
 * them; EsStrategyActivity calls them in that order.
 */
package com.zenbenia.ui.common.setting.condition.EsStrategyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsFixEditText;
import com.zenbenia.ui.view.EsIconTextView;

import java.math.BigInteger;

import butterknife.ButterKnife;

/**
 * The condition order's entries: contract, lots; a price trigger (mode, comparison, price) or a
 * time trigger; an optional take-profit ("bonus") price trigger; the order price type (a fixed
 * price, or a quote price plus points); an optional stop-loss by price difference or by price;
 * open or cover; valid today or long-term. The mode and type fields are chosen by tapping them.
 */
public class EsStrategyInputs extends LinearLayout implements View.OnClickListener {

    /** Price trigger modes in tap order; 'T' switches to the time trigger. */
    private static final char[] TRIGGER_MODES = {'L', 'B', 'A', 'T'};
    /**
     * Trigger comparisons, cycled by mCompare and mBonusCompare.
     */
    private static final char[] COMPARES = {'G', 'L', 'g', 'l'};
    /**
     * Order price types; only 'A' shows a typed fixed price, and the others show points added to
     * the quote price.
     */
    private static final char[] ORDER_PRICE_TYPES = {'L', 'M', 'Q', 'm', 'A'};
    /**
     * Stop-loss types; 0 means no stop loss, which has its own label and is skipped by check and
     * fill.
     */
    private static final char[] STOP_TYPES = {0, 'D', 'P'};

    EditText mEditContract;
    EsCustomRelativeLayout mCRLContract;
    EditText mEditQty;
    EsCustomRelativeLayout mCRLQty;
    EsCustomRelativeLayout mCRLPirceAndTime;
    LinearLayout mllPriceLimit;
    EditText mTvPriceTriggMode;
    EditText mTvPriceTriggCondition;
    EsFixEditText mTvConditionPrice;
    LinearLayout mllTimeLimit;
    EditText mTvTimeTriggMode;
    EditText mTvConditionTime;
    LinearLayout mllBonusButton;
    EsCustomRelativeLayout mCRLBonusCondition;
    EditText mTvBonusPriceTriggMode;
    EditText mTvBonusPriceTriggCondition;
    EsFixEditText mTvBonusConditionPrice;
    EsIconTextView mIconCloseBonusButton;
    EsCustomRelativeLayout mCRLConditionOrder;
    EditText mTvConditionOrderPriceType;
    EsFixEditText mTvConditionOrderPrice;
    LinearLayout mLlConditionOrderPrice;
    EditText mTvConditionOrderPlusType;
    EditText mTvConditionOrderPoint;
    LinearLayout mLlConditionOrderPlusPoint;
    TextView mTvModifyStopLoss;
    LinearLayout mllStopLossStrategyType;
    TextView mTvStopLossStrategyType;
    EditText mEditStopLossPriceDifference;
    EsCustomRelativeLayout mCRLStopLossPriceDifference;
    EditText mTvStopLossOrderPriceType;
    EditText mEditStopLossOrderPrice;
    EditText mEditStopLossOrderPoint;
    LinearLayout mLlStoplossPlusPoint;
    EsCustomRelativeLayout mCRLStopLossOrder;
    LinearLayout mllStopLossRow;
    EditText mEditStopProfitPriceDifference;
    EsCustomRelativeLayout mCRLStopProfitPriceDifference;
    EditText mTvStopProfitOrderPriceType;
    EditText mEditStopProfitOrderPrice;
    EditText mEditStopProfitOrderPoint;
    LinearLayout mLlStopProfitPlusPoint;
    EsCustomRelativeLayout mCRLStopProfitOrder;
    LinearLayout mllStopProfitRow;
    EsIconTextView mIconOpen;
    LinearLayout mLlOpen;
    EsIconTextView mIconCover;
    LinearLayout mLlCover;
    EsCustomRelativeLayout mCRLOffset;
    EsIconTextView mIconToday;
    LinearLayout mLlValidToday;
    EsIconTextView mIconLong;
    LinearLayout mLlValidLong;

    /**
     * Indexes into TRIGGER_MODES, COMPARES, ORDER_PRICE_TYPES and STOP_TYPES; all start at 0, so a
     * new screen starts on the first entry of each array and with no stop loss.
     */
    private int mTriggerMode;
    private int mCompare;
    private int mBonusMode;
    private int mBonusCompare;
    private int mOrderPriceType;
    private int mStopType;
    /**
     * Whether the take-profit trigger is shown and written into the order.
     */
    private boolean mBonus;
    /**
     * 'O' for open or 'C' for cover, set by the two offset rows.
     */
    private char mOffset = 'O';
    /**
     * True for long-term validity, false for valid today.
     */
    private boolean mValidLong;

    public EsStrategyInputs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.es_strategy_inputs, this, true);
        ButterKnife.bind(this);
        // The choice fields are EditTexts made unfocusable, so a tap cycles their value through
        // onClick instead of opening the keyboard.
        for (EditText choice : new EditText[]{mTvPriceTriggMode, mTvPriceTriggCondition, mTvTimeTriggMode,
                mTvBonusPriceTriggMode, mTvBonusPriceTriggCondition, mTvConditionOrderPriceType}) {
            choice.setFocusable(false);
            choice.setOnClickListener(this);
        }
        // Draws the initial state before any tap.
        showChoices();
    }

    public void addContractWatcher(android.text.TextWatcher watcher) {
        mEditContract.addTextChangedListener(watcher);
    }

    public String getContractNo() {
        // Trimmed, so surrounding spaces don't change the contract that is looked up.
        return mEditContract.getText().toString().trim();
    }

    /** The message for entries that can't make an order, or 0 when they can. */
    public int check() {
        // Returns the first failing rule in this order: contract, lots, trigger, take-profit,
        // fixed price, stop loss. The contract must be known as a trade contract, not just as a
        // quote contract.
        if (getContractNo().isEmpty() || EsDataApi.getTradeContract(getContractNo()) == null) {
            return R.string.es_strategy_input_contract_error;
        }
        // number gives 0 for text that isn't a number, so empty or "abc" lots fail here.
        if (number(mEditQty) <= 0) {
            return R.string.es_strategy_input_qty_error;
        }
        if (TRIGGER_MODES[mTriggerMode] == 'T') {
            // The time must be HH:MM:SS in 24-hour form: "09:30:00" passes, while "24:00:00" and
            // "9:30:00" fail.
            if (!mTvConditionTime.getText().toString().matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")) {
                return R.string.es_strategy_input_time_error;
            }
        } else if (number(mTvConditionPrice) <= 0) {
            return R.string.es_strategy_input_price_error;
        }
        if (mBonus && number(mTvBonusConditionPrice) <= 0) {
            return R.string.es_strategy_input_price_error;
        }
        // The typed price matters only for type 'A'; the other types use points, which are not
        // checked.
        if (ORDER_PRICE_TYPES[mOrderPriceType] == 'A' && number(mTvConditionOrderPrice) <= 0) {
            return R.string.es_strategy_input_price_error;
        }
        if (STOP_TYPES[mStopType] != 0 && number(mEditStopLossPriceDifference) <= 0) {
            return R.string.es_strategy_input_stop_error;
        }
        return 0;
    }

    /** Writes the entries into a condition order of the given side. */
    public void fill(InsertOrder order, char direct) {
        order.setDirect(direct);
        order.setOffset(mOffset);
        // Lots are truncated, so "2.7" becomes 2.
        order.setOrderQty(BigInteger.valueOf((long) number(mEditQty)));
        order.setStrategyType('C');
        // Valid today is the order board's type, long-term the one of the chart's line orders.
        order.setValidType(mValidLong ? '5' : '4');
        char mode = TRIGGER_MODES[mTriggerMode];
        // A time trigger sets only the time, and the price trigger fields stay unset.
        if (mode == 'T') {
            order.setTimeCondition(mTvConditionTime.getText().toString());
        } else {
            order.setTriggerMode(mode);
            order.setTriggerCondition(COMPARES[mCompare]);
            order.setTriggerPrice(number(mTvConditionPrice));
        }
        if (mBonus) {
            // The take-profit mode never holds 'T', because onClick cycles it over the first three
            // modes only.
            order.setTriggerMode2(TRIGGER_MODES[mBonusMode]);
            order.setTriggerCondition2(COMPARES[mBonusCompare]);
            order.setTriggerPrice2(number(mTvBonusConditionPrice));
        }
        char priceType = ORDER_PRICE_TYPES[mOrderPriceType];
        order.setOrderPriceType(priceType);
        if (priceType == 'A') {
            // The fixed price goes in as the typed text, while the point offset is parsed as a
            // number.
            order.setOrderPrice(mTvConditionOrderPrice.getText().toString());
        } else {
            order.setOrderPriceOver(number(mTvConditionOrderPoint));
        }
        if (STOP_TYPES[mStopType] != 0) {
            order.setStopPriceType(STOP_TYPES[mStopType]);
            // Both stop types take their value from the price difference entry.
            order.setStopPrice(number(mEditStopLossPriceDifference));
        }
    }

    private static double number(TextView view) {
        try {
            // Empty or non-numeric text gives 0, which check treats as missing.
            return Double.parseDouble(view.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both trigger mode labels advance the same index: from 'A' a tap goes to 'T' and shows
        // the time row, and a tap on the time label wraps 3 to 0, which brings back 'L' and the
        // price row.
        if (view == mTvPriceTriggMode || view == mTvTimeTriggMode) {
            mTriggerMode = (mTriggerMode + 1) % TRIGGER_MODES.length;
        } else if (view == mTvPriceTriggCondition) {
            mCompare = (mCompare + 1) % COMPARES.length;
        } else if (view == mTvBonusPriceTriggMode) {
            // Wraps over length - 1, so index 2 goes to 0 and the take-profit trigger can't be a
            // time trigger.
            mBonusMode = (mBonusMode + 1) % (TRIGGER_MODES.length - 1);
        } else if (view == mTvBonusPriceTriggCondition) {
            mBonusCompare = (mBonusCompare + 1) % COMPARES.length;
        } else if (view == mTvConditionOrderPriceType) {
            // Example: index 4 ('A') plus 1 is 5, and 5 % 5 wraps to 0 ('L').
            mOrderPriceType = (mOrderPriceType + 1) % ORDER_PRICE_TYPES.length;
        } else if (id == R.id.ll_strategy_bonus_condition_button) {
            mBonus = true;
        } else if (id == R.id.icon_strategy_close_bonus) {
            mBonus = false;
        } else if (id == R.id.ll_strategy_stoploss_strategy_type) {
            mStopType = (mStopType + 1) % STOP_TYPES.length;
        } else if (id == R.id.ll_strategy_opencover_open) {
            mOffset = 'O';
        } else if (id == R.id.ll_strategy_opencover_cover) {
            mOffset = 'C';
        } else if (id == R.id.ll_strategy_validtype_today) {
            mValidLong = false;
        } else if (id == R.id.ll_strategy_validtype_longterm) {
            mValidLong = true;
        }
        // Every tap redraws the whole form, whatever changed.
        showChoices();
    }

    private void showChoices() {
        Context context = getContext();
        boolean time = TRIGGER_MODES[mTriggerMode] == 'T';
        mllPriceLimit.setVisibility(time ? GONE : VISIBLE);
        mllTimeLimit.setVisibility(time ? VISIBLE : GONE);
        // In time mode the price mode label keeps its last text, and the time label is fixed.
        if (!time) {
            mTvPriceTriggMode.setText(EstarFieldTransformation.triggerModeType2Str(context, TRIGGER_MODES[mTriggerMode]));
        }
        mTvPriceTriggCondition.setText(EstarFieldTransformation.conditionCompareType2Str(COMPARES[mCompare]));
        mTvTimeTriggMode.setText(R.string.es_strategy_time_trigger);
        // The add button and the take-profit row swap with mBonus.
        mllBonusButton.setVisibility(mBonus ? GONE : VISIBLE);
        mCRLBonusCondition.setVisibility(mBonus ? VISIBLE : GONE);
        mTvBonusPriceTriggMode.setText(EstarFieldTransformation.triggerModeType2Str(context, TRIGGER_MODES[mBonusMode]));
        mTvBonusPriceTriggCondition.setText(EstarFieldTransformation.conditionCompareType2Str(COMPARES[mBonusCompare]));
        char priceType = ORDER_PRICE_TYPES[mOrderPriceType];
        mTvConditionOrderPriceType.setText(EstarFieldTransformation.apiPriceTypeToStr(context, priceType));
        // Exactly one of the fixed price row and the plus-points row is shown.
        mLlConditionOrderPrice.setVisibility(priceType == 'A' ? VISIBLE : GONE);
        mLlConditionOrderPlusPoint.setVisibility(priceType == 'A' ? GONE : VISIBLE);
        char stopType = STOP_TYPES[mStopType];
        // Type 0 uses the no-stop-loss text instead of stopPriceType2Str.
        mTvStopLossStrategyType.setText(stopType == 0 ? context.getString(R.string.es_strategy_no_stop_loss)
                : EstarFieldTransformation.stopPriceType2Str(context, stopType));
        mllStopLossRow.setVisibility(stopType == 0 ? GONE : VISIBLE);
        mllStopProfitRow.setVisibility(GONE);
        // Each pair of check marks reflects one flag, so exactly one of open or cover and one of
        // today or long-term shows checked.
        mIconOpen.setText(mOffset == 'O' ? R.string.es_strategy_checked : R.string.es_strategy_unchecked);
        mIconCover.setText(mOffset == 'C' ? R.string.es_strategy_checked : R.string.es_strategy_unchecked);
        mIconToday.setText(mValidLong ? R.string.es_strategy_unchecked : R.string.es_strategy_checked);
        mIconLong.setText(mValidLong ? R.string.es_strategy_checked : R.string.es_strategy_unchecked);
    }
}
