/*
 * Clears the view model's state when the emitted value is 0 and ignores every other value.
 */
package com.brivetia.creatortool

import kotlinx.coroutines.flow.FlowCollector

class StateResetCollector(private val refFragment: RefImageFragment) : FlowCollector<Int> {
    override suspend fun emit(state: Int) {
        if (0 == state) {
            refFragment.vm.clearState()
        }
    }
}
