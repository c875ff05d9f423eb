/*
 * Builds the contract-information page of the K-line screen as scrolling two-column rows, with
 * titles from a string array on the left and values from the shared K-line data on the right. The
 * constructor puts one vertical container in the scroll view and fills it through update. Each
 * update clears and rebuilds every row, so callers run update again after the contract data
 * changes.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsKLineData;

import java.util.ArrayList;

/**
 * F10 页：合约资料 16 项（名称、单位、报价单位、最小变动价位、涨跌停板、保证金、合约月份、交易时间、
 * 最后交易日、最后交割日、交割等级、交割地点、交割方式、交割单位、交易代码、交易所）
 */
public class EsKLineF10View extends ScrollView {
    /**
     * Shown in place of any value that the data list lacks or holds as null.
     */
    private static final String DOUBLE_LINE_STRING = "--";
    private final LinearLayout mContainer;
    private int mOffsetY;

    public EsKLineF10View(Context context) {
        super(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one direct child, so all rows go into this container.
        addView(mContainer);
        update();
    }

    public void update() {
        mContainer.removeAllViews();
        String[] titles = getResources().getStringArray(R.array.es_kline_f10_titles);
        ArrayList<String> values = EsKLineData.getInstance().getQtyContractData();
        int padding = (int) getResources().getDimension(R.dimen.x20);
        // Rows follow the titles array, not the values: with 16 titles and 10 values, rows 11 to
        // 16 show "--".
        for (int i = 0; i < titles.length; i++) {
            LinearLayout row = new LinearLayout(getContext());
            // Vertical padding is half of x20 with integer division, so 25 px gives 12 px above
            // and 12 px below.
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView title = newText(titles[i], R.color.es_kline_detail_view_mTitleTextPaint, Gravity.START);
            String value = values != null && i < values.size() && values.get(i) != null ? values.get(i) : DOUBLE_LINE_STRING;
            TextView content = newText(value, R.color.es_kline_detail_view_mItemTextPaint, Gravity.END);
            // Zero widths with weights 2 and 3 split the row 2:3, so the title takes two fifths of
            // the width and the value three fifths.
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            row.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
            mContainer.addView(row);
        }
    }

    private TextView newText(String text, int color, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(gravity);
        view.setTextColor(ContextCompat.getColor(getContext(), color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.es_kline_text_size));
        return view;
    }

    /**
     * 外层滚动视图的偏移：触摸事件由它转来
     */
    public void setOffsetY(int offsetY) {
        mOffsetY = offsetY;
    }
}
