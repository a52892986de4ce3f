/*
 * Holds one bookmark as a bean over BaseData's shared columns: its fields are private behind
 * getters and setters that store values unchanged, except positionType, which is public.
 */
package com.vallezo.android.sdk.data.model;

/**
 * A reader bookmark.
 */
public class Bookmark extends BaseData {
    /**
     * Public, unlike the other fields, so it is read and set directly instead of through
     * accessors.
     */
    public int positionType;

    private String title;
    private String quote;
    private String application;
    private String position;
    /**
     * Kept apart from position; nothing here keeps the two in step.
     */
    private String oldPosition;
    /**
     * Defaults to 0 when never set.
     */
    private int pageNumber;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(String oldPosition) {
        this.oldPosition = oldPosition;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
