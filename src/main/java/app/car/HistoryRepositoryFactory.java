package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a FilterRepository from FilterDao and the API service. The same cached FilterDao
 * provider also feeds BrandRepository, so both repositories work on one DAO.
 */
public final class HistoryRepositoryFactory implements Factory<FilterRepository> {
  private final RepositoryModule module;

  private final Provider<FilterDao> historyDaoProvider;

  private final Provider<CarApi> apiServiceProvider;

  public HistoryRepositoryFactory(RepositoryModule module, Provider<FilterDao> historyDaoProvider,
      Provider<CarApi> apiServiceProvider) {
    this.module = module;
    this.historyDaoProvider = historyDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FilterRepository get() {
    return Preconditions.checkNotNull(
        module.provideHistoryRepository(historyDaoProvider.get(), apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HistoryRepositoryFactory create(RepositoryModule module,
      Provider<FilterDao> historyDaoProvider, Provider<CarApi> apiServiceProvider) {
    return new HistoryRepositoryFactory(module, historyDaoProvider, apiServiceProvider);
  }
}
