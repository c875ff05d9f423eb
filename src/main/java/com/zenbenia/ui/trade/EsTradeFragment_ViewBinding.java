/*
 * Connects an EsTradeFragment to its layout: the constructor looks up eight views in source by id
 * and stores them in the fragment's fields, and unbind later clears those fields.
 * Utils.findRequiredViewAsType throws when a view is absent or of another type, so the layout must
 * contain every id used here. The money info bar also gets a click listener that calls
 * goMoneyDetail on the fragment.
 */
package com.zenbenia.ui.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.view.EsTradeContractEditSets;
import com.zenbenia.ui.trade.view.EsTradeCoveredView;
import com.zenbenia.ui.trade.view.EsTradeMoneyInfoBar;
import com.zenbenia.ui.trade.view.EsTradeSimplePanel;
import com.zenbenia.ui.trade.view.EsTradeTabListsView;
import com.zenbenia.ui.trade.view.EsTradeThreeKeyView;
import com.zenbenia.ui.view.EsBaseToolBar;

public class EsTradeFragment_ViewBinding implements Unbinder {
  private EsTradeFragment target;

  /**
   * Kept only so unbind can remove the click listener set below.
   */
  private View moneyInfoBarView;

  @UiThread
  public EsTradeFragment_ViewBinding(final EsTradeFragment target, View source) {
    this.target = target;

    target.mEsBaseToolBar = Utils.findRequiredViewAsType(source, R.id.trade_base_toolbar, "field 'mEsBaseToolBar'", EsBaseToolBar.class);
    // Looked up untyped first because the same view serves both as a field and as the click
    // source; castView then checks its type.
    View view = Utils.findRequiredView(source, R.id.linear_layout_trade_money_info, "field 'mMoneyInfoBar' and method 'goMoneyDetail'");
    target.mMoneyInfoBar = Utils.castView(view, R.id.linear_layout_trade_money_info, "field 'mMoneyInfoBar'", EsTradeMoneyInfoBar.class);
    moneyInfoBarView = view;
    // DebouncingOnClickListener drops clicks that come right after another, so a quick double tap
    // calls goMoneyDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMoneyDetail();
      }
    });
    target.mSimplePanel = Utils.findRequiredViewAsType(source, R.id.linear_layout_trade_panel, "field 'mSimplePanel'", EsTradeSimplePanel.class);
    target.mContractEdits = Utils.findRequiredViewAsType(source, R.id.linear_layout_trade_edits, "field 'mContractEdits'", EsTradeContractEditSets.class);
    target.mCoveredView = Utils.findRequiredViewAsType(source, R.id.liner_layout_trade_covered, "field 'mCoveredView'", EsTradeCoveredView.class);
    target.mThreeKeyView = Utils.findRequiredViewAsType(source, R.id.linear_layout_trade_three_key, "field 'mThreeKeyView'", EsTradeThreeKeyView.class);
    target.mTabLists = Utils.findRequiredViewAsType(source, R.id.linear_layout_trade_tabListView, "field 'mTabLists'", EsTradeTabListsView.class);
    target.mLoginInitView = Utils.findRequiredViewAsType(source, R.id.es_trade_loading_login_init, "field 'mLoginInitView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsTradeFragment target = this.target;
    // A second unbind throws here; the target is nulled before the fields are cleared, so this
    // check is what catches the repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEsBaseToolBar = null;
    target.mMoneyInfoBar = null;
    target.mSimplePanel = null;
    target.mContractEdits = null;
    target.mCoveredView = null;
    target.mThreeKeyView = null;
    target.mTabLists = null;
    target.mLoginInitView = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    moneyInfoBarView.setOnClickListener(null);
    moneyInfoBarView = null;
  }
}
