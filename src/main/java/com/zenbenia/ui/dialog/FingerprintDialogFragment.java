/*
 * A DialogFragment that runs a fingerprint scan through FingerprintManager while it is resumed.
 * The scan can be bound to a cipher set before the dialog shows. Success and errors dismiss the
 * dialog and report to the listener, while a rejected finger only changes the tip text. The
 * password and cancel buttons dismiss the dialog and call their own listener methods.
 * setCancelable(false) blocks back and outside touches, so one of these paths must end the dialog.
 */
package com.zenbenia.ui.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.ui.R;

import javax.crypto.Cipher;

/**
 * Asks for a finger while it shows. The login shows it with a "use password" choice
 * (showPassword true); the trade settings without.
 */
public class FingerprintDialogFragment extends DialogFragment {
    /**
     * Set only through the constructor and read when the view is built.
     */
    private boolean mShowPassword;
    /**
     * When this is null the scan runs without a CryptoObject, so success proves a matched finger
     * but unlocks no key.
     */
    private Cipher mCipher;
    private fingerAuth mListener;
    /**
     * Kept so that onPause can stop the scan that onResume started.
     */
    private CancellationSignal mCancellationSignal;
    private TextView mTvTip;

    public interface fingerAuth {
        void onAuthenticatedSuccess(String message);

        void onAuthenticatedFailed(String message);

        void password();

        void cancel();
    }

    public FingerprintDialogFragment() {
        this(false);
    }

    public FingerprintDialogFragment(boolean showPassword) {
        mShowPassword = showPassword;
    }

    public void setCipher(Cipher cipher) {
        mCipher = cipher;
    }

    public void setFingerPrinterListener(fingerAuth listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.es_dialog_fingerprint, container, false);
        mTvTip = v.findViewById(R.id.es_dialog_fingerprint_tv_tip);
        View password = v.findViewById(R.id.es_dialog_fingerprint_tv_password);
        // GONE removes the password button from the layout instead of leaving a blank space.
        password.setVisibility(mShowPassword ? View.VISIBLE : View.GONE);
        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.password();
                }
            }
        });
        v.findViewById(R.id.es_dialog_fingerprint_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.cancel();
                }
            }
        });
        setCancelable(false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity is non-null here because the fragment is resumed.
        FingerprintManager fm = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        // Without the service no scan starts, and the dialog stays open until a button closes it.
        if (fm == null) {
            return;
        }
        // A new signal is created on each resume and captured as final. The callback then checks
        // the signal of its own scan, even after onPause has cleared the field.
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        FingerprintManager.CryptoObject crypto = mCipher == null ? null : new FingerprintManager.CryptoObject(mCipher);
        // With flags 0 and a null handler, the callbacks run on the main looper.
        fm.authenticate(crypto, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling from onPause reports an error callback. This check ignores that
                // callback, so a pause neither dismisses the dialog nor reports a failure.
                if (signal.isCanceled()) {
                    return;
                }
                dismiss();
                if (mListener != null) {
                    mListener.onAuthenticatedFailed(String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match keeps the scan running; only the tip text changes.
                mTvTip.setText(R.string.es_finger_printer_try_again);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // The string is read before dismiss, while the fragment is still attached, because
                // getString needs the host.
                String message = getString(R.string.es_finger_printer_success);
                dismiss();
                if (mListener != null) {
                    mListener.onAuthenticatedSuccess(message);
                }
            }
        }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scan when the dialog leaves the screen; the next onResume starts a fresh scan.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
