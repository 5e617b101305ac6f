/*
 * Turns on both pull-to-refresh and load-more on the fragment's refresh view.
 */
package com.brivetia.creatortool

fun enableRefresh(fragment: CreatorToolFragment) {
    fragment.binding.refresh.setEnableRefresh(true)
    fragment.binding.refresh.setEnableLoadMore(true)
}
