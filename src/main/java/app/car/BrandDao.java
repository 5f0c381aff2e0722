/*
 * Reads brands as observable data and saves whole brand lists.
 */
package app.car;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface BrandDao {

    LiveData<List<IdNameItem>> getBrands();

    void saveBrands(List<IdNameItem> brands);

}
