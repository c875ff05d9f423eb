/*
 * Connects the K-line activity's view fields to views found by ID in its layout, and later clears
 * them. One constructor searches the activity window; the other searches a given root view and
 * fills each field. unbind releases the fields and the target, and it may run only once.
 */
package com.zenbenia.ui.quote.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;

public class KLineActivity_ViewBinding implements Unbinder {
  private KLineActivity target;

  @UiThread
  public KLineActivity_ViewBinding(KLineActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // first or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KLineActivity_ViewBinding(KLineActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not the stated class; the quoted field
    // name goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.es_kline_toolbar, "field 'mToolbar'", EsKlineToolbar.class);
    target.mFlipperView = Utils.findRequiredViewAsType(source, R.id.kline_view, "field 'mFlipperView'", FlipperAndScrollView.class);
    target.mBottomMoreMessage = Utils.findRequiredViewAsType(source, R.id.es_kline_bottom_message_more, "field 'mBottomMoreMessage'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.es_kline_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mEsKlineBottomView = Utils.findRequiredViewAsType(source, R.id.es_kline_bottom_container, "field 'mEsKlineBottomView'", EsKlineBottomView.class);
    target.mBottomDrawLine = Utils.findRequiredViewAsType(source, R.id.es_kline_bottom_draw_line, "field 'mBottomDrawLine'", TextView.class);
    target.mBottomTrade = Utils.findRequiredViewAsType(source, R.id.es_kline_bottom_trade, "field 'mBottomTrade'", TextView.class);
    target.mBottomFastTrade = Utils.findRequiredViewAsType(source, R.id.es_kline_bottom_fast_trade, "field 'mBottomFastTrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KLineActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind reaches the check above.
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbinding.
    target.mToolbar = null;
    target.mFlipperView = null;
    target.mBottomMoreMessage = null;
    target.mProgressBar = null;
    target.mEsKlineBottomView = null;
    target.mBottomDrawLine = null;
    target.mBottomTrade = null;
    target.mBottomFastTrade = null;
  }
}
