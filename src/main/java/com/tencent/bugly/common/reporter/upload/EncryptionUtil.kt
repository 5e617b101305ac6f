/*
 * Encrypts byte arrays with one fixed RSA public key, using OAEP padding with SHA-256 for both the
 * digest and MGF1. The key is decoded from Base64 X.509 text on the first call and then cached,
 * while each call builds a fresh Cipher.
 */
package com.tencent.bugly.common.reporter.upload

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

object EncryptionUtil {
    private val publicKeyText =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA68geFnp46/efYc9WoheJGk9CkL80BGx1ICZ2fmSb/z6ygAhgiNS9d/zjS2Xa1ZN1HIRoh31y2fYn5kTEmkVqyxvFyy/npNdhEbl8N56F10B6p7b8DdAD3Mt8kydC6aXi2aTU+TBQ6XDvfHPLaLPDzaFm0Szs2Dsg9y7F6fh70pOn5A+zfV+/RsSLkgRNV0KALfKPNXvqGMeKaWFNZRdHARIAy4nQ8lH8TxHC43nR0Vjb/bsU1pcifyeaDu6+i29wwvyl5ygfSVRCdHXFzT2a3IOdEoLsUODIACzN2iYEf+y6Mujy4BKARb6rw9Mdd3JUiMn6rIy2wfPqvif3TbBxnwIDAQAB"

    // Built lazily on the first encryption and reused afterwards
    private var publicKey: PublicKey? = null

    private fun generatePublicKey(): PublicKey {
        val keyBytes = Base64.decode(publicKeyText, Base64.DEFAULT)
        val spec = X509EncodedKeySpec(keyBytes)
        val kf = KeyFactory.getInstance("RSA")
        return kf.generatePublic(spec)
    }

    fun encryptData(data: ByteArray): ByteArray {
        if (publicKey == null) {
            publicKey = generatePublicKey()
        }
        val encryptCipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        // Explicit parameters fix SHA-256 for both the digest and MGF1 instead of leaving them to
        // the provider's defaults for plain OAEPPadding.
        val oaepParams = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams)
        // RSA encrypts one block, so the input must be at most the key's byte length minus 66
        // bytes for SHA-256 OAEP, or doFinal throws.
        return encryptCipher.doFinal(data)
    }
}
