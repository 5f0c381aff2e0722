/*
 * Supplies the OkHttpClient by passing NetworkModule the logging interceptor and the Application
 * from their providers on each get(). The module call also installs the Picasso singleton, so this
 * factory must not be called twice in one process; AppComponent's DoubleCheck wrapper calls it
 * once. If the module returns null, checkNotNull throws NullPointerException.
 */
package app.car;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> logLevelProvider;

  private final Provider<Application> applicationProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> logLevelProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.logLevelProvider = logLevelProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(logLevelProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> logLevelProvider, Provider<Application> applicationProvider) {
    return new OkHttpClientFactory(module, logLevelProvider, applicationProvider);
  }
}
