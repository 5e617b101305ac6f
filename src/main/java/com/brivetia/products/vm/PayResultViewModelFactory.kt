/*
 * Factory that returns a new PayResultViewModel for whatever class is requested, cast unchecked to
 * T.
 */
package com.brivetia.products.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PayResultViewModelFactory : ViewModelProvider.Factory {


    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return PayResultViewModel() as T
    }
}
