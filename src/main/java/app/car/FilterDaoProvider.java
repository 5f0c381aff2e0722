package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pe.zentetro.neoautolite.repository.local.db.NeoAutoLiteDataBase;

/**
 * Builds a FilterDao from the module's provideFilterDao, using the database from
 * databaseProvider. Nothing is cached here, so each get() calls the module again.
 */
public final class FilterDaoProvider implements Factory<FilterDao> {
  private final DatabaseModule module;

  private final Provider<NeoAutoLiteDataBase> databaseProvider;

  public FilterDaoProvider(DatabaseModule module,
      Provider<NeoAutoLiteDataBase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static FilterDaoProvider create(DatabaseModule module,
      Provider<NeoAutoLiteDataBase> databaseProvider) {
    return new FilterDaoProvider(module, databaseProvider);
  }

  @Override
  public FilterDao get() {
    return filterDao();
  }

  public FilterDao filterDao() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideFilterDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
