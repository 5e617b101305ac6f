/*
 * Abstract fragment component type, implemented by HiltComponents.FragmentCImpl and returned by
 * FragmentCBuilder.build(); it joins the two fragment injector interfaces with Hilt's fragment
 * entry points.
 */
package com.brivetia;

import com.brivetia.templatetool.TemplateToolV2Component;
import com.brivetia.videoplayer.VideoPlayerFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentC implements TemplateToolV2Component, VideoPlayerFragmentInjector,
    FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
