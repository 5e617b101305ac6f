package com.brivetia;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import app.flags.FragmentContextFlag;

import entrypoints.BinderProxyBase;

/**
 * base app component, @see [AppInjector].
 */
public abstract class AppComponentBase implements AppInjector, BinderProxyBase, FragmentContextFlag.FlagHolder, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, components.GeneratedComponent {
}
