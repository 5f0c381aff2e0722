package app.car;

import androidx.lifecycle.LiveData;

import java.util.HashMap;
import java.util.List;

import app.car.lj;
import app.car.lo;
import app.car.lp;
import pe.zentetro.neoautolite.repository.remote.model.response.ModelResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse;

/**
 * Holds the search screen's data. Results follow searchParams, models follow modelId, and brands
 * come straight from the repository.
 */
public class SearchViewModel extends lp {

    final lj<HashMap<String, String>> searchParams = new lj();
    final lj<Integer> modelId = new lj();
    private final LiveData<List<IdNameItem>> filters;
    private final LiveData<Resource2<ModelResponse>> models;
    private final LiveData<Resource2<SearchResultResponse>> searchResults;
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

        this.searchResults = lo.a(this.searchParams, searchParams -> {
            if (this.searchParams == null) {
                return EmptyLiveData.empty();
            }
            return searchRepository.getSearchResults(searchParams);
        });

        this.models = lo.a(this.modelId, id -> {
            if (this.modelId == null) {
                return EmptyLiveData.empty();
            }
            return brandRepository.getModels(id);
        });
    }

    public void setModelId(Integer id) {
        // An id equal to the current one is dropped, so repeating the same model does not pass it
        // on again. A null id always goes through.
        if (modelId.b() != null && modelId.b().equals(id)) return;
        modelId.b(id);
    }

    public void setSearchParams(HashMap<String, String> searchParams) {
        this.searchParams.b(searchParams);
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

    public LiveData<Resource2<ModelResponse>> getModels() {
        return models;
    }

    public LiveData<Resource2<SearchResultResponse>> getSearchResults() {
        return searchResults;
    }

    public LiveData<List<IdNameItem>> getFilters() {
        return filters;
    }
}
