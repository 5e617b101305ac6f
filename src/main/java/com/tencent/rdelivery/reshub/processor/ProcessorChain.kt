/*
 * Runs processors one at a time using a single shared cursor. `start` appends the injected
 * processors, sorts the list and calls `next`. Each processor then moves the chain forward by
 * calling `next` itself.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.util.safeProceed
import sorting.sortByPriority

/**
 * 处理器链
 */
open class ProcessorChain {

    private val processors = mutableListOf<AbsProcessor>()

    /**
     * Starts at -1 so that the first `next` call lands on index 0.
     */
    private var currentIndex = -1

    fun addProcessor(processor: AbsProcessor) {
        processors.add(processor)
    }

    fun addProcessorList(processorList: List<AbsProcessor>) {
        processors.addAll(processorList)
    }

    open fun end() {
        // After clearing, any later `next` call returns at once, because the index is always at
        // least the size of the empty list.
        processors.clear()
    }

    open fun next(req: ResLoadRequest) {
        currentIndex += 1
        if (currentIndex >= processors.size) {
            return
        }
        val processor = processors[currentIndex]
        processor.safeProceed(req, this)
    }

    fun start(req: ResLoadRequest) {
        processors.addAll(ResHubCenter.injectedProcessor)
        processors.sortByPriority()
        next(req)
    }

}
