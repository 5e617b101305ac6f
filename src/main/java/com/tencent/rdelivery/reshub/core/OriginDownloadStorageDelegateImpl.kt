package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IPathParams

class OriginDownloadStorageDelegateImpl : DefaultDownloadStorageDelegateImpl() {

    // Keeps the original file name taken from the download URL.
    override fun IPathParams.buildFilePath(
        dir: String, fileExtension: String
    ): String {
        // Uses the URL's last segment in place of fileExtension, e.g. "a.zip" from "x/res/a.zip".
        return buildFilePath(dir, pathDownloadUrl.substringAfterLast("/"))
    }
}
