package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.utils.JSONUtils;

/**
 * The data layer's JSON helpers; the same as JSONUtils (null in, null out).
 */
public class JSONObjectParseUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSONUtils.parseObject(json, clazz);
    }

    public static String toJson(Object object) {
        return JSONUtils.toJson(object);
    }
}
