package app.car;

import dagger.internal.Factory;
import javax.inject.Provider;


/**
 * Builds SearchViewModel from three providers. Every newInstance call creates a new view model.
 */
public final class SearchViewModelFactory implements Factory {

    private final Provider<FilterRepository> searchRepositoryProvider;
    private final Provider<LastSearchRepository> filterRepositoryProvider;
    /**
     * Supplies the BrandRepository, which the view model uses for both brands and models.
     */
    private final Provider<BrandRepository> modelRepositoryProvider;

    public SearchViewModelFactory(Provider<FilterRepository> searchRepositoryProvider,
                                  Provider<LastSearchRepository> filterRepositoryProvider,
                                  Provider<BrandRepository> modelRepositoryProvider) {
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.filterRepositoryProvider = filterRepositoryProvider;
        this.modelRepositoryProvider = modelRepositoryProvider;
    }

    public static SearchViewModelFactory create(Provider<FilterRepository> searchRepositoryProvider,
                                                Provider<LastSearchRepository> filterRepositoryProvider,
                                                Provider<BrandRepository> modelRepositoryProvider) {
        return new SearchViewModelFactory(searchRepositoryProvider, filterRepositoryProvider, modelRepositoryProvider);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public SearchViewModel newInstance() {
        // Argument order follows the SearchViewModel constructor: filter repository, last-search
        // repository, then brand repository.
        return new SearchViewModel(searchRepositoryProvider.get(), filterRepositoryProvider.get(), modelRepositoryProvider.get());
    }
}
