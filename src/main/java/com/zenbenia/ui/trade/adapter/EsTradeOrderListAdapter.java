/*
 * Feeds a RecyclerView with a list of order records, one row per order, all built from a single
 * item layout. Callers replace the whole list with updateOrderData or merge one record with
 * updateOneOrderData; neither method notifies the RecyclerView, so the caller must signal changes
 * before rows redraw. At bind time the inner holder turns each record's codes into display text
 * through the field-transformation and data-API helpers, resolving contract names, quote-based
 * price formatting and exchange-specific labels.
 */
package com.zenbenia.ui.trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsFixTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import skin.support.widget.SkinCompatTextView;

public class EsTradeOrderListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for every row, where list index equals row position; both update methods change
     * it in place rather than swapping the reference.
     */
    private List<OrderData> mOrderDataList = new ArrayList<>();

    public EsTradeOrderListAdapter() {
        updateOrderData(new ArrayList<OrderData>());
    }

    /**
     * Copies the entries into the held list, so later changes to the caller's list do not reach
     * the adapter; a null argument would throw from addAll.
     */
    public void updateOrderData(List<OrderData> orderDataList) {
        mOrderDataList.clear();
        mOrderDataList.addAll(orderDataList);
    }

    /**
     * Merges one order: a row with the same non-empty order number is replaced where it stands,
     * otherwise the order goes to the top. Example: with rows [A1, A2], an update for A2 gives
     * [A1, A2'], while a new A3 gives [A3, A1, A2].
     */
    public void updateOneOrderData(OrderData orderData) {
        if (orderData == null) return;

        for (int i = 0; i < mOrderDataList.size(); ++i) {
            OrderData od = mOrderDataList.get(i);
            // The isEmpty test means a row with an empty order number never matches, so an
            // incoming order with an empty number always falls through to insertion.
            if (od != null && od.getOrderNo().equals(orderData.getOrderNo()) && !od.getOrderNo().isEmpty()) {
                mOrderDataList.set(i, orderData);
                return;//如果表中存在这个单号, 则执行一次更新后直接退出函数.
            }
        }
        // A new order with state 'B' and an empty contract number is dropped instead of inserted;
        // the same record still replaces an existing row, because the loop above runs first.
        if (orderData.getOrderState() == 'B' && orderData.getContractNo().isEmpty())
            return;
        mOrderDataList.add(0, orderData);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a ViewHolderN for every view type.
        ViewHolderN viewHolderN = (ViewHolderN) holder;
        viewHolderN.setDataOnView(mOrderDataList.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout params resolve.
        viewItem = inflater.inflate(R.layout.es_trade_item_trade_order_list_normal, parent, false);

        return new ViewHolderN(viewItem);
    }

    @Override
    public int getItemCount() {
        return mOrderDataList.size();
    }

    /**
     * Views are looked up once per inflated row and reused as rows recycle, so setDataOnView sets
     * every view on every bind; any view left unset would keep the previous order's value.
     */
    private class ViewHolderN extends RecyclerView.ViewHolder {
        private EsFixTextView mTextViewContractName;
        private TextView mTextViewStatus;
        private SkinCompatTextView mTextViewSide;
        private TextView mTextViewOrderPrice;
        private TextView mTextViewOrderQty;
        private TextView mTextViewMatchedQty;
        private EsFixTextView mTextViewFeedback;
        private TextView mTextViewOrderTime;
        private EsFixTextView mTextViewHedge;
        private EsFixTextView mTextViewAttribute,mTvOrderType;
        private Context mContext;

        public ViewHolderN(View itemView) {
            super(itemView);
            mTextViewContractName = itemView.findViewById(R.id.textView_trade_order_list_contractName);
            mTextViewStatus = itemView.findViewById(R.id.textView_trade_order_list_orderState);
            mTextViewSide = itemView.findViewById(R.id.textView_trade_order_list_openCover);
            mTextViewOrderPrice = itemView.findViewById(R.id.textView_trade_order_list_orderPrice);
            mTextViewOrderQty = itemView.findViewById(R.id.textView_trade_order_list_orderQty);
            mTextViewMatchedQty = itemView.findViewById(R.id.textView_trade_order_list_matchQty);
            mTextViewFeedback = itemView.findViewById(R.id.fixtextview_trade_order_list_feedback);
            mTextViewOrderTime = itemView.findViewById(R.id.textView_trade_order_list_orderTime);
            mTextViewHedge = (EsFixTextView) itemView.findViewById(R.id.textView_trade_order_list_hedge);
            mTextViewAttribute = (EsFixTextView) itemView.findViewById(R.id.textView_trade_order_list_attribute);
            mTvOrderType = (EsFixTextView)itemView.findViewById(R.id.textView_trade_order_list_order_type);

            mTextViewContractName.setIsNewLine(true);
            mTextViewFeedback.setIsNewLine(true);

            mContext = itemView.getContext();
        }

        public void setDataOnView(OrderData orderData) {

            if (orderData == null) return;

            // Rows whose address number contains CTPSTOCK hide the attribute and hedge fields; the
            // else branch restores them because a recycled holder may have hidden them for an
            // earlier row.
            if (orderData.getAddressNo().contains("CTPSTOCK")) {
                mTextViewAttribute.setVisibility(View.GONE);
                mTextViewHedge.setVisibility(View.GONE);
            } else {
                mTextViewAttribute.setVisibility(View.VISIBLE);
                mTextViewHedge.setVisibility(View.VISIBLE);
            }

            // Falls back to the raw contract number when no name is found.
            String contractName = EsDataApi.getContractName(orderData.getContractNo());
            if (contractName == null) {
                mTextViewContractName.setText(orderData.getContractNo());
            } else {
                mTextViewContractName.setText(contractName);
            }

            mTextViewStatus.setText(EstarFieldTransformation.OrderState2String(mContext, orderData.getOrderState(), orderData.getOrderType()));
            mTextViewStatus.setTextColor(EstarFieldTransformation.getOrderStateColor(mContext, orderData.getOrderState()));

            String openCover = EstarFieldTransformation.Direct2BuySellString(mContext, orderData.getDirect());
            // The text style follows the direction code: 'B' and 'S' get their own styles, and any
            // other code gets the shared one.
            if (orderData.getDirect() == 'B') {
                mTextViewSide.setTextAppearance(mContext, R.style.es_trade_match_list_adapter_side_buy);

            } else if (orderData.getDirect() == 'S') {
                mTextViewSide.setTextAppearance(mContext, R.style.es_trade_match_list_adapter_side_sell);

            } else {
                mTextViewSide.setTextAppearance(mContext, R.style.es_trade_match_list_adapter_side_both);

            }

            // Outside CTPSTOCK addresses, the side label is the direction text followed by the
            // offset text.
            if (!orderData.getAddressNo().contains("CTPSTOCK")) {
                openCover += EstarFieldTransformation.Offset2String(mContext, orderData.getOffset());
            }

            //行权弃权显示
            switch (orderData.getOrderType()) {
                // Order types '5' and '6' replace the whole direction-and-offset text with a
                // single resource string, so this switch has to run after the offset is appended.
                case '5':
                    openCover = mContext.getString(R.string.es_trade_item_trade_position_button_exercise);
                    break;
                case '6':
                    openCover =  mContext.getString(R.string.es_trade_item_trade_position_button_waiver);
                    break;
                default:
                    break;

            }

            mTextViewSide.setText(openCover);

            mTvOrderType.setText(EstarFieldTransformation.convertOrderType2String(mContext, orderData.getOrderType()));

            String priceText;
            // The quote is also reused by the plus-one check at the end; with no quote the price
            // falls back to two decimals, for example 12.5 shown as 12.50.
            Contract quote = EsDataApi.getQuoteContract(orderData.getContractNo());
            if (quote != null) {
                priceText = EsDataApi.formatPrice(quote.getCommodity(), orderData.getOrderPrice());
            } else {
                priceText = String.format("%.2f", orderData.getOrderPrice());
            }
            mTextViewOrderPrice.setText(priceText);

            mTextViewOrderQty.setText(String.format(Locale.getDefault(), "%d", orderData.getOrderQty()));
            mTextViewMatchedQty.setText(String.format(Locale.getDefault(), "%d", orderData.getMatchQty()));

            // A non-zero code other than 999997 shows as (code)text, so code 12 with text X gives
            // (12)X; otherwise an empty text shows the success string and any other text is shown
            // as is.
            if (orderData.getErrorCode() != 0 && orderData.getErrorCode() != 999997) {
                mTextViewFeedback.setText(String.format(Locale.getDefault()
                        , "(%s)%s", orderData.getErrorCode(), orderData.getErrorText()));

            } else if (orderData.getErrorText().isEmpty()){
                mTextViewFeedback.setText(mContext.getString(R.string.es_trade_order_list_feedback_succeed));
            } else {
                mTextViewFeedback.setText(orderData.getErrorText());
            }

            // Cleared first so a recycled row never keeps the previous order's time when this
            // order has no time or a differently shaped value.
            mTextViewOrderTime.setText(null);
            String dateTime = orderData.getInsertDateTime();
            if (dateTime != null) {
                // Only the part after a single space is shown; a value with no space or more than
                // one space leaves the time text empty.
                String[] dateAndTime = dateTime.split(" ");
                if (dateAndTime.length == 2) {
                    mTextViewOrderTime.setText(dateAndTime[1]);
                }
            }

            // 中金所合约且投保标记为'T'时单独显示
            if (orderData.getContractNo() != null
                    && EsDataApi.isCFFEXPlate(orderData.getContractNo())
                    && orderData.getHedge() == 'T') {
                // For this combination the trade-method hedge label is used instead of the general
                // Hedge2String text.
                mTextViewHedge.setText(mContext.getString(R.string.es_baseapi_trademethods_hedge_trade));
            }
            else {
                mTextViewHedge.setText(EstarFieldTransformation.Hedge2String(mContext, orderData.getHedge()));
            }

            // 港股才显示加1
            if (quote != null && EsBaseApi.isHongKongContract(quote) && orderData.isAddOne()) {
                // The label needs a quote, so an order whose contract has no quote never shows it;
                // the else branch clears the text so a recycled row does not carry it over.
                mTextViewAttribute.setText(R.string.es_trade_item_trade_isplusone);
            }
            else {
                mTextViewAttribute.setText(null);
            }
        }
    }
}
