package app.car;

import java.io.IOException;

import retrofit2.Response;

/**
 * When response.isSuccessful() is false, data is null and message holds the failure text. The status code is
 * kept for isSuccessful.
 */
public class Resource<T> {
   public final T data;

   private final int statusCode;

   public final String message;

   public Resource(Response<T> response) {
      this.statusCode = response.code();
      if(response.isSuccessful()) {
         this.data = response.body();
         this.message = null;
      } else {
         String errorMsg = null;
         if(response.errorBody() != null) {
            try {
               errorMsg = response.errorBody().string();
            } catch (IOException ignored) {
               // A failed read of the error text is ignored, which leaves errorMsg null so the
               // fallback is used.
               ;
            }
         }

         // Fall back to the status message when the error body is blank
         this.message = errorMsg != null && !errorMsg.trim().isEmpty()?errorMsg:response.message();
         this.data = null;
      }

   }

   public Resource(Throwable throwable) {
      // Thrown failures count as status 500, so isSuccessful is false. message is whatever
      // getMessage() returns, and that may be null.
      this.statusCode = 500;
      this.data = null;
      this.message = throwable.getMessage();
   }

   public boolean isSuccessful() {
      // Only 2xx counts as success. Example: 204 gives true, 304 gives false.
      return this.statusCode >= 200 && this.statusCode < 300;
   }
}
