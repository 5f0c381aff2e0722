package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a DetailRepository that depends only on the API service. A new repository is built on
 * every get().
 */
public final class ServiceRepositoryFactory implements Factory<DetailRepository> {
  private final RepositoryModule module;

  private final Provider<CarApi> apiServiceProvider;

  public ServiceRepositoryFactory(RepositoryModule module,
      Provider<CarApi> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DetailRepository get() {
    return Preconditions.checkNotNull(
        module.provideServiceRepository(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceRepositoryFactory create(RepositoryModule module,
      Provider<CarApi> apiServiceProvider) {
    return new ServiceRepositoryFactory(module, apiServiceProvider);
  }
}
