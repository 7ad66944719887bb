package com.symedor.multivideoplayer.datalayers.retrofit;

import f.h0.a;
import f.x;

import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.m;

public class RetrofitProvider {
    private static m retrofit, analysisRetrofit, adRetrofit, consentRetrofit;
    private static x okHttpClient;
    private static a loggingInterceptor;

    static {
        a interceptor = new a(new a.b() {
            @Override
            public void log(String message) {
            }
        });
        interceptor.d(a.a_2.BODY);
        loggingInterceptor = interceptor;
    }

    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().d(serviceClass);
    }

    private static m getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        }
        m.b builder = new m.b();
        builder.b("http://media-backend.example/");

        builder.f(getHttpClient());
        builder.a(GsonConverterFactory.create());
        retrofit = builder.d();
        return retrofit;
    }

    private static m getRetrofitForConsent() {
        if (consentRetrofit != null) {
            return consentRetrofit;
        }
        m.b builder = new m.b();
        builder.b("http://policy-service.example:8081/");
        builder.f(getHttpClient());
        builder.a(GsonConverterFactory.create());
        consentRetrofit = builder.d();
        return consentRetrofit;
    }

    private static x getHttpClient() {

        if (okHttpClient == null) {
            x.b httpClient = new x.b();
            httpClient.c(60L, TimeUnit.SECONDS);
            httpClient.d(60L, TimeUnit.SECONDS);
            httpClient.a(loggingInterceptor);


            okHttpClient = httpClient.b();

        }
        return okHttpClient;
    }

    // ads service
    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().d(serviceClass);
    }

    public static <S> S createConsentService(Class<S> serviceClass) {
        return getRetrofitForConsent().d(serviceClass);
    }

    private static m getAdRetrofit() {
        if (adRetrofit != null) {
            return adRetrofit;
        }
        m.b builder = new m.b();
        builder.b("http://media-backend.example/");

        builder.f(getHttpClient());
        builder.a(GsonConverterFactory.create());
        adRetrofit = builder.d();
        return adRetrofit;
    }
}
