/*
 * Keeps a paging counter per list name for subclass view models.
 */
package com.brivetia.base.ui.mvvm

import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

open class BaseMVVMViewModel : BaseFrameViewModel() {

  private val pageMap by lazy {
    linkedMapOf<String, Int>()
  }

  /**
   * The first call or a refresh returns 1; any other call returns the stored page plus one, for
   * example 1, then 2, then 3.
   */
  fun getPage(name: String,isRefresh: kotlin.Boolean): Int {
    var page = pageMap[name]
    if (page == null) page = 1
    else {
      if (isRefresh) page = 1
      else page += 1
    }
    pageMap[name] = page
    return page!!
  }

  fun setPage(name: String, page: Int) {
    pageMap[name] = page
  }
}
