/*
 * Application base that builds the app-wide dependency component and injects the App at startup.
 * The component manager holds a supplier that builds HiltComponents with this application as its
 * context. injectIfNecessary casts that component to AppInjector and injects once, guarded by a
 * flag.
 */
package com.brivetia;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_App extends Application implements GeneratedComponentManager {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return HiltComponents
                  .builder()
                  .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
                  .build();
            }
          });

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  public void injectIfNecessary() {
    // The flag is set before injecting, so a second call returns at once and never injects twice.
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent())
          .injectApp((App) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are already set for
    // Application.onCreate and for everything after it.
    injectIfNecessary();
    super.onCreate();
  }
}
