/*
 * Trading settings screen: each onStart loads stored preferences from EsSPHelper into the price
 * texts and switches, then attaches listeners that write every switch change back. The four rows
 * open price-type, default-quantity and exceed-price screens, passing an int "type" extra to pick
 * the variant. Turning hedging on first needs confirmation in a dialog. The fingerprint switch
 * runs a guarded flow: its listener detaches itself, then a fingerprint dialog or the device
 * credential screen (whose result returns through onActivityResult) decides the final state, which
 * is stored, shown on the switch, and followed by reattaching the listener.
 */
package com.zenbenia.ui.common.setting.trade;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.FingerprintDialogFragment;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.util.FingerPrinterUtil;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsCusSwitchButton;

import javax.crypto.Cipher;

import skin.support.content.res.SkinCompatResources;

/**
 * Registered under this ARouter path, so other code can open the screen by path string instead of
 * by class.
 */
@Route(path = "/estarUIApi/setting/tradeSettingActivity")
public class EsTradeSettingActivity extends EsBaseActivity implements View.OnClickListener {

  @BindView(2131493282)
  RelativeLayout rl_default_price_type;

  @BindView(2131493283)
  RelativeLayout rl_reverse_price_type;

  @BindView(2131493281)
  RelativeLayout rl_default_hand_amount;

  @BindView(2131493284)
  RelativeLayout rl_exceed_price;

  @BindView(2131493301)
  TextView tv_deal_way;

  @BindView(2131493302)
  TextView tv_default_price;

  @BindView(2131493303)
  TextView tv_reverse_price;

  @BindView(2131493293)
  EsCusSwitchButton switch_deal_way;

  @BindView(2131493299)
  EsCusSwitchButton switch_shake;

  @BindView(2131493295)
  EsCusSwitchButton switch_hedge;

  @BindView(2131493292)
  EsCusSwitchButton switch_changeorder;

  @BindView(2131493297)
  EsCusSwitchButton switch_reverse;

  @BindView(2131493296)
  EsCusSwitchButton switch_pointorder;

  @BindView(2131493298)
  EsCusSwitchButton mSwitchSepareteOrder;

  @BindView(2131493294)
  EsCusSwitchButton mSwitchFingerPrinter ;
  /**
   * Request codes tell onActivityResult whether the credential screen was opened to turn
   * fingerprint off or on.
   */
  private static final int REQUEST_CODE_CREDENTIALS_TURN_OFF=1;
  private static final int REQUEST_CODE_CREDENTIALS_TURN_ON=2;
  /**
   * Dialog from the latest showFingerPrinterDialog call; onActivityResult dismisses it, so it must
   * have been shown before a credential result arrives.
   */
  FingerprintDialogFragment mFingerDialog;
  @BindView(2131493300)
  EsBaseToolBar tb_toolbar;

  @Override
  protected void initData() {
    super.initData();
  }

  @Override
  protected void initWidget() {
    // Only the title, row clicks and switch skins are set up here; stored values and switch
    // listeners are applied in onStart instead.
    super.initWidget();
    bindViewValue();
    bindOnClick();
    initViewNightColor();
  }

  private void bindViewValue() {
    tb_toolbar.setSimpleBack(getString(R.string.es_activity_trade_setting_title));
  }

  private void initViewNightColor() {
    // Drawables are resolved through SkinCompatResources so every switch uses the current skin's
    // thumb and track images.
    switch_deal_way.setThumbDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_thumb_drawable));
    switch_deal_way.setBackDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_back_drawable));
    switch_shake.setThumbDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_thumb_drawable));
    switch_shake.setBackDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_back_drawable));
    switch_hedge.setThumbDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_thumb_drawable));
    switch_hedge.setBackDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_back_drawable));
    switch_changeorder.setThumbDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_thumb_drawable));
    switch_changeorder.setBackDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_back_drawable));
    switch_reverse.setThumbDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_thumb_drawable));
    switch_reverse.setBackDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_back_drawable));
    switch_pointorder.setThumbDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_thumb_drawable));
    switch_pointorder.setBackDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_back_drawable));
    mSwitchSepareteOrder.setThumbDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_thumb_drawable));
    mSwitchSepareteOrder.setBackDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_back_drawable));
    mSwitchFingerPrinter.setThumbDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_thumb_drawable));
    mSwitchFingerPrinter.setBackDrawableRes(SkinCompatResources.getDrawable(this,R.drawable.es_bg_custom_switch_back_drawable));
  }

  @Override
  protected int getContentView() {
    return R.layout.es_activity_trade_setting;
  }

  private void bindOnClick() {
    // All four rows share this activity as their listener, and onClick tells them apart by view
    // id.
    rl_default_price_type.setOnClickListener(this);
    rl_reverse_price_type.setOnClickListener(this);
    rl_default_hand_amount.setOnClickListener(this);
    rl_exceed_price.setOnClickListener(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Values are read in onStart, so after returning from the price-type or quantity screens the
    // texts show the newly saved choice.
    tv_default_price.setText(
        EstarFieldTransformation.priceTypeToStr(this, EsSPHelper.getDefaultPriceType(this)));

    tv_reverse_price.setText(
        EstarFieldTransformation.priceTypeToStr(this, EsSPHelper.getReversePriceType(this)));

    // On the first start no listeners are attached yet, so these setChecked calls only display
    // stored values and write nothing back.
    switch_deal_way.setChecked(EsSPHelper.getIsCloseT(this));

    switch_shake.setChecked(EsSPHelper.getIsShake(this));

    switch_hedge.setChecked(EsSPHelper.getIsHedge(this));

    switch_changeorder.setChecked(EsSPHelper.isShowChangeOrderPrompt(this));

    switch_reverse.setChecked(EsSPHelper.isShowReversePrompt(this));

    switch_pointorder.setChecked(EsSPHelper.isShowClickPrompt(this));

    mSwitchSepareteOrder.setChecked(EsSPHelper.getIsSeparateOrder(this));
    // When the device can't use fingerprint, the switch is shown off and the stored flag is
    // cleared, so a saved true does not linger.
    if(FingerPrinterUtil.supportFingerprint(this,false)){
      mSwitchFingerPrinter.setChecked(EsSPHelper.getIsFingerPrinter(this));
    }else{
      mSwitchFingerPrinter.setChecked(false);
      EsSPHelper.setIsFingerPrinter(this,false);
    }

    // Listeners are attached only after the initial states are set.
    bindButtonChecked();
  }

  private void bindButtonChecked() {
    switch_deal_way.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        EsSPHelper.setIsCloseT(getBaseContext(), check);
      }
    });

    switch_shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        EsSPHelper.setIsShake(getBaseContext(), check);
      }
    });

    switch_changeorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        EsSPHelper.setIsShowChangeOrderPrompt(getBaseContext(), check);
      }
    });

    switch_reverse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        EsSPHelper.setIsShowReversePrompt(getBaseContext(), check);
      }
    });

    switch_pointorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        EsSPHelper.setIsShowClickPrompt(getBaseContext(), check);
      }
    });

    mSwitchSepareteOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        EsSPHelper.setIsSeparateOrder(getBaseContext(), check);
      }
    });

    // Hedge and fingerprint use listener fields, not inline ones, so the same instance can be
    // detached and reattached later.
    switch_hedge.setOnCheckedChangeListener(mHedgeOnCheckedChangeListener);
    mSwitchFingerPrinter.setOnCheckedChangeListener(mFingerPrinterListener);
  }

  /**
   * Detaches itself first, so the setChecked calls made while resolving the change do not re-enter
   * this flow; the outcome handlers below reattach it.
   */
  CompoundButton.OnCheckedChangeListener mFingerPrinterListener =  new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      mSwitchFingerPrinter.setOnCheckedChangeListener(null);
      onFingerPrinterSwitchChanged();
    }
  };
  /**
   * Turning on goes through openHedge's confirmation; turning off stores false at once.
   */
  CompoundButton.OnCheckedChangeListener mHedgeOnCheckedChangeListener =
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
          if (check) {
            openHedge();
          } else {
            EsSPHelper.setIsHedge(getBaseContext(), false);
          }
        }
      };

  public void openHedge() {
    // Confirmation is asked only while the stored flag is still false. Confirm stores true; cancel
    // unchecks the switch, which fires this same listener with false and so stores false.
    if(!EsSPHelper.getIsHedge(this)) {
      EsCustomDialog.create(this)
          .setTitle(getString(R.string.es_login_password_notice))
          .setContent(getString(R.string.es_activity_trade_setting_hedge_message))
          .setClickListener(new EsCustomDialog.EsDialogClickListener() {
            @Override public void onConfirm() {
              EsSPHelper.setIsHedge(getBaseContext(), true);
            }

            @Override public void onCancel() {
              switch_hedge.setChecked(false);
            }
          })
          .show();
    }else {
      EsSPHelper.setIsHedge(getBaseContext(), false);
    }
  }

  @Override
  public void onClick(View view) {
    // Ids other than the four rows are ignored.
    int i = view.getId();
    if (i == R.id.es_activity_trade_setting_rl_default_price_type) {
      choosePriceType();
    } else if (i == R.id.es_activity_trade_setting_rl_default_reverse_price_type) {
      chooseReversePriceType();
    } else if (i == R.id.es_activity_trade_setting_rl_default_hand_amount) {
      goDefaultQty();
    } else if (i == R.id.es_activity_trade_setting_rl_exceed_price) {
      goExceedPrice();
    }
  }

  /**
   * 跳转超价
   */
  private void goExceedPrice() {
    // Reuses the default-quantity screen, with type 1 selecting exceed price where goDefaultQty
    // passes 0.
    Intent defaultQty = new Intent(this, EsDefaultQtyActivity.class);
    defaultQty.putExtra("type", 1);
    startActivity(defaultQty);
  }

  /**
   * 选择默认报单方式
   */
  public void choosePriceType() {
    Intent intent = new Intent(this, EsPriceTypeActivity.class);
    // Type 0 selects the default order price type; chooseReversePriceType passes 1 for the reverse
    // one.
    intent.putExtra("type", 0);
    startActivity(intent);
  }

  /**
   * 选择反手报单方式
   */
  public void chooseReversePriceType() {
    Intent intent = new Intent(this, EsPriceTypeActivity.class);
    intent.putExtra("type", 1);
    startActivity(intent);
  }

  public void goDefaultQty() {
    Intent defaultQty = new Intent(this, EsDefaultQtyActivity.class);
    defaultQty.putExtra("type", 0);
    startActivity(defaultQty);
  }

  /**
   * Bound to the same id as mSwitchSepareteOrder; it stores the checked state as the
   * separate-order flag.
   */
  @OnCheckedChanged({ 2131493298 })
  public void onCheckedChanged(
      CompoundButton compoundButton, boolean check
  ) {
    EsSPHelper.setIsSeparateOrder(this, check);
  }

  /**
   * 指纹开关切换处理
   */
  public void onFingerPrinterSwitchChanged() {
        // The stored flag still holds the state before the toggle, so true means the user is
        // switching fingerprint off. Turning off opens the dialog with false, and turning on opens
        // it with true. When the device check fails, the switch is put back off with the listener
        // still detached, then the listener is reattached.
        if (FingerPrinterUtil.supportFingerprint(this,true)) {
          if(EsSPHelper.getIsFingerPrinter(this)){
            boolean hasSavedPassword=false;
            // The switch-off path needs at least one saved login whose password is not "&". With
            // none, fingerprint is turned off directly without a dialog.
            for(EsLoginAccountData.LoginAccount account:EsLoginAccountData.getInstance().getmListSavedLoginData()){
              if(!"&".equals(account.getPassword())) {
                hasSavedPassword=true;
                break;
              }
            }
            if(hasSavedPassword){
              showFingerPrinterDialog(false);
            }else {
              EsSPHelper.setIsFingerPrinter(this,false);
              // The listener is still detached here, so this setChecked doesn't restart the flow
              // before it is reattached on the next line.
              mSwitchFingerPrinter.setChecked(false);
              mSwitchFingerPrinter.setOnCheckedChangeListener(mFingerPrinterListener);
            }

          }else{
            showFingerPrinterDialog(true);
          }
        } else {
          mSwitchFingerPrinter.setChecked(false);
          mSwitchFingerPrinter.setOnCheckedChangeListener(mFingerPrinterListener);
        }
  }

  private void showFingerPrinterDialog(final boolean isOpenSwitch) {
    // The cipher from FingerPrinterUtil is handed to the dialog, which performs the authentication
    // and reports through the callbacks below.
    Cipher c = FingerPrinterUtil.getFingierPrinterCipher();
    mFingerDialog = new FingerprintDialogFragment(false);
    mFingerDialog.setCipher(c);
    mFingerDialog.setFingerPrinterListener(new FingerprintDialogFragment.fingerAuth() {
      // Success applies the requested direction: isOpenSwitch false stores and shows off, and true
      // stores and shows on.
      @Override public void onAuthenticatedSuccess(String psw) {
        if(!isOpenSwitch) {
          EsSPHelper.setIsFingerPrinter(getApplicationContext(),false);
          mSwitchFingerPrinter.setChecked(false);
        }else {
          EsSPHelper.setIsFingerPrinter(getApplicationContext(),true);
          mSwitchFingerPrinter.setChecked(true);
        }
        mSwitchFingerPrinter.setOnCheckedChangeListener(mFingerPrinterListener);
      }
      @Override public void onAuthenticatedFailed(String msg) {
        // On failure, falls back to the device credential screen when the keyguard is secure; the
        // request code records the direction so onActivityResult can finish it.
        final KeyguardManager km =
            (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.isKeyguardSecure()) {
          Intent i = km.createConfirmDeviceCredentialIntent(null,null);
          if (i != null) {
            if(!isOpenSwitch) {
              startActivityForResult(i, REQUEST_CODE_CREDENTIALS_TURN_OFF);
            }else {
              startActivityForResult(i, REQUEST_CODE_CREDENTIALS_TURN_ON);
            }

          }

        }
      }
      // Cancelling restores the state from before the toggle. For example, cancelling a switch-off
      // (isOpenSwitch false) stores true and rechecks the switch.
      @Override public void cancel() {
        if(!isOpenSwitch) {
          EsSPHelper.setIsFingerPrinter(getApplicationContext(),true);
          mSwitchFingerPrinter.setChecked(true);
        }else {
          EsSPHelper.setIsFingerPrinter(getApplicationContext(),false);
          mSwitchFingerPrinter.setChecked(false);
        }
        mSwitchFingerPrinter.setOnCheckedChangeListener(mFingerPrinterListener);
      }
      @Override public void password() {

      }


    });
    // Shown through the framework fragment manager under the tag "fingerprint".
    mFingerDialog.show(getFragmentManager(), "fingerprint");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // For a switch-off request, RESULT_OK confirms off, and any other result, including a user
    // cancel, restores on; both branches dismiss the fingerprint dialog.
    if (requestCode == REQUEST_CODE_CREDENTIALS_TURN_OFF) {
      if (resultCode == Activity.RESULT_OK) {
        mFingerDialog.dismiss();
        EsSPHelper.setIsFingerPrinter(this,false);
        // The listener is detached around setChecked so the change does not start the fingerprint
        // flow again.
        mSwitchFingerPrinter.setOnCheckedChangeListener(null);
        mSwitchFingerPrinter.setChecked(false);
        mSwitchFingerPrinter.setOnCheckedChangeListener(mFingerPrinterListener);
      } else {
        mFingerDialog.dismiss();
        EsSPHelper.setIsFingerPrinter(this,true);
        mSwitchFingerPrinter.setChecked(true);
        mSwitchFingerPrinter.setOnCheckedChangeListener(mFingerPrinterListener);
      }
    }else if(requestCode == REQUEST_CODE_CREDENTIALS_TURN_ON) {
      // The listener is detached for the whole switch-on branch; a non-OK result leaves
      // fingerprint off, and OK turns it on.
      mSwitchFingerPrinter.setOnCheckedChangeListener(null);
      if(resultCode != Activity.RESULT_OK) {
        mFingerDialog.dismiss();
        EsSPHelper.setIsFingerPrinter(this,false);
        mSwitchFingerPrinter.setChecked(false);
      }else {
        mFingerDialog.dismiss();
        EsSPHelper.setIsFingerPrinter(this,true);
        mSwitchFingerPrinter.setChecked(true);
      }
      mSwitchFingerPrinter.setOnCheckedChangeListener(mFingerPrinterListener);
    }
  }
}
