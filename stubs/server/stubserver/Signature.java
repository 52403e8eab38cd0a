package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's side of the app's Encrypt class: the same key, IV and transformation that
 * stubs/native/native-lib.c hands the app, used to open the tokens the app seals (campaign action
 * signatures "<campaign id>:<time in ms>" and the sealed admob token of an ad bonus claim).
 */
final class Signature {

    static final String KEY = "StubServerKey-16";
    static final String IV = "StubServerIV--16";
    static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private Signature() {
    }

    /** The plain text of a Base64 token sealed by Encrypt, or null when it was not sealed with our key. */
    static String open(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(token.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
