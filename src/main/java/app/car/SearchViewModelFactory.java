package app.car;

import app.car.avt;
import app.car.azy;

/**
 * Builds SearchViewModel from three providers. Every newInstance call creates a new view model.
 */
public final class SearchViewModelFactory implements avt {

    private final azy<FilterRepository> searchRepositoryProvider;
    private final azy<LastSearchRepository> filterRepositoryProvider;
    /**
     * Supplies the BrandRepository, which the view model uses for both brands and models.
     */
    private final azy<BrandRepository> modelRepositoryProvider;

    public SearchViewModelFactory(azy<FilterRepository> searchRepositoryProvider,
                                  azy<LastSearchRepository> filterRepositoryProvider,
                                  azy<BrandRepository> modelRepositoryProvider) {
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.filterRepositoryProvider = filterRepositoryProvider;
        this.modelRepositoryProvider = modelRepositoryProvider;
    }

    public static SearchViewModelFactory create(azy<FilterRepository> searchRepositoryProvider,
                                                azy<LastSearchRepository> filterRepositoryProvider,
                                                azy<BrandRepository> modelRepositoryProvider) {
        return new SearchViewModelFactory(searchRepositoryProvider, filterRepositoryProvider, modelRepositoryProvider);
    }

    @Override
    public Object a() {
        return newInstance();
    }

    public SearchViewModel newInstance() {
        // Argument order follows the SearchViewModel constructor: filter repository, last-search
        // repository, then brand repository.
        return new SearchViewModel(searchRepositoryProvider.a(), filterRepositoryProvider.a(), modelRepositoryProvider.a());
    }
}
