/*
 * Abstract view model component type, implemented by HiltComponents.ViewModelCImpl and returned by
 * ViewModelCBuilder.build().
 */
package com.brivetia;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}
