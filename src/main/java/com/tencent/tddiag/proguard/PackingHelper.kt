/*
 * Walks a file or directory tree and adds each readable regular file to a caller-owned list,
 * tagged with a shared base path. FileEntry snapshots path, size and modification time at
 * construction, sorts newest first, and counts as equal by absolute path alone.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.util.LogUtil

import java.io.File

internal object PackingHelper {

  fun collectFiles(
      src: File,
      basePath: String,
      dst: MutableList<FileEntry>): Unit {

    // An unreadable directory is skipped whole, children included.
    if (!src.canRead()) {
      LogUtil.i("tddiag.pack", "can not read ${src.absolutePath}")
      return
    }
    if (src.isFile) {
      dst += FileEntry(src, basePath)
    } else if (src.isDirectory) {
      // listFiles returns null on an I/O error, so that directory then adds nothing.
      val subs = src.listFiles()
      if (subs != null) {
        for (f in subs) {
          collectFiles(f, basePath, dst)
        }
      }
    } else {
      LogUtil.i("tddiag.pack", "Invalid file type ${src.absolutePath}")
    }
  }

  data class FileEntry(val file: File, val basePath: String) : Comparable<FileEntry> {
    /**
     * Captured once at construction, so later changes to the file do not affect sorting or size.
     */
    val absolutePath = file.absolutePath
    val size = file.length()
    val lastModified = file.lastModified()
    // Newest first; ties are ordered by path.
    override fun compareTo(other: FileEntry): Int {
      val d = this.lastModified.compareTo(other.lastModified)
      return if (d == 0) this.absolutePath.compareTo(other.absolutePath) else -d
    }
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false
      other as FileEntry
      if (absolutePath != other.absolutePath) return false
      return true
    }
    override fun hashCode(): Int {
      return absolutePath.hashCode()
    }
  }
}
