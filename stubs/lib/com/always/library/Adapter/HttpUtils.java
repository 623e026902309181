// Stand-in for com.always.library (Adapter.HttpUtils), written for this app from its callers.
package com.always.library.Adapter;

import android.os.Handler;
import android.os.Looper;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A plain GET whose body is handed to the callback on the main thread. Failures and non-2xx
 * answers are only logged.
 */
public class HttpUtils {

    public interface HttpCallback {
        void onSuccess(String data);
    }

    public void get(String url, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).get().build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("HttpUtils", "GET failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        LogUtils.e("HttpUtils", "GET answered " + response.code());
                        return;
                    }
                    final String body = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
