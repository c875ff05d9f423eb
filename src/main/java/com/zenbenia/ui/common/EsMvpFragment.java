/*
 * Builds a new presenter and attaches the fragment as its view on each onCreateView call. This
 * happens before the base class inflates the layout and calls initWidget, so initWidget can
 * already use mPresenter.
 */
package com.zenbenia.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbenia.ui.BasePresenter;
import com.zenbenia.ui.BaseView;

/**
 * MVP 页签的基类：在视图建立之前建好 Presenter 并把自己交给它。
 */
public abstract class EsMvpFragment<P extends BasePresenter> extends EsBaseFragment {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // The fragment must implement BaseView, or this cast throws ClassCastException.
        mPresenter.attactView((BaseView) this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
