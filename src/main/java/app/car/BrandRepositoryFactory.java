/*
 * Builds a BrandRepository by calling RepositoryModule's provides method with four dependencies.
 * They are the brand DAO, the filter DAO, the API service and the executors, read from their
 * providers in that order on every get(). If the module returns null, get() throws
 * NullPointerException with a fixed message instead of passing the null on.
 */
package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a BrandRepository from two DAOs, the API and the executors. Every get() asks each
 * provider again, so any sharing comes only from those providers' caching.
 */
public final class BrandRepositoryFactory implements Factory<BrandRepository> {
  private final RepositoryModule module;

  private final Provider<BrandDao> brandDaoProvider;

  private final Provider<FilterDao> filterDaoProvider;

  private final Provider<CarApi> apiServiceProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Only stores the module and providers. No dependency is requested until get() runs.
   */
  public BrandRepositoryFactory(RepositoryModule module, Provider<BrandDao> brandDaoProvider,
      Provider<FilterDao> filterDaoProvider, Provider<CarApi> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.module = module;
    this.brandDaoProvider = brandDaoProvider;
    this.filterDaoProvider = filterDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * An exception from any provider or from the module reaches the caller unchanged, because
   * nothing here catches it.
   */
  @Override
  public BrandRepository get() {
    // A null from the module fails here with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideBrandRepository(brandDaoProvider.get(), filterDaoProvider.get(), apiServiceProvider.get(), appExecutorsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor and keeps its argument order, which must match the order of
   * the module method's parameters.
   */
  public static BrandRepositoryFactory create(RepositoryModule module,
      Provider<BrandDao> brandDaoProvider, Provider<FilterDao> filterDaoProvider,
      Provider<CarApi> apiServiceProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new BrandRepositoryFactory(module, brandDaoProvider, filterDaoProvider, apiServiceProvider, appExecutorsProvider);
  }
}
