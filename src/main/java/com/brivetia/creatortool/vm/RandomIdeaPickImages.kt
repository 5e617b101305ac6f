/*
 * Replaces a view model's LiveData list of picked images, wrapping each PickImage in a
 * PickImageBean for RefImageVM.
 */
package com.brivetia.creatortool.vm

import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.navigation.PickImage

class RandomIdeaPickImages(
    val vm: RefImageVM,
    val list: List<PickImage>,
){
    fun run(){
        // Assigning LiveData.value must happen on the main thread.
        vm.pickImageListLiveData.value = list.map(::PickImageBean).toMutableList()
    }
}

fun randomIdeaPickImages(vm: RefVideoVM, pickedImages: List<PickBean>) {
    // PickBean items are copied into a new mutable list as they are.
    vm.pickImageListLiveData.value = pickedImages.toMutableList()
}
