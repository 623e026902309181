package com.zalvinor.bqwj.utils;

import com.alibaba.fastjson.JSON;
import com.always.library.Http.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 所有请求的回调：把返回的 JSON 用 fastjson 解析成泛型 T（取自子类声明的 MyGenericsCallback&lt;T&gt;）。
 * 解析在 okhttp 的工作线程，onResponse / onError 由 OkHttpUtils 送到主线程。
 */
public abstract class MyGenericsCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(response.body().string(), type);
    }
}
