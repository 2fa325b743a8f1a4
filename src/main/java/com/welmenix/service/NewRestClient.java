package com.welmenix.service;

import android.content.Context;

/**
 * Client for the metrics endpoints, which ApiService gives as absolute paths ("/api/store",
 * "/main/charts/table") on the same host as RestClient.
 */
public class NewRestClient {

    private final ApiService apiService;

    public NewRestClient(Context context) {
        // Uses the same base URL. ApiService's absolute paths replace the base path but keep its
        // host.
        apiService = RestClient.create();
    }

    public NewRestClient getInstance() {
        return this;
    }

    public ApiService get() {
        return apiService;
    }
}
