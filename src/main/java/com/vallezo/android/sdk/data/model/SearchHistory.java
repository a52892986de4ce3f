package com.vallezo.android.sdk.data.model;

/**
 * One search made in the reader.
 */
public class SearchHistory extends BaseData {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
