package app.car;

import androidx.lifecycle.LiveData;

import java.util.Map;

import app.car.lj;
import app.car.lo;
import app.car.lp;
import pe.zentetro.neoautolite.repository.remote.model.response.ContactPostResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.DetailResponse;

/**
 * One trigger per request. detailResult and contactResult are built by lo.a from their trigger,
 * with loadDetail or requestContact as the function.
 */
public class DetailViewModel extends lp {

    final lj<Integer> carIdTrigger;
    final lj<Map<String, String>> contactTrigger;

    private final LiveData<DataResource<ContactPostResponse>> contactResult;
    private final LiveData<DataResource<DetailResponse>> detailResult;

    DetailViewModel(DetailRepository repository) {
        carIdTrigger = new lj<>();

        detailResult = lo.a(carIdTrigger, input -> loadDetail(repository, input));

        contactTrigger = new lj<>();
        contactResult = lo.a(contactTrigger, input -> requestContact(repository, input));
    }

    private LiveData loadDetail(DetailRepository repository, Integer idCar) {
        if (carIdTrigger == null) {
            return EmptyLiveData.empty();
        } else {
            // The Integer is unboxed here. Both setCarId and refresh pass non-null values.
            return repository.getDetail(idCar.intValue());
        }
    }

    private LiveData requestContact(DetailRepository repository, Map<String, String> contactData) {
        if (contactTrigger == null) {
            return EmptyLiveData.empty();
        } else {
            return repository.getContactPost(contactData);
        }
    }

    public void setCarId(int value) {
        // Passing the current id again is ignored. equals boxes value, so equal ints match. Use
        // refresh() to reload the same id.
        if (carIdTrigger.b() != null && carIdTrigger.b().equals(value)) {
            return;
        }
        carIdTrigger.b(Integer.valueOf(value));
    }


    public LiveData<DataResource<DetailResponse>> getDetail() {
        return detailResult;
    }

    public void refresh() {
        // Passes the current id back to b(), skipping the equality check in setCarId. Before any
        // id is set this does nothing.
        if (carIdTrigger.b() != null) {
            carIdTrigger.b(carIdTrigger.b());
        }
    }


    public void setContactData(Map<String, String> value) {
        // No equality check here, so every call is passed on, even with the same map.
        contactTrigger.b(value);
    }

    public LiveData<DataResource<ContactPostResponse>> getContactResult() {
        return contactResult;
    }

}
