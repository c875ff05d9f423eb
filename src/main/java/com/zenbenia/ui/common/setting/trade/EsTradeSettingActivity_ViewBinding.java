/*
 * Binds the views of an EsTradeSettingActivity layout to the activity's fields and later releases
 * them. The one-argument constructor uses the window's decor view as the search root and hands it
 * to the two-argument constructor. That constructor looks up each view by id, and ButterKnife
 * fails the lookup when a required view is missing or has the wrong type. It also attaches a
 * checked-change listener to the separate-order switch that forwards to the activity's
 * onCheckedChanged. unbind is meant to run once after binding: it nulls every bound field,
 * detaches that listener, and throws if called again.
 */
package com.zenbenia.ui.common.setting.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsCusSwitchButton;

public class EsTradeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private EsTradeSettingActivity target;

  /**
   * Kept here because unbind needs the switch to remove its listener after the activity's own
   * field has been nulled.
   */
  private View separateOrderSwitchView;

  @UiThread
  public EsTradeSettingActivity_ViewBinding(EsTradeSettingActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsTradeSettingActivity_ViewBinding(final
  EsTradeSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the error ButterKnife raises when the id is missing or
    // the view has a different class.
    target.tb_toolbar = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_toolbar, "field 'tb_toolbar'", EsBaseToolBar.class);
    target.rl_default_price_type = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_rl_default_price_type, "field 'rl_default_price_type'", RelativeLayout.class);
    target.rl_reverse_price_type = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_rl_default_reverse_price_type, "field 'rl_reverse_price_type'", RelativeLayout.class);
    target.rl_default_hand_amount = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_rl_default_hand_amount, "field 'rl_default_hand_amount'", RelativeLayout.class);
    target.rl_exceed_price = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_rl_exceed_price, "field 'rl_exceed_price'", RelativeLayout.class);
    target.tv_default_price = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_tv_defaule_price, "field 'tv_default_price'", TextView.class);
    target.tv_deal_way = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_tv_deal_way, "field 'tv_deal_way'", TextView.class);
    target.tv_reverse_price = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_tv_defaule_reverse_price, "field 'tv_reverse_price'", TextView.class);
    target.switch_deal_way = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_switch_deal_way, "field 'switch_deal_way'", EsCusSwitchButton.class);
    target.switch_shake = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_switch_shake, "field 'switch_shake'", EsCusSwitchButton.class);
    target.switch_hedge = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_switch_hedge, "field 'switch_hedge'", EsCusSwitchButton.class);
    target.switch_changeorder = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_switch_changeorder, "field 'switch_changeorder'", EsCusSwitchButton.class);
    target.switch_reverse = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_switch_reverse, "field 'switch_reverse'", EsCusSwitchButton.class);
    target.switch_pointorder = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_switch_pointorder, "field 'switch_pointorder'", EsCusSwitchButton.class);
    // The raw view is fetched first and cast separately because the same object is both stored in
    // the field and given the listener below.
    view = Utils.findRequiredView(source, R.id.es_activity_trade_setting_switch_separete_order, "field 'mSwitchSepareteOrder' and method 'onCheckedChanged'");
    target.mSwitchSepareteOrder = Utils.castView(view, R.id.es_activity_trade_setting_switch_separete_order, "field 'mSwitchSepareteOrder'", EsCusSwitchButton.class);
    separateOrderSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The anonymous listener captures the final activity reference, so it keeps the activity
        // reachable until it is removed in unbind.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The fingerprint switch is bound as a field only and gets no listener here.
    target.mSwitchFingerPrinter = Utils.findRequiredViewAsType(source, R.id.es_activity_trade_setting_switch_fingerprinter, "field 'mSwitchFingerPrinter'", EsCusSwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsTradeSettingActivity target = this.target;
    // A second unbind call fails at this check because the field is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_toolbar = null;
    target.rl_default_price_type = null;
    target.rl_reverse_price_type = null;
    target.rl_default_hand_amount = null;
    target.rl_exceed_price = null;
    target.tv_default_price = null;
    target.tv_deal_way = null;
    target.tv_reverse_price = null;
    target.switch_deal_way = null;
    target.switch_shake = null;
    target.switch_hedge = null;
    target.switch_changeorder = null;
    target.switch_reverse = null;
    target.switch_pointorder = null;
    target.mSwitchSepareteOrder = null;
    target.mSwitchFingerPrinter = null;

    ((CompoundButton) separateOrderSwitchView).setOnCheckedChangeListener(null);
    separateOrderSwitchView = null;
  }
}
