package app.car;

import app.car.avt;
import app.car.azy;

/**
 * Builds FilterViewModel. Every newInstance call creates a new view model from repository.a().
 */
public final class FilterViewModelFactory implements avt {

    private final azy<BrandRepository> repository;

    public FilterViewModelFactory(azy<BrandRepository> repository) {
        this.repository = repository;
    }

    public static FilterViewModelFactory create(azy<BrandRepository> repository) {
        return new FilterViewModelFactory(repository);
    }

    @Override
    public Object a() {
        return newInstance();
    }

    public FilterViewModel newInstance() {
        return new FilterViewModel(repository.a());
    }
}
