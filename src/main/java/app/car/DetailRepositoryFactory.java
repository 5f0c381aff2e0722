/*
 * Asks RepositoryModule for a DetailRepository, passing it the API service taken from its
 * provider. A null result is turned into NullPointerException with a fixed message.
 */
package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a DetailRepository that depends only on the API service. A new repository is built on
 * every get().
 */
public final class DetailRepositoryFactory implements Factory<DetailRepository> {
  private final RepositoryModule module;

  private final Provider<CarApi> apiServiceProvider;

  public DetailRepositoryFactory(RepositoryModule module,
      Provider<CarApi> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * The API provider is asked on every call, before the module method runs. Exceptions from either
   * one reach the caller.
   */
  @Override
  public DetailRepository get() {
    return Preconditions.checkNotNull(
        module.provideDetailRepository(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DetailRepositoryFactory create(RepositoryModule module,
      Provider<CarApi> apiServiceProvider) {
    return new DetailRepositoryFactory(module, apiServiceProvider);
  }
}
