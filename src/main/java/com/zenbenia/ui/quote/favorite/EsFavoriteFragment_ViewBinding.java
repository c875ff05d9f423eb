/*
 * Binds the favorites fragment's views from a layout root into that fragment's fields and wires
 * five click handlers, then undoes all of it in unbind. The constructor looks up each view by
 * resource id, casts it to its field's type, and assigns it directly to the fragment. For each
 * clickable view it keeps a separate reference so the listener can be detached later. unbind must
 * be called at most once; it clears the fragment's fields, removes the listeners and drops every
 * reference this object holds.
 */
package com.zenbenia.ui.quote.favorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;

public class EsFavoriteFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it stays set until unbind, and null afterwards marks the bindings as
   * already cleared.
   */
  private EsFavoriteFragment target;

  /**
   * This and the following View fields keep only the clickable views, so unbind can remove their
   * listeners even after the fragment's own fields are nulled.
   */
  private View rlUpAndDownView;

  private View rlTurnoverView;

  private View mTvChangDoubleView;

  private View mTvAddFavoriteView;

  private View mLlSortView;

  /**
   * Must run on the UI thread; source is the inflated root that every id below is searched under.
   */
  @UiThread
  public EsFavoriteFragment_ViewBinding(final EsFavoriteFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is missing or the view has the
    // wrong type; the quoted description names the field in that message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.favorite_base_toolbar, "field 'mToolBar'", EsBaseToolBar.class);
    target.ll_title_double = Utils.findRequiredViewAsType(source, R.id.es_quote_header_double, "field 'll_title_double'", LinearLayout.class);
    target.ll_title_single = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_ll_title, "field 'll_title_single'", LinearLayout.class);
    // Clickable views are found and cast in two steps because the same view is stored in the
    // fragment field, kept in rlUpAndDownView and given a listener.
    view = Utils.findRequiredView(source, R.id.es_quote_header_single_rl_up_and_down, "field 'rl_up_and_down' and method 'changeProfitAndLossShow'");
    target.rl_up_and_down = Utils.castView(view, R.id.es_quote_header_single_rl_up_and_down, "field 'rl_up_and_down'", LinearLayout.class);
    rlUpAndDownView = view;
    // The listener captures the final target parameter, so a tap forwards to the fragment method;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfitAndLossShow();
      }
    });
    target.rl_newest = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_rl_newest, "field 'rl_newest'", LinearLayout.class);
    // Same pattern as the up-and-down header: a tap on the turnover header calls changeTurnOver.
    view = Utils.findRequiredView(source, R.id.es_quote_header_single_rl_hold_turnover, "field 'rl_turnover' and method 'changeTurnOver'");
    target.rl_turnover = Utils.castView(view, R.id.es_quote_header_single_rl_hold_turnover, "field 'rl_turnover'", LinearLayout.class);
    rlTurnoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTurnOver();
      }
    });
    target.tv_newest_or_old_price = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_newest, "field 'tv_newest_or_old_price'", TextView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_change, "field 'tv_change'", TextView.class);
    target.tv_turnover = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_turnover, "field 'tv_turnover'", TextView.class);
    target.mFavoriteLayout = Utils.findRequiredViewAsType(source, R.id.layout_favorite_contract, "field 'mFavoriteLayout'", LinearLayout.class);
    target.mAddFavoriteLayout = Utils.findRequiredViewAsType(source, R.id.layout_add_contract, "field 'mAddFavoriteLayout'", RelativeLayout.class);
    target.mTvContractNameDouble = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_contract_name_double, "field 'mTvContractNameDouble'", TextView.class);
    target.mTvLastDouble = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_last_double, "field 'mTvLastDouble'", TextView.class);
    // Tapping this text view calls sort, the same method the sort header layout triggers further
    // down.
    view = Utils.findRequiredView(source, R.id.es_quote_header_single_tv_change_double, "field 'mTvChangDouble' and method 'sort'");
    target.mTvChangDouble = Utils.castView(view, R.id.es_quote_header_single_tv_change_double, "field 'mTvChangDouble'", TextView.class);
    mTvChangDoubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.mTvPositionDouble = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_position_double, "field 'mTvPositionDouble'", TextView.class);
    target.mTvContractNameSingle = Utils.findRequiredViewAsType(source, R.id.es_quote_header_single_tv_contract_name, "field 'mTvContractNameSingle'", TextView.class);
    target.mFavoriteListView = Utils.findRequiredViewAsType(source, R.id.rv_favorite_list, "field 'mFavoriteListView'", RecyclerView.class);
    // Tapping the add-favorite text calls setAddFavorite on the fragment.
    view = Utils.findRequiredView(source, R.id.es_quote_fragment_favorite_tv_add_favorite, "field 'mTvAddFavorite' and method 'setAddFavorite'");
    target.mTvAddFavorite = Utils.castView(view, R.id.es_quote_fragment_favorite_tv_add_favorite, "field 'mTvAddFavorite'", TextView.class);
    mTvAddFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddFavorite();
      }
    });
    target.itv_sort_top = Utils.findRequiredViewAsType(source, R.id.es_quote_view_header_etv_sort_top, "field 'itv_sort_top'", EsIconTextView.class);
    target.itv_sort_down = Utils.findRequiredViewAsType(source, R.id.es_quote_view_header_etv_sort_down, "field 'itv_sort_down'", EsIconTextView.class);
    // Second entry point to sort; the two click targets are stored in separate fields so each
    // listener is removed on its own.
    view = Utils.findRequiredView(source, R.id.es_quote_header_sort_ll, "field 'mLlSort' and method 'sort'");
    target.mLlSort = Utils.castView(view, R.id.es_quote_header_sort_ll, "field 'mLlSort'", LinearLayout.class);
    mLlSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
  }

  /**
   * Subclasses overriding this must call super so these bindings are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    EsFavoriteFragment target = this.target;
    // Calling unbind twice fails here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Every bound field is set back to null, so the fragment no longer points at views from the
    // released layout.
    target.mToolBar = null;
    target.ll_title_double = null;
    target.ll_title_single = null;
    target.rl_up_and_down = null;
    target.rl_newest = null;
    target.rl_turnover = null;
    target.tv_newest_or_old_price = null;
    target.tv_change = null;
    target.tv_turnover = null;
    target.mFavoriteLayout = null;
    target.mAddFavoriteLayout = null;
    target.mTvContractNameDouble = null;
    target.mTvLastDouble = null;
    target.mTvChangDouble = null;
    target.mTvPositionDouble = null;
    target.mTvContractNameSingle = null;
    target.mFavoriteListView = null;
    target.mTvAddFavorite = null;
    target.itv_sort_top = null;
    target.itv_sort_down = null;
    target.mLlSort = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views no
    // longer reference it; the stored view is then released too.
    rlUpAndDownView.setOnClickListener(null);
    rlUpAndDownView = null;
    rlTurnoverView.setOnClickListener(null);
    rlTurnoverView = null;
    mTvChangDoubleView.setOnClickListener(null);
    mTvChangDoubleView = null;
    mTvAddFavoriteView.setOnClickListener(null);
    mTvAddFavoriteView = null;
    mLlSortView.setOnClickListener(null);
    mLlSortView = null;
  }
}
