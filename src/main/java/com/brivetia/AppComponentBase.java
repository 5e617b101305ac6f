package com.brivetia;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import app.flags.FragmentContextFlag;

import entrypoint.TemplateConfigStoreEntryPoint;

/**
 * base app component, @see [AppInjector].
 */
public abstract class AppComponentBase implements AppInjector, TemplateConfigStoreEntryPoint, FragmentContextFlag.FlagHolder, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
