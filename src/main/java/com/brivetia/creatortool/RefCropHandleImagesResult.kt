/*
 * Appends newly loaded images to the adapter after dismissing the loading dialog, and selects the
 * first appended one.
 */
package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.util.recycleCropResult
import kotlin.jvm.internal.Ref

fun RefCropFragment.`refCropHandleImagesResult`(list: List<PickImageBean>, newPositionResult: Ref.ObjectRef<Pair<Int, Any?>?>) {
    LoadingDialogHelper.dismiss()
    val selectedPosition = adapter.selectedPosition
    // This is the index of the first appended item: with 3 items before addAll, it is 3.
    val newSelectedPosition = adapter.items.size
    adapter.addAll(list)
    adapter.selectedPosition = newSelectedPosition
    setSelectedImage(selectedPosition, newSelectedPosition)
    val ret = newPositionResult.element
    // The ref's crop result is handed to recycleCropResult only after the list and selection are
    // updated.
    recycleCropResult(ret)
}
