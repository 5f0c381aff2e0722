/*
 * Room-style data access for the LastSearchEntity table. Writes go through three adapters built
 * once in the constructor: insert-or-replace, delete by id and update by id. Each write runs in
 * its own transaction, so a failure rolls it back. getLastSearches returns LiveData that runs a
 * newest-first query on the query executor. On its first run it registers a weak invalidation
 * observer, so any write to this table makes active observers receive a fresh list.
 */
package app.car;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LastSearchDaoImpl implements LastSearchDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfLastSearchEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLastSearchEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLastSearchEntity;

  public LastSearchDaoImpl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfLastSearchEntity = new EntityInsertionAdapter<LastSearchEntity>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so 0 means "no id yet" and is never stored as row
        // 0. A nonzero id replaces any row that already has that id; for example, id 7 overwrites
        // row 7.
        return "INSERT OR REPLACE INTO `LastSearchEntity`(`id`,`name`,`creationDateTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastSearchEntity value) {
        stmt.bindLong(1, value.getId());

        if (value.getSearchText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchText());
        }

        // getLastSearches reads the creationDateTime column back into the same field, so both
        // sides must change together.
        if (value.getCreationDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreationDateTime());
        }
      }
    };
    this.__deletionAdapterOfLastSearchEntity = new EntityDeletionOrUpdateAdapter<LastSearchEntity>(db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the entity's other fields are ignored, and an id with no row
        // deletes nothing.
        return "DELETE FROM `LastSearchEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastSearchEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLastSearchEntity = new EntityDeletionOrUpdateAdapter<LastSearchEntity>(db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites every column of the matched row. If a constraint breaks, the
        // statement aborts and the surrounding transaction is not marked successful.
        return "UPDATE OR ABORT `LastSearchEntity` SET `id` = ?,`name` = ?,`creationDateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastSearchEntity value) {
        stmt.bindLong(1, value.getId());

        if (value.getSearchText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchText());
        }

        if (value.getCreationDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreationDateTime());
        }

        // The WHERE id uses the same value as parameter 1, so the row keeps its id. An entity
        // whose id matches no row updates nothing.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public LiveData<List<LastSearchEntity>> getLastSearches() {
    // DATETIME parses the stored text, so the order follows time only for values SQLite's date
    // functions accept. Other values give NULL, and NULL sorts after valid times under DESC.
    final String _sql = "SELECT * FROM LastSearchEntity ORDER BY DATETIME(creationDateTime) DESC";
    // Takes zero bind arguments and is released only in finalize, so it lives as long as the
    // returned LiveData's computing object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<LastSearchEntity>>(db.getQueryExecutor()) {
      @Override
      protected List<LastSearchEntity> compute() {
        return queryList();
      }

      private InvalidationTracker.Observer observer;

      protected List<LastSearchEntity> queryList() {
        // Created on the first compute only. The weak registration means the tracker alone does
        // not keep it alive.
        if (observer == null) {
          observer = new InvalidationTracker.Observer("LastSearchEntity") {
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
          // name feeds the search text and creationDateTime the creation date-time, matching the
          // binds above.
          final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCreationDateTime = _cursor.getColumnIndexOrThrow("creationDateTime");
          // Pre-sized from the row count, so an empty table gives an empty list, never null.
          final List<LastSearchEntity> _result = new ArrayList<LastSearchEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LastSearchEntity _item;
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            final String _tmpCreationDateTime;
            _tmpCreationDateTime = _cursor.getString(_cursorIndexOfCreationDateTime);
            // The constructor takes only the search text and the date-time, so the id is set
            // afterwards through setId.
            _item = new LastSearchEntity(_tmpSearchText,_tmpCreationDateTime);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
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
  public void insertLastSearch(LastSearchEntity lastSearch) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    db.beginTransaction();
    try {
      __insertionAdapterOfLastSearchEntity.insert(lastSearch);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateLastSearch(LastSearchEntity lastSearch) {
    db.beginTransaction();
    try {
      // handle runs the bound update for this one entity, and the transaction commits only if it
      // does not throw.
      __updateAdapterOfLastSearchEntity.handle(lastSearch);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteLastSearch(LastSearchEntity lastSearch) {
    db.beginTransaction();
    try {
      __deletionAdapterOfLastSearchEntity.handle(lastSearch);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
