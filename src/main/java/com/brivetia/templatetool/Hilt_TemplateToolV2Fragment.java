/*
 * Supplies Hilt dependency injection for TemplateToolV2Fragment. A lazily built
 * FragmentComponentManager produces the generated component, and a Hilt ContextWrapper is built
 * from the host context on first attach. Each onAttach overload builds that wrapper and then calls
 * inject, which casts the component to TemplateToolV2Component and injects the concrete fragment
 * once. getContext and onGetLayoutInflater hand out the wrapper so views and callers see the Hilt
 * context.
 */
package com.brivetia.templatetool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.brivetia.base.ui.BaseBindingFragment;

import app.flags.FragmentContextFlag;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TemplateToolV2Fragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager {
    /**
     * Built at most once, from the host context, by initializeComponentContext. Later attaches
     * reuse it.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile, so a thread that sees it non-null outside the lock also sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Read from FragmentContextFlag when the wrapper is built. While it is false, getContext
     * returns null whenever the fragment's own context is null.
     */
    private boolean disableGetContextFix;
    /**
     * Both onAttach overloads call inject, so this flag stops the members from being injected
     * twice.
     */
    private boolean injected = false;

    /**
     * Uses double-checked locking: the check inside the lock stops two threads that both saw null
     * from each creating a manager.
     */
    public final FragmentComponentManager componentManagerInternal() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before the flag has been read it is false, so a detached fragment reports a null context
        // here instead of building the wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can create this fragment's ViewModels with their
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        boolean attachedToSameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A wrapper built during an earlier attach to a different activity fails the check below,
        // because the stored context would point at the old activity.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper must exist before inject, because the component that inject uses is built
        // for this attached fragment.
        initializeComponentContext();
        inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the Hilt wrapper, so views inflated through it get a context
        // that carries the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentContextFlag.isFragmentContextFixEnabled(super.getContext());
        }
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injection call, so a later onAttach will not inject again
            // even if this call throws.
            this.injected = true;
            ((TemplateToolV2Component) generatedComponent()).inject((TemplateToolV2Fragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
