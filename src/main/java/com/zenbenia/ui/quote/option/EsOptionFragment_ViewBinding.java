/*
 * Connects the option fragment's view fields to the views of its inflated layout, and later
 * releases them. The constructor looks up each view by its layout id and casts it to the field's
 * type. Unbind clears the same fields and the stored fragment, so it follows the constructor once
 * per binding. The description string passed with each lookup is used only in the error raised
 * when the id is absent or the view has another type.
 */
package com.zenbenia.ui.quote.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsObservableHorizontalScrollView;
import com.zenbenia.ui.view.EsOptionHeaderView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;

/**
 * ButterKnife binding for EsOptionFragment: finds the views of its @BindView fields by their layout ids.
 */
public class EsOptionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. Unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private EsOptionFragment target;

  /**
   * Runs on the main thread after the layout is inflated, with source as the root that holds every
   * id below. An absent id or a wrong view type throws, and the fields already assigned stay set.
   */
  @UiThread
  public EsOptionFragment_ViewBinding(EsOptionFragment target, View source) {
    this.target = target;

    // The fields are assigned directly, so EsOptionFragment can't declare them private. Renaming a
    // field or a layout id means changing the matching line here and in unbind.
    target.mOptionHeaderView = Utils.findRequiredViewAsType(source, R.id.es_view_option_header, "field 'mOptionHeaderView'", EsOptionHeaderView.class);
    // The two horizontal scroll views of the buy side and the sell side.
    target.hsv_buy = Utils.findRequiredViewAsType(source, R.id.es_fragment_option_hsv_buy, "field 'hsv_buy'", EsObservableHorizontalScrollView.class);
    target.hsv_sell = Utils.findRequiredViewAsType(source, R.id.es_fragment_option_hsv_sell, "field 'hsv_sell'", EsObservableHorizontalScrollView.class);
    // Field names and ids differ here: mRvCall is bound to es_rv_option_list and mRvStrike to the
    // exercise-price list, so search by id, not by field name, when editing the layout.
    target.mRvCall = Utils.findRequiredViewAsType(source, R.id.es_rv_option_list, "field 'mRvCall'", RecyclerView.class);
    target.mRvStrike = Utils.findRequiredViewAsType(source, R.id.es_fragment_option_rv_exercise_price, "field 'mRvStrike'", RecyclerView.class);
    target.mRvPut = Utils.findRequiredViewAsType(source, R.id.es_fragment_option_rv_option_weakness_list, "field 'mRvPut'", RecyclerView.class);
    // Six container layouts, for the buy-left, call, put, sell-right, strike-price and strike
    // areas.
    target.mLlBuyLeft = Utils.findRequiredViewAsType(source, R.id.ll_buy_left, "field 'mLlBuyLeft'", LinearLayout.class);
    target.mLlCallMain = Utils.findRequiredViewAsType(source, R.id.ll_call_main, "field 'mLlCallMain'", LinearLayout.class);
    target.mLlPutMain = Utils.findRequiredViewAsType(source, R.id.ll_put_main, "field 'mLlPutMain'", LinearLayout.class);
    target.mLlSellRight = Utils.findRequiredViewAsType(source, R.id.ll_sell_right, "field 'mLlSellRight'", LinearLayout.class);
    target.mLlStrikePrice = Utils.findRequiredViewAsType(source, R.id.ll_strike_price, "field 'mLlStrikePrice'", LinearLayout.class);
    target.mLlStrikeMain = Utils.findRequiredViewAsType(source, R.id.ll_strike_main, "field 'mLlStrikeMain'", LinearLayout.class);
    // Header cells of the buy side, each bound to a tv_buy_* id.
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mTvBuyPosition = Utils.findRequiredViewAsType(source, R.id.tv_buy_position, "field 'mTvBuyPosition'", TextView.class);
    target.mTvBuyChange = Utils.findRequiredViewAsType(source, R.id.tv_buy_change, "field 'mTvBuyChange'", TextView.class);
    target.mTvBuyChangePercent = Utils.findRequiredViewAsType(source, R.id.tv_buy_change_percent, "field 'mTvBuyChangePercent'", TextView.class);
    // The id is spelled tv_buy_prepr_ice, and it must match the layout's id exactly.
    target.mTvBuyPreSettlePrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_prepr_ice, "field 'mTvBuyPreSettlePrice'", TextView.class);
    target.mTvBuyVolume = Utils.findRequiredViewAsType(source, R.id.tv_buy_volume, "field 'mTvBuyVolume'", TextView.class);
    target.mTvBuyGamma = Utils.findRequiredViewAsType(source, R.id.tv_buy_gamma, "field 'mTvBuyGamma'", TextView.class);
    target.mTvBuyDelta = Utils.findRequiredViewAsType(source, R.id.tv_buy_delta, "field 'mTvBuyDelta'", TextView.class);
    // The gamma, delta and implied-volatility cells of the buy side come after its position,
    // change and price cells.
    target.mTvBuyImpliedVolatility = Utils.findRequiredViewAsType(source, R.id.tv_buy_implied_volatility, "field 'mTvBuyImpliedVolatility'", TextView.class);
    target.mTvBuySellAmount = Utils.findRequiredViewAsType(source, R.id.tv_buy_sell_amount, "field 'mTvBuySellAmount'", TextView.class);
    target.mTvBuySellPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_sell_price, "field 'mTvBuySellPrice'", TextView.class);
    target.mTvBuyBuyAmouont = Utils.findRequiredViewAsType(source, R.id.tv_buy_buy_amount, "field 'mTvBuyBuyAmouont'", TextView.class);
    target.mTvBuyBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_buy_price, "field 'mTvBuyBuyPrice'", TextView.class);
    target.mTvBuyOptionNewvol = Utils.findRequiredViewAsType(source, R.id.tv_buy_optionnewvol, "field 'mTvBuyOptionNewvol'", TextView.class);
    target.mTvBuyLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_last_price, "field 'mTvBuyLastPrice'", TextView.class);
    // The strike price and contract number cells.
    target.mTvStrikePrice = Utils.findRequiredViewAsType(source, R.id.tv_strike_price, "field 'mTvStrikePrice'", TextView.class);
    target.tv_contract_no = Utils.findRequiredViewAsType(source, R.id.tv_contract_no, "field 'tv_contract_no'", TextView.class);
    // The mTvPut* fields are bound to tv_sell_* ids. On this side mTvPutTurnover stands where the
    // buy side has mTvBuyVolume.
    target.mTvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'mTvSell'", TextView.class);
    target.mTvPutPosition = Utils.findRequiredViewAsType(source, R.id.tv_sell_position, "field 'mTvPutPosition'", TextView.class);
    target.mTvPutChange = Utils.findRequiredViewAsType(source, R.id.tv_sell_change, "field 'mTvPutChange'", TextView.class);
    target.mTvPutChangePercent = Utils.findRequiredViewAsType(source, R.id.tv_sell_change_percent, "field 'mTvPutChangePercent'", TextView.class);
    // The id is spelled tv_sell_preSetlle_price, as in the layout.
    target.mTvPutPreSettlePrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_preSetlle_price, "field 'mTvPutPreSettlePrice'", TextView.class);
    target.mTvPutTurnover = Utils.findRequiredViewAsType(source, R.id.tv_sell_turnover, "field 'mTvPutTurnover'", TextView.class);
    target.mTvPutGamma = Utils.findRequiredViewAsType(source, R.id.tv_sell_gamma, "field 'mTvPutGamma'", TextView.class);
    target.mTvPutDelta = Utils.findRequiredViewAsType(source, R.id.tv_sell_delta, "field 'mTvPutDelta'", TextView.class);
    target.mTvPutImpliedVolatility = Utils.findRequiredViewAsType(source, R.id.tv_sell_implied_volatility, "field 'mTvPutImpliedVolatility'", TextView.class);
    target.mTvPutSellAmount = Utils.findRequiredViewAsType(source, R.id.tv_sell_sell_amount, "field 'mTvPutSellAmount'", TextView.class);
    target.mTvPutSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_sell_price, "field 'mTvPutSellPrice'", TextView.class);
    target.mTvPutBuyAmouont = Utils.findRequiredViewAsType(source, R.id.tv_sell_buy_amount, "field 'mTvPutBuyAmouont'", TextView.class);
    target.mTvPutBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_buy_price, "field 'mTvPutBuyPrice'", TextView.class);
    target.mTvPutOptionNewvol = Utils.findRequiredViewAsType(source, R.id.tv_sell_optionnewvol, "field 'mTvPutOptionNewvol'", TextView.class);
    target.mTvPutLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_last_price, "field 'mTvPutLastPrice'", TextView.class);
    // The commodity selector list and the toolbar of the fragment.
    target.mChooseCommodityView = Utils.findRequiredViewAsType(source, R.id.es_rv_quote_commodity_select, "field 'mChooseCommodityView'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EsBaseToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsOptionFragment target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, in the same order. A field added to the constructor
    // needs a matching line here.
    target.mOptionHeaderView = null;
    target.hsv_buy = null;
    target.hsv_sell = null;
    target.mRvCall = null;
    target.mRvStrike = null;
    target.mRvPut = null;
    target.mLlBuyLeft = null;
    target.mLlCallMain = null;
    target.mLlPutMain = null;
    target.mLlSellRight = null;
    target.mLlStrikePrice = null;
    target.mLlStrikeMain = null;
    target.mTvBuy = null;
    target.mTvBuyPosition = null;
    target.mTvBuyChange = null;
    target.mTvBuyChangePercent = null;
    target.mTvBuyPreSettlePrice = null;
    target.mTvBuyVolume = null;
    target.mTvBuyGamma = null;
    target.mTvBuyDelta = null;
    target.mTvBuyImpliedVolatility = null;
    target.mTvBuySellAmount = null;
    target.mTvBuySellPrice = null;
    target.mTvBuyBuyAmouont = null;
    target.mTvBuyBuyPrice = null;
    target.mTvBuyOptionNewvol = null;
    target.mTvBuyLastPrice = null;
    target.mTvStrikePrice = null;
    target.tv_contract_no = null;
    target.mTvSell = null;
    target.mTvPutPosition = null;
    target.mTvPutChange = null;
    target.mTvPutChangePercent = null;
    target.mTvPutPreSettlePrice = null;
    target.mTvPutTurnover = null;
    target.mTvPutGamma = null;
    target.mTvPutDelta = null;
    target.mTvPutImpliedVolatility = null;
    target.mTvPutSellAmount = null;
    target.mTvPutSellPrice = null;
    target.mTvPutBuyAmouont = null;
    target.mTvPutBuyPrice = null;
    target.mTvPutOptionNewvol = null;
    target.mTvPutLastPrice = null;
    target.mChooseCommodityView = null;
    target.mToolBar = null;
  }
}
