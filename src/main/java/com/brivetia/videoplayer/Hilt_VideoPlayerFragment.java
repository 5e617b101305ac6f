/*
 * Adds dependency injection to a VideoPlayerFragment. Either onAttach overload builds a context
 * wrapper tied to this fragment once, then injects once through the component from a lazily
 * created FragmentComponentManager. getContext and onGetLayoutInflater hand out that wrapped
 * context, and the default ViewModel factory is routed through the same fragment. The injected
 * flag and the null check on componentContext make repeated attach calls harmless.
 */
package com.brivetia.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.flags.FragmentContextFlag;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import com.brivetia.base.ui.mvvm.BaseMVVMFragment;

public abstract class Hilt_VideoPlayerFragment<VB extends ViewBinding, VM extends ViewModel> extends BaseMVVMFragment<VB, VM>
    implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * volatile, so the double-checked locking in getComponentManager publishes a fully built manager
   * to other threads.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // The outer check skips the lock once the manager is set. The inner check stops two racing
    // threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = componentContext;
    // A wrapper built for one activity is not reused for another: this throws if the fragment is
    // attached to an activity other than the one the existing wrapper resolves to.
    Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Runs its body once; later calls keep the first wrapper and the flag value read then.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentContextFlag.isFragmentContextFixEnabled(super.getContext());
    }
  }

  public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a base context this returns null unless the flag is set. Otherwise it makes sure the
    // wrapper exists and returns it instead of the base context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Guarded so that injection runs at most once, even though both onAttach overloads call it.
    if (!injected) {
      injected = true;
      VideoPlayerFragmentInjector injector = (VideoPlayerFragmentInjector) generatedComponent();
      VideoPlayerFragment containerActivity = (VideoPlayerFragment) UnsafeCasts.unsafeCast(this);
      injector.injectVideoPlayerFragment(containerActivity);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context, so views inflated for this fragment see the same
    // component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
