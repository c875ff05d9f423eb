/*
 * Connects the fragment's inflated layout to the view fields of EsQuoteFragment and wires three
 * click handlers, and unbind undoes it. The constructor finds each required view by id, casts it
 * to the field's type and stores it on the target. For the three clickable views it also keeps the
 * untyped View in this binding, so unbind can later detach their listeners. Call the constructor
 * once with the inflated root and unbind once; a second unbind throws.
 */
package com.zenbenia.ui.quote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;

public class EsQuoteFragment_ViewBinding implements Unbinder {
  /**
   * The target is kept so unbind can clear its fields, and setting it to null marks the binding as
   * released.
   */
  private EsQuoteFragment target;

  /**
   * These three references exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View mRlUpAndDownView;
  private View mRlTurnOverView;
  private View mSortMainQuoteView;

  @UiThread
  public EsQuoteFragment_ViewBinding(final EsQuoteFragment target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.quote_base_toolbar, "field 'mToolBar'", EsBaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_quote_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mChooseCommodityView = Utils.findRequiredViewAsType(source, R.id.es_rv_quote_commodity_select, "field 'mChooseCommodityView'", RecyclerView.class);
    target.mRlNewest = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_rl_newest, "field 'mRlNewest'", LinearLayout.class);
    target.mTvContractNameDouble = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_contract_name_double, "field 'mTvContractNameDouble'", TextView.class);
    target.mTvLastDouble = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_last_double, "field 'mTvLastDouble'", TextView.class);
    target.mTvChangeDouble = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_change_double, "field 'mTvChangeDouble'", TextView.class);
    target.mTvPositionDouble = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_position_double, "field 'mTvPositionDouble'", TextView.class);
    target.mLlTitleDouble = Utils.findRequiredViewAsType(source, R.id.es_quote_header_double, "field 'mLlTitleDouble'", LinearLayout.class);
    target.mTvContractNameSingle = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_contract_name, "field 'mTvContractNameSingle'", TextView.class);
    target.mTvNewestOrOldPrice = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_newest, "field 'mTvNewestOrOldPrice'", TextView.class);
    target.mTvChange = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_change, "field 'mTvChange'", TextView.class);
    // Clickable views are found untyped first so that the same reference can be cast into the
    // field, kept for unbind and given a listener. The description string therefore names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.es_quote_header_single_rl_up_and_down, "field 'mRlUpAndDown' and method 'changeProfitAndLossShow'");
    target.mRlUpAndDown = Utils.castView(view, R.id.es_quote_header_single_rl_up_and_down, "field 'mRlUpAndDown'", LinearLayout.class);
    mRlUpAndDownView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap calls changeProfitAndLossShow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfitAndLossShow();
      }
    });
    target.mTvTurnOver = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_turnover, "field 'mTvTurnOver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.es_quote_header_single_rl_hold_turnover, "field 'mRlTurnOver' and method 'changeTurnOver'");
    target.mRlTurnOver = Utils.castView(view, R.id.es_quote_header_single_rl_hold_turnover, "field 'mRlTurnOver'", LinearLayout.class);
    mRlTurnOverView = view;
    // Same pattern as above, and here the click calls changeTurnOver.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTurnOver();
      }
    });
    target.mLlSort = Utils.findRequiredViewAsType(source, R.id.es_quote_header_sort_ll, "field 'mLlSort'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.es_quote_sort_main, "field 'mSortMainQuote' and method 'turnToSort'");
    target.mSortMainQuote = Utils.castView(view, R.id.es_quote_sort_main, "field 'mSortMainQuote'", EsIconTextView.class);
    mSortMainQuoteView = view;
    // The sort view is cast to EsIconTextView rather than LinearLayout, and its click calls
    // turnToSort.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnToSort();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and then nulled before anything else, so a repeated unbind hits the
    // null check and throws IllegalStateException instead of clearing the fields twice.
    EsQuoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the fragment with no references into the layout that was
    // unbound.
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mChooseCommodityView = null;
    target.mRlNewest = null;
    target.mTvContractNameDouble = null;
    target.mTvLastDouble = null;
    target.mTvChangeDouble = null;
    target.mTvPositionDouble = null;
    target.mLlTitleDouble = null;
    target.mTvContractNameSingle = null;
    target.mTvNewestOrOldPrice = null;
    target.mTvChange = null;
    target.mRlUpAndDown = null;
    target.mTvTurnOver = null;
    target.mRlTurnOver = null;
    target.mLlSort = null;
    target.mSortMainQuote = null;

    // The listeners capture the target, so they are removed before the references are dropped;
    // otherwise a tap on a still-attached view would call into the fragment after unbind.
    mRlUpAndDownView.setOnClickListener(null);
    mRlUpAndDownView = null;
    mRlTurnOverView.setOnClickListener(null);
    mRlTurnOverView = null;
    mSortMainQuoteView.setOnClickListener(null);
    mSortMainQuoteView = null;
  }
}
