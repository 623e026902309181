/*
 * Two kinds of storage share this helper. Plain strings go to the one preferences file chosen by
 * init and held in a static field. Objects are Java-serialized, Base64-encoded and written to
 * whichever file the caller names on each call. init must run before getString or put, since both
 * use the static field directly. Object reads and writes catch every exception and only print it,
 * so a failed save is silent and a failed read looks like nothing was saved.
 */
package com.zalvinor.bqwj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 工具：init 指定文件后读写字符串；putBean / getBean 把可序列化对象以 Base64 存到指定文件
 */
public class SharedUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, which PersonalFragment treats as signed out.
        return sp.getString(key, "");
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background; getString sees the new value at once.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 保存对象（须实现 Serializable）
     */
    public static void putBean(Context context, String key, Object obj, String fileName) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // An object that is not Serializable makes this cast throw; the catch below swallows
            // it and nothing is stored.
            oos.writeObject((Serializable) obj);
            oos.close();
            String value = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象，没有保存过或读取失败返回 null
     */
    public static Object getBean(Context context, String key, String fileName) {
        // Returns null both when the key was never written and when the stored text cannot be
        // decoded or deserialized, such as when the saved class no longer matches.
        String value = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
