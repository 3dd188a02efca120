/*
 * Wires the app's object graph for Dagger Hilt. A root singleton component owns one lazily built
 * instance of each network client, API, store, repository, database and DNS service object. Child
 * components for activities, fragments, views, view models and services reach those instances
 * through references to their parents. Each scope resolves bindings through a SwitchingProvider,
 * whose integer id picks a constructor or module call in a switch. Singletons are created on their
 * first get() and then reused, so the cookie jar, the HTTP client and the repositories are shared
 * by every view model, worker and receiver. The root must be built with an
 * ApplicationContextModule before any child builder, injector or view model factory is used.
 */
package com.brabevio.adblockvip.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.brabevio.adblockvip.app.data.api.AdBlockApi;
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.AppVersionInterceptor;
import com.brabevio.adblockvip.app.data.api.CookieVault;
import com.brabevio.adblockvip.app.data.api.CsrfInterceptor;
import com.brabevio.adblockvip.app.data.api.DeviceApi;
import com.brabevio.adblockvip.app.data.api.HtmlApi;
import com.brabevio.adblockvip.app.data.api.HtmlScraper;
import com.brabevio.adblockvip.app.data.api.MeApi;
import com.brabevio.adblockvip.app.data.api.RootApi;
import com.brabevio.adblockvip.app.data.api.RoutersApi;
import com.brabevio.adblockvip.app.data.api.YtLinkApi;
import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade;
import com.brabevio.adblockvip.app.data.local.AdBlockDatabase;
import com.brabevio.adblockvip.app.data.local.CacheRepository;
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideDashboardSnapshotDaoFactory;
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideDatabaseFactory;
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideDeviceDaoFactory;
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideDeviceRuleDaoFactory;
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvidePlanDaoFactory;
import com.brabevio.adblockvip.app.data.local.DatabaseModule_ProvideQueryLogDaoFactory;
import com.brabevio.adblockvip.app.data.local.dao.DashboardSnapshotDao;
import com.brabevio.adblockvip.app.data.local.dao.DeviceDao;
import com.brabevio.adblockvip.app.data.local.dao.DeviceRuleDao;
import com.brabevio.adblockvip.app.data.local.dao.PlanDao;
import com.brabevio.adblockvip.app.data.local.dao.QueryLogDao;
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;
import com.brabevio.adblockvip.app.data.repository.AppUpdateRepository;
import com.brabevio.adblockvip.app.data.repository.AuthRepository;
import com.brabevio.adblockvip.app.dataprefs.AppUpdateStore;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;
import com.brabevio.adblockvip.app.dataprefs.ThemeStore;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideAdBlockApiFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideAppContextFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideCookieJarFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideCookieVaultFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideDeviceApiFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideHtmlApiFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideHtmlScraperFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideJsonFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideMeApiFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideOkHttpClientFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideRetrofitFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideRootApiFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideRoutersApiFactory;
import com.brabevio.adblockvip.app.di.NetworkModule_ProvideYtLinkApiFactory;
import com.brabevio.adblockvip.app.service.DnsBootReceiver;
import com.brabevio.adblockvip.app.service.DnsBootReceiver_MembersInjector;
import com.brabevio.adblockvip.app.service.DnsQueryStats;
import com.brabevio.adblockvip.app.service.DnsServiceAccess;
import com.brabevio.adblockvip.app.service.DnsServiceController;
import com.brabevio.adblockvip.app.service.DnsServiceModule_ProvideDohOkHttpClientFactory;
import com.brabevio.adblockvip.app.service.DnsServiceStore;
import com.brabevio.adblockvip.app.service.DohClientFactory;
import com.brabevio.adblockvip.app.service.TunnelGuardReceiver;
import com.brabevio.adblockvip.app.service.TunnelGuardReceiver_MembersInjector;
import com.brabevio.adblockvip.app.viewmodel.ActivityViewModel;
import com.brabevio.adblockvip.app.viewmodel.ActivityViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.ActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.ActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.CheckoutViewModel;
import com.brabevio.adblockvip.app.viewmodel.CheckoutViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.CheckoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.CheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.DashboardViewModel;
import com.brabevio.adblockvip.app.viewmodel.DashboardViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.DevicesViewModel;
import com.brabevio.adblockvip.app.viewmodel.DevicesViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.DevicesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.DevicesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel;
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.LinksViewModel;
import com.brabevio.adblockvip.app.viewmodel.LinksViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.LinksViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.LinksViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel;
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.NotificationsViewModel;
import com.brabevio.adblockvip.app.viewmodel.NotificationsViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.PlansViewModel;
import com.brabevio.adblockvip.app.viewmodel.PlansViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.PlansViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.PlansViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel;
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.RegisterViewModel;
import com.brabevio.adblockvip.app.viewmodel.RegisterViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel;
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.RulesViewModel;
import com.brabevio.adblockvip.app.viewmodel.RulesViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.RulesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.RulesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel;
import com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.SettingsViewModel;
import com.brabevio.adblockvip.app.viewmodel.SettingsViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.WatchViewModel;
import com.brabevio.adblockvip.app.viewmodel.WatchViewModel_HiltModules;
import com.brabevio.adblockvip.app.viewmodel.WatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.brabevio.adblockvip.app.viewmodel.WatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.brabevio.adblockvip.app.work.NotificationsWorker;
import com.brabevio.adblockvip.app.work.NotificationsWorker_AssistedFactory;
import com.brabevio.adblockvip.app.work.SecurityIncidentsWorker;
import com.brabevio.adblockvip.app.work.SecurityIncidentsWorker_AssistedFactory;
import com.brabevio.adblockvip.app.work.SyncWorker;
import com.brabevio.adblockvip.app.work.SyncWorker_AssistedFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Container for the component hierarchy. Every child builder takes the parent components that
 * already exist, so a child can only be made through its parent's builder method. Each child then
 * keeps direct references up the chain instead of looking its parents up.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DaggerAdBlockVipApp_HiltComponents_SingletonC {
  // Private and empty: the only way in is builder(), which returns a Builder for the root
  // component.
  private DaggerAdBlockVipApp_HiltComponents_SingletonC() {
  }

  // Each call returns a fresh Builder. Separate builds produce separate SingletonCImpl graphs that
  // share no instances, so the app should build the root once.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one module the root component needs. The module is stored by reference and read
  // later whenever a binding asks for the application Context.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, so a missing module shows up here rather than at
     * first use. Calling it twice keeps the last module passed.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fails if applicationContextModule was never set. Otherwise it constructs the root, whose
     * constructor installs every singleton provider but creates no instance yet.
     */
    public AdBlockVipApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builds the activity-retained component. The root hands itself in through
  // retainedComponentBuilder(), and build() refuses to run until a SavedStateHandleHolder has been
  // supplied.
  public static final class ActivityRetainedCBuilder implements AdBlockVipApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AdBlockVipApp_HiltComponents.ActivityRetainedC build() {
      // A holder that was never set fails here. The new component shares the root's singletons
      // through the singletonCImpl reference it receives.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Created by ActivityRetainedCImpl.activityComponentBuilder(). It carries both ancestors so the
  // activity component can later create fragment, view and view model builders.
  public static final class ActivityCBuilder implements AdBlockVipApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AdBlockVipApp_HiltComponents.ActivityC build() {
      // Requires activity() to have been called with a non-null Activity; otherwise build() fails
      // before any component exists.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Created from ActivityCImpl.fragmentComponentBuilder(). The fragment component receives all
  // three ancestors so it can pass view model factory requests on to its activity.
  public static final class FragmentCBuilder implements AdBlockVipApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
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
    public AdBlockVipApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Reached only through FragmentCImpl.viewWithFragmentComponentBuilder(), so a view component of
  // this kind has a fragment ancestor in addition to the activity chain.
  public static final class ViewWithFragmentCBuilder implements AdBlockVipApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AdBlockVipApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Unlike ViewWithFragmentCBuilder, this builder stops at the activity level: views built from it
  // have no fragment parent.
  public static final class ViewCBuilder implements AdBlockVipApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AdBlockVipApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Gathers the inputs for one view model. It stays linked to the activity-retained component, so
  // every view model it makes resolves its singletons through the same root.
  public static final class ViewModelCBuilder implements AdBlockVipApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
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

    @Override
    public AdBlockVipApp_HiltComponents.ViewModelC build() {
      // Both inputs are mandatory, and leaving either unset makes build() fail. The handle checked
      // here is the one later given to ProtectionViewModel.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Service components hang directly off the root, so services can reach singletons but nothing
  // scoped to an activity or a view model.
  public static final class ServiceCBuilder implements AdBlockVipApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AdBlockVipApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Leaf component for views inside fragments. It declares no bindings of its own and only holds
  // its chain of ancestors.
  public static final class ViewWithFragmentCImpl extends AdBlockVipApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // Fragment-level component. Its only work is to forward the view model factory request to its
  // activity and to create view-with-fragment builders.
  public static final class FragmentCImpl extends AdBlockVipApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegating keeps a fragment and its activity on the same key set and on a ViewModelCBuilder
     * bound to the same activity-retained component. As a result, view models requested from a
     * fragment see the same retained scope as the activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes fragmentCImpl (this component) so that the components the builder makes sit under
     * this fragment.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Leaf component for views attached directly to an activity. Like ViewWithFragmentCImpl, it adds
  // no bindings.
  public static final class ViewCImpl extends AdBlockVipApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Activity-level component. It injects MainActivity, supplies Hilt's view model factory pieces,
  // and creates the fragment and view child builders.
  public static final class ActivityCImpl extends AdBlockVipApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Entry point required by the parent type; the actual field injection happens in
     * injectMainActivity2.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Combines the sixteen view model class-name keys with a fresh ViewModelCBuilder tied to this
     * activity's retained component. Each call builds a new factory object, but the singletons
     * underneath it stay the same.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Wraps the string-keyed map in LazyClassKeyMap, so callers can look entries up by Class while
     * the map itself stores only class names. This means the listed view model classes do not have
     * to be loaded just to build the map.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfObjectAndBooleanBuilder());
    }

    /**
     * Lists every view model this graph can create, keyed by the class-name string from each
     * KeyModule LazyMapKey holder; the size hint of 16 matches the sixteen put calls. A view model
     * missing from this map would not be recognised here even if ViewModelCImpl could build it, so
     * this map and the one in ViewModelCImpl must list the same classes.
     */
    public Map<String, Boolean> keySetMapOfClassOfObjectAndBooleanBuilder() {
      return MapBuilder.<String, Boolean>newMapBuilder(16).put(ActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActivityViewModel_HiltModules.KeyModule.provide()).put(CheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CheckoutViewModel_HiltModules.KeyModule.provide()).put(DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DashboardViewModel_HiltModules.KeyModule.provide()).put(DevicesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DevicesViewModel_HiltModules.KeyModule.provide()).put(DnsServiceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DnsServiceViewModel_HiltModules.KeyModule.provide()).put(LinksViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LinksViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationsViewModel_HiltModules.KeyModule.provide()).put(PlansViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlansViewModel_HiltModules.KeyModule.provide()).put(ProtectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProtectionViewModel_HiltModules.KeyModule.provide()).put(RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegisterViewModel_HiltModules.KeyModule.provide()).put(RoutersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RoutersViewModel_HiltModules.KeyModule.provide()).put(RulesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RulesViewModel_HiltModules.KeyModule.provide()).put(SecurityIncidentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SecurityIncidentsViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(WatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatchViewModel_HiltModules.KeyModule.provide()).build();
    }

    /**
     * Returns a new builder on every call, so nothing at the activity level caches view model
     * components.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The fragment builder receives this component as its activity parent, so fragments resolve
     * through this activity's retained scope.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Views created here skip the fragment level and attach straight to this activity.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Reads the root's ThemeStore provider, so every MainActivity instance receives the same
     * ThemeStore. The first activity to be injected triggers its construction.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectThemeStore(instance, singletonCImpl.themeStoreProvider.get());
      return instance;
    }
  }

  // Component for a single view model. It holds one provider per view model type, each a
  // SwitchingProvider with a fixed id, and exposes them as a class-keyed map that Hilt's factory
  // uses to build the type it was asked for.
  public static final class ViewModelCImpl extends AdBlockVipApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Kept so that the ProtectionViewModel case can pass it on. It is the handle given to the
     * builder that created this component.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These providers are plain SwitchingProviders with no DoubleCheck wrapper, so each get()
     * builds a new view model. The fields are package-private and are filled by initialize().
     */
    Provider<ActivityViewModel> activityViewModelProvider;

    Provider<CheckoutViewModel> checkoutViewModelProvider;

    Provider<DashboardViewModel> dashboardViewModelProvider;

    Provider<DevicesViewModel> devicesViewModelProvider;

    Provider<DnsServiceViewModel> dnsServiceViewModelProvider;

    Provider<LinksViewModel> linksViewModelProvider;

    Provider<LoginViewModel> loginViewModelProvider;

    Provider<NotificationsViewModel> notificationsViewModelProvider;

    Provider<PlansViewModel> plansViewModelProvider;

    Provider<ProtectionViewModel> protectionViewModelProvider;

    Provider<RegisterViewModel> registerViewModelProvider;

    Provider<RoutersViewModel> routersViewModelProvider;

    Provider<RulesViewModel> rulesViewModelProvider;

    Provider<SecurityIncidentsViewModel> securityIncidentsViewModelProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    Provider<WatchViewModel> watchViewModelProvider;

    /**
     * Stores the parents and the handle before calling initialize(). The providers created there
     * capture viewModelCImpl and read savedStateHandle through it when get() runs.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Ids 0 to 15 follow the alphabetical order of the view model names and must match the cases
     * in SwitchingProvider.get(). A provider given the wrong id would return a different view
     * model type through the unchecked cast, and the error would surface as a ClassCastException
     * wherever the result is used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.activityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.checkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.devicesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.dnsServiceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.linksViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.plansViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.protectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.routersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.rulesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.securityIncidentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.watchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
    }

    /**
     * Uses the same LazyClassKeyMap wrapping as ActivityCImpl.getViewModelKeys(). For example, a
     * request for DashboardViewModel.class is resolved by class name to
     * dashboardViewModelProvider, whose id 2 builds a DashboardViewModel from nine dependencies.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder());
    }

    /**
     * The raw Provider casts are needed because the fields are typed to concrete view models while
     * the map values are Provider<ViewModel>. The keys come from the BindsModule holders, which
     * are separate from the KeyModule keys used by the activity.
     */
    public Map<String, javax.inject.Provider<ViewModel>> hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder() {
      return MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(16).put(ActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) activityViewModelProvider)).put(CheckoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) checkoutViewModelProvider)).put(DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dashboardViewModelProvider)).put(DevicesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) devicesViewModelProvider)).put(DnsServiceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dnsServiceViewModelProvider)).put(LinksViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) linksViewModelProvider)).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider)).put(NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationsViewModelProvider)).put(PlansViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) plansViewModelProvider)).put(ProtectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) protectionViewModelProvider)).put(RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) registerViewModelProvider)).put(RoutersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routersViewModelProvider)).put(RulesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) rulesViewModelProvider)).put(SecurityIncidentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) securityIncidentsViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(WatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watchViewModelProvider)).build();
    }

    /**
     * Empty because no view model here takes assisted arguments; each one is built from graph
     * bindings alone.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * A single class stands in for sixteen factories. The id picks the branch, and the captured
     * components supply the dependencies when get() runs rather than when the provider is
     * constructed.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction. The valid values are the case labels 0 to 15.
       */
      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Fetches dependencies through the root's DoubleCheck providers on every call. A view model
       * built later therefore shares the same repository and store instances as one built earlier.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.brabevio.adblockvip.app.viewmodel.ActivityViewModel 
          return (T) new ActivityViewModel(singletonCImpl.adBlockRepositoryProvider.get(), singletonCImpl.cacheRepositoryProvider.get(), singletonCImpl.sessionStoreProvider.get());

          case 1: // com.brabevio.adblockvip.app.viewmodel.CheckoutViewModel 
          return (T) new CheckoutViewModel(singletonCImpl.provideCookieJarProvider.get());

          case 2: // com.brabevio.adblockvip.app.viewmodel.DashboardViewModel 
          // Dashboard takes the widest set of inputs: the application Context from the module, the
          // ad-block and auth repositories, and the cache, update, session and DNS objects. Its
          // DnsQueryStats is the same instance the DnsServiceController receives.
          return (T) new DashboardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.adBlockRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get(), singletonCImpl.cacheRepositoryProvider.get(), singletonCImpl.appUpdateRepositoryProvider.get(), singletonCImpl.sessionStoreProvider.get(), singletonCImpl.dnsServiceControllerProvider.get(), singletonCImpl.dnsServiceStoreProvider.get(), singletonCImpl.dnsQueryStatsProvider.get());

          case 3: // com.brabevio.adblockvip.app.viewmodel.DevicesViewModel 
          return (T) new DevicesViewModel(singletonCImpl.adBlockRepositoryProvider.get(), singletonCImpl.cacheRepositoryProvider.get());

          case 4: // com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel 
          // Gets the same controller and store singletons that SettingsViewModel and
          // DashboardViewModel receive.
          return (T) new DnsServiceViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.dnsServiceControllerProvider.get(), singletonCImpl.dnsServiceStoreProvider.get(), singletonCImpl.adBlockRepositoryProvider.get());

          case 5: // com.brabevio.adblockvip.app.viewmodel.LinksViewModel 
          return (T) new LinksViewModel(singletonCImpl.adBlockRepositoryProvider.get());

          case 6: // com.brabevio.adblockvip.app.viewmodel.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.googleSignInFacadeProvider.get(), singletonCImpl.adBlockRepositoryProvider.get());

          case 7: // com.brabevio.adblockvip.app.viewmodel.NotificationsViewModel 
          return (T) new NotificationsViewModel(singletonCImpl.adBlockRepositoryProvider.get());

          case 8: // com.brabevio.adblockvip.app.viewmodel.PlansViewModel 
          return (T) new PlansViewModel(singletonCImpl.cacheRepositoryProvider.get(), singletonCImpl.adBlockRepositoryProvider.get());

          case 9: // com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel 
          // The only view model given this component's SavedStateHandle. Its Context comes
          // straight from the module on each construction instead of through the cached
          // provideAppContextProvider.
          return (T) new ProtectionViewModel(singletonCImpl.adBlockRepositoryProvider.get(), singletonCImpl.sessionStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 10: // com.brabevio.adblockvip.app.viewmodel.RegisterViewModel 
          return (T) new RegisterViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.googleSignInFacadeProvider.get());

          case 11: // com.brabevio.adblockvip.app.viewmodel.RoutersViewModel 
          return (T) new RoutersViewModel(singletonCImpl.adBlockRepositoryProvider.get());

          case 12: // com.brabevio.adblockvip.app.viewmodel.RulesViewModel 
          return (T) new RulesViewModel(singletonCImpl.adBlockRepositoryProvider.get());

          case 13: // com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel 
          return (T) new SecurityIncidentsViewModel(singletonCImpl.adBlockRepositoryProvider.get());

          case 14: // com.brabevio.adblockvip.app.viewmodel.SettingsViewModel 
          // Shares one DnsServiceStore instance with the controller it also receives, because the
          // controller's constructor took that same singleton.
          return (T) new SettingsViewModel(singletonCImpl.adBlockRepositoryProvider.get(), singletonCImpl.themeStoreProvider.get(), singletonCImpl.dnsServiceStoreProvider.get(), singletonCImpl.dnsServiceControllerProvider.get(), singletonCImpl.sessionStoreProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 15: // com.brabevio.adblockvip.app.viewmodel.WatchViewModel 
          // Uses the main OkHttpClient, which carries the cookie jar and interceptors, not the
          // client from provideDohOkHttpClientProvider. The cookie jar and Json it receives are
          // the shared singletons as well.
          return (T) new WatchViewModel(singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.provideYtLinkApiProvider.get(), singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideJsonProvider.get());

          // Reached only for an id outside 0 to 15. initialize() never creates such a provider, so
          // hitting this case means the ids and the cases no longer match.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Links services to the root. It declares no bindings of its own.
  public static final class ServiceCImpl extends AdBlockVipApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  // Root component that owns every singleton. Its fields are providers, all installed by the
  // constructor. Most wrap a SwitchingProvider in DoubleCheck, which creates the instance on the
  // first get() under a lock and returns that instance afterwards; the three worker factories use
  // SingleCheck instead.
  public static final class SingletonCImpl extends AdBlockVipApp_HiltComponents.SingletonC {
    /**
     * Read by every binding that needs the application Context directly. Those calls go through
     * ApplicationContextModule_ProvideContextFactory and are not cached.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Passed into every SwitchingProvider and child builder so they can reach this root's provider
     * fields.
     */
    private final SingletonCImpl singletonCImpl = this;

    Provider<CookieVault> provideCookieVaultProvider;

    /**
     * The one AdBlockCookieJar in the graph. The OkHttpClient, CsrfInterceptor, repositories,
     * workers, DNS controller and two view models all receive this same instance, so they all work
     * against a single cookie state.
     */
    Provider<AdBlockCookieJar> provideCookieJarProvider;

    Provider<CsrfInterceptor> csrfInterceptorProvider;

    Provider<AppVersionInterceptor> appVersionInterceptorProvider;

    /**
     * The main HTTP client. It is distinct from provideDohOkHttpClientProvider, which is a second
     * OkHttpClient binding with its own module method.
     */
    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<Json> provideJsonProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<AdBlockApi> provideAdBlockApiProvider;

    Provider<DeviceApi> provideDeviceApiProvider;

    Provider<RoutersApi> provideRoutersApiProvider;

    Provider<MeApi> provideMeApiProvider;

    Provider<RootApi> provideRootApiProvider;

    Provider<HtmlApi> provideHtmlApiProvider;

    Provider<HtmlScraper> provideHtmlScraperProvider;

    /**
     * Context that has passed through NetworkModule's provideAppContext. SessionStore,
     * AppUpdateStore, DnsServiceStore and ThemeStore use this cached one, while the other bindings
     * call the module directly.
     */
    Provider<Context> provideAppContextProvider;

    Provider<SessionStore> sessionStoreProvider;

    Provider<AdBlockDatabase> provideDatabaseProvider;

    Provider<CacheRepository> cacheRepositoryProvider;

    Provider<AdBlockRepository> adBlockRepositoryProvider;

    Provider<AuthRepository> authRepositoryProvider;

    Provider<GoogleSignInFacade> googleSignInFacadeProvider;

    Provider<ThemeStore> themeStoreProvider;

    Provider<DnsServiceStore> dnsServiceStoreProvider;

    Provider<DnsQueryStats> dnsQueryStatsProvider;

    Provider<DnsServiceController> dnsServiceControllerProvider;

    /**
     * Runs initialize() and then initialize2() to install the providers. The order of the
     * assignments does not matter, because SwitchingProvider reads sibling fields only when get()
     * runs, and nothing can call get() before this constructor returns.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * The five DAO methods are not cached: each call resolves the singleton database and asks
     * DatabaseModule for a DAO. They are called while CacheRepository is being built, and that
     * happens once because its provider is DoubleCheck-wrapped.
     */
    public DeviceDao deviceDao() {
      return DatabaseModule_ProvideDeviceDaoFactory.provideDeviceDao(provideDatabaseProvider.get());
    }

    public QueryLogDao queryLogDao() {
      return DatabaseModule_ProvideQueryLogDaoFactory.provideQueryLogDao(provideDatabaseProvider.get());
    }

    public PlanDao planDao() {
      return DatabaseModule_ProvidePlanDaoFactory.providePlanDao(provideDatabaseProvider.get());
    }

    public DeviceRuleDao deviceRuleDao() {
      return DatabaseModule_ProvideDeviceRuleDaoFactory.provideDeviceRuleDao(provideDatabaseProvider.get());
    }

    public DashboardSnapshotDao dashboardSnapshotDao() {
      return DatabaseModule_ProvideDashboardSnapshotDaoFactory.provideDashboardSnapshotDao(provideDatabaseProvider.get());
    }

    /**
     * The ids do not follow assignment order; for example, the cookie vault has id 5 but is
     * assigned first. Each field's id must equal the case in SwitchingProvider.get() that builds
     * its type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Trace of a first adBlockRepository() call: id 0 needs the AdBlockApi (id 1), which needs
      // Retrofit (id 2), which needs the OkHttpClient (id 3), which needs the cookie jar (id 4),
      // which needs this vault (id 5). Each of these is built once, and later calls return the
      // cached objects.
      this.provideCookieVaultProvider = DoubleCheck.provider(new SwitchingProvider<CookieVault>(singletonCImpl, 5));
      this.provideCookieJarProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockCookieJar>(singletonCImpl, 4));
      this.csrfInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<CsrfInterceptor>(singletonCImpl, 6));
      this.appVersionInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AppVersionInterceptor>(singletonCImpl, 7));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 3));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 8));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 2));
      this.provideAdBlockApiProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockApi>(singletonCImpl, 1));
      this.provideDeviceApiProvider = DoubleCheck.provider(new SwitchingProvider<DeviceApi>(singletonCImpl, 9));
      this.provideRoutersApiProvider = DoubleCheck.provider(new SwitchingProvider<RoutersApi>(singletonCImpl, 10));
      this.provideMeApiProvider = DoubleCheck.provider(new SwitchingProvider<MeApi>(singletonCImpl, 11));
      this.provideRootApiProvider = DoubleCheck.provider(new SwitchingProvider<RootApi>(singletonCImpl, 12));
      this.provideHtmlApiProvider = DoubleCheck.provider(new SwitchingProvider<HtmlApi>(singletonCImpl, 14));
      this.provideHtmlScraperProvider = DoubleCheck.provider(new SwitchingProvider<HtmlScraper>(singletonCImpl, 13));
      this.provideAppContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(singletonCImpl, 16));
      this.sessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<SessionStore>(singletonCImpl, 15));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockDatabase>(singletonCImpl, 18));
      this.cacheRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CacheRepository>(singletonCImpl, 17));
      this.adBlockRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockRepository>(singletonCImpl, 0));
      // SingleCheck caches without locking, so two threads racing on the first get() can each
      // build a factory. A factory keeps nothing beyond its link to this root, so either copy
      // behaves the same.
      this.notificationsWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<NotificationsWorker_AssistedFactory>(singletonCImpl, 19));
      this.securityIncidentsWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SecurityIncidentsWorker_AssistedFactory>(singletonCImpl, 20));
      this.appUpdateStoreProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdateStore>(singletonCImpl, 23));
      this.appUpdateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdateRepository>(singletonCImpl, 22));
      this.syncWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SyncWorker_AssistedFactory>(singletonCImpl, 21));
      this.dnsServiceStoreProvider = DoubleCheck.provider(new SwitchingProvider<DnsServiceStore>(singletonCImpl, 26));
    }

    /**
     * Second half of the provider setup. dnsServiceStoreProvider from initialize() is already in
     * place, although it is only read when the controller is first built.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.dnsQueryStatsProvider = DoubleCheck.provider(new SwitchingProvider<DnsQueryStats>(singletonCImpl, 27));
      // Second OkHttpClient, used only by DohClientFactory (id 28). DnsServiceModule builds it
      // with no arguments, so it receives none of the main client's cookie jar or interceptor
      // instances from the graph.
      this.provideDohOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 29));
      this.dohClientFactoryProvider = DoubleCheck.provider(new SwitchingProvider<DohClientFactory>(singletonCImpl, 28));
      this.dnsServiceControllerProvider = DoubleCheck.provider(new SwitchingProvider<DnsServiceController>(singletonCImpl, 25));
      this.dnsServiceAccessProvider = DoubleCheck.provider(new SwitchingProvider<DnsServiceAccess>(singletonCImpl, 24));
      this.googleSignInFacadeProvider = DoubleCheck.provider(new SwitchingProvider<GoogleSignInFacade>(singletonCImpl, 31));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 30));
      this.themeStoreProvider = DoubleCheck.provider(new SwitchingProvider<ThemeStore>(singletonCImpl, 32));
      this.provideYtLinkApiProvider = DoubleCheck.provider(new SwitchingProvider<YtLinkApi>(singletonCImpl, 33));
    }

    /**
     * Sets the worker factory and DnsServiceAccess on the application. Asking for DnsServiceAccess
     * here builds the DnsServiceController, DnsServiceStore, DnsQueryStats, DohClientFactory and
     * cookie chain the first time the application is injected.
     */
    private AdBlockVipApp injectAdBlockVipApp2(AdBlockVipApp instance) {
      AdBlockVipApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      AdBlockVipApp_MembersInjector.injectDnsAccess(instance, dnsServiceAccessProvider.get());
      return instance;
    }

    /**
     * The receiver gets the same controller singleton as the application and the view models, so
     * any state the controller holds is shared with them.
     */
    private DnsBootReceiver injectDnsBootReceiver2(DnsBootReceiver instance) {
      DnsBootReceiver_MembersInjector.injectController(instance, dnsServiceControllerProvider.get());
      return instance;
    }

    /**
     * Same controller instance as DnsBootReceiver, injected the same way.
     */
    private TunnelGuardReceiver injectTunnelGuardReceiver2(TunnelGuardReceiver instance) {
      TunnelGuardReceiver_MembersInjector.injectController(instance, dnsServiceControllerProvider.get());
      return instance;
    }

    /**
     * The exposed accessors return cached singletons. The first call to each one triggers the
     * whole construction chain for that type.
     */
    @Override
    public AdBlockRepository adBlockRepository() {
      return adBlockRepositoryProvider.get();
    }

    @Override
    public AuthRepository authRepository() {
      return authRepositoryProvider.get();
    }

    @Override
    public DnsServiceController dnsServiceController() {
      return dnsServiceControllerProvider.get();
    }

    /**
     * Builds a new map and a new HiltWorkerFactory on each call. It is called from
     * injectAdBlockVipApp2, so the application keeps the one factory it receives there.
     */
    public HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOfListenableWorker());
    }

    /**
     * Pass-through to the builder method; the map it returns is rebuilt on every call.
     */
    public Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOfListenableWorker() {
      return mapOfStringAndProviderOfWorkerAssistedFactoryOfListenableWorkerBuilder();
    }

    /**
     * The keys are worker class names as strings, which HiltWorkerFactory compares with the class
     * name WorkManager asks for, so each key must equal its worker's fully qualified name. The
     * size hint of 3 matches the three entries.
     */
    public Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOfListenableWorkerBuilder() {
      return MapBuilder.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(3).put("com.brabevio.adblockvip.app.work.NotificationsWorker", ((Provider) notificationsWorker_AssistedFactoryProvider)).put("com.brabevio.adblockvip.app.work.SecurityIncidentsWorker", ((Provider) securityIncidentsWorker_AssistedFactoryProvider)).put("com.brabevio.adblockvip.app.work.SyncWorker", ((Provider) syncWorker_AssistedFactoryProvider)).build();
    }

    @Override
    public void injectAdBlockVipApp(AdBlockVipApp adBlockVipApp) {
      injectAdBlockVipApp2(adBlockVipApp);
    }

    /**
     * Empty set: no value is bound for this Hilt flag in this graph.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public void injectDnsBootReceiver(DnsBootReceiver dnsBootReceiver) {
      injectDnsBootReceiver2(dnsBootReceiver);
    }

    @Override
    public void injectTunnelGuardReceiver(TunnelGuardReceiver tunnelGuardReceiver) {
      injectTunnelGuardReceiver2(tunnelGuardReceiver);
    }

    /**
     * Each call returns a new builder, and the activity-retained component it builds is a child of
     * this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Service components created here see only the root's bindings.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Worker factory providers. They are declared after the methods but are assigned in
     * initialize() like the others.
     */
    Provider<NotificationsWorker_AssistedFactory> notificationsWorker_AssistedFactoryProvider;

    Provider<SecurityIncidentsWorker_AssistedFactory> securityIncidentsWorker_AssistedFactoryProvider;

    Provider<SyncWorker_AssistedFactory> syncWorker_AssistedFactoryProvider;

    Provider<AppUpdateStore> appUpdateStoreProvider;

    Provider<AppUpdateRepository> appUpdateRepositoryProvider;

    Provider<DnsServiceAccess> dnsServiceAccessProvider;

    Provider<DohClientFactory> dohClientFactoryProvider;

    Provider<OkHttpClient> provideDohOkHttpClientProvider;

    Provider<YtLinkApi> provideYtLinkApiProvider;

    /**
     * Root-level factory with one id per singleton type, 0 to 33. Each case pulls its dependencies
     * from the root's provider fields, so this get() is where the dependency order actually plays
     * out.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Not cached by itself. Callers reach it through the DoubleCheck or SingleCheck wrapper, and
       * DoubleCheck makes each wrapped case run only once.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.brabevio.adblockvip.app.data.repository.AdBlockRepository 
          // Takes ten collaborators: five Retrofit APIs (HtmlApi and YtLinkApi are not passed),
          // HtmlScraper, the cookie jar, SessionStore, CacheRepository and Json. Building it
          // therefore also builds the database through CacheRepository.
          return (T) new AdBlockRepository(singletonCImpl.provideAdBlockApiProvider.get(), singletonCImpl.provideDeviceApiProvider.get(), singletonCImpl.provideRoutersApiProvider.get(), singletonCImpl.provideMeApiProvider.get(), singletonCImpl.provideRootApiProvider.get(), singletonCImpl.provideHtmlScraperProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.sessionStoreProvider.get(), singletonCImpl.cacheRepositoryProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 1: // com.brabevio.adblockvip.app.data.api.AdBlockApi 
          return (T) NetworkModule_ProvideAdBlockApiFactory.provideAdBlockApi(singletonCImpl.provideRetrofitProvider.get());

          case 2: // retrofit2.Retrofit 
          // Every Retrofit API (ids 1, 9 to 12, 14 and 33) is created from this one Retrofit
          // instance, so they all share the main client and the Json setup.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 3: // okhttp3.OkHttpClient 
          // The client gets the cookie jar, CsrfInterceptor (which holds that same jar) and
          // AppVersionInterceptor. How these are arranged inside the client is decided in
          // NetworkModule.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.csrfInterceptorProvider.get(), singletonCImpl.appVersionInterceptorProvider.get());

          case 4: // com.brabevio.adblockvip.app.data.api.AdBlockCookieJar 
          return (T) NetworkModule_ProvideCookieJarFactory.provideCookieJar(singletonCImpl.provideCookieVaultProvider.get());

          case 5: // com.brabevio.adblockvip.app.data.api.CookieVault 
          // The only step of the HTTP chain that needs Android: the vault is created from the
          // module's application Context.
          return (T) NetworkModule_ProvideCookieVaultFactory.provideCookieVault(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.brabevio.adblockvip.app.data.api.CsrfInterceptor 
          // Needs the cookie jar. Because the jar is DoubleCheck-wrapped, the interceptor and the
          // client get the same object even though both ask for it.
          return (T) new CsrfInterceptor(singletonCImpl.provideCookieJarProvider.get());

          case 7: // com.brabevio.adblockvip.app.data.api.AppVersionInterceptor 
          return (T) new AppVersionInterceptor();

          case 8: // kotlinx.serialization.json.Json 
          return (T) NetworkModule_ProvideJsonFactory.provideJson();

          case 9: // com.brabevio.adblockvip.app.data.api.DeviceApi 
          return (T) NetworkModule_ProvideDeviceApiFactory.provideDeviceApi(singletonCImpl.provideRetrofitProvider.get());

          case 10: // com.brabevio.adblockvip.app.data.api.RoutersApi 
          return (T) NetworkModule_ProvideRoutersApiFactory.provideRoutersApi(singletonCImpl.provideRetrofitProvider.get());

          case 11: // com.brabevio.adblockvip.app.data.api.MeApi 
          return (T) NetworkModule_ProvideMeApiFactory.provideMeApi(singletonCImpl.provideRetrofitProvider.get());

          case 12: // com.brabevio.adblockvip.app.data.api.RootApi 
          return (T) NetworkModule_ProvideRootApiFactory.provideRootApi(singletonCImpl.provideRetrofitProvider.get());

          case 13: // com.brabevio.adblockvip.app.data.api.HtmlScraper 
          return (T) NetworkModule_ProvideHtmlScraperFactory.provideHtmlScraper(singletonCImpl.provideHtmlApiProvider.get());

          case 14: // com.brabevio.adblockvip.app.data.api.HtmlApi 
          return (T) NetworkModule_ProvideHtmlApiFactory.provideHtmlApi(singletonCImpl.provideRetrofitProvider.get());

          case 15: // com.brabevio.adblockvip.app.dataprefs.SessionStore 
          // Session state is shared: AdBlockRepository, AuthRepository, AppUpdateRepository,
          // SecurityIncidentsWorker and four view models all receive this instance.
          return (T) new SessionStore(singletonCImpl.provideAppContextProvider.get());

          case 16: // android.content.Context 
          // Passes the module's Context through NetworkModule; provideAppContextProvider caches
          // the result.
          return (T) NetworkModule_ProvideAppContextFactory.provideAppContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 17: // com.brabevio.adblockvip.app.data.local.CacheRepository 
          // Building the cache creates the database object through the five DAO calls, along with
          // the HTML, API, cookie and Json singletons it lists.
          return (T) new CacheRepository(singletonCImpl.deviceDao(), singletonCImpl.queryLogDao(), singletonCImpl.planDao(), singletonCImpl.deviceRuleDao(), singletonCImpl.dashboardSnapshotDao(), singletonCImpl.provideHtmlScraperProvider.get(), singletonCImpl.provideHtmlApiProvider.get(), singletonCImpl.provideAdBlockApiProvider.get(), singletonCImpl.provideDeviceApiProvider.get(), singletonCImpl.provideMeApiProvider.get(), singletonCImpl.provideRootApiProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 18: // com.brabevio.adblockvip.app.data.local.AdBlockDatabase 
          // Database creation takes the module Context directly, and later DAO calls reuse this
          // one instance.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.brabevio.adblockvip.app.work.NotificationsWorker_AssistedFactory 
          // Anonymous factory. WorkManager supplies appContext and params for each run, while
          // MeApi and the cookie jar are fetched from the singletons on every create() call.
          return (T) new NotificationsWorker_AssistedFactory() {
            @Override
            public NotificationsWorker create(Context appContext, WorkerParameters params) {
              return new NotificationsWorker(appContext, params, singletonCImpl.provideMeApiProvider.get(), singletonCImpl.provideCookieJarProvider.get());
            }
          };

          case 20: // com.brabevio.adblockvip.app.work.SecurityIncidentsWorker_AssistedFactory 
          return (T) new SecurityIncidentsWorker_AssistedFactory() {
            @Override
            public SecurityIncidentsWorker create(Context appContext, WorkerParameters params) {
              // Like the notifications worker, but it also receives the shared SessionStore.
              return new SecurityIncidentsWorker(appContext, params, singletonCImpl.provideMeApiProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.sessionStoreProvider.get());
            }
          };

          case 21: // com.brabevio.adblockvip.app.work.SyncWorker_AssistedFactory 
          return (T) new SyncWorker_AssistedFactory() {
            @Override
            public SyncWorker create(Context appContext, WorkerParameters params) {
              // Sync runs use the same CacheRepository, AdBlockRepository and AppUpdateRepository
              // instances as the UI, so they share state with the view models.
              return new SyncWorker(appContext, params, singletonCImpl.cacheRepositoryProvider.get(), singletonCImpl.adBlockRepositoryProvider.get(), singletonCImpl.appUpdateRepositoryProvider.get(), singletonCImpl.provideCookieJarProvider.get());
            }
          };

          case 22: // com.brabevio.adblockvip.app.data.repository.AppUpdateRepository 
          // Mixes the uncached module Context with AppUpdateStore, which was built from the cached
          // provideAppContextProvider Context.
          return (T) new AppUpdateRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAdBlockApiProvider.get(), singletonCImpl.appUpdateStoreProvider.get(), singletonCImpl.sessionStoreProvider.get());

          case 23: // com.brabevio.adblockvip.app.dataprefs.AppUpdateStore 
          return (T) new AppUpdateStore(singletonCImpl.provideAppContextProvider.get());

          case 24: // com.brabevio.adblockvip.app.service.DnsServiceAccess 
          // Wraps the controller singleton. The first request for it happens during application
          // injection.
          return (T) new DnsServiceAccess(singletonCImpl.dnsServiceControllerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 25: // com.brabevio.adblockvip.app.service.DnsServiceController 
          // The controller depends on the store, the cookie jar, the stats object and
          // DohClientFactory. Its DnsQueryStats is the same instance DashboardViewModel receives.
          return (T) new DnsServiceController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.dnsServiceStoreProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.dnsQueryStatsProvider.get(), singletonCImpl.dohClientFactoryProvider.get());

          case 26: // com.brabevio.adblockvip.app.service.DnsServiceStore 
          return (T) new DnsServiceStore(singletonCImpl.provideAppContextProvider.get());

          case 27: // com.brabevio.adblockvip.app.service.DnsQueryStats 
          return (T) new DnsQueryStats();

          case 28: // com.brabevio.adblockvip.app.service.DohClientFactory 
          return (T) new DohClientFactory(singletonCImpl.provideDohOkHttpClientProvider.get());

          case 29: // okhttp3.OkHttpClient 
          return (T) DnsServiceModule_ProvideDohOkHttpClientFactory.provideDohOkHttpClient();

          case 30: // com.brabevio.adblockvip.app.data.repository.AuthRepository 
          // Its first use builds both the cache chain and the DNS controller chain. Its
          // GoogleSignInFacade is the same instance that LoginViewModel and RegisterViewModel get.
          return (T) new AuthRepository(singletonCImpl.provideAdBlockApiProvider.get(), singletonCImpl.provideMeApiProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.sessionStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.cacheRepositoryProvider.get(), singletonCImpl.dnsServiceControllerProvider.get(), singletonCImpl.googleSignInFacadeProvider.get());

          case 31: // com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade 
          return (T) new GoogleSignInFacade(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // com.brabevio.adblockvip.app.dataprefs.ThemeStore 
          return (T) new ThemeStore(singletonCImpl.provideAppContextProvider.get());

          case 33: // com.brabevio.adblockvip.app.data.api.YtLinkApi 
          return (T) NetworkModule_ProvideYtLinkApiFactory.provideYtLinkApi(singletonCImpl.provideRetrofitProvider.get());

          // Reached only for an id outside 0 to 33, which the two initialize methods never assign.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Component kept across configuration changes of an activity. It owns the
  // ActivityRetainedLifecycle and produces activity components.
  public static final class ActivityRetainedCImpl extends AdBlockVipApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck gives one lifecycle object per retained component, so every activity component
     * under it works with the same lifecycle.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The only provider at this level, with id 0.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Returns the cached lifecycle; the first call creates it through the lifecycle module.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Uses the same id-switch scheme as the root's SwitchingProvider, but with a single case.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 ends here.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
