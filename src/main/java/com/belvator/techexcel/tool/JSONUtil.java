package com.belvator.techexcel.tool;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 解析
 */
public class JSONUtil {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /**
     * Always an ArrayList (callers cast it); empty text gives an empty list.
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        List<T> list = JSON.parseArray(text, clazz);
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
