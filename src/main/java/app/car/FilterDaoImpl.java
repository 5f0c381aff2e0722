/*
 * Stores and reads order-filter rows in the OrderFilterEntity table of a Room database.
 * saveFilters writes a whole list inside one transaction using insert-or-replace. getFilters
 * returns LiveData whose query runs on the database's query executor. An invalidation observer,
 * registered on the first compute, makes the query run again whenever the table is marked changed.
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

public final class FilterDaoImpl implements FilterDao {
   private final RoomDatabase database;

   private final EntityInsertionAdapter<OrderFilterEntity> insertionAdapter;

   public FilterDaoImpl(final RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<OrderFilterEntity>(database) {
         @Override
         public String createQuery() {
            // nullif(?, 0) inserts an unset id of 0 as NULL, leaving the key to the table's
            // definition. Any other id replaces the row that already has it.
            return "INSERT OR REPLACE INTO `OrderFilterEntity`(`id`,`name`,`value`) VALUES (nullif(?, 0),?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, OrderFilterEntity value) {
            // Bind indexes 1 to 3 follow the placeholder order id, name, value in the query above.
            stmt.bindLong(1, value.getId());
            // bindString is never given null; a missing name or value is bound as SQL NULL.
            if(value.getName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getName());
            }

            if(value.getValue() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getValue());
            }

         }
      };
   }

   @Override
   public void saveFilters(List<OrderFilterEntity> filters) {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls back the whole list, so either every filter is saved or none is.
      this.database.beginTransaction();

      try {
         this.insertionAdapter.insert(filters);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public LiveData<List<OrderFilterEntity>> getFilters() {
      // The statement is acquired once for each LiveData and reused on every recompute. It is
      // released only in finalize.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrderFilterEntity", 0);
      return (new ComputableLiveData<List<OrderFilterEntity>>(this.database.getQueryExecutor()) {
         private InvalidationTracker.Observer observer;

         @Override
         protected List<OrderFilterEntity> compute() {
            return queryList();
         }

         protected List<OrderFilterEntity> queryList() {
            // The observer is created on the first compute and kept in a field. addWeakObserver
            // holds it only weakly, so without the field it could be collected and updates would
            // stop.
            if(this.observer == null) {
               this.observer = new InvalidationTracker.Observer("OrderFilterEntity") {
                  @Override
                  public void onInvalidated(Set<String> tables) {
                     // invalidate() makes the ComputableLiveData run compute again, which queries
                     // the table afresh.
                     invalidate();
                  }
               };
               FilterDaoImpl.this.database.getInvalidationTracker().addWeakObserver(this.observer);
            }

            Cursor _cursor = FilterDaoImpl.this.database.query(_statement);

            List<OrderFilterEntity> list;
            try {
               // Column indexes are looked up by name, and the lookup throws if the cursor lacks a
               // column.
               int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
               int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
               int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
               ArrayList<OrderFilterEntity> _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpName;
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                  String _tmpValue;
                  _tmpValue = _cursor.getString(_cursorIndexOfValue);
                  OrderFilterEntity _item = new OrderFilterEntity(_tmpName, _tmpValue);
                  // The id is set after construction because the constructor takes only the name
                  // and the value.
                  _item.setId(_cursor.getInt(_cursorIndexOfId));
                  _result.add(_item);
               }

               list = _result;
            } finally {
               // The cursor is closed in finally, even if reading a row throws.
               _cursor.close();
            }

            return list;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      }).getLiveData();
   }
}
