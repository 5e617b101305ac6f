package com.brivetia.creatortool.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.creatortool.bean.CropRatio
import com.brivetia.navigation.PickImage

/**
 * State of the two-slot image crop screen (ImgCropActivity, layout fragment_img_crop): the image
 * in each slot, the slot being edited, the crop ratio and whether the confirm action is enabled.
 */
class ImgCropVM : ViewModel() {
    val pickImage0LiveData = MutableLiveData<PickImage?>()
    val pickImage1LiveData = MutableLiveData<PickImage?>()
    val currentImage = MutableLiveData(0)
    val cropRatioLiveData = MutableLiveData(CropRatio.FREE)
    val actionEnableLiveData = MutableLiveData(true)
}
