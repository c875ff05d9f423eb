/*
 * Shows a modal dialog where the user picks a phone number or email address from a list, asks for
 * a verification code to be sent there, and enters that code to confirm. The public wrapper
 * forwards every call to a private Dialog subclass. setAccount, setSendType, setListData and
 * setListener must be called before show, because onCreate reads those values to fill the views
 * and build the list adapter. The listener's onGetVerifiedCode and onClickConfirm always receive
 * the unmasked address, while the field shows a masked copy. A 60-second resend countdown starts
 * when updateCodeValidTime is called, which requires the views, so it must come after show.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.ui.R;
import com.zenbenia.ui.login.adapter.EsSmsAccountAdapter;
import com.zenbenia.ui.view.EsCustomRelativeLayout;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

/**
 * Builder-style wrapper: each setter returns this so calls can be chained, and each call is
 * forwarded to the inner dialog.
 */
public class EsCustomSmsDialog
{
    /**
     * Assigned in the constructor and never reassigned here, so the null checks below only guard
     * against that changing.
     */
    EsCustomSmsDialogInner mDialog;

    public static EsCustomSmsDialog build(Context context)
    {
        return new EsCustomSmsDialog(context);
    }

    public EsCustomSmsDialog(Context context)
    {
        mDialog = new EsCustomSmsDialogInner(context);
    }

    public EsCustomSmsDialog setAccount(String userNo, String companyNo)
    {
        if (null != mDialog)
        {
            mDialog.setAccount(userNo, companyNo);
        }
        return this;
    }

    public EsCustomSmsDialog setSendType(String sendType)
    {
        if (null != mDialog)
        {
            mDialog.setSendType(sendType);
        }
        return this;
    }

    public EsCustomSmsDialog setListData(List<String> data)
    {
        if (null != mDialog)
        {
            mDialog.setListData(data);
        }
        return this;
    }

    public EsCustomSmsDialog setListener(onClickBtn listener)
    {
        if (null != mDialog)
        {
            mDialog.setListener(listener);
        }
        return this;
    }

    public void show()
    {
        if (null != mDialog)
        {
            mDialog.show();
        }
    }

    public void dismiss()
    {
        if (null != mDialog)
        {
            mDialog.dismiss();
        }
    }

    public void updateCodeValidTime(String serialId, long validTime)
    {
        if (null != mDialog)
        {
            mDialog.updateCodeValidTime(serialId, validTime);
        }
    }


    /**
     * Owns the views and all dialog state. It implements click and touch handling so one method
     * per event type can dispatch by view id.
     */
    private final class EsCustomSmsDialogInner extends Dialog
        implements View.OnClickListener, View.OnTouchListener
    {
        private Context mContext;

        private FrameLayout mFlMain;
        TextView mTvAccount;

        RelativeLayout mRlSendType;
        EsCustomRelativeLayout mCrlSendType;
        EsCustomRelativeLayout mCrlVerifiedCode;

        TextView mTvGetCode;

        SkinCompatTextView mTvConfirm;
        TextView mTvCancel;

        EditText mEtSendAccount;
        EditText mEtVerifiedCode;

        RecyclerView mRvAccount;

        private EsSmsAccountAdapter mAdapter;

        private onClickBtn mListener;

        /**
         * Not read or written by any code in this class.
         */
        private int mResult;

        /**
         * Candidate addresses in unmasked form. Must be non-null before show, because
         * bindViewValue calls size() on it.
         */
        private List<String> mData;

        private String mUserNo = "";
        private String mCompanyNo = "";
        private String mSendType = "";

        /**
         * Unmasked address currently chosen. This is what the listener receives, unlike the masked
         * text in mEtSendAccount.
         */
        private String mCurrentMail;

        CountDownTimer downTimer;

        /**
         * Set only when a code request is handed to the listener. Confirm shows a toast until it
         * is true, and choosing a different address clears it.
         */
        private boolean isClickGetVerifiedCode = false;

        /**
         * True while the resend countdown is ticking. While it is true, taps on get-code are
         * ignored and updateCodeValidTime does not start a second timer.
         */
        boolean isRunning = false;

        EsCustomSmsDialogInner(@NonNull Context context)
        {
            super(context);
            mContext = context;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // bindView must run first because every later step uses the views it looks up. The
            // other steps rely on the setters having already stored their values.
            setContentView(R.layout.es_login_sms_dialog);

            bindView();

            bindViewValue();

            bindClick();

            bindFocus();

            bindRecyclerView();

            initDialogLayoutParams();
        }

        private void bindRecyclerView()
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRvAccount.setLayoutManager(layoutManager);
            // The adapter gets the list and send type as they are when the dialog is created, so
            // setter calls after show do not reach it.
            mAdapter = new EsSmsAccountAdapter(mContext, mData, mSendType);
            mAdapter.setListener(new EsSmsAccountAdapter.onClickItem()
            {
                @Override
                public void onClickRecyclerviewItem(String mail)
                {
                    // Picking the address already chosen does nothing, so a running countdown and
                    // any code already requested stay valid.
                    if (mCurrentMail.equals((mail)))
                    {
                        return;
                    }
                    mCurrentMail = mail;

                    if (mSendType.equals(mContext.getString(
                            R.string.es_login_sms_dialog_mail)))
                    {
                        mEtSendAccount.setText(dealMailName(mail));
                    }
                    else
                    {
                        mEtSendAccount.setText(dealPhoneNum(mail));
                    }

                    // The list is visible when an item is tapped, so this toggle hides it.
                    showAccountList();

                    // Switching to another address throws away the earlier request: the timer
                    // stops, confirm is disabled, and get-code is enabled again, so a new code
                    // must be requested.
                    if (null != downTimer)
                    {
                        downTimer.cancel();
                    }
                    isRunning = false;
                    isClickGetVerifiedCode = false;
                    mTvConfirm.setClickable(false);
                    mTvConfirm.setTextAppearance(mContext,
                            R.style.es_custom_sms_dialog_confirm_normal);

                    mEtVerifiedCode.setHint("");
                    mTvGetCode.setText(mContext.getString(R.string.es_login_sms_dialog_get_code));
                    mTvGetCode.setClickable(true);
                }
            });
            mRvAccount.setAdapter(mAdapter);
        }

        private void bindView()
        {
            mTvAccount = findViewById(R.id.es_login_sms_tv_account);

            mCrlSendType = findViewById(R.id.es_login_sms_crl_send_type);
            mCrlVerifiedCode = findViewById(R.id.es_login_sms_crl_verified_code);

            mTvGetCode = findViewById(R.id.es_login_sms_tv_verified_code);

            mTvConfirm = findViewById(R.id.es_login_sms_tv_confirm);
            mTvCancel = findViewById(R.id.es_login_sms_tv_cancel);

            mEtSendAccount = findViewById(R.id.es_login_sms_et_send_type);
            mEtVerifiedCode = findViewById(R.id.es_login_sms_et_verified_code);

            mRvAccount = findViewById(R.id.es_login_sms_rv_account);
            mRlSendType = findViewById(R.id.es_login_sms_rl_send_type);

            mFlMain = findViewById(R.id.es_login_sms_dialog_fl_main);
        }

        public void setAccount(String userNo, String companyNo)
        {
            this.mUserNo = userNo;
            this.mCompanyNo = companyNo;
        }

        public void setSendType(String sendType)
        {
            this.mSendType = sendType;
        }

        public void setListData(List<String> data)
        {
            this.mData = data;
        }

        private void bindViewValue()
        {
            mTvAccount.setText(mUserNo + " " + mCompanyNo);
            mCrlSendType.setTitle(mSendType);
            // TYPE_NULL keeps the soft keyboard from opening, so this field can only be filled by
            // choosing from the list.
            mEtSendAccount.setInputType(InputType.TYPE_NULL);

            // With an empty list, the field stays blank and mCurrentMail stays null.
            if (mData.size() > 0)
            {
                mCurrentMail = mData.get(0);
                // Email masking is used only when the send type equals the mail string resource.
                // Every other send type is masked as a phone number.
                if (mSendType.equals(mContext.getString(R.string.es_login_sms_dialog_mail)))
                {
                    mEtSendAccount.setText(dealMailName(mData.get(0)));
                }
                else
                {
                    mEtSendAccount.setText(dealPhoneNum(mData.get(0)));
                }
            }

            mTvConfirm.setTextAppearance(mContext,
                    R.style.es_custom_sms_dialog_confirm_normal);
        }

        private void bindClick()
        {
            mTvGetCode.setOnClickListener(this);
            mTvConfirm.setOnClickListener(this);
            mRlSendType.setOnClickListener(this);
            mTvCancel.setOnClickListener(this);

            // Confirm starts out not clickable and becomes clickable on the first countdown tick.
            mTvConfirm.setClickable(false);
        }

        private void bindFocus()
        {
            mEtSendAccount.setOnTouchListener(this);
            // The custom layouts serve as focus listeners, so each one reacts when its own field
            // gains or loses focus.
            mEtVerifiedCode.setOnFocusChangeListener(mCrlVerifiedCode);
            mEtSendAccount.setOnFocusChangeListener(mCrlSendType);
        }

        private void initDialogLayoutParams()
        {
            Window wm = getWindow();
            WindowManager windowManager = wm.getWindowManager();
            WindowManager.LayoutParams layoutParams = wm.getAttributes();

            // Light dimming behind the dialog. The width and height come from dimension resources
            // rather than from the display size.
            layoutParams.dimAmount=0.2f;
            Point size = new Point();
            Display display = windowManager.getDefaultDisplay();
            display.getSize(size);
            layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.x780);
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.y730);
            layoutParams.gravity = Gravity.CENTER;
            wm.setAttributes(layoutParams);
            // A transparent window background lets the layout's own drawn background define the
            // dialog's visible shape.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setCanceledOnTouchOutside(false);
        }

        void setListener(onClickBtn listener)
        {
            this.mListener = listener;
        }

        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.es_login_sms_tv_verified_code)
            {
                // An empty field means no address has been chosen, so no request can be sent.
                if (mEtSendAccount.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(mContext,
                            mContext.getString(R.string.es_login_sms_dialog_choose_account),
                            Toast.LENGTH_SHORT).show();
                }
                else if (!isRunning)
                {
                    // The request goes through only when a listener is set. Without one,
                    // isClickGetVerifiedCode stays false and confirm keeps showing its toast.
                    if (null!=mListener)
                    {
                        isClickGetVerifiedCode = true;
                        mListener.onGetVerifiedCode(mCurrentMail);
                    }
                }
            }

            else if (v.getId() == R.id.es_login_sms_tv_confirm)
            {
                // Checks are made in order: first that a code was requested, then that a code was
                // typed. Only then does the listener get the address and the code.
                if (!isClickGetVerifiedCode)
                {
                    Toast.makeText(mContext,
                            mContext.getString(R.string.es_login_sms_dialog_click_input_code),
                            Toast.LENGTH_SHORT).show();
                }
                else if (mEtVerifiedCode.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(mContext,
                            mContext.getString(R.string.es_login_sms_dialog_input_code),
                            Toast.LENGTH_SHORT).show();
                }
                else if (null!=mListener)
                {
                    // Passes the address the code was sent to, not the masked text in the field.
                    mListener.onClickConfirm(mCurrentMail,
                            mEtVerifiedCode.getText().toString());
                }
            }
            else if (v.getId() == R.id.es_login_sms_rl_send_type)
            {
                // Closes the keyboard of the code field and moves focus to the address field
                // before toggling the list.
                hideInput(mContext, mEtVerifiedCode);
                mEtSendAccount.requestFocus();
                showAccountList();

            }
            else if (v.getId() == R.id.es_login_sms_tv_cancel)
            {
                // Dismissal happens only when a listener is set, so without one the cancel button
                // does nothing.
                if (null != mListener)
                {
                    mListener.onClickCancel();
                    dismiss();
                }
            }

        }

        /**
         * Toggles the list between VISIBLE and GONE. Any state other than VISIBLE, including
         * INVISIBLE, becomes VISIBLE.
         */
        private void showAccountList()
        {
            if (mRvAccount.getVisibility() != View.VISIBLE)
            {
                mRvAccount.setVisibility(View.VISIBLE);
            }
            else
            {
                mRvAccount.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Masking with ACTION_MASK strips the pointer index bits, so the check also works for
            // events that carry a pointer index.
            if ((event.getAction() & MotionEvent.ACTION_MASK)
                    == MotionEvent.ACTION_DOWN)
            {
                // bindFocus registers this listener only on mEtSendAccount, so a press there
                // toggles the list.
                if (v.getId() == R.id.es_login_sms_et_send_type)
                {
                    hideInput(mContext, mEtVerifiedCode);
                    showAccountList();
                }
                else
                {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    boolean isTouchPointInRvAccount = isTouchPointInView(mRvAccount, x, y);
                    if (!isTouchPointInRvAccount)
                    {
                        showAccountList();
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself, for example to take
            // focus.
            return false;
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent ev)
        {
            // Runs before any child view sees the press. A press outside both the list and the
            // send-type row hides an open list, and the event is still passed on.
            if ((ev.getAction() & MotionEvent.ACTION_MASK)
                    == MotionEvent.ACTION_DOWN)
            {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                boolean isTouchPointInRvAccount = isTouchPointInView(mRvAccount, x, y);
                boolean isCrlSendType = isTouchPointInView(mCrlSendType, x, y);
                if (!isTouchPointInRvAccount && !isCrlSendType
                        && mRvAccount.getVisibility() == View.VISIBLE)
                {
                    mRvAccount.setVisibility(View.GONE);
                }
            }
            return super.dispatchTouchEvent(ev);
        }



        /**
         * Uses the given view's window token. If the input method service is unavailable, nothing
         * happens.
         */
        void hideInput(Context context, View view)
        {
            InputMethodManager imm = (InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        /**
         * Compares raw screen coordinates against the view's on-screen rectangle built from its
         * measured size, with all edges inclusive. For example, a view at (100,200) sized 50x40
         * contains x 100..150 and y 200..240.
         */
        private boolean isTouchPointInView(View view, int x, int y)
        {
            if (view == null)
            {
                return false;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            return y >= top && y <= bottom && x >= left && x <= right;

        }
        @Override
        protected void onStart()
        {
            super.onStart();

        }

        @Override
        protected void onStop()
        {
            super.onStop();

        }

        @Override
        public void dismiss()
        {
            // Stops the timer so its callbacks no longer update this dialog's views after it is
            // dismissed.
            if (null != downTimer)
            {
                downTimer.cancel();
            }
            super.dismiss();

        }

        public void updateCodeValidTime(String serialId, long validTime)
        {
            // Clears any old code and shows the serial id in the hint, so the user can match the
            // message they receive. This happens even when a countdown is already running.
            mEtVerifiedCode.setText("");
            mEtVerifiedCode.setHint(mContext
                    .getString(R.string.es_login_sms_dialog_serialid) + serialId);
            if (!isRunning)
            {
                // Counts down 60 s in 1 s ticks. The label shows whole seconds left, from
                // millisUntilFinished / 1000: for example, 45300 ms gives 45.
                downTimer = new CountDownTimer(60000, 1000)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        // isRunning is set on the first tick rather than at creation, and confirm
                        // is enabled again on every tick.
                        isRunning = true; //计时期间
                        mTvGetCode.setText(millisUntilFinished / 1000 + mContext
                                .getString(R.string.es_login_sms_dialog_can_send_again));
                        mTvGetCode.setClickable(false);

                        mTvConfirm.setClickable(true);
                        mTvConfirm.setTextAppearance(mContext,
                                R.style.es_custom_sms_dialog_confirm_selector_color);
                    }

                    @Override
                    public void onFinish()
                    {
                        // Only get-code is re-enabled here. Confirm stays clickable, so a code
                        // already received can still be submitted.
                        isRunning = false;
                        mTvGetCode.setText(mContext
                                .getString(R.string.es_login_sms_dialog_send_again));
                        mTvGetCode.setClickable(true);
                    }
                };
                downTimer.start();
            }
        }

        /**
         * 手机号码替换
         *
         * @param phone 手机号码
         * @return 替换后的手机号
         */
        private String dealPhoneNum(String phone)
        {
            // Keeps the first length/3 characters, hides the next x1 characters, and keeps the
            // rest. For 11 digits: part 3, 9-11≠0, so x1 is 4, which gives the first 3 digits, 5
            // stars and the last 4 digits. str begins with one star, so it holds x1+1 stars.
            int partOfPhoneNum = phone.length() / 3;
            int x1;
            if (partOfPhoneNum * 3 - phone.length() == 0)
            {
                x1 = partOfPhoneNum;
            }
            else
            {
                x1 = partOfPhoneNum + 1;
            }
            String a = phone.substring(0, partOfPhoneNum).intern();
            String str = "*";
            for (int i = 0; i < x1; i++)
            {
                str += "*";
            }
            String c = phone. substring(partOfPhoneNum + x1, phone.length()).intern();
            return a + str + c;
        }

        /**
         * 邮箱号替换
         *
         * @param mail 邮箱
         * @return 替换后的邮箱
         */
        private String dealMailName(String mail)
        {
            // Expects an "@" in the address. Without one, strArr has a single element and
            // strArr[1] throws. An empty local part makes charAt(0) throw.
            String[] strArr = mail.split("@");
            String firstMail = strArr[0];
            StringBuilder strMail = new StringBuilder();
            String dealMail;
            int length = firstMail.length();
            // A local part of 2 to 5 characters keeps its first two characters and stars the rest:
            // "abcd" becomes "ab**". A single character is kept as it is, because the loop count
            // is -1.
            if (length < 6)
            {
                if (firstMail.length() < 2)
                {
                    dealMail = "" + firstMail.charAt(0);
                }
                else
                {
                    dealMail = String.valueOf(firstMail.charAt(0)) + firstMail.charAt(1);
                }
                for (int i = 0; i < length - 2; i++)
                {
                    strMail.append("*");
                }
                dealMail += strMail.toString();
            }
            else
            {
                // A local part of 6 or more characters keeps the first two and last three
                // characters, and each middle character becomes a star: "abcdefgh" becomes
                // "ab***fgh".
                for (int i = 0; i < length - 5; i++)
                {
                    strMail.append("*");
                }
                dealMail = String.valueOf(firstMail.charAt(0)) + firstMail.charAt(1)
                        + strMail.toString() + firstMail.charAt(length - 3) + firstMail.charAt(length - 2)
                        + firstMail.charAt(length - 1);

            }
            return dealMail + "@" + strArr[1];
        }
    }


    /**
     * Callbacks raised by the dialog's buttons. The addresses passed to them are the unmasked list
     * entries.
     */
    public interface onClickBtn
    {
        /**
         * 点击CANCEL按钮回调
         */
        void onClickCancel();

        /**
         * 点击CONFIRM按钮回调
         * @param sendAddress 发送的地址
         * @param code 发送的验证码
         */
        void onClickConfirm(String sendAddress, String code);

        /**
         * 点击获取验证码回调
         * @param sendAddress 目标地址
         */
        void onGetVerifiedCode(String sendAddress);
    }
}
