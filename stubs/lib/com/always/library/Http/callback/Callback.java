// Stand-in for com.always.library (OkHttpUtils callback), written for this app from its callers.
package com.always.library.Http.callback;

/**
 * Receives the result of a RequestCall: parseNetworkResponse runs on okhttp's worker thread, then
 * onResponse or onError runs on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(okhttp3.Response response, int id) throws Exception;

    public abstract void onError(okhttp3.Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
