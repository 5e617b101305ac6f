/*
 * Hashes a string's UTF-8 bytes with MD5 and renders each digest byte as two lowercase hex digits.
 */
package com.brivetia.utils.extension

import java.security.MessageDigest

fun Byte.toHexString(): CharSequence = "%02x".format(this)
/**
 * 计算字符串的 MD5 值
 * @return MD5 哈希值（32位小写十六进制字符串）
 */
fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(toByteArray())
    return digest.joinToString("") { byte -> byte.toHexString() }
}
