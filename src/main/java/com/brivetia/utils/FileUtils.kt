/*
 * Null-tolerant file helpers that read a file into bytes, create directories and empty files, and
 * delete single files or whole trees. For the common failures, each helper returns false or an
 * empty array instead of throwing. deleteDirectory turns a path into a File and hands it to
 * deleteRecursively, which uses deleteFile for each plain file.
 */
package com.brivetia.utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object FileUtils {
    /** 将可空字符串安全转换为 File，可空或为空时返回 null */
    fun String?.toFile(): File? = this?.takeIf { it.isNotEmpty() }?.let(::File)

    /** 从磁盘读取全部字节，读取出错时打印异常并返回空字节 */
    fun File?.readBytes(): ByteArray {
        if (this == null) return ByteArray(0)
        return try {
            val buffer = ByteArray(4096)
            // available() only sets the starting buffer size; the loop reads in 4096-byte chunks
            // until read returns -1.
            FileInputStream(this).use { input ->
                ByteArrayOutputStream(input.available()).use { output ->
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                    output.toByteArray()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ByteArray(0)
        }
    }

    /** 确保目录存在：可空安全 + 已存在时校验为目录 */
    fun ensureDirectory(dir: File?): Boolean {
        if (dir == null) return false
        // An existing plain file at this path yields false rather than being replaced.
        return if (dir.exists()) dir.isDirectory else dir.mkdirs()
    }

    /** 安全删除文件：返回 true 表示删除成功或文件本就不存在，不会抛异常 */
    fun deleteFile(file: File?): Boolean {
        if (file == null) return false
        if (!file.exists()) return true
        // Directories are refused here; deleteRecursively handles them.
        if (!file.isFile) return false
        return file.delete()
    }

    /** 
     * 递归删除目录（可选保留白名单）：返回 true 表示删除成功，null 安全
     * @param dir 要删除的目录
     * @param keepWhitelist 保留的文件/目录绝对路径列表
     */
    fun deleteRecursively(dir: File?, keepWhitelist: List<String>? = null): Boolean {
        if (dir == null) return false
        if (!dir.exists()) return true
        if (!dir.isDirectory) return false
        // listFiles returns null on an I/O error, and the code then goes straight to deleting the
        // directory itself.
        dir.listFiles()?.forEach { child ->
            // 检查当前文件/目录是否在保留名单中
            if (keepWhitelist?.contains(child.absolutePath) == true) {
                return@forEach
            }
            
            when {
                child.isFile -> {
                    if (!deleteFile(child)) return false
                }
                child.isDirectory -> {
                    // A subdirectory left non-empty because a kept path lies inside it is
                    // tolerated; any other failure stops the whole walk with false.
                    if (!deleteRecursively(child, keepWhitelist) &&
                        keepWhitelist.orEmpty().none { it.startsWith(child.absolutePath + File.separator) }
                    ) return false
                }
            }
        }
        // When kept entries remain inside, this delete fails and the call returns false, even
        // though everything else is gone.
        return dir.delete()
    }

    /** 创建空文件（若不存在），包含确保父目录存在，安全不抛异常 */
    fun createFileIfAbsent(file: File?): Boolean {
        if (file == null) return false
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        if (!ensureDirectory(parent)) return false
        return try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /** 便捷工具：通过路径删除目录（可选保留白名单，null 安全） */
    fun deleteDirectory(dirPath: String, keepWhitelist: List<String>? = null): Boolean = 
        dirPath.toFile().let { deleteRecursively(it, keepWhitelist) }
}
