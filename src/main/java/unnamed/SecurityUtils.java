/*
 * Process checks, an email-sending intent, and symmetric string encryption. encrypt and decrypt
 * share getSecretKey and getIvSpec, which derive their values from the static secretKeyText and
 * ivText fields. Text only round-trips while those fields stay the same. Every method swallows its
 * failures.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils {
    /**
     * The AES key is the SHA-256 digest of this text, giving 32 bytes. Changing this field or
     * ivText makes data encrypted earlier undecryptable.
     */
    public static String secretKeyText = "YOUR_SECRET_KEY";
    public static String ivText = "YOUR_IV_16_BYTES";

    /**
     * True only if a process with this name also has this process's pid. getRunningAppProcesses
     * can return null, which is treated as false.
     */
    public static boolean isCurrentProcessRunning(final Context context, final String packageName) {
        final ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningAppProcessInfo> procInfos = am
                .getRunningAppProcesses();
        if (procInfos != null) {
            for (final RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.equals(packageName)) {
                    if (appProcess.pid == Process.myPid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void sendEmail(final String email) {
        try {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // This first String value of EXTRA_EMAIL is replaced by the String[] put a few lines
            // later. putExtra returns the same intent, so emailIntent, addressedIntent and the
            // first shareIntent are one object until createChooser.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            emailIntent .putExtra(
                    Intent.EXTRA_SUBJECT,
                    ResourceUtils.getString(
                            R.string.app_name
                    )
            );
            emailIntent.putExtra(Intent.EXTRA_CC, email);
            Intent addressedIntent = emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    new String[]{email}
            );
            Intent shareIntent = addressedIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.setType(
                    "message/rfc822"
            );
            shareIntent = Intent.createChooser(
                    shareIntent,
                    ""
            );
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not an Activity. Any failure, such as no app handling the
            // intent, is swallowed.
            Intent launchIntent = shareIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
            );
            ApplicationEx .getInstance() .startActivity(
                    launchIntent
            );
        } catch (final Exception ignored) {
        }
    }


    /**
     * Encrypts with AES/CBC/PKCS5Padding and Base64-encodes the ciphertext. On any failure the
     * input is returned unchanged, so callers can't tell success from failure by the result alone.
     */
    public static String encrypt(String value) {
        String encrypted = value;

        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), getIvSpec());

            // getBytes uses the platform default charset, and decrypt rebuilds the string with the
            // same default.
            encrypted = Base64Util.encode(cipher.doFinal(value.getBytes()));
        } catch (final Exception e) {
        }
        return encrypted;
    }

    /**
     * Returns null if hashing fails, which makes cipher.init throw in encrypt or decrypt.
     */
    static Key getSecretKey() {
        SecretKeySpec secretKeySpec = null;
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            final byte[] digestKey = md.digest(secretKeyText.getBytes("UTF-8"));
            secretKeySpec = new SecretKeySpec(digestKey, "AES");
        } catch (final Exception e) {
        }
        return secretKeySpec;
    }

    static AlgorithmParameterSpec getIvSpec() {
        IvParameterSpec ivParameterSpec = null;
        try {
            // AES/CBC needs a 16-byte IV. Any other length of ivText in UTF-8 makes cipher.init
            // throw.
            ivParameterSpec = new IvParameterSpec(ivText.getBytes("UTF-8"));
        } catch (final UnsupportedEncodingException e) {
        }
        return ivParameterSpec;
    }

    /**
     * Unlike isCurrentProcessRunning, any process with a matching name counts, whatever its pid.
     */
    public static boolean isProcessRunning(final Context context, final String packageName) {
        final ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningAppProcessInfo> procInfos = am
                .getRunningAppProcesses();
        if (procInfos != null) {
            for (final RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reverses encrypt: Base64-decodes the value, then decrypts with the same key and IV. On
     * failure it logs an event with the input and returns the input unchanged.
     */
    public static String decrypt(final String value) {
        String decrypted = value;
        try {
            final byte[] raw = Base64Util.decode(value);

            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), getIvSpec());
            final byte[] clearByte = cipher.doFinal(raw);
            decrypted = new String(clearByte);
        } catch (final Exception e) {
            FlurryLogger.logEvent("xxx_error", value);

        }
        return decrypted;
    }
}
