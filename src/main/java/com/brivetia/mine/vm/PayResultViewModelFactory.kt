/*
 * Lets a ViewModelProvider construct the argument-free PayResultViewModel.
 */
package com.brivetia.mine.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PayResultViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PayResultViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PayResultViewModel() as T
        }
        // Any other requested class fails immediately rather than returning a mismatched instance.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
