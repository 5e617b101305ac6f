/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache, not served here), which the feed's
 * VideoPreloader uses: a local HTTP server on 127.0.0.1 that fetches a video once, hands the bytes
 * to the player while writing them to a cache file, and serves later reads from that file. Cache
 * files are named by the MD5 of the URL; a partial download stays as "<name>.download" until it
 * completes. Called members only: Builder (maxCacheSize, maxCacheFilesCount, cacheDirectory,
 * build), getProxyUrl, registerCacheListener, isCached, getCacheFile, getTempCacheFile (the last
 * two are private in the library).
 */
package com.danikula.videocache

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Told how far a URL's cache file has got, in percent. */
fun interface CacheListener {
    fun onCacheAvailable(cacheFile: File, url: String, percentsAvailable: Int)
}

class HttpProxyCacheServer private constructor(
    private val cacheDir: File, private val maxSize: Long, private val maxCount: Int
) {
    class Builder(private val context: Context) {
        private var dir: File? = null
        private var maxSize = 512L * 1024 * 1024
        private var maxCount = Int.MAX_VALUE

        fun maxCacheSize(bytes: Long) = apply { maxSize = bytes }
        fun maxCacheFilesCount(count: Int) = apply { maxCount = count }
        fun cacheDirectory(dir: File) = apply { this.dir = dir }
        fun build() = HttpProxyCacheServer(dir ?: File(context.cacheDir, "video-cache"), maxSize, maxCount)
    }

    private val server = ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"))
    private val pool = Executors.newCachedThreadPool()
    private val listeners = HashMap<String, CopyOnWriteArrayList<CacheListener>>()

    init {
        cacheDir.mkdirs()
        pool.execute {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                pool.execute { serve(socket) }
            }
        }
    }

    fun getProxyUrl(url: String): String {
        val file = getCacheFile(url)
        if (file.exists()) return Uri.fromFile(file).toString()
        return "http://127.0.0.1:${server.localPort}/" + URLEncoder.encode(url, "UTF-8")
    }

    fun registerCacheListener(listener: CacheListener, url: String) {
        synchronized(listeners) { listeners.getOrPut(url) { CopyOnWriteArrayList() }.add(listener) }
    }

    fun isCached(url: String): Boolean = getCacheFile(url).exists()

    fun getCacheFile(url: String): File = File(cacheDir, name(url))

    fun getTempCacheFile(url: String): File = File(cacheDir, name(url) + ".download")

    private fun name(url: String): String {
        val md5 = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        return if (ext.isEmpty() || ext.length > 4) md5 else "$md5.$ext"
    }

    private fun serve(socket: Socket) = socket.use {
        val requestLine = it.getInputStream().bufferedReader().readLine() ?: return@use
        val url = URLDecoder.decode(requestLine.split(' ').getOrNull(1)?.removePrefix("/") ?: return@use, "UTF-8")
        val out = it.getOutputStream()
        val cached = getCacheFile(url)
        if (cached.exists()) {
            out.write("HTTP/1.1 200 OK\r\nContent-Length: ${cached.length()}\r\nConnection: close\r\n\r\n".toByteArray())
            cached.inputStream().use { input -> input.copyTo(out) }
            return@use
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        val total = connection.contentLengthLong
        val type = connection.contentType ?: "video/mp4"
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: $type\r\n" +
            (if (total >= 0) "Content-Length: $total\r\n" else "") + "Connection: close\r\n\r\n").toByteArray())
        val temp = getTempCacheFile(url)
        var done = 0L
        connection.inputStream.use { input ->
            FileOutputStream(temp).use { file ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    file.write(buffer, 0, n)
                    done += n
                    if (total > 0) notify(temp, url, (done * 100 / total).toInt())
                    try { out.write(buffer, 0, n) } catch (e: Exception) { return@use }
                }
            }
        }
        if (total < 0 || done == total) {
            temp.renameTo(cached)
            notify(cached, url, 100)
            trim()
        }
    }

    private fun notify(file: File, url: String, percent: Int) {
        synchronized(listeners) { listeners[url]?.toList() }?.forEach { it.onCacheAvailable(file, url, percent) }
    }

    /** Drops the oldest complete files while the cache holds more than its size or count limit. */
    private fun trim() {
        val files = cacheDir.listFiles { f -> !f.name.endsWith(".download") }?.sortedBy { it.lastModified() } ?: return
        var size = files.sumOf { it.length() }
        var count = files.size
        for (f in files) {
            if (size <= maxSize && count <= maxCount) break
            size -= f.length()
            count--
            f.delete()
        }
    }
}
