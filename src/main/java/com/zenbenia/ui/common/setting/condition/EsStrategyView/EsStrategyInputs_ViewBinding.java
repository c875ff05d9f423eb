/*
 * Binds an EsStrategyInputs to the views of its layout. The constructor finds each view by
 * resource id under a source view, casts it to the widget type the matching target field expects,
 * and stores it in that field. Seven container views also get click listeners that all forward to
 * the target's single onClick(View). Those seven views are kept in this object so that unbind can
 * later detach their listeners and clear every target field; unbind may run once per binding.
 */
package com.zenbenia.ui.common.setting.condition.EsStrategyView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsFixEditText;
import com.zenbenia.ui.view.EsIconTextView;

/**
 * Implements Unbinder so the owner can hold this object and call unbind when the views should no
 * longer be referenced.
 */
public class EsStrategyInputs_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null by unbind. A null value is how unbind detects that
   * the bindings were already cleared.
   */
  private EsStrategyInputs target;

  /**
   * This field and the six view fields below hold the views that received a click listener. They
   * exist only so unbind can call setOnClickListener(null) on exactly those views.
   */
  private View bonusButton;

  private View closeBonus;

  private View stopLossType;

  private View open;

  private View cover;

  private View validToday;

  private View validLong;

  /**
   * Uses the target itself as the view tree to search. This compiles only because EsStrategyInputs
   * is a View, so every id below must lie inside the target's own hierarchy.
   */
  @UiThread
  public EsStrategyInputs_ViewBinding(EsStrategyInputs target) {
    this(target, target);
  }

  /**
   * Must run before the target reads any bound field, because each field stays unset until its
   * line here executes. The target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public EsStrategyInputs_ViewBinding(final EsStrategyInputs target, View source) {
    this.target = target;

    // Reused for each clickable view, so it keeps the uncast View for the listener and unbind
    // bookkeeping while the cast copy goes into the target field.
    View view;
    // If the id is missing under source or the view is not of the requested class, ButterKnife
    // throws and names the field from this description string. Binding then stops part way,
    // leaving the remaining fields unset.
    target.mEditContract = Utils.findRequiredViewAsType(source, R.id.et_strategy_input_contract, "field 'mEditContract'", EditText.class);
    target.mCRLContract = Utils.findRequiredViewAsType(source, R.id.crl_strategy_input_contract, "field 'mCRLContract'", EsCustomRelativeLayout.class);
    target.mEditQty = Utils.findRequiredViewAsType(source, R.id.et_strategy_input_qty, "field 'mEditQty'", EditText.class);
    target.mCRLQty = Utils.findRequiredViewAsType(source, R.id.crl_strategy_input_qty, "field 'mCRLQty'", EsCustomRelativeLayout.class);
    target.mCRLPirceAndTime = Utils.findRequiredViewAsType(source, R.id.crl_strategy_conditions, "field 'mCRLPirceAndTime'", EsCustomRelativeLayout.class);
    target.mllPriceLimit = Utils.findRequiredViewAsType(source, R.id.ll_strategy_price_condition, "field 'mllPriceLimit'", LinearLayout.class);
    // The field is filled with an EditText, not a plain TextView, so the layout must declare an
    // EditText or a subclass at this id.
    target.mTvPriceTriggMode = Utils.findRequiredViewAsType(source, R.id.tv_strategy_price_trigger_mode, "field 'mTvPriceTriggMode'", EditText.class);
    target.mTvPriceTriggCondition = Utils.findRequiredViewAsType(source, R.id.tv_strategy_price_trigger_condition, "field 'mTvPriceTriggCondition'", EditText.class);
    // EsFixEditText is requested here, so a plain EditText at this id would fail the type check.
    target.mTvConditionPrice = Utils.findRequiredViewAsType(source, R.id.et_strategy_price_trigger_price, "field 'mTvConditionPrice'", EsFixEditText.class);
    target.mllTimeLimit = Utils.findRequiredViewAsType(source, R.id.ll_strategy_time_condition, "field 'mllTimeLimit'", LinearLayout.class);
    target.mTvTimeTriggMode = Utils.findRequiredViewAsType(source, R.id.tv_strategy_time_trigger_mode, "field 'mTvTimeTriggMode'", EditText.class);
    target.mTvConditionTime = Utils.findRequiredViewAsType(source, R.id.et_strategy_time_trigger_time, "field 'mTvConditionTime'", EditText.class);
    // The lookup and the cast are split so that the same View can be cast for the field,
    // remembered in bonusButton and given a listener. The description names both the field and the
    // onClick method for error messages.
    view = Utils.findRequiredView(source, R.id.ll_strategy_bonus_condition_button, "field 'mllBonusButton' and method 'onClick'");
    target.mllBonusButton = Utils.castView(view, R.id.ll_strategy_bonus_condition_button, "field 'mllBonusButton'", LinearLayout.class);
    bonusButton = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. It calls doClick only for accepted clicks, so rapid repeat taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same method, so onClick has to tell the sources
        // apart by v, for example by its id.
        target.onClick(v);
      }
    });
    target.mCRLBonusCondition = Utils.findRequiredViewAsType(source, R.id.crl_strategy_bonus_condition, "field 'mCRLBonusCondition'", EsCustomRelativeLayout.class);
    target.mTvBonusPriceTriggMode = Utils.findRequiredViewAsType(source, R.id.tv_strategy_bonus_trigger_mode, "field 'mTvBonusPriceTriggMode'", EditText.class);
    target.mTvBonusPriceTriggCondition = Utils.findRequiredViewAsType(source, R.id.tv_strategy_bonus_trigger_condition, "field 'mTvBonusPriceTriggCondition'", EditText.class);
    target.mTvBonusConditionPrice = Utils.findRequiredViewAsType(source, R.id.et_strategy_bonus_trigger_price, "field 'mTvBonusConditionPrice'", EsFixEditText.class);
    // The close icon shares onClick with the bonus button above. Tapping either one reaches the
    // same handler with a different v.
    view = Utils.findRequiredView(source, R.id.icon_strategy_close_bonus, "field 'mIconCloseBonusButton' and method 'onClick'");
    target.mIconCloseBonusButton = Utils.castView(view, R.id.icon_strategy_close_bonus, "field 'mIconCloseBonusButton'", EsIconTextView.class);
    closeBonus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCRLConditionOrder = Utils.findRequiredViewAsType(source, R.id.crl_strategy_condition_order, "field 'mCRLConditionOrder'", EsCustomRelativeLayout.class);
    target.mTvConditionOrderPriceType = Utils.findRequiredViewAsType(source, R.id.tv_strategy_condition_order_price_type, "field 'mTvConditionOrderPriceType'", EditText.class);
    target.mTvConditionOrderPrice = Utils.findRequiredViewAsType(source, R.id.et_strategy_condition_order_fixed_price, "field 'mTvConditionOrderPrice'", EsFixEditText.class);
    target.mLlConditionOrderPrice = Utils.findRequiredViewAsType(source, R.id.ll_strategy_condition_order_fixed_price, "field 'mLlConditionOrderPrice'", LinearLayout.class);
    target.mTvConditionOrderPlusType = Utils.findRequiredViewAsType(source, R.id.tv_strategy_condition_order_plus_type, "field 'mTvConditionOrderPlusType'", EditText.class);
    target.mTvConditionOrderPoint = Utils.findRequiredViewAsType(source, R.id.et_strategy_condition_order_plus_point, "field 'mTvConditionOrderPoint'", EditText.class);
    target.mLlConditionOrderPlusPoint = Utils.findRequiredViewAsType(source, R.id.ll_strategy_condition_order_plus_point, "field 'mLlConditionOrderPlusPoint'", LinearLayout.class);
    // The id begins with ll_, but the field is cast to TextView, so whatever view sits at this id
    // must be a TextView or a subclass.
    target.mTvModifyStopLoss = Utils.findRequiredViewAsType(source, R.id.ll_strategy_modify_stop_loss, "field 'mTvModifyStopLoss'", TextView.class);
    // Unlike the TextView on the next line, only this surrounding LinearLayout gets a listener. A
    // tap on the row therefore reaches onClick with this layout as v.
    view = Utils.findRequiredView(source, R.id.ll_strategy_stoploss_strategy_type, "field 'mllStopLossStrategyType' and method 'onClick'");
    target.mllStopLossStrategyType = Utils.castView(view, R.id.ll_strategy_stoploss_strategy_type, "field 'mllStopLossStrategyType'", LinearLayout.class);
    stopLossType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvStopLossStrategyType = Utils.findRequiredViewAsType(source, R.id.tv_strategy_stoploss_strategy_type, "field 'mTvStopLossStrategyType'", TextView.class);
    target.mEditStopLossPriceDifference = Utils.findRequiredViewAsType(source, R.id.et_strategy_stoploss_price_difference, "field 'mEditStopLossPriceDifference'", EditText.class);
    target.mCRLStopLossPriceDifference = Utils.findRequiredViewAsType(source, R.id.crl_strategy_stoploss_price_difference, "field 'mCRLStopLossPriceDifference'", EsCustomRelativeLayout.class);
    target.mTvStopLossOrderPriceType = Utils.findRequiredViewAsType(source, R.id.tv_strategy_stoploss_order_price_type, "field 'mTvStopLossOrderPriceType'", EditText.class);
    target.mEditStopLossOrderPrice = Utils.findRequiredViewAsType(source, R.id.et_strategy_stoploss_order_fixed_price, "field 'mEditStopLossOrderPrice'", EditText.class);
    target.mEditStopLossOrderPoint = Utils.findRequiredViewAsType(source, R.id.et_strategy_stoploss_order_plus_point, "field 'mEditStopLossOrderPoint'", EditText.class);
    target.mLlStoplossPlusPoint = Utils.findRequiredViewAsType(source, R.id.ll_strategy_stoploss_plus_point, "field 'mLlStoplossPlusPoint'", LinearLayout.class);
    target.mCRLStopLossOrder = Utils.findRequiredViewAsType(source, R.id.crl_strategy_stoploss_order, "field 'mCRLStopLossOrder'", EsCustomRelativeLayout.class);
    target.mllStopLossRow = Utils.findRequiredViewAsType(source, R.id.ll_strategy_stoploss_row, "field 'mllStopLossRow'", LinearLayout.class);
    target.mEditStopProfitPriceDifference = Utils.findRequiredViewAsType(source, R.id.et_strategy_stopprofit_price_difference, "field 'mEditStopProfitPriceDifference'", EditText.class);
    target.mCRLStopProfitPriceDifference = Utils.findRequiredViewAsType(source, R.id.crl_strategy_stopprofit_price_difference, "field 'mCRLStopProfitPriceDifference'", EsCustomRelativeLayout.class);
    target.mTvStopProfitOrderPriceType = Utils.findRequiredViewAsType(source, R.id.tv_strategy_stopprofit_order_price_type, "field 'mTvStopProfitOrderPriceType'", EditText.class);
    target.mEditStopProfitOrderPrice = Utils.findRequiredViewAsType(source, R.id.et_strategy_stopprofit_order_fixed_price, "field 'mEditStopProfitOrderPrice'", EditText.class);
    target.mEditStopProfitOrderPoint = Utils.findRequiredViewAsType(source, R.id.et_strategy_stopprofit_order_plus_point, "field 'mEditStopProfitOrderPoint'", EditText.class);
    target.mLlStopProfitPlusPoint = Utils.findRequiredViewAsType(source, R.id.ll_strategy_stopprofit_plus_point, "field 'mLlStopProfitPlusPoint'", LinearLayout.class);
    target.mCRLStopProfitOrder = Utils.findRequiredViewAsType(source, R.id.crl_strategy_stopprofit_order, "field 'mCRLStopProfitOrder'", EsCustomRelativeLayout.class);
    target.mllStopProfitRow = Utils.findRequiredViewAsType(source, R.id.ll_strategy_stopprofit_row, "field 'mllStopProfitRow'", LinearLayout.class);
    // The icon is bound without a listener. Taps on it reach onClick only through the enclosing
    // mLlOpen layout that is registered next.
    target.mIconOpen = Utils.findRequiredViewAsType(source, R.id.icon_strategy_open, "field 'mIconOpen'", EsIconTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_strategy_opencover_open, "field 'mLlOpen' and method 'onClick'");
    target.mLlOpen = Utils.castView(view, R.id.ll_strategy_opencover_open, "field 'mLlOpen'", LinearLayout.class);
    open = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the open icon, this one has no listener of its own; clicks go through mLlCover below.
    target.mIconCover = Utils.findRequiredViewAsType(source, R.id.icon_strategy_cover, "field 'mIconCover'", EsIconTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_strategy_opencover_cover, "field 'mLlCover' and method 'onClick'");
    target.mLlCover = Utils.castView(view, R.id.ll_strategy_opencover_cover, "field 'mLlCover'", LinearLayout.class);
    cover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCRLOffset = Utils.findRequiredViewAsType(source, R.id.crl_strategy_offset, "field 'mCRLOffset'", EsCustomRelativeLayout.class);
    // The today and long-term icons follow the same pattern: the icon is only bound, and its
    // LinearLayout receives the click.
    target.mIconToday = Utils.findRequiredViewAsType(source, R.id.icon_strategy_today, "field 'mIconToday'", EsIconTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_strategy_validtype_today, "field 'mLlValidToday' and method 'onClick'");
    target.mLlValidToday = Utils.castView(view, R.id.ll_strategy_validtype_today, "field 'mLlValidToday'", LinearLayout.class);
    validToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIconLong = Utils.findRequiredViewAsType(source, R.id.icon_strategy_long, "field 'mIconLong'", EsIconTextView.class);
    // This is the last of the seven listener registrations. A new clickable view needs a field
    // here, a registration in this constructor and a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_strategy_validtype_longterm, "field 'mLlValidLong' and method 'onClick'");
    target.mLlValidLong = Utils.castView(view, R.id.ll_strategy_validtype_longterm, "field 'mLlValidLong'", LinearLayout.class);
    validLong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the target can still be reached after this.target is cleared on the
    // next lines.
    EsStrategyInputs target = this.target;
    // A second call finds this.target already null and throws. Callers must therefore unbind each
    // binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so any later call to unbind fails fast at the check above.
    this.target = null;

    // Each bound field is set back to null so the target no longer holds its views. Any target
    // code that reads these fields after unbind must expect null.
    target.mEditContract = null;
    target.mCRLContract = null;
    target.mEditQty = null;
    target.mCRLQty = null;
    target.mCRLPirceAndTime = null;
    target.mllPriceLimit = null;
    target.mTvPriceTriggMode = null;
    target.mTvPriceTriggCondition = null;
    target.mTvConditionPrice = null;
    target.mllTimeLimit = null;
    target.mTvTimeTriggMode = null;
    target.mTvConditionTime = null;
    target.mllBonusButton = null;
    target.mCRLBonusCondition = null;
    target.mTvBonusPriceTriggMode = null;
    target.mTvBonusPriceTriggCondition = null;
    target.mTvBonusConditionPrice = null;
    target.mIconCloseBonusButton = null;
    target.mCRLConditionOrder = null;
    target.mTvConditionOrderPriceType = null;
    target.mTvConditionOrderPrice = null;
    target.mLlConditionOrderPrice = null;
    target.mTvConditionOrderPlusType = null;
    target.mTvConditionOrderPoint = null;
    target.mLlConditionOrderPlusPoint = null;
    target.mTvModifyStopLoss = null;
    target.mllStopLossStrategyType = null;
    target.mTvStopLossStrategyType = null;
    target.mEditStopLossPriceDifference = null;
    target.mCRLStopLossPriceDifference = null;
    target.mTvStopLossOrderPriceType = null;
    target.mEditStopLossOrderPrice = null;
    target.mEditStopLossOrderPoint = null;
    target.mLlStoplossPlusPoint = null;
    target.mCRLStopLossOrder = null;
    target.mllStopLossRow = null;
    target.mEditStopProfitPriceDifference = null;
    target.mCRLStopProfitPriceDifference = null;
    target.mTvStopProfitOrderPriceType = null;
    target.mEditStopProfitOrderPrice = null;
    target.mEditStopProfitOrderPoint = null;
    target.mLlStopProfitPlusPoint = null;
    target.mCRLStopProfitOrder = null;
    target.mllStopProfitRow = null;
    target.mIconOpen = null;
    target.mLlOpen = null;
    target.mIconCover = null;
    target.mLlCover = null;
    target.mCRLOffset = null;
    target.mIconToday = null;
    target.mLlValidToday = null;
    target.mIconLong = null;
    target.mLlValidLong = null;

    // Each listener's closure captures the target. Removing the listener cuts the link from the
    // view back to the target, and nulling the binding's own field drops this object's reference
    // to the view.
    bonusButton.setOnClickListener(null);
    bonusButton = null;
    closeBonus.setOnClickListener(null);
    closeBonus = null;
    stopLossType.setOnClickListener(null);
    stopLossType = null;
    open.setOnClickListener(null);
    open = null;
    cover.setOnClickListener(null);
    cover = null;
    validToday.setOnClickListener(null);
    validToday = null;
    // The removals here must match the seven registrations in the constructor one for one. A
    // registered view left out would keep calling onClick after unbind.
    validLong.setOnClickListener(null);
    validLong = null;
  }
}
