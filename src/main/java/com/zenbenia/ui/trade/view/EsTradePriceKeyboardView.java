/*
 * Implements an on-screen price keypad that edits a bound TextView for trade orders. It keeps the
 * working price as a string (mPrice), plus a flag that says whether a named special price (latest,
 * queue, market, counter, exceed) is selected rather than a typed number. Taps flow through
 * onClick into typing, backspace, tick-stepping or special-price handlers. Each handler updates
 * mPrice, rewrites the field, and then reports the key id to the listener. The listener supplies
 * the contract and last price; contracts whose price denominator is above 1 are typed as
 * "integer+numerator" and converted to decimal strings. FOK/FAK toggles keep a valid-type char,
 * and holding a step key repeats steps through a Handler until the touch ends.
 */
package com.zenbenia.ui.trade.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EsFOKFAKHelper;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.EsIconTextView;

import skin.support.widget.SkinCompatTextView;

public class EsTradePriceKeyboardView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "EsTradePriceKeyboardVie";

    /**
     * Notified when the done arrow or the overlay around the keys is tapped; the keypad does not
     * hide itself.
     */
    public interface TradePriceKeyboardDismissListener {
        void onDoneClick();
    }

    /**
     * Host callbacks. The contract drives fraction handling, tick size and FOK/FAK visibility, and
     * the last price is the base for stepping from a special price. customOnPriceKeyDown receives
     * each handled key id, with isConsume true only for special-price and exceed keys.
     * onChangeValidType fires after every toggle.
     */
    public interface TradePriceKeyboardListener {
        Contract onGetContract(EsTradePriceKeyboardView view);

        double onGetLastPrice(EsTradePriceKeyboardView view);

        void customOnPriceKeyDown(EsTradePriceKeyboardView view, int keyId, boolean isConsume);

        void onChangeValidType(EsTradePriceKeyboardView view, char validType);
    }

    /**
     * True while a named special price, not a typed number, is the price. It starts true, so the
     * first digit typed replaces the field text instead of appending to it.
     */
    private boolean mDidSetSpecialPrice = true;
    /**
     * Cleared by typing, by choosing market and after one exceed tap; set again by choosing a
     * non-market special price.
     */
    private boolean mExceedAvailable = true;
    /**
     * Set through EnableMarketPrice and EnableDecimalPoint. When false, the key returns before any
     * state change or listener call.
     */
    private boolean mMarketPriceAvailable = true;
    private boolean mDecimalPointAvailable = true;

    private Context mContext = null;
    private TextView mEdit;
    /**
     * One of the EsSPHelper price-type constants, loaded from the stored default in init; it
     * becomes S_PT_ABS once a digit is typed.
     */
    private int mSpecialPriceId;
    private TradePriceKeyboardListener mListener;
    private TradePriceKeyboardDismissListener mDoneListener;
    /**
     * The special price active when exceed was pressed, kept because mSpecialPriceId then becomes
     * S_PT_EXCEED.
     */
    private int mExceedPriceId = 0;

    private LinearLayout mDenoLayout;
    private LinearLayout mTradeOptionsLayout;

    /**
     * Cap on typed and displayed price characters; for example "123456.7891" is cut to
     * "123456.78".
     */
    private static final int MAX_PRICE_STRING_LENGTH = 9;

    /**
     * When true, the next typed key replaces the field text instead of appending, and the point
     * key works even if mPrice already has a point. Typing or stepping clears it.
     */
    private boolean mbReInput = false;

    /**
     * Holds a decimal string, "0", a special-price label, or a label with the exceed suffix. In
     * fraction mode it holds the decimal value while the field shows the fraction form.
     */
    private String mPrice;
    private boolean mIsLand;
    private boolean mRemoveShadow;
    private boolean mIsOptionCombination = false;
    /**
     * '1' means FOK ticked, '2' FAK ticked, '4' neither.
     */
    private char mValidType;
    private EsIconTextView mCheckFOK;
    private EsIconTextView mCheckFAK;
    private TextView mTextFOK;
    private TextView mTextFAK;

    public EsTradePriceKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EsTradePriceKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The valid type is stored before init because init ticks the FOK or FAK box from it. The two
     * layout-inflation constructors leave mEdit unset until setEdit.
     */
    public EsTradePriceKeyboardView(Context context, TextView edit, char validType) {
        super(context);
        mValidType = validType;
        mContext = context;
        mEdit = edit;
        init();
    }

    public boolean didSetSpecialPrice() {
        return this.mDidSetSpecialPrice;
    }

    /**
     * If market is selected but the contract disallows market prices, the stored id is switched to
     * the counter (match) price before returning, so later reads also see match.
     */
    public int getSpecialPriceId() {
        if(mListener != null && mSpecialPriceId == EsSPHelper.S_PT_MARKET) {             //对市价判断一下 不可用市价替换为对手价
            Contract contract = mListener.onGetContract(this);
            if(contract != null && !EsDataApi.isMarketPriceAvailable(contract))
                mSpecialPriceId = EsSPHelper.S_PT_MATCH;
        }
        return this.mSpecialPriceId;
    }

    public int getExceedPriceId() {
        return this.mExceedPriceId;
    }

    /**
     * Matches the text against the four special-price button labels and simulates a tap, so the
     * listener hears it as a real key. Text matching no label changes nothing.
     */
    public void setSpecialPrice(String s) {
        if(s.equals(mButtonLatest.getText().toString()))
            onClick(mButtonLatest);
        else if(s.equals(mButtonQueue.getText().toString()))
            onClick(mButtonQueue);
        else if(s.equals(mButtonMarket.getText().toString()))
            onClick(mButtonMarket);
        else if(s.equals(mButtonCounter.getText().toString()))
            onClick(mButtonCounter);
    }

    public void setDidSetSpecialPrice(boolean did) {
        this.mDidSetSpecialPrice = did;
    }

    /**
     * Assigned in init; setSpecialPrice compares against their labels.
     */
    private SkinCompatTextView mButtonPoint, mButtonLatest, mButtonQueue, mButtonMarket, mButtonCounter, mButtonExceed;
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Every rebuild resets the selected special price to the stored default.
        mSpecialPriceId = EsSPHelper.getDefaultPriceType(mContext);
        SkinCompatTextView view[];
        int viewSize = 0;
        if (!mIsLand) {
            LayoutInflater.from(mContext).inflate(R.layout.es_view_popup_window_trade_price_input, this);
            viewSize = 20;
        }
        else {
            LayoutInflater.from(mContext).inflate(R.layout.es_view_popup_window_trade_price_input_land, this);
            viewSize = 17;
        }
        view = new SkinCompatTextView[viewSize];
        view[0] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key1);
        view[1] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key2);
        view[2] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key3);
        view[3] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key4);
        view[4] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key5);
        view[5] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key6);
        view[6] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key7);
        view[7] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key8);
        view[8] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key9);
        view[9] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_key0);
        view[10] = mButtonPoint = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyPoint);
        view[11] = mButtonLatest = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyLatest);
        view[12] = mButtonQueue = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyQueue);
        view[13] = mButtonMarket = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyMarket);
        view[14] = mButtonCounter = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyCounter);
        view[15] = mButtonExceed = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyExceed);

        if (!mIsLand) {
            view[16] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyPlus);
            view[17] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyMinus);
            view[18] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyPlus_deno);
            view[19] = (SkinCompatTextView) findViewById(R.id.button_trade_keyboard_keyMinus_deno);
        }
        else {
            view[16] = (SkinCompatTextView) findViewById(R.id.ImageView_trade_keyboard_keyMinus);
        }

        // Only the portrait step keys repeat while held; the landscape minus key steps once per
        // tap.
        if(!mIsLand) {
            for (int i = 16; i < view.length; i++) {
                // A long press posts the first repeat message carrying the key id, and the handler
                // then re-posts it on its own.
                view[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mHandle != null) {
                            Message msg = mHandle.obtainMessage(LONG_PRESS_KEY_PLUS_MINUS);
                            msg.arg1 = v.getId();
                            mHandle.sendMessage(msg);
                        }
                        // Returning false leaves the long press unconsumed, so Android still
                        // delivers the ordinary click on release, adding one more step.
                        return false;
                    }
                });

                view[i].setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        // Lifting or cancelling the touch clears every pending handler message,
                        // which ends the repeat loop. It returns false so click and long-press
                        // detection continue.
                        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                                || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
                            if (mHandle != null) {
                                mHandle.removeCallbacksAndMessages(null);
                            }
                        }
                        return false;
                    }
                });
            }

            mDenoLayout = findViewById(R.id.es_base_trade_keyboard_deno);
            mTradeOptionsLayout = findViewById(R.id.ll_trade_keyboard_tradeOptions);
            //FOK FAK控件
            mCheckFOK = findViewById(R.id.check_trade_keyboard_FOK);
            mCheckFAK = findViewById(R.id.check_trade_keyboard_FAK);
            //初始化时 进行FOK FAK赋值
            if(mValidType == '1'){
                mCheckFOK.setText(mContext.getString(R.string.es_icon_keyboard_check));
            }
            else if(mValidType == '2'){
                mCheckFAK.setText(mContext.getString(R.string.es_icon_keyboard_check));
            }

            mTextFOK = findViewById(R.id.textView_trade_keyboard_FOK);
            mTextFAK = findViewById(R.id.textView_trade_keyboard_FAK);
            // Tapping either the box or its label toggles the same type.
            mCheckFOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCheck(mContext, '1');
                }
            });
            mTextFOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCheck(mContext, '1');
                }
            });
            mCheckFAK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCheck(mContext, '2');
                }
            });
            mTextFAK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCheck(mContext, '2');
                }
            });
        }

        // Keys in the array go through this class's onClick; backspace is wired separately below.
        for(int i = 0; i < viewSize; i++) {
            view[i].setOnClickListener(this);
            view[i].setGravity(Gravity.CENTER);
        }

        EsIconTextView imageViewDelete = findViewById(R.id.ImageView_trade_keyboard_keyBack);
        imageViewDelete.setOnClickListener(this);
        // A long press on backspace resets the price to "0" at once.
        imageViewDelete.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongPressBack();
                return false;
            }
        });

        EsIconTextView arrowDown = findViewById(R.id.ImageView_trade_keyboard_keyDone);
        arrowDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDoneListener != null)
                    mDoneListener.onDoneClick();
            }
        });

        // Tapping the overlay outside the keys behaves like done.
        findViewById(R.id.es_view_popup_window_overlay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDoneListener != null)
                    mDoneListener.onDoneClick();
            }
        });
    }

    /**
     * Builds a keypad with FAK preset, the special-price row and market key hidden, and
     * typed-number mode active.
     */
    public static EsTradePriceKeyboardView EsTradePriceKeyboardViewSimple(Context context, TextView edit) {
        EsTradePriceKeyboardView view = new EsTradePriceKeyboardView(context, edit, '2');
        view.setSimpleVer();
        return view;
    }

    /**
     * Clearing mDidSetSpecialPrice makes the first digit append to the field's current text
     * instead of replacing it.
     */
    public void setSimpleVer() {
        LinearLayout linearLayout = findViewById(R.id.ll_trade_keyboard_specialPrices);
        linearLayout.setVisibility(GONE);
        mButtonMarket.setVisibility(GONE);
        mCheckFAK.setVisibility(INVISIBLE);
        mCheckFOK.setVisibility(INVISIBLE);
        mTextFAK.setVisibility(INVISIBLE);
        mTextFOK.setVisibility(INVISIBLE);
        mDidSetSpecialPrice = false;

    }

    /**
     * Loads mPrice from the field's current text through initPrice.
     */
    public void setEdit(TextView edit) {
        this.mEdit = edit;
        initPrice();
    }

    /**
     * Goes through OnCheck, so passing the type that is already ticked clears it to '4'.
     */
    public void setValidType(char  type){
        OnCheck(mContext, type);
    }

    /**
     * Decides from the icon text on each box rather than from mValidType. Example: FOK is ticked
     * and type is '2', so FAK is ticked, FOK is cleared and mValidType becomes '2'; calling again
     * with '2' clears FAK and gives '4'. Other type values change nothing, but the listener is
     * still called.
     */
    private void OnCheck(Context context, char type){
        if(type == '1') {
            if(mCheckFOK.getText().toString().equals(context.getString(R.string.es_icon_keyboard_uncheck))) {
                mCheckFOK.setText(context.getString(R.string.es_icon_keyboard_check));
                if (mCheckFAK.getText().toString().equals(context.getString(R.string.es_icon_keyboard_check))) {
                    mCheckFAK.setText(context.getString(R.string.es_icon_keyboard_uncheck));
                }
                mValidType = '1';
            }
            else{
                mCheckFOK.setText(context.getString(R.string.es_icon_keyboard_uncheck));
                mValidType = '4';
            }
        }
        else if(type == '2'){
            if(mCheckFAK.getText().toString().equals(context.getString(R.string.es_icon_keyboard_uncheck))) {
                mCheckFAK.setText(context.getString(R.string.es_icon_keyboard_check));
                if (mCheckFOK.getText().toString().equals(context.getString(R.string.es_icon_keyboard_check))) {
                    mCheckFOK.setText(context.getString(R.string.es_icon_keyboard_uncheck));
                }
                mValidType = '2';
            }
            else{
                mCheckFAK.setText(context.getString(R.string.es_icon_keyboard_uncheck));
                mValidType = '4';
            }
        }
        if(mListener != null)
            mListener.onChangeValidType(this, mValidType);
    }

    public void setListener(TradePriceKeyboardListener listener) {
        this.mListener = listener;
    }

    public void setIsOptionCombination(boolean value) {
        this.mIsOptionCombination = value;
    }

    public void setDoneListener(TradePriceKeyboardDismissListener listener) {
        this.mDoneListener = listener;
    }

    /**
     * Example: tapping "7" sets the type to S_PT_ABS, appends through onTextChange, and reports
     * the key with false.
     */
    @Override
    public void onClick(View v) {
        boolean bShouldPropagate = true;
        if(v.getId() == R.id.button_trade_keyboard_keyPlus
                || v.getId() == R.id.button_trade_keyboard_keyMinus
                || v.getId() == R.id.button_trade_keyboard_keyPlus_deno
                || v.getId() == R.id.button_trade_keyboard_keyMinus_deno
                || v.getId() == R.id.ImageView_trade_keyboard_keyMinus) {
            onUpDownClick(v.getId());
            bShouldPropagate = false;
        }
         else if (v.getId() == R.id.ImageView_trade_keyboard_keyBack) {
            onClickBack();
            bShouldPropagate = false;
        }
        else if(v.getId() == R.id.button_trade_keyboard_keyPoint) {
            // Disabled keys return before the listener is told, as do the market and exceed guards
            // below.
            if(!mDecimalPointAvailable) return;
            onClickPoint();
            bShouldPropagate = false;
        }
        else if(v.getId() == R.id.button_trade_keyboard_keyLatest) {
            mSpecialPriceId = EsSPHelper.S_PT_LAST;
            onClickSpecialPrice((TextView) v);
        }
        else if(v.getId() == R.id.button_trade_keyboard_keyQueue) {
            mSpecialPriceId = EsSPHelper.S_PT_QUEUE;
            onClickSpecialPrice((TextView) v);
        }
        else if(v.getId() == R.id.button_trade_keyboard_keyMarket) {
            if(!mMarketPriceAvailable) return;
            mSpecialPriceId = EsSPHelper.S_PT_MARKET;
            onClickSpecialPrice((TextView) v);
        }
        else if(v.getId() == R.id.button_trade_keyboard_keyCounter) {
            mSpecialPriceId = EsSPHelper.S_PT_MATCH;
            onClickSpecialPrice((TextView) v);
        }
        else if(v.getId() == R.id.button_trade_keyboard_keyExceed) {
            if (!mExceedAvailable) return;
            if (!mDidSetSpecialPrice) return;
            if (mSpecialPriceId == EsSPHelper.S_PT_MARKET) return;
            onClickExceedPrice();
        }
        else {
            String s = ((TextView) v).getText().toString();
            mSpecialPriceId = EsSPHelper.S_PT_ABS;
            onTextChange(s);
            bShouldPropagate = false;
        }

        if(mListener != null) {
            mListener.customOnPriceKeyDown(this, v.getId(), bShouldPropagate);
        }
    }

    /**
     * If a special price was shown, the first backspace resets to "0" rather than deleting one
     * character. Otherwise it removes the last displayed character. In fraction mode "12+31"
     * becomes "12+3", and mPrice is converted from numerator 3; "12+" leaves numerator 0, so
     * mPrice is "12".
     */
    private void onClickBack() {
        if(mDidSetSpecialPrice) {
            mDidSetSpecialPrice = false;
            onLongPressBack();
            return;
        }

        if(mPrice.isEmpty() || mPrice.equals("0"))
            return;

        if(mEdit == null) return;
        String str = mEdit.getText().toString();
        String newStr = str.substring(0, str.length()-1);
        // Deleting the only digit leaves "0" rather than empty text.
        if(newStr.isEmpty())
            newStr = "0";

        if(isFraction()) {
            if(getNumOfFraction(newStr) == 0) {
                mPrice = String.valueOf(getIntegerOfFraction(newStr));
            }else {
                mPrice = EsDataApi.getDoubleStrFromFractionStr(newStr, mListener.onGetContract(this).getCommodity().getPriceDeno());
            }
        }else {
            mPrice = newStr;
        }

        mEdit.setText(newStr);
    }

    /**
     * Fraction mode means the contract's price denominator is above 1; without a listener or
     * contract it is false.
     */
    private boolean isFraction() {
        if (mListener != null) {
            Contract contract = mListener.onGetContract(this);
            if (contract != null) {
                return contract.getCommodity().getPriceDeno() > 1;
            }
        }
        return false;
    }

    /**
     * Also used by the first backspace after a special price.
     */
    private void onLongPressBack() {
        mPrice = "0";
        setPriceText();
    }

    /**
     * True when the fraction numerator has not started: "12+" and "12+0" give true, "12+5" false.
     * split drops trailing empty strings, so "12+" yields one part.
     */
    private boolean isContainPlus(String str) {
        if(str.contains("+")) {
            String[] strArr = str.split("\\+");
            if(strArr.length == 1 || strArr[1].equals("0"))
                return  true;
        }
        return false;
    }

    /**
     * Appends the key text s to the displayed text unless the special-price or re-input flag says
     * to replace it. Examples: field "3.1" plus "4" gives "3.14"; fraction field "12+0" plus "5"
     * drops the "0" and gives "12+5"; field "0" is replaced by s. Any typing disables exceed.
     */
    private void onTextChange(String s) {
        if(mEdit == null) return;

        mExceedAvailable = false;
        setTextViewBackground(mButtonExceed, false);

        String str = mEdit.getText().toString();

        if(!mDidSetSpecialPrice && !mbReInput) {
            if(!str.equals("0")) {
                String  temp = str;
                if (isContainPlus(str)) {
                    temp = str.split("\\+")[0];//取整数部分
                    temp += "+";
                }
                temp += s;
                s = temp;
            }
        } else {
            mDidSetSpecialPrice = false;
            mbReInput = false;
        }

        // Reachable as a lone point only when replacing; appending yields forms such as "3.".
        if(s.equals(".")) s = "0.";
        // mDidSetSpecialPrice is false here in both branches, so the 9-character cap always
        // applies.
        if(!didSetSpecialPrice() && s.length() > MAX_PRICE_STRING_LENGTH) {
            s = s.substring(0, MAX_PRICE_STRING_LENGTH);
        }

        // The field keeps the fraction text while mPrice gets its decimal value; text without a
        // numerator, such as "12", becomes "12".
        if(isFraction()) {
            if(getNumOfFraction(s) == 0) {
                mPrice = String.valueOf(getIntegerOfFraction(s));
            }else {
                mPrice = EsDataApi.getDoubleStrFromFractionStr(s, mListener.onGetContract(this).getCommodity().getPriceDeno());
            }
        }else {
            mPrice = s;
        }

        mEdit.setText(s);
    }

    /**
     * Shows a key as disabled or normal; EsSPHelper.getTheme picks the day resources when true and
     * the night ones otherwise. Appearance only, since availability lives in the flags.
     */
    private void setTextViewBackground(TextView view, boolean bEnable) {
        if(!bEnable) {
            if (EsSPHelper.getTheme(mContext)) {
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.es_keyboardForbidBgColorPrices));
                view.setTextColor(ContextCompat.getColor(mContext, R.color.es_keyboardTextColorNormal));
            } else {
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.es_keyboardForbidBgColorPrices_night));
                view.setTextColor(ContextCompat.getColor(mContext, R.color.es_keyboardTextColorNormal_night));
            }
        } else {
            if (EsSPHelper.getTheme(mContext)) {
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.es_keyboard_price_bg));
                view.setTextColor(ContextCompat.getColor(mContext, R.color.es_keyboard_textcolor));
            } else {
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.es_keyboard_price_bg_night));
                view.setTextColor(ContextCompat.getColor(mContext, R.color.es_keyboard_textcolor));
            }
        }
    }

    /**
     * Adds a point only if mPrice has none, or when the next key replaces the text.
     */
    private void onClickPoint() {
        if(!mPrice.contains(".") || mbReInput)
            onTextChange(".");
    }

    /**
     * Choosing market disables exceed, and any other special price re-enables it. mPrice becomes
     * the button label, which getPrice returns unformatted while the flag is set.
     */
    private void onClickSpecialPrice(TextView v) {
        if (v.getId() == mButtonMarket.getId()) {
            mExceedAvailable = false;
            setTextViewBackground(mButtonExceed, false);
        } else {
            mExceedAvailable = true;
            setTextViewBackground(mButtonExceed, true);
        }

        mDidSetSpecialPrice = true;
        mPrice = v.getText().toString();
        setPriceText();
    }

    /**
     * Appends the short exceed suffix to the current label and remembers the prior type in
     * mExceedPriceId.
     */
    private void onClickExceedPrice() {
        setTextViewBackground(mButtonExceed, false);
        mExceedPriceId = mSpecialPriceId;
        mSpecialPriceId = EsSPHelper.S_PT_EXCEED;
        mExceedAvailable = false;
        mPrice = mPrice + mContext.getString(R.string.es_price_keyboard_exceed_short);
        setPriceText();
    }

    /**
     * Steps from the last price if a special price was shown; otherwise it parses mPrice, falling
     * back to the last price if that fails. The deno keys step by one whole unit and the others by
     * the price tick. Example: tick 0.2, mPrice "10.0", plus gives 10.2, formatted by
     * EsDataApi.formatPrice. Without a listener it returns after clearing mbReInput.
     */
    private void onUpDownClick(int buttonId) {
        mbReInput = false;
        if(mListener == null) return;
        Contract contract = mListener.onGetContract(this);

        // A tick of 1 is used when there is no contract.
        double priceTick = 1;

        if(contract != null)
            priceTick = contract.getCommodity().getPriceTick();
        double lastPrice = 0;
        if(mDidSetSpecialPrice) {
            lastPrice = mListener.onGetLastPrice(this);
            mDidSetSpecialPrice = false;
        }else {
            try {
                lastPrice = Double.parseDouble(mPrice);
            }catch (NumberFormatException e) {
                lastPrice = mListener.onGetLastPrice(this);
            }
        }

        if(buttonId == R.id.button_trade_keyboard_keyPlus_deno) {
            lastPrice+=1;
        }else if(buttonId == R.id.button_trade_keyboard_keyMinus_deno) {
            lastPrice-=1;
        }else if(buttonId == R.id.button_trade_keyboard_keyPlus) {
            lastPrice+=priceTick;
        }else if(buttonId == R.id.button_trade_keyboard_keyMinus) {
            lastPrice-=priceTick;
        }else if(buttonId == R.id.ImageView_trade_keyboard_keyMinus)  {
            lastPrice-=priceTick;
        }

        // 非组合合约不能小于0
        if(contract != null && !contract.isArbitrageContract() && lastPrice < 0) lastPrice = 0;

        // Fraction mode keeps the raw double string, for example "10.25", and getPrice formats it
        // for display.
        if(contract != null && !isFraction())
            mPrice = EsDataApi.formatPrice(contract.getCommodity(), lastPrice, true);
        else
            mPrice = String.valueOf(lastPrice);
        setPriceText();
    }

    /**
     * Shows getPrice() text cut at the first "/", so only the part before it reaches the field.
     */
    private void setPriceText() {
        if(mEdit != null) {
            String priceText = getPrice();
            if(priceText.contains("/")) {
                String[] array = priceText.split("/");
                priceText = array[0];
            }
            mEdit.setText(priceText);
        }
    }

    @SuppressLint("ResourceAsColor")
    public void EnableMarketPrice(boolean bEnable) {
        mMarketPriceAvailable = bEnable;
        setTextViewBackground(mButtonMarket, bEnable);
    }

    /**
     * Also greys out or restores the point key.
     */
    public void EnableDecimalPoint(boolean bEnable) {
        mDecimalPointAvailable = bEnable;
        setTextViewBackground(mButtonPoint, bEnable);
    }

    public void setReInput(boolean bReInput) {
        mbReInput = bReInput;
    }

    /**
     * Shrinks the shadow strip to a 1-pixel separator line and records this, so setViewLandscape
     * reapplies it after rebuilding.
     */
    public void removeShadow() {
        View v = findViewById(R.id.trade_price_keyboard_shadow);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.height = 1;
        v.setLayoutParams(params);
        v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.es_keyboardSeparator));
        mRemoveShadow = true;
    }

    /**
     * Discards all child views and runs init again, so special-price selection returns to the
     * stored default and all keys are rewired.
     */
    public void setViewLandscape(boolean isLandscape) {
        mIsLand = isLandscape;

        this.removeAllViews();

        init();

        if(mRemoveShadow) removeShadow();
    }

    /**
     * Returns the number after "/" if present and numeric, otherwise the contract's price
     * denominator, and 1 outside fraction mode. Examples: "12+3/8" gives 8; "12+3" with
     * denominator 32 gives 32.
     */
    private int getDenOfFraction(String s) {
        if(isFraction()) {
            String newStr = s;
            if(newStr.contains("/")) {
                newStr = newStr.split("/")[1];
                try {
                    return Integer.parseInt(newStr);
                }catch (NumberFormatException e) {
                    Log.e(TAG, "getDenOfFraction: newStr = " + newStr, e);
                }
            }
            Contract contract = mListener.onGetContract(this);
            return contract.getCommodity().getPriceDeno();
        }
        return 1;
    }

    /**
     * Removes a "/denominator" and parses the text after "+": "12+3/8" gives 3. Text with no "+",
     * with nothing after it, or that fails to parse gives 0.
     */
    private int getNumOfFraction(String s) {
        if(isFraction()) {
            String newStr = s;
            if(newStr.contains("/")) {
                String[] arr = newStr.split("/");
                if(arr.length == 2)
                    newStr = arr[0];
            }

            if(newStr.contains("+")) {
                String[] arr = newStr.split("\\+");
                if(arr.length == 2) {
                    String numStr = arr[1];
                    try {
                        return Integer.parseInt(numStr);
                    }catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }else {
                return 0;
            }
        }

        return 0;
    }

    /**
     * Parses the part before "+", or the whole string; failures such as "12.5" give 0.
     */
    private int getIntegerOfFraction(String s) {
        if(isFraction()) {
             if(s.contains("+")) {
                String intStr = s.split("\\+")[0];
                try {
                    return Integer.parseInt(intStr);
                }catch (NumberFormatException e) {
                    return 0;
                }
            }else {
                 try {
                     return Integer.parseInt(s);
                 }catch (NumberFormatException e) {
                     return 0;
                 }
            }
        }
        return 0;
    }

    /**
     * Example: "12+3/8" gives 12 + 3/8 = "12.375"; "12+8" with contract denominator 32 gives
     * "12.25".
     */
    private String switchDeno(String s) {
        int deno = getDenOfFraction(s);
        int num = getNumOfFraction(s);
        int integerPart = getIntegerOfFraction(s);
        return String.valueOf(integerPart+(double)num/deno);
    }

    /**
     * Text not starting with a digit or '-' is taken as a special-price label: the flag is set and
     * the label kept. Numeric text leaves the flag as it was, and fraction text is converted to a
     * decimal string. Without a field mPrice is "0".
     */
    public void initPrice() {
        if(mEdit != null) {
            String price = mEdit.getText().toString();
            if(!hasNum(price))
                mDidSetSpecialPrice = true;
            else if(isFraction()) {
                price = switchDeno(price);
            }
            mPrice = price;
        } else {
            mPrice = "0";
        }
    }

    /**
     * Only the first character is checked, so "-3" counts as a number and a text label does not.
     */
    private boolean hasNum(String s) {
        if (s == null) {
            return false;
        }
        if (s.isEmpty()) {
            return false;
        }
        char ch = s.charAt(0);
        return Character.isDigit(ch) || ch == '-'; // 负数
    }

    /**
     * While a special price is selected the label is returned unchanged. Otherwise the value is
     * capped at 9 characters and, in fraction mode, the decimal is formatted by
     * EsDataApi.formatPrice; unparsable text is left as is.
     */
    public String getPrice() {
        String displayPrice = mPrice;

        if(!didSetSpecialPrice()) {
            // 控制价格宽度为9位
            if (displayPrice.length() > MAX_PRICE_STRING_LENGTH) {
                displayPrice = displayPrice.substring(0, MAX_PRICE_STRING_LENGTH);
            }

            if (isFraction()) {
                Contract contract = mListener.onGetContract(this);
                try {
                    displayPrice = EsDataApi.formatPrice(contract.getCommodity(),
                            Double.parseDouble(displayPrice), true);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return displayPrice;
    }

    /**
     * Only NullPointerException is handled: a null mPrice falls back to the last price, or 0. A
     * non-numeric mPrice such as a label makes the parse throw NumberFormatException to the
     * caller.
     */
    public double getDPriceNum() {
        try {
            return Double.parseDouble(mPrice);
        } catch (NullPointerException e) {
            if (mListener != null) {
                return mListener.onGetLastPrice(this);
            }
            return 0;
        }
    }

    /**
     * LONG_PRESS_KEY_PLUS_MINUS is the message code, and LONG_PRESS_DELAY_TIME is the repeat
     * interval in milliseconds.
     */
    private static final int LONG_PRESS_KEY_PLUS_MINUS = 0;
    private static final int LONG_PRESS_DELAY_TIME = 100;
    // 使用Handler处理各按钮的长按事件， 因为View提供的LongPress事件只触发一次，不够“好用”
    private Handler mHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == LONG_PRESS_KEY_PLUS_MINUS)
            {
                onUpDownClick(msg.arg1);
                // Re-posts a copy because the delivered message is recycled after dispatch. The
                // loop runs until touch up, cancel or detach clears the queue.
                mHandle.sendMessageDelayed(Message.obtain(msg), LONG_PRESS_DELAY_TIME);
            }
            return false;
        }
    });

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending repeats so stepping stops once the view leaves the window.
        mHandle.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if(visibility == VISIBLE)
            initPrice();
        if(mDenoLayout != null) {
            if(isFraction())
                mDenoLayout.setVisibility(VISIBLE);
            else
                mDenoLayout.setVisibility(GONE);
        }

        //FOK FAK单独逻辑。
        if(mListener != null) {
            Contract contract = mListener.onGetContract(this);
            if (contract != null) {
                boolean flag = isValidTypeShown(contract);
                if (flag) {
                    mCheckFOK.setVisibility(VISIBLE);
                    mTextFOK.setVisibility(VISIBLE);
                    mCheckFAK.setVisibility(VISIBLE);
                    mTextFAK.setVisibility(VISIBLE);
                } else {
                    mCheckFOK.setVisibility(INVISIBLE);
                    mTextFOK.setVisibility(INVISIBLE);
                    mCheckFAK.setVisibility(INVISIBLE);
                    mTextFAK.setVisibility(INVISIBLE);
                }
            }
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Whether the FOK/FAK boxes show for this contract; the board's order carries the ticked valid
     * type only then.
     */
    public boolean isValidTypeShown(Contract contract) {
        // Hidden for option combinations, foreign contracts and stocks. Otherwise EsFOKFAKHelper
        // decides from the text before the first "|" of the contract number, "market" or "limit"
        // from the selected price, and a class. The class is "FF" for arbitrage, or "F" or "O"
        // from the second "|" field, defaulting to "F".
        boolean flag = true;
        if(mIsOptionCombination) {
            flag = false;
        }
        else {
            //外盘合约
            if (EsDataApi.isForeignContract(contract.getCommodity())) {
                flag = false;
            }
            //股票
            if (EsDataApi.isStock(contract)) {
                flag = false;
            }
        }

        if (flag) {
            String type = "";
            if (mSpecialPriceId == EsSPHelper.S_PT_MARKET)
                type = "market";
            else type = "limit";

            String classs = "F";
            String commodityType;
            if(EsBaseApi.isArbitrageContract(contract))
            {
                classs = "FF";
                // An arbitrage contract is replaced by its trade contract; if none is found, the
                // boxes stay hidden.
                contract = EsDataApi.getTradeContract(contract.getContractNo());
            }
            else {
                commodityType = contract.getContractNo().split("\\|")[1];
                if ("F".equals(commodityType))
                    classs = "F";
                else if ("O".equals(commodityType))
                    classs = "O";
            }
            if (contract != null) {
                String no = contract.getContractNo().split("\\|")[0];

                flag = EsFOKFAKHelper.getInstance().isShowFAKFOK(no, type, classs);
            } else {
                flag = false;
            }

        }
        return flag;
    }
}
