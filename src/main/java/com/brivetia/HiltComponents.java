/*
 * Wires the app's dependency graph as a chain of components. The singleton component creates
 * retained-activity builders, each retained component creates activity builders, and each activity
 * component creates fragment and view model builders. Every child keeps references to its
 * ancestors, so a view model reaches the repositories through singletonCImpl. Objects are made by
 * SwitchingProvider classes that dispatch on an integer id. Singleton and retained-lifecycle
 * providers are wrapped in DoubleCheck so each object is created once, while view model providers
 * build a new instance on each get().
 */
package com.brivetia;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import appmodule.TemplateConfigModule;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.brivetia.base.ui.activity.NavigationActivity;
import com.brivetia.creatoragent.CreatorAgentActivity;
import com.brivetia.creatoragent.repository.CreatorAgentRepository;
import com.brivetia.creatoragent.vm.CreatorDataVm;
import com.brivetia.creatoragent.vm.CreatorUiVm;
import com.brivetia.home.details.TemplateDetailsActivity;
import com.brivetia.templatetool.TemplateToolV2Fragment;
import com.brivetia.templatetool.vm.TemplateToolUiViewModel;
import com.brivetia.videoplayer.VideoPlayerFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.imagepicker.ImagePickerRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.template.store.TemplateConfigStore;

/**
 * Dependency injection components of the app: the singleton component and its
 * activity-retained, activity, fragment and view model subcomponents.
 */
public abstract class HiltComponents {
  /**
   * Starting point for the singleton component; call build() on the result.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder() {
    }

    /**
     * Rejects null through checkNotNull and returns this for chaining; the module is not kept, so
     * build() does not depend on this call.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call builds a separate SingletonCImpl with its own providers, so two calls yield two
     * independent sets of app-wide objects.
     */
    public AppComponentBase build() {
      return new SingletonCImpl();
    }
  }

  /**
   * Collects the activity for one activity component; activity(...) must be called before build(),
   * and the parent components are fixed at construction.
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    /**
     * Stays null until activity(...) is called; build() checks it.
     */
    public Activity activity;

    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public SingletonC build() {
      // Throws if activity(...) was not called first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The result is typed as SingletonC, the activity-level base class that ActivityCImpl
      // extends.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }
  }

  /**
   * Same pattern as ActivityCBuilder one level down; it also carries the activity component, so
   * fragments can reach activity-level methods.
   */
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    public Fragment fragment;

    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      // Throws if fragment(...) was not called first.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Both savedStateHandle(...) and viewModelLifecycle(...) must be set before build(); either
   * order works, and calling a setter twice keeps the latest value.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelC build() {
      // Checked in this order, so when both values are missing the failure names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }
  }

  /**
   * The holder passed to savedStateHandleHolder(...) is kept in activityRetainedComponentManager
   * and checked in build().
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public SavedStateHandleHolder activityRetainedComponentManager;

    public final SingletonCImpl singletonCImpl;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.activityRetainedComponentManager = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(activityRetainedComponentManager, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, activityRetainedComponentManager);
    }
  }

  /**
   * View model component: holds one provider per view model and exposes them by class name; these
   * providers are not wrapped in DoubleCheck, so each get() constructs a new view model.
   */
  public static final class ViewModelCImpl extends ViewModelC {
    public Provider templateToolUiViewModelProvider;

    public Provider creatorDataVmProvider;

    public Provider creatorUiVmProvider;

    /**
     * Set by a field initializer, which runs before the constructor body, so initialize() already
     * sees a non-null value here.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle activityRetainedComponentManagerParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam, activityRetainedComponentManagerParam);
    }

    public final void initialize(SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle activityRetainedComponentManagerParam) {
      // The ids 0, 1 and 2 must match the cases in SwitchingProvider.get(); a mismatch would build
      // the wrong view model type under a key.
      this.creatorDataVmProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.creatorUiVmProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.templateToolUiViewModelProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Keys are fully qualified class names, and a new map is built on every call. Adding a view
      // model needs a provider field, a SwitchingProvider case, an entry here and an entry in
      // ActivityCImpl.getViewModelKeys.
      return LazyClassKeyMap.of(ImmutableMap.of(CreatorDataVm.class.getName(), creatorDataVmProvider, CreatorUiVm.class.getName(), creatorUiVmProvider, TemplateToolUiViewModel.class.getName(), templateToolUiViewModelProvider));
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // No assisted-injection view models exist here, so this map is always empty.
      return ImmutableMap.of();
    }

    /**
     * Creates view models by id, reading dependencies from singletonCImpl at each get(), so the
     * shared repositories are resolved lazily.
     */
    public static final class SwitchingProvider implements Provider {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // CreatorDataVm
          return new CreatorDataVm();

          case 1: // CreatorUiVm
          // Both repositories come from DoubleCheck providers in SingletonCImpl, so every
          // CreatorUiVm built from the same singleton component shares the same two repository
          // instances.
          return new CreatorUiVm((ImagePickerRepository) singletonCImpl.repositoryProvider.get(), (CreatorAgentRepository) singletonCImpl.creatorAgentRepositoryProvider.get());

          case 2: // TemplateToolUiViewModel
          // This is the same cached store that SingletonCImpl.templateConfigStore() returns.
          return new TemplateToolUiViewModel((TemplateConfigStore) singletonCImpl.managerProvider.get());

          // Reached only by an id outside 0 to 2, for example 3.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained-activity component: holds the retained lifecycle and hands out activity component
   * builders bound to itself.
   */
  public static final class ActivityRetainedCImpl extends ActivityRetainedC {
    public Provider activityComponentManagerProvider;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final SingletonCImpl singletonCImpl;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder activityRetainedComponentManagerParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(activityRetainedComponentManagerParam);
    }

    public final void initialize(
        SavedStateHandleHolder activityRetainedComponentManagerParam) {
      // DoubleCheck creates the lifecycle once per retained component, so repeated
      // getActivityRetainedLifecycle() calls return the same object.
      this.activityComponentManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call; every activity component it builds shares this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast holds because id 0 of the provider below returns the retained lifecycle.
      return (ActivityRetainedLifecycle) activityComponentManagerProvider.get();
    }

    public static final class SwitchingProvider implements Provider {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Only id 0 is defined; any other id throws AssertionError.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Activity component built by ActivityCBuilder. The activity passed in is not stored, and the
   * inject methods below have empty bodies, so calling them sets no members.
   */
  public static final class ActivityCImpl extends SingletonC {
    public final ActivityCImpl activityCImpl = this;

    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void inject(TemplateDetailsActivity arg0) {
    }

    @Override
    public Map getViewModelKeys() {
      // Marks each view model class name with true; this key set must list the same classes as
      // ViewModelCImpl.getHiltViewModelMap.
      return LazyClassKeyMap.of(ImmutableMap.of(CreatorDataVm.class.getName(), true, CreatorUiVm.class.getName(), true, TemplateToolUiViewModel.class.getName(), true));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns an unconfigured builder; the caller must set the SavedStateHandle and the
      // ViewModelLifecycle before build().
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key set with a fresh ViewModelCBuilder tied to the same singleton and retained
      // components, so view models built through it see those parents.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public void injectActivity(CreatorAgentActivity creatorAgentActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectNavigationActivity(NavigationActivity navigationActivity) {
    }
  }

  /**
   * Fragment component; like ActivityCImpl, it keeps its parents but not the fragment passed in.
   */
  public static final class FragmentCImpl extends FragmentC {
    public final FragmentCImpl fragmentCImpl = this;

    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment's view model factory uses the same keys
      // and retained component as the activity component it was built from.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject(TemplateToolV2Fragment arg0) {
    }

    @Override
    public void injectVideoPlayerFragment(VideoPlayerFragment arg0) {
    }
  }

  /**
   * Root component: owns the three app-wide providers and starts the chain of child builders.
   */
  public static final class SingletonCImpl extends AppComponentBase {
    public Provider repositoryProvider;

    public Provider managerProvider;

    public Provider creatorAgentRepositoryProvider;

    public final SingletonCImpl singletonCImpl = this;

    public SingletonCImpl() {
      // Must run before any provider field is read, because until then those fields are null.
      initialize();
    }

    @Override
    public TemplateConfigStore templateConfigStore() {
      // Returns the same store on every call because managerProvider is wrapped in DoubleCheck.
      return (TemplateConfigStore) managerProvider.get();
    }

    public final void initialize() {
      // The order of these three lines does not matter: a SwitchingProvider only acts on its id
      // when get() is first called, so no provider needs another during setup.
      this.managerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 0));
      this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 1));
      this.creatorAgentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 2));
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new builder; the retained components it builds all share this singleton
      // component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public Set getFlags() {
      // No flags are set, so the set is always empty.
      return ImmutableSet.of();
    }

    /**
     * Creates app-wide objects by id; because initialize() wraps each id in DoubleCheck, each case
     * runs once per SingletonCImpl through those providers.
     */
    public static final class SwitchingProvider implements Provider {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // TemplateConfigStore
          return TemplateConfigModule.provideTemplateConfigStore();

          case 1: // ImagePickerRepository
          return new ImagePickerRepository();

          case 2: // CreatorAgentRepository
          return new CreatorAgentRepository();

          // Any id other than 0, 1 or 2 throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
