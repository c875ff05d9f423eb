/*
 * Shows the trading account's positions in a RecyclerView, with one row per position. When there
 * are two or more positions, a trailing summary row, built from a blank PositionData, totals
 * quantity and floating profit. Tapping a row selects it, tells the listeners and expands a tool
 * strip. Its buttons send reverse, stop-loss, self-hedging, exercise or waiver requests through
 * EsDataApi and helpers, and the summary row's strip closes every position. The selected row and
 * the expanded row are tracked by index; updatePosData restores them by matching contract,
 * direction and hedge, and the host's horizontal scroll offset shrinks each row's trailing spacer.
 */
package com.zenbenia.ui.trade.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.MoneyData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.EsOptionDialog;
import com.zenbenia.ui.dialog.EsSelfHedgingDialog;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsReservePosOrder;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsFixTextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Single view type: position rows and the summary row share one layout and ViewHolder, and
 * onBindViewHolder tells them apart by position alone.
 */
public class EsTradePositionListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "EsTradePositionListAdapter";
    /**
     * Sentinel for no selected row; being negative it never equals an adapter position, and it
     * differs from the -1 that mOpenedIndex uses for no expanded row.
     */
    private static final int SELECTED_POS_NONE = -100;
    /**
     * After updatePosData this holds the given positions plus one blank summary entry whenever
     * there are at least two positions, so getItemCount counts that summary row too.
     */
    private List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Base width in units of the R.dimen.x1 dimension; resetButtonMargin multiplies it by that
     * dimension's pixel value and then subtracts the scroll offset.
     */
    private int mOriginalButtonPaddingEnd = 310;    //  仓位部分最后 view 的宽度

    private int countTotal;
    private Context mContext;
    private OnPositionSelectListener mListener = null;  //  点击事件监听
    private OnItemClickListener mClickListener = null;       //  item 点击事件监听
    /**
     * onBindViewHolder compares this with each position to choose the highlighted background; the
     * summary row can be selected like any other row.
     */
    private int mSelectedPos = SELECTED_POS_NONE;    //  被点击 item 的索引
    /**
     * Package-private; bind and bindBottomViewOpen show the tool strip only on the row at this
     * index, and -1 means no row is expanded.
     */
    int mOpenedIndex = -1;       //  item 已经被打开 操作列

    private double totalProfit = 0;
    private BigInteger totalPositionQty = new BigInteger("0");
    /**
     * Set through setScrollx and subtracted from the spacer's pixel width in resetButtonMargin.
     */
    private int mScrollx = 0;
    private int mPaddingEnd = 1000;
    /**
     * Reset to false at the start of every updatePosData and set to true by bind whenever a bound
     * row's contract is not foreign; bindBottomViewOpen expands the summary row's cover strip only
     * while it is true.
     */
    private boolean mShowCoverAll = false; //是否显示平仓和全平仓

    /**
     * 仓位页面的 ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * setDataOnView fills these for a position, while onBindViewHolder fills them with totals
         * or blanks for the summary row.
         */
        private EsFixTextView mTextViewContractName,  //  合约名称
                mTextViewLongShort,  //  多空
                mTextViewLots,       //  持仓量
                mTextViewAvailable,
                mTextViewCoverFreeze,
                mTextViewOpenPrice,  // 开仓均价
                mTextViewFloatProfit,//  浮动盈亏
                mTextViewHedge;    //  投保

        /**
         * bind and bindBottomViewOpen show or hide mLinearLayoutTool; setColorSelected paints both
         * layouts when selected but resets only mLinearLayoutItems otherwise.
         */
        private LinearLayout mLinearLayoutTool,      //  item 点击后出现的操作列表
                mLinearLayoutItems;     //  item 仓位各个合约的信息
        private TextView  mTextviewReverse,     //  反手 item
                mTextviewStopTrade,     //  止损 item

                mTvHedging,    //  自对冲 item
                mTvExerciseOrWaiver;     //  行权和弃权

        private TextView mTvCover;    //  ( 全 ) 平仓 item

        /**
         * Trailing spacer whose width resetButtonMargin recomputes from the scroll offset.
         */
        private View mViewEnding;

        public ViewHolder(View itemView) {
            super(itemView);
            //  仓位 tablayout 部分合约信息
            mTextViewContractName = (EsFixTextView) itemView.findViewById(R.id.textView_trade_position_list_contractName);
            mTextViewLongShort = (EsFixTextView) itemView.findViewById(R.id.textView_trade_position_list_longshort);
            mTextViewLots = (EsFixTextView) itemView.findViewById(R.id.textView_trade_position_list_lots);
            mTextViewAvailable = (EsFixTextView) itemView.findViewById(R.id.textView_trade_position_list_avilable);
            mTextViewCoverFreeze = (EsFixTextView) itemView.findViewById(R.id.textView_trade_position_list_covered_freeze);
            mTextViewOpenPrice = (EsFixTextView) itemView.findViewById(R.id.textView_trade_position_list_openPrice);
            mTextViewFloatProfit = (EsFixTextView) itemView.findViewById(R.id.textView_trade_position_list_floatProfitTBT);
            mTextViewHedge = (EsFixTextView) itemView.findViewById(R.id.textView_trade_position_list_hedge);
            //  仓位 tablayout 部分合约信息:end

            mLinearLayoutTool = (LinearLayout) itemView.findViewById(R.id.linear_layout_trade_position_list_item_tool);
            mLinearLayoutItems = (LinearLayout) itemView.findViewById(R.id.linear_layout_trade_position_list_items);

            //  点击 item 后出现的操作列表
            mTextviewReverse = (TextView) itemView.findViewById(R.id.tv_trade_position_list_reversetrade);
            mTextviewStopTrade = (TextView) itemView.findViewById(R.id.tv_trade_position_stop_trade);
            mTvHedging = (TextView) itemView.findViewById(R.id.tv_trade_position_self_hedging);
            mTvExerciseOrWaiver = (TextView) itemView.findViewById(R.id.tv_trade_position_exercise_or_waiver);
            mViewEnding = itemView.findViewById(R.id.es_item_position_paddingEnd);
            mTextViewContractName.setIsNewLine(true);

            mTvCover = (TextView) itemView.findViewById(R.id.tv_trade_position_cover);

            //   item 点击事件处理
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //   回调 mClickListener
                    mClickListener.onItemClick(EsTradePositionListAdapter.this, getLayoutPosition());
                    int currentPos = getLayoutPosition();

                    // Tapping the already selected row clears the selection; tapping any other row
                    // moves the selection there.
                    if (currentPos == mSelectedPos) {
                        mSelectedPos = SELECTED_POS_NONE;
                    } else {
                        mSelectedPos = currentPos;
                    }

                    // True for every row except the summary row. With two or more items the last
                    // one is the summary; with exactly one item there is no summary, so position 0
                    // is a real position. This keeps the blank entry and its empty available text
                    // out of the listener call.
                    if (((getLayoutPosition() != getItemCount() - 1) && (getItemCount() > 1)) ||
                            ((getLayoutPosition() == 0) && (getItemCount() == 1))) {
                        if (mListener != null) {
                            PositionData positionData = mPositionDataList.get(currentPos);
                            // The first argument is true when this tap cleared the selection. The
                            // available quantity is parsed back from the row's text, which
                            // setDataOnView always writes as an integer or "0".
                            mListener.onPositionSelect(mSelectedPos == SELECTED_POS_NONE,
                                    positionData.getContractNo(),
                                    positionData.getDirect(),
                                    positionData.getHedge(),
                                    Long.valueOf(mTextViewAvailable.getText().toString()));
                        }
                    }

                    // Collapsing the open row refreshes only that row; opening another row also
                    // refreshes the previously opened one so its strip closes.
                    if (mOpenedIndex == getLayoutPosition()) {
                        mOpenedIndex = -1;
                        notifyItemChanged(getLayoutPosition());
                    } else {
                        int previousOpenedIndex = mOpenedIndex;
                        mOpenedIndex = getLayoutPosition();
                        //  展开时，同时更新上次打开列表，取消其展开
                        notifyItemChanged(previousOpenedIndex);
                        notifyItemChanged(mOpenedIndex);
                    }
                }
            });

            // 自对冲，根据情况显示
            if (null != mTvHedging) {
                mTvHedging.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Row data is read from the layout position at click time, so it follows
                        // the list as it is now, not as it was when the holder was created.
                        final PositionData positionData =
                                mPositionDataList.get(getLayoutPosition());
                        final char direct = positionData.getDirect();
                        String contractNo = positionData.getContractNo();
                        String contractName = EsDataApi.getContractName(positionData.getContractNo());
                        // Falls back to the raw contract number when no display name is known.
                        final String contractNameTemp = (contractName != null) ? contractName : contractNo;
                        EsSelfHedgingDialog.build(mContext)
                                .setContractName(contractNameTemp)
                                .setDirect(direct)
                                .setOptionCount(mTextViewAvailable.getText().toString())
                                .setListener(new EsSelfHedgingDialog.onClickBtn() {
                                    @Override
                                    public void confirm(char orderType,int count) {
                                        // The dialog returns the chosen order type and count;
                                        // selfHedging builds the order from the position captured
                                        // above.
                                        selfHedging(positionData, count, orderType);
                                    }
                                }).show();
                        // Selection and expansion are cleared as soon as the dialog is shown,
                        // before the user confirms; resetSelected rebinds every row.
                        resetSelected();
                    }

                    // Sends nothing when no account is logged in. Otherwise it orders the
                    // position's contract and hedge with direction 'B', way 'e', the dialog's type
                    // and count, and the position price as text, through EsDataApi.openTradeOrder.
                    private void selfHedging(PositionData positionData , int count, char orderType) {
                        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                        if (null != account){
                            InsertOrder insertOrder = new InsertOrder();
                            insertOrder.setCompanyNo(account.getCompanyNo());
                            insertOrder.setUserNo(account.getUserNo());
                            insertOrder.setAddressNo(account.getAddrTypeNo());
                            insertOrder.setContractNo(positionData.getContractNo());

                            insertOrder.setOrderType(orderType);
                            insertOrder.setDirect('B');
                            insertOrder.setOrderWay('e');
                            insertOrder.setHedge(positionData.getHedge());
                            insertOrder.setOrderQty(BigInteger.valueOf(count));
                            insertOrder.setOrderPrice(String.valueOf(positionData.getPositionPrice()));
                            EsDataApi.openTradeOrder(insertOrder);
                        }
                    }
                });
            }

            // 反手单
            mTextviewReverse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap whose position is not within the list is ignored.
                    int pos = getLayoutPosition();
                    if (pos < mPositionDataList.size()) {
                        PositionData positionData = mPositionDataList.get(pos);
                        if (null != positionData) {
                            // EsReservePosOrder handles the reverse order itself; the row state is
                            // reset only when a position was found.
                            EsReservePosOrder.getInstance().reversePosition(mContext, positionData);
                            resetSelected();
                        }
                    }
                }
            });

            // Stop-loss: looks up the closable quantity and an entry price, then opens the
            // stop-loss panel for this position, direction and hedge.
            mTextviewStopTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PositionData positionData = mPositionDataList.get(getLayoutPosition());
                    Contract conSettings = EsDataApi.getQuoteContract(positionData.getContractNo());

                    //先根据必要信息取可平仓的量，再将合约信息传递到止盈止损页面
                    long availQty = 0L;
                    // Needs a current account here, because its company, user and address identify
                    // the quantity query.
                    EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                    AvailableQty availableQtyData = EsDataApi.getAvailableQty(conSettings, positionData.getDirect()
                            ,positionData.getHedge(), account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
                    // With no quantity data the panel receives 0.
                    if (null != availableQtyData){
                        availQty = availableQtyData.getAvailable().longValue();
                    }

                    // With a quote contract, the price is the displayed open price converted
                    // through the commodity's price denominator, matching what formatPrice showed.
                    // Otherwise the position price is rounded to two decimals: 3521.456 becomes
                    // "3521.46" and then 3521.46.
                    if (conSettings != null) {
                        Double priceValueTemp = Double.valueOf(EsDataApi.getDoubleStrFromFractionStr(mTextViewOpenPrice.getText().toString(), conSettings.getCommodity().getPriceDeno()));
                        EsUIApi.startPositionStopLossPanelActivity(
                                positionData.getContractNo(),
                                positionData.getHedge(),
                                positionData.getDirect(),
                                priceValueTemp, availQty);
                    }else {
                        EsUIApi.startPositionStopLossPanelActivity(
                                positionData.getContractNo(),
                                positionData.getHedge(),
                                positionData.getDirect(),
                                Double.valueOf(String.format("%.2f", positionData.getPositionPrice())), availQty);
                    }
                }
            });

            // 行权和弃权
            final boolean[] isCancelAutoExercise = new boolean[1];
            mTvExerciseOrWaiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                    // Without a current account the tap does nothing.
                    if (null != account) {

                        //  获取当前选中的 item 的行情数据
                        final PositionData positionData = mPositionDataList.get(getLayoutPosition());
                        String contrctNo = positionData.getContractNo();
                        String contractName = EsDataApi.getContractName(positionData.getContractNo());
                        if (contractName != null) {
                            // Writes the looked-up name into this row's contract cell, or the
                            // contract number when there is no name.
                            mTextViewContractName.setText(contractName);
                        } else {
                            mTextViewContractName.setText(contrctNo);
                        }
                        //  大连期权弹框中的“取消自动行权”复选框状态，默认为不选
                        isCancelAutoExercise[0] = false;
                        //  如果是大连期权，则勾选上
                        if (contrctNo.startsWith("DCE")) {
                            isCancelAutoExercise[0] = true;
                        }
                        //  上期所铜期权弹框中，显示“自动组合行权”复选框的开关
                        boolean isAutoHedge = false;
                        // The auto-hedge checkbox is offered only for contract numbers that start
                        // with "SHFE" and contain "CU".
                        if (contrctNo.startsWith("SHFE") && contrctNo.contains("CU")) {
                            isAutoHedge = true;
                        }

                        //  行权和弃权时的可自对冲数量
                        Contract selfHedgqtyContract = EsDataApi.getQuoteContract(contrctNo);
                        // Self-hedgeable quantity shown in the dialog.
                        int canSelfHedgingNum = EsDataApi.getCanSelfHedgingNum(selfHedgqtyContract, positionData.getDirect(), positionData.getHedge(),
                                account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());

                        //  获取当前合约的行情数据
                        Contract selectModelData = EsDataApi.getQuoteContract(positionData.getContractNo());
                        QuoteBetData currentItemQuote = new QuoteBetData(selectModelData);

                        // Only the last "|" segment decides call or put. If it contains "C", the
                        // strike is the text after the last "C" of the whole number; otherwise it
                        // is the text after the last "P". For "X|Y|Z|AB1C4500", splitting on "C"
                        // leaves "4500" at the end, so the strike is 4500.
                        String[] contractNo = selectModelData.getContractNo().split("\\|");
                        //  执行价
                        Double strikePrice;
                        //  判断期权是否处于虚值状态
                        int judgeResult;
                        // judgeOption gets the last quote price, the strike, the commodity's price
                        // multiple and true for the call branch or false for the put branch.
                        if (contractNo[contractNo.length - 1].contains("C")) {
                            strikePrice = Double.valueOf((selectModelData.getContractNo().split("C"))[selectModelData.getContractNo().split("C").length - 1]);
                            judgeResult = EsQuoteUtil.judgeOption(currentItemQuote.getLastPrice(), strikePrice, selectModelData.getCommodity().getPriceMultiple(), true);
                        } else {
                            strikePrice = Double.valueOf((selectModelData.getContractNo().split("P"))[selectModelData.getContractNo().split("P").length - 1]);
                            judgeResult = EsQuoteUtil.judgeOption(currentItemQuote.getLastPrice(), strikePrice, selectModelData.getCommodity().getPriceMultiple(), false);
                        }
                        // A result of 0 only shows a toast; the dialog below still opens.
                        if (0 == judgeResult) {
                            //  虚值时弹出 toast 提示内容
                            Toast.makeText(mContext, R.string.es_trade_exercise_option_virtual, Toast.LENGTH_SHORT).show();
                        }

                        //  行权和弃权 弹框
                        EsOptionDialog.build(mContext)
                                .setContractName(contractName)
                                .setOptionCount(mTextViewAvailable.getText().toString())
                                //  可自对冲数量
                                .setHedgeCount(String.valueOf(canSelfHedgingNum))
                                .setIsCancelAutoExercise(isCancelAutoExercise[0])
                                .setIsAutoHedge(isAutoHedge)
                                .setListener(new EsOptionDialog.onClickBtn() {
                                    @Override
                                    public void clickExercise(int count,boolean isCancelAutoExercise) {
                                        exercise(positionData, count, isCancelAutoExercise);
                                    }

                                    @Override
                                    public void clickWaiver(int count) {
                                        waiver(positionData, count);
                                    }

                                }).show();
                        // As with self-hedging, the row state is reset as soon as the dialog
                        // appears.
                        resetSelected();
                    }
                }

                // Starts from EsInsertOrderHelper.defaultOrder and sets type '6', direction 'B',
                // way 'a', hedge, count and position price. When the shared flag is true the
                // quantity is replaced by 0. Needs a current account and a quote contract for the
                // number.
                private void waiver(PositionData positionData, int count) {
                    String contractNo = positionData.getContractNo();
                    EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                    InsertOrder order = EsInsertOrderHelper.defaultOrder(mContext,
                            account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), contractNo);

                    Contract conSettings = EsDataApi.getQuoteContract(contractNo);
                    order.setCompanyNo(account.getCompanyNo());
                    order.setUserNo(account.getUserNo());
                    order.setContractNo(conSettings.getContractNo());
                    order.setOrderType('6');
                    order.setDirect('B');
                    order.setOrderWay('a');
                    order.setHedge(positionData.getHedge());
                    order.setOrderQty(BigInteger.valueOf(count));
                    if (isCancelAutoExercise[0]){
                        order.setOrderQty(BigInteger.valueOf(0));
                    }
                    order.setOrderPrice(String.valueOf(positionData.getPositionPrice()));

                    // Commodities that isCoverTContract flags go through closeTOrder, which may
                    // send two cover orders; all others send one order through openTradeOrder.
                    if (!EsDataApi.isCoverTContract(EsDataApi.getQuoteContract(positionData.getContractNo()).getCommodity())){
                        EsDataApi.openTradeOrder(order);
                    }else {
                        //  弃权时如果是今昨分仓的仓位
                        closeTOrder(order, positionData, count);
                    }
                }

                // Builds an exercise order of type '5', direction 'B' and way 'e', storing the
                // dialog's checkbox state as the auto-close flag; no order is built without a
                // logged-in account.
                private void exercise(PositionData positionData, final int count, final boolean isCancelAutoExercise) {
                    EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                    if (null != account) {

                        InsertOrder order = EsInsertOrderHelper.defaultOrder(mContext,
                                account.getCompanyNo(),
                                account.getUserNo(),
                                account.getAddrTypeNo(),
                                positionData.getContractNo());

                        order.setCompanyNo(account.getCompanyNo());
                        order.setUserNo(account.getUserNo());
                        order.setContractNo(positionData.getContractNo());

                        order.setOrderType('5');

                        order.setDirect('B');
                        order.setOrderWay('e');
                        order.setHedge(positionData.getHedge());
                        order.setOrderPrice(String.valueOf(positionData.getPositionPrice()));
                        order.setAutoCloseFlag(isCancelAutoExercise);

                        // The quantity is set only on the single-order path, because closeTOrder
                        // assigns its own quantities.
                        Contract contract = EsDataApi.getQuoteContract(positionData.getContractNo());
                        //  行权
                        if (!EsDataApi.isCoverTContract(contract.getCommodity())){
                            order.setOrderQty(BigInteger.valueOf(count));
                            EsDataApi.openTradeOrder(order);
                        }else {
                            //  行权时如果是今昨分仓的仓位
                            closeTOrder(order, positionData, count);
                        }
                    }
                }

            });
            // Sizes the spacer when the holder is created; onBindViewHolder resizes it for
            // position rows, and setScrollx rebinds the expanded row.
            resetButtonMargin();
        }

        /**
         * Splits count between today's holdings (total minus previous) and previous holdings, in
         * the order EsSPHelper.getIsCloseT picks: offset 'T' with flag true for today, 'C' with
         * false for previous. The same order object is reused, changing quantity and offset
         * between calls. Example: total 10, previous 4, so today 6. A count of 8 with today first
         * sends 6 'T' then 2 'C'; with previous first it sends 4 'C' then 4 'T'.
         */
        private void closeTOrder(InsertOrder order, PositionData positionData, int count) {
            //  今持仓等于总持仓减去昨持仓
            BigInteger closeHoldingQty = positionData.getPositionQty().subtract(positionData.getPrePositionQty());
            if (EsSPHelper.getIsCloseT(mContext)){  //  先平今
                // compareTo greater than -1 means today's quantity is at least count, so one 'T'
                // order covers it all; count 5 against today 6 sends just 5 'T'.
                if (closeHoldingQty.compareTo(BigInteger.valueOf(count)) > -1){
                    //设置 平今仓 正确数量
                    order.setOrderQty(BigInteger.valueOf(count));
                    order.setOffset('T');
                    EsDataApi.coverTradeOrder(order, true);
                }else {
                    // A today quantity of zero or less sends no 'T' order, and count minus today's
                    // quantity goes out as 'C'.
                    if (closeHoldingQty.compareTo(BigInteger.ZERO) > 0){
                        //设置 平今仓
                        order.setOrderQty(closeHoldingQty);
                        order.setOffset('T');
                        EsDataApi.coverTradeOrder(order, true);
                    }
                    if ((BigInteger.valueOf(count)).subtract(closeHoldingQty).compareTo(BigInteger.ZERO) > 0){
                        //设置 平仓
                        order.setOrderQty((BigInteger.valueOf(count)).subtract(closeHoldingQty));
                        order.setOffset('C');
                        EsDataApi.coverTradeOrder(order, false);
                    }
                }
            }else {
                // Mirrors the branch above with previous holdings taken first.
                if (positionData.getPrePositionQty().compareTo(BigInteger.valueOf(count)) > -1){
                    //设置 平仓
                    order.setOrderQty(BigInteger.valueOf(count));
                    order.setOffset('C');
                    EsDataApi.coverTradeOrder(order, false);
                }else {
                    if (positionData.getPrePositionQty().compareTo(BigInteger.ZERO) > 0){
                        //设置 平仓
                        order.setOrderQty(positionData.getPrePositionQty());
                        order.setOffset('C');
                        EsDataApi.coverTradeOrder(order, false);
                    }
                    if ((BigInteger.valueOf(count)).subtract(positionData.getPrePositionQty()).compareTo(BigInteger.ZERO) > 0){
                        //设置 平今仓
                        order.setOrderQty((BigInteger.valueOf(count)).subtract(positionData.getPrePositionQty()));
                        order.setOffset('T');
                        EsDataApi.coverTradeOrder(order, true);
                    }
                }
            }
        }

        /**
         * Width = max(310 × x1 pixels − scroll offset, 0). If x1 resolved to 2 px, the spacer is
         * 620 px at scroll 0, 420 px at scroll 200 and 0 from 620 onward, so the width never goes
         * negative.
         */
        public void resetButtonMargin(){
            ViewGroup.LayoutParams paramsTemp = mViewEnding.getLayoutParams();
            paramsTemp.width = Math.max((int)(mOriginalButtonPaddingEnd * mContext.getResources().getDimension(R.dimen.x1)) - mScrollx, 0);
            mViewEnding.setLayoutParams(paramsTemp);
        }

        /**
         * A null position leaves the row exactly as it was last bound.
         */
        public void setDataOnView(PositionData positionData) {
            if (null == positionData){
                return;
            }
            // Addresses containing "CTPSTOCK" show the frozen-quantity column in place of the
            // direction and hedge columns.
            if (positionData.getAddressNo().contains("CTPSTOCK")) {
                mTextViewLongShort.setVisibility(View.GONE);
                mTextViewCoverFreeze.setVisibility(View.VISIBLE);
                mTextViewHedge.setVisibility(View.GONE);
            } else {
                mTextViewLongShort.setVisibility(View.VISIBLE);
                mTextViewCoverFreeze.setVisibility(View.GONE);
                mTextViewHedge.setVisibility(View.VISIBLE);
            }

            // Available quantity is queried only with a logged-in account; without one, or when
            // the query returns null, "0" is shown, and the click handlers later parse that text
            // as a number.
            EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
            AvailableQty availableQtyData = null;
            //  合约名称
            String contractName = EsDataApi.getContractName(positionData.getContractNo());
            if (contractName == null) {
                contractName = positionData.getContractNo();
                mTextViewContractName.setText(contractName);
            } else {
                mTextViewContractName.setText(contractName);
            }

            //  多或空
            String longShortTemp = EstarFieldTransformation.Direct2LongShortString(mContext ,positionData.getDirect());
            mTextViewLongShort.setText(longShortTemp);
            //多空分别配以不同颜色
            if (positionData.getDirect() == 'A'){
                mTextViewLongShort.setTextColor(ContextCompat.getColor(mContext, R.color.es_trade_editsets_mainTextColor));
            }else if (positionData.getDirect() == 'B'){
                mTextViewLongShort.setTextColor(ContextCompat.getColor(mContext, R.color.es_priceUpColor));
            }else if (positionData.getDirect() == 'S'){
                mTextViewLongShort.setTextColor(ContextCompat.getColor(mContext, R.color.es_priceDownColor));
            }
            //  持仓数量
            mTextViewLots.setText(String.format(Locale.getDefault(), "%d", positionData.getPositionQty()));

            //  可平仓数量
            Contract quoteContractTemp = EsDataApi.getQuoteContract(positionData.getContractNo());
            if (account != null){
                availableQtyData = EsDataApi.getAvailableQty(quoteContractTemp, positionData.getDirect()
                        ,positionData.getHedge(), account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
            }
            if (availableQtyData != null){
                mTextViewAvailable.setText(String.format(Locale.getDefault(), "%d", availableQtyData.getAvailable()));
            }else {
                mTextViewAvailable.setText("0");
            }
            //  冻结数量
            mTextViewCoverFreeze.setText(String.format(Locale.getDefault(), "%d", positionData.getFrozenQty()));
            //  开仓均价

            String openPriceInfoTemp = (quoteContractTemp != null) ?
                    EsDataApi.formatPrice(quoteContractTemp.getCommodity(), positionData.getPositionPrice()) :
                    String.format("%.2f", positionData.getPositionPrice());
            mTextViewOpenPrice.setText(openPriceInfoTemp);
            //  浮动盈亏
            double floatProfitTemp = positionData.getFloatProfitTBT();
            //  浮动盈亏按正、负、零分别显示不同颜色
            if (floatProfitTemp > 0){
                mTextViewFloatProfit.setTextColor(ContextCompat.getColor(mContext, R.color.es_priceUpColor));
            }else if (floatProfitTemp < 0){
                mTextViewFloatProfit.setTextColor(ContextCompat.getColor(mContext, R.color.es_priceDownColor));
            }else if (floatProfitTemp == 0){
                mTextViewFloatProfit.setTextColor(ContextCompat.getColor(mContext, R.color.es_blueTextColor));
            }

            mTextViewFloatProfit.setText(String.format(Locale.getDefault(), "%.2f", floatProfitTemp));

            //  保值
            if (null != positionData.getContractNo() && EsDataApi.isCFFEXPlate(positionData.getContractNo()) && positionData.getHedge() == 'T') {
                mTextViewHedge.setText(mContext.getString(R.string.es_baseapi_trademethods_hedge_trade));
            } else {
                mTextViewHedge.setText(EstarFieldTransformation.Hedge2String(mContext, positionData.getHedge()));
            }
        }

        /**
         * Selected rows get the highlight on both the info and tool layouts; unselected rows reset
         * only the info layout.
         */
        public void setColorSelected(boolean selectedTemp) {

            if (selectedTemp) {
                mLinearLayoutItems.setBackgroundResource(R.color.es_trade_bg_ll_trade_position_list_adapter_main_content);
                mLinearLayoutTool.setBackgroundResource(R.color.es_trade_bg_ll_trade_position_list_adapter_main_content);
            } else {
                mLinearLayoutItems.setBackgroundResource(R.color.es_viewBkColor);
            }
        }

        /**
         * Compares the position argument with mOpenedIndex but reads data at the layout position.
         * Each call starts from a default where reverse and cover are hidden and stop-loss is
         * shown.
         */
        void bind(int position) {
            PositionData data = mPositionDataList.get(getLayoutPosition());
            Contract quoteContract = EsDataApi.getQuoteContract(data.getContractNo());
            mTextviewReverse.setVisibility(View.GONE);
            mTextviewStopTrade.setVisibility(View.VISIBLE);
            mTvCover.setVisibility(View.GONE);
            // The strip stays hidden for rows without a quote contract, for LME month contracts
            // and when the board is in stock mode.
            if (quoteContract != null && !EsDataApi.isLMEMonth(quoteContract.getContractNo()) && !EsTradeBoardData.getInstance().getIsStock()) {
                //  处理行权弃权按钮的显隐
                String contractNo = quoteContract.getContractNo();
                String[] commodityArray = contractNo.split("\\|");
                // Exercise/waiver is shown only for long ('B') positions on non-foreign contracts
                // whose second "|" segment equals "O".
                if (!quoteContract.isForeignContract() && 'B' == data.getDirect() &&
                        "O".equals(commodityArray[1])){
                    mTvExerciseOrWaiver.setVisibility(View.VISIBLE);
                }else{
                    mTvExerciseOrWaiver.setVisibility(View.GONE);
                }
                //  处理行权弃权按钮的显隐:end

                if (position == mOpenedIndex) {
                    mLinearLayoutTool.setVisibility(View.VISIBLE);
                    if (!quoteContract.isForeignContract() &&
                            data.getHedge() != 'C') {    //  反手
                        mTextviewReverse.setVisibility(View.VISIBLE);
                    }
                    //  自对冲的显隐
                    if ((EsDataApi.isCAUContract(quoteContract) || EsDataApi.isDCEOptionContract(quoteContract)) && mTvHedging != null) {
                        mTvHedging.setVisibility(View.VISIBLE);
                    } else {
                        mTvHedging.setVisibility(View.GONE);
                    }
                } else {
                    mLinearLayoutTool.setVisibility(View.GONE);
                }
                //  存在非外盘合约时显示全平仓
                if (!quoteContract.isForeignContract()) {
                    mShowCoverAll = true;
                }
            } else {
                mLinearLayoutTool.setVisibility(View.GONE);
            }
        }

        /**
         * Summary-row variant. In stock mode the strip is always hidden; otherwise it opens only
         * when this row is expanded and mShowCoverAll is set, and cover-all is its only visible
         * button.
         */
        public void bindBottomViewOpen(int position) {
            if (EsTradeBoardData.getInstance().getIsStock()) {
                mLinearLayoutTool.setVisibility(View.GONE);
                return;
            }
            if (position == mOpenedIndex && mShowCoverAll) {
                mLinearLayoutTool.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutTool.setVisibility(View.GONE);
            }
            mTvExerciseOrWaiver.setVisibility(View.GONE);
            mTextviewStopTrade.setVisibility(View.GONE);
            mTextviewReverse.setVisibility(View.GONE);
            mTvHedging.setVisibility(View.GONE);
            mTvCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes through updatePosData with an empty list so the flags start in their reset state.
     */
    public EsTradePositionListAdapter(Context context) {
        mContext = context;
        updatePosData(new ArrayList<PositionData>());
    }

    public void setOnPositionSelectListener(OnPositionSelectListener listener){
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        mClickListener = clickListener;
    }

    /**
     * Only the expanded row is rebound; other rows pick up the new offset the next time they are
     * bound.
     */
    public void setScrollx(int scrollx){
        mScrollx = scrollx;
        if (mOpenedIndex >= 0) {
            notifyItemChanged(mOpenedIndex);    //  仅针对展开的 item
        }
    }

    /**
     * Replaces the list but keeps the selection: it remembers the selected entry's contract,
     * direction and hedge, rebuilds the list and subscribes quotes. It appends the summary entry
     * for two or more positions, then makes the first entry matching all three keys both selected
     * and expanded. Example: a selection at index 2 that is now at index 0 sets both indices to 0.
     * With no earlier selection both indices stay as they were. The adapter is not notified here.
     */
    public void updatePosData(List<PositionData> positionDataList) {

        int size = mPositionDataList.size();
        String contractNo = null;
        char direct = 0;
        char hedge = 0;
        mShowCoverAll = false;

        //  记录之前选中的仓位
        if ((SELECTED_POS_NONE != mSelectedPos) && (mSelectedPos < size)) {
            PositionData positionData = mPositionDataList.get(mSelectedPos);
            contractNo = positionData.getContractNo();
            direct = positionData.getDirect();
            hedge = positionData.getHedge();
        }

        mPositionDataList.clear();
        mPositionDataList.addAll(positionDataList);
        // Runs before the summary entry is appended, so only real positions are subscribed.
        subQuote();
        // A single position gets no summary row.
        if (mPositionDataList.size() > 1) {
            mPositionDataList.add(new PositionData());
        }

        if (null != contractNo && 0 != direct) {

            boolean isClear = true;
            for (int i = 0; i < mPositionDataList.size(); i++) {
                PositionData positionData = mPositionDataList.get(i);
                if (positionData != null && contractNo.equals(positionData.getContractNo())
                        && positionData.getDirect() == direct
                        && positionData.getHedge() == hedge) {
                    mSelectedPos = i;
                    mOpenedIndex = mSelectedPos;
                    isClear = false;
                    break;
                }
            }

            // No match clears both the selection and the expanded row.
            if (isClear) {
                mOpenedIndex = -1;
                mSelectedPos = SELECTED_POS_NONE;
            }
        }
    }

    //  重置选中更新
    public void resetSelected() {
        mSelectedPos = SELECTED_POS_NONE;
        //  重置下次打开通知
        mOpenedIndex = -1;
        //  重置 item 数据
        notifyDataSetChanged();
    }

    /**
     * 获取总的浮动盈亏
     *
     * @return 总的浮动盈亏
     */
    public double getTotalProfit() {

        // Recomputed from scratch on every call; the field only keeps the last result.
        totalProfit = 0;

        // With one or no items there is no summary row, so the total stays 0.
        if (getItemCount() > 1) {

            List<MoneyData> moneyDataList = EsDataApi.getMoneyData(
                    EsLoginAccountData.getInstance().getCurrentAccount().getCompanyNo(),
                    EsLoginAccountData.getInstance().getCurrentAccount().getUserNo(),
                    EsLoginAccountData.getInstance().getCurrentAccount().getAddrTypeNo());

            // If a USD money entry exists, each position's profit is scaled by its commodity
            // currency's rate, and the sum is then scaled by the USD entry's rate. Example:
            // profits 100 and −20 with rates 7 and 1 give 700 − 20 = 680; a USD rate of 0.5 then
            // yields 340. Without a USD entry the raw profits are summed.
            double exchangeRate = 1.0;
            boolean isUSD = false;
            if (null != moneyDataList) {
                MoneyData moneyData;
                for (int index = 0; index < moneyDataList.size(); index++) {
                    moneyData = moneyDataList.get(index);
                    if (null != moneyData) {
                        if (moneyData.getCurrencyNo().equals("USD")) {
                            isUSD = true;
                            exchangeRate = moneyData.getExchangeRate();
                            break;
                        }
                    }
                }
            }

            // Stops before the last item, the summary entry; positions without a trade contract
            // are left out of the sum.
            for (int i = 0; i < getItemCount() - 1; i++) {
                PositionData data = mPositionDataList.get(i);
                Contract tradeContract = EsDataApi.getTradeContract((data.getContractNo()));

                if (null != tradeContract) {

                    double profit = data.getFloatProfitTBT();
                    if (isUSD) {
                        double rate = tradeContract.getCommodity().getCurrency().getExchangeRate();
                        profit *= rate;
                    }

                    totalProfit += profit;
                    EsLog.v(TAG, "Profit = " + profit + "；contractNo = " + tradeContract.getContractNo());
                }
            }

            if (isUSD) {
                totalProfit *= exchangeRate;
            }
        }

        return totalProfit;
    }

    /**
     * Sums the quantity of every entry except the summary; the result is 0 when there is no
     * summary row.
     */
    public BigInteger getTotalPositionQty() {

        totalPositionQty = BigInteger.ZERO;

        if (getItemCount() > 1) {
            for (int i = 0; i < getItemCount() - 1; i++) {
                PositionData positionData = mPositionDataList.get(i);
                totalPositionQty = totalPositionQty.add(positionData.getPositionQty());
            }
        }

        return totalPositionQty;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The highlight follows mSelectedPos, the summary row included.
        if (position == mSelectedPos) {
            //  被选中的 item
            ((ViewHolder) holder).setColorSelected(true);
        } else {
            ((ViewHolder) holder).setColorSelected(false);
        }

        // The count excludes the blank entry, so five positions plus the summary show 5.
        if (position == getItemCount() - 1 && getItemCount() > 1) {
            int count = mPositionDataList.size() - 1;
            String strTitle = mContext.getString(R.string.es_trade_item_trade_total, count);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTextViewContractName.setText(strTitle);
            viewHolder.mTextViewLongShort.setText("");
            viewHolder.mTextViewLots.setText(getTotalPositionQty().toString());
            viewHolder.mTextViewAvailable.setText("");
            viewHolder.mTextViewCoverFreeze.setText("");
            viewHolder.mTextViewOpenPrice.setText("");
            //  浮动盈亏按正、负、零分别显示不同颜色
            if (getTotalProfit() > 0){
                viewHolder.mTextViewFloatProfit.setTextColor(ContextCompat.getColor(mContext, R.color.es_priceUpColor));
            }else if (getTotalProfit() < 0){
                viewHolder.mTextViewFloatProfit.setTextColor(ContextCompat.getColor(mContext, R.color.es_priceDownColor));
            }else if (getTotalProfit() == 0){
                viewHolder.mTextViewFloatProfit.setTextColor(ContextCompat.getColor(mContext, R.color.es_blueTextColor));
            }
            viewHolder.mTextViewFloatProfit.setText(String.format("%.2f", getTotalProfit()));
            viewHolder.mTextViewHedge.setText("");
            if (EsTradeBoardData.getInstance().getIsStock()) {
                viewHolder.mTextViewLongShort.setVisibility(View.GONE);
                viewHolder.mTextViewCoverFreeze.setVisibility(View.VISIBLE);
                viewHolder.mTextViewHedge.setVisibility(View.GONE);
            } else {
                viewHolder.mTextViewLongShort.setVisibility(View.VISIBLE);
                viewHolder.mTextViewCoverFreeze.setVisibility(View.GONE);
                viewHolder.mTextViewHedge.setVisibility(View.VISIBLE);
            }

            // Re-attached on every summary bind; the button can only be tapped while
            // bindBottomViewOpen shows it.
            viewHolder.mTvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coverAllPosition();
                }
            });

            viewHolder.bindBottomViewOpen(position);

        } else {
            // Position rows: data first, then the spacer width, then the tool strip.
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setDataOnView(mPositionDataList.get(position));
            viewHolder.resetButtonMargin();
            viewHolder.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return mPositionDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_trade_item_trade_position_list_normal, parent, false);
        return new ViewHolder(view);
    }

    //  订阅行情
    public void subQuote() {
        if (null == mPositionDataList) {
            return;
        }

        // A contract is subscribed only when it is not yet in EsTradeBoardData's shared list, and
        // it is recorded there right after subscribing.
        for (PositionData positionData : mPositionDataList) {
            if (EsTradeBoardData.getInstance().getSubQuoteContracts().contains(positionData.getContractNo())) {
                //  如果已经包含了此行情，则不再订阅
                continue;
            }

            EsDataApi.subQuote(positionData.getContractNo());
            EsTradeBoardData.getInstance().getSubQuoteContracts().add(positionData.getContractNo());
        }
    }

    /**
     * 退订行情
     */
    public void unSubQuote() {

        // Unsubscribes every contract recorded in the shared list.
        ArrayList<String> arrayList = EsTradeBoardData.getInstance().getSubQuoteContracts();
        if (null == arrayList) {
            return;
        }

        for (String contractNo : arrayList) {
            EsDataApi.unSubQuote(contractNo);
        }
    }

    /** 全平仓 */
    private void coverAllPosition() {
        // Asks for confirmation first; on confirm it sends one cover order per eligible position,
        // priced by the default price type from EsSPHelper.
        final int priceType = EsSPHelper.getDefaultPriceType(mContext);
        String priceTypeStr = EstarFieldTransformation.priceTypeToStr(mContext, priceType);
        EsCustomDialog esCustomDialog = EsCustomDialog.create(mContext);
        String content = mContext.getString(R.string.es_trade_option_dialog_cover_all_message, priceTypeStr);
        esCustomDialog.setTitle(mContext.getString(R.string.es_trade_option_dialog_cover_all))
                .setContent(content)
                .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        EsLoginAccountData.LoginAccount account =
                                EsLoginAccountData.getInstance().getCurrentAccount();
                        // Without a current account only a toast is shown.
                        if (null == account) {
                            Toast.makeText(mContext, R.string.es_activity_password_no_user,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Stops before the last entry, the summary row; foreign contracts,
                        // contracts without trade data and positions without quantity data are
                        // skipped.
                        for (int index = 0; index < mPositionDataList.size() - 1; index++) {
                            String orderPrice = null;
                            Contract tradeContract = EsDataApi.getTradeContract(mPositionDataList.get(index).getContractNo());
                            if (tradeContract == null || tradeContract.isForeignContract()) {
                                continue;
                            }

                            QuoteBetData quoteData = new QuoteBetData(tradeContract);
                            char direct = mPositionDataList.get(index).getDirect();
                            char hedge = mPositionDataList.get(index).getHedge();
                            AvailableQty availableQty = EsDataApi.getAvailableQty(tradeContract,
                                    direct,
                                    hedge,
                                    account.getCompanyNo(),
                                    account.getUserNo(),
                                    account.getAddrTypeNo());
                            if (null == availableQty) {
                                continue;
                            }
                            //  允许平仓的数量
                            BigInteger orderQty = availableQty.getAvailable();
                            //  设置下单价格
                            switch (priceType){
                                case EsSPHelper.S_PT_LAST:
                                    orderPrice = quoteData.getLastPriceString();
                                    break;
                                case EsSPHelper.S_PT_QUEUE:
                                    if (direct == 'B') {
                                        orderPrice = quoteData.getSellPriceString();
                                    } else if (direct == 'S') {
                                        orderPrice = quoteData.getBuyPriceString();
                                    }
                                    break;
                                case EsSPHelper.S_PT_MATCH:
                                    if (direct == 'B') {
                                        orderPrice = quoteData.getBuyPriceString();
                                    } else if (direct == 'S') {
                                        orderPrice = quoteData.getSellPriceString();
                                    }
                                    break;
                                case EsSPHelper.S_PT_MARKET:
                                    if (direct == 'B') {
                                        orderPrice = quoteData.getLimitDownPriceString();
                                    } else if (direct == 'S') {
                                        orderPrice = quoteData.getLimitUpPriceString();
                                    }
                                    break;
                            }

                            InsertOrder order = EsInsertOrderHelper.defaultOrder(mContext,
                                    account.getCompanyNo(),
                                    account.getUserNo(),
                                    account.getAddrTypeNo(),
                                    tradeContract.getContractNo());
                            order.setOrderPrice(orderPrice);
                            order.setOrderQty(orderQty);
                            order.setHedge(hedge);
                            order.setOrderWay('E');
                            //  平仓方向与持仓方向相反
                            order.setDirect(direct == 'B' ? 'S' : 'B');
                            // The price text is converted through the commodity's price
                            // denominator, and a price of zero or below skips this position
                            // without sending.
                            double price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(orderPrice, tradeContract.getCommodity().getPriceDeno()));
                            if (price <= 0) {
                                continue;
                            }
                            EsInsertOrderHelper.insertOrderCover(mContext, order, false,false);
                        }
                    }

                    // Cancelling sends nothing.
                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    //   仓位 item 选中监听
    public interface OnPositionSelectListener{
        /**
         * isDeselected is true when the tap cleared the selection; availableQty is parsed from the
         * row's displayed available quantity.
         */
        void onPositionSelect(boolean isDeselected, String contractNo,
                              char direct, char hedge, long availableQty);
    }

    //   仓位 item 点击事件监听
    public interface OnItemClickListener{
        /**
         * Called first on every row tap, the summary row included, with the layout position.
         */
        void onItemClick(RecyclerView.Adapter adapter, int position);
    }

}
