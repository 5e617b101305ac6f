/*
 * Returns only the PickBean entries to RefCropActivity with a cancel status; under any other
 * activity nothing happens.
 */
package com.brivetia.creatortool

import com.brivetia.creatortool.bean.PickBean

fun RefCropFragment.`refCropCancelResult`(uris: List<Any>) {
    (activity as? RefCropActivity)?.finishWithPickImageResult("CropArgs_ref_result_uris", uris.filterIsInstance<PickBean>(), "cancel")
}
