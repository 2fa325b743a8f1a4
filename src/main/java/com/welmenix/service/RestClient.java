package com.welmenix.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welmenix.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the nursing API on BuildConfig.SERVER_URL, or on the JVM system property
 * "server.url" when it is set. T only names the response type at the call site.
 */
public class RestClient<T> {

    private final ApiService apiService;

    public RestClient(Context context) {
        apiService = create();
    }

    /**
     * Each call builds a new Retrofit and service. Nothing is shared between clients.
     */
    static ApiService create() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", BuildConfig.SERVER_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks on the main thread, as Retrofit does on Android (under a JVM host it would not)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    public RestClient<T> getInstance() {
        return this;
    }

    public ApiService get() {
        return apiService;
    }
}
