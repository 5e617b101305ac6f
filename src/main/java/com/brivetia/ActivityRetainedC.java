package com.brivetia;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import generated.GeneratedComponent;

import marker.BitmapMarker;

/**
 * Retained component type, returned by ActivityRetainedCBuilder.build() and implemented by
 * ActivityRetainedCImpl.
 */
public abstract class ActivityRetainedC implements BitmapMarker,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
