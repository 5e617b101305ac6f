/*
 * Converts an OkHttp Cookie to a hex string and back through Java object serialization, so it can
 * be kept as text. encode puts the cookie in this instance's field and serializes the instance,
 * and its private writeObject hook writes the cookie's attributes in a fixed order before the
 * bytes are hex-encoded. decode undoes the hex step and deserializes a new instance, whose
 * readObject hook rebuilds the cookie with Cookie.Builder, reading in that same order. encode
 * returns null for a null cookie or an IOException, and decode returns null for null or empty
 * input or any exception.
 */
package com.brivetia.network.cookie.persistence

import okhttp3.Cookie
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class SerializableCookie : Serializable {
    companion object {
        /**
         * Java serialization checks this value on read, so strings written under a different value
         * fail to decode.
         */
        private const val serialVersionUID = -8594045714036645534L

        private fun byteArrayToHexString(cookie: ByteArray): String {
            val v = "0123456789ABCDEF".toCharArray()
            val r = StringBuilder(cookie.size * 2)
            // Each byte becomes two uppercase hex digits, high nibble first; the byte -1 masks to
            // 0xff and gives "FF".
            for (b in cookie) r.append(v[(b.toInt() and 0xff) shr 4]).append(v[b.toInt() and 0xf])
            return r.toString()
        }

        private fun hexStringToByteArray(cookie: String): ByteArray {
            require(cookie.length % 2 == 0) { "Hex string must have even length" }
            // Each pair is parsed as base 16 and narrowed, so "FF" gives 255 and then the byte -1;
            // a non-hex pair throws NumberFormatException.
            return cookie
                .chunked(2)
                .map { it.toInt(16).toByte() }
                .toByteArray()
        }
    }

    /**
     * Transient, so default serialization skips it and the cookie is carried only through
     * writeObject and readObject.
     */
    @Transient
    @JvmField
    var cookie: Cookie? = null

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        val cookie = cookie ?: throw IOException("Cookie is null")
        out.writeObject(cookie.name)
        out.writeObject(cookie.value)
        // -1 marks a non-persistent cookie without an expiry time
        out.writeLong(if (cookie.persistent) cookie.expiresAt else -1L)
        out.writeObject(cookie.domain)
        out.writeObject(cookie.path)
        out.writeBoolean(cookie.secure)
        out.writeBoolean(cookie.httpOnly)
        out.writeBoolean(cookie.hostOnly)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(`in`: ObjectInputStream) {
        // Values must be read in exactly the order writeObject wrote them: name, value, expiry,
        // domain, path, then the three flags.
        val builder = Cookie.Builder()
            .name(`in`.readObject() as String)
            .value(`in`.readObject() as String)
        val expiresAt = `in`.readLong()
        if (expiresAt != -1L) {
            builder.expiresAt(expiresAt)
        }
        val domain = `in`.readObject() as String
        builder.domain(domain)
        builder.path(`in`.readObject() as String)
        if (`in`.readBoolean()) {
            builder.secure()
        }
        if (`in`.readBoolean()) {
            builder.httpOnly()
        }
        if (`in`.readBoolean()) {
            // A host-only cookie is rebuilt with the same domain through hostOnlyDomain instead of
            // domain.
            builder.hostOnlyDomain(domain)
        }
        cookie = builder.build()
    }

    fun encode(cookie: Cookie?): String? {
        cookie ?: return null
        // Serializing this instance triggers writeObject, which reads this field, so it must be
        // set first.
        this.cookie = cookie
        val bytes = ByteArrayOutputStream()
        return bytes.use {
            try {
                ObjectOutputStream(bytes).use { objectOutputStream ->
                    objectOutputStream.writeObject(this)
                }
                byteArrayToHexString(bytes.toByteArray())
            } catch (e: IOException) {
                null
            }
        }
    }

    fun decode(encodedCookie: String?): Cookie? {
        if (encodedCookie.isNullOrEmpty()) return null
        return try {
            val cookieBytes = hexStringToByteArray(encodedCookie)
            ByteArrayInputStream(cookieBytes).use { bytes ->
                ObjectInputStream(bytes).use { objectInputStream ->
                    val serializedCookie = objectInputStream.readObject() as SerializableCookie
                    serializedCookie.cookie
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
