/*
 * Checks that CryptoHelper round-trips text containing both Gurmukhi and ASCII characters, using
 * the key from the Encryptkey string resource. It also checks that the ciphertext differs from the
 * input and decrypts with a plain AES/ECB/PKCS5Padding cipher built outside CryptoHelper.
 */
package news.compare.punjabi_news_live;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import news.compare.punjabi_news_live.helper.CryptoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest extends ScreenTest {

    @Test
    public void roundTripGivesTheTextBackInTheSharedScheme() throws Exception {
        // The static key is set before encrypting, and the direct decryption below takes its key
        // bytes from the same field.
        StepperActivity.SecretKey = app.getString(R.string.Encryptkey);
        // Non-ASCII characters check that UTF-8 encoding survives both the helper round trip and
        // the independent decryption.
        String text = "ਪੰਜਾਬ news, page 2";
        String cipherText = CryptoHelper.encrypt(text);
        assertNotEquals(text, cipherText);
        assertEquals(text, CryptoHelper.decrypt(cipherText));

        // The backend decrypts on its own: AES/ECB/PKCS5Padding, key bytes, plain Base64.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string's UTF-8 bytes serve directly as the AES key, so their length must be 16,
        // 24 or 32 bytes or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(StepperActivity.SecretKey.getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals(text, new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8));
    }
}
