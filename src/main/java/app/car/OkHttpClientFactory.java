package app.car;

import android.app.Application;

/**
 * Each get() builds a new client and also reinitialises the global image loader as a side effect.
 * The component caches this provider, so both happen once.
 */
public final class OkHttpClientFactory implements Factory<HttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLogger> logLevelProvider;

  private final Provider<Application> applicationProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<HttpLogger> logLevelProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.logLevelProvider = logLevelProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(logLevelProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLogger> logLevelProvider, Provider<Application> applicationProvider) {
    return new OkHttpClientFactory(module, logLevelProvider, applicationProvider);
  }
}
