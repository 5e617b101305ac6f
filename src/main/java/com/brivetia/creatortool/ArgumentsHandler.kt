/*
 * Suspend function object that passes the fragment's arguments bundle to handleArgs, and does
 * nothing when arguments is null.
 */
package com.brivetia.creatortool

import kotlinx.coroutines.CoroutineScope

private class ArgumentsHandler(
    private val fragment: CreatorToolFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.arguments?.let {
            fragment.handleArgs(it)
        }
    }
}
