/*
 * Loads one listing's detail and posts contact forms through CarApi. getDetail wraps the detail
 * call in MappedNetworkResource. On a successful response, detailErrorMessage decides whether the
 * JSON body is usable, and only then does parseDetail turn it into a DetailResponse. parseDetail
 * reads fixed keys and replaces JSON null values with empty strings, zero or a dash placeholder.
 * getContactPost sends its parameters straight to the network with no check or mapping.
 */
package app.car;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pe.zentetro.neoautolite.repository.remote.model.response.ContactPostResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.DetailResponse;

public class DetailRepository {
    private final CarApi remoteService;


    public DetailRepository(CarApi remoteService) {
        this.remoteService = remoteService;
    }

    @SuppressWarnings("ConstantConditions")
    public LiveData<DataResource<DetailResponse>> getDetail(int id) {
        // The trace stops as soon as getResult returns, so it covers building the resource and
        // starting the call. Parsing has its own trace in parseDetail.
        final Trace trace = FirebasePerformance.startTrace("getDetailService");

        final LiveData<DataResource<DetailResponse>> result =
                new MappedNetworkResource<JsonObject, DetailResponse>() {

                    @Override
                    protected LiveData<Resource<JsonObject>> createCall() {
                        return remoteService.getCarDetail(id);
                    }

                    @Override
                    protected DetailResponse processResponse(JsonObject response) {
                        return parseDetail(response);
                    }

                    @Override
                    protected String validate(JsonObject data) {
                        // A non-null return marks the body as unusable. MappedNetworkResource then
                        // reports this string.
                        return detailErrorMessage(data, id);
                    }
                }.getResult();
        trace.stop();
        return result;
    }

    /**
     * A successful response is returned as it is. A failed one carries the response message with
     * null data, as NetworkResource decides.
     */
    public LiveData<DataResource<ContactPostResponse>> getContactPost(Map<String, String> params) {
        return new NetworkResource<ContactPostResponse>() {
            @Override
            protected LiveData<Resource<ContactPostResponse>> createCall() {
                return remoteService.postContact(params);
            }
        }.getResult();
    }

    /**
     * Returns null when the body has no Error key, which lets parsing go ahead. A present,
     * non-null Error is logged with the id and returned as the message. An Error holding JSON
     * null, or a null body, gives the fixed not-available text. Example: {"Error":"x"} for id 5
     * logs "5 - x" and returns "x".
     */
    @SuppressWarnings("ConstantConditions")
    String detailErrorMessage(JsonObject data, int id) {
        if (data != null) {
            if (!data.has("Error")) {
                return null;
            }
            if (!data.get("Error").isJsonNull()) {
                Crashlytics.log(Log.ERROR, "getDetailResponse", id + " - " + data.get("Error").getAsString());
                return data.get("Error").getAsString();
            }
            // Reached only when Error is present but JSON null; the method then falls through to
            // the generic message.
            Crashlytics.log(Log.ERROR, "getDetailResponse", "Aviso " + id + " no disponible");
        }
        return "Aviso no disponible";
    }

    /**
     * Precondition: the keys read below must be present in the body, though they may hold JSON
     * null. The defaults here cover JSON null values, not absent keys.
     */
    DetailResponse parseDetail(JsonObject object) {
        Trace trace = FirebasePerformance.startTrace("parseDetailResponse");
        DetailResponse response = new DetailResponse();

        if (object.get("titulo").isJsonNull()) {
            response.setTitulo("");
        } else {
            response.setTitulo(object.get("titulo").getAsString());
        }
        if (object.get("precio").isJsonNull()) {
            response.setPrecio(0);
        } else {
            response.setPrecio(object.get("precio").getAsInt());
        }
        List<String> images = new ArrayList<>();
        // imagen is read only when it is a JSON object; any other shape leaves the image list
        // empty. Keys Imagen1 to Imagen10 are checked in order and absent ones skipped, so an
        // object with Imagen1 and Imagen3 gives two entries in that order.
        if (object.get("imagen") instanceof JsonObject) {
            JsonObject imagesResponse = object.get("imagen").getAsJsonObject();
            for (int i = 1; i <= 10; i++) {
                if (imagesResponse.has("Imagen" + i)) {
                    images.add(imagesResponse.get("Imagen" + i).getAsString());
                }
            }
        }
        response.setImagenes(images);
        JsonObject characteristics = object.get("caracteristicas").getAsJsonObject();

        List<DetailResponse.CaracteristicasBean> carList = new ArrayList<>();
        // keys and labels are paired by index, so both arrays must match in length and order. Each
        // key yields exactly one characteristic row.
        String[] keys = VehicleFieldNames.getKeys();
        String[] labels = VehicleFieldNames.getLabels();
        for (int i = 0; i < keys.length; i++) {
            DetailResponse.CaracteristicasBean bean;
            // A JSON null or an empty string becomes a row with the dash placeholder instead of
            // being left out.
            if (!characteristics.get(keys[i]).isJsonNull() && !characteristics.get(keys[i]).getAsString().equals("")) {
                switch (keys[i]) {
                    case "estado":
                        // An estado of "1" maps to the new label and any other non-empty value to
                        // the used label. continue skips the shared add below, because this case
                        // has already added its own row.
                        String status = characteristics.get(keys[i]).getAsString().equals("1") ? "Nuevo" : "Usado";
                        carList.add(new DetailResponse.CaracteristicasBean(labels[i], status));
                        continue;
                    case "kilometraje":
                        // Mileage gets a unit suffix; for example, 45000 becomes "45000 KM".
                        bean = new DetailResponse.CaracteristicasBean(labels[i], characteristics.get(keys[i]).getAsString() + " KM");
                        break;
                    default:
                        bean = new DetailResponse.CaracteristicasBean(labels[i], characteristics.get(keys[i]).getAsString());
                        break;
                }
            } else {
                bean = new DetailResponse.CaracteristicasBean(labels[i], " - ");
            }

            carList.add(bean);
        }

        response.setCaracteristicas(carList);
        JsonArray accessories = object.getAsJsonArray("accesorios");
        List<String> accessList = new ArrayList<>();
        // accesorios must be a JSON array. Its elements are copied as strings in order, and an
        // empty array gives an empty list.
        if (accessories.size() > 0) {
            for (int i = 0; i < accessories.size(); i++) {
                accessList.add(accessories.get(i).getAsString());
            }
        }
        response.setAccesorios(accessList);
        if (object.get("descripcion").isJsonNull()) {
            response.setDescripcion("");
        } else {
            response.setDescripcion(object.get("descripcion").getAsString());
        }

        // Each contact field holding JSON null becomes an empty string, so these fields are never
        // null when they come from JSON null.
        DetailResponse.ContactoBean contact = new DetailResponse.ContactoBean();
        JsonObject contactoBeans = object.get("contacto").getAsJsonObject();
        if (contactoBeans.get("vendedor").isJsonNull()) {
            contact.setVendedor("");
        } else {
            contact.setVendedor(contactoBeans.get("vendedor").getAsString());
        }
        if (contactoBeans.get("email").isJsonNull()) {
            contact.setEmail("");
        } else {
            contact.setEmail(contactoBeans.get("email").getAsString());
        }
        if (contactoBeans.get("telefono1").isJsonNull()) {
            contact.setTelefono1("");
        } else {
            contact.setTelefono1(contactoBeans.get("telefono1").getAsString());
        }
        if (contactoBeans.get("telefono2").isJsonNull()) {
            contact.setTelefono2("");
        } else {
            contact.setTelefono2(contactoBeans.get("telefono2").getAsString());
        }
        if (contactoBeans.get("telefono3").isJsonNull()) {
            contact.setTelefono3("");
        } else {
            contact.setTelefono3(contactoBeans.get("telefono3").getAsString());
        }
        response.setContacto(contact);
        if (object.get("url").isJsonNull()) {
            response.setUrl("");
        } else {
            response.setUrl(object.get("url").getAsString());
        }
        trace.stop();
        return response;
    }
}
