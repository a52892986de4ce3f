/*
 * Colours each match of a search key inside a text by adding a foreground colour span, so a list
 * can show where the search hit.
 */
package com.belvator.techexcel.tool;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索关键字高亮
 */
public class TextTool {

    /**
     * Colours every occurrence of key in text. An empty key or text gives the plain text.
     */
    public static CharSequence setSearchColor(int color, String text, String key) {
        if (TextUtils.isEmpty(text)) {
            // A null text gives an empty string, so callers always get a non-null CharSequence.
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(key)) {
            return spannable;
        }
        int index = text.indexOf(key);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the match, so matches never overlap: text "aaaa" with
            // key "aa" colours 0–2 and 2–4 only.
            index = text.indexOf(key, index + key.length());
        }
        return spannable;
    }
}
