/*
 * Binds EsTradeAboutActivity to its layout by finding the toolbar and six clickable rows under a
 * root view, storing the toolbar and the benefit row into the activity's fields, and sending each
 * row's click to the activity method of the same purpose through a debouncing listener. The
 * constructor does all binding in one pass. unbind undoes it by clearing the activity fields and
 * detaching every row listener, and it may run only once per binding.
 */
package com.zenbenia.ui.common.setting.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;

public class EsTradeAboutActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, and that null is how a second unbind is detected.
   */
  private EsTradeAboutActivity target;

  /**
   * Each row view is kept so unbind can detach its listener without looking the view up again.
   */
  private View viewBenefit;

  private View viewTradeLog;

  private View viewBillQuery;

  private View viewBankTransfer;

  private View viewUpdatePassword;

  private View viewToMonitorCenter;

  @UiThread
  public EsTradeAboutActivity_ViewBinding(EsTradeAboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsTradeAboutActivity_ViewBinding(final EsTradeAboutActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is absent from the layout, and the string names
    // the field or method that needed it.
    target.tb_toolbar = Utils.findRequiredViewAsType(source, R.id.activity_es_trade_about_toolbar, "field 'tb_toolbar'", EsBaseToolBar.class);
    view = Utils.findRequiredView(source, R.id.activity_es_trade_about_rl_benefit, "field 'mRlBenefit' and method 'benefit'");
    target.mRlBenefit = Utils.castView(view, R.id.activity_es_trade_about_rl_benefit, "field 'mRlBenefit'", RelativeLayout.class);
    viewBenefit = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not call benefit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.benefit();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_trade_about_rl_trade_log, "method 'tradeLog'");
    viewTradeLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tradeLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_trade_about_rl_bill_query, "method 'billQuery'");
    viewBillQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.billQuery();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_trade_about_rl_bank_transfer, "method 'bankTransfer'");
    viewBankTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bankTransfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_trade_about_rl_update_password, "method 'updatePassword'");
    viewUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_trade_about_rl_turn_to_monitoring_center, "method 'toMonitorCenter'");
    viewToMonitorCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMonitorCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EsTradeAboutActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_toolbar = null;
    target.mRlBenefit = null;

    // Clearing the listener drops the anonymous listener's reference to the activity, as well as
    // the row's.
    viewBenefit.setOnClickListener(null);
    viewBenefit = null;
    viewTradeLog.setOnClickListener(null);
    viewTradeLog = null;
    viewBillQuery.setOnClickListener(null);
    viewBillQuery = null;
    viewBankTransfer.setOnClickListener(null);
    viewBankTransfer = null;
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;
    viewToMonitorCenter.setOnClickListener(null);
    viewToMonitorCenter = null;
  }
}
