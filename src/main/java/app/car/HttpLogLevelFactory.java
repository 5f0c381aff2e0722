package app.car;

/**
 * Supplies the HTTP logger. Its level is fixed in NetworkModule.provideLogLevel.
 */
public final class HttpLogLevelFactory implements Factory<HttpLogger> {
  private final NetworkModule module;

  public HttpLogLevelFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLogger get() {
    return Preconditions.checkNotNull(
        module.provideLogLevel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpLogLevelFactory create(NetworkModule module) {
    return new HttpLogLevelFactory(module);
  }
}
