/*
 * Exposes the brand list as a DataResource that has no value until reload is first called. Each
 * reload writes to reloadTrigger, and switchMap answers by asking the repository for the brand
 * resource and following the LiveData it returns.
 */
package app.car;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;

import java.util.List;


/**
 * Loads brands as a DataResource list through the mapping on reloadTrigger.
 */
public class FilterViewModel extends ViewModel {
    final MutableLiveData<Boolean> reloadTrigger = new MutableLiveData<>();
    private final LiveData<DataResource<List<IdNameItem>>> results;

    FilterViewModel(BrandRepository brandRepository) {
        this.results = Transformations.switchMap(this.reloadTrigger, reloadTrigger -> {
            if (this.reloadTrigger == null) {
                return EmptyLiveData.empty();
            }
            return brandRepository.getBrandsResource();
        });
    }

    public void reload() {
        // setValue must be called on the main thread, and the value written is never read; only
        // the change matters.
        reloadTrigger.setValue(true);
    }

    public LiveData<DataResource<List<IdNameItem>>> getResults() {
        return this.results;
    }
}
