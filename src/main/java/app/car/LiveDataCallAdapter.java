package app.car;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;

import app.car.bky;
import app.car.bkz;

/**
 * Holds the body type taken from Resource<T>. Every adapted call gets its own LiveDataAdapterTask.
 */
public class LiveDataCallAdapter<R> implements bkz {
   private final Type responseType;

   LiveDataCallAdapter(Type responseType) {
      this.responseType = responseType;
   }

   @Override
   public Type a() {
      return this.responseType;
   }

   public LiveData<Resource<R>> adapt(final bky<R> call) {
      return new LiveDataAdapterTask(this,call) ;
   }

   @Override
   public Object b(bky call) {
      return adapt(call);
   }
}
