/*
 * Hooks the picture selector's compress step up to Luban. Each source Uri is loaded,
 * filtered, given a new name, and compressed. Every outcome goes back through the selector's
 * key-value callback, keyed by its source.
 */
package com.brivetia.base.ui.weiget.media

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban
import java.io.File
import java.util.ArrayList

class ImageFileCompressEngine : CompressFileEngine {
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri>?,
        listener: OnKeyValueResultCallbackListener?
    ) {
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setRenameListener { filePath ->
                val indexOf = filePath.lastIndexOf(".")
                val postfix = if (indexOf != -1 && indexOf > filePath.lastIndexOf("/")) filePath.substring(indexOf) else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }
            .filter { path ->
                if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                    true
                } else {
                    !PictureMimeType.isUrlHasGif(path)
                }
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}
                override fun onSuccess(source: String, compressFile: File) {
                    listener?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    // A failure still calls back for that source, with a null path, so the
                    // selector hears once about every source.
                    listener?.onCallback(source, null)
                }
            }).launch()
    }
}
