package com.ub.techexcel.tools;

import com.belvator.techexcel.tool.PingYinUtil;

/**
 * 拼音转换工具类
 */
public class CharacterParser {

    public CharacterParser() {
    }

    /**
     * The pinyin of the Chinese characters, every other character kept, e.g. "张三" gives
     * "zhangsan".
     */
    public static String getPingYin(String inputString) {
        return PingYinUtil.getPingYin(inputString);
    }
}
