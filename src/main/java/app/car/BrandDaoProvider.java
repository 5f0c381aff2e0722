package app.car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pe.zentetro.neoautolite.repository.local.db.NeoAutoLiteDataBase;

/**
 * Builds a BrandDao from the module's provideBrandDao, using the database from
 * databaseProvider. Nothing is cached here, so each get() calls the module again.
 */
public final class BrandDaoProvider implements Factory<BrandDao> {
  private final DatabaseModule module;

  private final Provider<NeoAutoLiteDataBase> databaseProvider;

  public BrandDaoProvider(DatabaseModule module, Provider<NeoAutoLiteDataBase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static BrandDaoProvider create(
      DatabaseModule module, Provider<NeoAutoLiteDataBase> databaseProvider) {
    return new BrandDaoProvider(module, databaseProvider);
  }

  @Override
  public BrandDao get() {
    return brandDao();
  }

  public BrandDao brandDao() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideBrandDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
