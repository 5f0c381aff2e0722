/*
 * Looks up the ConnectivityManager and constructs the four repositories from their DAOs, the
 * CarApi and the executors. Each repository method builds a new object per call; AppComponent
 * wraps each provider in DoubleCheck, so each repository is made once per component and shared by
 * the view models.
 */
package app.car;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

public class RepositoryModule {

    ConnectivityManager provideConnectivityManager(final Application application) {
        // The cast relies on getSystemService returning a ConnectivityManager for this key;
        // ConnectivityManagerFactory rejects a null result.
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    DetailRepository provideDetailRepository(final CarApi carApi) {
        return new DetailRepository(carApi);
    }

    LastSearchRepository provideLastSearchRepository(final LastSearchDao dao) {
        return new LastSearchRepository(dao);
    }

    FilterRepository provideFilterRepository(final FilterDao dao, final CarApi carApi) {
        return new FilterRepository(dao, carApi);
    }

    BrandRepository provideBrandRepository(final BrandDao brandDao, final FilterDao filterDao,
                                      final CarApi carApi, final AppExecutors appExecutors) {
        return new BrandRepository(brandDao, filterDao, carApi, appExecutors);
    }
}
