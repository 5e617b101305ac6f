/*
 * Activity base that sets up dependency injection for CreatorAgentActivity. Both constructors
 * register a context-available listener that runs inject once. inject lazily creates an
 * ActivityComponentManager, casts its generated component to CreatorAgentInjector and passes the
 * activity to injectActivity. In onCreate, when the application implements GeneratedComponentManager, a
 * SavedStateHandleHolder is taken from the manager and given the default view-model creation
 * extras. onDestroy clears that holder. View models are created through a factory that
 * DefaultViewModelFactories builds around the superclass factory.
 */
package com.brivetia.creatoragent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CreatorAgentActivity extends AppCompatActivity implements GeneratedComponentManager {
   /**
    * volatile so the double-checked creation in activityComponentManager publishes a fully built
    * manager to other threads.
    */
   private volatile ActivityComponentManager componentManager;

   // Guards lazy creation of componentManager
   private final Object componentManagerLock = new Object();

   private SavedStateHandleHolder savedStateHandleHolder;
   /**
    * Guards against a second injection if the context-available callback fires again.
    */
   private boolean injected = false;

   public Hilt_CreatorAgentActivity() {
     _initHiltInternal();
   }

   public GeneratedComponentManager componentManager() {
         return activityComponentManager();
     }

     public final ActivityComponentManager activityComponentManager() {
         // Double-checked locking: the unlocked check skips synchronization once the manager
         // exists, and the locked re-check stops two threads from each creating one.
         if (componentManager == null) {
           synchronized (componentManagerLock) {
             if (componentManager == null) {
               componentManager = createComponentManager();
             }
           }
         }
         return componentManager;
       }

   public Hilt_CreatorAgentActivity(int contentLayoutId) {
     super(contentLayoutId);
     _initHiltInternal();
   }

   private void _initHiltInternal() {
     // Injection is tied to context availability rather than the constructor, because the
     // component cannot be reached before the activity has a context.
     addOnContextAvailableListener(new OnContextAvailableListener() {
           @Override
           public void onContextAvailable(Context context) {
             inject();
           }
         });
   }

   private void initSavedStateHandleHolder() {
     // Without a GeneratedComponentManager application the holder stays null, and onDestroy then skips its call.
     if (getApplication() instanceof GeneratedComponentManager) {
           savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
           // Extras are set only when the holder is invalid.
           if (savedStateHandleHolder.isInvalid()) {
             savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
           }
         }
   }

   /**
    * Public and non-final, so a subclass can supply a different manager. It is called at most
    * once, under the lock.
    */
   public ActivityComponentManager createComponentManager() {
     return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
     return activityComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
     return DefaultViewModelFactories.getActivityFactory(
         this,
         super.getDefaultViewModelProviderFactory()
     );
   }

   public void inject() {
     if (!injected) {
       // The flag is set before injecting, so a re-entrant call during injection does not inject
       // twice.
       injected = true;
       ((CreatorAgentInjector) generatedComponent())
           .injectActivity((CreatorAgentActivity) UnsafeCasts.unsafeCast(this));
     }
   }

   @Override
   @CallSuper
   public void onCreate(@Nullable Bundle savedInstanceState) {
     // super.onCreate runs first, then the holder is set up with the default view-model creation
     // extras.
     super.onCreate(savedInstanceState);
     initSavedStateHandleHolder();
   }

   @Override
   public void onDestroy() {
     super.onDestroy();
     // Null when the application did not implement GeneratedComponentManager.
     if (savedStateHandleHolder != null) {
       savedStateHandleHolder.clear();
     }
   }
}
