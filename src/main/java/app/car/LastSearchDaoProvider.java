package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pe.zentetro.neoautolite.repository.local.db.NeoAutoLiteDataBase;

/**
 * Builds a LastSearchDao from the module's provideLastSearchDao, using the database from
 * databaseProvider. Nothing is cached here, so each get() calls the module again.
 */
public final class LastSearchDaoProvider implements Factory<LastSearchDao> {
  private final DatabaseModule module;

  private final Provider<NeoAutoLiteDataBase> databaseProvider;

  public LastSearchDaoProvider(DatabaseModule module,
      Provider<NeoAutoLiteDataBase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static LastSearchDaoProvider create(DatabaseModule module,
      Provider<NeoAutoLiteDataBase> databaseProvider) {
    return new LastSearchDaoProvider(module, databaseProvider);
  }

  @Override
  public LastSearchDao get() {
    return lastSearchDao();
  }

  public LastSearchDao lastSearchDao() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideLastSearchDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
