/*
 * Binds the views of the about screen's layout into fields of an EsAboutActivity and routes clicks
 * on ten of those views to the activity's single onClick method. The constructor looks up every
 * view by id under a root view, stores it in the activity, and keeps a private reference to each
 * clickable view. unbind reverses this once: it clears the activity's view fields, detaches every
 * click listener and drops the kept references. The constructor must run before unbind, and unbind
 * can run only once per binding.
 */
package com.zenbenia.ui.common.setting.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;

/**
 * Holds the activity while bound; a null target marks the binding as already cleared.
 */
public class EsAboutActivity_ViewBinding implements Unbinder {
  private EsAboutActivity target;

  /**
   * Each clickable view is also kept here, because the activity has no field for three of them,
   * and unbind still needs to reach them to remove their listeners.
   */
  private View tvWebsiteClick;
  private View itvWebsiteNextClick;
  private View rlWebsiteClick;
  private View tvQqClick;
  private View itvQqNextClick;
  private View rlQqClick;
  private View mRlVersionClick;
  private View rlWeixinClick;
  private View tvWeixinClick;
  private View weixinNtextClick;

  @UiThread
  public EsAboutActivity_ViewBinding(EsAboutActivity target) {
    // Searches the whole window by starting from the decor view, so any id inside the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EsAboutActivity_ViewBinding(final EsAboutActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for every view that needs both a field and a click listener.
    View view;
    // A missing id or a view of another type throws an exception instead of leaving the field
    // null; the quoted text names the field in that error message.
    target.tb_toolbar = Utils.findRequiredViewAsType(source, R.id.activity_es_about_toolbar, "field 'tb_toolbar'", EsBaseToolBar.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.activity_es_about_iv_logo, "field 'iv_logo'", ImageView.class);
    target.ftv_app_name = Utils.findRequiredViewAsType(source, R.id.activity_es_about_ftv_app_name, "field 'ftv_app_name'", TextView.class);
    target.tv_package_no = Utils.findRequiredViewAsType(source, R.id.activity_es_about_tv_package_no_value, "field 'tv_package_no'", TextView.class);
    target.tv_quote_address = Utils.findRequiredViewAsType(source, R.id.activity_es_about_tv_quote_address_value, "field 'tv_quote_address'", TextView.class);
    target.tv_his_quote_address = Utils.findRequiredViewAsType(source, R.id.activity_es_about_tv_his_quote_address_value, "field 'tv_his_quote_address'", TextView.class);
    target.tv_trade_address = Utils.findRequiredViewAsType(source, R.id.activity_es_about_tv_trade_address_value, "field 'tv_trade_address'", TextView.class);
    target.rl_trade_address = Utils.findRequiredViewAsType(source, R.id.activity_es_about_rl_trade_address, "field 'rl_trade_address'", RelativeLayout.class);
    target.mTvCloudAddr = Utils.findRequiredViewAsType(source, R.id.activity_es_about_tv_cloud_address_value, "field 'mTvCloudAddr'", TextView.class);
    target.mRlCloudAddr = Utils.findRequiredViewAsType(source, R.id.activity_es_about_rl_cloud_address, "field 'mRlCloudAddr'", RelativeLayout.class);
    // The view is fetched and cast in two steps because the same reference is used for the
    // activity's field, the field kept here and the listener.
    view = Utils.findRequiredView(source, R.id.activity_es_about_tv_website, "field 'tv_website' and method 'onClick'");
    target.tv_website = Utils.castView(view, R.id.activity_es_about_tv_website, "field 'tv_website'", TextView.class);
    tvWebsiteClick = view;
    // Every listener in this constructor forwards to the same onClick, so the activity must tell
    // the views apart by the view it receives. Rapid repeat clicks are dropped by the debouncing
    // listener before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target, so the view keeps a path to the
        // activity until unbind clears the listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_about_website_ntext, "field 'itv_website_next' and method 'onClick'");
    target.itv_website_next = Utils.castView(view, R.id.activity_es_about_website_ntext, "field 'itv_website_next'", EsIconTextView.class);
    itvWebsiteNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_about_rl_website, "field 'rl_website' and method 'onClick'");
    target.rl_website = Utils.castView(view, R.id.activity_es_about_rl_website, "field 'rl_website'", RelativeLayout.class);
    rlWebsiteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_about_tv_qq_value, "field 'tv_qq' and method 'onClick'");
    target.tv_qq = Utils.castView(view, R.id.activity_es_about_tv_qq_value, "field 'tv_qq'", TextView.class);
    tvQqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_about_qq_ntext, "field 'itv_qq_next' and method 'onClick'");
    target.itv_qq_next = Utils.castView(view, R.id.activity_es_about_qq_ntext, "field 'itv_qq_next'", EsIconTextView.class);
    itvQqNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_about_rl_qq, "field 'rl_qq' and method 'onClick'");
    target.rl_qq = Utils.castView(view, R.id.activity_es_about_rl_qq, "field 'rl_qq'", RelativeLayout.class);
    rlQqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version label and value are bound without listeners; only the surrounding row, bound
    // next, reacts to clicks.
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.activity_es_about_tv_version, "field 'mTvVersionName'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.activity_es_about_tv_version_value, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_es_about_rl_version, "field 'mRlVersion' and method 'onClick'");
    target.mRlVersion = Utils.castView(view, R.id.activity_es_about_rl_version, "field 'mRlVersion'", RelativeLayout.class);
    mRlVersionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.activity_es_about_tv_company_name, "field 'tv_company_name'", TextView.class);
    // The three weixin views get listeners but no activity field, so the activity can see them
    // only as the argument to onClick.
    view = Utils.findRequiredView(source, R.id.activity_es_about_rl_weixin, "method 'onClick'");
    rlWeixinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_about_tv_weixin, "method 'onClick'");
    tvWeixinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_es_about_weixin_ntext, "method 'onClick'");
    weixinNtextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides unbind must still call this version so the
   * listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    EsAboutActivity target = this.target;
    // A second call to unbind fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the rest of the work marks the binding as spent even if a
    // later step throws.
    this.target = null;

    // Nulling the activity's fields means the activity holds no references to views after unbind.
    target.tb_toolbar = null;
    target.iv_logo = null;
    target.ftv_app_name = null;
    target.tv_package_no = null;
    target.tv_quote_address = null;
    target.tv_his_quote_address = null;
    target.tv_trade_address = null;
    target.rl_trade_address = null;
    target.mTvCloudAddr = null;
    target.mRlCloudAddr = null;
    target.tv_website = null;
    target.itv_website_next = null;
    target.rl_website = null;
    target.tv_qq = null;
    target.itv_qq_next = null;
    target.rl_qq = null;
    target.mTvVersionName = null;
    target.mTvVersion = null;
    target.mRlVersion = null;
    target.tv_company_name = null;

    // Each listener is removed before its reference is dropped, because the listener captured the
    // activity and would otherwise keep it reachable from the view.
    tvWebsiteClick.setOnClickListener(null);
    tvWebsiteClick = null;
    itvWebsiteNextClick.setOnClickListener(null);
    itvWebsiteNextClick = null;
    rlWebsiteClick.setOnClickListener(null);
    rlWebsiteClick = null;
    tvQqClick.setOnClickListener(null);
    tvQqClick = null;
    itvQqNextClick.setOnClickListener(null);
    itvQqNextClick = null;
    rlQqClick.setOnClickListener(null);
    rlQqClick = null;
    mRlVersionClick.setOnClickListener(null);
    mRlVersionClick = null;
    rlWeixinClick.setOnClickListener(null);
    rlWeixinClick = null;
    tvWeixinClick.setOnClickListener(null);
    tvWeixinClick = null;
    weixinNtextClick.setOnClickListener(null);
    weixinNtextClick = null;
  }
}
