/*
 * Provides hashing and encoding helpers: MD5 and SHA-1 digests of strings, byte arrays or files,
 * HMAC-SHA1 and HMAC-SHA256 with a string key, and Base64 or lowercase hex output. Strings are
 * encoded with Kotlin's default UTF-8 before hashing. The checked NoSuchAlgorithmException and
 * InvalidKeyException are rethrown as IOException, so callers catch a single type.
 */
package com.tencent.tddiag.util

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object AlgorithmUtil {
    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    @JvmStatic
    @Throws(IOException::class)
    fun getMd5(data: String): ByteArray = data.toByteArray().getDigest("MD5")

    @JvmStatic
    @Throws(IOException::class)
    fun getMd5(bytes: ByteArray): ByteArray = bytes.getDigest("MD5")

    @JvmStatic
    @Throws(IOException::class)
    fun getMd5(file: File): ByteArray = file.getDigest("MD5")

    @JvmStatic
    fun getHmacSha1(msg: String, key: String): ByteArray {
        return getHmac("HmacSHA1", msg, key)
    }

    @JvmStatic
    fun getHmacSha256(msg: String, key: String): ByteArray {
        return getHmac("HmacSHA256", msg, key)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getSha1(data: String): ByteArray = data.toByteArray().getDigest("SHA-1")

    /**
     * NO_WRAP keeps the output on one line, with no trailing newline.
     */
    @JvmStatic
    fun toBase64(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    @JvmStatic
    fun toHexString(data: ByteArray): String {
        val buffer = StringBuilder()
        for (byte in data) {
            // Masking after the shift keeps the index in 0..15 for negative bytes. For example,
            // byte 0xFF is int -1, -1 shr 4 is -1, and -1 and 0x0f is 15, giving "ff". The output
            // has two characters per input byte, high nibble first.
            buffer.append(HEX_DIGITS[(byte.toInt() shr 4) and 0x0f])
            buffer.append(HEX_DIGITS[byte.toInt() and 0x0f])
        }
        return buffer.toString()
    }

    private fun getHmac(algorithm: String, msg: String, key: String): ByteArray {
        return try {
            val instance = Mac.getInstance(algorithm)
            instance.init(SecretKeySpec(key.toByteArray(), algorithm))
            instance.doFinal(msg.toByteArray())
        } catch (ex: NoSuchAlgorithmException) {
            throw IOException(ex)
        } catch (ex: InvalidKeyException) {
            throw IOException(ex)
        }
    }

    @Throws(IOException::class)
    private fun ByteArray.getDigest(algorithm: String): ByteArray {
        try {
            val digest = MessageDigest.getInstance(algorithm)
            return digest.digest(this)
        } catch (e: NoSuchAlgorithmException) {
            throw IOException(e)
        }
    }

    @Throws(IOException::class)
    private fun File.getDigest(algorithm: String): ByteArray {
        val digest = try {
            MessageDigest.getInstance(algorithm)
        } catch (ex: NoSuchAlgorithmException) {
            throw IOException(ex)
        }
        // The file is read in 32 KiB chunks, so it never has to fit in memory.
        val data = ByteArray(32 * 1024)
        FileInputStream(this).use {
            while (true) {
                val read = it.read(data)
                if (read == -1) {
                    break
                }
                // Only the bytes just read are fed to the digest, because the final chunk is
                // usually shorter than the buffer and the rest of the buffer holds stale data.
                digest.update(data, 0, read)
            }
        }

        return digest.digest()
    }
}
