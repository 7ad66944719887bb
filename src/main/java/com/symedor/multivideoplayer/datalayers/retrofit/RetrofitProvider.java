/*
 * Builds and caches Retrofit instances for three backends: the main service, the ad service and
 * the consent service. Each getter builds its instance on first use, reads its base URL from a
 * system property with a built-in default, and caches it in a static field. All of them share one
 * OkHttpClient with 60-second connect and read timeouts and a body-level logging interceptor, and
 * all convert JSON with Gson.
 */
package com.symedor.multivideoplayer.datalayers.retrofit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class RetrofitProvider {
    private static Retrofit retrofit, analysisRetrofit, adRetrofit, consentRetrofit;
    private static OkHttpClient okHttpClient;
    private static HttpLoggingInterceptor loggingInterceptor;

    static {
        // The logger's log method has an empty body, so the messages formed at BODY level are
        // dropped.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor = interceptor;
    }

    /**
     * Instance method, unlike the other factories, so callers need a RetrofitProvider object to
     * reach the main service.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    /**
     * Built once and cached; later calls return the same instance even if the system property
     * changes.
     */
    private static Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires a base URL ending in a slash, so an overriding property value must end
        // with one too.
        builder.baseUrl(System.getProperty("media.backend.url", "http://media-backend.example/"));

        builder.client(getHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        return retrofit;
    }

    private static Retrofit getRetrofitForConsent() {
        if (consentRetrofit != null) {
            return consentRetrofit;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // Uses its own property, so the consent backend can point at a different host and port
        // from the others.
        builder.baseUrl(System.getProperty("policy.service.url", "http://policy-service.example:8081/"));
        builder.client(getHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        consentRetrofit = builder.build();
        return consentRetrofit;
    }

    /**
     * Every Retrofit built here shares this single client, so its timeouts and interceptor apply
     * to all three backends.
     */
    private static OkHttpClient getHttpClient() {

        if (okHttpClient == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(60L, TimeUnit.SECONDS);
            httpClient.readTimeout(60L, TimeUnit.SECONDS);
            httpClient.addInterceptor(loggingInterceptor);


            okHttpClient = httpClient.build();

        }
        return okHttpClient;
    }

    // ads service
    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }

    public static <S> S createConsentService(Class<S> serviceClass) {
        return getRetrofitForConsent().create(serviceClass);
    }

    /**
     * Reads the same property as getRetrofit but builds and caches a separate Retrofit instance.
     */
    private static Retrofit getAdRetrofit() {
        if (adRetrofit != null) {
            return adRetrofit;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("media.backend.url", "http://media-backend.example/"));

        builder.client(getHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        adRetrofit = builder.build();
        return adRetrofit;
    }
}
