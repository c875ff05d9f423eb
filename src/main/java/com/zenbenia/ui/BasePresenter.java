/*
 * Keeps the view passed to attactView in mView; register and unRegister are empty hooks for
 * subclasses.
 */
package com.zenbenia.ui;

/**
 * MVP 的 Presenter 基类，持有视图；register/unRegister 由子类挂上或取下各自的回调。
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attactView(V view) {
        mView = view;
    }

    protected void register() {
    }

    protected void unRegister() {
    }
}
