/*
 * Holds the same deliver-once logic as the inline observer in navigateForResult, as a named class.
 * A result stored under resultKey in entry's saved state reaches callBack a single time, after
 * entry resumes.
 */
package com.brivetia.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StartResultObserver(
    private val entry: NavBackStackEntry,
    private val resultKey: String,
    private val callBack: (result: Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Detaching first means later values under the same key are ignored.
        entry.savedStateHandle.getLiveData<Any?>(resultKey).removeObserver(this)
        entry.lifecycleScope.launch {
            entry.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Cancel the launching scope so the result is delivered only once
                this@launch.cancel()
                callBack(value)
            }
        }
    }
}
