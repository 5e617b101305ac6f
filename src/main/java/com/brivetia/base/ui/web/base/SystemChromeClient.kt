/*
 * Passes page progress to the CommonWebView's progress callback. A file input becomes a
 * FileActionType, handed with the WebView's result callback to the view's selection handler, which
 * must answer that callback.
 */
package com.brivetia.base.ui.web.base

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * 网页进度回调，以及 <input type="file"> 选择文件：按网页要求的类型交给 [CommonWebView.mOnResourceSelection]
 */
class SystemChromeClient(private val webView: CommonWebView) : WebChromeClient() {

    enum class FileActionType {
        /** 拍照 */
        CAMERA_IMAGE,

        /** 相册选图 */
        GALLERY_IMAGE,

        /** 其他类型，暂不支持 */
        UNSUPPORTED
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        webView.mOnProgressChanged?.invoke(newProgress)
    }

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // Without a handler, false leaves the input to WebView's default handling.
        val onSelection = webView.mOnResourceSelection ?: return false
        // With no accept attribute the type is blank, so it counts as an image.
        val isImage = fileChooserParams?.acceptTypes.orEmpty().any { it.isBlank() || it.startsWith("image") }
        val type = when {
            !isImage -> FileActionType.UNSUPPORTED
            fileChooserParams?.isCaptureEnabled == true -> FileActionType.CAMERA_IMAGE
            else -> FileActionType.GALLERY_IMAGE
        }
        onSelection(type, filePathCallback)
        // True even for UNSUPPORTED, so the handler must answer the callback then too.
        return true
    }
}
