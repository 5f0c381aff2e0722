/*
 * Coordinates the search screen. The screen pushes a parameter map or a brand id into a
 * MutableLiveData, and switchMap swaps in the matching repository LiveData, so observers see the
 * source for the latest input. A null input gives an EmptyLiveData that emits null. Saved searches
 * and order filters pass straight through to their repositories on each call.
 */
package app.car;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;

import java.util.HashMap;
import java.util.List;

import pe.zentetro.neoautolite.repository.remote.model.response.ModelResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse;

/**
 * Holds the search screen's data. Results follow searchParams, models follow brandId, and brands
 * come straight from the repository.
 */
public class SearchViewModel extends ViewModel {

    final MutableLiveData<HashMap<String, String>> searchParams = new MutableLiveData<>();
    final MutableLiveData<Integer> brandId = new MutableLiveData<>();
    private final LiveData<List<IdNameItem>> brands;
    private final LiveData<DataResource<ModelResponse>> models;
    private final LiveData<DataResource<SearchResultResponse>> searchResults;
    /**
     * Serves both search results and order filters.
     */
    private final FilterRepository filterRepository;
    private final LastSearchRepository lastSearchRepository;

    SearchViewModel(FilterRepository filterRepository, LastSearchRepository lastSearchRepository,
              BrandRepository brandRepository) {
        this.filterRepository = filterRepository;
        this.lastSearchRepository = lastSearchRepository;

        // Read once here, so every observer of this view model shares the same brand LiveData, and
        // this class never asks for it again.
        brands = brandRepository.getBrands();

        // switchMap runs the lambda only when searchParams changes, so searchResults has no value
        // until setSearchParams is called, and each new map drops the previous result source.
        this.searchResults = Transformations.switchMap(this.searchParams, searchParams -> {
            if (searchParams == null) {
                return EmptyLiveData.empty();
            }
            return filterRepository.getSearchResults(searchParams);
        });

        this.models = Transformations.switchMap(this.brandId, id -> {
            if (id == null) {
                return EmptyLiveData.empty();
            }
            return brandRepository.getModels(id);
        });
    }

    public void setBrandId(Integer id) {
        // An id equal to the current one is dropped, so repeating the same brand does not pass it
        // on again. A null id always goes through.
        if (brandId.getValue() != null && brandId.getValue().equals(id)) return;
        brandId.setValue(id);
    }

    public void setSearchParams(HashMap<String, String> searchParams) {
        // Unlike setBrandId, there is no equality check here: every call, even with an equal map,
        // passes it to getSearchResults again. setValue needs the main thread.
        this.searchParams.setValue(searchParams);
    }

    public void saveSearch(LastSearchEntity item) {
        lastSearchRepository.saveLastSearch(item);
    }

    public LiveData<List<OrderFilterEntity>> getOrderFilters() {
        return filterRepository.getFilters();
    }

    public LiveData<List<LastSearchEntity>> getSavedSearches() {
        return lastSearchRepository.getLastSearches();
    }

    public LiveData<DataResource<ModelResponse>> getModels() {
        return models;
    }

    public LiveData<DataResource<SearchResultResponse>> getSearchResults() {
        return searchResults;
    }

    public LiveData<List<IdNameItem>> getBrands() {
        return brands;
    }
}
