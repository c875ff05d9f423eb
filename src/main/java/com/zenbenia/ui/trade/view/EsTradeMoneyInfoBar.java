/*
 * Shows the logged-in account's risk rate, equity and available funds in three bold text fields.
 * Fund-change notifications reach an EsMoneyDetailCallBack, which is active only between
 * registerCallback and unRegisterCallback; each notification schedules a delayed refresh on the
 * main looper, while updateMoneyInfoBarUI refreshes at once. Both paths read the current account,
 * look up its fund records through EsDataApi in dealTradeFundInfo, and pass formatted strings to
 * refreshFundInfo. When there is no account or no usable record, zero placeholders are shown
 * instead.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsMoneyDetailCallBack;
import com.zenbenia.data.trade.bean.MoneyData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.setting.EsLoginAccountData;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class EsTradeMoneyInfoBar extends LinearLayout {
    private TextView mTextViewRate;
    private TextView mTextViewEquity;
    private TextView mTextViewAvailable;
    private EsMoneyDetailCallBack mCallback;
    /**
     * Bound to the main looper, so the delayed refresh touches the text views on the UI thread
     * whichever thread posts it.
     */
    private Handler mHandler;
    /**
     * Non-null only while a refresh is posted and has not finished; the runnable clears it at its
     * end, which lets the next notification schedule a new one.
     */
    private Runnable mRunnable;
    private LinearLayout mLLMoneyInfoDots ;

    public EsTradeMoneyInfoBar(Context context) {
        super(context);
        init(context);
    }

    public EsTradeMoneyInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsTradeMoneyInfoBar(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The widgets are inflated first because the callback's refresh writes to the text views that
     * initWidget looks up.
     */
    private void init(Context context) {
        initWidget(context);
        mHandler = new Handler(Looper.getMainLooper());
        // The company, account and address numbers passed in are not used; the refresh reads
        // whichever account is current when it runs.
        mCallback = new EsMoneyDetailCallBack() {
            @Override
            protected void updateAccountMoneyDetail(String companyNo,
                                                    String accountNo,
                                                    String addrNo) {
                // Only one refresh is pending at a time. Updates that arrive during the 1500 ms
                // wait are covered by the pending refresh, which shows the current account.
                if (mRunnable == null) {
                    // 延时刷新
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            EsLoginAccountData.LoginAccount currentAccount =
                                    EsLoginAccountData.getInstance().getCurrentAccount();
                            // With no account, zeros are shown. Otherwise the current account's
                            // funds are shown.
                            if (currentAccount == null) {
                                mTextViewRate.setText("0.00%");
                                mTextViewEquity.setText("0.0");
                                mTextViewAvailable.setText("0.0");
                            } else {
                                dealTradeFundInfo(currentAccount);
                            }
                            // Clearing this last re-arms the callback, so the next notification
                            // posts a fresh delayed refresh.
                            mRunnable = null;
                        }
                    };
                    mHandler.postDelayed(mRunnable, 1500);
                }
            }
        };
    }

    /**
     * Inflates the layout with this bar as its parent and caches the value fields and the dots
     * container; the three titles are made bold too but are not kept.
     */
    private void initWidget(Context context) {
        LayoutInflater.from(context).inflate(R.layout.es_trade_view_trade_money_info, this);
        mTextViewEquity    = (TextView) findViewById(R.id.textView_trade_money_info_equity);
        mTextViewAvailable = (TextView) findViewById(R.id.textView_trade_money_info_available);
        mTextViewRate      = (TextView) findViewById(R.id.textView_trade_money_info_rate);
        mLLMoneyInfoDots = (LinearLayout) findViewById(R.id.es_trade_money_info_dots);
        TextView textViewEquityTitle = (TextView) findViewById(R.id.textView_trade_money_info_equityTitle);
        TextView textViewAvailableTitle =
                (TextView) findViewById(R.id.textView_trade_money_info_availableTitle);
        TextView textViewRateTitle = (TextView) findViewById(R.id.textView_trade_money_info_rateTitle);
        mTextViewEquity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextViewAvailable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextViewRate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViewEquityTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViewAvailableTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViewRateTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Delayed refreshes happen only while the callback is registered.
     */
    public void registerCallback() {
        if (mCallback != null) {
            mCallback.register();
        }
    }

    /**
     * Stops further notifications, but a refresh already posted to mHandler is not removed and may
     * still run afterwards.
     */
    public void unRegisterCallback() {
        if (mCallback != null) {
            mCallback.unRegister();
        }
    }

    /**
     * Sets the three values exactly as given with no formatting, so callers pass ready-made
     * strings such as "25.00%".
     */
    public void refreshFundInfo(String rate, String equity, String available) {
        mTextViewRate.setText(rate);
        mTextViewEquity.setText(equity);
        mTextViewAvailable.setText(available);
    }

    /**
     * Does the same work as the delayed runnable but synchronously, and it neither waits for nor
     * cancels a pending delayed refresh.
     */
    public void updateMoneyInfoBarUI() {
        EsLoginAccountData.LoginAccount currentAccount =
                EsLoginAccountData.getInstance().getCurrentAccount();
        if (currentAccount == null) {
            mTextViewRate.setText("0.00%");
            mTextViewEquity.setText("0.0");
            mTextViewAvailable.setText("0.0");
        } else {
            dealTradeFundInfo(currentAccount);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the dots also give up their layout space.
     */
    public void hideMoneyInfoDots(){
        mLLMoneyInfoDots.setVisibility(GONE);
    }

    private void dealTradeFundInfo(EsLoginAccountData.LoginAccount account) {
        // Fund records are fetched for the account's company, user and address type.
        List<MoneyData> moneyDataList = EsDataApi.getMoneyData(account.getCompanyNo(),
                account.getUserNo(),
                account.getAddrTypeNo());
        // 优先取与账户币种及币种组匹配的资金数据
        MoneyData data = null;
        Iterator<MoneyData> iterator = moneyDataList.iterator();
        while (iterator.hasNext()) {
            MoneyData item = iterator.next();
            if (item != null
                    && item.getCurrencyNo().equals(account.getCurrencyNo())
                    && item.getCurrencyGroupNo().equals(account.getCurrencyGroupNo())) {
                data = item;
                break;
            }
        }
        // Falls back to the first record when none matches both the currency and the currency
        // group; an empty list leaves data null, which leads to zeros.
        if (data == null && moneyDataList.size() > 0) {
            data = moneyDataList.get(0);
        }
        // 扩展数据 33 为权益，34 为可用
        if (data != null && data.getDataEx()[33] != null && data.getDataEx()[34] != null) {
            double equity = data.getDataEx()[33].getValue();
            double available = data.getDataEx()[34].getValue();
            // The risk rate is the share of equity not available. Example: equity 1000 and
            // available 750 give (1000 - 750) / 1000 = 0.25, shown as "25.00%" with "1000.0" and
            // "750.0". Zero equity gives 0 instead of dividing by zero.
            double riskRate = equity != 0.0 ? (equity - available) / equity : 0.0;
            // Formatting with the default locale means the decimal separator follows the device,
            // for example a comma in some locales.
            refreshFundInfo(String.format(Locale.getDefault(), "%.2f%%", riskRate * 100.0),
                    String.format(Locale.getDefault(), "%.1f", equity),
                    String.format(Locale.getDefault(), "%.1f", available));
            return;
        }
        // Reached when there is no record or either extended value is missing.
        refreshFundInfo("0.00%", "0.0", "0.0");
    }
}
