package com.brivetia.creatortool.vm

import collection.CollectionUtils

fun randomIdeaPickImages(vm: RefVideoVM, pickedImages: List<RefImageBean>) {
    // LiveData's value setter must run on the main thread.
    vm.pickImageListLiveData.value = CollectionUtils.listCopy(pickedImages)
}
