/*
 * Creates the Retrofit service lazily on the first getService call and returns that same instance
 * afterwards, so the builder's domain is read only once and later domain changes do not reach it.
 * Subclasses pass in the builder and the service interface, and they may override defaultPms to
 * return a starting parameter map.
 */
package com.solvovia.xs.http.base;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service T (RxJava2 calls, Gson bodies) against the domain that the
 * builder gives.
 */
public abstract class BaseHttpClient<T> {
    private final BuilderI builder;
    private final Class<T> serviceClass;
    private T service;

    protected BaseHttpClient(BuilderI builder, Class<T> serviceClass) {
        this.builder = builder;
        this.serviceClass = serviceClass;
    }

    public synchronized T getService() {
        if (service == null) {
            String url = builder.getDomainUrl();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(serviceClass);
        }
        return service;
    }

    protected Map<String, Object> defaultPms() {
        return new HashMap<>();
    }
}
