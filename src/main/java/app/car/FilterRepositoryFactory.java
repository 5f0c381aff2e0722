/*
 * Builds a FilterRepository through RepositoryModule from the filter DAO provider and the API
 * service provider. If the module returns null, it throws NullPointerException with a fixed
 * message.
 */
package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a FilterRepository from FilterDao and the API service. The same cached FilterDao
 * provider also feeds BrandRepository, so both repositories work on one DAO.
 */
public final class FilterRepositoryFactory implements Factory<FilterRepository> {
  private final RepositoryModule module;

  private final Provider<FilterDao> filterDaoProvider;

  private final Provider<CarApi> apiServiceProvider;

  /**
   * Only stores the module and providers. Neither dependency is requested until get().
   */
  public FilterRepositoryFactory(RepositoryModule module, Provider<FilterDao> filterDaoProvider,
      Provider<CarApi> apiServiceProvider) {
    this.module = module;
    this.filterDaoProvider = filterDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Every call fetches both dependencies and builds a new repository. Whether the same DAO
   * instance comes back each time depends only on its provider.
   */
  @Override
  public FilterRepository get() {
    return Preconditions.checkNotNull(
        module.provideFilterRepository(filterDaoProvider.get(), apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FilterRepositoryFactory create(RepositoryModule module,
      Provider<FilterDao> filterDaoProvider, Provider<CarApi> apiServiceProvider) {
    return new FilterRepositoryFactory(module, filterDaoProvider, apiServiceProvider);
  }
}
