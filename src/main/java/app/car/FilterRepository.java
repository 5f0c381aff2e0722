/*
 * Exposes the stored sort filters and runs searches over the network. The filter LiveData is taken
 * from the DAO once, in the constructor, and every getFilters call returns that same instance.
 * Each getSearchResults call builds a new network request from its parameter map.
 */
package app.car;

import androidx.lifecycle.LiveData;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.List;
import java.util.Map;

import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse;

public class FilterRepository {

    private final CarApi remoteService;
    private final LiveData<List<OrderFilterEntity>> filters;

    public FilterRepository(FilterDao filterDao, CarApi remoteService) {
        this.remoteService = remoteService;
        // Fetched once here, so all callers share one LiveData instead of each starting its own
        // query.
        filters = filterDao.getFilters();
    }

    public LiveData<List<OrderFilterEntity>> getFilters() {
        // The trace covers only returning the field held since construction; no query runs inside
        // it.
        Trace trace = FirebasePerformance.startTrace("getOrderFilterList");
        LiveData<List<OrderFilterEntity>> result = filters;
        trace.stop();
        return result;
    }

    public LiveData<DataResource<SearchResultResponse>> getSearchResults(Map<String, String> params) {
        return new NetworkResource<SearchResultResponse>() {
            @Override
            protected LiveData<Resource<SearchResultResponse>> createCall() {
                return remoteService.postSearch(params);
            }
        }.getResult();
    }
}
