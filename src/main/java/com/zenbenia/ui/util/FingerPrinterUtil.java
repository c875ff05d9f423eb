package com.zenbenia.ui.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.Toast;

import com.zenbenia.ui.R;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Fingerprint checks for the login and the trade settings: whether the device can take a finger,
 * and the cipher that the fingerprint dialog hands to FingerprintManager.
 */
public class FingerPrinterUtil {
    private static final String KEY_NAME = "EstarFingerPrinterKey";

    /**
     * True when the device has a sensor, a secure lock screen and an enrolled finger. With showTip,
     * the first missing part is told in a toast.
     */
    public static boolean supportFingerprint(Context context, boolean showTip) {
        FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        int tip = 0;
        if (fm == null || !fm.isHardwareDetected()) {
            tip = R.string.es_finger_printer_not_support;
        } else if (km == null || !km.isKeyguardSecure()) {
            tip = R.string.es_finger_printer_no_lock_screen;
        } else if (!fm.hasEnrolledFingerprints()) {
            tip = R.string.es_finger_printer_no_finger;
        }
        if (tip != 0 && showTip) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
        return tip == 0;
    }

    /**
     * An AES cipher whose key lives in the Android key store and needs a finger to be used, or
     * null when the key store can't give one.
     */
    public static Cipher getFingierPrinterCipher() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_NAME)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .build());
                generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }
}
