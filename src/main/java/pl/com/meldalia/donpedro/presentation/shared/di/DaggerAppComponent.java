/*
 * Builds the app's object graph and hands out per-screen subcomponents that inject activities and
 * support fragments. The builder takes the GlobalApplication and fills in default modules. The
 * constructor's initialize then wires the component-wide providers in dependency order: storage
 * and Authentication, the OkHttp, Retrofit and ApiService chain, preferences and migrations, and
 * the shared RecentColleagueService. injectApplication installs dispatching injectors whose maps
 * route MainActivity, LoginActivity and three support fragment types to builder providers, and
 * each of those makes a fresh inner subcomponent. Subcomponents read the outer providers directly
 * and add memoized providers of their own, and LookForListSubcomponent nests two more
 * subcomponents that share its state machine.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.events.ConfigFactory;
import pl.com.meldalia.donpedro.remote.ApiService;
import pl.com.meldalia.donpedro.remote.DomainInteractorFactory;
import pl.com.meldalia.donpedro.remote.interceptor.AuthInteractorFactory;
import pl.com.meldalia.donpedro.remote.interceptor.UserAgentInterceptor;
import pl.com.meldalia.donpedro.colleagues.CacheFactory;
import pl.com.meldalia.donpedro.colleagues.ProfileViewModelFactory;
import pl.com.meldalia.donpedro.colleagues.RepositoryFactory;
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations;
import pl.com.meldalia.donpedro.localstorage.migrations.MapperFactory;
import pl.com.meldalia.donpedro.localstorage.migrations.ValidatorFactory;
import pl.com.meldalia.donpedro.auth.StorageFactory;
import pl.com.meldalia.donpedro.domain.Timed;
import pl.com.meldalia.donpedro.domain.usecases.DeleteColleagueFromRecentSearches;
import pl.com.meldalia.donpedro.domain.usecases.GetColleague;
import pl.com.meldalia.donpedro.domain.usecases.HandleFirebaseAuthError;
import pl.com.meldalia.donpedro.domain.usecases.LoginCurrentUser;
import pl.com.meldalia.donpedro.domain.usecases.LogoutCurrentUser;
import pl.com.meldalia.donpedro.domain.usecases.SetCurrentUserPhone;
import pl.com.meldalia.donpedro.domain.services.Authentication;
import pl.com.meldalia.donpedro.domain.services.Colleagues;
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses;
import pl.com.meldalia.donpedro.domain.services.CurrentUser;
import pl.com.meldalia.donpedro.domain.services.PhonesService;
import pl.com.meldalia.donpedro.domain.services.RecentColleagueService;
import pl.com.meldalia.donpedro.domain.services.RecentColleagueStorage;
import pl.com.meldalia.donpedro.domain.services.Calendars;
import pl.com.meldalia.donpedro.domain.services.ServiceFactory;
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase;
import pl.com.meldalia.donpedro.domain.usecase.ColleagueSearchUseCase;
import pl.com.meldalia.donpedro.domain.usecase.ColleagueStatusUseCase;
import pl.com.meldalia.donpedro.domain.usecase.CurrentUserUseCase;
import pl.com.meldalia.donpedro.domain.usecase.IsLoggedInUseCase;
import pl.com.meldalia.donpedro.domain.usecase.PhoneNumbersUseCase;
import pl.com.meldalia.donpedro.domain.usecase.RecentSearchesUseCase;
import pl.com.meldalia.donpedro.domain.usecase.TodayEventsUseCase;
import pl.com.meldalia.donpedro.domain.usecase.UserPhoneUseCase;
import pl.com.meldalia.donpedro.presentation.GlobalApplication;
import pl.com.meldalia.donpedro.presentation.login.actions.LoginViewModel;
import pl.com.meldalia.donpedro.presentation.login.LoginViewModelFactory;
import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity;
import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivityMembersInjector;
import pl.com.meldalia.donpedro.presentation.login.LoginRouterImpl;
import pl.com.meldalia.donpedro.presentation.lookFor.contact.ColleagueActions;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.ColleagueDetailsFragment;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForBaseFragmentMembersInjector;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForFragmentMembersInjector;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRecentSearchesFragment;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRecentSearchesFragmentMembersInjector;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForSuggestionsFragment;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForSuggestionsFragmentMembersInjector;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentSearchesViewModel;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SearchSuggestionsViewModel;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SuggestionsHolder;
import pl.com.meldalia.donpedro.presentation.profile.ProfileFragment;
import pl.com.meldalia.donpedro.presentation.profile.ProfileMembersInjector;
import pl.com.meldalia.donpedro.presentation.profile.UserProfilePresenter;
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory;
import pl.com.meldalia.donpedro.presentation.shared.MainActivity;
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory;
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.UseCaseRunner;
import pl.com.meldalia.donpedro.presentation.shared.common.PreferenceStore;
import pl.com.meldalia.donpedro.presentation.shared.preferences.PreferencesHolder;
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider;

/**
 * Application component wiring the dependency graph and the per-screen subcomponents.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the seeded GlobalApplication as a Context, and every get() returns that same instance.
   * StorageFactory, the interceptor factory, PreferencesHolder and every ContextHelperFactory are
   * built on it, including those in the subcomponents.
   */
  private Provider<Context> applicationProvider;

  /**
   * Kept after construction because subcomponents pass it to SharedRepositoryFactory and
   * ContextHelperFactory, and createPresenterModule passes it to SharedServiceFactory. build()
   * guarantees it is non-null.
   */
  private AppModule appModule;

  /**
   * One memoized Gson, shared by Retrofit, PreferencesHolder and every PreferencesProvider that
   * createAppPresenter builds.
   */
  private Provider<Gson> gsonProvider;

  /**
   * The seeded application itself. createAppPresenter and ColleagueActions in the details
   * subcomponent take it by value rather than through a provider.
   */
  private GlobalApplication application;

  /**
   * Factory that builds an Authentication from the application context. On its own it is
   * unmemoized; serviceProvider wraps it so the component holds one instance.
   */
  private StorageFactory databaseModule;

  /**
   * The component-wide Authentication. createDataService, ServiceFactory, AuthInteractorFactory
   * and every AvatarUrlUseCase read it, while LoginSubcomponent builds a separate one of its own.
   */
  private Provider<Authentication> serviceProvider;

  /**
   * Built over the memoized serviceProvider and handed to the OkHttp client factory, so the client
   * works with the same Authentication as createDataService.
   */
  private AuthInteractorFactory repositoryModule;

  /**
   * Memoized UserAgentInterceptor made from the network module and the application context, and
   * consumed by the OkHttp client factory.
   */
  private Provider<UserAgentInterceptor> apiProvider;

  /**
   * The single OkHttp client. retrofitProvider is built on it, so everything reached through
   * ApiService uses one client.
   */
  private Provider<OkHttpClient> okHttpProvider;

  /**
   * The single Retrofit instance, combining gsonProvider with the shared client.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * The single ApiService. The colleague storage, the migration data source and every CacheFactory
   * and RepositoryFactory in the subcomponents reach the network through it.
   */
  private Provider<ApiService> apiServiceProvider;

  /**
   * Memoized Timed value from ConfigFactory. It is read by the colleague storage, by
   * TodayEventsUseCase and by ColleagueLookForViewModel.
   */
  private Provider<Timed> domainProvider;

  /**
   * One ColleagueStorage for the component, over apiServiceProvider and domainProvider. Each
   * Colleagues built in a subcomponent wraps this same storage.
   */
  private Provider<Colleagues.ColleagueStorage> serviceFactoryProvider;

  /**
   * ServiceFactory over serviceProvider, consumed only by PreferencesHolder.
   */
  private ServiceFactory serviceModule;

  /**
   * Preferences factory over Gson, the context and serviceModule. It is not wrapped in SingleCheck
   * or DoubleCheck, and the migration parts and fragmentModule each receive it.
   */
  private PreferencesHolder presenterModule;

  /**
   * Migration mapper factory built from presenterModule.
   */
  private MapperFactory actionModule;

  /**
   * Memoized RecentSearchesV2Migration, made from preferences and the ApiService.
   */
  private Provider<LocalStorageMigrations.RecentSearchesV2Migration> actionProvider;

  /**
   * Migration validator factory built from presenterModule.
   */
  private ValidatorFactory actionBuilderModule;

  /**
   * Memoized LocalStorageMigrations assembled from the mapper, the RecentSearchesV2Migration and
   * the validator, and read by fragmentModule.
   */
  private Provider<LocalStorageMigrations> activityProvider;

  /**
   * Value for MainActivity in the activity injector map. Each get() yields a new builder, which
   * initialize sets up.
   */
  private Provider<MainActivityModule.MainSubcomponent.Builder> mainSubcomponentBuilder;

  /**
   * Value for LoginActivity in the activity injector map.
   */
  private Provider<LoginActivityModule.LoginSubcomponent.Builder> loginSubcomponentBuilder;

  /**
   * Factory for RecentColleagueStorage from preferences and the memoized migrations.
   */
  private ProfileViewModelFactory fragmentModule;

  /**
   * Memoizes fragmentModule, so the RecentColleagueService below wraps one storage.
   */
  private Provider<RecentColleagueStorage> fragmentProvider;

  /**
   * The component-wide RecentColleagueService. GetColleague, RecentSearchesUseCase and
   * DeleteColleagueFromRecentSearches all receive this one instance.
   */
  private Provider<RecentColleagueService> suggestionsProvider;

  /**
   * Registered for ProfileFragment, in the top-level support map and again in the root fragment's
   * child map.
   */
  private Provider<ContentFragmentModule.ContentFragmentSubcomponent.Builder>
      lookForFragmentBuilder;

  /**
   * Registered for LookForRootFragment in both fragment maps. Its builder creates
   * LookForListSubcomponent.
   */
  private Provider<LookForFragmentsModule.LookForFragmentsSubcomponent.Builder> lookForListBuilder;

  /**
   * Registered for ColleagueDetailsFragment in both fragment maps. Its builder creates
   * LookForFragmentSubcomponent.
   */
  private Provider<LookForFragmentModule.LookForFragmentSubcomponent.Builder> lookForRecentBuilder;

  /**
   * Only AppComponentBuilder.build calls this, and only after the application has been seeded, so
   * the builder fields that initialize reads are non-null.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh builder on each call. Nothing in the builder is shared between components.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * The map is rebuilt on every call; injectApplication calls it once. The raw Provider casts are
   * needed because a Provider of a concrete subcomponent builder is not a Provider of
   * AndroidInjector.Factory under Java's invariant generics.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      createActivityInjectorMap() {
    // The capacity of 2 matches the two entries. Any other activity class finds no factory in this
    // map.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(2)
        .put(MainActivity.class, (Provider) mainSubcomponentBuilder)
        .put(LoginActivity.class, (Provider) loginSubcomponentBuilder)
        .build();
  }

  private DispatchingAndroidInjector<Activity> activityInjector() {
    // Creates a new DispatchingAndroidInjector over a freshly built activity map on each call.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(createActivityInjectorMap());
  }

  /**
   * No receivers, services, framework fragments or content providers are bound. The dispatching
   * injectors below have empty maps, so injecting any such instance through them fails.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
  }

  /**
   * This maps the three top-level support fragments to their subcomponent builders. The children
   * of LookForRootFragment are resolved through the root fragment's own injector in
   * LookForListSubcomponent.
   */
  private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
      createSupportFragmentMap() {
    // LookForRecentSearchesFragment and LookForSuggestionsFragment are absent here. Only the root
    // fragment's child map registers them.
    return MapBuilder
        .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
            newMapBuilder(3)
        .put(
            ProfileFragment.class,
            (Provider) lookForFragmentBuilder)
        .put(
            pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment.class,
            (Provider) lookForListBuilder)
        .put(
            ColleagueDetailsFragment.class,
            (Provider) lookForRecentBuilder)
        .build();
  }

  private DispatchingAndroidInjector<android.support.v4.app.Fragment>
      supportFragmentInjector() {
    // Wraps the three-entry map in a new injector on each call.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(createSupportFragmentMap());
  }

  /**
   * Not memoized: each call builds a new CurrentUser around the shared Authentication from
   * serviceProvider.
   */
  private CurrentUser createDataService() {
    // Because serviceProvider is memoized, every CurrentUser made here shares one Authentication,
    // unlike the ones built in LoginSubcomponent.
    return new CurrentUser(serviceProvider.get());
  }

  /**
   * Also unscoped, so every caller gets a fresh PreferencesProvider and PreferenceStore.
   */
  private PreferencesProvider createAppPresenter() {
    // Each call also builds another CurrentUser through createDataService, in addition to reading
    // the shared Gson.
    return new PreferencesProvider(gsonProvider.get(), application, createDataService());
  }

  private PreferenceStore createPresenterModule() {
    // Each call hands SharedServiceFactory.provideValue a newly built PreferencesProvider. Within
    // this code, only LoginSubcomponent.createLoginRepository calls it.
    return SharedServiceFactory.provideValue(appModule, createAppPresenter());
  }

  /**
   * Runs once, from the constructor. Each factory is handed the provider objects as they are at
   * the moment it is created, so a field must be assigned before any later line passes it on.
   * Moving a line above one of its inputs hands that factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // These five providers return a new builder on every get(), so each activity or fragment gets
    // its own subcomponent. They read outer fields only when a subcomponent is built, which
    // happens after initialize has finished.
    this.mainSubcomponentBuilder =
        new Provider<MainActivityModule.MainSubcomponent.Builder>() {
          @Override
          public MainActivityModule.MainSubcomponent.Builder get() {
            // The builder is an inner class, so the subcomponent it builds reaches this
            // component's fields through the outer reference.
            return new MainSubcomponentBuilder();
          }
        };
    this.loginSubcomponentBuilder =
        new Provider<LoginActivityModule.LoginSubcomponent.Builder>() {
          @Override
          public LoginActivityModule.LoginSubcomponent.Builder get() {
            return new LoginSubcomponentBuilder();
          }
        };
    this.lookForFragmentBuilder =
        new Provider<ContentFragmentModule.ContentFragmentSubcomponent.Builder>() {
          @Override
          public ContentFragmentModule.ContentFragmentSubcomponent.Builder get() {
            return new ActionSubcomponentBuilder();
          }
        };
    this.lookForListBuilder =
        new Provider<LookForFragmentsModule.LookForFragmentsSubcomponent.Builder>() {
          @Override
          public LookForFragmentsModule.LookForFragmentsSubcomponent.Builder get() {
            return new LookForListSubcomponentBuilder();
          }
        };
    this.lookForRecentBuilder =
        new Provider<LookForFragmentModule.LookForFragmentSubcomponent.Builder>() {
          @Override
          public LookForFragmentModule.LookForFragmentSubcomponent.Builder get() {
            return new LookForFragmentSubcomponentBuilder();
          }
        };
    // seedInstance has already rejected null, so this always wraps the real application.
    this.applicationProvider = InstanceFactory.<Context>create(builder.application);
    // Stored on the component because subcomponents and createPresenterModule read it after the
    // builder is gone.
    this.appModule = builder.appModule;
    // SingleCheck memoizes the first value but, unlike DoubleCheck, may run the factory more than
    // once if threads race on the first get(). Two racing first calls can therefore yield
    // different instances.
    this.gsonProvider = SingleCheck.provider(GsonFactory.create(builder.appModule));
    // Stored by value next to applicationProvider for the constructors that take the application
    // directly.
    this.application = builder.application;
    // The order is factory over the context, then one memoized Authentication, then
    // AuthInteractorFactory over the memoized provider. The three lines cannot be reordered.
    this.databaseModule = StorageFactory.createFactory(applicationProvider);
    this.serviceProvider = SingleCheck.provider(databaseModule);
    this.repositoryModule = AuthInteractorFactory.createFactory(serviceProvider);

    // Needs applicationProvider from above. Its result is one of the inputs of the OkHttp client
    // below.
    this.apiProvider = SingleCheck.provider(ContextStorageFactory.create(builder.networkModule, applicationProvider
        ));
    // DoubleCheck keeps a single OkHttp client, Retrofit instance and ApiService for the
    // component's lifetime, even under concurrent first access. The client captures
    // repositoryModule and apiProvider, so both must already be set.
    this.okHttpProvider =
        DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, repositoryModule, apiProvider));
    // Needs both gsonProvider and okHttpProvider to be set already.
    this.retrofitProvider =
        DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, gsonProvider, okHttpProvider));
    // Wraps the one Retrofit, so every factory below that takes apiServiceProvider shares a single
    // ApiService.
    this.apiServiceProvider =
        DoubleCheck.provider(ApiServiceFactory.create(builder.networkModule, retrofitProvider));
    // Must precede serviceFactoryProvider, which captures it.
    this.domainProvider = SingleCheck.provider(ConfigFactory.getInstance());
    // Combines the shared ApiService and the Timed value into one storage, which
    // createServiceFactory and createSearchDomain read.
    this.serviceFactoryProvider =
        DoubleCheck.provider(DomainServiceFactory.create(builder.appModule, apiServiceProvider, domainProvider));
    // Needed before presenterModule, which captures it.
    this.serviceModule =
        ServiceFactory.createFactory(this.serviceProvider
        );
    // Needs gsonProvider, applicationProvider and serviceModule to be set already. It is a plain
    // factory, not memoized here.
    this.presenterModule =
        PreferencesHolder.create(gsonProvider, applicationProvider, serviceModule
            );
    // actionModule, actionProvider and actionBuilderModule all capture presenterModule. They must
    // come after it and before activityProvider, which takes all three.
    this.actionModule = MapperFactory.createFactory(presenterModule);
    // DataSourceFactory also takes apiServiceProvider, so the network chain must already be wired.
    this.actionProvider =
        SingleCheck.provider(DataSourceFactory.create(builder.appModule, presenterModule, apiServiceProvider));
    this.actionBuilderModule = ValidatorFactory.createFactory(presenterModule);
    // SingleCheck keeps one LocalStorageMigrations. Its factory receives the mapper, the migration
    // and the validator built just above.
    this.activityProvider =
        SingleCheck.provider(
            DataRepositoryFactory.create(
                builder.appModule,
                presenterModule,
                actionModule,
                actionProvider,
                actionBuilderModule));
    // fragmentModule reads activityProvider, and fragmentProvider memoizes it. suggestionsProvider
    // wraps that in DoubleCheck, so one RecentColleagueService is shared by every subcomponent
    // that reads it.
    this.fragmentModule = ProfileViewModelFactory.createFactory(presenterModule, activityProvider);
    this.fragmentProvider = SingleCheck.provider(fragmentModule);
    this.suggestionsProvider =
        DoubleCheck.provider(DomainHelperFactory.create(builder.appModule, fragmentProvider));
  }

  @Override
  public void inject(GlobalApplication application) {
    // Installs the dispatching injectors on the application. Activities and top-level fragments
    // are later resolved through them.
    injectApplication(application);
  }

  /**
   * injectSetInjected marks the instance as injected, so DaggerApplication does not inject it a
   * second time. The same instance is returned.
   */
  private GlobalApplication injectApplication(GlobalApplication instance) {
    // This injector dispatches on the activity's class to mainSubcomponentBuilder or
    // loginSubcomponentBuilder.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // Set through the support variant of DaggerApplication's injector on the same instance.
    // Top-level support fragments resolve through the three entries of createSupportFragmentMap.
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
    return instance;
  }

  /**
   * Static because it runs before any component instance exists.
   */
  private static final class AppComponentBuilder extends AppComponent.Builder {
    /**
     * Defaults to a new AppModule in build() when it is still null.
     */
    private AppModule appModule;

    /**
     * Read only in initialize, where the interceptor and the HTTP chain are built from it. The
     * component does not keep it.
     */
    private NetworkModule networkModule;

    /**
     * Set only by seedInstance, and required by build().
     */
    private GlobalApplication application;

    /**
     * Modules without required state default to fresh instances. The application has no default,
     * so build() throws IllegalStateException until seedInstance has been called.
     */
    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (application == null) {
        throw new IllegalStateException(GlobalApplication.class.getCanonicalName() + " must be set");
      }
      // The constructor runs initialize at once, so the whole provider graph is wired before this
      // returns.
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected here at once, so build() can only find a missing application when
     * seedInstance was never called.
     */
    @Override
    public void seedInstance(GlobalApplication application) {
      this.application = Preconditions.checkNotNull(application);
    }
  }

  /**
   * Inner, non-static, so the subcomponent can reach the outer component's providers. build()
   * throws unless seedInstance ran first.
   */
  private final class LoginSubcomponentBuilder extends LoginActivityModule.LoginSubcomponent.Builder {
    /**
     * Seeded LoginActivity. It becomes loginActivityProvider, the input for the router factory.
     */
    private LoginActivity activity;

    @Override
    public LoginActivityModule.LoginSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginSubcomponent(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  private final class MainSubcomponentBuilder extends MainActivityModule.MainSubcomponent.Builder {
    private MainActivity activity;

    @Override
    public MainActivityModule.MainSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainSubcomponent(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  private final class MainSubcomponent implements MainActivityModule.MainSubcomponent {
    /**
     * Takes no state from the builder beyond the seeded activity check already done in build().
     */
    private MainSubcomponent(MainSubcomponentBuilder builder) {}


    @Override
    public void inject(MainActivity activity) {

    }
  }

  private final class LoginSubcomponent implements LoginActivityModule.LoginSubcomponent {
    private Provider<LoginActivity> loginActivityProvider;

    /**
     * One LoginRouterImpl per subcomponent, built from the seeded activity.
     */
    private Provider<LoginRouterImpl> loginViewModelProvider;

    /**
     * Separate StorageFactory over the outer applicationProvider, memoized by
     * authenticationProvider.
     */
    private StorageFactory storageFactory;

    private Provider<Authentication> authenticationProvider;

    /**
     * ActionFactory memoized for this LoginSubcomponent only. Every other subcomponent holds its
     * own.
     */
    private Provider<ActionFactory> actionFactoryProvider;

    private LoginSubcomponent(LoginSubcomponentBuilder builder) {
      initialize(builder);
    }

    private CurrentUser createLoginService() {
      // Each call makes a new CurrentUser around this subcomponent's Authentication.
      // createLoginUseCase, createLoginHelper and createLoginRepository therefore get three
      // separate CurrentUser objects that share it.
      return new CurrentUser(authenticationProvider.get());
    }

    private IsLoggedInUseCase createLoginUseCase() {
      return new IsLoggedInUseCase(createLoginService());
    }

    private LoginCurrentUser createLoginHelper() {
      return new LoginCurrentUser(createLoginService());
    }

    private HandleFirebaseAuthError createLoginRepository() {
      // The PreferenceStore comes from the outer component and is built on serviceProvider. The
      // CurrentUser passed alongside it wraps this subcomponent's authenticationProvider.
      return new HandleFirebaseAuthError(createLoginService(), createPresenterModule());
    }

    private LoginViewModel createLoginPresenter() {
      // Assembles the view model from a new UseCaseRunner, the login check, the login helper, the
      // shared router, the error handler and the memoized ActionFactory.
      return new LoginViewModel(
          new UseCaseRunner(),
          createLoginUseCase(),
          createLoginHelper(),
          loginViewModelProvider.get(),
          createLoginRepository(),
          actionFactoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginSubcomponentBuilder builder) {
      // The activity was checked in build(), so this provider always returns the real instance.
      this.loginActivityProvider = InstanceFactory.create(builder.activity);
      // Memoized per subcomponent, i.e. per injected LoginActivity.
      this.loginViewModelProvider = DoubleCheck.provider(LoginViewModelFactory.createFactory(loginActivityProvider));
      // This subcomponent has its own memoized Authentication, separate from the component-level
      // serviceProvider. createLoginService wraps this one, not the component's.
      this.storageFactory = StorageFactory.createFactory(applicationProvider);
      this.authenticationProvider = SingleCheck.provider(storageFactory);
      // SharedRepositoryFactory takes the outer appModule directly.
      this.actionFactoryProvider = SingleCheck.provider(SharedRepositoryFactory.create(appModule));
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Both members draw on loginViewModelProvider, and createLoginPresenter reads it as well. The
     * DoubleCheck memoization means the activity and LoginPresenter hold one LoginViewModel.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivityMembersInjector.injectRouter(instance, loginViewModelProvider.get());
      LoginActivityMembersInjector.injectViewModel(instance, createLoginPresenter());
      return instance;
    }
  }

  private final class ActionSubcomponentBuilder extends ContentFragmentModule.ContentFragmentSubcomponent.Builder {
    /**
     * Seeded ProfileFragment. build() refuses to run without it.
     */
    private ProfileFragment profileFragment;

    @Override
    public ContentFragmentModule.ContentFragmentSubcomponent build() {
      if (profileFragment == null) {
        throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new ActionSubcomponent(this);
    }

    @Override
    public void seedInstance(ProfileFragment instance) {
      this.profileFragment = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * ColleaguesStatuses, PhonesStorage and ActionFactory are memoized per subcomponent, i.e. per
   * injected ProfileFragment.
   */
  private final class ActionSubcomponent implements ContentFragmentModule.ContentFragmentSubcomponent {
    private Provider<PhonesService.PhonesStorage> phonesStorageProvider;

    private Provider<ActionFactory> actionFactoryProvider;

    private CacheFactory cacheFactory;

    private Provider<ColleaguesStatuses> colleaguesStatusesProvider;

    private ActionSubcomponent(ActionSubcomponentBuilder builder) {
      initialize(builder);
    }

    private CurrentUserUseCase createActionPresenter() {
      // A new CurrentUser from createDataService. It shares the component-wide Authentication with
      // every other CurrentUser.
      return new CurrentUserUseCase(createDataService());
    }

    private LogoutCurrentUser createActionUseCase() {
      // Another CurrentUser, separate from the one in createActionPresenter.
      return new LogoutCurrentUser(createDataService());
    }

    private ColleagueStatusUseCase createActionStatus() {
      // Reads the memoized ColleaguesStatuses of this subcomponent.
      return new ColleagueStatusUseCase(colleaguesStatusesProvider.get());
    }

    private PhonesService createActionService() {
      // A new PhonesService on each call, over this subcomponent's memoized PhonesStorage.
      return new PhonesService(phonesStorageProvider.get());
    }

    private UserPhoneUseCase createActionRepository() {
      // Gets its own CurrentUser and PhonesService, separate from those of createActionHelper.
      return new UserPhoneUseCase(createDataService(), createActionService());
    }

    private SetCurrentUserPhone createActionHelper() {
      return new SetCurrentUserPhone(createDataService(), createActionService());
    }

    /**
     * Every use case gets its own CurrentUser and PhonesService. Only values from the memoized
     * providers are shared between them.
     */
    private UserProfilePresenter createActionViewModel() {
      return new UserProfilePresenter(
          new UseCaseRunner(),
          createActionPresenter(),
          createActionUseCase(),
          createActionStatus(),
          createActionRepository(),
          createActionHelper(),
          actionFactoryProvider.get());
    }

    private void initialize(final ActionSubcomponentBuilder builder) {
      // This CacheFactory and its memoized ColleaguesStatuses belong to this subcomponent. The
      // details and list subcomponents build their own from the same ApiService.
      this.cacheFactory = CacheFactory.createFactory(apiServiceProvider);
      this.colleaguesStatusesProvider = SingleCheck.provider(cacheFactory);
      // DomainInteractorFactory.getInstance() supplies the PhonesStorage factory, and the storage
      // is memoized here per subcomponent.
      this.phonesStorageProvider = SingleCheck.provider(DomainInteractorFactory.getInstance());
      this.actionFactoryProvider = SingleCheck.provider(SharedRepositoryFactory.create(appModule));
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      // ProfileFragment receives only its view model, and a new one is assembled on each
      // injection.
      ProfileMembersInjector.injectViewModel(instance, createActionViewModel());
      return instance;
    }
  }

  /**
   * Scoped to one ColleagueDetailsFragment. Its status, search-history, phone-storage and action
   * providers are memoized here, separately from other subcomponents.
   */
  private final class LookForFragmentSubcomponent implements LookForFragmentModule.LookForFragmentSubcomponent {
    /**
     * Memoized per details fragment and injected as its initials bitmap factory.
     */
    private Provider<LetterAvatarFactory> letterAvatarProvider;

    private CacheFactory cacheFactory;

    private Provider<ColleaguesStatuses> colleaguesStatusesProvider;

    private RepositoryFactory repositoryFactory;

    private Provider<Calendars> calendarsProvider;

    private Provider<PhonesService.PhonesStorage> phonesStorageProvider;

    private Provider<ActionFactory> actionFactoryProvider;

    private LookForFragmentSubcomponent(LookForFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private ColleagueStatusUseCase createPresenterFactory() {
      // Reads the memoized ColleaguesStatuses, so it shares an instance with
      // createSearchRepository.
      return new ColleagueStatusUseCase(colleaguesStatusesProvider.get());
    }

    private Colleagues createServiceFactory() {
      // Wraps the component-wide ColleagueStorage, so each Colleagues built here sees the same
      // storage.
      return new Colleagues(serviceFactoryProvider.get());
    }

    /**
     * suggestionsProvider is the component-wide RecentColleagueService, so this use case sees the
     * same instance as the recent-searches screen.
     */
    private GetColleague createStatusProvider() {
      return new GetColleague(createServiceFactory(), suggestionsProvider.get());
    }

    private TodayEventsUseCase createSearchService() {
      // The Calendars comes from this subcomponent's RepositoryFactory over the shared ApiService.
      return new TodayEventsUseCase(calendarsProvider.get(), domainProvider.get());
    }

    private AvatarUrlUseCase createSearchRepository() {
      // Shares the memoized ColleaguesStatuses with createPresenterFactory and uses the
      // component-wide Authentication.
      return new AvatarUrlUseCase(colleaguesStatusesProvider.get(), serviceProvider.get());
    }

    private PhonesService createColleaguesService() {
      // New PhonesService per call. createLookForPresenter and createLookForUseCase each get a
      // different one over the same memoized storage.
      return new PhonesService(phonesStorageProvider.get());
    }

    private ColleagueActions createLookForPresenter() {
      // Takes the application by value together with a new PhonesService.
      return new ColleagueActions(application, createColleaguesService());
    }

    private CurrentUserUseCase createLookForHelper() {
      // Another CurrentUser around the component-wide Authentication.
      return new CurrentUserUseCase(createDataService());
    }

    private PhoneNumbersUseCase createLookForUseCase() {
      return new PhoneNumbersUseCase(createColleaguesService());
    }

    /**
     * The Timed value is the component-wide one from domainProvider. The same value is also given
     * to TodayEventsUseCase.
     */
    private ColleagueLookForViewModel createLookForViewModel() {
      return new ColleagueLookForViewModel(
          new UseCaseRunner(),
          createPresenterFactory(),
          createStatusProvider(),
          createSearchService(),
          createSearchRepository(),
          createLookForPresenter(),
          createLookForHelper(),
          createLookForUseCase(),
          domainProvider.get(),
          actionFactoryProvider.get());
    }

    private void initialize(final LookForFragmentSubcomponentBuilder builder) {
      // ContextHelperFactory builds the letter avatar factory from appModule and the application
      // context.
      this.letterAvatarProvider = SingleCheck.provider(ContextHelperFactory.create(appModule, applicationProvider));
      this.cacheFactory = CacheFactory.createFactory(apiServiceProvider);
      this.colleaguesStatusesProvider = SingleCheck.provider(cacheFactory);
      // Calendars are built from a RepositoryFactory over the shared ApiService and memoized for
      // this fragment only.
      this.repositoryFactory = RepositoryFactory.createFactory(apiServiceProvider);
      this.calendarsProvider = SingleCheck.provider(repositoryFactory);
      this.phonesStorageProvider = SingleCheck.provider(DomainInteractorFactory.getInstance());
      this.actionFactoryProvider = SingleCheck.provider(SharedRepositoryFactory.create(appModule));
    }

    @Override
    public void inject(ColleagueDetailsFragment fragment) {
      injectLookForFragment(fragment);
    }

    private ColleagueDetailsFragment injectLookForFragment(ColleagueDetailsFragment instance) {
      // The initials factory is injected first, then a newly assembled view model. A new view
      // model is built on each injection.
      LookForBaseFragmentMembersInjector.injectInitialsBitmapFactory(instance, letterAvatarProvider.get());
      LookForBaseFragmentMembersInjector.injectViewModel(instance, createLookForViewModel());
      return instance;
    }
  }

  private final class LookForFragmentSubcomponentBuilder extends LookForFragmentModule.LookForFragmentSubcomponent.Builder {
    /**
     * Seeded ColleagueDetailsFragment. build() refuses to run without it.
     */
    private ColleagueDetailsFragment fragment;

    @Override
    public LookForFragmentModule.LookForFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(ColleagueDetailsFragment.class.getCanonicalName() + " must be set");
      }
      return new LookForFragmentSubcomponent(this);
    }

    @Override
    public void seedInstance(ColleagueDetailsFragment instance) {
      this.fragment = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * lookForModule defaults to a new instance, while the root fragment must be seeded or build()
   * throws.
   */
  private final class LookForListSubcomponentBuilder extends LookForFragmentsModule.LookForFragmentsSubcomponent.Builder {
    private LookForModule lookForModule;

    /**
     * Seeded root fragment. It becomes rootFragmentProvider, the input of the state machine
     * factory.
     */
    private pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment rootFragment;

    @Override
    public LookForFragmentsModule.LookForFragmentsSubcomponent build() {
      if (lookForModule == null) {
        this.lookForModule = new LookForModule();
      }
      if (rootFragment == null) {
        throw new IllegalStateException(
            pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment.class.getCanonicalName() + " must be set");
      }
      // At this point lookForModule is non-null and the root fragment has been seeded, so
      // initialize can read both.
      return new LookForListSubcomponent(this);
    }

    @Override
    public void seedInstance(pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment instance) {
      this.rootFragment = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This is the subcomponent for one LookForRootFragment. The recent-searches and suggestions
   * subcomponents are nested inside it so they share its stateMachineProvider,
   * colleaguesStatusesProvider and actionFactoryProvider.
   */
  private final class LookForListSubcomponent implements LookForFragmentsModule.LookForFragmentsSubcomponent {
    private Provider<LookForStateMachine> stateMachineProvider;

    private Provider<LookForSuggestionsModule.SuggestionsSubcomponent.Builder>
        suggestionsBuilderProvider;

    private CacheFactory cacheFactory;

    /**
     * This subcomponent's ColleaguesStatuses. The root fragment's AvatarUrlUseCase and the nested
     * recent-searches use cases all read it.
     */
    private Provider<ColleaguesStatuses> colleaguesStatusesProvider;

    private Provider<ActionFactory> actionFactoryProvider;

    /**
     * Wraps the seeded root fragment for LookForPresenterFactory.
     */
    private Provider<pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment> rootFragmentProvider;

    private Provider<LookForRecentSearchesModule.RecentSearchesSubcomponent.Builder>
        recentSearchesBuilderProvider;

    private LookForListSubcomponent(LookForListSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * This is the child injector map for the root fragment. The three top-level fragment types
     * reuse the component-wide builders, and the two child fragment types use builders owned by
     * this subcomponent. Capacity 5 matches the five entries.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        createFragmentMap() {
      return MapBuilder
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(
              pl.com.meldalia.donpedro.presentation.profile.ProfileFragment.class,
              (Provider) lookForFragmentBuilder)
          .put(
              pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment.class,
              (Provider) lookForListBuilder)
          .put(
              pl.com.meldalia.donpedro.presentation.lookFor.fragments.ColleagueDetailsFragment.class,
              (Provider) lookForRecentBuilder)
          .put(
              LookForRecentSearchesFragment.class,
              (Provider) recentSearchesBuilderProvider)
          .put(
              LookForSuggestionsFragment.class,
              (Provider) suggestionsBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        createFragmentInjector() {
      // A new injector over a newly built child map on each call.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(createFragmentMap());
    }

    private Colleagues createSearchDomain() {
      // Wraps the component-wide ColleagueStorage.
      return new Colleagues(serviceFactoryProvider.get());
    }

    private ColleagueSearchUseCase createSuggestionsUseCase() {
      // Searches colleagues through a new Colleagues over the shared storage.
      return new ColleagueSearchUseCase(createSearchDomain());
    }

    private AvatarUrlUseCase createRecentUseCase() {
      // Called for the suggestions view model and again by RecentSearchesSubcomponent. Each call
      // makes a new AvatarUrlUseCase over the same memoized ColleaguesStatuses and Authentication.
      return new AvatarUrlUseCase(colleaguesStatusesProvider.get(), serviceProvider.get());
    }

    private SearchSuggestionsViewModel createListPresenter() {
      // The view model combines search, avatar lookup and this subcomponent's memoized
      // ActionFactory.
      return new SearchSuggestionsViewModel(
          createSuggestionsUseCase(), createRecentUseCase(), actionFactoryProvider.get());
    }

    /**
     * The nested builder providers must exist before createFragmentMap runs, which happens during
     * injection.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LookForListSubcomponentBuilder builder) {
      this.recentSearchesBuilderProvider =
          new Provider<LookForRecentSearchesModule.RecentSearchesSubcomponent.Builder>() {
            @Override
            public LookForRecentSearchesModule.RecentSearchesSubcomponent.Builder get() {
              return new RecentSearchesSubcomponentBuilder();
            }
          };
      this.suggestionsBuilderProvider =
          new Provider<LookForSuggestionsModule.SuggestionsSubcomponent.Builder>() {
            @Override
            public LookForSuggestionsModule.SuggestionsSubcomponent.Builder get() {
              return new SuggestionsSubcomponentBuilder();
            }
          };
      // build() has already checked the root fragment, so this wraps a real instance.
      this.rootFragmentProvider = InstanceFactory.create(builder.rootFragment);
      // DoubleCheck yields one LookForStateMachine per root fragment subcomponent. The root
      // fragment and its nested recent-searches and suggestions fragments all receive this same
      // instance.
      this.stateMachineProvider =
          DoubleCheck.provider(LookForPresenterFactory.create(builder.lookForModule, rootFragmentProvider));
      // Its own CacheFactory over the shared ApiService, separate from the ones in the profile and
      // details subcomponents.
      this.cacheFactory = CacheFactory.createFactory(apiServiceProvider);
      this.colleaguesStatusesProvider = SingleCheck.provider(cacheFactory);
      // ActionFactory memoized once for the root fragment. Both nested subcomponents read this
      // same provider.
      this.actionFactoryProvider = SingleCheck.provider(SharedRepositoryFactory.create(appModule));
    }

    @Override
    public void inject(pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment fragment) {
      injectListFragment(fragment);
    }

    /**
     * createFragmentInjector rebuilds the child map on every injection.
     */
    private pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment injectListFragment(
        pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment instance) {
      // The root fragment receives its child injector, then the shared state machine, then a new
      // SearchSuggestionsViewModel.
      LookForFragmentMembersInjector.injectFragmentAndroidInjector(instance, createFragmentInjector());
      LookForFragmentMembersInjector.injectStateMachine(instance, stateMachineProvider.get());
      LookForFragmentMembersInjector.injectViewModel(instance, createListPresenter());
      return instance;
    }

    private final class RecentSearchesSubcomponentBuilder extends LookForRecentSearchesModule.RecentSearchesSubcomponent.Builder {
      /**
       * Seeded recent-searches fragment. build() refuses to run without it.
       */
      private LookForRecentSearchesFragment fragment;

      @Override
      public LookForRecentSearchesModule.RecentSearchesSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(
              LookForRecentSearchesFragment.class.getCanonicalName() + " must be set");
        }
        return new RecentSearchesSubcomponent(this);
      }

      @Override
      public void seedInstance(LookForRecentSearchesFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    private final class SuggestionsSubcomponentBuilder extends LookForSuggestionsModule.SuggestionsSubcomponent.Builder {
      /**
       * Seeded suggestions fragment. build() refuses to run without it.
       */
      private LookForSuggestionsFragment fragment;

      @Override
      public LookForSuggestionsModule.SuggestionsSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(
              LookForSuggestionsFragment.class.getCanonicalName() + " must be set");
        }
        return new SuggestionsSubcomponent(this);
      }

      @Override
      public void seedInstance(LookForSuggestionsFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    private final class RecentSearchesSubcomponent implements LookForRecentSearchesModule.RecentSearchesSubcomponent {
      private Provider<LetterAvatarFactory> letterAvatarProvider;

      private RecentSearchesSubcomponent(RecentSearchesSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * RecentColleagueService is component-wide, so recent searches are shared across root
       * fragments. ColleaguesStatuses comes from the enclosing subcomponent.
       */
      private RecentSearchesUseCase createRecentPresenter() {
        return new RecentSearchesUseCase(
            suggestionsProvider.get(), colleaguesStatusesProvider.get());
      }

      private DeleteColleagueFromRecentSearches createDeleteUseCase() {
        // Acts on the same component-wide RecentColleagueService instance that
        // createRecentPresenter reads.
        return new DeleteColleagueFromRecentSearches(suggestionsProvider.get());
      }

      /**
       * Reuses the enclosing createRecentUseCase, so this AvatarUrlUseCase also reads the
       * enclosing ColleaguesStatuses.
       */
      private RecentSearchesViewModel createRecentViewModel() {
        return new RecentSearchesViewModel(
            createRecentPresenter(),
            createDeleteUseCase(),
            createRecentUseCase(),
            new UseCaseRunner(),
            actionFactoryProvider.get());
      }

      /**
       * Each recent-searches fragment gets its own memoized letter avatar factory.
       */
      private void initialize(final RecentSearchesSubcomponentBuilder builder) {
        this.letterAvatarProvider =
            SingleCheck.provider(ContextHelperFactory.create(appModule, applicationProvider));
      }

      @Override
      public void inject(LookForRecentSearchesFragment fragment) {
        injectRecentFragment(fragment);
      }

      private LookForRecentSearchesFragment injectRecentFragment(
          LookForRecentSearchesFragment instance) {
        // The view model is built anew on each injection, and the state machine is the enclosing
        // root fragment's.
        LookForRecentSearchesFragmentMembersInjector.injectViewModel(
            instance, createRecentViewModel());
        LookForRecentSearchesFragmentMembersInjector.injectStateMachine(instance, stateMachineProvider.get());
        // Memoized within this subcomponent, so repeated gets return one factory.
        LookForRecentSearchesFragmentMembersInjector.injectInitialsBitmapFactory(
            instance, letterAvatarProvider.get());
        return instance;
      }
    }

    private final class SuggestionsSubcomponent implements LookForSuggestionsModule.SuggestionsSubcomponent {
      private Provider<LetterAvatarFactory> letterAvatarProvider;

      private SuggestionsSubcomponent(SuggestionsSubcomponentBuilder builder) {
        initialize(builder);
      }

      private void initialize(final SuggestionsSubcomponentBuilder builder) {
        // Same per-subcomponent memoization as in RecentSearchesSubcomponent. A new factory is
        // made for each suggestions fragment.
        this.letterAvatarProvider =
            SingleCheck.provider(ContextHelperFactory.create(appModule, applicationProvider));
      }

      @Override
      public void inject(LookForSuggestionsFragment fragment) {
        injectSuggestionsFragment(fragment);
      }

      /**
       * A new SuggestionsHolder is created for each injection, and nothing else in this component
       * holds it.
       */
      private LookForSuggestionsFragment injectSuggestionsFragment(
          LookForSuggestionsFragment instance) {
        LookForSuggestionsFragmentMembersInjector.injectViewModel(
            instance, new SuggestionsHolder());
        // This fragment, the root fragment and the recent-searches fragment all hold one state
        // machine instance.
        LookForSuggestionsFragmentMembersInjector.injectStateMachine(
            instance, stateMachineProvider.get());
        // Injected last, after the view model and the state machine.
        LookForSuggestionsFragmentMembersInjector.injectInitialsBitmapFactory(
            instance, letterAvatarProvider.get());
        return instance;
      }
    }
  }
}
