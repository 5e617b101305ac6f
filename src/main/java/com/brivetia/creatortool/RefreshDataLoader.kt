/*
 * Calls only getData, without runWithLoading or clearing the first-load flag.
 */
package com.brivetia.creatortool

internal class RefreshDataLoader(
    private val fragment: CreatorToolFragment,
) {
    suspend fun load() {
        fragment.getData()
    }
}
