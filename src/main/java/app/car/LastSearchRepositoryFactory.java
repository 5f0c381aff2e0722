/*
 * Builds a LastSearchRepository via RepositoryModule from the last-search DAO provider. A null
 * result is turned into NullPointerException with a fixed message.
 */
package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a LastSearchRepository backed only by LastSearchDao. Each get() builds a new one, so
 * instances are shared only through the component's cache.
 */
public final class LastSearchRepositoryFactory implements Factory<LastSearchRepository> {
  private final RepositoryModule module;

  private final Provider<LastSearchDao> lastSearchDaoProvider;

  public LastSearchRepositoryFactory(RepositoryModule module,
      Provider<LastSearchDao> lastSearchDaoProvider) {
    this.module = module;
    this.lastSearchDaoProvider = lastSearchDaoProvider;
  }

  /**
   * The DAO is requested again on every call, before the module method runs. A failure in either
   * one reaches the caller.
   */
  @Override
  public LastSearchRepository get() {
    return Preconditions.checkNotNull(
        module.provideLastSearchRepository(lastSearchDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as calling the constructor with the same two arguments.
   */
  public static LastSearchRepositoryFactory create(RepositoryModule module,
      Provider<LastSearchDao> lastSearchDaoProvider) {
    return new LastSearchRepositoryFactory(module, lastSearchDaoProvider);
  }
}
