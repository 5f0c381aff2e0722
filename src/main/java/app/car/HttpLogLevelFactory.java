/*
 * Supplies the HTTP logging interceptor from NetworkModule, which sets it to level NONE, so
 * nothing is logged. Each get() makes a new interceptor; AppComponent caches one and passes it to
 * the OkHttpClient factory.
 */
package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogLevelFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public HttpLogLevelFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideLogLevel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpLogLevelFactory create(NetworkModule module) {
    return new HttpLogLevelFactory(module);
  }
}
