/*
 * Supplies brand data to callers. getBrandsResource reads brands from the local table. Only when
 * that read gives a non-null, empty list does it call the brands endpoint, store the reply through
 * storeBrands, and reload from the database. storeBrands also rewrites a fixed set of four sort
 * filters every time a brand reply is saved. getModels goes straight to the network for a brand's
 * models with no local copy.
 */
package app.car;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import pe.zentetro.neoautolite.repository.remote.model.response.BrandResponse;
import pe.zentetro.neoautolite.repository.remote.model.response.ModelResponse;

public class BrandRepository {

    private final BrandDao brandDao;
    private final FilterDao filterDao;
    private final CarApi api;
    private final AppExecutors executors;


    public BrandRepository(BrandDao brandDao, FilterDao filterDao, CarApi api, AppExecutors executors) {

        this.brandDao = brandDao;
        this.filterDao = filterDao;
        this.api = api;
        this.executors = executors;
    }

    private void storeBrands(BrandResponse item) {

        // These four sort options are saved on every brand save, so the filter table is filled as
        // a side effect of a successful brand fetch.
        List<OrderFilterEntity> orderFilterList = new ArrayList<>();
        orderFilterList.add(new OrderFilterEntity("Relevancia", "relevancia"));
        orderFilterList.add(new OrderFilterEntity("Precio", "precio"));
        orderFilterList.add(new OrderFilterEntity("Kilometraje", "kilometraje"));
        orderFilterList.add(new OrderFilterEntity("Año", "anio"));

        filterDao.saveFilters(orderFilterList);

        List<IdNameItem> brands = new ArrayList<>();
        // If the reply has no options list, nothing is written to the brand table and the reloaded
        // list stays empty, though the filters above are still saved.
        if (item.getOpciones() != null) {
            for (BrandResponse.OpcionesBean brandsBean : item.getOpciones()) {
                LogUtils.logger.log("BRAND ", brandsBean.getNombreMarca());
                brands.add(new IdNameItem(brandsBean.getIdMarca(), brandsBean.getNombreMarca()));
            }

            brandDao.saveBrands(brands);
        }
    }

    public LiveData<List<IdNameItem>> getBrands() {

        return brandDao.getBrands();
    }

    /**
     * Each call starts a new request; the brand id is sent along with the fixed search name.
     */
    public LiveData<DataResource<ModelResponse>> getModels(final int brandId) {
        return new NetworkResource<ModelResponse>() {
            @Override
            protected LiveData<Resource<ModelResponse>> createCall() {
                return api.getModels("modelo_busqueda", brandId);
            }
        }.getResult();
    }

    public LiveData<DataResource<List<IdNameItem>>> getBrandsResource() {
        return new NetworkBoundResource<List<IdNameItem>, BrandResponse>(executors) {
            @Override
            protected void saveCallResult(BrandResponse item) {
                storeBrands(item);
            }

            protected boolean isEmptyList(List<IdNameItem> data) {
                // A null list does not count as empty, so a null read never triggers a fetch. Only
                // a non-null list with zero items does.
                return data != null && data.isEmpty();
            }

            @Override
            protected boolean shouldFetch(List<IdNameItem> data) {
                return isEmptyList(data);
            }

            @Override
            protected LiveData<List<IdNameItem>> loadFromDb() {
                return brandDao.getBrands();
            }

            @Override
            protected LiveData<Resource<BrandResponse>> createCall() {
                return api.getBrands("marca_busqueda");
            }
        }.getResult();
    }
}
