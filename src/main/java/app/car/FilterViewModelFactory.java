/*
 * Holds a provider rather than a repository, so the repository is fetched only when a view model
 * is built, not when the factory is created; get simply forwards to newInstance.
 */
package app.car;

import dagger.internal.Factory;
import javax.inject.Provider;


/**
 * Builds FilterViewModel. Every newInstance call creates a new view model from repository.get().
 */
public final class FilterViewModelFactory implements Factory {

    private final Provider<BrandRepository> repository;

    public FilterViewModelFactory(Provider<BrandRepository> repository) {
        this.repository = repository;
    }

    public static FilterViewModelFactory create(Provider<BrandRepository> repository) {
        return new FilterViewModelFactory(repository);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public FilterViewModel newInstance() {
        return new FilterViewModel(repository.get());
    }
}
