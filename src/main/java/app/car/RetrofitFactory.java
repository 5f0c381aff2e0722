package app.car;

/**
 * Wraps whatever HttpClient the provider returns, so API calls use that client's logger and TLS
 * settings.
 */
public final class RetrofitFactory implements Factory<ApiRetrofit> {
  private final NetworkModule module;

  private final Provider<HttpClient> okHttpClientProvider;

  public RetrofitFactory(NetworkModule module, Provider<HttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiRetrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory create(NetworkModule module,
      Provider<HttpClient> okHttpClientProvider) {
    return new RetrofitFactory(module, okHttpClientProvider);
  }
}
