package app.car;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.car.lj;
import app.car.lo;
import app.car.lp;

/**
 * Loads brands as a Resource2 list through the mapping on reloadTrigger.
 */
public class FilterViewModel extends lp {
    final lj<Boolean> reloadTrigger = new lj();
    private final LiveData<Resource2<List<IdNameItem>>> results;

    FilterViewModel(BrandRepository brandRepository) {
        this.results = lo.a(this.reloadTrigger, reloadTrigger -> {
            if (this.reloadTrigger == null) {
                return EmptyLiveData.empty();
            }
            return brandRepository.getBrandsResource();
        });
    }

    public void reload() {
        // The mapping ignores the Boolean value. Only the call on reloadTrigger matters.
        reloadTrigger.b(true);
    }

    public LiveData<Resource2<List<IdNameItem>>> getResults() {
        return this.results;
    }
}
