/*
 * Numeric keypad that edits a lots quantity held in an external TextView, with digit keys, back,
 * plus, minus and a hint line for quantities. Each key press rewrites that TextView's text,
 * clamped to maxInput, and then tells TradeLotsKeyboardListener which key id was pressed; Done and
 * taps on the overlay only call TradeLotsKeyboardDismissListener. Holding plus or minus starts a
 * Handler loop that repeats the step every 100 ms until the finger lifts or the view detaches.
 * setViewLandscape rebuilds the layout from the other resource and reapplies a removed shadow.
 */
package com.zenbenia.ui.trade.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsIconTextView;

import java.util.Locale;

public class EsTradeLotsKeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Message code that mHandler accepts but takes no action on.
     */
    private static final int SMG_CAN_COVER_QTY = 0xa;
    /**
     * Delay in milliseconds between repeated steps while plus or minus is held.
     */
    private static final int LONG_PRESS_DELAY_TIME = 100;
    /**
     * Message codes for the repeating long-press steps; the pressed key's view id travels in arg1.
     */
    private static final int LONG_PRESS_KEY_PLUS = 0;
    private static final int LONG_PRESS_KEY_MINUS = 1;

    private Context mContext;

    /**
     * Target whose text each key reads and rewrites; while it is null, all edit methods return
     * without change.
     */
    private TextView mEdit;

    private EsIconTextView mButtonPlus;
    private EsIconTextView mButtonMinus;
    private EsIconTextView mImageViewBack;
    private EsIconTextView mImageViewDone;

    private TextView mTvCanOpenQty;

    private TradeLotsKeyboardListener mListener;
    private TradeLotsKeyboardDismissListener mDoneListener;

    /**
     * Chooses which layout init inflates; it is false by default, so every constructor builds the
     * portrait keypad first.
     */
    private boolean mIsLand;
    /**
     * Remembers a removeShadow call so setViewLandscape can redo it on the freshly inflated
     * layout.
     */
    private boolean mRemoveShadow;

    /**
     * 设置特殊价格 表示按特殊价格切换手数后 改变输入键的内容
     */
    private boolean mDidSetSpecialPrice = false;

    /**
     * When set, the next key press replaces the current input instead of appending to it
     */
    private boolean mbReInput = false;

    /**
     * 表示当前最大输入手数
     */
    private long maxInput = 9999;

    /**
     * Leaves mEdit null; setEdit must be called before keys have any effect.
     */
    public EsTradeLotsKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init();
    }

    public EsTradeLotsKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        init();
    }

    public EsTradeLotsKeyboardView(Context context, TextView tvEdit) {
        super(context);

        mContext = context;
        mEdit = tvEdit;

        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Landscape has only the ten digit keys, while portrait adds plus, minus and the
        // double-zero key, so the array size must match the number of assignments below.
        int keyCount = mIsLand ? 10 : 13;
        LayoutInflater.from(mContext).inflate(
                mIsLand ? R.layout.es_view_popup_window_trade_lots_input_land : R.layout.es_view_popup_window_trade_lots_input,
                this);

        TextView[] topKeys = new TextView[keyCount];

        int index = 0;
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key1);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key2);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key3);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key4);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key5);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key6);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key7);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key8);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key9);
        topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key0);

        if (!mIsLand) {
            // Plus and minus are in the same array, so plain clicks go through onClick; the
            // long-press and touch listeners below add the repeat.
            topKeys[index++] = mButtonPlus = findViewById(R.id.button_trade_keyboard_lots_keyPlus);   // Plus
            topKeys[index++] = mButtonMinus = findViewById(R.id.button_trade_keyboard_lots_keyMinus); // Minus
            topKeys[index++] = findViewById(R.id.button_trade_keyboard_lots_key00);

            mImageViewDone = findViewById(R.id.ImageView_trade_keyboard_lots_keyDone);
            mImageViewDone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mDoneListener) {
                        mDoneListener.onDoneClick();
                    }
                }
            });

            // mHandler is a field initializer, which runs before the constructor body calls init,
            // so it is already set here.
            mButtonPlus.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mHandler != null) {
                        // The first repeated step runs as soon as the handler processes this
                        // message; later steps follow every LONG_PRESS_DELAY_TIME.
                        Message msg = mHandler.obtainMessage(LONG_PRESS_KEY_PLUS);
                        msg.arg1 = view.getId();
                        mHandler.sendMessage(msg);
                    }
                    // Returning false lets the click on release still run, which adds one more
                    // step after the repeat stops.
                    return false;
                }
            });
            // ACTION_UP or ACTION_CANCEL drops every pending message and stops the repeat.
            // Returning false keeps click and long-click detection working.
            mButtonPlus.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });

            // Same repeat as plus, with the minus code; each step clamps at zero.
            mButtonMinus.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage(LONG_PRESS_KEY_MINUS);
                        msg.arg1 = view.getId();
                        mHandler.sendMessage(msg);
                    }
                    return false;
                }
            });
            mButtonMinus.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });

            // The hint line exists only in the portrait layout, so it is looked up only here.
            mTvCanOpenQty = findViewById(R.id.tv_trade_keyboard_lots_canOpenQty);
        }

        // Every key in the array shares onClick, which dispatches by view id.
        for (int i = 0; i < topKeys.length; i++) {
            topKeys[i].setOnClickListener(this);
            topKeys[i].setGravity(Gravity.CENTER);
        }

        mImageViewBack = findViewById(R.id.ImageView_trade_keyboard_lots_keyBack);
        mImageViewBack.setOnClickListener(this);
        // A long press on back sets "0"; since it returns false, the click on release then runs
        // onClickBack, which leaves "0" unchanged.
        mImageViewBack.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongPressBack();
                return false;
            }
        });

        View overlay = findViewById(R.id.es_view_lot_popup_window_overlay);
        // Tapping outside the keys closes the keyboard the same way as Done.
        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDoneListener) {
                    mDoneListener.onDoneClick();
                }
            }
        });
    }

    public void setEdit(TextView textView) {
        mEdit = textView;
    }

    public void setListener(TradeLotsKeyboardListener listener) {
        mListener = listener;
    }

    public void setDoneListener(TradeLotsKeyboardDismissListener listener) {
        mDoneListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Plus or minus step the value, back deletes, and any other key appends its own label
        // text. The listener is called after the edit changes, so it sees the new value.
        if (view.getId() == R.id.button_trade_keyboard_lots_keyPlus
                || view.getId() == R.id.button_trade_keyboard_lots_keyMinus) {
            onUpDownClick(view.getId());
        } else if (view.getId() == R.id.ImageView_trade_keyboard_lots_keyBack)
            onClickBack();
        else
            onTextChange(((TextView) view).getText().toString());

        if (mListener != null) {
            mListener.customOnLotsKeyDown(this, view.getId());
        }
    }

    private void onClickBack() {
        // If special price had been set, long click key back
        if (mDidSetSpecialPrice) {
            onLongPressBack();
            mDidSetSpecialPrice = false;
        }

        if (mEdit == null) {
            return;
        }

        String text = mEdit.getText().toString();

        // Drops the last character, e.g. "125" becomes "12"; a single character or empty text
        // becomes "0" instead of empty.
        int length = text.length();
        if (length > 1) {
            text = text.substring(0, length - 1);
        } else {
            text = "0";
        }

        mEdit.setText(text);
    }

    private void onLongPressBack() {
        if (mEdit == null) {
            return;
        }

        mEdit.setText("0");
    }

    private void onTextChange(String newValue) {
        if (mEdit == null) {
            return;
        }

        String text;
        if (mDidSetSpecialPrice) {
            text = newValue;

            mDidSetSpecialPrice = false;
        } else if (mbReInput) {
            text = newValue;

            mbReInput = false;
        } else {
            String oldValue = mEdit.getText().toString();
            // The key label replaces "0" or "00" instead of being appended, e.g. "12" with key "3"
            // gives "123", "0" with key "00" gives "00", and a following "7" then gives "7".
            if (oldValue.equals("0") || oldValue.equals("00")) {
                text = newValue;
            } else {
                text = oldValue + newValue;
            }
        }

        // 比较
        long nLots = Long.parseLong(text);
        // Values above maxInput are replaced by it: with 9999, "9999" followed by "9" makes 99999,
        // which is shown as "9999". Text that is not all digits makes parseLong throw.
        if (nLots > maxInput) {
            mEdit.setText(String.format(Locale.getDefault(), "%d", maxInput));
        } else {
            mEdit.setText(text);
        }
    }

    private void onUpDownClick(int viewId) {
        if (mEdit == null) {
            return;
        }

        // A plus or minus press ends any pending replace, so later digits append to the stepped
        // value.
        mbReInput = false;

        String text = mEdit.getText().toString();
        int length = text.length();
        // Text that is not all digits makes parseLong throw NumberFormatException.
        long nQty = Long.parseLong((length == 0) ? "0" : text);  //  If Text is empty, set value to 0

        if (viewId == R.id.button_trade_keyboard_lots_keyPlus)
            nQty += 1;

        if (viewId == R.id.button_trade_keyboard_lots_keyMinus)
            nQty -= 1;

        // The result is clamped to 0 through maxInput: minus on "0" gives 0, and with maxInput
        // 9999, plus on "9999" stays 9999.
        if (nQty < 0) {
            nQty = 0;
        }
        if (nQty > maxInput) {
            nQty = maxInput;
        }

        mEdit.setText(String.format(Locale.getDefault(), "%d", nQty));
    }

    public void refreshCanOpenQty(long nCanOpen, long nCanOpenOtherFlag) {
        // A zero or negative open quantity clears the hint; otherwise the formatted quantity is
        // shown, and a non-zero second value is appended between two labelled parentheses.
        if (nCanOpen <= 0) {
            mTvCanOpenQty.setText("");
            return;
        }

        if (0 == nCanOpenOtherFlag) {
            String text = getResources().getString(R.string.es_lots_keyboard_can_open_cover_qty, nCanOpen);
            mTvCanOpenQty.setText(text);
        } else {
            String text = getResources().getString(R.string.es_lots_keyboard_can_open_cover_qty, nCanOpen)
                    + "(" + getResources().getString(R.string.es_lots_keyboard_canopen_buy) + ")" + nCanOpenOtherFlag
                    + "(" + getResources().getString(R.string.es_lots_keyboard_canopen_ask) + ")";
            mTvCanOpenQty.setText(text);
        }
    }

    public void showCanOpenCoverQty(long nCanOpenCover, char nSelectedOffset) {
        // Offset 'O' selects the open wording and any other char the cover wording; zero or
        // negative hides the line with INVISIBLE, which keeps its space in the layout.
        if (nCanOpenCover > 0) {
            if (nSelectedOffset == 'O') {
                mTvCanOpenQty.setText(mContext.getString(R.string.es_lots_keyboard_can_open_cover_qty, nCanOpenCover));
            } else {
                mTvCanOpenQty.setText(mContext.getString(R.string.es_lots_keyboard_can_cover_qty, nCanOpenCover));
            }
            mTvCanOpenQty.setVisibility(VISIBLE);
        } else {
            mTvCanOpenQty.setVisibility(INVISIBLE);
        }
    }

    public void showCanOpenQty(boolean isShow, long nCanOpenQty) {
        // Unlike showCanOpenCoverQty, shows the number whenever isShow is true, zero included;
        // this, showCanOpenCoverQty and showTips share one line, so the last call decides the
        // text.
        if (isShow) {
            mTvCanOpenQty.setText(mContext.getString(R.string.es_lots_keyboard_can_open_cover_qty, nCanOpenQty));
            mTvCanOpenQty.setVisibility(VISIBLE);
        } else {
            mTvCanOpenQty.setVisibility(INVISIBLE);
        }
    }

    public void showTips(boolean isShow) {
        if (isShow) {
            mTvCanOpenQty.setText(R.string.es_lots_keyboard_stock_tip);
            mTvCanOpenQty.setVisibility(VISIBLE);
        } else {
            mTvCanOpenQty.setVisibility(INVISIBLE);
        }
    }

    /**
     * Each long-press message runs one plus or minus step, then posts a copy 100 ms later. This
     * repeats until ACTION_UP or ACTION_CANCEL clears the queue. Message.obtain(msg) makes a copy because the
     * dispatched message is recycled after handling.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LONG_PRESS_KEY_PLUS:
                case LONG_PRESS_KEY_MINUS:
                    onUpDownClick(msg.arg1);
                    mHandler.sendMessageDelayed(Message.obtain(msg), LONG_PRESS_DELAY_TIME);
                    break;

                // This code falls through to the default case and takes no action.
                case SMG_CAN_COVER_QTY:
                default:
                    break;
            }

            return false;
        }
    });

    public interface TradeLotsKeyboardListener {
        void customOnLotsKeyDown(EsTradeLotsKeyboardView view, int viewId);
    }

    public interface TradeLotsKeyboardDismissListener {
        void onDoneClick();
    }

    public void setReInput(boolean bReInput) {
        mbReInput = bReInput;
    }

    public void setMaxInput(long nInput) {
        // The new cap applies from the next key press; text already showing is not clamped.
        maxInput = nInput;
    }

    public void removeShadow() {
        // The shadow's layout params are cast to LinearLayout's, so its parent must be a
        // LinearLayout; the view is shrunk to 1 pixel high and painted the separator colour.
        View shadow = findViewById(R.id.trade_lots_keyboard_shadow);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) shadow.getLayoutParams();
        layoutParams.height = 1;
        shadow.setLayoutParams(layoutParams);
        shadow.setBackgroundColor(ContextCompat.getColor(mContext, R.color.es_keyboardSeparator));

        mRemoveShadow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any repeating step still queued, so the loop does not keep editing the text after
        // the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setViewLandscape(boolean isLand) {
        // mEdit, both listeners, maxInput and the reinput flag are fields and survive the rebuild;
        // init looks up and wires the keys again.
        mIsLand = isLand;

        // Children must go first, or the inflate in init would add a second layout next to the old
        // one.
        removeAllViews();

        init();

        if (mRemoveShadow) {
            removeShadow();
        }
    }
}
