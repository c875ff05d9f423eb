/*
 * Shows a list of account strings (mail addresses or phone numbers) in a RecyclerView, with part
 * of each value masked by stars, and reports taps through the onClickItem listener.
 * onBindViewHolder picks the masking routine by comparing the type string given to the constructor
 * with two string resources. It then wires the row click to pass the unmasked account. The
 * listener is read at click time, so setListener may be called before or after binding.
 */
package com.zenbenia.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;

import java.util.List;

public class EsSmsAccountAdapter extends RecyclerView.Adapter<EsSmsAccountAdapter.ViewHolder> {

    /**
     * Used only to resolve the two string resources that mSendType is compared against.
     */
    private Context mContext;
    private List<String> mDatalist;
    private onClickItem mOnClickItem;
    /**
     * Must equal either the es_login_sms_dialog_mail or the es_login_sms_dialog_phone resource
     * string for the row text to be set; any other value leaves the text as it is.
     */
    private String mSendType = "";

    public interface onClickItem {
        void onClickRecyclerviewItem(String accountName);
    }

    public EsSmsAccountAdapter(Context context, List<String> list, String type) {
        mContext = context;
        mDatalist = list;
        mSendType = type;
    }

    public void setListener(onClickItem onClick) {
        mOnClickItem = onClick;
    }

    @Override
    public EsSmsAccountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_login_item_sms_account, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < getItemCount()) {
            // The click handler captures this unmasked value, so the listener receives the full
            // account rather than the starred text.
            final String accountName = getItem(position);
            if (accountName != null) {
                if (mSendType.equals(mContext.getString(R.string.es_login_sms_dialog_mail))) {//邮箱验证
                    holder.mTvAccount.setText(dealMailName(accountName));
                } else if (mSendType.equals(mContext.getString(R.string.es_login_sms_dialog_phone))) {//手机验证
                    holder.mTvAccount.setText(dealPhoneNum(accountName));
                }
            }
            holder.mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItem != null) {
                        mOnClickItem.onClickRecyclerviewItem(accountName);
                    }
                }
            });
            // Only the final row shows its bottom divider; every other row hides it, which also
            // resets recycled holders.
            if (position == mDatalist.size() - 1) {
                holder.mBottomDivideLine.setVisibility(View.VISIBLE);
            } else {
                holder.mBottomDivideLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }

    /**
     * Returns null for a position past the end of the list instead of throwing.
     */
    private String getItem(int position) {
        if (position < mDatalist.size()) {
            return mDatalist.get(position);
        }
        return null;
    }

    /**
     * Keeps the first third of the string (rounded down), writes stars over the next third
     * (rounded up) and keeps the rest; the star run is one longer than the span it covers. For 11
     * characters, headLength is 3 and shouldAddNum is 4, so the result is 3 kept characters, 5
     * stars, then the last 4 characters.
     */
    private String dealPhoneNum(String phoneNum) {
        int phoneLength = phoneNum.length();
        int headLength = phoneLength / 3;
        int shouldAddNum;
        // True only when the length is a multiple of 3: a length of 9 hides 3 characters, while 10
        // or 11 hide 4.
        if (headLength * 3 - phoneLength == 0) {//能整除，不多加一个
            shouldAddNum = headLength;
        } else {//不能整除，多加一个
            shouldAddNum = headLength + 1;
        }
        String headString = phoneNum.substring(0, headLength).intern();
        String stars = "";
        stars += "*";
        for (int i = 0; i < shouldAddNum; i++) {
            stars += "*";
        }
        String endString = phoneNum.substring(headLength + shouldAddNum, phoneLength).intern();
        return headString + stars + endString;
    }

    private String dealMailName(String mailName) {
        String[] parts = mailName.split("@");
        String name = parts[0];
        int length = name.length();

        if (length < 6) {//小于6位，保留前两位，其他打*
            String saved = "";
            // A one-character name keeps that character; length - 2 is then negative, so the loop
            // adds no stars.
            if (name.length() < 2) {
                saved += String.valueOf(name.charAt(0));
            } else {
                saved += String.valueOf(name.charAt(0)) + String.valueOf(name.charAt(1));
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < length - 2; i++) {
                stringBuilder.append("*");
            }
            return saved + stringBuilder.toString() + "@" + parts[1];
        } else {//不小于6位，前两位后三位保留，中间打*
            StringBuilder starsBuilder = new StringBuilder();
            for (int i = 0; i < length - 5; i++) {
                starsBuilder.append("*");
            }
            String saved = String.valueOf(name.charAt(0)) + String.valueOf(name.charAt(1));
            String saved2 = saved + starsBuilder.toString() + String.valueOf(name.charAt(length - 3))
                    + String.valueOf(name.charAt(length - 2)) + String.valueOf(name.charAt(length - 1));
            return saved2 + "@" + parts[1];
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvAccount;
        RelativeLayout mRlMain;
        View mBottomDivideLine;

        /**
         * Views are looked up only when isItem is true; onCreateViewHolder always passes true.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                mTvAccount = itemView.findViewById(R.id.es_login_item_sms_tv_account);
                mRlMain = itemView.findViewById(R.id.es_login_item_sms_account_rl_main);
                mBottomDivideLine = itemView.findViewById(R.id.es_login_item_bottom_divider_line);
            }
        }
    }
}
