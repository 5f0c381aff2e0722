/*
 * Declares the Retrofit endpoints for car detail, brand and model lists, search and contact. Each
 * returns LiveData of Resource, so the LiveData call adapter factory builds them. The search and
 * contact calls send their data as query parameters, one for each map entry.
 */
package app.car;

import androidx.lifecycle.LiveData;

import java.util.Map;

import com.google.gson.JsonObject;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import pe.zentetro.neoautolite.repository.remote.model.response.BrandResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.ContactPostResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.ModelResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse;

public interface CarApi {

    /**
     * The path is detalle/get; only the id parameter is set.
     */
    @GET("detalle/get")
    LiveData<Resource<JsonObject>> getCarDetail(@Query("id") int idCar);

    /**
     * getBrands and getModels use the same path. The nombre value selects the list, and getModels
     * also sends the brand id.
     */
    @GET("combos/get")
    LiveData<Resource<BrandResponse>> getBrands(@Query("nombre") String comboName);

    @GET("combos/get")
    LiveData<Resource<ModelResponse>> getModels(@Query("nombre") String comboName,@Query("marca") int idBrand);

    @GET("buscador/post")
    LiveData<Resource<SearchResultResponse>> postSearch(@QueryMap Map<String,String> searchData);

    @GET("contactar/post")
    LiveData<Resource<ContactPostResponse>> postContact(@QueryMap Map<String, String> contactData);


}
