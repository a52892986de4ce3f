/*
 * Appends one InputFilter to those the view already has, so filters set earlier keep working. All
 * inserted text, typed or pasted, passes through it and loses the code points isEmoji matches,
 * while the rest is kept in order.
 */
package com.belvator.techexcel.tool;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 禁止输入表情符号的输入框
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                // Walks by code point, not by char, so a surrogate pair such as U+1F600 is tested
                // as one value and dropped whole.
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    if (isEmoji(codePoint)) {
                        dropped = true;
                    } else {
                        kept.appendCodePoint(codePoint);
                    }
                    i += Character.charCount(codePoint);
                }
                // null keeps the typed text as it is
                return dropped ? kept.toString() : null;
            }
        };
        // setFilters replaces the whole array, which is why the old filters were copied in first.
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        // Ranges are inclusive. For example, U+2764 lies in 0x2600–0x27BF and is removed, while
        // U+00A9 is kept.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FFFF)    // emoticons, pictographs, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows, stars
                || codePoint == 0xFE0F || codePoint == 0x200D;   // variation selector, joiner
    }
}
