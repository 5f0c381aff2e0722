/*
 * Concrete Room database for schema version 1 with six tables. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, opens and validates those tables, then passes it as
 * the callback to the helper factory taken from the configuration. createInvalidationTracker
 * registers the same six table names so observers hear of changes, and clearAllTables empties them
 * inside one transaction. Each DAO accessor builds its implementation on first call, passing this
 * database to it, and caches it in a volatile field.
 */
package pe.zentetro.neoautolite.repository.local.db;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.car.BrandDao;
import app.car.BrandDaoImpl;
import app.car.FilterDao;
import app.car.FilterDaoImpl;
import app.car.LastSearchDao;
import app.car.LastSearchDaoImpl;

public final class NeoAutoLiteDataBase_Impl extends NeoAutoLiteDataBase {
  /**
   * Cached DAO, written once under the instance lock; volatile lets the unlocked null check in
   * brandDao see a fully built object. The other two DAO fields follow the same rule.
   */
  private volatile BrandDao brandDaoImpl;

  private volatile FilterDao filterDaoImpl;

  private volatile LastSearchDao lastSearchDaoImpl;

  /**
   * Room calls this while setting up the database; the returned helper opens the named file and
   * routes create, open and version-change events to the delegate below.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version that RoomOpenHelper compares with the version
    // stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BrandEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ModelEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `LastSearchEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderFilterEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `StateEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `YearEntity`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BrandEntity` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ModelEntity` (`id` INTEGER NOT NULL, `name` TEXT, `idBrand` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LastSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `creationDateTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderFilterEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StateEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `YearEntity` (`id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        // Records a schema identity hash in room_master_table; INSERT OR REPLACE keeps it to one
        // row even if createAllTables runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"84f0c0c3571eb4683655f7e838e2abc6\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBrandEntity = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, SQL type, not-null flag and position in the primary key,
        // where 1 marks the first key column and 0 a column outside the key.
        _columnsBrandEntity.put("", new TableInfo.Column("", "INTEGER", true, 1));
        _columnsBrandEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrandEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrandEntity = new TableInfo("BrandEntity", _columnsBrandEntity, _foreignKeysBrandEntity, _indicesBrandEntity);
        final TableInfo _existingBrandEntity = TableInfo.read(_db, "BrandEntity");
        if (! _infoBrandEntity.equals(_existingBrandEntity)) {
          throw new IllegalStateException("Migration didn't properly handle BrandEntity(pe.zentetro.neoautolite.repository.local.db.entity.BrandEntity).\n"
                  + " Expected:\n" + _infoBrandEntity + "\n"
                  + " Found:\n" + _existingBrandEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsModelEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsModelEntity.put("", new TableInfo.Column("", "INTEGER", true, 1));
        _columnsModelEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // idBrand is NOT NULL but has no foreign key, so the schema does not require a model row
        // to point at an existing BrandEntity row.
        _columnsModelEntity.put("idBrand", new TableInfo.Column("idBrand", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModelEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModelEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModelEntity = new TableInfo("ModelEntity", _columnsModelEntity, _foreignKeysModelEntity, _indicesModelEntity);
        final TableInfo _existingModelEntity = TableInfo.read(_db, "ModelEntity");
        if (! _infoModelEntity.equals(_existingModelEntity)) {
          throw new IllegalStateException("Migration didn't properly handle ModelEntity(pe.zentetro.neoautolite.repository.local.db.entity.ModelEntity).\n"
                  + " Expected:\n" + _infoModelEntity + "\n"
                  + " Found:\n" + _existingModelEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLastSearchEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsLastSearchEntity.put("", new TableInfo.Column("", "INTEGER", true, 1));
        _columnsLastSearchEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // creationDateTime is nullable TEXT, so its format is left to whatever code writes it.
        _columnsLastSearchEntity.put("creationDateTime", new TableInfo.Column("creationDateTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastSearchEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastSearchEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastSearchEntity = new TableInfo("LastSearchEntity", _columnsLastSearchEntity, _foreignKeysLastSearchEntity, _indicesLastSearchEntity);
        final TableInfo _existingLastSearchEntity = TableInfo.read(_db, "LastSearchEntity");
        if (! _infoLastSearchEntity.equals(_existingLastSearchEntity)) {
          throw new IllegalStateException("Migration didn't properly handle LastSearchEntity(pe.zentetro.neoautolite.repository.local.db.entity.LastSearchEntity).\n"
                  + " Expected:\n" + _infoLastSearchEntity + "\n"
                  + " Found:\n" + _existingLastSearchEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsOrderFilterEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsOrderFilterEntity.put("", new TableInfo.Column("", "INTEGER", true, 1));
        _columnsOrderFilterEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsOrderFilterEntity.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderFilterEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderFilterEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderFilterEntity = new TableInfo("OrderFilterEntity", _columnsOrderFilterEntity, _foreignKeysOrderFilterEntity, _indicesOrderFilterEntity);
        final TableInfo _existingOrderFilterEntity = TableInfo.read(_db, "OrderFilterEntity");
        if (! _infoOrderFilterEntity.equals(_existingOrderFilterEntity)) {
          throw new IllegalStateException("Migration didn't properly handle OrderFilterEntity(pe.zentetro.neoautolite.repository.local.db.entity.OrderFilterEntity).\n"
                  + " Expected:\n" + _infoOrderFilterEntity + "\n"
                  + " Found:\n" + _existingOrderFilterEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsStateEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsStateEntity.put("", new TableInfo.Column("", "INTEGER", true, 1));
        _columnsStateEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStateEntity = new TableInfo("StateEntity", _columnsStateEntity, _foreignKeysStateEntity, _indicesStateEntity);
        final TableInfo _existingStateEntity = TableInfo.read(_db, "StateEntity");
        if (! _infoStateEntity.equals(_existingStateEntity)) {
          throw new IllegalStateException("Migration didn't properly handle StateEntity(pe.zentetro.neoautolite.repository.local.db.entity.StateEntity).\n"
                  + " Expected:\n" + _infoStateEntity + "\n"
                  + " Found:\n" + _existingStateEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsYearEntity = new HashMap<String, TableInfo.Column>(2);
        // YearEntity is the only table with a TEXT primary key, so a key such as "2020" is matched
        // as a string, not as a number.
        _columnsYearEntity.put("", new TableInfo.Column("", "TEXT", true, 1));
        _columnsYearEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYearEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYearEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYearEntity = new TableInfo("YearEntity", _columnsYearEntity, _foreignKeysYearEntity, _indicesYearEntity);
        final TableInfo _existingYearEntity = TableInfo.read(_db, "YearEntity");
        if (! _infoYearEntity.equals(_existingYearEntity)) {
          throw new IllegalStateException("Migration didn't properly handle YearEntity(pe.zentetro.neoautolite.repository.local.db.entity.YearEntity).\n"
                  + " Expected:\n" + _infoYearEntity + "\n"
                  + " Found:\n" + _existingYearEntity);
        }
      }
    }, "", "");
    // Builds the platform open-helper configuration from the database context and file name,
    // attaching the RoomOpenHelper so that lifecycle events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory comes from the DatabaseConfiguration, so the caller chooses which SQLite helper
    // implementation backs this database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "BrandEntity","ModelEntity","LastSearchEntity","OrderFilterEntity","StateEntity","YearEntity");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BrandEntity`");
      _db.execSQL("DELETE FROM `ModelEntity`");
      _db.execSQL("DELETE FROM `LastSearchEntity`");
      _db.execSQL("DELETE FROM `OrderFilterEntity`");
      _db.execSQL("DELETE FROM `StateEntity`");
      _db.execSQL("DELETE FROM `YearEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public BrandDao brandDao() {
    if (brandDaoImpl != null) {
      return brandDaoImpl;
    } else {
      synchronized(this) {
        if(brandDaoImpl == null) {
          brandDaoImpl = new BrandDaoImpl(this);
        }
        return brandDaoImpl;
      }
    }
  }

  @Override
  public FilterDao filterDao() {
    if (filterDaoImpl != null) {
      return filterDaoImpl;
    } else {
      synchronized(this) {
        if(filterDaoImpl == null) {
          filterDaoImpl = new FilterDaoImpl(this);
        }
        return filterDaoImpl;
      }
    }
  }

  @Override
  public LastSearchDao lastSearchDao() {
    if (lastSearchDaoImpl != null) {
      return lastSearchDaoImpl;
    } else {
      synchronized(this) {
        if(lastSearchDaoImpl == null) {
          lastSearchDaoImpl = new LastSearchDaoImpl(this);
        }
        return lastSearchDaoImpl;
      }
    }
  }
}
