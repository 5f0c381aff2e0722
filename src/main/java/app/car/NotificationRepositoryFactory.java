package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a LastSearchRepository backed only by LastSearchDao. Each get() builds a new one, so
 * instances are shared only through the component's cache.
 */
public final class NotificationRepositoryFactory implements Factory<LastSearchRepository> {
  private final RepositoryModule module;

  private final Provider<LastSearchDao> notificationDaoProvider;

  public NotificationRepositoryFactory(RepositoryModule module,
      Provider<LastSearchDao> notificationDaoProvider) {
    this.module = module;
    this.notificationDaoProvider = notificationDaoProvider;
  }

  @Override
  public LastSearchRepository get() {
    return Preconditions.checkNotNull(
        module.provideNotificationRepository(notificationDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationRepositoryFactory create(RepositoryModule module,
      Provider<LastSearchDao> notificationDaoProvider) {
    return new NotificationRepositoryFactory(module, notificationDaoProvider);
  }
}
