/*
 * Dagger factory that builds the app database by passing the Application from applicationProvider
 * to the module's provideDatabase. Nothing is held here, so each get() calls provideDatabase
 * again, and whether one instance is reused depends on the module or the component.
 */
package app.car;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pe.zentetro.neoautolite.repository.local.db.NeoAutoLiteDataBase;

public final class DatabaseProvider implements Factory<NeoAutoLiteDataBase> {
  private final DatabaseModule module;

  /**
   * Read on every call to database(), not once in the constructor.
   */
  private final Provider<Application> applicationProvider;

  public DatabaseProvider(DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static DatabaseProvider create(
      DatabaseModule module, Provider<Application> applicationProvider) {
    return new DatabaseProvider(module, applicationProvider);
  }

  @Override
  public NeoAutoLiteDataBase get() {
    return database();
  }

  public NeoAutoLiteDataBase database() {
    // A null from provideDatabase throws at once with the message below, so injected code never
    // receives a null database.
    return Preconditions.checkNotNull(
        module.provideDatabase(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
