/*
 * Abstract activity-level component type: ActivityCBuilder.build() returns it and
 * HiltComponents.ActivityCImpl extends it. It gathers the activity injector interfaces with Hilt's
 * activity component, the activity view model factory entry points and the fragment builder entry
 * point, so one object serves all of them.
 */
package com.brivetia;

import com.brivetia.base.ui.activity.NavigationActivity_GeneratedInjector;
import com.brivetia.creatoragent.CreatorAgentInjector;
import com.brivetia.home.details.TemplateDetailsInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class SingletonC implements MainActivityComponent, CreatorAgentInjector,
    TemplateDetailsInjector, NavigationActivity_GeneratedInjector, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
