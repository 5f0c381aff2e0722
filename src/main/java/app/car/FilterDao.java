/*
 * Reads the stored sort filters as observable data and saves lists of them.
 */
package app.car;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface FilterDao {

    LiveData<List<OrderFilterEntity>> getFilters();

    void saveFilters(List<OrderFilterEntity> orderFilterList);

}
