/*
 * Passes recent-search reads straight to the DAO. Each insert, delete or update runs on a
 * background AsyncTask, so the database is not touched on the caller's thread. The write methods
 * return before the work is done and report no result; callers see the changes through the
 * LiveData from getLastSearches.
 */
package app.car;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.List;

public class LastSearchRepository {
    private final LastSearchDao lastSearchDao;

    public LastSearchRepository(LastSearchDao lastSearchDao) {
        this.lastSearchDao = lastSearchDao;
    }

    public LiveData<List<LastSearchEntity>> getLastSearches() {
        return lastSearchDao.getLastSearches();
    }

    @SuppressLint("StaticFieldLeak")
    public void saveLastSearch(final LastSearchEntity lastSearch) {
        // The trace stops right after execute() queues the task, so it measures scheduling, not
        // the database write.
        final Trace trace = FirebasePerformance.startTrace("setLastSearch");
        // The task's Boolean is always true and nothing reads it, so a failed insert is not
        // reported back to the caller.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                lastSearchDao.insertLastSearch(lastSearch);
                return true;
            }
        }.execute();
        trace.stop();
    }

    @SuppressLint("StaticFieldLeak")
    public void deleteLastSearch(final LastSearchEntity lastSearch) {
        final Trace trace = FirebasePerformance.startTrace("deleteLastSearch");
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                lastSearchDao.deleteLastSearch(lastSearch);
                return true;
            }
        }.execute();
        trace.stop();
    }

    @SuppressLint("StaticFieldLeak")
    public void updateLastSearch(final LastSearchEntity lastSearch) {
        final Trace trace = FirebasePerformance.startTrace("updateLastSearch");
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                lastSearchDao.updateLastSearch(lastSearch);
                return true;
            }
        }.execute();
        trace.stop();
    }
}
