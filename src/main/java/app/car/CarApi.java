package app.car;

import androidx.lifecycle.LiveData;

import java.util.Map;

import app.car.ask;
import app.car.blu;
import app.car.bmi;
import app.car.bmj;
import pe.zentetro.neoautolite.repository.remote.model.response.BrandResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.ContactPostResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.ModelResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse;

/**
 * Every method must return LiveData<Resource<...>>, the only shape LiveDataCallAdapterFactory
 * accepts.
 */
public interface CarApi {

    /**
     * The path string is empty; only the id parameter is set.
     */
    @blu(a = "")
    LiveData<Resource<ask>> getCarDetail(@bmi(a = "id") int idCar);

    /**
     * getBrands and getModels use the same path string and differ only in their parameters.
     */
    @blu(a = "combos/get")
    LiveData<Resource<BrandResponse>> getBrands(@bmi(a = "nombre") String brandName);

    @blu(a = "combos/get")
    LiveData<Resource<ModelResponse>> getModels(@bmi(a = "nombre") String modelName,@bmi(a = "marca") int idBrand);

    /**
     * Each map entry is passed as given, so keys must be the names the service expects.
     */
    @blu(a = "buscador/post")
    LiveData<Resource<SearchResultResponse>> postSearch(@bmj Map<String,String> searchData);

    @blu(a = "contactar/post")
    LiveData<Resource<ContactPostResponse>> postContact(@bmj Map<String, String> contactData);


}
