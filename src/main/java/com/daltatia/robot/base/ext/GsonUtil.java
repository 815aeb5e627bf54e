/*
 * Converts between Java objects and JSON with Gson: objects to strings, and strings to a bean, a
 * typed list, a list of maps or a map. Every method is static and uses a Gson held in a static
 * field, except jsonToList, which builds its own Gson per call and converts array elements one at
 * a time.
 */
package com.daltatia.robot.base.ext;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    /**
     * A separate instance from the gson field below; gToJson uses this one and the other methods
     * use gson.
     */
    static Gson mGson = new Gson();

    public static String gToJson(Object object) {
        return mGson.toJson(object);
    }

    /**
     * The static block assigns gson once when the class loads, and nothing in this class sets it
     * back to null, so the null guards in the methods below always pass.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private GsonUtil() {
    }

    /**
     * 转成json
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * Each element is read as cls.
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> t = null;
        if (gson != null) {
            // getParameterized builds the runtime type List<cls>; a plain List.class would lose
            // cls to erasure and leave each element as one of Gson's default maps.
            t = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return t;
    }

    public static <T> List<T> jsonToList(String json, Class<T> objType) {
        Gson gson = new Gson();
        List<T> listResult = new ArrayList<>();
        // Throws if the top-level JSON is not an array; an empty array yields an empty list, never
        // null.
        JsonArray jsonarray = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : jsonarray) {
            T type = gson.fromJson(element, objType);
            listResult.add(type);
        }
        return listResult;
    }


    /**
     * 转成列表
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased, so the anonymous TypeToken cannot record it and Gson fills values with
            // its default types, such as Double for numbers, whatever T the caller asks for.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 转成map
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // The same erasure of T applies to these map values.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }
}
