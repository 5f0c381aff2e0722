package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a BrandRepository from two DAOs, the API and the executors. Every get() asks each
 * provider again, so any sharing comes only from those providers' caching.
 */
public final class RepositoryFactory implements Factory<BrandRepository> {
  private final RepositoryModule module;

  private final Provider<BrandDao> favoriteDaoProvider;

  private final Provider<FilterDao> historyDaoProvider;

  private final Provider<CarApi> apiServiceProvider;

  private final Provider<AppExecutors> clockProvider;

  public RepositoryFactory(RepositoryModule module, Provider<BrandDao> favoriteDaoProvider,
      Provider<FilterDao> historyDaoProvider, Provider<CarApi> apiServiceProvider,
      Provider<AppExecutors> clockProvider) {
    this.module = module;
    this.favoriteDaoProvider = favoriteDaoProvider;
    this.historyDaoProvider = historyDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public BrandRepository get() {
    // A null from the module fails here with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideRepository(favoriteDaoProvider.get(), historyDaoProvider.get(), apiServiceProvider.get(), clockProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryFactory create(RepositoryModule module,
      Provider<BrandDao> favoriteDaoProvider, Provider<FilterDao> historyDaoProvider,
      Provider<CarApi> apiServiceProvider, Provider<AppExecutors> clockProvider) {
    return new RepositoryFactory(module, favoriteDaoProvider, historyDaoProvider, apiServiceProvider, clockProvider);
  }
}
