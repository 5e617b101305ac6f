/*
 * Handles dependency injection for NavigationActivity on top of BaseFrameActivity. The constructor
 * registers a context-available listener that calls inject(), which injects the NavigationActivity
 * subclass at most once through the component of a lazily created ActivityComponentManager.
 * onCreate takes a SavedStateHandleHolder from that same manager, but only when the Application is
 * itself a component holder, and onDestroy clears it. The default view-model factory is wrapped so
 * that view models can be resolved through the activity's component.
 */
package com.brivetia.base.ui.activity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewbinding.ViewBinding;

import com.brivetia.base.ui.BaseFrameActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_NavigationActivity<VB extends ViewBinding> extends BaseFrameActivity<VB> implements
    GeneratedComponentManagerHolder {
  /**
   * Written once under componentManagerLock and read without the lock, so it is volatile to make
   * the finished manager visible to every thread.
   */
  private volatile ActivityComponentManager componentManager;

  @Override
  public final Object generatedComponent() {
    Object object = getComponentManager().generatedComponent();

    return object;
  }

  public ActivityComponentManager componentManager() {
    return getComponentManager();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the outer test skips the lock once the manager exists, and the inner
    // test stops two racing threads from each building a manager.
    if(componentManager == null) {
      synchronized(componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }

      }
    }

    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    ActivityComponentManager componentManager = new ActivityComponentManager(this);

    return componentManager;
  }

  /**
   * Field initializers run before the constructor body, so this lock already exists when the
   * constructor's listener registration can lead to getComponentManager.
   */
  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards inject() so that a second call, from the listener or from elsewhere, does not inject
   * the fields again.
   */
  private boolean injected = false;

  public Hilt_NavigationActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener fires once a Context is available, so fields are injected during
    // super.onCreate, before the code that follows it.
    addOnContextAvailableListener( new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public void inject() {
    if(!injected) {
      // The flag is set before injecting, so a repeat call does nothing even if this injection
      // throws.
      injected=true;
      ((NavigationActivity_GeneratedInjector) generatedComponent()).injectNavigationActivity(UnsafeCasts.<NavigationActivity>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the component manager already exists from the injection step.
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    // When the Application is not a holder, savedStateHandleHolder stays null and onDestroy skips
    // clearing it.
    if(getApplication() instanceof GeneratedComponentManagerHolder) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid; a valid holder keeps its
      // existing state.
      if(savedStateHandleHolder.isInvalid()) {
        CreationExtras extras = getDefaultViewModelCreationExtras();
        savedStateHandleHolder.setExtras(extras);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(

  ) {
    // The superclass factory is passed in as the fallback for view models the component does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
