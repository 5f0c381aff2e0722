/*
 * Builds the application's object graph once from an Application and four modules, then passes the
 * application, with an activity dispatcher, to ApplicationMembersInjector. initialize() wires
 * providers from the database and network layers up through the repositories to a map of ViewModel
 * providers, and wraps most of them in DoubleCheck so each object is made once per component. For
 * each activity a fresh builder is seeded with that activity and built into a subcomponent, whose
 * inject() sets the activity's fields from the component's shared providers. The Builder must
 * receive an Application before build().
 */
package app.car;

import androidx.lifecycle.ViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.util.Map;

import app.car.DetailModule.DetailSubcomponentBuilder;
import app.car.DetailModule.DetailSubcomponentBuilder.DetailSubcomponentBuilderBase;
import app.car.LastSearchModule.LastSearchSubcomponentBuilder;
import app.car.LastSearchModule.LastSearchSubcomponentBuilder.LastSearchSubcomponentBuilderBase;
import app.car.MyNotificationModule.MyNotificationSubcomponentBuilder;
import app.car.MyNotificationModule.MyNotificationSubcomponentBuilder.MyNotificationSubcomponentBuilderBase;
import app.car.NotificationModule.NotificationSubcomponentBuilder;
import app.car.NotificationModule.NotificationSubcomponentBuilder.NotificationSubcomponentBuilderBase;
import app.car.SearchModule.SearchSubcomponentBuilder;
import app.car.SearchModule.SearchSubcomponentBuilder.SearchSubcomponentBuilderBase;
import app.car.SettingModule.SettingSubcomponentBuilder;
import app.car.SettingModule.SettingSubcomponentBuilder.SettingSubcomponentBuilderBase;
import app.car.SplashModule.SplashSubcomponentBuilder;
import app.car.SplashModule.SplashSubcomponentBuilder.SplashSubcomponentBuilderBase;
import pe.zentetro.neoautolite.app.NeoAutoLiteApplication;
import pe.zentetro.neoautolite.repository.local.db.NeoAutoLiteDataBase;
import pe.zentetro.neoautolite.ui.detail.DetailActivity;
import pe.zentetro.neoautolite.ui.lastsearch.LastSearchActivity;
import pe.zentetro.neoautolite.ui.mynotification.MyNotificationActivity;
import pe.zentetro.neoautolite.ui.notification.NotificationActivity;
import pe.zentetro.neoautolite.ui.search.SearchActivity;
import pe.zentetro.neoautolite.ui.setting.SettingActivity;
import pe.zentetro.neoautolite.ui.splash.SplashActivity;

public final class AppComponent implements Component {
  /**
   * Wraps the Application given to the Builder; the database, OkHttpClient, SharedPreferences and
   * ConnectivityManager providers all read from it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Cached, so Room builds one database per component; the brand, filter and last-search DAO
   * providers all read this one instance.
   */
  private Provider<NeoAutoLiteDataBase> databaseProvider;

  private Provider<BrandDao> brandDaoProvider;

  private Provider<FilterDao> filterDaoProvider;

  private Provider<HttpLoggingInterceptor> logLevelProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  /**
   * One cached CarApi, shared by the brand, filter and detail repositories.
   */
  private Provider<CarApi> apiServiceProvider;

  private Provider<AppExecutors> appExecutorsProvider;

  private Provider<BrandRepository> brandRepositoryProvider;

  /**
   * This field and the other three view-model factory fields are not wrapped in DoubleCheck; they
   * go straight into the view-model map as its values.
   */
  private FilterViewModelFactory filterViewModelFactory;

  private Provider<FilterRepository> filterRepositoryProvider;

  private Provider<LastSearchDao> lastSearchDaoProvider;

  private Provider<LastSearchRepository> lastSearchRepositoryProvider;

  private SearchViewModelFactory searchViewModelFactory;

  private Provider<DetailRepository> detailRepositoryProvider;

  private DetailViewModelFactory detailViewModelFactory;

  private LastSearchViewModelFactory lastSearchViewModelFactory;

  /**
   * Provider of a four-entry map from ViewModel class to the provider that makes it; the cached
   * ViewModelFactory is built over it.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  private Provider<ViewModelFactory> factoryProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<NetworkChecker> networkCheckerProvider;

  /**
   * The seven builder providers are plain anonymous Providers with no caching, so each get()
   * returns a new builder that can be seeded with one activity.
   */
  private Provider<SplashSubcomponentBuilderBase> splashBuilderProvider;

  private Provider<SearchSubcomponentBuilderBase> searchBuilderProvider;

  private Provider<DetailSubcomponentBuilderBase> detailBuilderProvider;

  private Provider<LastSearchSubcomponentBuilderBase> lastSearchBuilderProvider;

  private Provider<SettingSubcomponentBuilderBase> settingBuilderProvider;

  private Provider<NotificationSubcomponentBuilderBase> notificationBuilderProvider;

  private Provider<MyNotificationSubcomponentBuilderBase> myNotificationBuilderProvider;

  /**
   * Private: the only caller is Builder.build(), which has already checked the Application and
   * filled in any missing modules.
   */
  private AppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder; build() throws IllegalStateException unless application() was called
   * first.
   */
  public static Component.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create() call captures the provider fields it is passed at that
   * moment, so a provider must be assigned before any line that passes it. Moving the
   * apiServiceProvider line below the brandRepositoryProvider line, for example, would hand a null
   * provider to BrandRepositoryFactory.
   */
  private void initialize(final Builder builder) {
    // InstanceFactory returns the same Application on every get(); Builder.build() has already
    // rejected a missing Application.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck.provider calls the wrapped factory on the first get() and returns that same
    // object afterwards, so the database is opened once per component.
    this.databaseProvider = DoubleCheck.provider(DatabaseProvider.create(builder.databaseModule, applicationProvider));
    this.brandDaoProvider = DoubleCheck.provider(BrandDaoProvider.create(builder.databaseModule, databaseProvider));
    this.filterDaoProvider = DoubleCheck.provider(FilterDaoProvider.create(builder.databaseModule, databaseProvider));
    this.logLevelProvider = DoubleCheck.provider(HttpLogLevelFactory.create(builder.networkModule));
    // The network chain runs interceptor, then OkHttpClient, then Retrofit, then CarApi, each
    // cached; making the client also installs the Picasso singleton, and the caching here keeps
    // that to a single call per component.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, logLevelProvider, applicationProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, okHttpClientProvider));
    this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.networkModule, retrofitProvider));
    // AppExecutorsFactory takes no module; DoubleCheck still keeps the first AppExecutors it
    // returns for the life of the component.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutorsFactory.getInstance());
    this.brandRepositoryProvider = DoubleCheck.provider(BrandRepositoryFactory.create(builder.repositoryModule, brandDaoProvider, filterDaoProvider, apiServiceProvider, appExecutorsProvider));
    // Not wrapped in DoubleCheck, so the view-model map calls this factory directly each time a
    // FilterViewModel is requested.
    this.filterViewModelFactory = FilterViewModelFactory.create(brandRepositoryProvider);
    this.filterRepositoryProvider = DoubleCheck.provider(FilterRepositoryFactory.create(builder.repositoryModule, filterDaoProvider, apiServiceProvider));
    this.lastSearchDaoProvider = DoubleCheck.provider(LastSearchDaoProvider.create(builder.databaseModule, databaseProvider));
    this.lastSearchRepositoryProvider = DoubleCheck.provider(LastSearchRepositoryFactory.create(builder.repositoryModule, lastSearchDaoProvider));
    // Gets three cached repository providers, so any repository it fetches is the same instance
    // the other view models see.
    this.searchViewModelFactory = SearchViewModelFactory.create(filterRepositoryProvider, lastSearchRepositoryProvider, brandRepositoryProvider);
    this.detailRepositoryProvider = DoubleCheck.provider(DetailRepositoryFactory.create(builder.repositoryModule, apiServiceProvider));
    this.detailViewModelFactory = DetailViewModelFactory.create(detailRepositoryProvider);
    this.lastSearchViewModelFactory = LastSearchViewModelFactory.create(lastSearchRepositoryProvider);
    // The raw (Provider) casts let each typed factory stand in as Provider<ViewModel>; a ViewModel
    // class not listed here has no entry in the map.
    this.viewModelsProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4)
        .put(FilterViewModel.class, (Provider) filterViewModelFactory)
        .put(SearchViewModel.class, (Provider) searchViewModelFactory)
        .put(DetailViewModel.class, (Provider) detailViewModelFactory)
        .put(LastSearchViewModel.class, (Provider) lastSearchViewModelFactory)
        .build();
    // One cached ViewModelFactory per component; the splash activity takes it lazily, while the
    // search, detail and last-search activities take it directly.
    this.factoryProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(viewModelsProvider));
    // SharedPreferences come from PreferencesModule and the Application, and AppPreferences is
    // built over them; both are cached.
    this.preferencesProvider = DoubleCheck.provider(PreferencesProvider.create(builder.preferencesModule, applicationProvider));
    this.appPreferencesProvider = DoubleCheck.provider(PreferencesFactory.create(preferencesProvider));
    // The ConnectivityManager is looked up from the Application through RepositoryModule, cached,
    // and then passed to NetworkChecker.
    this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(builder.repositoryModule, applicationProvider));
    this.networkCheckerProvider = DoubleCheck.provider(NetworkCheckerProvider.create(connectivityManagerProvider));
    // Each get() returns a new SplashBuilder, so each splash activity gets its own builder and
    // subcomponent; the six builder providers after this one work the same way.
    this.splashBuilderProvider = new Provider<SplashSubcomponentBuilderBase>() {
      @Override
      public SplashSubcomponentBuilderBase get() {
        return new SplashBuilder();
      }
    };
    this.searchBuilderProvider = new Provider<SearchSubcomponentBuilderBase>() {
      @Override
      public SearchSubcomponentBuilderBase get() {
        return new SearchBuilder();
      }
    };
    this.detailBuilderProvider = new Provider<DetailSubcomponentBuilderBase>() {
      @Override
      public DetailSubcomponentBuilderBase get() {
        return new DetailBuilder();
      }
    };
    this.lastSearchBuilderProvider = new Provider<LastSearchSubcomponentBuilderBase>() {
      @Override
      public LastSearchSubcomponentBuilderBase get() {
        return new LastSearchBuilder();
      }
    };
    this.settingBuilderProvider = new Provider<SettingSubcomponentBuilderBase>() {
      @Override
      public SettingSubcomponentBuilderBase get() {
        return new SettingBuilder();
      }
    };
    this.notificationBuilderProvider = new Provider<NotificationSubcomponentBuilderBase>() {
      @Override
      public NotificationSubcomponentBuilderBase get() {
        return new NotificationBuilder();
      }
    };
    this.myNotificationBuilderProvider = new Provider<MyNotificationSubcomponentBuilderBase>() {
      @Override
      public MyNotificationSubcomponentBuilderBase get() {
        return new MyNotificationBuilder();
      }
    };
  }

  /**
   * Builds a new seven-entry map from activity class to that activity's builder provider on every
   * call; the raw casts let each builder provider stand in as an Injector.Factory provider.
   */
  private Map<Class<? extends Activity>, Provider<Injector.Factory<? extends Activity>>> activityInjectors() {
    return MapBuilder.<Class<? extends Activity>, Provider<Injector.Factory<? extends Activity>>>newMapBuilder(7)
        .put(SplashActivity.class, (Provider) splashBuilderProvider)
        .put(SearchActivity.class, (Provider) searchBuilderProvider)
        .put(DetailActivity.class, (Provider) detailBuilderProvider)
        .put(LastSearchActivity.class, (Provider) lastSearchBuilderProvider)
        .put(SettingActivity.class, (Provider) settingBuilderProvider)
        .put(NotificationActivity.class, (Provider) notificationBuilderProvider)
        .put(MyNotificationActivity.class, (Provider) myNotificationBuilderProvider)
        .build();
  }

  /**
   * Hands the application the activity dispatcher and returns the same instance.
   */
  private NeoAutoLiteApplication injectApplication(NeoAutoLiteApplication instance) {
    ApplicationMembersInjector.injectMembers(instance, activityInjector());
    return instance;
  }

  /**
   * Public entry point; without this call the application gets no activity dispatcher from this
   * component.
   */
  @Override
  public void inject(NeoAutoLiteApplication app) {
    injectApplication(app);
  }

  /**
   * Each call passes a freshly built activityInjectors() map, keyed by activity class, to
   * DispatchingInjectorFactory.
   */
  private DispatchingInjector<Activity> activityInjector() {
    return DispatchingInjectorFactory.newDispatchingInjector(activityInjectors());
  }

  /**
   * Collects the Application and builds the component; build() is the only place an AppComponent
   * is constructed.
   */
  static final class Builder implements Component.Builder {
    /**
     * Nothing in this builder assigns the four module fields before build(), so build() always
     * supplies new module instances.
     */
    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private PreferencesModule preferencesModule;

    private Application application;

    private Builder() {
    }

    @Override
    public Builder application(Application application) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null Application
      // fails here rather than in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Component build() {
      // Missing modules default to new instances; each module has a no-argument constructor.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      // The Application has no default; it is checked after the module defaults, and a missing one
      // throws IllegalStateException naming android.app.Application.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponent(this);
    }
  }

  /**
   * Holds no state of its own; inject() reads only the enclosing component's shared providers.
   */
  final class SplashSubcomponent implements SplashSubcomponentBuilder {
    private SplashSubcomponent(SplashBuilder builder) {
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    /**
     * DoubleCheck.lazy defers the ViewModelFactory until the activity first asks for it and then
     * reuses it, while the two values below are fetched at once.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivityInjector.injectViewModelFactoryProvider(instance, DoubleCheck.lazy((Provider) factoryProvider));
      // appPreferencesProvider serves AppPreferences and networkCheckerProvider serves
      // NetworkChecker, both cached, so every activity shares them.
      SplashActivityInjector.injectPreferences(instance, appPreferencesProvider.get());
      SplashActivityInjector.injectConnectivity(instance, networkCheckerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SearchActivity; like the splash one, it keeps nothing from its builder.
   */
  final class SearchSubcomponent implements SearchSubcomponentBuilder {
    private SearchSubcomponent(SearchBuilder builder) {
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    /**
     * Fetches the cached ViewModelFactory, NetworkChecker and AppPreferences eagerly, so all three
     * exist once inject() returns.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      SearchActivityInjector.injectViewModelFactory(instance, factoryProvider.get());
      SearchActivityInjector.injectNetworkInfo(instance, networkCheckerProvider.get());
      SearchActivityInjector.injectSharedPreferences(instance, appPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for DetailActivity, with no state of its own.
   */
  final class DetailSubcomponent implements DetailSubcomponentBuilder {
    private DetailSubcomponent(DetailBuilder builder) {
    }

    @Override
    public void inject(DetailActivity detailActivity) {
      injectDetailActivity(detailActivity);
    }

    /**
     * Sets the same three cached dependencies as the search activity.
     */
    private DetailActivity injectDetailActivity(DetailActivity instance) {
      DetailActivityInjector.injectViewModelFactory(instance, factoryProvider.get());
      DetailActivityInjector.injectPreferences(instance, appPreferencesProvider.get());
      DetailActivityInjector.injectNetworkInfo(instance, networkCheckerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LastSearchActivity, with no state of its own.
   */
  final class LastSearchSubcomponent implements LastSearchSubcomponentBuilder {
    private LastSearchSubcomponent(LastSearchBuilder builder) {
    }

    @Override
    public void inject(LastSearchActivity lastSearchActivity) {
      injectLastSearchActivity(lastSearchActivity);
    }

    /**
     * Only the ViewModelFactory is set for this activity.
     */
    private LastSearchActivity injectLastSearchActivity(LastSearchActivity instance) {
      LastSearchActivityInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SettingActivity, with no state of its own.
   */
  final class SettingSubcomponent implements SettingSubcomponentBuilder {
    private SettingSubcomponent(SettingBuilder builder) {
    }

    /**
     * Sets nothing: SettingActivity gets no fields from this component.
     */
    @Override
    public void inject(SettingActivity settingActivity) {
    }
  }

  /**
   * Subcomponent for NotificationActivity, with no state of its own.
   */
  final class NotificationSubcomponent implements NotificationSubcomponentBuilder {
    private NotificationSubcomponent(NotificationBuilder builder) {
    }

    @Override
    public void inject(NotificationActivity notificationActivity) {
      injectNotificationActivity(notificationActivity);
    }

    /**
     * Only AppPreferences is set; this activity gets no ViewModelFactory or NetworkChecker here.
     */
    private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
      NotificationActivityInjector.injectPreferences(instance, appPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for MyNotificationActivity, with no state of its own.
   */
  final class MyNotificationSubcomponent implements MyNotificationSubcomponentBuilder {
    private MyNotificationSubcomponent(MyNotificationBuilder builder) {
    }

    /**
     * Sets nothing for MyNotificationActivity.
     */
    @Override
    public void inject(MyNotificationActivity myNotificationActivity) {
    }
  }

  /**
   * Seeded with one SplashActivity; seedInstance() must run before buildInjector(), which
   * otherwise throws IllegalStateException. The other six builders follow the same seed-then-build
   * rule.
   */
  final class SplashBuilder extends SplashSubcomponentBuilder.SplashSubcomponentBuilderBase {
    private SplashActivity activity;

    private SplashBuilder() {
    }

    @Override
    public Injector buildInjector() {
      return build();
    }

    /**
     * Goes through setActivity, so a null activity throws NullPointerException at seeding time.
     */
    @Override
    public void seedInstance(SplashActivity instance) {
      setActivity(instance);
    }

    public void setActivity(SplashActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    /**
     * Each call returns a new SplashSubcomponent; calling it twice on one builder gives two
     * subcomponents for the same activity.
     */
    public SplashSubcomponentBuilder build() {
      if (activity == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashSubcomponent(this);
    }
  }

  /**
   * Same seed-then-build rule, for SearchActivity.
   */
  final class SearchBuilder extends SearchSubcomponentBuilder.SearchSubcomponentBuilderBase {
    private SearchActivity activity;

    private SearchBuilder() {
    }

    @Override
    public Injector buildInjector() {
      return build();
    }

    @Override
    public void seedInstance(SearchActivity instance) {
      setActivity(instance);
    }

    public void setActivity(SearchActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    public SearchSubcomponentBuilder build() {
      if (activity == null) {
        throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchSubcomponent(this);
    }
  }

  /**
   * Same seed-then-build rule, for DetailActivity.
   */
  final class DetailBuilder extends DetailSubcomponentBuilder.DetailSubcomponentBuilderBase {
    private DetailActivity activity;

    private DetailBuilder() {
    }

    @Override
    public Injector buildInjector() {
      return build();
    }

    @Override
    public void seedInstance(DetailActivity instance) {
      setActivity(instance);
    }

    public void setActivity(DetailActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    public DetailSubcomponentBuilder build() {
      if (activity == null) {
        throw new IllegalStateException(DetailActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailSubcomponent(this);
    }
  }

  /**
   * Same seed-then-build rule, for LastSearchActivity.
   */
  final class LastSearchBuilder extends LastSearchSubcomponentBuilder.LastSearchSubcomponentBuilderBase {
    private LastSearchActivity activity;

    private LastSearchBuilder() {
    }

    @Override
    public Injector buildInjector() {
      return build();
    }

    @Override
    public void seedInstance(LastSearchActivity instance) {
      setActivity(instance);
    }

    public void setActivity(LastSearchActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    public LastSearchSubcomponentBuilder build() {
      if (activity == null) {
        throw new IllegalStateException(LastSearchActivity.class.getCanonicalName() + " must be set");
      }
      return new LastSearchSubcomponent(this);
    }
  }

  /**
   * Same seed-then-build rule, for SettingActivity.
   */
  final class SettingBuilder extends SettingSubcomponentBuilder.SettingSubcomponentBuilderBase {
    private SettingActivity activity;

    private SettingBuilder() {
    }

    @Override
    public Injector buildInjector() {
      return build();
    }

    @Override
    public void seedInstance(SettingActivity instance) {
      setActivity(instance);
    }

    public void setActivity(SettingActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    public SettingSubcomponentBuilder build() {
      if (activity == null) {
        throw new IllegalStateException(SettingActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingSubcomponent(this);
    }
  }

  /**
   * Same seed-then-build rule, for NotificationActivity.
   */
  final class NotificationBuilder extends NotificationSubcomponentBuilder.NotificationSubcomponentBuilderBase {
    private NotificationActivity activity;

    private NotificationBuilder() {
    }

    @Override
    public Injector buildInjector() {
      return build();
    }

    @Override
    public void seedInstance(NotificationActivity instance) {
      setActivity(instance);
    }

    public void setActivity(NotificationActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    public NotificationSubcomponentBuilder build() {
      if (activity == null) {
        throw new IllegalStateException(NotificationActivity.class.getCanonicalName() + " must be set");
      }
      return new NotificationSubcomponent(this);
    }
  }

  /**
   * Same seed-then-build rule, for MyNotificationActivity.
   */
  final class MyNotificationBuilder extends MyNotificationSubcomponentBuilder.MyNotificationSubcomponentBuilderBase {
    private MyNotificationActivity activity;

    private MyNotificationBuilder() {
    }

    @Override
    public Injector buildInjector() {
      return build();
    }

    @Override
    public void seedInstance(MyNotificationActivity instance) {
      setActivity(instance);
    }

    public void setActivity(MyNotificationActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    public MyNotificationSubcomponentBuilder build() {
      if (activity == null) {
        throw new IllegalStateException(MyNotificationActivity.class.getCanonicalName() + " must be set");
      }
      return new MyNotificationSubcomponent(this);
    }
  }
}
