package app.car;

import retrofit2.Response;

/** Receives the response or the failure of a {@link Call}. */
public interface  Callback<T> {
    // Invoked for a received response.
    void onResponse(Call<T> call, Response<T> response);

    // Invoked when the request failed.
    void onFailure(Call<T> call, Throwable t);

}
