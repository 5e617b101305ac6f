/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 bytes, using PKCS#1
 * padding. parsePublicKey turns the Base64 text into a PublicKey. encrypt then cuts the plaintext
 * into chunks, encrypts each chunk on its own and joins the results. Any failure is logged and the
 * result is null.
 */
package crypto;

import util.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RsaCrypto {
    public static byte[] encrypt(String originalText, String publicKeyBase64) {
        byte[] buffer = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            PublicKey publicKey = parsePublicKey("RSA", publicKeyBase64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // 加密
            final byte[] plainTextData = originalText.getBytes("UTF-8");
            // The chunk size is whatever the cipher reports as its block size; for example, with a
            // block size of 117, a 300-byte text is encrypted as chunks of 117, 117 and 66 bytes.
            final int blockSize = cipher.getBlockSize();
            int offSet = 0; // 开始位置，即每个分组的其实位置
            byteArrayOutputStream = new ByteArrayOutputStream();
            // 循环分原文，进行加密
            while (offSet < plainTextData.length) {
                // 因为最后一段加密因为length参数长度可能不够blockSize会报错，所以以此判断
                int lenthTmp = plainTextData.length - offSet;//未处理的长度
                // Only the last chunk can be shorter than blockSize. offSet still advances by a
                // full blockSize, which moves it past the end and stops the loop.
                if (lenthTmp >= blockSize) {
                    lenthTmp = blockSize;
                }
                // Each doFinal call encrypts one chunk as a separate RSA operation, and its output
                // is appended in order.
                byte[] tmp = cipher.doFinal(plainTextData, offSet, lenthTmp);
                byteArrayOutputStream.write(tmp);
                offSet += blockSize;
            }
            buffer = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // Any exception, such as a bad key or charset, leaves buffer null, so null is
            // returned.
            Logger.logThrowable(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Logger.logThrowable(e);
                }
            }
        }
        return buffer;
    }

    /**
     * @param algorithm 算法类型，如：RSA
     * @param key       秘钥
     * @return 公钥对象
     */
    public static PublicKey parsePublicKey(String algorithm, String key)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Text that is not valid Base64 makes the decoder throw IllegalArgumentException.
        byte[] bytes = java.util.Base64.getDecoder().decode(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(bytes);
        KeyFactory factory = KeyFactory.getInstance(algorithm);
        return factory.generatePublic(x509KeySpec);
    }


}
