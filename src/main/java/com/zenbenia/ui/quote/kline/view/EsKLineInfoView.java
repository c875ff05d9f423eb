/*
 * Shows a vertically scrolling list of news for the current contract's commodity, with one footer
 * row whose text reflects the paging state. Data arrives asynchronously: queryNewsByTag requests a
 * batch, the registered EsQueryNewsCallBack appends each item to the shared list and records its
 * ID, and onEnd sets the footer state. That onEnd call, through notifyDataSetChanged, is what
 * refreshes the rows. Stopping a scroll with the footer fully visible asks for the next batch,
 * starting from the last received ID. A gesture detector highlights a touched row and opens its
 * news detail on a clean tap. show() is where the callback gets registered, and
 * unregisterCallback() undoes it.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQueryNewsCallBack;
import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.NewsContentInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.quote.EsKLineData;

import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

public class EsKLineInfoView extends RecyclerView {

    /**
     * Batch size per request; a batch that returns fewer items than this is treated as the last
     * one.
     */
    private static final int NEWS_SIZE_ONE_TIMES = 20;
    private String mCommodityName;
    /**
     * ID of the most recently received news item, passed as the starting point of the next page
     * request.
     */
    private int mNewsId;
    /**
     * Items received in the current batch; reset before each request and compared with
     * NEWS_SIZE_ONE_TIMES in onEnd.
     */
    private int mNewsCount;
    /**
     * Row currently shown in the pressed colour, or null when nothing is highlighted.
     */
    private View mSelectedView;
    private int mOffsetY;
    /**
     * True when the last setOffsetY call moved the offset by more than 5, which stops a tap from
     * opening a detail.
     */
    private boolean mIsOffsetY;
    /**
     * Set while the list is dragging or settling, so a touch during a fling only stops it instead
     * of selecting a row.
     */
    private boolean mIsScrolling;
    private InfoAdapter mAdapter;
    private ArrayList<NewsContentInfo> mDataList;
    private GestureDetectorCompat mGestureDetector;
    private EsQueryNewsCallBack mCallback;

    public EsKLineInfoView(Context context) {
        super(context);
        init();
    }

    public EsKLineInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        mDataList = new ArrayList<>();

        mAdapter = new InfoAdapter(getContext(), mDataList);

        setLayoutManager(layoutManager);

        setAdapter(mAdapter);

        // Triggers paging when scrolling stops with the footer fully in view.
        addOnScrollListener(new OnScrollListener() {

            private boolean mIsUp;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved toward the end, so a stop at the footer
                // after scrolling back upward does not page.
                mIsUp = dy > 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case SCROLL_STATE_DRAGGING:
                    case SCROLL_STATE_SETTLING:
                        mIsScrolling = true;
                        break;
                    case SCROLL_STATE_IDLE:

                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                        // The last position is always the footer, because getItemCount adds one to
                        // the data size.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                                && mIsUp) {

                            onLoadMore();
                        }

                    // IDLE falls through to here, so mIsScrolling is also cleared after the paging
                    // check.
                    default:
                        mIsScrolling = false;
                        break;
                }
            }
        });

        // Drives row highlighting from raw touches; onScroll, onLongPress and onFling drop the
        // highlight without opening anything, so only a single tap can lead to a detail screen.
        mGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {

                // A touch while the list is still moving stops the fling, so no row is picked for
                // it.
                if (mIsScrolling) {
                    mSelectedView = null;
                } else {
                    mSelectedView = findChildViewUnder(e.getX(), e.getY());

                    if (mSelectedView != null) {
                        // null表示是没有数据的itemView
                        if (mSelectedView.getTag()==null){
                            mSelectedView = null;
                            return false;
                        }

                        // The return value of onDown does not stop later callbacks here, because
                        // onTouchEvent feeds every event to the detector and ignores its result.
                        mSelectedView.setBackgroundColor(getItemColor(true));
                    }
                }

                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mSelectedView != null) {

                    if (!mIsOffsetY && !mIsScrolling) {
                        // The tag holds the news ID as a string, set in onBindViewHolder.
                        EsUIApi.startNewsDetailActivity(getContext(), (String) mSelectedView.getTag());
                        mIsOffsetY = false;
                    }
                    mSelectedView.setBackgroundColor(getItemColor(false));
                    mSelectedView = null;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                if (mSelectedView != null) {
                    mSelectedView.setBackgroundColor(getItemColor(false));
                    mSelectedView = null;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                if (mSelectedView != null) {
                    mSelectedView.setBackgroundColor(getItemColor(false));
                    mSelectedView = null;
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                if (mSelectedView != null) {
                    mSelectedView.setBackgroundColor(getItemColor(false));
                    mSelectedView = null;
                }
                return false;
            }
        });

        // Appends results to the list shared with the adapter without notifying it; rows appear
        // when onEnd changes the load state, which calls notifyDataSetChanged.
        mCallback = new EsQueryNewsCallBack() {
            @Override
            protected void onReceiveNews(NewsContentInfo newsContentInfo) {

                if (newsContentInfo != null) {

                    mDataList.add(newsContentInfo);

                    mNewsId = newsContentInfo.getNewsID();

                    mNewsCount ++;
                }

            }

            @Override
            protected void onEnd() {

                // Example: a batch of 12 items is below 20, so the footer shows the end state and
                // onLoadMore stops requesting; exactly 20 leaves paging open.
                if (mNewsCount<NEWS_SIZE_ONE_TIMES){
                    mAdapter.setLoadState(InfoAdapter.LOADING_END);
                }else {
                    mAdapter.setLoadState(InfoAdapter.LOADING_COMPLETE);
                }

            }
        };
    }

    /**
     * Resolves the colour through the skin library, so the pressed and normal backgrounds follow
     * the active skin.
     */
    private int getItemColor(boolean isPress) {

        int colorId = isPress ? R.color.es_kline_info_view_item_pressed_color : R.color.es_kline_info_view_default_background_color;
        return SkinCompatResources.getColor(getContext(), colorId);
    }

    /**
     * Requests the next page after the last received ID, unless a request is in flight or the end
     * was reached. Since the adapter starts in LOADING, no paging happens before the first batch
     * finishes.
     */
    private void onLoadMore() {

        if (mAdapter.getLoadState() == InfoAdapter.LOADING_END
                || mAdapter.getLoadState() == InfoAdapter.LOADING) {
            return;
        }

        // Marking LOADING first blocks repeated triggers until onEnd answers.
        mAdapter.setLoadState(InfoAdapter.LOADING);
        mNewsCount = 0;
        EsDataApi.queryNewsByTag(mCommodityName, mNewsId, true, NEWS_SIZE_ONE_TIMES);
    }

    /**
     * Derives the news tag from the current contract's commodity number and reloads the list from
     * the start.
     */
    public void updateContract() {

        Commodity commodity = EsKLineData.getInstance().getContract().getCommodity();

        if (commodity == null)
            return;

        String commodityNo = commodity.getCommodityNo();

        // The number is split on '|' and its last part becomes the tag; for "A|B|C" the name is
        // "C". A value with fewer than three parts leaves the previous name and list untouched.
        String[] split = commodityNo.split("\\|");

        if (split.length < 3)
            return;

        mCommodityName = split[split.length - 1];

        mNewsCount = 0;

        mDataList.clear();
        mAdapter.notifyDataSetChanged();

        // Uses 0 as the starting ID, where onLoadMore passes mNewsId.
        EsDataApi.queryNewsByTag(mCommodityName, 0, true, NEWS_SIZE_ONE_TIMES);

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every event goes to the detector first for highlighting and taps, then to RecyclerView
        // for normal scrolling.
        mGestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    /**
     * Example: offsets 100 then 103 differ by 3, so taps stay enabled; 100 then 110 differ by 10,
     * so the next tap is ignored.
     */
    public void setOffsetY(int offsetY) {
        mIsOffsetY = Math.abs(offsetY - mOffsetY) > 5;
        mOffsetY = offsetY;
    }

    /**
     * Clears the list, registers the callback and loads the first page, then scrolls to the top.
     * When no tag has been derived yet, it falls back to updateContract.
     */
    public void show() {

        mNewsCount = 0;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();

        if (mCallback != null) {
            mCallback.register();

            if (mCommodityName != null) {

                EsDataApi.queryNewsByTag(mCommodityName, 0, true, NEWS_SIZE_ONE_TIMES);
            } else {

                // updateContract clears the list again and issues its own query, or does nothing
                // if the commodity cannot be resolved.
                updateContract();
            }
        }
        scrollToPosition(0);
    }

    public void unregisterCallback() {
        if (mCallback != null) {
            mCallback.unRegister();
        }
    }

    /**
     * Adapter over the view's news list plus one trailing footer row; mLoadState picks the footer
     * text.
     */
    class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        static final int LOADING = 1;
        static final int LOADING_COMPLETE = 2;
        static final int LOADING_END = 3;
        /**
         * Starts as LOADING, matching the first query issued by show or updateContract.
         */
        private int mLoadState = LOADING;

        private Context mContext;
        private ArrayList<NewsContentInfo> mData;

        InfoAdapter(Context context, ArrayList<NewsContentInfo> data) {
            mContext = context;
            mData = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == TYPE_FOOTER) {

                return new FootViewHolder(LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.es_kline_info_refresh_footer, parent, false));
            }

            return new RecyclerViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.es_kline_info_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof RecyclerViewHolder) {

                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

                NewsContentInfo info = mData.get(position);

                viewHolder.mTv.setText(info.getNewsTitle());

                viewHolder.mTime.setText(info.getNewsPublishTime());

                viewHolder.mSource.setText(info.getNewsSource());

                // The tag marks a row as a news item and carries its ID for the detail screen;
                // footers get no tag, which onDown uses to skip them.
                viewHolder.itemView.setTag(info.getNewsID()+"");

            } else if (holder instanceof FootViewHolder) {
                FootViewHolder viewHolder = ((FootViewHolder) holder);
                switch (mLoadState) {
                    case LOADING: // 正在加载
                        viewHolder.mLoadingText.setText(mContext.getString(R.string.es_kline_view_info_loading));
                        break;
                    case LOADING_COMPLETE: // 加载完成
                        viewHolder.mLoadingText.setText(mContext.getString(R.string.es_kline_view_info_load_complete));
                        break;
                    case LOADING_END: // 加载到底
                        viewHolder.mLoadingText.setText(mContext.getString(R.string.es_kline_view_info_load_end));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra position for the footer, so an empty list still shows it.
            return mData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            if (isFooterView(position)) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        /**
         * With the footer at getItemCount() - 1, position mData.size() is the footer and every
         * lower position indexes mData.
         */
        private boolean isFooterView(int pos) {
            // 最后一个item设置为footerView
            return pos >= getItemCount() - 1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Only applies when a grid manager is attached; init sets a linear one.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // footer 占据一整行
                        return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }


        /**
         * Rebinding everything refreshes the footer text and also shows any items appended since
         * the last refresh.
         */
        void setLoadState(int loadState) {

            mLoadState = loadState;
            notifyDataSetChanged();
        }

        int getLoadState() {
            return mLoadState;
        }

        class RecyclerViewHolder extends RecyclerView.ViewHolder {

            TextView mTv;
            TextView mTime;
            TextView mSource;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.es_kline_info_item_title);
                mTime = (TextView) itemView.findViewById(R.id.es_kline_info_item_time);
                mSource = (TextView) itemView.findViewById(R.id.es_kline_info_item_source);
            }
        }

        class FootViewHolder extends RecyclerView.ViewHolder {

            TextView mLoadingText;

            FootViewHolder(View view) {
                super(view);
                mLoadingText = (TextView) view.findViewById(R.id.es_kline_info_footer_loading);
            }
        }
    }
}
