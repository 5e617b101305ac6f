/*
 * Collects integers from a flow; an emitted 1 makes the fragment's view model clear its state, and
 * any other value does nothing.
 */
package com.brivetia.creatortool

import kotlinx.coroutines.flow.FlowCollector

class ClearStateCollector(
    private val fragment: ImgVideoFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = handleState(value)

    suspend fun handleState(state: Int) {
        if (state == 1) {
            fragment.vm.clearState()
        }
    }
}
