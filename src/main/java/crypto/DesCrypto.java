/*
 * Encrypts and decrypts with Triple-DES (DESede) in CBC mode with PKCS5 padding, and offers Base64
 * string wrappers over the byte-level methods. Each call builds its key from the key string's
 * bytes, gets a fresh Cipher and takes the IV from AppStateMonitor.deriveIv for that cipher and
 * salt, so decryption needs the same key and salt as encryption. Every failure is swallowed and
 * returned as null.
 */
package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class DesCrypto {
    // 算法/模式/填充
    public static String transformation = ("DESede") + '/' + ("CBC") + '/' + ("PKCS5Padding");

    public static String decryptBase64(String key, String ciphertext, String salt) {
        try {
            // If decryptBytes returns null, new String throws, and the catch below turns that into
            // a null result.
            byte[] plainBytes = decryptBytes(key, java.util.Base64.getDecoder().decode(ciphertext), salt);
            return new String(plainBytes);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String encryptBase64(String key, String plaintext, String salt) {
        try {
            byte[] cipherBytes = encryptBytes(key, plaintext.getBytes(), salt);
            return java.util.Base64.getEncoder().encodeToString(cipherBytes);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static byte[] decryptBytes(String key, byte[] ciphertext, String salt) {
        try {
            // The key bytes come from the platform default charset; a key that DESede cannot use
            // fails at init and yields null.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), ("DESede"));
            final Cipher cipher = Cipher.getInstance(transformation);
            final byte[] iv = AppStateMonitor.deriveIv(cipher, salt);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            return cipher.doFinal(ciphertext);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static byte[] encryptBytes(String key, byte[] plainBytes, String salt) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), ("DESede"));
            Cipher cipher = Cipher.getInstance(transformation);
            byte[] iv = AppStateMonitor.deriveIv(cipher, salt);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            return cipher.doFinal(plainBytes);
        } catch (Exception ignored) {
        }
        return null;
    }
}
