package com.zenbenia.ui;

/**
 * MVP 视图的标记接口，各界面的 View 接口继承它。
 */
public interface BaseView {
}
