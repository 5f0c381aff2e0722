/*
 * Builds the network stack: an OkHttpClient with the logging interceptor and a TlsContext socket
 * factory, a Retrofit over that client, and the CarApi created from it. Building the client also
 * installs a Picasso singleton that downloads through a client built from the same builder, so
 * image loads and API calls use the same interceptor and TLS settings.
 */
package app.car;

import android.app.Application;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    OkHttpClient provideOkHttpClient(final HttpLoggingInterceptor httpLogger, final Application applicationContext) {
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        builder.addInterceptor(httpLogger);

        // If the TLS context cannot be created, the error is logged and the builder keeps OkHttp's
        // default socket factory.
        try {
            final TlsContext tlsContext = new TlsContext();
            builder.sslSocketFactory(tlsContext, tlsContext.getTrustManagers());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            LogUtils.logger.log("TLS", e.getMessage());
        }

        installImageLoader(builder, applicationContext);

        return builder.build();
    }

    private void installImageLoader(final OkHttpClient.Builder clientBuilder,
                                         final Application context) {
        final Picasso imageLoader = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(clientBuilder.build()))
                .build();

        // Picasso rejects a second setSingletonInstance call with IllegalStateException, so
        // provideOkHttpClient can run only once per process.
        Picasso.setSingletonInstance(imageLoader);
    }

    HttpLoggingInterceptor provideLogLevel() {
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    Retrofit provideRetrofit(final OkHttpClient httpClient) {
        // The base URL can be overridden through a system property; Retrofit requires it to end in
        // a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("neoautolite.baseUrl", "https://backend.example/service/"))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    CarApi provideApiService(final Retrofit retrofit) {
        return retrofit.create(CarApi.class);
    }
}
