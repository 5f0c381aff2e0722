/*
 * Dagger factory that passes the Application from applicationProvider to
 * PreferencesModule.providePreferences. It holds no instance, so each get() calls the module
 * again. get() and preferences() return the same value.
 */
package app.car;

import dagger.internal.Factory;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesProvider implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  /**
   * Read on every call to preferences(), not once in the constructor.
   */
  private final Provider<Application> applicationProvider;

  public PreferencesProvider(PreferencesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static PreferencesProvider create(PreferencesModule module,
      Provider<Application> applicationProvider) {
    return new PreferencesProvider(module, applicationProvider);
  }

  @Override
  public SharedPreferences get() {
    return preferences();
  }

  public SharedPreferences preferences() {
    // checkNotNull throws with the message below if the module returns null, so injected code
    // never receives a null SharedPreferences.
    return Preconditions.checkNotNull(
        module.providePreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
