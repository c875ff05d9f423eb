/*
 * Connects the views of a settings screen layout to fields of an EsSettingFragment and routes
 * their taps to the fragment's handlers, then undoes all of it on unbind. The constructor finds
 * each view by resource id under the given root, casts it to the field's declared type and stores
 * it on the target. For each tappable row it also keeps its own reference, so the listener can be
 * removed later. Most rows go to one shared onViewClicked(View), which must tell rows apart by the
 * view it receives; the login button, multi-account row, char setting row and skin row call their
 * own no-argument methods. Binding must happen after the layout is inflated, and unbind may run
 * only once.
 */
package com.zenbenia.ui.common.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;

/**
 * One instance serves one fragment view hierarchy, holding the target and the tappable views
 * between binding and unbinding.
 */
public class EsSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats a null here as the sign that
   * bindings are already cleared.
   */
  private EsSettingFragment target;

  /**
   * Each view field below holds the tappable view for one id, separately from the target's own
   * field. This lets unbind still detach the listener after the target fields are nulled.
   * viewHeader, the last one, has no matching field on the target.
   */
  private View viewAccountNum;

  private View viewLoginDetail;

  private View viewLogin;

  private View viewCharSetting;

  private View viewTradeSetting;

  private View viewTradeLogin;

  private View viewConditionOrder;

  private View viewStopTrade;

  private View viewTradeAbout;

  private View viewMessage;

  private View viewEstar;

  private View viewSdk;

  private View viewFeedback;

  private View viewSetting;

  private View viewAbout;

  private View viewChangeSkin;

  private View viewHeader;

  /**
   * source must be the root of an inflated layout that holds every id used below.
   * Utils.findRequiredView throws IllegalStateException, quoting the description string, when an
   * id is missing, so one absent row stops the whole binding.
   */
  @UiThread
  public EsSettingFragment_ViewBinding(final EsSettingFragment target, View source) {
    this.target = target;

    View view;
    // The found view is used twice: castView checks it against the field type, and the raw
    // reference is then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_account_num, "field 'mLlAccountNum' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view at this id is not a LinearLayout, rather
    // than leaving a wrongly typed field.
    target.mLlAccountNum = Utils.castView(view, R.id.es_fragment_login_rl_account_num, "field 'mLlAccountNum'", LinearLayout.class);
    viewAccountNum = view;
    // DebouncingOnClickListener drops a tap that arrives before the main thread has re-enabled
    // debounced clicks after an earlier one, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the tapped view through, so the shared handler can branch on its id; ten other
        // rows plus the header reach this same method.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_textView_loginDetail, "field 'mTextViewDetail' and method 'onViewClicked'");
    target.mTextViewDetail = Utils.castView(view, R.id.es_textView_loginDetail, "field 'mTextViewDetail'", TextView.class);
    viewLoginDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only, with no listener, so unbind has nothing to detach for it.
    target.mLlAccountDetail = Utils.findRequiredViewAsType(source, R.id.es_fragment_login_ll_accouont_detail, "field 'mLlAccountDetail'", LinearLayout.class);
    // The login button's handler takes no argument, so jumpLoginPage cannot tell which view fired
    // it and relies on being wired to this button alone.
    view = Utils.findRequiredView(source, R.id.es_fragment_login_tv_login, "field 'mTvLogin' and method 'jumpLoginPage'");
    target.mTvLogin = Utils.castView(view, R.id.es_fragment_login_tv_login, "field 'mTvLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.jumpLoginPage();
      }
    });
    // The network state label is only read or updated by the fragment, never tapped.
    target.mTvNetWorkState = Utils.findRequiredViewAsType(source, R.id.es_fragment_login_tv_network_state, "field 'mTvNetWorkState'", TextView.class);
    // Taps on this row go to LoginMultiAccount rather than the shared handler, so onViewClicked
    // never sees this id.
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_trade_login, "field 'mRlTradeLogin' and method 'LoginMultiAccount'");
    target.mRlTradeLogin = Utils.castView(view, R.id.es_fragment_login_rl_trade_login, "field 'mRlTradeLogin'", RelativeLayout.class);
    viewTradeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.LoginMultiAccount();
      }
    });
    // Like the login button, the char setting row calls a dedicated handler that receives no view.
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_char_setting, "field 'mCharSetting' and method 'charSetting'");
    target.mCharSetting = Utils.castView(view, R.id.es_fragment_login_rl_char_setting, "field 'mCharSetting'", RelativeLayout.class);
    viewCharSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.charSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_trade_setting, "field 'mRlTradeSetting' and method 'onViewClicked'");
    target.mRlTradeSetting = Utils.castView(view, R.id.es_fragment_login_rl_trade_setting, "field 'mRlTradeSetting'", RelativeLayout.class);
    viewTradeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_condition_order, "field 'mRlConditionOrder' and method 'onViewClicked'");
    target.mRlConditionOrder = Utils.castView(view, R.id.es_fragment_login_rl_condition_order, "field 'mRlConditionOrder'", RelativeLayout.class);
    viewConditionOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_stop_trade, "field 'mRlStopTrade' and method 'onViewClicked'");
    target.mRlStopTrade = Utils.castView(view, R.id.es_fragment_login_rl_stop_trade, "field 'mRlStopTrade'", RelativeLayout.class);
    viewStopTrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_about_trade, "field 'mRlTradeAbout' and method 'onViewClicked'");
    target.mRlTradeAbout = Utils.castView(view, R.id.es_fragment_login_rl_about_trade, "field 'mRlTradeAbout'", RelativeLayout.class);
    viewTradeAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_message, "field 'mRlMessage' and method 'onViewClicked'");
    target.mRlMessage = Utils.castView(view, R.id.es_fragment_login_rl_message, "field 'mRlMessage'", RelativeLayout.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_estar, "field 'mRlEstarLogin' and method 'onViewClicked'");
    target.mRlEstarLogin = Utils.castView(view, R.id.es_fragment_login_rl_estar, "field 'mRlEstarLogin'", RelativeLayout.class);
    viewEstar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The layout id names an sdk row, while the fragment field is mRlOpenAccount and the binding
    // keeps it in viewSdk; all three refer to the same view.
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_sdk, "field 'mRlOpenAccount' and method 'onViewClicked'");
    target.mRlOpenAccount = Utils.castView(view, R.id.es_fragment_login_rl_sdk, "field 'mRlOpenAccount'", RelativeLayout.class);
    viewSdk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_feedback, "field 'mRlOFeedback' and method 'onViewClicked'");
    target.mRlOFeedback = Utils.castView(view, R.id.es_fragment_login_rl_feedback, "field 'mRlOFeedback'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_setting, "field 'mRlSetting' and method 'onViewClicked'");
    target.mRlSetting = Utils.castView(view, R.id.es_fragment_login_rl_setting, "field 'mRlSetting'", RelativeLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_about, "field 'mRlAbout' and method 'onViewClicked'");
    target.mRlAbout = Utils.castView(view, R.id.es_fragment_login_rl_about, "field 'mRlAbout'", RelativeLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The skin row is the last one with a dedicated no-argument handler.
    view = Utils.findRequiredView(source, R.id.es_fragment_login_rl_change_skin, "field 'mRlChangeSkin' and method 'changeSkin'");
    target.mRlChangeSkin = Utils.castView(view, R.id.es_fragment_login_rl_change_skin, "field 'mRlChangeSkin'", RelativeLayout.class);
    viewChangeSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeSkin();
      }
    });
    // From here on, views are bound as plain fields without listeners. The two underlines stay
    // typed as View, so findRequiredView needs no cast.
    target.mUnderLineBelowMessage = Utils.findRequiredView(source, R.id.es_fragment_login_view_below_message_underline, "field 'mUnderLineBelowMessage'");
    target.mUnderLine = Utils.findRequiredView(source, R.id.es_view_loginDetail, "field 'mUnderLine'");
    target.mTvAccountNum = Utils.findRequiredViewAsType(source, R.id.es_login_has_login_num_txt, "field 'mTvAccountNum'", TextView.class);
    target.mTvabout = Utils.findRequiredViewAsType(source, R.id.es_fragment_login_tv_about, "field 'mTvabout'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.es_fragment_login_tv_message, "field 'tv_message'", TextView.class);
    target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.es_fragment_login_etv_condition_order, "field 'mTvCondition'", TextView.class);
    target.mTvStoplp = Utils.findRequiredViewAsType(source, R.id.es_fragment_login_etv_stop_trade, "field 'mTvStoplp'", TextView.class);
    // The header is bound only for its tap: no fragment field receives it, so viewHeader is its
    // sole reference.
    view = Utils.findRequiredView(source, R.id.es_login_rl_header, "method 'onViewClicked'");
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases the fragment's view references and detaches every listener set in the constructor. A
   * second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the steps below still reach the fragment.
    EsSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so any later call sees null and fails fast.
    this.target = null;

    // Only fields set in the constructor are cleared. The header has no fragment field, so it
    // appears only among the listener removals.
    target.mLlAccountNum = null;
    target.mTextViewDetail = null;
    target.mLlAccountDetail = null;
    target.mTvLogin = null;
    target.mTvNetWorkState = null;
    target.mRlTradeLogin = null;
    target.mCharSetting = null;
    target.mRlTradeSetting = null;
    target.mRlConditionOrder = null;
    target.mRlStopTrade = null;
    target.mRlTradeAbout = null;
    target.mRlMessage = null;
    target.mRlEstarLogin = null;
    target.mRlOpenAccount = null;
    target.mRlOFeedback = null;
    target.mRlSetting = null;
    target.mRlAbout = null;
    target.mRlChangeSkin = null;
    target.mUnderLineBelowMessage = null;
    target.mUnderLine = null;
    target.mTvAccountNum = null;
    target.mTvabout = null;
    target.tv_message = null;
    target.mTvCondition = null;
    target.mTvStoplp = null;

    // Listeners are removed through the binding's own references because each anonymous listener
    // captures target. Left attached, they would keep the fragment reachable from these views.
    viewAccountNum.setOnClickListener(null);
    viewAccountNum = null;
    viewLoginDetail.setOnClickListener(null);
    viewLoginDetail = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewCharSetting.setOnClickListener(null);
    viewCharSetting = null;
    viewTradeSetting.setOnClickListener(null);
    viewTradeSetting = null;
    viewTradeLogin.setOnClickListener(null);
    viewTradeLogin = null;
    viewConditionOrder.setOnClickListener(null);
    viewConditionOrder = null;
    viewStopTrade.setOnClickListener(null);
    viewStopTrade = null;
    viewTradeAbout.setOnClickListener(null);
    viewTradeAbout = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewEstar.setOnClickListener(null);
    viewEstar = null;
    viewSdk.setOnClickListener(null);
    viewSdk = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewChangeSkin.setOnClickListener(null);
    viewChangeSkin = null;
    // The header goes last, matching its late binding; after this every view field of the binding
    // is null.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
  }
}
