/*
 * Supplies a ConnectivityManager by asking RepositoryModule to look it up from the Application on
 * each get(). If the module returns null, Preconditions.checkNotNull throws NullPointerException
 * with the message below instead of returning null. AppComponent wraps this factory in
 * DoubleCheck, so the lookup runs once per component.
 */
package app.car;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public ConnectivityManagerFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    return Preconditions.checkNotNull(
        module.provideConnectivityManager(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConnectivityManagerFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new ConnectivityManagerFactory(module, applicationProvider);
  }
}
