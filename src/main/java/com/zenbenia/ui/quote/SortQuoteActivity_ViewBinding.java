/*
 * Binds SortQuoteActivity's five view fields to views found under the window's decor view or a
 * given root, and unbind clears them again. findRequiredViewAsType fails when an id is missing or
 * the view has another type, so the layout must hold all five views. unbind may run only once; a
 * second call throws.
 */
package com.zenbenia.ui.quote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;

/**
 * ButterKnife binding for SortQuoteActivity: finds the views of its @BindView fields by their layout ids.
 */
public class SortQuoteActivity_ViewBinding implements Unbinder {
  private SortQuoteActivity target;

  @UiThread
  public SortQuoteActivity_ViewBinding(SortQuoteActivity target) {
    // The one-argument form searches the whole window, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortQuoteActivity_ViewBinding(SortQuoteActivity target, View source) {
    this.target = target;

    target.mChooseCommodityView = Utils.findRequiredViewAsType(source, R.id.chooseCommodityView, "field 'mChooseCommodityView'", RecyclerView.class);
    target.mChangeTitle = Utils.findRequiredViewAsType(source, R.id.change_title, "field 'mChangeTitle'", TextView.class);
    target.mLastTitle = Utils.findRequiredViewAsType(source, R.id.last_title, "field 'mLastTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sort_quote_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortQuoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw the IllegalStateException.
    this.target = null;

    // Nulling the fields releases the activity's view references; reading them after unbind gives
    // null.
    target.mChooseCommodityView = null;
    target.mChangeTitle = null;
    target.mLastTitle = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
