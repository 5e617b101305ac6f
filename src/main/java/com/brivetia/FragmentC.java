package com.brivetia;

import com.brivetia.templatetool.TemplateToolV2Component;
import com.brivetia.videoplayer.VideoPlayerFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import generated.GeneratedComponent;

import marker.CipherMarker;

/**
 * Fragment-level component type, returned by FragmentCBuilder.build() and backed by FragmentCImpl.
 */
public abstract class FragmentC implements TemplateToolV2Component, VideoPlayerFragmentInjector,
    CipherMarker, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
