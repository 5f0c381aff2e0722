/*
 * Opens the app's Room database from the application context under a fixed file name and exposes
 * its brand, filter and last-search DAOs. Each provideDatabase() call builds a new database
 * object, so AppComponent caches one and feeds it to all three DAO methods.
 */
package app.car;

import android.app.Application;

import androidx.room.Room;

import pe.zentetro.neoautolite.repository.local.db.NeoAutoLiteDataBase;

public class DatabaseModule {

    BrandDao provideBrandDao(NeoAutoLiteDataBase database) {
        return database.brandDao();
    }

    NeoAutoLiteDataBase provideDatabase(final Application application) {
        return Room.databaseBuilder(application.getApplicationContext(),
                NeoAutoLiteDataBase.class, "neoautolite_db")
                .build();
    }

    FilterDao provideFilterDao(NeoAutoLiteDataBase database) {
        return database.filterDao();
    }


    LastSearchDao provideLastSearchDao(NeoAutoLiteDataBase database) {
        return database.lastSearchDao();
    }
}
