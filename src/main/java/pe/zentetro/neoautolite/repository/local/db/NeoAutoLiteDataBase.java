/*
 * Abstract Room database with three DAO accessors, for brands, filters and last searches;
 * NeoAutoLiteDataBase_Impl implements them.
 */
package pe.zentetro.neoautolite.repository.local.db;

import app.car.BrandDao;
import app.car.FilterDao;
import app.car.LastSearchDao;
import androidx.room.RoomDatabase;

public abstract class NeoAutoLiteDataBase extends RoomDatabase {


    public abstract BrandDao brandDao();
    public abstract FilterDao filterDao();
    public abstract LastSearchDao lastSearchDao();
}
