package com.brivetia

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.security.keystore.KeyGenParameterSpec
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * What the app's start needs from the device and that the JVM host lacks, put in place before
 * Robolectric creates App from the manifest (tests run with @LazyApplication(ON)):
 * - React Native's native libraries: SoLoader runs in its own test mode (no-op sources), and RN's
 *   feature flags use RN's JVM accessor instead of the C++ one, so SoLoader.init and
 *   DefaultNewArchitectureEntryPoint.load in App.onCreate complete.
 * - The device's AndroidKeyStore, which EncryptedPrefs (the session store) keys its file with:
 *   an in-memory key store and AES key generator under the provider name "AndroidKeyStore".
 * - A phone's network on Wi-Fi: a connected Wi-Fi network with internet (Robolectric's default, mobile data
 *   without internet, fails the app's NetworkUtils check).
 */
object StartHarness {
    fun install() {
        SoLoader.setInTestMode()
        ReactNativeFeatureFlagsForTests.setUp()
        if (Security.getProvider(DeviceKeyStore.NAME) == null) {
            Security.insertProviderAt(DeviceKeyStore(), 1)
        }
        // The shadow's network state is static (Robolectric resets it after each test).
        ShadowConnectivityManager().run {
            setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            setNetworkCapabilities(ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI), ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
        }
    }
}

/** Stand-in for the device's AndroidKeyStore: keys live in memory for the run. */
class DeviceKeyStore : Provider(NAME, 1.0, "in-memory stand-in for the device key store") {
    init {
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        val keys: MutableMap<String, Key> = Collections.synchronizedMap(LinkedHashMap())
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) {
            keys[alias] = SecretKeySpec(key, "AES")
        }
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom) {
            this.random = random
        }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
            if (random != null) this.random = random
        }
        override fun engineInit(keysize: Int, random: SecureRandom) = throw UnsupportedOperationException()

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "the device key store generates keys from a KeyGenParameterSpec" }
            val bytes = ByteArray(spec.keySize.takeIf { it > 0 }?.div(8) ?: 32).also(random::nextBytes)
            return SecretKeySpec(bytes, "AES").also { keys[spec.keystoreAlias] = it }
        }
    }
}

/**
 * React Native's merged native library can't load on the JVM: under Robolectric (registered in
 * robolectric.properties, with com.facebook.soloader instrumented) a load reports success and
 * loads nothing, so DefaultNewArchitectureEntryPoint.load in App.onCreate completes.
 */
@Implements(SoLoader::class, isInAndroidSdk = false)
class ShadowSoLoader {
    companion object {
        @JvmStatic @Implementation fun loadLibrary(name: String): Boolean = true
        @JvmStatic @Implementation fun loadLibrary(name: String, flags: Int): Boolean = true
    }
}

/**
 * React Native's Arguments makes its maps in native code (WritableNativeMap), which the JVM can't load: under
 * Robolectric (registered in robolectric.properties, with the class instrumented) they are RN's Java-only maps.
 */
@Implements(Arguments::class, isInAndroidSdk = false)
class ShadowArguments {
    companion object {
        @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
    }
}
