/*
 * Connects an EsPeriodSettingActivity to the views of its layout. Each required view is looked up
 * by id, cast to its field's type and stored on the activity. Five of these views also get click
 * listeners that call the activity's back, reSet, add, cancel and delete methods. Their View
 * references are kept so that unbind can detach those listeners. Bind once, after the activity's
 * layout is set, and call unbind only once.
 */
package com.zenbenia.ui.common.setting.quote.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsIconTextView;
import com.yydcdut.sdlv.SlideAndDragListView;

public class EsPeriodSettingActivity_ViewBinding implements Unbinder {
  private EsPeriodSettingActivity target;

  /**
   * Each of the five View fields holds a clickable view only so that unbind can clear its
   * listener; these fields are not read anywhere else.
   */
  private View backView;

  private View resetView;

  private View addView;

  private View cancelView;

  private View deleteView;

  @UiThread
  public EsPeriodSettingActivity_ViewBinding(EsPeriodSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsPeriodSettingActivity_ViewBinding(final EsPeriodSettingActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, the lookup fails with an error that quotes this
    // description of the field and handler.
    view = Utils.findRequiredView(source, R.id.es_activity_period_setting_iv_back, "field 'itv_back' and method 'back'");
    target.itv_back = Utils.castView(view, R.id.es_activity_period_setting_iv_back, "field 'itv_back'", EsIconTextView.class);
    backView = view;
    // The debouncing listener ignores a quick repeat tap, so one double tap calls back() only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.es_activity_period_setting_tv_reset, "field 'tv_reset' and method 'reSet'");
    target.tv_reset = Utils.castView(view, R.id.es_activity_period_setting_tv_reset, "field 'tv_reset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reSet();
      }
    });
    // This view has no click handler, so the lookup and cast happen in one call and no View field
    // is kept.
    target.sadl_period = Utils.findRequiredViewAsType(source, R.id.es_activity_period_setting_sadl_period, "field 'sadl_period'", SlideAndDragListView.class);
    view = Utils.findRequiredView(source, R.id.es_activity_period_setting_tv_add, "field 'tv_add' and method 'add'");
    target.tv_add = Utils.castView(view, R.id.es_activity_period_setting_tv_add, "field 'tv_add'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.es_activity_period_setting_tv_cancel, "field 'tv_cancel' and method 'cancel'");
    target.tv_cancel = Utils.castView(view, R.id.es_activity_period_setting_tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.es_activity_period_setting_tv_delete, "field 'tv_delete' and method 'delete'");
    target.tv_delete = Utils.castView(view, R.id.es_activity_period_setting_tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.es_activity_period_setting_ll_delete, "field 'll_delete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsPeriodSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.itv_back = null;
    target.tv_reset = null;
    target.sadl_period = null;
    target.tv_add = null;
    target.tv_cancel = null;
    target.tv_delete = null;
    target.ll_delete = null;

    // Each listener captures target, so removing it stops the view from keeping the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    addView.setOnClickListener(null);
    addView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
