/*
 * Popup showing one day's minute chart for the day picked in an EsKLineDayView, with buttons that
 * step to a neighbouring day and a title line summarizing the selected or last minute bar. The day
 * view passes the chosen bar to updateData. That method sets the step buttons from the day view's
 * index flag, reads bet data from EsKLineData and sets that day's pre-settlement price on it. It
 * then either loads all current data or subscribes to the chosen day through EsDataApi, tracking
 * the subscribed day key in mDate. setAdapterData feeds the chart and the title. dismiss
 * unsubscribes mDate and clears the day view flag that showAtLocation set.
 */
package com.zenbenia.ui.quote.kline.view;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.quote.kline.adapter.KLineAdapter;
import com.zenbenia.ui.view.EsIconTextView;

import java.math.BigInteger;

class EsKLineHisTickPopUpWindow extends PopupWindow {
    /**
     * These values serve both as the step passed to mDayView.changeIndex (START -1 for the before
     * button, STOP 1 for the after button) and as the boundary flag read back from
     * mDayView.selectedIndexFlag().
     */
    public static final int SELECTED_INDEX_FLAG_NORMAL = 0;
    public static final int SELECTED_INDEX_FLAG_START = -1;
    public static final int SELECTED_INDEX_FLAG_STOP = 1;
    private static final String TAG = "EsKLineHisTick";
    private LinearLayout mView;
    private EsKLineHisTickButton mBeforeButton;
    private EsKLineHisTickButton mAfterButton;
    private EsKLineMinView mMinView;
    private KLineAdapter mAdapter;
    /**
     * Day key currently subscribed or loaded; 0 means none, and no unsubscribe is sent for 0 when
     * the day changes.
     */
    private long mDate;

    private EsKLineDayView mDayView;

    private QuoteBetData mBetData;
    /**
     * Last bar of the loaded data; the title returns to it when the chart selection disappears.
     */
    private HisQuoteData mLastItem;

    private TextView mTimeView;        // 分时图上Title时间
    private TextView mAvePriceView;    // 分时图上Title均价
    private TextView mLastPriceView;   // 分时图上Title收盘价
    private TextView mChangeView;      // 分时图上Title涨跌差价
    private TextView mChangePercentView; // 分时图上Title涨跌百分比

    EsKLineHisTickPopUpWindow(EsKLineDayView view) {
        // Full-width popup whose height follows its content; the layout is inflated with the day
        // view's context and no parent.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.mDayView = view;
        mView = (LinearLayout) LayoutInflater.from(mDayView.getContext())
                .inflate(R.layout.es_kline_his_tick_popup_window, null);

        setContentView(mView);

        init();
    }

    public void init() {

        EsIconTextView quoteMinClose = (EsIconTextView) mView.findViewById(
                R.id.es_kline_his_tick_title_close_icon);

        quoteMinClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBeforeButton = (EsKLineHisTickButton) mView.findViewById(R.id.es_kline_his_tick_last_day);
        mBeforeButton.setButtonType(0);
        mBeforeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the day view's selection by -1; whether this button can be pressed is
                // decided in updateData.
                mDayView.changeIndex(SELECTED_INDEX_FLAG_START);
            }
        });

        mAfterButton = (EsKLineHisTickButton) mView.findViewById(R.id.es_kline_his_tick_next_day);
        mAfterButton.setButtonType(1);
        mAfterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDayView.changeIndex(SELECTED_INDEX_FLAG_STOP);
            }
        });

        mMinView = (EsKLineMinView) mView.findViewById(R.id.es_kline_his_tick_view);
        // The chart is switched to its history tick mode before its callback and adapter are
        // attached.
        mMinView.setHisTick();
        // The chart selection drives the title: a selected bar shows its own values, and clearing
        // the selection restores mLastItem.
        mMinView.setOnMinViewSelectedCallback(new EsKLineMinView.OnMinViewSelectedCallback() {
            @Override
            public void onSelectedIndex(HisQuoteData data) {
                setTitle(data);
            }

            @Override
            public void onSelectedIndexDisappear() {
                setTitle(mLastItem);
            }
        });
        mAdapter = new KLineAdapter();
        mMinView.setAdapter(mAdapter);

        mTimeView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_time);
        mAvePriceView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_ave_price);
        mLastPriceView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_last_price);
        mChangeView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_change);
        mChangePercentView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_change_per);
    }

    void updateData(HisQuoteData entity) {
        // A null bar leaves the popup and its subscription unchanged.
        if (entity == null) {
            return;
        }

        if (mMinView != null) {
            mMinView.resetView();
        }

        // START disables the before button, STOP disables the after button, and any other flag
        // enables both.
        switch (mDayView.selectedIndexFlag()) {
            case SELECTED_INDEX_FLAG_START: {
                mBeforeButton.setButtonClickable(false);
                mAfterButton.setButtonClickable(true);
                break;
            }

            case SELECTED_INDEX_FLAG_STOP: {
                mBeforeButton.setButtonClickable(true);
                mAfterButton.setButtonClickable(false);
                break;
            }

            case SELECTED_INDEX_FLAG_NORMAL:
            default: {
                mBeforeButton.setButtonClickable(true);
                mAfterButton.setButtonClickable(true);
                break;
            }
        }


        Contract contract = EsKLineData.getInstance().getContract();

        // 复制贝塔数据
        mBetData = (QuoteBetData) EsKLineData.getInstance().getBetData().clone();

        // With the STOP flag the chart shows the bet data's own trading day: any day subscription
        // is dropped and all adapter data is loaded.
        if (mDayView.selectedIndexFlag() == SELECTED_INDEX_FLAG_STOP) {
            if (mDate != 0) {
                EsDataApi.unSubMinQuote(contract.getContractNo(), mDate);
            }

            updateData();
        } else {
            // 设置预结算价
            HisQuoteData preEntity = entity.getPreKlineEntity();
            // The previous bar's settlement price is the reference; the first bar, which has no
            // predecessor, uses its own open price.
            if (preEntity == null) {
                mBetData.setPreSettlePrice(entity.getOpenPrice());
            } else {
                mBetData.setPreSettlePrice(preEntity.getSettlePrice());
            }
            updateData(new BigInteger(entity.getDateTimeStamp()));
        }


    }

    void updateData() {
        // Records the bet data's trade day as the shown day and loads the full adapter data
        // without subscribing.
        mDate = mBetData.getTradeDay().longValue();
        setAdapterData(true);
    }

    private void updateData(BigInteger dateTimeStamp) {
        if (dateTimeStamp == null) {
            return;
        }

        Contract contract = EsKLineData.getInstance().getContract();

        // Integer division drops the last nine decimal digits, so 123456789012345678 yields
        // 123456789. Only a change of this key triggers unsubscribe, subscribe and reload, so
        // repeated calls for the same day do nothing.
        long date = dateTimeStamp.longValue() / 1000000000;
        if (mDate != date) {
            if (mDate != 0) {
                EsDataApi.unSubMinQuote(contract.getContractNo(), mDate);
            }
            int res = EsDataApi.subMinQuote(contract.getContractNo(), date);

            EsLog.d(TAG, "res = " + res);

            mDate = date;

            // A result of 2 loads that day's data at once; any other result leaves the adapter
            // unchanged in this call.
            if (res == 2) {
                setAdapterData(false);
            }
        }

    }

    private void setTitle(HisQuoteData data) {

        if (data == null) {
            return;
        }

        // 时间戳
        String time = EsDataApi.formatTime(data.getDateTimeStamp(), 22) + " "
                + EsDataApi.formatTime(data.getDateTimeStamp(), 10);

        // 均价
        double avgPrice = data.getAvgPrice();

        // 收盘价
        double lastPrice = data.getClosePrice();

        // 前结算价
        HisQuoteData preEntity = data.getPreKlineEntity();
        // Same reference rule as updateData: the previous bar's settlement price, or this bar's
        // open when there is none.
        double preLastPrice = data.getOpenPrice();
        if (preEntity != null) {
            preLastPrice = preEntity.getSettlePrice();
        }


        // 涨跌差价
        String change = mBetData.price2String(lastPrice - preLastPrice);

        // 涨跌百分比
        double changePercent = 0;
        // A zero or negative reference leaves the percentage at 0. Example: reference 200 and
        // close 205 give a change of 5 and 2.5 percent.
        if (preLastPrice > 0) {
            changePercent = 100 * ((lastPrice - preLastPrice) / preLastPrice);
        }

        String changePercentText = mDayView.formatPercentage(changePercent);

        // 设置日期
        mTimeView.setText(time);

        // 设置均价
        mAvePriceView.setText(
                mView.getResources().getString(R.string.es_kline_his_tick_title_ave_price,
                        mBetData.price2String(avgPrice)));

        // 设置标题颜色
        int color = ContextCompat.getColor(getContentView().getContext(),
                R.color.es_priceUpColor);
        // Only a drop switches to the down color; an unchanged close keeps the up color.
        if (lastPrice < preLastPrice) {
            color = ContextCompat.getColor(getContentView().getContext(),
                    R.color.es_priceDownColor);
        }

        mLastPriceView.setTextColor(color);
        mChangeView.setTextColor(color);
        mChangePercentView.setTextColor(color);

        // 收盘价
        mLastPriceView.setText(
                mView.getResources().getString(R.string.es_kline_his_tick_title_close_price,
                        mBetData.price2String(lastPrice)));

        // 涨跌差价
        mChangeView.setText(change);

        // 涨跌百分比
        mChangePercentView.setText(changePercentText);
    }

    void setAdapterData(boolean isAll) {
        // The chart gets the current bet data before the adapter is filled; isAll chooses
        // setData() for everything or setData(mDate) for one day.
        mMinView.setHisBetData(mBetData);
        if (isAll) {
            mAdapter.setData();
        } else {
            mAdapter.setData(mDate);
        }

        int count = mAdapter.getCount();
        // With no items, the title is built from an empty HisQuoteData.
        if (count > 0) {
            // The last adapter item becomes the title default that onSelectedIndexDisappear
            // restores.
            mLastItem = mAdapter.getItem(count - 1);
        } else {
            mLastItem = new HisQuoteData();
        }
        setTitle(mLastItem);
    }

    public void setHisTickHigh(float dayH) {

        if (mMinView != null) {
            ViewGroup.LayoutParams params = mMinView.getLayoutParams();
            //弹出的分时图高度与日k一致
            params.height = (int) (dayH - getContentView().getResources().getDimension(R.dimen.x158));
            mMinView.setLayoutParams(params);
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mDayView != null) {
            // Marks the day view as showing history and redraws it before the popup appears;
            // dismiss clears the same flag.
            mDayView.setShowHisFlag(true);
            mDayView.invalidate();
        }

        // Reapplies the bet data to the chart only once updateData has set it.
        if (mMinView != null && mBetData != null) {
            mMinView.setHisBetData(mBetData);
        }

        EsKLineData.getInstance().showHisMinTick(true);

        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        Contract contract = EsKLineData.getInstance().getContract();
        // Unsubscribes whatever day mDate holds, then resets it to 0 so the next updateData
        // subscribes again, even for the same day.
        EsDataApi.unSubMinQuote(contract.getContractNo(), mDate);
        mDate = 0;

        if (mDayView != null) {
            mDayView.setShowHisFlag(false);
            mDayView.invalidate();
        }

        super.dismiss();
    }
}
