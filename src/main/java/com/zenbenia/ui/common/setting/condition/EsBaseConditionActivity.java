/*
 * Sets up a vertical list of orders under a toolbar, and subclasses supply the toolbar content,
 * the adapter and the scroll handling. The adapter is created only after EsBaseActivity.onCreate
 * has run initWidget and initData, so a subclass's initAdapter can rely on state set in either.
 */
package com.zenbenia.ui.common.setting.condition;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the condition-order lists: a toolbar over a list of orders. Subclasses fill the toolbar
 * (initViewValue, bindOnClick), make the adapter over mOrderDatas (initAdapter, run once their own
 * initWidget and initData are done) and load the orders (getOrderData).
 */
public abstract class EsBaseConditionActivity extends EsBaseActivity {

    protected EsBaseToolBar mBaseToolBar;
    protected RecyclerView.Adapter mAdapter;
    /**
     * Created empty up front, so an adapter can wrap this list before any orders arrive;
     * subclasses change its contents in place to keep the adapter's reference valid.
     */
    protected List<OrderData> mOrderDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which finds mRecyclerView in initWidget; before that the
        // field is null.
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBaseToolBar = findViewById(R.id.es_activity_condition_order_toolbar);
        mRecyclerView = findViewById(R.id.es_activity_condition_order_rv_list);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reports the first visible position, the number of visible rows (last - first +
                // 1, so rows 3 to 7 give 5), the total count, and the height of the first visible
                // row. The height is 0 when that row has no holder, as in an empty list where
                // first is -1.
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(first);
                onScrollChange(first, last - first + 1, mLayoutManager.getItemCount(),
                        holder == null ? 0 : holder.itemView.getHeight());
            }
        });
        initViewValue();
        bindOnClick();
    }

    protected void initViewValue() {
    }

    protected void bindOnClick() {
    }

    protected abstract void initAdapter();

    protected abstract void getOrderData();

    public void onScrollChange(int curPosition, int visibleCount, int totalCount, int itemHeight) {
    }
}
