/*
 * Turns trade events from an EsTradeInfoCallback into a small popup in a top window, with optional
 * vibration, an optional alarm sound and an EventBus post for badge counts. Each order, match or
 * strategy handler stores the newest record of its kind. If no runnable is pending for that kind,
 * it posts one on the main looper after delayTime, so a burst collapses into one popup showing the
 * latest record. The runnable formats text through the show methods, which share one inflated
 * view, then clears its pending fields. StartNotify and StopNotify register and unregister that
 * callback, and the class is a singleton built with the first context passed in.
 */
package com.zenbenia.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsTradeInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.view.EsFixTextView;
import com.zenbenia.ui.view.EsIconTextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class EsTradeNotification {
    private static final String TAG = "EsTradeNotification";
    /**
     * Message code that the timer task sends to mTimeoutHandler to allow vibration again.
     */
    private static final int WINDOW_VIBRATE_GRANTED = 2001;
    /**
     * Milliseconds that vibration stays blocked after one vibration starts; see vibrate.
     */
    private static final int M_MIN_INTERVAL_OF_VIBRATION = 3500;

    private static EsTradeNotification mInstance;
    /**
     * Created on the first permitted vibration as a daemon timer, so its thread does not keep the
     * process alive, and reused for every later vibration.
     */
    private Timer mTimer;
    /**
     * One inflated popup layout is reused by every show method; each call overwrites the icon and
     * text before handing it to the window helper.
     */
    private View mView;
    private Context mContext;
    private Vibrator mVibrator;
    private Handler mTimeoutHandler;
    private EsIconTextView mTvImage;
    private EsIconTextView mTvClose;
    private EsTradeInfoCallback mCallback;
    private EsFixTextView mTvNotification;
    private EsWindowManagerHelper mWindowManagerHelper;
    /**
     * True when a vibration may start; vibrate clears it and the timeout message sets it again,
     * giving at most one vibration per M_MIN_INTERVAL_OF_VIBRATION.
     */
    private boolean mbVibratingGranted = true;

    private String mLoginDate;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Bound to the main looper, so the coalescing runnables and the view updates they make run on
     * the UI thread, whichever thread delivers the trade callbacks.
     */
    private Handler mOrderHandler;

    /**
     * Coalescing window in milliseconds: updates of one kind that arrive within this time after
     * the first are shown as one popup with the latest data.
     */
    private long delayTime = 1000;

    /**
     * Optional listener that is told about order updates in state '9' at once, outside the delay
     * window.
     */
    private Callback mOrderCallback;

    public void setCallback(Callback callback) {
        this.mOrderCallback = callback;
    }

    /**
     * Only the Context from the first call is kept for strings, resources and system services;
     * contexts passed to later calls are ignored.
     */
    public static EsTradeNotification getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new EsTradeNotification(context);
        }
        return mInstance;
    }


    /**
     * Builds the view and wiring once. The window helper gets the popup size from dimension
     * resources and an animation style, and the close icon removes the top window. mTimeoutHandler
     * uses the constructing thread's looper, so the first getInstance call must come from a thread
     * that has a Looper.
     */
    @SuppressLint("HandlerLeak")
    private EsTradeNotification(Context context) {
        mContext = context;
        mWindowManagerHelper = EsWindowManagerHelper.getInstance(
                context,
                context.getResources().getDimensionPixelOffset(R.dimen.x1037),
                context.getResources().getDimensionPixelOffset(R.dimen.x126),
                R.style.es_popup_window_anim);
        mView = LayoutInflater.from(context).inflate(R.layout.es_view_notification_orderback, null);
        mTvImage = (EsIconTextView) mView.findViewById(R.id.view_trade_notification_image);
        mTvNotification = (EsFixTextView) mView.findViewById(R.id.view_trade_notification_feedback);
        mTvClose = (EsIconTextView) mView.findViewById(R.id.view_trade_notification_close);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowManagerHelper.removeTopWindow();
            }
        });

        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        mTimeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WINDOW_VIBRATE_GRANTED) {
                    mbVibratingGranted = true;
                }
            }
        };

        mOrderHandler = new Handler(Looper.getMainLooper());

        // All trade input arrives through these overrides. Order, match and strategy updates share
        // one pattern: store the newest record and keep at most one pending runnable per kind.
        mCallback = new EsTradeInfoCallback() {
            @Override
            protected void tradeOrder(final String userNo,
                                      final String companyNo,
                                      final String accountNo,
                                      final OrderData orderData) {
                if (null == orderData) {
                    return;
                }

                // This runs before coalescing, so every update in state '9' reaches the listener
                // even when a later update replaces it in the popup.
                if (mOrderCallback != null) {
                    if (orderData.getOrderState() == '9') {
                        mOrderCallback.deleteOrder(orderData.getOrderNo());
                    }
                }

                // States outside the accepted set do not overwrite the stored order, but they
                // still start the delay below. If nothing was stored, the runnable passes null,
                // onDealOrder returns, and only the badge update runs.
                if (isNeedDealOrder(orderData)) {
                    mNewestOrderData = orderData;
                }
                // Only the first update in a window creates the runnable, so the companyNo, userNo
                // and accountNo it captures come from that update. Example: updates at 0 ms and
                // 400 ms give one popup at about 1000 ms that shows the 400 ms record but uses the
                // 0 ms identifiers for the badge check.
                if (mOrderRunnable == null) {
                    mOrderRunnable = new Runnable() {
                        @Override
                        public void run() {
                            onDealOrder(mNewestOrderData);

                            updateBadgeViewNum(companyNo, userNo, accountNo);

                            // Clearing both fields lets the next update start a fresh window.
                            mOrderRunnable = null;
                            mNewestOrderData = null;
                        }
                    };

                    mOrderHandler.postDelayed(mOrderRunnable, delayTime);
                }
            }

            @Override
            protected void tradeMatchUpdate(final String userNo,
                                            final String companyNo,
                                            final String accountNo,
                                            final MatchData matchData) {
                if (null == matchData) {
                    return;
                }

                // Unlike orders, every non-null match replaces the stored one, whatever its
                // contents.
                mNewestMatchData = matchData;
                if (mMatchRunnable == null) {
                    mMatchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            onDealMatch(mNewestMatchData);

                            updateBadgeViewNum(companyNo, userNo, accountNo);

                            mMatchRunnable = null;
                            mNewestMatchData = null;
                        }
                    };

                    mOrderHandler.postDelayed(mMatchRunnable, delayTime);
                }
            }

            @Override
            protected void tradeStrategyOrder(final OrderData strategyData,
                                              final String companyNo,
                                              final String userNo,
                                              final String accountNo) {
                if (null == strategyData) {
                    return;
                }

                // Same coalescing as matches: every non-null strategy record replaces the stored
                // one.
                mNewestStrategyData = strategyData;
                if (mStrategyRunnable == null) {
                    mStrategyRunnable = new Runnable() {
                        @Override
                        public void run() {
                            onDealStrategy(mNewestStrategyData);

                            updateBadgeViewNum(companyNo, userNo, accountNo);

                            mStrategyRunnable = null;
                            mNewestStrategyData = null;
                        }
                    };

                    mOrderHandler.postDelayed(mStrategyRunnable, delayTime);
                }
            }

            @Override
            protected void dealErrorOrder(String contractNo, String error) {
                // Errors are shown at once, with no delay or coalescing, and they do not trigger a
                // badge update.
                showOrderFail(contractNo, error);
            }
        };
    }

    /**
     * Pending runnable and newest record for each kind; a null runnable means no popup is
     * scheduled for that kind.
     */
    private Runnable mMatchRunnable;
    private Runnable mOrderRunnable;
    private MatchData mNewestMatchData;
    private OrderData mNewestOrderData;
    private Runnable mStrategyRunnable;
    private OrderData mNewestStrategyData;

    /**
     * Picks the message style. An empty time condition means a price-triggered strategy: type 'C'
     * is shown as a trigger order, types 'P', 'L', 'B' and 'F' as a stop order, and any other type
     * shows nothing. A non-empty time condition is shown as a time strategy whatever the type.
     */
    private void onDealStrategy(OrderData strategyData) {
        if (null == strategyData) {
            return;
        }

        if (strategyData.getTimeCondition().equals("")) {
            if (strategyData.getStrategyType() == 'C') {
                showStrategyOrder(
                        strategyData.getOrderState(),
                        strategyData.getContractNo(),
                        strategyData.getDirect(),
                        strategyData.getOffset(),
                        strategyData.getOrderQty().longValue(),
                        strategyData.getTriggerMode(),
                        strategyData.getTriggerCondition(),
                        strategyData.getTriggerPrice());
            } else if (strategyData.getStrategyType() == 'P'
                    || strategyData.getStrategyType() == 'L'
                    || strategyData.getStrategyType() == 'B'
                    || strategyData.getStrategyType() == 'F') {
                showStopOrder(
                        strategyData.getOrderState(),
                        strategyData.getContractNo(),
                        strategyData.getDirect(),
                        strategyData.getOffset(),
                        strategyData.getOrderQty().longValue(),
                        strategyData.getStopPriceType(),
                        strategyData.getTriggerCondition(),
                        strategyData.getStopPrice());
            }
        } else {
            showTimeStrategyOrder(
                    strategyData.getOrderState(),
                    strategyData.getContractNo(),
                    strategyData.getDirect(),
                    strategyData.getOffset(),
                    strategyData.getOrderQty().longValue(),
                    strategyData.getTimeCondition());
        }
    }

    /**
     * There is no null check here because its runnable is only created right after a non-null
     * match has been stored, and the field is cleared only after this call.
     */
    private void onDealMatch(MatchData matchData) {
        showOrderMatch(
                matchData.getContractNo(),
                matchData.getMatchPrice(),
                matchData.getDirect(),
                matchData.getOffset(),
                matchData.getMatchQty().longValue());
    }

    /**
     * Maps the order state to a popup. Most listed states give the success text with state 0,
     * while '9' passes state 1 for the cancel wording. 'B' and 'F' show the failure text with the
     * record's error text, and other states such as '5' and '6' show nothing. Separately, states
     * '4', '5', '6', '9' and 'B' may sound the alarm, so '5' and '6' can ring without a popup and
     * 'F' fails without a sound.
     */
    private void onDealOrder(OrderData orderData) {
        if (null == orderData) {
            return;
        }
        switch (orderData.getOrderState()) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '7':
            case '8':
            case 'A':
            case 'C':
            case 'D':
            case 'E':
            case 'G':
            case 'H':
            case 'I':
            case 'J':
            case 'K':
            case 'L':
                showOrderSuccess(
                        0,
                        orderData.getContractNo(),
                        orderData.getOrderPrice(),
                        orderData.getDirect(),
                        orderData.getOffset(),
                        orderData.getOrderQty().longValue(),
                        orderData.getOrderType(),
                        EstarFieldTransformation.OrderState2String(mContext, orderData.getOrderState(), orderData.getOrderType()));
                break;
            case '9':
                showOrderSuccess(
                        1,
                        orderData.getContractNo(),
                        orderData.getOrderPrice(),
                        orderData.getDirect(),
                        orderData.getOffset(),
                        orderData.getOrderQty().longValue(),
                        orderData.getOrderType(),
                        EstarFieldTransformation.OrderState2String(mContext, orderData.getOrderState(), orderData.getOrderType()));
                break;
            case 'B':
            case 'F':
                showOrderFail(orderData.getContractNo(), orderData.getErrorText());
                break;
        }

        if (orderData.getOrderState() == '4' ||
                orderData.getOrderState() == '5' ||
                orderData.getOrderState() == '6' ||
                orderData.getOrderState() == '9' ||
                orderData.getOrderState() == 'B') {
            tradeAlarm(orderData.getCompanyNo(), orderData.getUserNo());
        }
    }

    /**
     * Accepts the digits '0' to '9' and the letters 'A' to 'L'; any other state returns false, so
     * that record is not kept for display.
     */
    private boolean isNeedDealOrder(OrderData orderData) {
        boolean isNeed = false;
        switch (orderData.getOrderState()) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':
            case 'F':
            case 'G':
            case 'H':
            case 'I':
            case 'J':
            case 'K':
            case 'L':
                isNeed = true;
                break;
        }
        return isNeed;
    }

    /**
     * Sounds only for the logged-in account whose user and company numbers match the order, only
     * when the trade ring setting is on, and only while EsUIApi.IsBackground is false. With no
     * current account it does nothing.
     */
    private void tradeAlarm(String companyNo, String userNo) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (null == account) {
            return;
        }

        if (account.getUserNo().equals(userNo) &&
                account.getCompanyNo().equals(companyNo) &&
                EsSPHelper.getIsUseTradeRington(mContext)) {
            if (!EsUIApi.IsBackground) {
                startAlarm(mContext);
            }
        }
    }

    /**
     * Plays the raw ready sound once on the music stream. The player is prepared even when it will
     * not play and is then released at once. If setup throws an IOException, it is released and
     * nothing plays.
     */
    private void startAlarm(Context context) {
        AudioManager am;
        boolean shouldPlay;
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // This flag only gates playback. Sound plays only in normal ringer mode,
        // and a missing AudioManager also means silence.
        shouldPlay = am != null && (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);

        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Releases the player once playback is complete.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.ready);
        try {
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The descriptor is needed only to hand its offset and length to setDataSource, so it
            // is closed before prepare.
            file.close();
            player.prepare();
        } catch (IOException e) {
            player.release();
            player = null;
        }
        // A started player frees itself in the completion listener; on every other path it is
        // released here or in the catch block.
        if (shouldPlay && player != null) {
            player.start();
        } else if (player != null) {
            player.release();
        }
    }

    /**
     * Registers the single callback built in the constructor; every popup, vibration, alarm and
     * badge update in this class starts from that callback's handlers.
     */
    public void StartNotify() {
        // 开始监听交易通知
        mCallback.register();
    }

    public void StopNotify() {
        // 停止监听交易通知
        mCallback.unRegister();
    }

    /**
     * Builds the order popup, with orderState as already formatted state text placed at the end.
     * Vibration happens before the contract lookup, so an unknown contractNo still vibrates but
     * shows nothing and only logs a warning.
     */
    private void showOrderSuccess(int state,
                                  String contractNo,
                                  double price,
                                  char direct,
                                  char offset,
                                  long qty,
                                  char orderType,
                                  String orderState) {
        String str = mContext.getString(R.string.es_tradeNotify_order_success);
        if (state == 1) {
            str = mContext.getString(R.string.es_tradeNotify_cancel_order_success);
        }

        vibrate(50);

        Contract contract = EsDataApi.getQuoteContract(contractNo);
        if (null == contract) {
            EsLog.w("EsTradeNotification", "showOrderSuccess, contract is null, contractNo is " + contractNo);
            return;
        }

        String str1;
        String offsetStr = EstarFieldTransformation.Offset2String(mContext, offset);
        // Stock quantities are divided by 100 using integer division and shown without the offset
        // text, except for order types 'L' and 'U'. Example: a qty of 250 is shown as 2.
        if (EsDataApi.isStock(contract) && orderType != 'L' && orderType != 'U') {
            qty = qty / 100;
            offsetStr = "";
        }

        // Types 'L' and 'U' use a short format with the locked or unlocked label and no price or
        // direction.
        if (orderType == 'L') {
            str1 = String.format(
                    Locale.getDefault(),
                    "%s %s %s %d %s, %s",
                    str,
                    contract.getContractName(),
                    mContext.getString(R.string.es_covered_view_locked),
                    qty,
                    mContext.getString(R.string.es_tradeNotify_share),
                    orderState);
        } else if (orderType == 'U') {
            str1 = String.format(
                    Locale.getDefault(),
                    "%s %s %s %d %s, %s",
                    str,
                    contract.getContractName(),
                    mContext.getString(R.string.es_covered_view_unLocked),
                    qty,
                    mContext.getString(R.string.es_tradeNotify_share),
                    orderState);
        } else {
            str1 = String.format(
                    Locale.getDefault(),
                    "%s %s, %s, %s%s %d %s, %s",
                    str,
                    contract.getContractName(),
                    EsDataApi.formatPrice(contract.getCommodity(), price),
                    EstarFieldTransformation.Direct2BuySellString(mContext, direct),
                    offsetStr,
                    qty,
                    mContext.getString(R.string.es_tradeNotify_qty),
                    orderState);
        }

        mTvImage.setText(R.string.es_icon_bell);
        mTvImage.setTextColor(ContextCompat.getColor(mContext, R.color.es_imageSuccessNotificationTextColor));
        mTvNotification.setText(str1);

        mWindowManagerHelper.showTopWindow(mContext, mView);
    }

    /**
     * With a null contractNo, the text is the failure label followed directly by errorText;
     * otherwise the contract name and the error label are inserted. No contract lookup is needed,
     * so this popup always appears, with the close icon and the error colour.
     */
    private void showOrderFail(String contractNo, String errorText) {
        String str = String.format(
                Locale.getDefault(),
                "%s%s",
                mContext.getString(R.string.es_tradeNotify_order_failed),
                errorText);
        if (contractNo != null) {
            String contractName = EsDataApi.getContractName(contractNo);
            str = String.format(
                    Locale.getDefault(),
                    "%s%s %s%s",
                    mContext.getString(R.string.es_tradeNotify_order_failed),
                    contractName,
                    mContext.getString(R.string.es_tradeNotify_error_text),
                    errorText);
        }

        vibrate(50);

        mTvImage.setText(R.string.es_icon_close);
        mTvImage.setTextColor(ContextCompat.getColor(mContext, R.color.es_imageErrorNotificationTextColor));
        mTvNotification.setText(str);

        mWindowManagerHelper.showTopWindow(mContext, mView);
    }

    private void showOrderMatch(String contractNo,
                                double price,
                                char direct,
                                char offset,
                                long matchQty) {
        // Unlike showOrderSuccess, a missing contract returns here before vibrating, so nothing
        // happens at all.
        Contract contract = EsDataApi.getQuoteContract(contractNo);
        if (null == contract) {
            EsLog.w("EsTradeNotification", "showStrategyOrder, contract is null, contractNo is " + contractNo);
            return;
        }

        String offsetStr = EstarFieldTransformation.Offset2String(mContext, offset);
        // For stock contracts, the matched quantity is divided by 100 and the offset text is
        // dropped, with no exception for any order type. Example: 300 is shown as 3.
        if (EsDataApi.isStock(contract)) {
            matchQty = matchQty / 100;
            offsetStr = "";
        }

        vibrate(100);

        String str = String.format(
                Locale.getDefault(),
                "%s%s, %s, %s%s %d %s",
                mContext.getString(R.string.es_tradeNotify_match),
                EsDataApi.getContractName(contractNo),
                EsDataApi.formatPrice(contract.getCommodity(), price),
                EstarFieldTransformation.Direct2BuySellString(mContext, direct),
                offsetStr,
                matchQty,
                mContext.getString(R.string.es_tradeNotify_qty));

        mTvImage.setText(R.string.es_icon_bell);
        mTvImage.setTextColor(ContextCompat.getColor(mContext, R.color.es_imageSuccessNotificationTextColor));
        mTvNotification.setText(str);

        mWindowManagerHelper.showTopWindow(mContext, mView);
    }

    /**
     * Formats a price-triggered strategy as state, contract, trigger mode, compare sign and
     * trigger price, followed by direction, offset and quantity. The quantity is not scaled for
     * stock contracts and the offset text is always kept. The state text is formatted with (char)
     * 0 as the order type.
     */
    private void showStrategyOrder(char orderState,
                                   String contractNo,
                                   char direct,
                                   char offset,
                                   long qty,
                                   char triggerMode,
                                   char conditionCompareType,
                                   double triggerPrice) {
        Contract contract = EsDataApi.getQuoteContract(contractNo);
        if (null == contract) {
            EsLog.w("EsTradeNotification", "showStrategyOrder, contract is null, contractNo is " + contractNo);
            return;
        }

        vibrate(100);

        String str = String.format(
                Locale.getDefault(),
                "%s:%s, %s%s%s, %s%s %d %s",
                EstarFieldTransformation.OrderState2String(mContext, orderState, (char) 0),
                EsDataApi.getContractName(contractNo),
                EstarFieldTransformation.triggerModeType2Str(mContext, triggerMode),
                EstarFieldTransformation.conditionCompareType2Str(conditionCompareType),
                EsDataApi.formatPrice(contract.getCommodity(), triggerPrice),
                EstarFieldTransformation.Direct2BuySellString(mContext, direct),
                EstarFieldTransformation.Offset2String(mContext, offset),
                qty,
                mContext.getString(R.string.es_tradeNotify_qty));

        mTvImage.setText(R.string.es_icon_bell);
        mTvImage.setTextColor(ContextCompat.getColor(mContext, R.color.es_imageSuccessNotificationTextColor));
        mTvNotification.setText(str);

        mWindowManagerHelper.showTopWindow(mContext, mView);
    }

    /**
     * Same layout and rules as showStrategyOrder, with the stop price type and stop price in place
     * of the trigger mode and trigger price.
     */
    private void showStopOrder(char orderState,
                               String contractNo,
                               char direct,
                               char offset,
                               long qty,
                               char stopPriceType,
                               char conditionCompareType,
                               double stopPrice) {
        Contract contract = EsDataApi.getQuoteContract(contractNo);
        if (null == contract) {
            EsLog.w("EsTradeNotification", "showStopOrder, contract is null, contractNo is " + contractNo);
            return;
        }

        vibrate(100);

        String str = String.format(
                Locale.getDefault(),
                "%s:%s, %s%s%s, %s%s %d %s",
                EstarFieldTransformation.OrderState2String(mContext, orderState, (char) 0),
                EsDataApi.getContractName(contractNo),
                EstarFieldTransformation.stopPriceType2Str(mContext, stopPriceType),
                EstarFieldTransformation.conditionCompareType2Str(conditionCompareType),
                EsDataApi.formatPrice(contract.getCommodity(), stopPrice),
                EstarFieldTransformation.Direct2BuySellString(mContext, direct),
                EstarFieldTransformation.Offset2String(mContext, offset),
                qty,
                mContext.getString(R.string.es_tradeNotify_qty));

        mTvImage.setText(R.string.es_icon_bell);
        mTvImage.setTextColor(ContextCompat.getColor(mContext, R.color.es_imageSuccessNotificationTextColor));
        mTvNotification.setText(str);

        mWindowManagerHelper.showTopWindow(mContext, mView);
    }

    /**
     * Needs no contract lookup, so it always vibrates (when allowed) and shows the popup; the raw
     * timeCondition text follows the arrive label.
     */
    private void showTimeStrategyOrder(char orderState,
                                       String contractNo,
                                       char direct,
                                       char offset,
                                       long qty,
                                       String timeCondition) {
        vibrate(100);

        String str = String.format(
                Locale.getDefault(),
                "%s:%s, %s %s, %s%s %d %s",
                EstarFieldTransformation.OrderState2String(mContext, orderState, (char) 0),
                EsDataApi.getContractName(contractNo),
                mContext.getString(R.string.es_tradeNotify_arrive),
                timeCondition,
                EstarFieldTransformation.Direct2BuySellString(mContext, direct),
                EstarFieldTransformation.Offset2String(mContext, offset),
                qty,
                mContext.getString(R.string.es_tradeNotify_qty));

        mTvImage.setText(R.string.es_icon_bell);
        mTvImage.setTextColor(ContextCompat.getColor(mContext, R.color.es_imageSuccessNotificationTextColor));
        mTvNotification.setText(str);

        mWindowManagerHelper.showTopWindow(mContext, mView);
    }

    /**
     * Vibrates only when the shake setting is on and the flag allows it, then blocks further
     * vibration until the timer posts WINDOW_VIBRATE_GRANTED after 3500 ms. Example: calls at 0
     * ms, 1000 ms and 3600 ms vibrate only at 0 ms and 3600 ms. Skipped calls schedule nothing.
     */
    private void vibrate(long duration) {
        if (EsSPHelper.getIsShake(mContext) && mbVibratingGranted) {
            if (null == mTimer) {
                mTimer = new Timer(true);
            } else {
                // purge only removes cancelled tasks from the queue; tasks that are already
                // scheduled still run.
                mTimer.purge();
            }
            TimerTask vibratingTOTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The flag is reset through mTimeoutHandler, so the write happens on that
                    // handler's looper thread, not on the timer thread.
                    Message msg = new Message();
                    msg.what = WINDOW_VIBRATE_GRANTED;
                    mTimeoutHandler.sendMessage(msg);
                }
            };

            mTimer.schedule(vibratingTOTimerTask, M_MIN_INTERVAL_OF_VIBRATION);

            // 按指定时长震动
            mVibrator.vibrate(duration);

            mbVibratingGranted = false;
        }
    }

    /**
     * Posts an EsEventMessage on the default EventBus only when the current account matches all
     * three identifiers; accountNo is compared with the account's getAddrTypeNo value. With no
     * current account, nothing is posted.
     */
    private void updateBadgeViewNum(String companyNo, String userNo, String accountNo) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (null == account) {
            return;
        }

        if (account.getCompanyNo().equals(companyNo) &&
                account.getUserNo().equals(userNo) &&
                account.getAddrTypeNo().equals(accountNo)) {
            EsEventMessage eventMessage = new EsEventMessage(4, 33);
            EventBus.getDefault().post(eventMessage);
        }

    }

    /**
     * Set through setCallback; deleteOrder receives orderData.getOrderNo() for each order update
     * in state '9'.
     */
    public interface Callback {
        void deleteOrder(String code);
    }
}
