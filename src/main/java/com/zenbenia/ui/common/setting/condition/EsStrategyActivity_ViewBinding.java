/*
 * Binds an EsStrategyActivity's view fields to views found by id under a root view, and sends
 * clicks on the buy and sell buttons to the activity's onClick, using Butter Knife helpers. The
 * constructor fills every field and installs both listeners. unbind later nulls those fields and
 * detaches the listeners, and it may run only once per binding.
 */
package com.zenbenia.ui.common.setting.condition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.common.setting.condition.EsStrategyView.EsStrategyInputs;
import com.zenbenia.ui.common.setting.condition.EsStrategyView.EsStrategyPanel;
import com.zenbenia.ui.common.setting.condition.EsStrategyView.EsStrategyToolBar;

public class EsStrategyActivity_ViewBinding implements Unbinder {
  private EsStrategyActivity target;

  /**
   * Keeps the buy button so unbind can remove its click listener after the activity's own field
   * has been cleared.
   */
  private View view2131494249;

  private View view2131494250;

  @UiThread
  public EsStrategyActivity_ViewBinding(EsStrategyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsStrategyActivity_ViewBinding(final EsStrategyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and names the
    // field in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.trade_strategy_toolbar, "field 'mToolBar'", EsStrategyToolBar.class);
    target.mPanel = Utils.findRequiredViewAsType(source, R.id.trade_strategy_simple_panel, "field 'mPanel'", EsStrategyPanel.class);
    target.mInputs = Utils.findRequiredViewAsType(source, R.id.trade_strategy_inputs, "field 'mInputs'", EsStrategyInputs.class);
    view = Utils.findRequiredView(source, R.id.trade_strategy_button_buy, "field 'mBtnBuy' and method 'onClick'");
    target.mBtnBuy = Utils.castView(view, R.id.trade_strategy_button_buy, "field 'mBtnBuy'", TextView.class);
    view2131494249 = view;
    // The debouncing listener ignores a click that comes right after another before the main loop
    // runs again, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_strategy_button_sell, "field 'mBtnSell' and method 'onClick'");
    target.mBtnSell = Utils.castView(view, R.id.trade_strategy_button_sell, "field 'mBtnSell'", TextView.class);
    view2131494250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOffsetLL = Utils.findRequiredViewAsType(source, R.id.trade_strategy_offset_qty, "field 'mOffsetLL'", LinearLayout.class);
    target.mOffsetBuy = Utils.findRequiredViewAsType(source, R.id.trade_strategy_offset_qty_buy, "field 'mOffsetBuy'", TextView.class);
    target.mOffsetSell = Utils.findRequiredViewAsType(source, R.id.trade_strategy_offset_qty_sell, "field 'mOffsetSell'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsStrategyActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mPanel = null;
    target.mInputs = null;
    target.mBtnBuy = null;
    target.mBtnSell = null;
    target.mOffsetLL = null;
    target.mOffsetBuy = null;
    target.mOffsetSell = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131494249.setOnClickListener(null);
    view2131494249 = null;
    view2131494250.setOnClickListener(null);
    view2131494250 = null;
  }
}
