package com.brivetia.creatortool

import flow.Collector

class StateResetCollector(private val fragment: RefVideoFragment) : Collector<Any?> {
    override suspend fun emit(value: Any?) {
        onStateResetSignal((value as Number).toInt())
    }

    suspend fun onStateResetSignal(i: Int) {
        // Only a zero signal clears state; other values are ignored.
        if (i == 0) {
            this.fragment.vm.clearState()
        }
    }
}
