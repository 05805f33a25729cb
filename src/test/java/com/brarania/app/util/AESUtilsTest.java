package com.brarania.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AESUtilsTest {

    /** The key MainActivity decrypts pasted vouchers with. */
    public static final String KEY = "YOUR_AES_KEY_16B";

    /** A voucher as the issuer hands it out: AES/ECB/PKCS5Padding with KEY, in Base64. */
    public static String encrypt(String voucher) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(voucher.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void decryptsVoucherEncryptedWithTheAppKey() throws Exception {
        assertEquals("DH2024-试压-001", AESUtils.decrypt(encrypt("DH2024-试压-001"), KEY));
    }

    @Test
    public void givesNullForTextThatIsNoVoucher() {
        assertNull(AESUtils.decrypt("DH2024001", KEY));       // plain voucher, not cipher text
        assertNull(AESUtils.decrypt("aGVsbG8=", KEY));        // Base64, but not whole AES blocks
        assertNull(AESUtils.decrypt("not base64 !!", KEY));
        assertNull(AESUtils.decrypt("", KEY));
        assertNull(AESUtils.decrypt(null, KEY));
    }
}
