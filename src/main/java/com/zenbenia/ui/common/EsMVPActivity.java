/*
 * Builds the presenter and attaches the activity as its view at the start of initWidget, so a
 * subclass that calls super.initWidget first can use mPresenter.
 */
package com.zenbenia.ui.common;

import com.zenbenia.ui.BasePresenter;
import com.zenbenia.ui.BaseView;

/**
 * MVP 界面的基类：在 initWidget 之前建好 Presenter 并把自己交给它。
 */
public abstract class EsMVPActivity<P extends BasePresenter> extends EsBaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void initWidget() {
        mPresenter = createPresenter();
        // The subclass must implement BaseView, or this cast throws ClassCastException.
        mPresenter.attactView((BaseView) this);
        super.initWidget();
    }
}
