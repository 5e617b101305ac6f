package com.brivetia.creatortool.vm

import com.brivetia.creatortool.model.PickImage

class RandomIdeaPickImages(
    val vm: RefImageVM,
    val list: List<PickImage>,
){
    fun run(){
        // Posts a copy, so later edits to the observed list never change list.
        vm.pickImageListLiveData.value = list.toMutableList()
    }
}
