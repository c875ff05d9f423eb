/*
 * Shows a scrolling table of the current login account's fund figures, one row per title in
 * mTitlesID, with its text in mValues at the same index. refreshFundInfo loads the account's
 * MoneyData list from EsDataApi, and refreshCurrentMoneyData picks the entry matching the
 * account's currency and currency group, then formats selected getDataEx entries into mValues. The
 * refresh runs on resume and whenever the registered EsTradeInfoCallback reports a change for the
 * same account, each time followed by notifyDataSetChanged. Tapping row 1 opens a currency
 * chooser, and its answer rewrites the account's currency and re-runs the selection.
 */
package com.zenbenia.ui.trade;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsTradeInfoCallback;
import com.zenbenia.data.trade.bean.MoneyData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import skin.support.widget.SkinCompatTextView;

public class EsTradeMoneyDetailActivity extends EsBaseActivity implements View.OnClickListener {
    /**
     * Row count when isDipperTradeStar is true for the current account: only rows 0 to 21 of
     * mTitlesID are shown.
     */
    private final int mDipperMoneyCount = 22;
    /**
     * Equals the length of mTitlesID (35) and sizes mValues, so every row position is a valid
     * index into both arrays.
     */
    private final int mInnerMoneyCount = 35;
    private List<MoneyData> mMoneyDatas = new ArrayList<>();
    private MoneyData mCurrentMoneyData = null;
    /**
     * Row titles in display order; the index of a title is also its mValues index. Divider entries
     * sit at 5, 12 and 22, splitting the list into four groups. When isDipperTradeStar is false,
     * onBindViewHolder replaces the titles of rows 10 and 11 and collapses row 21.
     */
    @StringRes
    private int[] mTitlesID = new int[]{
            R.string.es_trade_activity_money_detail_update_date,      //更新时间
            R.string.es_trade_activity_money_detail_currency,         //币种
            R.string.es_trade_activity_money_detail_account_value,    //客户权益
            R.string.es_trade_activity_money_detail_cash_withdrawable,//可取资金
            R.string.es_trade_activity_money_detail_excess_cash,      //复合出金
            R.string.es_trade_activity_money_detail_seperator,

            R.string.es_trade_activity_money_detail_fund_rate,          //资金回报率
            R.string.es_trade_activity_money_detail_net_pnl,            //净损益
            R.string.es_trade_activity_money_detail_pnl,                //浮动盈亏
            R.string.es_trade_activity_money_detail_unexpro_profit_pnl, //未到期损益
            R.string.es_trade_activity_money_detail_current_floating_pnl,//平仓盈亏(TBT 当前浮动盈亏)
            R.string.es_trade_activity_money_detail_cover_profit_pnl_tbt,   //平仓盈亏(TBT)
            R.string.es_trade_activity_money_detail_seperator,

            R.string.es_trade_activity_money_detail_inital_margin,    //初始保证金
            R.string.es_trade_activity_money_detail_maintain_margin,  //维持保证金
            R.string.es_trade_activity_money_detail_forzen_margin,    //冻结保证金
            R.string.es_trade_activity_money_detail_adjustment,       //出入金调整
            R.string.es_trade_activity_money_detail_withdraw,         //出金
            R.string.es_trade_activity_money_detail_doposit,          //入金
            R.string.es_trade_activity_money_detail_commission,       //手续费
            R.string.es_trade_activity_money_detail_frozen_commossion, //冻结手续费
            R.string.es_trade_activity_money_detail_frozen_money,     //冻结资金
            R.string.es_trade_activity_money_detail_seperator,
            R.string.es_trade_activity_money_detail_last_fund_pledged_in, //上笔资金质押入
            R.string.es_trade_activity_money_detail_last_fund_pledged_out,//上笔资金质押出
            R.string.es_trade_activity_money_detail_fund_pledged_in,      //资金质押入
            R.string.es_trade_activity_money_detail_fund_pledged_out,     //资金质押出
            R.string.es_trade_activity_money_detail_last_fund_mortgage,   //上笔货款
            R.string.es_trade_activity_money_detail_pledgedable_fund,     //质押可用资金
            R.string.es_trade_activity_money_detail_special_margin,             //特殊保证金
            R.string.es_trade_activity_money_detail_special_frozen_margin,      //特殊超额冻结保证金
            R.string.es_trade_activity_money_detail_special_fee,                //特殊手续费
            R.string.es_trade_activity_money_detail_special_frozen_fee,         //特殊超额冻结手续费
            R.string.es_trade_activity_money_detail_special_float_profit,       //特殊截面持仓盈亏
            R.string.es_trade_activity_money_detail_special_cover_profit,       //特殊平仓盈亏
    };

    /**
     * getDataEx indices read, in order, for rows 23 to 34: row 23 takes index 38, and row 29 takes
     * 45 because 44 is not in the list.
     */
    private short[] mPledgeAndSpecialSlots = {
            38, 39, 40, 41, 42, 43, 45, 46, 47, 48, 49, 50
    };

    /**
     * Display text per row, filled by refreshCurrentMoneyData; entries stay null until the first
     * pass that finds a MoneyData, and a pass that finds none leaves the previous texts in place.
     */
    private String[] mValues = new String[mInnerMoneyCount];

    /**
     * Created in initData, registered in onResume and unregistered in onPause, so updates only
     * arrive while the screen is in the foreground.
     */
    private EsTradeInfoCallback mCallback;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_money_detail;
    }

    @Override
    protected void initData() {
        super.initData();

        // Each handler ignores an update when no account is logged in or when the event's userNo
        // differs from the current account's, otherwise it reloads the data and redraws the whole
        // list.
        mCallback = new EsTradeInfoCallback() {
            @Override
            protected void tradeFund(String userNo) {
                LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                if (account == null) {
                    return;
                }
                if (userNo == null || !userNo.equals(account.getUserNo())) {
                    return;
                }
                refreshFundInfo();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void tradeSumProfitUpdate(PositionData positionData, String userNo,
                                                String companyNo, String addrTypeNo) {
                LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                if (account == null) {
                    return;
                }
                // Besides userNo, a summed-profit update must also match the account's company
                // number and address type before it triggers a reload.
                if (userNo == null || !userNo.equals(account.getUserNo()) ||
                        !companyNo.equals(account.getCompanyNo()) ||
                        !addrTypeNo.equals(account.getAddrTypeNo())) {
                    return;
                }
                refreshFundInfo();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void tradeProfitChange(String userNo) {
                LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                if (account == null) {
                    return;
                }
                if (userNo == null || !userNo.equals(account.getUserNo())) {
                    return;
                }
                refreshFundInfo();
                mAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initToolBar();
        initList();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        EsBaseToolBar toolBar = (EsBaseToolBar)findViewById(R.id.toolbar_activity_account_money_detail);
        String str = getString(R.string.es_trade_activity_money_detail_title);
        LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account != null) {
            // Appends the user number in brackets, e.g. title "T" and user "U1" give "T (U1)";
            // with no account the bare title is used.
            str += " (" + account.getUserNo() + ")";
        }
        toolBar.setSimpleBack(str);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.listView_trade_money_detail);
        // mAdapter is assigned when the activity object is built, so it already exists here and
        // before any callback calls notifyDataSetChanged on it.
        recyclerView.setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Holds no data of its own: it reads mTitlesID and mValues directly, so new texts in mValues
     * only appear after notifyDataSetChanged.
     */
    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_trade_item_trade_money_detail_list,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            String title = getString(mTitlesID[position]);
            // Only row 1 shows the right-hand icon and uses the "image show" text style; it is
            // also the only row whose tap does something.
            boolean showImage = position == 1;
            ViewHolder holder = (ViewHolder) viewHolder;
            // Restored to full height on every bind, because a recycled holder may have been
            // collapsed to zero size by an earlier bind of row 21.
            holder.setVisibility(true);
            // When isDipperTradeStar is false, rows 10 and 11 take their titles from another pair
            // of strings and row 21 is collapsed. refreshCurrentMoneyData applies the same check
            // to choose which getDataEx indices fill rows 10 and 11.
            if (!EsDataApi.isDipperTradeStar(EsLoginAccountData.getInstance().getCurrentAccount())) {
                if (position == 10) {
                    title = getString(R.string.es_trade_activity_money_detail_cover_profit_pnl);
                }
                else if (position == 11) {
                    title = getString(R.string.es_trade_activity_money_detail_current_floating_pnl_tbt);
                }
                else if (position == 21) {
                    holder.setVisibility(false);
                }
            }

            setDataOnView(holder, title, mValues[position], showImage);
        }

        @Override
        public int getItemCount() {
            // Re-evaluated on each call, so a change of current account alters the row count on
            // the next notifyDataSetChanged.
            if (EsDataApi.isDipperTradeStar(EsLoginAccountData.getInstance().getCurrentAccount())) {
                return mDipperMoneyCount;
            } else {
                return mInnerMoneyCount;
            }
        }

        /**
         * 依据数据设置到Item上
         * @param holder ViewHolder
         * @param title item title
         * @param value item value
         * @param visible Image visible
         */
        private void setDataOnView(ViewHolder holder, String title, String value, boolean visible) {

            // A title equal to "|" turns the row into a thin divider: texts and icon are hidden,
            // and the row gets height y36 and the divider colour.
            if (title.equals("|")) {
                holder.mTextViewTitle.setVisibility(View.GONE);
                holder.mTextViewValue.setVisibility(View.GONE);
                holder.mImageSelect.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = new ViewGroup
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getBaseContext().getResources().getDimensionPixelSize(R.dimen.y36));
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.setBackgroundResource(R.color.es_trade_money_detail_item_divider);
            } else {
                // Background and text visibility are set explicitly because a holder last used as
                // a divider can be reused for a normal row.
                holder.itemView.setBackgroundResource(R.color.es_viewBkColor);
                holder.mTextViewTitle.setVisibility(View.VISIBLE);
                holder.mTextViewValue.setVisibility(View.VISIBLE);

                holder.mTextViewTitle.setText(title);
                holder.mTextViewValue.setText(value);
            }

            // Runs for dividers too, so a divider's icon ends INVISIBLE rather than GONE; the
            // value text gets one of two text styles on every bind.
            if (visible) {
                holder.mImageSelect.setVisibility(View.VISIBLE);
                holder.mTextViewValue.setTextAppearance(EsTradeMoneyDetailActivity.this, R.style.es_trade_money_detail_activity_image_show);
            } else {
                holder.mImageSelect.setVisibility(View.INVISIBLE);
                holder.mTextViewValue.setTextAppearance(EsTradeMoneyDetailActivity.this, R.style.es_trade_money_detail_activity_image_not_show);
            }
        }

        // Keeps the row's views; the click listener is attached once here rather than on each
        // bind, and getLayoutPosition tells it which row was tapped.
        class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout mLinearLayout;
            private TextView mTextViewTitle;
            private SkinCompatTextView mTextViewValue;
            private EsIconTextView mImageSelect;

            ViewHolder(View itemView) {
                super(itemView);
                mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_trade_money);
                mTextViewTitle = (TextView)itemView.findViewById(R.id.textView_trade_money_title);
                mTextViewValue = (SkinCompatTextView)itemView.findViewById(R.id.textView_trade_money_value);
                mImageSelect = (EsIconTextView) itemView.findViewById(R.id.imageView_trade_money_right);
                // Starts hidden; setDataOnView shows it only for row 1.
                mImageSelect.setVisibility(View.INVISIBLE);
                mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only row 1 reacts; with an account present the chooser opens, and its
                        // answer returns through onActivityResult.
                        if (getLayoutPosition() == 1) { //币种
                            LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                            if (account == null) {
                                return;
                            }
                            EsUIApi.startChooseCurrencyNoActivity(account,
                                    EsTradeMoneyDetailActivity.this);
                        }
                    }
                });
            }

            /**
             * Collapsing sets GONE plus zero width and height on the row's
             * RecyclerView.LayoutParams; showing restores height y100 and full width. Both paths
             * write the params back with setLayoutParams so the row is laid out again.
             */
            public void setVisibility(boolean visible) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
                if (visible) {
                    params.height = getBaseContext().getResources().getDimensionPixelSize(R.dimen.y100);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                }
                else {
                    itemView.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                }
                itemView.setLayoutParams(params);
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * 刷新资金信息
     */
    private void refreshFundInfo() {
        LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // Without a logged-in account nothing is loaded and the list keeps its current texts.
        if (account == null) {
            return;
        }
        // Replaces the whole list on each call; the current entry is then chosen again from the
        // new list.
        mMoneyDatas = EsDataApi.getMoneyData(account.getCompanyNo(), account.getUserNo(),
                account.getAddrTypeNo());
        refreshCurrentMoneyData(account);
    }


    /**
     * 刷新当前的MoneyData
     */
    private void refreshCurrentMoneyData(LoginAccount account) {
        // Cleared first so an entry from an older list is never kept. A match needs both currency
        // number and currency group to equal the account's; null entries are skipped and the first
        // match wins.
        mCurrentMoneyData = null;
        for (int i = 0; i < mMoneyDatas.size(); ++i) {
            if (mMoneyDatas.get(i) == null) {
                continue;
            }

            if (mMoneyDatas.get(i).getCurrencyNo().equals(account.getCurrencyNo()) &&
                    mMoneyDatas.get(i).getCurrencyGroupNo().equals(account.getCurrencyGroupNo())) {
                mCurrentMoneyData = mMoneyDatas.get(i);
                break;
            }
        }
        //如果没有找到就采用第一个， 如果也没有第一个，就等待数据装载
        if (mCurrentMoneyData == null) {
            // With an empty list or a null first entry the method returns before writing mValues,
            // leaving mCurrentMoneyData null and the rows showing earlier texts.
            if (mMoneyDatas.size() == 0) {
                return ;
            }

            if (mMoneyDatas.get(0) == null) {
                return ;
            }
            mCurrentMoneyData = mMoneyDatas.get(0);
        }
        // Index 11 is written again further down, so after a full pass only index 5 keeps the "|"
        // text.
        mValues[11] = mValues[5] = "|";

        DateFormat dateFormat = new SimpleDateFormat(
                getString(R.string.es_trade_activity_trademoneydetail_dateformat),
                Locale.getDefault());
        // Row 0 shows the device clock at the time of this refresh, formatted with the pattern
        // from resources, not a time carried by the MoneyData.
        Date now = new Date(System.currentTimeMillis());
        mValues[0] = dateFormat.format(now);

        // Row 1 joins group and currency with '_', e.g. "G" and "C" give "G_C"; setNewCurrencyNo
        // splits the chooser's answer on the same character.
        mValues[1] = mCurrentMoneyData.getCurrencyGroupNo() + '_' + mCurrentMoneyData.getCurrencyNo();

        // Rows 2, 4 and 6 need both index 33 and index 34; if either is null all three show "--".
        // The rate is (v33 - v34) / v33, forced to 0 when v33 is 0 so no division by zero happens:
        // v33 = 200 and v34 = 150 give 0.25, shown as "25.00%".
        if (mCurrentMoneyData.getDataEx()[33] != null && mCurrentMoneyData.getDataEx()[34] != null) {
            double dProfit = mCurrentMoneyData.getDataEx()[33].getValue() == 0 ? 0 :
                    (mCurrentMoneyData.getDataEx()[33].getValue()
                            - mCurrentMoneyData.getDataEx()[34].getValue()) /
                            mCurrentMoneyData.getDataEx()[33].getValue();
            // Locale.getDefault() picks the decimal separator, so in some locales the same rate
            // shows as "25,00%".
            mValues[6] = String.format(Locale.getDefault(), "%.2f%%", dProfit * 100); //资金回报率
            mValues[2] = String.format(Locale.getDefault(), "%.2f", mCurrentMoneyData.getDataEx()[33].getValue()); //客户权益
            mValues[4] = String.format(Locale.getDefault(), "%.2f", mCurrentMoneyData.getDataEx()[34].getValue()); //复合出金
        } else {
            mValues[4] = mValues[6] = mValues[2] = "--";
        }


        // This block and those below share one rule: a non-null getDataEx entry is shown with two
        // decimals, a null one as "--".
        if (mCurrentMoneyData.getDataEx()[35] != null) {
            mValues[3] = String.format(Locale.getDefault(), "%.2f", mCurrentMoneyData.getDataEx()[35].getValue()); //可取资金
        } else {
            mValues[3] = "--";
        }

        if (mCurrentMoneyData.getDataEx()[53] != null) {
            mValues[7] = String.format(Locale.getDefault(), "%.2f", mCurrentMoneyData.getDataEx()[53].getValue()); //净损益
        } else {
            mValues[7] = "--";
        }

        if (mCurrentMoneyData.getDataEx()[54] != null) {
            // Row 8 is scaled by 100 and gets a percent sign, e.g. 0.0123 shows as "1.23%"; it and
            // row 6 are the only percentages.
            mValues[8] = String.format(Locale.getDefault(), "%.2f%%", mCurrentMoneyData.getDataEx()[54].getValue() * 100);
        } else {
            mValues[8] = "--";
        }

        if (mCurrentMoneyData.getDataEx()[20] != null) {
            mValues[9] = String.format(Locale.getDefault(), "%.2f", mCurrentMoneyData.getDataEx()[20].getValue() ); //未到期损益
        } else {
            mValues[9] = "--";
        }

        // Rows 10 and 11 read different getDataEx indices depending on isDipperTradeStar: 18 and
        // 24 when true, 17 and 22 when false. The check reads the current account again rather
        // than using the account parameter.
        if (EsDataApi.isDipperTradeStar(EsLoginAccountData.getInstance().getCurrentAccount())) {
            if (mCurrentMoneyData.getDataEx()[18] != null) {
                mValues[10] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[18].getValue()); //浮动盈亏
            } else {
                mValues[10] =  "--";
            }
        } else {
            if (mCurrentMoneyData.getDataEx()[17] != null) {
                mValues[10] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[17].getValue()); //浮动盈亏
            } else {
                mValues[10] =  "--";
            }
        }

        if (EsDataApi.isDipperTradeStar(EsLoginAccountData.getInstance().getCurrentAccount())) {
            if (mCurrentMoneyData.getDataEx()[24] != null) {
                mValues[11] = String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[24].getValue()); // 平仓盈亏
            } else {
                mValues[11] = "--";
            }
        } else {
            if (mCurrentMoneyData.getDataEx()[22] != null) {
                mValues[11] = String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[22].getValue()); // 平仓盈亏
            } else {
                mValues[11] = "--";
            }
        }

        // Rows 13 to 21 take indices 27, 28, 10, 6, 8, 7, 11, 9 and 21, in that order.
        if (mCurrentMoneyData.getDataEx()[27] != null) {
            mValues[13] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[27].getValue());
        } else {
            mValues[13] =  "--";
        }

        if (mCurrentMoneyData.getDataEx()[28] != null) {
            mValues[14] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[28].getValue());
        } else {
            mValues[14] =  "--";
        }

        if (mCurrentMoneyData.getDataEx()[10] != null) {
            mValues[15] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[10].getValue());
        } else {
            mValues[15] =  "--";
        }

        if (mCurrentMoneyData.getDataEx()[6] != null) {
            mValues[16] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[6].getValue());
        } else {
            mValues[16] =  "--";
        }

        if (mCurrentMoneyData.getDataEx()[8] != null) {
            mValues[17] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[8].getValue());
        } else {
            mValues[17] =  "--";
        }

        if (mCurrentMoneyData.getDataEx()[7] != null) {
            mValues[18] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[7].getValue());
        } else {
            mValues[18] =  "--";
        }

        if (mCurrentMoneyData.getDataEx()[11] != null) {
            mValues[19] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[11].getValue());
        } else {
            mValues[19] =  "--";
        }

        if (mCurrentMoneyData.getDataEx()[9] != null) {
            mValues[20] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[9].getValue()); //冻结手续费
        } else {
            mValues[20] =  "--";
        }

        // Row 21 is filled for every account, though it is collapsed when isDipperTradeStar is
        // false.
        if (mCurrentMoneyData.getDataEx()[21] != null) {
            mValues[21] =  String.format(Locale.getDefault(),"%.2f", mCurrentMoneyData.getDataEx()[21].getValue()); //冻结资金
        } else {
            mValues[21] =  "--";
        }


        // Rows 23 to 34 and the 12 mPledgeAndSpecialSlots slots run out together, since 23 + 12 = 35.
        for (int i = 23, j = 0; i < mValues.length && j < mPledgeAndSpecialSlots.length; ++i, ++j) {
            // These rows are only shown when getItemCount returns 35, that is when
            // isDipperTradeStar is false.
            if (mCurrentMoneyData.getDataEx()[mPledgeAndSpecialSlots[j]] != null) {
                mValues[i] = String.format(Locale.getDefault(), "%.2f", mCurrentMoneyData.getDataEx()[mPledgeAndSpecialSlots[j]].getValue());
            }
            else {
                mValues[i] = "--";
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before the refresh means any update arriving after this point triggers its
        // own reload; mCallback must already have been created by initData.
        mCallback.register();
        refreshFundInfo();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No callback touches the adapter while paused; onResume reloads everything to catch up.
        mCallback.unRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, so any result carrying RESULT_CURRENCY is treated as a
        // currency choice.
        switch (resultCode) {
            case EsChooseCurrencyNoActivity.RESULT_CURRENCY:
                setNewCurrencyNo(data.getStringExtra("currencyNo"));
                break;
        }
    }

    /**
     * 设置账号新的币种
     * @param currencyNo 币种
     */
    public void setNewCurrencyNo(String currencyNo) {
        // Expects the "group_currency" form used for row 1: "G_C" sets group "G" and currency "C".
        // Any other number of parts, as with "A" or "A_B_C", leaves the account unchanged, but the
        // selection and list are still refreshed.
        String[] strings = currencyNo.split("_");

        LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        if (strings.length == 2) {
            account.setCurrencyGroupNo(strings[0]);
            account.setCurrencyNo(strings[1]);
        }

        // Reuses the loaded mMoneyDatas instead of asking EsDataApi again, so only the chosen
        // entry and the row texts change.
        refreshCurrentMoneyData(account);
        mAdapter.notifyDataSetChanged();
    }
}
