package com.brivetia;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import generated.GeneratedComponent;

import marker.CryptoMarker;

/**
 * View model component type. ViewModelCImpl supplies its view model maps.
 */
public abstract class ViewModelC implements CryptoMarker, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}
