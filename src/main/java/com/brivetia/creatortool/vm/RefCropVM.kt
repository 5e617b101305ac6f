package com.brivetia.creatortool.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.creatortool.bean.CropRatio
import com.brivetia.model.subject.SubjectElement

/**
 * State of the reference crop screen (RefCropFragment, layout fragment_ref_crop): the crop ratio,
 * whether the selected item can be cropped (images yes, subjects no) and the selected subject.
 */
class RefCropVM : ViewModel() {
    val cropRatioLiveData = MutableLiveData(CropRatio.FREE)
    val actionEnableLiveData = MutableLiveData(true)
    val subjectLiveData = MutableLiveData<SubjectElement?>()
}
