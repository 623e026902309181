// Stand-in for com.always.library (OkHttpUtils), written for this app from its callers.
package com.always.library.Http;

import com.always.library.Http.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the request builders; all requests share one OkHttpClient.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * A form POST (application/x-www-form-urlencoded).
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
