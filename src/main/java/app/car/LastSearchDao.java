/*
 * Declares reading recent searches as observable data, and inserting, updating and deleting one
 * stored search at a time.
 */
package app.car;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface LastSearchDao {

    LiveData<List<LastSearchEntity>> getLastSearches();

    void insertLastSearch(LastSearchEntity lastSearch);

    void updateLastSearch(LastSearchEntity lastSearch);

    void deleteLastSearch(LastSearchEntity lastSearch);
}
