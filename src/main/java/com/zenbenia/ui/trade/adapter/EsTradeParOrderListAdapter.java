/*
 * Shows a trading account's unfilled orders as a RecyclerView list in which at most one row is
 * selected, and lets the user cancel or modify the selected order. The adapter keeps the order
 * list, the selected index and the horizontal scroll offset; each ViewHolder reads these to draw
 * its row. A row tap moves the selection, and only the selected row shows its tool bar with the
 * cancel and change buttons. Both buttons act on the order at the selected index. Cancel removes
 * the order directly or after a confirm dialog. Change opens a strategy dialog whose confirm path
 * works out a price and amount, checks them and sends a modify request.
 */
package com.zenbenia.ui.trade.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.EsStrategyDialog;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsFixTextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import skin.support.widget.SkinCompatSupportable;

public class EsTradeParOrderListAdapter extends RecyclerView.Adapter implements SkinCompatSupportable {

    private static final String TAG = "ParOrderListAdapter";
    /**
     * Backing list for the rows. It is cleared and refilled in place by updateParData, so the same
     * List object lives as long as the adapter.
     */
    private List<OrderData> mParOrderDataList = new ArrayList<>();

    /**
     * Horizontal scroll offset in pixels. resetButtonMargin subtracts it from the width of each
     * row's trailing spacer view.
     */
    private int mScrollx = 0;
    /**
     * Base width of the trailing spacer, counted in R.dimen.x1 units. resetButtonMargin overwrites
     * it on every call, with 340 for stock boards and 600 otherwise, so the starting value only
     * matters until the first call.
     */
    private int mOriginalButtonPaddingEnd = 600;
    private Context mContext;
    private OnItemClickListener mClickListener = null;
    /**
     * Sentinel for no selected row. Being negative, it can never equal a valid adapter position,
     * so bind and onBindViewHolder never match it.
     */
    private static final int SELECTED_PAR_NONE = -100;
    /**
     * Adapter position of the selected row, or SELECTED_PAR_NONE.
     */
    private int mSelectedPar = SELECTED_PAR_NONE;

    public EsTradeParOrderListAdapter(Context context) {
        mContext = context;
        // The list starts empty and nothing is selected yet, so this call only clears the list.
        updateParData(new ArrayList<OrderData>());
    }

    public interface OnItemClickListener{
        void onItemClick(RecyclerView.Adapter adapter, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mClickListener = listener;
    }

    /**
     * Saves the scroll offset used by resetButtonMargin. Only the selected row is rebound here,
     * because only that row has its tool bar showing. Any negative index, including the sentinel,
     * returns early.
     */
    public void setScrollx(int x) {
        this.mScrollx = x;
        if (mSelectedPar < 0) {
            return;
        }
        notifyItemChanged(mSelectedPar);
    }

    /**
     * Replaces the rows and keeps the selection on the same order, matched by contract number plus
     * order number, even if that order moved. Example: the selected order at index 2 is now at
     * index 0 in the new list, so mSelectedPar becomes 0. If no new row matches, the selection is
     * cleared. No notify call is made in this method.
     */
    public void updateParData(List<OrderData> arrayList) {

        String contractNo = null, orderNo = null;
        // The selected order's keys are read before the list is cleared, because the old index
        // means nothing once the new data is in.
        if (mSelectedPar != SELECTED_PAR_NONE) {
            OrderData data = mParOrderDataList.get(mSelectedPar);
            contractNo = data.getContractNo();
            orderNo = data.getOrderNo();
        }

        mParOrderDataList.clear();
        mParOrderDataList.addAll(arrayList);

        // Refresh item selected state
        if (contractNo != null && orderNo != null) {
            boolean bNone = true;
            for (int i = 0; i < mParOrderDataList.size(); i++) {
                OrderData data = mParOrderDataList.get(i);
                if (data.getContractNo().equals(contractNo) && data.getOrderNo().equals(orderNo)) {
                    mSelectedPar = i;
                    bNone = false;
                    break;
                }
            }

            if (bNone) {
                mSelectedPar = SELECTED_PAR_NONE;
            }
        }
    }

    /**
     * Clears the selection and redraws every row, so whichever row was selected loses its
     * highlight and tool bar.
     */
    public void resetSelected() {
        mSelectedPar = SELECTED_PAR_NONE;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.setDataOnView(mParOrderDataList.get(i));

        if (i == mSelectedPar) {
            holder.setColorSelected(true);
        } else {
            holder.setColorSelected(false);
        }

        holder.resetButtonMargin(holder);
        holder.bind(i);
    }

    @Override
    public int getItemCount() {
        return mParOrderDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_trade_item_trade_parorder_list_normal,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the views of one order row and wires its three click handlers: the row itself, cancel
     * and change. The handlers read the adapter's current list and selection at click time, not at
     * bind time.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private EsFixTextView mTextViewContractName;
        private EsFixTextView mTextViewOpenCover;
        private EsFixTextView mTextViewOrderPrice;
        private EsFixTextView mTextViewOrderQty;
        private TextView mTextviewCancel;
        private TextView mTvChangeOrder;
        private EsFixTextView mTextViewParOrderQty;
        private EsFixTextView mTextViewHedge;
        private EsFixTextView mTextViewAttribute;
        private LinearLayout mLinearLayoutTool;
        private LinearLayout mLinearLayoutItems;
        private View mViewEnding;
        private TextView mTvOrderType;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewContractName = (EsFixTextView) itemView.findViewById(R.id.textView_trade_parorder_list_contractName);
            mTextViewOpenCover = (EsFixTextView) itemView.findViewById(R.id.textView_trade_parorder_list_openCover);
            mTextViewOrderPrice = (EsFixTextView) itemView.findViewById(R.id.textView_trade_parorder_list_orderPrice);
            mTextViewOrderQty = (EsFixTextView) itemView.findViewById(R.id.textView_trade_parorder_list_orderQty);
            mTextViewParOrderQty = (EsFixTextView) itemView.findViewById(R.id.textView_trade_parorder_list_parorderQty);
            mTextViewHedge = (EsFixTextView) itemView.findViewById(R.id.textView_trade_parorder_list_hedge);
            mTextViewAttribute = (EsFixTextView) itemView.findViewById(R.id.textView_trade_parorder_list_attribute);
            mLinearLayoutTool = (LinearLayout) itemView.findViewById(R.id.linear_layout_trade_parorder_list_item_tool);
            mLinearLayoutItems = (LinearLayout) itemView.findViewById(R.id.linear_layout_trade_parorder_list_items);

            mTextviewCancel = (TextView) itemView.findViewById(R.id.textview_trade_parorder_list_cancelOrder);
            mTvChangeOrder = (TextView) itemView.findViewById(R.id.textview_trade_parorder_list_changeOrder);
            mViewEnding = itemView.findViewById(R.id.es_item_parorder_paddingEnd);

            mTvOrderType = (TextView) itemView.findViewById(R.id.textView_trade_parorder_list_order_type);

            // The contract name is allowed to wrap onto a new line.
            mTextViewContractName.setIsNewLine(true);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outside listener is told about the tap before the selection changes.
                    mClickListener.onItemClick(EsTradeParOrderListAdapter.this, getLayoutPosition());

                    int clickedPos = getLayoutPosition();

                    // Tapping the selected row deselects it. Tapping any other row selects it. The
                    // old row and the new row are both rebound, so the old row hides its tool bar
                    // and the new row shows it.
                    if (clickedPos == mSelectedPar) {
                        mSelectedPar = SELECTED_PAR_NONE;
                        notifyItemChanged(getLayoutPosition());
                    } else {
                        int oldSelectedPar = mSelectedPar;
                        mSelectedPar = clickedPos;
                        notifyItemChanged(oldSelectedPar);
                        notifyItemChanged(mSelectedPar);
                    }
                }
            });

            mTextviewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel acts only on the selected order. It does nothing with no selection or
                    // when EsInsertOrderHelper.checkCanTrade says trading is not allowed right
                    // now.
                    if (mSelectedPar == SELECTED_PAR_NONE) {
                        return;
                    }
                    if (!EsInsertOrderHelper.checkCanTrade(mContext)){
                        return;
                    }
                    // show cancel order dialog
                    final OrderData orderData  = mParOrderDataList.get(mSelectedPar);

                    String buySellStr = EstarFieldTransformation.Direct2BuySellString(mContext,
                            orderData.getDirect());
                    String openCover = EstarFieldTransformation.Offset2String(mContext, orderData.getOffset());
                    String contractName = EsDataApi.getContractName(orderData.getContractNo());
                    BigInteger amount = orderData.getOrderQty();

                    // Falls back to the raw contract number when no display name is found.
                    if (contractName == null) {
                        contractName = orderData.getContractNo();
                    }

                    final Contract contract = EsDataApi.getQuoteContract(orderData.getContractNo());
                    // Without a quote contract the price cannot be formatted, so the user sees a
                    // toast and nothing is sent.
                    if (contract == null) {
                        Toast.makeText(mContext, mContext.getString(R.string.es_trade_invalid_contract_message), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For stock contracts the quantity is shown divided by 100 (an order of 500
                    // reads as 5), and no open/cover text is shown. BigInteger division drops any
                    // remainder.
                    if (EsDataApi.isStock(contract)) {
                        BigInteger divisor = new BigInteger("100");
                        amount = orderData.getOrderQty().divide(divisor);
                        openCover = "";
                    }

                    // The confirm text is built from the name, amount, lots label, side with
                    // open/cover, price label and the order price formatted for the commodity.
                    String msg = contractName +
                            " " + amount + mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots) + " " + buySellStr + openCover +
                            mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_price) +
                            EsDataApi.formatPrice(EsDataApi.getQuoteContract(orderData.getContractNo()).getCommodity(), orderData.getOrderPrice());
                    if (mContext != null) {
                        // The prompt preference decides whether a confirm dialog appears first or
                        // the cancel is sent at once.
                        if (EsSPHelper.isShowReversePrompt(mContext)) {
                            final EsCustomDialog customDialog = EsCustomDialog.create(mContext);
                            customDialog.setTitle(mContext.getString(R.string.es_trade_option_dialog_reverse))
                                    .setContent(msg)
                                    .setCheckbox(mContext.getString(R.string.es_base_view_do_not_prompt))
                                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            // save setting
                                            EsSPHelper.setIsShowReversePrompt(mContext, !customDialog.isSelectCheckBox());
                                            // cancel order
                                            OrderData orderData0 = new OrderData();
                                            orderData0.setCompanyNo(orderData.getCompanyNo());
                                            orderData0.setContractNo(orderData.getContractNo());
                                            orderData0.setOrderNo(orderData.getOrderNo());
                                            orderData0.setStrategyType((char) 0);
                                            orderData0.setUserNo(orderData.getUserNo());
                                            orderData0.setAddressNo(orderData.getAddressNo());
                                            // The int result is only logged. The list is not
                                            // changed here.
                                            int ret = EsDataApi.deleteTradeOrder(orderData0);
                                            EsLog.d(TAG, "delete order, result = " + ret);
                                            customDialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel() {
                                            customDialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            // cancel order
                            OrderData orderData0 = new OrderData();
                            // Same cancel request as the confirm path, sent without asking.
                            orderData0.setCompanyNo(orderData.getCompanyNo());
                            orderData0.setContractNo(orderData.getContractNo());
                            orderData0.setOrderNo(orderData.getOrderNo());
                            orderData0.setStrategyType((char) 0);
                            orderData0.setUserNo(orderData.getUserNo());
                            orderData0.setAddressNo(orderData.getAddressNo());
                            int ret = EsDataApi.deleteTradeOrder(orderData0);
                            EsLog.d(TAG, "delete order, result = " + ret);
                        }
                    }
                }
            });

            mTvChangeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // show change order dialog
                    final OrderData orderData = mParOrderDataList.get(mSelectedPar);
                    if (orderData == null) {
                        return;
                    }

                    String contractName = EsDataApi.getContractName(orderData.getContractNo());
                    final Contract contract = EsDataApi.getQuoteContract(orderData.getContractNo());
                    if (contract == null) {
                        return;
                    }

                    // Sets the trade board to this order's side, hedge and contract. The dismiss
                    // listener below calls unSubQuote for the same contract when the dialog
                    // closes.
                    EsTradeBoardData.getInstance().setAndSubscribeContract(orderData.getDirect(),
                            orderData.getHedge(), contract);

                    EsDataApi.queryF10ByCommodity(mContext, contract.getCommodity().getCommodityNo());

                    final char hedge = orderData.getHedge();
                    final char direct = orderData.getDirect();
                    char openCover = orderData.getOffset();
                    String buySellStr = EstarFieldTransformation.Direct2BuySellString(mContext, direct);
                    String openCoverStr = EstarFieldTransformation.Offset2String(mContext, openCover);
                    // The default amount is parsed from the remaining-quantity text on the row.
                    // For stock contracts it is divided by 100, so a remaining 300 becomes 3.
                    BigInteger defaultAmount = new BigInteger(mTextViewParOrderQty.getText().toString());

                    BigInteger divisor = new BigInteger("100");
                    if (EsDataApi.isStock(contract)) {
                        openCoverStr = "";
                        defaultAmount = defaultAmount.divide(divisor);
                    }
                    String direction = buySellStr + openCoverStr;
                    final boolean isMarketPriceAvailable = EsDataApi.isMarketPriceAvailable(contract);

                    // Shows "T+1" only when the exchange is a plus-one exchange and the order has
                    // add-one set. The null checks cover contracts without commodity or exchange
                    // data.
                    String addone = "";

                    if (contract.getCommodity() != null
                            && contract.getCommodity().getExchange() != null
                            && contract.getCommodity().getExchange().getExchangeNo() != null) {
                        String exchange = contract.getCommodity().getExchange().getExchangeNo();
                        if (EsDataApi.isPlusOneExchange(exchange)) {
                            if (orderData.isAddOne()) {
                                addone = "T+1";
                            }
                        }
                    }

                    final EsLoginAccountData.LoginAccount login = EsLoginAccountData.getInstance().getCurrentAccount();

                    EsStrategyDialog.build(mContext)
                            .setDialogType(1)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    EsDataApi.unSubQuote(contract.getContractNo());
                                }
                            })
                            .setContractName(contractName)
                            .setContract(contract)
                            .setDirect(direction, direct)
                            .setAddone(addone)
                            .setHedge(hedge)
                            .setShowMarketPrice(isMarketPriceAvailable)
                            .setDefaultAmount(defaultAmount.toString())
                            .setDefaultPrice(mTextViewOrderPrice.getText().toString())
                            .setAccount(login)
                            .setBtnClick(new EsStrategyDialog.onClickBtn() {
                                @Override
                                public void clickConfirm(int specialPriceId, int exceedPriceId, String euPrice, String euAmount) {

                                    String price = null;

                                    try {
                                        // The entered price may be a fraction string, so it is
                                        // converted using the commodity's price denominator. If
                                        // the text is not a number, the NumberFormatException
                                        // sends control to the special price lookup.
                                        price = String.valueOf(Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(euPrice, contract.getCommodity().getPriceDeno())));
                                    } catch (NumberFormatException ne) {
                                        // Only direct 'B' counts as a buy. Any other direct value
                                        // is priced as a sell.
                                        boolean isBuy = direct == 'B';
                                        QuoteBetData quoteBetData = new QuoteBetData(contract);
                                        price = getPriceBySpecialId(specialPriceId, exceedPriceId, quoteBetData, contract, isBuy);
                                    }
                                    // Long.valueOf throws on an amount that is not an integer, and
                                    // nothing here catches it.
                                    BigInteger amount = BigInteger.valueOf(Long.valueOf(euAmount));

                                    // market price id (5): send as order type '1'
                                    if( specialPriceId == EsSPHelper.S_PT_MARKET ){
                                        // Market orders change the order type on the list's own
                                        // OrderData and skip the zero-price check, because the
                                        // market id yields price "0".
                                        orderData.setOrderType('1');
                                    } else if (!contract.isArbitrageContract()) { // don't check price when is arbitrage contract
                                        // Non-arbitrage orders with a price of 0 are stopped with
                                        // a toast. Arbitrage contracts may carry a zero price.
                                        if (Double.parseDouble(price) == 0) {
                                            Toast.makeText(mContext,
                                                    R.string.es_view_trade_threekey_warning_fillpriceqty,
                                                    Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    // modifyOrder runs only if inputCheck accepts the price,
                                    // amount, account, contract and order type.
                                    if (EsInsertOrderHelper.inputCheck(mContext, price, amount, login, contract, orderData.getOrderType())) {
                                        EsInsertOrderHelper.modifyOrder(orderData, price, amount, mContext);
                                    }
                                }

                                @Override
                                public void clickCancel() {
                                }
                            }).show();
                }
            });

            // Sets the spacer width once when the holder is created. onBindViewHolder sets it
            // again on every bind.
            resetButtonMargin(this);
        }

        /**
         * Sets the trailing spacer width to the base width in pixels minus the scroll offset,
         * never below zero. Example: base 600, x1 of 2 px and scroll 500 give 1200 - 500 = 700. A
         * scroll of 1500 gives -300, which is clamped to 0. The holder argument, not this,
         * supplies the view.
         */
        public void resetButtonMargin(ViewHolder holder) {
            ViewGroup.LayoutParams bp = holder.mViewEnding.getLayoutParams();

            // The board's stock flag picks the smaller base width. The result is written to the
            // adapter field shared by all holders.
            if (EsTradeBoardData.getInstance().getIsStock()){
                mOriginalButtonPaddingEnd = 340;
            } else {
                mOriginalButtonPaddingEnd = 600;
            }

            bp.width = Math.max((mOriginalButtonPaddingEnd * mContext.getResources().getDimensionPixelSize(R.dimen.x1))
                    - mScrollx, 0);

            Log.d("widthpara", "width : " + bp.width);

            holder.mViewEnding.setLayoutParams(bp);
        }

        /**
         * Turns a special price id into a price string from the quote: 2 last, 3 same-side book
         * price, 4 opposite-side book price, 5 market ("0"), 6 a base price moved by ticks. Any
         * other id gives an empty string.
         */
        private String getPriceBySpecialId(int specialPriceId, int exceedPriceId, QuoteBetData quoteBetData, Contract contract, boolean isBuy) {
            String price = "";
            switch (specialPriceId) {
                case 2: /* last price */
                    price = String.valueOf(quoteBetData.getLastPrice());
                    break;
                case 3: /* match price */
                    // Match price uses the best bid for a buy and the best ask for a sell.
                    price = isBuy? String.valueOf(quoteBetData.getBuyPrice()): String.valueOf(quoteBetData.getSellPrice());
                    break;
                case 4: /* opp price */
                    // Opposite price crosses the book: the best ask for a buy and the best bid for
                    // a sell.
                    price = isBuy? String.valueOf(quoteBetData.getSellPrice()): String.valueOf(quoteBetData.getBuyPrice());
                    break;
                case 5: /* market price */
                    price = "0";
                    break;
                case 6: /* base price plus ticks */
                    // The offset is the configured point count times the tick size. Example: 3
                    // points at tick 0.5 is 1.5, so a buy at last price 100 becomes 101.5 and a
                    // sell becomes 98.5.
                    double point = EsSPHelper.getCommodityPoint(mContext, contract) * quoteBetData.getTickPrice();

                    switch (exceedPriceId) {
                        case 2: /* last price */
                            price = isBuy? String.valueOf(quoteBetData.getLastPrice() + point): String.valueOf(quoteBetData.getLastPrice() - point);
                            break;
                        case 3: /* match price */
                            price = isBuy? String.valueOf(quoteBetData.getBuyPrice() + point): String.valueOf(quoteBetData.getSellPrice() - point);
                            break;
                        case 4: /* opp price */
                            price = isBuy? String.valueOf(quoteBetData.getSellPrice() + point): String.valueOf(quoteBetData.getBuyPrice() - point);
                            break;
                        // An exceed id outside 2 to 4 leaves the price as "" for case 6.
                        default:
                            break;
                    }
                    break;
                default:
                    price = "";
                    break;
            }
            return price;
        }

        /**
         * Fills one row from an order. A null order leaves the views as they were. The else
         * branches reset every conditional view so recycled rows do not keep a previous order's
         * state.
         */
        void setDataOnView(OrderData data) {
            if (data == null) {
                return;
            }
            // Rows whose address number contains "CTPSTOCK" hide the hedge and attribute columns,
            // and below they also omit the open/cover text.
            if (data.getAddressNo().contains("CTPSTOCK")) {
                mTextViewAttribute.setVisibility(View.GONE);
                mTextViewHedge.setVisibility(View.GONE);
            } else {
                mTextViewAttribute.setVisibility(View.VISIBLE);
                mTextViewHedge.setVisibility(View.VISIBLE);
            }
            String contractName = EsDataApi.getContractName(data.getContractNo());

            if (contractName == null) {
                mTextViewContractName.setText(data.getContractNo());
            } else {
                mTextViewContractName.setText(contractName);
            }

            /* open or cover */
            String buySellstr = EstarFieldTransformation.Direct2BuySellString(mContext,
                    data.getDirect());

            // Text style follows direction: buy for 'B', sell for 'S', and a third style for any
            // other value.
            if (data.getDirect() == 'B') {
                mTextViewOpenCover.setTextAppearance(mContext, R.style.es_trade_match_list_adapter_side_buy);
            } else if (data.getDirect() == 'S') {
                mTextViewOpenCover.setTextAppearance(mContext, R.style.es_trade_match_list_adapter_side_sell);
            } else {
                mTextViewOpenCover.setTextAppearance(mContext, R.style.es_trade_match_list_adapter_side_both);
            }
            if (!data.getAddressNo().contains("CTPSTOCK")) {
                buySellstr += EstarFieldTransformation.Offset2String(mContext, data.getOffset());
            }
            char orderType = data.getOrderType();
            // Order types '5' and '6' replace the side label with exercise or waiver text and hide
            // the change button. Every other type shows the button again.
            if (orderType == '5') {
                buySellstr = mContext.getString(R.string.es_trade_item_trade_position_button_exercise);
                mTvChangeOrder.setVisibility(View.GONE);
            } else if (orderType == '6') {
                buySellstr = mContext.getString(R.string.es_trade_item_trade_position_button_waiver);
                mTvChangeOrder.setVisibility(View.GONE);
            } else {
                mTvChangeOrder.setVisibility(View.VISIBLE);
            }


            // convert order type
            mTvOrderType.setText(EstarFieldTransformation.convertOrderType2String(mContext, orderType));

            mTextViewOpenCover.setText(buySellstr);

            /* order price */
            String priceFormat = "";
            Contract contract = EsDataApi.getQuoteContract(data.getContractNo());
            if (contract != null) {
                priceFormat = EsDataApi.formatPrice(contract.getCommodity(), data.getOrderPrice());
            } else {
                // Without a quote contract the price falls back to two decimal places.
                priceFormat = String.format("%.2f", data.getOrderPrice());
            }
            mTextViewOrderPrice.setText(priceFormat);

            /* order qty */
            String orderQtyFormat = String.format(Locale.getDefault(), "%d", data.getOrderQty());
            mTextViewOrderQty.setText(orderQtyFormat);

            /* par order qty */
            String parOrderQtyFormat = String.format(Locale.getDefault(), "%d", data.getOrderQty().subtract(data.getMatchQty()));
            mTextViewParOrderQty.setText(parOrderQtyFormat);

            // CFFEX contracts with hedge 'T' use their own hedge label. All others use the general
            // hedge text.
            if (data.getContractNo() != null && EsDataApi.isCFFEXPlate(data.getContractNo())
                    && data.getHedge() == 'T') {
                mTextViewHedge.setText(mContext.getString(R.string.es_baseapi_trademethods_hedge_trade));
            } else {
                mTextViewHedge.setText(EstarFieldTransformation.Hedge2String(mContext, data.getHedge()));
            }

            if (contract != null && EsBaseApi.isHongKongContract(contract) && data.isAddOne()) {
                mTextViewAttribute.setText(R.string.es_trade_item_trade_isplusone);
            } else {
                // The attribute is cleared when it does not apply, because the view may be
                // recycled.
                mTextViewAttribute.setText(null);
            }
        }

        /**
         * Highlights the selected row's content and tool bar. Deselecting resets only the content
         * background; the tool bar keeps its color but is hidden by bind whenever the row is not
         * selected.
         */
        void setColorSelected(boolean selected) {
            if (selected) {
                mLinearLayoutItems.setBackgroundResource(R.color.es_trade_bg_ll_trade_position_list_adapter_main_content);
                mLinearLayoutTool.setBackgroundResource(R.color.es_trade_bg_ll_trade_position_list_adapter_main_content);
            } else {
                mLinearLayoutItems.setBackgroundResource(R.color.es_viewBkColor);
            }
        }

        /**
         * Shows the cancel/change tool bar only on the selected row.
         */
        void bind(int pos) {
            if (pos == mSelectedPar) {
                mLinearLayoutTool.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutTool.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applySkin() {
        notifyDataSetChanged();
    }
}
