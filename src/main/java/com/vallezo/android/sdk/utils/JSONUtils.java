package com.vallezo.android.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * JSON through fastjson. null in gives null out, so a NULL column converts without a check.
 */
public class JSONUtils {

    public static String toJson(Object object) {
        return object == null ? null : JSON.toJSONString(object);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, TypeReference<T> type) {
        return json == null ? null : JSON.parseObject(json, type);
    }
}
