package app.car;

import android.app.Application;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class NetworkModule {

    /**
     * If the TLS setup throws, the error is only logged and the client is built without the custom
     * TLS context.
     */
    HttpClient provideOkHttpClient(final HttpLogger httpLogger, final Application applicationContext) {
        final HttpClient.HttpClientBuilder builder = new HttpClient().newBuilder();

        builder.setLogger(httpLogger);

        try {
            final TlsContext tlsContext = new TlsContext();
            builder.setTlsContext(tlsContext, tlsContext.getTrustManagers());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            LogUtils.logger.log("TLS", e.getMessage());
        }

        // Builds a second client from the same builder, so the image loader shares this logger and
        // the TLS settings applied above.
        installSecurityProvider(builder, applicationContext);

        return builder.build();
    }

    private void installSecurityProvider(final HttpClient.HttpClientBuilder clientBuilder,
                                         final Application context) {
        final ImageLoader imageLoader = new ImageLoader.Builder(context)
                .downloader(new HttpDownloader(clientBuilder.build()))
                .build();

        // Global side effect that repeats every time provideOkHttpClient runs.
        ImageLoader.initialize(imageLoader);
    }

    HttpLogger provideLogLevel() {
        // Level NONE: no requests or responses are logged.
        return new HttpLogger().setLevel(HttpLogger.Level.NONE);
    }

    ApiRetrofit provideRetrofit(final HttpClient httpClient) {
        // Responses can be adapted to LiveData by the call adapter and are decoded by the JSON
        // converter.
        return new ApiRetrofit.ApiRetrofitBuilder()
                .baseUrl("https://backend.example/service/")
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(httpClient)
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }

    CarApi provideApiService(final ApiRetrofit retrofit) {
        return retrofit.create(CarApi.class);
    }
}
