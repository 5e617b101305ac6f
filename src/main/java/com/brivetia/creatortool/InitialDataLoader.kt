/*
 * Runs getData, then LoadDataBlock under runWithLoading, and only then clears the fragment's
 * first-load flag.
 */
package com.brivetia.creatortool

import com.brivetia.utils.extension.runWithLoading

internal class InitialDataLoader(
    private val fragment: CreatorToolFragment,
) {
    suspend fun load() {
        fragment.getData()
        fragment.runWithLoading(initBlock = LoadDataBlock(fragment))
        fragment.isFirstLoadData = false
    }
}
