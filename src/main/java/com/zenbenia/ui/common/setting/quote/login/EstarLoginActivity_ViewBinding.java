/*
 * Binds EstarLoginActivity's view fields and click handlers to a view hierarchy, and undoes that
 * binding on unbind. The constructor looks up each view by resource id in the source view, casts
 * it to the field's type and stores it on the target. Seven of those views also get a debouncing
 * click listener that calls a target method, and each of those seven is kept in a field of its
 * own. unbind must run exactly once after construction: it clears the target's fields, then
 * removes the listeners through the kept views, and a second call throws.
 */
package com.zenbenia.ui.common.setting.quote.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsIconTextView;

/**
 * Implements Butter Knife's Unbinder so the activity can release every binding through one call;
 * it holds the target until unbind clears it.
 */
public class EstarLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and unbind reads that null to detect a repeated call.
     */
    private EstarLoginActivity target;

    /**
     * These seven fields each keep a view that got a click listener here, so unbind can still
     * reach those views after the target's own fields have been set to null.
     */
    private View view2131493128;
    private View view2131493127;
    private View view2131493666;
    private View view2131493665;
    private View view2131494313;
    private View view2131492960;
    private View view2131492961;

    @UiThread
    public EstarLoginActivity_ViewBinding(EstarLoginActivity target) {
        // Binds against the window's decor view, so ids are searched across the whole window; the
        // content view must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EstarLoginActivity_ViewBinding(final EstarLoginActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener: it is cast for the field
        // and then stored for unbind.
        View view;
        target.mToolBar = Utils.findRequiredViewAsType(
                source, R.id.activity_estar_login_toolbar, "field 'mToolBar'", EsBaseToolBar.class);
        target.mCrlCompany = Utils.findRequiredViewAsType(
                source, R.id.es_login_activity_login_crl_company, "field 'mCrlCompany'", EsCustomRelativeLayout.class);
        target.mViewMarginTop = Utils.findRequiredView(source, R.id.view_margin_top, "field 'mViewMarginTop'");
        target.mEtUserNo = Utils.findRequiredViewAsType(
                source, R.id.et_login_userno, "field 'mEtUserNo'", EditText.class);
        // One lookup serves both the mRlClearInputAccount field and the cleanAccount handler, so
        // both always refer to the same view.
        view = Utils.findRequiredView(
                source, R.id.ed_login_activity_rl_clear_input_login_userno,
                "field 'mRlClearInputAccount' and method 'cleanAccount'");
        target.mRlClearInputAccount = Utils.castView(view,
                R.id.ed_login_activity_rl_clear_input_login_userno, "field 'mRlClearInputAccount'",
                RelativeLayout.class);
        view2131493128 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // rapid double tap on the clear button calls cleanAccount once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanAccount();
            }
        });
        target.mRLSwitchAccount = Utils.findRequiredViewAsType(
                source, R.id.es_login_activity_login_rl_switch_account, "field 'mRLSwitchAccount'",
                RelativeLayout.class);
        target.mCrlUser = Utils.findRequiredViewAsType(
                source, R.id.es_login_activity_login_crl_user, "field 'mCrlUser'", EsCustomRelativeLayout.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtPwd'", EditText.class);
        view = Utils.findRequiredView(
                source, R.id.ed_login_activity_rl_clear_input_login_password, "field 'mRlClearPsd' and method 'cleanPassword'");
        target.mRlClearPsd = Utils.castView(view, R.id.ed_login_activity_rl_clear_input_login_password, "field 'mRlClearPsd'", RelativeLayout.class);
        view2131493127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanPassword();
            }
        });
        target.mCrlPsd = Utils.findRequiredViewAsType(source, R.id.es_login_activity_login_crl_password, "field 'mCrlPsd'", EsCustomRelativeLayout.class);
        view = Utils.findRequiredView(
                source, R.id.es_login_activity_login_itv_save_account, "field 'mITVSaveAccount' and method 'clickRemberAccount'");
        target.mITVSaveAccount = Utils.castView(view, R.id.es_login_activity_login_itv_save_account, "field 'mITVSaveAccount'", EsIconTextView.class);
        view2131493666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRemberAccount();
            }
        });
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.es_login_activity_login_tv_save_account, "field 'mTvAccount'", TextView.class);
        view = Utils.findRequiredView(
                source, R.id.es_login_activity_login_etv_save_pwd, "field 'mITVSavePassword' and method 'clickRemberPassword'");
        target.mITVSavePassword = Utils.castView(view, R.id.es_login_activity_login_etv_save_pwd, "field 'mITVSavePassword'", EsIconTextView.class);
        view2131493665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRemberPassword();
            }
        });
        target.mTVPassword = Utils.findRequiredViewAsType(source, R.id.es_login_activity_login_tv_save_pwd, "field 'mTVPassword'", TextView.class);
        // The submit button calls submitLoginRequest, and debouncing keeps a fast double tap from
        // starting two login requests.
        view = Utils.findRequiredView(
                source, R.id.tv_login_submit, "field 'mTvLogin' and method 'submitLoginRequest'");
        target.mTvLogin = Utils.castView(
                view, R.id.tv_login_submit, "field 'mTvLogin'", TextView.class);
        view2131494313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitLoginRequest();
            }
        });
        view = Utils.findRequiredView(
                source, R.id.activity_estar_login_tv_forget_password,
                "field 'mTvForgetPsd' and method 'forgetPassword'");
        target.mTvForgetPsd = Utils.castView(
                view, R.id.activity_estar_login_tv_forget_password, "field 'mTvForgetPsd'",
                TextView.class);
        view2131492960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        view = Utils.findRequiredView(
                source, R.id.activity_estar_login_tv_register, "field 'mTvRegister' and method 'registerActivity'");
        target.mTvRegister = Utils.castView(view, R.id.activity_estar_login_tv_register, "field 'mTvRegister'", TextView.class);
        view2131492961 = view;
        // The last listener; all seven follow the same pattern of casting the view, keeping it,
        // and forwarding the click to one no-argument target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local lets this.target be cleared first, so a second call fails
        // fast with the exception instead of clearing the fields again.
        EstarLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mCrlCompany = null;
        target.mViewMarginTop = null;
        target.mEtUserNo = null;
        target.mRlClearInputAccount = null;
        target.mRLSwitchAccount = null;
        target.mCrlUser = null;
        target.mEtPwd = null;
        target.mRlClearPsd = null;
        target.mCrlPsd = null;
        target.mITVSaveAccount = null;
        target.mTvAccount = null;
        target.mITVSavePassword = null;
        target.mTVPassword = null;
        target.mTvLogin = null;
        target.mTvForgetPsd = null;
        target.mTvRegister = null;

        // Listeners are removed through the kept views because the target fields were just nulled;
        // each anonymous listener captures target, so leaving it attached would keep the activity
        // reachable from its views.
        view2131493128.setOnClickListener(null);
        view2131493128 = null;
        view2131493127.setOnClickListener(null);
        view2131493127 = null;
        view2131493666.setOnClickListener(null);
        view2131493666 = null;
        view2131493665.setOnClickListener(null);
        view2131493665 = null;
        view2131494313.setOnClickListener(null);
        view2131494313 = null;
        view2131492960.setOnClickListener(null);
        view2131492960 = null;
        view2131492961.setOnClickListener(null);
        view2131492961 = null;
    }
}
