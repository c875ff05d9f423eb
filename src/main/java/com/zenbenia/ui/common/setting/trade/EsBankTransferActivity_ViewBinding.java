/*
 * Looks up each view of the screen by its resource id, casts it to the expected widget type and
 * stores it in the matching field of the activity, so the activity can use the fields directly.
 * unbind later sets those same fields back to null. The one-argument constructor searches from the
 * activity's window decor view, so the content view must already be set. The instance keeps the
 * activity only until unbind, which may succeed only once.
 */
package com.zenbenia.ui.common.setting.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsIconTextView;
import com.zenbenia.ui.view.UltimateRecyclerView.EsUltimateRecyclerView;

public class EsBankTransferActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; set to null by unbind, which is how a repeated unbind call is
   * detected.
   */
  private EsBankTransferActivity target;

  @UiThread
  public EsBankTransferActivity_ViewBinding(EsBankTransferActivity target) {
    // Uses the decor view as the search root so the lookups cover the whole window; called before
    // the content view is set, the required views would not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsBankTransferActivity_ViewBinding(EsBankTransferActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_iv_back, "field 'iv_back'", EsIconTextView.class);
    target.tv_bank_no = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_tv_bank_no, "field 'tv_bank_no'", TextView.class);
    target.btn_query = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_itv_query, "field 'btn_query'", EsIconTextView.class);
    target.tv_future_to_bank_money = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_tv_future_to_bank_money, "field 'tv_future_to_bank_money'", TextView.class);
    target.tv_bank_to_future_money = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_tv_bank_to_future_money, "field 'tv_bank_to_future_money'", TextView.class);
    target.et_input_money = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_et_input_money, "field 'et_input_money'", EditText.class);
    target.tv_future_to_bank = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_tv_future_to_bank, "field 'tv_future_to_bank'", TextView.class);
    target.tv_bank_to_future = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_tv_bank_to_future, "field 'tv_bank_to_future'", TextView.class);
    target.urv_transfer_record = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_urv_transfer_record, "field 'urv_transfer_record'", EsUltimateRecyclerView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.rl_choose_bank = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_rl_choose_bank, "field 'rl_choose_bank'", RelativeLayout.class);
    target.itv_refresh = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_itv_refresh, "field 'itv_refresh'", EsIconTextView.class);
    target.rl_overlay = Utils.findRequiredViewAsType(source, R.id.es_activity_bank_transfer_rl_overlay, "field 'rl_overlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsBankTransferActivity target = this.target;
    // A second call fails loudly here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view so the activity no longer holds its old hierarchy; code reading these
    // fields after unbind gets null.
    target.iv_back = null;
    target.tv_bank_no = null;
    target.btn_query = null;
    target.tv_future_to_bank_money = null;
    target.tv_bank_to_future_money = null;
    target.et_input_money = null;
    target.tv_future_to_bank = null;
    target.tv_bank_to_future = null;
    target.urv_transfer_record = null;
    target.tv_bank_name = null;
    target.rl_choose_bank = null;
    target.itv_refresh = null;
    target.rl_overlay = null;
  }
}
