/*
 * Builds a SearchViewModel from three providers, for the filter, last-search and brand
 * repositories. The providers are stored at construction and queried only inside newInstance, so
 * each view model gets whatever instances they hand out at that moment. get and the static create
 * are thin forwards to newInstance and to the constructor.
 */
package app.car;

import dagger.internal.Factory;
import javax.inject.Provider;


public final class SearchViewModelFactory implements Factory {

    private final Provider<FilterRepository> filterRepositoryProvider;
    private final Provider<LastSearchRepository> lastSearchRepositoryProvider;
    private final Provider<BrandRepository> brandRepositoryProvider;

    public SearchViewModelFactory(Provider<FilterRepository> filterRepositoryProvider,
                                  Provider<LastSearchRepository> lastSearchRepositoryProvider,
                                  Provider<BrandRepository> brandRepositoryProvider) {
        this.filterRepositoryProvider = filterRepositoryProvider;
        this.lastSearchRepositoryProvider = lastSearchRepositoryProvider;
        this.brandRepositoryProvider = brandRepositoryProvider;
    }

    public static SearchViewModelFactory create(Provider<FilterRepository> filterRepositoryProvider,
                                                Provider<LastSearchRepository> lastSearchRepositoryProvider,
                                                Provider<BrandRepository> brandRepositoryProvider) {
        return new SearchViewModelFactory(filterRepositoryProvider, lastSearchRepositoryProvider, brandRepositoryProvider);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public SearchViewModel newInstance() {
        // Argument order must match the SearchViewModel constructor: filter, last search, then
        // brand repository.
        return new SearchViewModel(filterRepositoryProvider.get(), lastSearchRepositoryProvider.get(), brandRepositoryProvider.get());
    }
}
