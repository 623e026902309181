// Stand-in for com.always.library (OkHttpUtils form builder), written for this app from its callers.
package com.always.library.Http.builder;

import com.always.library.Http.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * Collects url, headers and form fields of a POST. A null header or field value is left out.
 */
public class PostFormBuilder {

    private String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        if (value != null) {
            headers.add(key, value);
        }
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        if (value != null) {
            form.add(key, value);
        }
        return this;
    }

    public RequestCall build() {
        Request request = new Request.Builder().url(url).headers(headers.build()).post(form.build()).build();
        return new RequestCall(request);
    }
}
