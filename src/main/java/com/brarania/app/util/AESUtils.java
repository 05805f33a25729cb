package com.brarania.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reading a voucher from the clipboard: the voucher is AES/ECB/PKCS5Padding cipher text in
 * Base64, with the UTF-8 bytes of a 16-character key.
 */
public class AESUtils {

    /**
     * The text of the clipboard's first item, or "" when the clipboard holds no text.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    /**
     * The UTF-8 plain text of the Base64 cipher text, or null when it can't be decrypted with
     * the key (not Base64, wrong length or padding, a key that is not 16 bytes, null or empty
     * input).
     */
    public static String decrypt(String base64Cipher, String key) {
        if (base64Cipher == null || base64Cipher.isEmpty() || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(base64Cipher, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
