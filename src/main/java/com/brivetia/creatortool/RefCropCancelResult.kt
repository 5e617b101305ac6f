package com.brivetia.creatortool

import com.brivetia.navigation.NavigationUtils

fun RefCropFragment.`refCropCancelResult`(uris: List<Any>) {
    // Does nothing when no navigator is found for this fragment.
    NavigationUtils.navigator(this)?.putResult("CropArgs_ref_result_uris", uris)
}
