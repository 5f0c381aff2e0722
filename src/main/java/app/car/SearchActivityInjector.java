/*
 * Static helpers that assign a SearchActivity's preferences, network checker and view model
 * factory fields one by one; each field keeps whatever value it had until its helper runs.
 */
package app.car;

import androidx.lifecycle.ViewModelProvider;

import pe.zentetro.neoautolite.ui.search.SearchActivity;

public final class SearchActivityInjector {
    public static void injectSharedPreferences(SearchActivity instance, AppPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectNetworkInfo(SearchActivity instance, NetworkChecker networkInfo) {
        instance.networkInfo = networkInfo;
    }

    public static void injectViewModelFactory(SearchActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
