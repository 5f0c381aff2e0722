/*
 * Room-style data access for the BrandEntity table. saveBrands writes a whole list inside one
 * transaction through an insert-or-replace adapter. getBrands returns LiveData that runs a
 * name-sorted query on the database's query executor. On its first run, that LiveData registers an
 * observer that calls invalidate whenever BrandEntity changes, so a later save makes active
 * observers receive a freshly queried list.
 */
package app.car;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandDaoImpl implements BrandDao {
  private final RoomDatabase db;

  // Built once per DAO in the constructor and reused by every saveBrands call.
  private final EntityInsertionAdapter __insertionAdapterOfIdNameItem;

  public BrandDaoImpl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfIdNameItem = new EntityInsertionAdapter<IdNameItem>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose id already exists, so saving the same brand
        // twice leaves one row for that id rather than failing.
        return "INSERT OR REPLACE INTO `BrandEntity`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IdNameItem value) {
        stmt.bindLong(1, value.getId());

        // A null name is stored as SQL NULL, while id is always bound as a long.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
  }

  @Override
  public LiveData<List<IdNameItem>> getBrands() {
    final String _sql = "SELECT * FROM BrandEntity ORDER BY name";
    // The statement takes zero bind arguments and is released only in finalize, so it lives as
    // long as the computing object behind the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<IdNameItem>>(db.getQueryExecutor()) {
      @Override
      protected List<IdNameItem> compute() {
        return queryList();
      }

      private InvalidationTracker.Observer observer;

      protected List<IdNameItem> queryList() {
        // The observer is created on the first compute only. A weak registration means the tracker
        // alone does not keep it alive.
        if (observer == null) {
          observer = new InvalidationTracker.Observer("BrandEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // The list is pre-sized from the row count, so an empty table gives an empty list, never
          // null.
          final List<IdNameItem> _result = new ArrayList<IdNameItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IdNameItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new IdNameItem(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void saveBrands(List<IdNameItem> brands) {
    // Either the whole list commits or none of it does: if insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back.
    db.beginTransaction();
    try {
      __insertionAdapterOfIdNameItem.insert(brands);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
