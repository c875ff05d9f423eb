/*
 * Shows two switches and a locked-quantity label for one fixed contract, and turns user actions on
 * them into shared board state, bus events and lock or unlock orders. The covered switch writes
 * its state into EsTradeBoardData and posts an EsEventMessage. Tapping the lock switch or the
 * quantity label first checks for a logged-in account, then refreshes the lock position from
 * EsDataApi and opens EsCoveredDialog, whose callbacks build an InsertOrder. updateLockPosition
 * keeps the label, the lock switch and the board's cached lock quantities in step, and
 * changeSwitchStatus guards the lock switch so that changes made by code do not reopen the dialog.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.dialog.EsCoveredDialog;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsSPHelper;

import java.math.BigInteger;

import org.greenrobot.eventbus.EventBus;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class EsTradeCoveredView extends LinearLayout implements View.OnTouchListener, View.OnClickListener,
        SkinCompatSupportable, CompoundButton.OnCheckedChangeListener {

    private Switch mCoveredSwitch;
    private Switch mLockSwitch;
    private TextView mLockStatusTextView;
    private TextView mLockNumberTextView;

    /**
     * True only while the lock switch may react to its check changes; changeSwitchStatus lowers it
     * around setChecked so that changes it makes are ignored by onCheckedChanged.
     */
    private boolean isSwitchOnTouch;
    private Context mContext;

    /**
     * Fixed contract used for every lock quantity lookup, contract name lookup and lock or unlock
     * order in this view.
     */
    private String contractNo = "SSE|T|FUNDS|510050";

    public EsTradeCoveredView(Context context) {
        super(context);
        initWidget(context);
    }

    public EsTradeCoveredView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public EsTradeCoveredView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.es_trade_view_trade_contract_covered, this);

        mCoveredSwitch = (Switch) findViewById(R.id.es_trade_view_covered_switch);
        mLockSwitch = (Switch) findViewById(R.id.es_trade_view_lock_switch);
        mLockStatusTextView = (TextView) findViewById(R.id.es_trade_view_lock_tv);
        mLockNumberTextView = (TextView) findViewById(R.id.es_trade_view_locked_number_tv);

        mLockNumberTextView.setOnClickListener(this);
        mCoveredSwitch.setOnCheckedChangeListener(this);
        mLockSwitch.setOnCheckedChangeListener(this);

        // Start at zero locked; changeSwitchStatus also raises isSwitchOnTouch, which the lock
        // switch needs before any user change is acted on.
        mLockNumberTextView.setText("0");
        changeSwitchStatus(BigInteger.ZERO);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.es_trade_view_locked_number_tv) {
            // Without an account, isAccountLogged resets the label, the switch and the cached lock
            // quantities and shows a toast instead of the dialog.
            if (!isAccountLogged())
                return;
            showLockDialog();
        }
    }

    @Override
    public void applySkin() {
        mCoveredSwitch.setThumbDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.es_bg_switch_thumb));
        mCoveredSwitch.setTrackDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.es_bg_switch_track));

        mLockSwitch.setThumbDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.es_bg_switch_thumb));
        mLockSwitch.setTrackDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.es_bg_switch_track));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        if (viewId == R.id.es_trade_view_covered_switch) {
            // The tip appears only when switching on and while the stored preference allows it;
            // the board state below is updated at once, whether or not the dialog is confirmed.
            if (EsSPHelper.getCoverTip(mContext) && isChecked) {
                final EsCustomDialog dialog = EsCustomDialog.create(mContext);
                String tipText = mContext.getString(R.string.es_trade_cover_cover_tip);
                dialog.setTitle(mContext.getString(R.string.es_base_view_tips))
                        .setContent(tipText)
                        .setCheckbox(mContext.getString(R.string.es_base_view_do_not_prompt))
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Ticking the do-not-prompt box stores false, so later switch-ons
                                // skip the tip; cancelling leaves the preference as it was.
                                EsSPHelper.setCoverTip(mContext, !dialog.isSelectCheckBox());
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        }).show();
            }

            EsTradeBoardData.getInstance().setIsCovered(isChecked);
            // Listeners on the default EventBus learn that the covered flag changed; the flag
            // itself is read back from EsTradeBoardData.
            EventBus.getDefault().post(new EsEventMessage(4, 37));
        } else if (viewId == R.id.es_trade_view_lock_switch) {
            // Changes made by changeSwitchStatus arrive here with the flag false and are dropped,
            // which stops a refresh from opening the dialog.
            if (!isSwitchOnTouch)
                return;

            if (!isAccountLogged())
                return;

            showLockDialog();
        }
    }

    /**
     * Returns whether the board has an account; when it has none, clears the lock display and
     * cache as updateLockPosition does and asks the user to log in.
     */
    private boolean isAccountLogged() {
        if (EsTradeBoardData.getInstance().getAccount() == null) {
            mLockNumberTextView.setText(String.valueOf(0));
            changeSwitchStatus(BigInteger.ZERO);
            EsTradeBoardData.getInstance().setLockQty(null);
            Toast.makeText(mContext, R.string.es_kline_view_que_buy_sell_no_login, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showLockDialog() {
        // Refresh first so the label, the switch and the cached lock quantities match the current
        // account before the dialog figures are taken from them.
        updateLockPosition();

        String contractName = EsDataApi.getContractName(contractNo);
        // The label only ever holds a decimal integer written by this class, so it parses back; it
        // is the fallback when no lock quantities are cached.
        BigInteger totalLocked = new BigInteger(mLockNumberTextView.getText().toString());

        BigInteger[] lockInfo = EsTradeBoardData.getInstance().getLockQty();

        BigInteger canUnLock = totalLocked;
        if (lockInfo != null) {
            // The unlockable amount is the first cached element minus the third, e.g. {10, 3, 4}
            // gives 6.
            canUnLock = lockInfo[0].subtract(lockInfo[2]);
        }

        // The lock side always opens at zero; only the unlock side gets a computed limit.
        EsCoveredDialog.create(mContext)
                .setContractName(contractName)
                .setCanLockedQty(BigInteger.ZERO)
                .setCanUnLockedQty(canUnLock)
                .setClickListener(new EsCoveredDialog.EsDialogClickListener() {
                    @Override
                    public void onUnLock(String number) {
                        insertLockOrder(contractNo, number, false);
                    }

                    @Override
                    public void onLock(String number) {
                        insertLockOrder(contractNo, number, true);
                    }

                }).show();
    }

    private void insertLockOrder(String contractNo, String sNumber, boolean isLock) {
        // An empty entry from the dialog places no order.
        if (sNumber.isEmpty()) {

            return;
        }

        EsLoginAccountData.LoginAccount account = EsTradeBoardData.getInstance().getAccount();
        // Checked again because the login can end while the dialog is open; here only the toast is
        // shown, and the display is not reset.
        if (account == null) {
            Toast.makeText(mContext, R.string.es_kline_view_que_buy_sell_no_login, Toast.LENGTH_SHORT).show();
            return;
        }

        // Text that is not a decimal integer makes BigInteger throw NumberFormatException here.
        BigInteger totalNumber = new BigInteger(sNumber);

        char orderType;
        if (isLock) {
            orderType = 'L';
        } else {
            orderType = 'U';
            BigInteger[] lockInfo = EsTradeBoardData.getInstance().getLockQty();
            // Unlocking needs exactly three cached values and enough unlockable quantity: with
            // {10, 3, 4} cached, 6 passes and 7 shows the error toast. Locking is checked against
            // no limit here.
            if (lockInfo == null || lockInfo.length != 3
                    || lockInfo[0].subtract(lockInfo[2]).compareTo(totalNumber) < 0) {
                Toast.makeText(mContext, R.string.es_trade_cover_unlock_number_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        InsertOrder insertOrder = new InsertOrder();
        insertOrder.setCompanyNo(account.getCompanyNo());
        insertOrder.setUserNo(account.getUserNo());
        insertOrder.setAddressNo(account.getAddrTypeNo());
        insertOrder.setContractNo(contractNo);
        insertOrder.setOrderType(orderType);

        // The order carries the account, contract and type; the quantity is passed as a separate
        // argument.
        EsInsertOrderHelper.insertOrderLock(insertOrder, totalNumber);
    }

    private void changeSwitchStatus(BigInteger totalNumber) {
        if (mLockSwitch == null) {
            return;
        }

        // setChecked fires onCheckedChanged when the state really changes; lowering the flag first
        // makes the lock switch ignore it, and the flag is raised again afterwards.
        isSwitchOnTouch = false;
        // Any non-zero quantity, e.g. 5, shows the switch as on; zero shows it off.
        if (totalNumber.compareTo(BigInteger.valueOf(0)) == 0) {
            mLockSwitch.setChecked(false);
        } else {
            mLockSwitch.setChecked(true);
        }

        isSwitchOnTouch = true;
    }

    /**
     * Reads lock quantities for the current account and the fixed contract, shows the first
     * element in the label and switch, and caches the whole array in EsTradeBoardData for
     * showLockDialog and insertLockOrder. A missing account or a null result resets all three to
     * zero or null.
     */
    public void updateLockPosition() {
        EsLoginAccountData.LoginAccount account = EsTradeBoardData.getInstance().getAccount();

        if (account == null) {
            mLockNumberTextView.setText(String.valueOf(0));
            changeSwitchStatus(BigInteger.ZERO);
            EsTradeBoardData.getInstance().setLockQty(null);
            return;
        }

        BigInteger[] lockPositionNum = EsDataApi.getLockQty(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), contractNo);

        if (lockPositionNum != null) {
            mLockNumberTextView.setText(String.valueOf(lockPositionNum[0]));
            changeSwitchStatus(lockPositionNum[0]);
            EsTradeBoardData.getInstance().setLockQty(lockPositionNum);
        } else {
            mLockNumberTextView.setText(String.valueOf(0));
            changeSwitchStatus(BigInteger.ZERO);
            EsTradeBoardData.getInstance().setLockQty(null);
        }
    }

    public void updateCoverSwitch() {
        // If the board's flag differs from the switch, onCheckedChanged runs, so the event is
        // posted again and the tip may show.
        mCoveredSwitch.setChecked(EsTradeBoardData.getInstance().getIsCovered());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }
}
