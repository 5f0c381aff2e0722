package app.car;

/**
 * Creates the CarApi implementation from ApiRetrofit. Each get() creates a new one, so sharing
 * relies on the component's cache.
 */
public final class ApiServiceFactory implements Factory<CarApi> {
  private final NetworkModule module;

  private final Provider<ApiRetrofit> retrofitProvider;

  public ApiServiceFactory(NetworkModule module, Provider<ApiRetrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CarApi get() {
    return Preconditions.checkNotNull(
        module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiServiceFactory create(NetworkModule module,
      Provider<ApiRetrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
