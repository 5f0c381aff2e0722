/*
 * Retrofit call adapter that turns a Call into LiveData of Resource. adapt wraps each call in a
 * LiveDataAdapterTask, which sends the call when it is first observed.
 */
package app.car;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<Resource<R>>> {
   private final Type responseType;

   LiveDataCallAdapter(Type responseType) {
      this.responseType = responseType;
   }

   @Override
   public Type responseType() {
      return this.responseType;
   }

   public LiveData<Resource<R>> adapt(final Call<R> call) {
      return new LiveDataAdapterTask(this,call) ;
   }
}
