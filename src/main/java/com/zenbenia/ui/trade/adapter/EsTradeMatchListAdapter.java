/*
 * Shows trade match records in a list, with new records inserted at the top. updateMatchData
 * replaces the whole list with the given records, while updateOneMatchData merges a single record
 * by match number, replacing, removing or prepending it. Neither method notifies the adapter, so
 * refreshing is left to the caller. Each row shows contract name, side with offset text, price,
 * quantity and time.
 */
package com.zenbenia.ui.trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsFixTextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class EsTradeMatchListAdapter extends RecyclerView.Adapter {

    /**
     * Records in display order; index 0 is the top row.
     */
    private List<MatchData> mMatchDataList;

    public EsTradeMatchListAdapter() {
        mMatchDataList = new LinkedList<>();
    }

    public void updateMatchData(List<MatchData> data) {
        // Elements are copied into this adapter's own list, so later changes to the passed list do
        // not show here; a null argument fails at addAll.
        mMatchDataList.clear();
        mMatchDataList.addAll(data);
    }

    public void updateOneMatchData(MatchData matchData) {

        if (null == matchData) {
            return;
        }

        boolean isFind = false;

        for (int i = 0; i < mMatchDataList.size(); i++) {

            MatchData inListMatch = mMatchDataList.get(i);

            // Records are matched by match number only; an entry with that number but an empty
            // order number is skipped, so it is never replaced or removed.
            if (inListMatch.getMatchNo().equals(matchData.getMatchNo())) {

                if (inListMatch.getOrderNo().isEmpty()) {
                    continue;
                }

                isFind = true;

                if (matchData.isDeleted()) { // 已删除的成交数据，移除
                    // The break right after remove keeps the loop from continuing over shifted
                    // indexes.
                    mMatchDataList.remove(i);
                } else {
                    mMatchDataList.set(i, matchData);
                }
                break;
            }
        }

        // Anything unmatched, including a record flagged as deleted, goes to the top, e.g. a new
        // match number appears as row 0 and pushes the others down one.
        if (!isFind) {
            mMatchDataList.add(0, matchData);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolderN) holder).setDataOnView(mMatchDataList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_trade_item_trade_match_list_normal, parent, false);
        return new ViewHolderN(view);
    }

    @Override
    public int getItemCount() {

        return mMatchDataList.size();
    }

    private class ViewHolderN extends RecyclerView.ViewHolder {

        /**
         * Context of the row view, used for the side styles and the direction and offset strings.
         */
        private Context mContext;
        private EsFixTextView mTextViewContractName;
        private EsFixTextView mTextViewSide;
        private EsFixTextView mTextViewMatchPrice;
        private EsFixTextView mTextViewMatchQty;
        private EsFixTextView mTextViewMatchTime;

        public ViewHolderN(View itemView) {
            super(itemView);

            mTextViewContractName =
                    (EsFixTextView) itemView.findViewById(R.id.textView_trade_match_list_contractName);
            mTextViewSide = (EsFixTextView) itemView.findViewById(R.id.textView_trade_match_list_openCover);
            mTextViewMatchPrice = (EsFixTextView) itemView.findViewById(R.id.textView_trade_match_list_matchPrice);
            mTextViewMatchQty = (EsFixTextView) itemView.findViewById(R.id.textView_trade_match_list_matchQty);
            mTextViewMatchTime = (EsFixTextView) itemView.findViewById(R.id.textView_trade_match_list_matchTime);

            mTextViewContractName.setIsNewLine(true);

            mContext = itemView.getContext();
        }

        public void setDataOnView(MatchData matchData) {

            String contractName = EsDataApi.getContractName(matchData.getContractNo());

            if (null == contractName) {

                mTextViewContractName.setText(matchData.getContractNo());
            } else {

                mTextViewContractName.setText(contractName);
            }

            // Side text starts from the direction; style is buy for 'B', sell for 'S' and a third
            // style for any other value.
            String side = EstarFieldTransformation.Direct2BuySellString(mContext, matchData.getDirect());

            if (matchData.getDirect() == 'B') {

                mTextViewSide.setTextAppearance(mContext,
                        R.style.es_trade_match_list_adapter_side_buy);
            } else if (matchData.getDirect() == 'S') {

                mTextViewSide.setTextAppearance(mContext,
                        R.style.es_trade_match_list_adapter_side_sell);
            } else { // 双边成交记录

                mTextViewSide.setTextAppearance(mContext,
                        R.style.es_trade_match_list_adapter_side_both);
            }

            // Offset text is added only outside stock mode, which is read from the board data
            // rather than the record.
            if (!EsTradeBoardData.getInstance().getIsStock()) {
                side += EstarFieldTransformation.Offset2String(mContext, matchData.getOffset());
            }

            mTextViewSide.setText(side);

            Contract quoteContract = EsDataApi.getQuoteContract(matchData.getContractNo());

            // With a quote contract the price follows its commodity's formatting; otherwise two
            // decimals in the default locale, e.g. 3.14159 shows as 3.14.
            if (null != quoteContract) {

                mTextViewMatchPrice.setText(
                        EsDataApi.formatPrice(quoteContract.getCommodity(),
                                matchData.getMatchPrice()));
            } else {

                mTextViewMatchPrice.setText(
                        String.format("%.2f", matchData.getMatchPrice()));
            }

            mTextViewMatchQty.setText(
                    String.format(Locale.getDefault(), "%d", matchData.getMatchQty()));

            String matchDateTime = matchData.getMatchDateTime();

            // Shows only the part after a single space, e.g. "D T" shows "T"; with no space or
            // several spaces the whole string is shown.
            String[] splitDateTime = matchDateTime.split(" ");

            if (splitDateTime.length == 2) {

                mTextViewMatchTime.setText(splitDateTime[1]);
            } else {

                mTextViewMatchTime.setText(matchDateTime);
            }
        }
    }
}
