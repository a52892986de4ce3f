/*
 * Holds one library as a bean over BaseData's shared columns: every field is private behind a
 * getter and setter that do no checks, so any value, null included, is stored and returned as
 * given.
 */
package com.vallezo.android.sdk.data.model;

/**
 * A library (shelf) of documents; queryString holds its query.
 */
public class Library extends BaseData {
    private String name;
    private String description;
    /**
     * Kept as plain text; this class neither parses nor validates the query.
     */
    private String queryString;
    /**
     * An opaque string here; any structure inside it is up to whoever reads it.
     */
    private String extraAttributes;
    private String parentUniqueId;
    /**
     * Same type as Metadata's storageId, so the two can be compared as plain strings.
     */
    private String storageId;
    /**
     * An int code that defaults to 0 when never set; this class defines no values for it.
     */
    private int fetchSource;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public void setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public int getFetchSource() {
        return fetchSource;
    }

    public void setFetchSource(int fetchSource) {
        this.fetchSource = fetchSource;
    }
}
