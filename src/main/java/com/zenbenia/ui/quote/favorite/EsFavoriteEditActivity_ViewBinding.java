/*
 * Connects EsFavoriteEditActivity to its layout: it looks up the four bound views under a root
 * view, assigns them to the activity's fields, and routes clicks on the select-all view to addAll.
 * unbind clears those fields and the click listener and may be called only once.
 */
package com.zenbenia.ui.quote.favorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;
import com.yydcdut.sdlv.SlideAndDragListView;

public class EsFavoriteEditActivity_ViewBinding implements Unbinder {
  private EsFavoriteEditActivity target;

  private View addAllView;

  @UiThread
  public EsFavoriteEditActivity_ViewBinding(EsFavoriteEditActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsFavoriteEditActivity_ViewBinding(final EsFavoriteEditActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.activity_favorite_edit_toolbar, "field 'mToolBar'", EsBaseToolBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.es_quote_activity_favorite_etv_add_all, "field 'mEtvAddAll' and method 'addAll'");
    target.mEtvAddAll = Utils.castView(view, R.id.es_quote_activity_favorite_etv_add_all, "field 'mEtvAddAll'", EsIconTextView.class);
    // The select-all view is kept so unbind can remove its click listener.
    addAllView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive in quick
    // succession, so a fast double tap does not toggle select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAll();
      }
    });
    target.mTvChoose = Utils.findRequiredViewAsType(source, R.id.es_quote_activity_favorite_tv_choose, "field 'mTvChoose'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_favorite_edit, "field 'mListView'", SlideAndDragListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsFavoriteEditActivity target = this.target;
    // Clearing the target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtvAddAll = null;
    target.mTvChoose = null;
    target.mListView = null;

    addAllView.setOnClickListener(null);
    addAllView = null;
  }
}
