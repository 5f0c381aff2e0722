/*
 * Checks two rules with plain JUnit assertions: when a NetworkBoundResource decides to call the
 * network, and how a Resource turns a failed retrofit Response or an IOException into an error
 * message. Each Bound builds a resource whose database and call are MutableLiveData that the test
 * fills by hand. Every step is driven by one setValue and checked right after it.
 */
package app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The rules the splash rests on: when NetworkBoundResource fetches, and what a failed response becomes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkResourceRulesTest {

    /** A resource over an in-memory table and call; every executor runs inline. */
    private static final class Bound {
        /**
         * Database side: each setValue here is a load result that loadFromDb hands to the
         * resource.
         */
        final MutableLiveData<List<String>> db = new MutableLiveData<>();
        /**
         * Call side: createCall returns this same object every time, so one setValue answers
         * whatever call is open.
         */
        final MutableLiveData<Resource<String>> api = new MutableLiveData<>();
        /**
         * Everything saveCallResult received, in order; a failed or null response must leave it
         * empty.
         */
        final List<String> saved = new ArrayList<>();
        /**
         * Counts createCall invocations, that is, how many fetches the resource started.
         */
        int calls;
        /**
         * All three executors run the task on the calling thread, so saving and reloading finish
         * before setValue returns and the assertions need no waiting.
         */
        final LiveData<DataResource<List<String>>> result =
                new NetworkBoundResource<List<String>, String>(new AppExecutors(Runnable::run, Runnable::run, Runnable::run)) {
                    // Each save republishes a copy of all saved rows through db, which is how a
                    // successful fetch reaches the result as the saved rows loaded again.
                    @Override protected void saveCallResult(String item) { saved.add(item); db.setValue(new ArrayList<>(saved)); }
                    // Fetches only when the database value is an empty list.
                    @Override protected boolean shouldFetch(List<String> data) { return data.isEmpty(); }
                    @Override protected LiveData<List<String>> loadFromDb() { return db; }
                    @Override protected LiveData<Resource<String>> createCall() { calls++; return api; }
                }.getResult();

        Bound() {
            // The no-op observer keeps the result observed for the object's lifetime; without an
            // active observer it would not follow db and api.
            result.observeForever(r -> { });
        }
    }

    @Test
    public void onlyTheFirstDatabaseValueDecidesWhetherToFetch() {
        Bound stored = new Bound();
        stored.db.setValue(Arrays.asList("Andina"));
        assertEquals(DataResource.success(Arrays.asList("Andina")), stored.result.getValue());
        // A later empty value only replaces the data: no fetch starts, because only the first
        // database value was judged.
        stored.db.setValue(Collections.<String>emptyList());
        assertEquals(0, stored.calls);
        assertEquals(DataResource.success(Collections.<String>emptyList()), stored.result.getValue());

        Bound empty = new Bound();
        empty.db.setValue(Collections.<String>emptyList());
        assertEquals(1, empty.calls);
        // While the call is open, the result is loading and carries the stored empty list.
        assertEquals(DataResource.loading(Collections.<String>emptyList()), empty.result.getValue());
        empty.api.setValue(new Resource<>(Response.success("opciones")));
        assertEquals(Arrays.asList("opciones"), empty.saved);
        assertEquals(DataResource.success(Arrays.asList("opciones")), empty.result.getValue()); // the saved rows, loaded again
        empty.db.setValue(Arrays.asList("Andina"));
        // Still one call: a database value arriving after the fetch does not start another.
        assertEquals(1, empty.calls);
    }

    @Test
    public void failedResponsesBecomeErrorsWithTheirMessage() {
        Resource<String> withBody = new Resource<>(error(404, "Not Found", "No encontrado: /x"));
        assertFalse(withBody.isSuccessful());
        assertNull(withBody.data);
        assertEquals("No encontrado: /x", withBody.message);
        // A blank body gives no message, so the HTTP status message is used instead.
        assertEquals("Service Unavailable", new Resource<String>(error(503, "Service Unavailable", " ")).message);
        Resource<String> thrown = new Resource<>(new IOException("Failed to connect to /127.0.0.1:9"));
        assertFalse(thrown.isSuccessful());
        assertEquals("Failed to connect to /127.0.0.1:9", thrown.message);

        // A failed fetch keeps the stored data beside the message; nothing is saved.
        Bound failed = new Bound();
        failed.db.setValue(Collections.<String>emptyList());
        failed.api.setValue(withBody);
        // The message comes from the response body, and the data from the database value present
        // when the fetch began.
        assertEquals(DataResource.error("No encontrado: /x", Collections.<String>emptyList()), failed.result.getValue());
        assertEquals(Collections.<String>emptyList(), failed.saved);

        Bound none = new Bound();
        none.db.setValue(Collections.<String>emptyList());
        none.api.setValue(null);
        // A null response yields a fixed message and null data, unlike the failed response above,
        // which kept the stored list.
        assertEquals(DataResource.<List<String>>error("Error in service", null), none.result.getValue());
    }

    private static Response<String> error(int code, String message, String body) {
        // Response.error rejects a raw response with a 2xx code, so callers pass error codes such
        // as 404 or 503.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(code).message(message).protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("http://127.0.0.1/").build()).build();
        return Response.error(ResponseBody.create(MediaType.get("text/plain"), body), raw);
    }
}
