/*
 * Pager adapter over a list of ready-made page views. It adds a page to the pager when the pager
 * needs it and removes it when the pager drops it.
 */
package com.zenbenia.ui.quote.kline.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 底部分页：明细、盘口、资讯、F10
 */
public class EsKLineViewPagerAdapter extends PagerAdapter {
    private final ArrayList<View> mViews;

    public EsKLineViewPagerAdapter(ArrayList<View> views) {
        // Keeps the caller's list itself, and the page count is that list's size.
        mViews = views;
    }

    public View getView(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, because instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
