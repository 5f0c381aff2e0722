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
 * Holds the search screen's data. Results follow searchParams, models follow modelId, and brands
 * come straight from the repository.
 */
public class SearchViewModel extends ViewModel {

    final MutableLiveData<HashMap<String, String>> searchParams = new MutableLiveData();
    final MutableLiveData<Integer> modelId = new MutableLiveData();
    private final LiveData<List<IdNameItem>> filters;
    private final LiveData<DataResource<ModelResponse>> models;
    private final LiveData<DataResource<SearchResultResponse>> searchResults;
    /**
     * Despite the name, this is the FilterRepository. It serves both search results and
     * suggestions.
     */
    private final FilterRepository searchRepository;
    /**
     * Despite the name, this is the LastSearchRepository, used for saved searches.
     */
    private final LastSearchRepository filterRepository;

    SearchViewModel(FilterRepository searchRepository, LastSearchRepository filterRepository,
              BrandRepository brandRepository) {
        this.searchRepository = searchRepository;
        this.filterRepository = filterRepository;

        filters = brandRepository.getBrands();

        this.searchResults = Transformations.switchMap(this.searchParams, searchParams -> {
            if (searchParams == null) {
                return EmptyLiveData.empty();
            }
            return searchRepository.getSearchResults(searchParams);
        });

        this.models = Transformations.switchMap(this.modelId, id -> {
            if (id == null) {
                return EmptyLiveData.empty();
            }
            return brandRepository.getModels(id);
        });
    }

    public void setModelId(Integer id) {
        // An id equal to the current one is dropped, so repeating the same model does not pass it
        // on again. A null id always goes through.
        if (modelId.getValue() != null && modelId.getValue().equals(id)) return;
        modelId.setValue(id);
    }

    public void setSearchParams(HashMap<String, String> searchParams) {
        this.searchParams.setValue(searchParams);
    }

    public void saveSearch(LastSearchEntity item) {
        filterRepository.saveLastSearch(item);
    }

    public LiveData<List<OrderFilterEntity>> getSuggestions() {
        return searchRepository.getFilters();
    }

    public LiveData<List<LastSearchEntity>> getSavedSearches() {
        return filterRepository.getLastSearches();
    }

    public LiveData<DataResource<ModelResponse>> getModels() {
        return models;
    }

    public LiveData<DataResource<SearchResultResponse>> getSearchResults() {
        return searchResults;
    }

    public LiveData<List<IdNameItem>> getFilters() {
        return filters;
    }
}
