/*
 * Wires the login screen's views to fields of EsLoginActivity and forwards their touch, click and
 * text events to its methods. The constructor finds each view by id under a root view, casts it to
 * the field's type and stores it on the activity. For interactive views it also attaches a
 * listener that calls the matching activity method. Each listened view and each text watcher is
 * kept here so unbind can clear the activity's fields and detach exactly those listeners. Binding
 * runs on the UI thread, and unbind may run only once per binding.
 */
package com.zenbenia.ui.login;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsIconTextView;

/**
 * Holds the activity only while bound; a null target is how unbind recognises bindings that were
 * already cleared.
 */
public class EsLoginActivity_ViewBinding implements Unbinder {
  private EsLoginActivity target;

  /**
   * Views that got a listener are kept separately from the activity fields, because unbind nulls
   * those fields before it detaches the listeners.
   */
  private View boundEtCompany;
  private View boundLlUserCompany;
  private View boundRlChooseSite;
  private View boundEtUserNo;
  /**
   * The watcher instance is kept because removeTextChangedListener removes only the same object
   * that was added.
   */
  private TextWatcher boundEtUserNoWatcher;
  private View boundRlClearAccount;
  private View boundRlSwitchAccount;
  private View boundEtPwd;
  private TextWatcher boundEtPwdWatcher;
  private View boundRlClearPsd;
  private View boundItvAccount;
  private View boundTvAccount;
  private View boundItvPsd;
  private View boundTvPsd;
  private View boundTvLogin;

  @UiThread
  public EsLoginActivity_ViewBinding(EsLoginActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's window is searched;
    // the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers the touch listener on the company field, which handles touches
   * without calling performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public EsLoginActivity_ViewBinding(final EsLoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing under source or the view has another type, so a
    // layout lacking any of these views makes construction fail at once.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.es_activity_login_toolbar, "field 'mToolbar'", EsBaseToolBar.class);
    // The same local view is reused for every view that both fills a field and gets a listener.
    view = Utils.findRequiredView(source, R.id.et_login_company, "field 'mEtCompany' and method 'onTouch'");
    target.mEtCompany = Utils.castView(view, R.id.et_login_company, "field 'mEtCompany'", EditText.class);
    boundEtCompany = view;
    // The result of target.onTouch is passed through: true consumes the event so the EditText's
    // own touch handling does not run, while false lets it run as usual.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_company, "field 'mLLOpenCompany' and method 'chooseUserCompany'");
    target.mLLOpenCompany = Utils.castView(view, R.id.ll_user_company, "field 'mLLOpenCompany'", LinearLayout.class);
    boundLlUserCompany = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after a handled click, across all such listeners, so a quick double tap calls
    // chooseUserCompany once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseUserCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_login_activity_rl_choose_site, "field 'mRlChooseSite' and method 'chooseSite'");
    target.mRlChooseSite = Utils.castView(view, R.id.ed_login_activity_rl_choose_site, "field 'mRlChooseSite'", RelativeLayout.class);
    boundRlChooseSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseSite();
      }
    });
    // Views bound without a listener are found and cast in one call and are not kept here, since
    // unbind only needs to null their fields.
    target.mCrlCompany = Utils.findRequiredViewAsType(source, R.id.es_login_activity_login_crl_company, "field 'mCrlCompany'", EsCustomRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_login_userno, "field 'mEtUserNo' and method 'afterTextChanged'");
    target.mEtUserNo = Utils.castView(view, R.id.et_login_userno, "field 'mEtUserNo'", EditText.class);
    boundEtUserNo = view;
    // Only afterTextChanged is forwarded, and the other two callbacks stay empty. It fires after
    // every change to the text, including changes made by code, so the activity's handler also
    // runs when the field is filled or cleared programmatically.
    boundEtUserNoWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(boundEtUserNoWatcher);
    // Each remaining clickable view follows the same steps: find, cast, store on the activity,
    // keep the view, then attach a debounced click listener that calls one activity method.
    view = Utils.findRequiredView(source, R.id.ed_login_activity_rl_clear_input_login_userno, "field 'mRlClearAccount' and method 'clearLoginInfo'");
    target.mRlClearAccount = Utils.castView(view, R.id.ed_login_activity_rl_clear_input_login_userno, "field 'mRlClearAccount'", RelativeLayout.class);
    boundRlClearAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearLoginInfo();
      }
    });
    target.mLayoutUserNo = Utils.findRequiredViewAsType(source, R.id.ll_user_no, "field 'mLayoutUserNo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.es_login_activity_login_rl_switch_account, "field 'mRLSwitchAccount' and method 'switchAccount'");
    target.mRLSwitchAccount = Utils.castView(view, R.id.es_login_activity_login_rl_switch_account, "field 'mRLSwitchAccount'", RelativeLayout.class);
    boundRlSwitchAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchAccount();
      }
    });
    target.mCrlUser = Utils.findRequiredViewAsType(source, R.id.es_login_activity_login_crl_user, "field 'mCrlUser'", EsCustomRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_login_pwd, "field 'mEtPwd' and method 'afterPasswordTextChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_login_pwd, "field 'mEtPwd'", EditText.class);
    boundEtPwd = view;
    // Password edits go to a separate activity method, afterPasswordTextChanged, not the one used
    // for the user number.
    boundEtPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterPasswordTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(boundEtPwdWatcher);
    view = Utils.findRequiredView(source, R.id.ed_login_activity_rl_clear_input_login_password, "field 'mRlClearPsd' and method 'clearPasswordInfo'");
    target.mRlClearPsd = Utils.castView(view, R.id.ed_login_activity_rl_clear_input_login_password, "field 'mRlClearPsd'", RelativeLayout.class);
    boundRlClearPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPasswordInfo();
      }
    });
    target.mCrlPsd = Utils.findRequiredViewAsType(source, R.id.es_login_activity_login_crl_password, "field 'mCrlPsd'", EsCustomRelativeLayout.class);
    // The save-account icon and its label are separate views with separate handlers, and the
    // save-password pair below is split the same way.
    view = Utils.findRequiredView(source, R.id.es_login_activity_login_itv_save_account, "field 'mITvAccount' and method 'clickRemberAccount'");
    target.mITvAccount = Utils.castView(view, R.id.es_login_activity_login_itv_save_account, "field 'mITvAccount'", EsIconTextView.class);
    boundItvAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemberAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.es_login_activity_login_tv_save_account, "field 'mTvAccount' and method 'clickTvRemberAccount'");
    target.mTvAccount = Utils.castView(view, R.id.es_login_activity_login_tv_save_account, "field 'mTvAccount'", TextView.class);
    boundTvAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTvRemberAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.es_login_activity_login_etv_save_pwd, "field 'mITvPsd' and method 'clickRemberPassword'");
    target.mITvPsd = Utils.castView(view, R.id.es_login_activity_login_etv_save_pwd, "field 'mITvPsd'", EsIconTextView.class);
    boundItvPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemberPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.es_login_activity_login_tv_save_pwd, "field 'mTvPsd' and method 'clickTvRemberPassword'");
    target.mTvPsd = Utils.castView(view, R.id.es_login_activity_login_tv_save_pwd, "field 'mTvPsd'", TextView.class);
    boundTvPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTvRemberPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'mTvLogin' and method 'login'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login_submit, "field 'mTvLogin'", TextView.class);
    boundTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // The scroll view is bound last and gets no listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_login, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsLoginActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs later must not
    // use them.
    target.mToolbar = null;
    target.mEtCompany = null;
    target.mLLOpenCompany = null;
    target.mRlChooseSite = null;
    target.mCrlCompany = null;
    target.mEtUserNo = null;
    target.mRlClearAccount = null;
    target.mLayoutUserNo = null;
    target.mRLSwitchAccount = null;
    target.mCrlUser = null;
    target.mEtPwd = null;
    target.mRlClearPsd = null;
    target.mCrlPsd = null;
    target.mITvAccount = null;
    target.mTvAccount = null;
    target.mITvPsd = null;
    target.mTvPsd = null;
    target.mTvLogin = null;
    target.scrollView = null;

    // Detaching matters because each anonymous listener holds the activity; leaving one attached
    // keeps the activity reachable from its view.
    boundEtCompany.setOnTouchListener(null);
    boundEtCompany = null;
    boundLlUserCompany.setOnClickListener(null);
    boundLlUserCompany = null;
    boundRlChooseSite.setOnClickListener(null);
    boundRlChooseSite = null;
    ((TextView) boundEtUserNo).removeTextChangedListener(boundEtUserNoWatcher);
    // The watcher is removed above before its reference is dropped here; nulling it first would
    // pass null to removeTextChangedListener and leave the real watcher attached.
    boundEtUserNoWatcher = null;
    boundEtUserNo = null;
    boundRlClearAccount.setOnClickListener(null);
    boundRlClearAccount = null;
    boundRlSwitchAccount.setOnClickListener(null);
    boundRlSwitchAccount = null;
    ((TextView) boundEtPwd).removeTextChangedListener(boundEtPwdWatcher);
    boundEtPwdWatcher = null;
    boundEtPwd = null;
    boundRlClearPsd.setOnClickListener(null);
    boundRlClearPsd = null;
    boundItvAccount.setOnClickListener(null);
    boundItvAccount = null;
    boundTvAccount.setOnClickListener(null);
    boundTvAccount = null;
    boundItvPsd.setOnClickListener(null);
    boundItvPsd = null;
    boundTvPsd.setOnClickListener(null);
    boundTvPsd = null;
    boundTvLogin.setOnClickListener(null);
    boundTvLogin = null;
  }
}
