/*
 * Holds the car detail and contact-post requests for a detail screen. Setting a car id or a
 * contact map on a trigger makes the repository start a request, and getDetail and
 * getContactResult expose the resulting LiveData.
 */
package app.car;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;

import java.util.Map;

import pe.zentetro.neoautolite.repository.remote.model.response.ContactPostResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.DetailResponse;

/**
 * One trigger per request. detailResult and contactResult are built by Transformations.switchMap
 * from their trigger, with loadDetail or requestContact as the function.
 */
public class DetailViewModel extends ViewModel {

    final MutableLiveData<Integer> carIdTrigger;
    final MutableLiveData<Map<String, String>> contactTrigger;

    private final LiveData<DataResource<ContactPostResponse>> contactResult;
    private final LiveData<DataResource<DetailResponse>> detailResult;

    DetailViewModel(DetailRepository repository) {
        carIdTrigger = new MutableLiveData<>();

        // switchMap calls loadDetail only while detailResult has an active observer. A new id
        // drops the previous repository LiveData, so a late result for an old id is not delivered.
        detailResult = Transformations.switchMap(carIdTrigger, input -> loadDetail(repository, input));

        contactTrigger = new MutableLiveData<>();
        contactResult = Transformations.switchMap(contactTrigger, input -> requestContact(repository, input));
    }

    private LiveData<DataResource<DetailResponse>> loadDetail(DetailRepository repository, Integer idCar) {
        if (carIdTrigger == null) {
            return EmptyLiveData.empty();
        } else {
            return repository.getDetail(idCar);
        }
    }

    private LiveData<DataResource<ContactPostResponse>> requestContact(DetailRepository repository, Map<String, String> contactData) {
        if (contactTrigger == null) {
            return EmptyLiveData.empty();
        } else {
            return repository.getContactPost(contactData);
        }
    }

    public void setCarId(int value) {
        // Setting the same id again is ignored: setCarId(5) twice starts one request. refresh is
        // the way to reload the same id.
        if (carIdTrigger.getValue() != null && carIdTrigger.getValue().equals(value)) {
            return;
        }
        // setValue must be called on the main thread; it throws elsewhere.
        carIdTrigger.setValue(value);
    }


    public LiveData<DataResource<DetailResponse>> getDetail() {
        return detailResult;
    }

    public void refresh() {
        // Passes the current id back to loadDetail, skipping the equality check in setCarId. Before
        // any id is set this does nothing.
        if (carIdTrigger.getValue() != null) {
            carIdTrigger.setValue(carIdTrigger.getValue());
        }
    }


    public void setContactData(Map<String, String> value) {
        // There is no equality check here, so each call starts a new contact post, even with an
        // equal map.
        contactTrigger.setValue(value);
    }

    public LiveData<DataResource<ContactPostResponse>> getContactResult() {
        return contactResult;
    }

}
