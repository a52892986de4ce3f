/*
 * Describes one document as a bean over BaseData's shared columns: 29 private fields, each behind
 * a getter and setter that store and return the value without checks or conversion. Text
 * attributes such as authors, tags and progress are single strings, so any list or structure
 * inside them is encoded and decoded by callers. The long and int fields read as 0 until set,
 * while the strings and the two Date fields read as null.
 */
package com.vallezo.android.sdk.data.model;

import java.util.Date;

/**
 * A document and what is known of it.
 */
public class Metadata extends BaseData {
    private String name;
    private String title;
    /**
     * All authors share one string; the class does no splitting or joining.
     */
    private String authors;
    private String publisher;
    private String language;
    private String ISBN;
    private String description;
    /**
     * location and nativeAbsolutePath are independent strings; setting one never updates the
     * other.
     */
    private String location;
    private String nativeAbsolutePath;
    private String encoding;
    /**
     * Held as text rather than a number, so its format is whatever the writer chose; nothing here
     * parses it.
     */
    private String progress;
    /**
     * One string for all tags; no separator is imposed by this class.
     */
    private String tags;
    private String series;
    private String extraAttributes;
    private String type;
    private String cloudId;
    private String parentId;
    /**
     * An opaque string; nothing here computes or checks it.
     */
    private String hashTag;
    private String storageId;
    private String coverUrl;
    /**
     * Opaque text; any structure inside it is left to its readers.
     */
    private String downloadInfo;
    /**
     * A long, so values past Integer.MAX_VALUE (2147483647) still fit.
     */
    private long size;
    /**
     * An int rather than a boolean, so any value is accepted; no mapping to true or false is made
     * here.
     */
    private int favorite;
    private int rating;
    /**
     * An int code that reads as 0 until set; no values are defined in this class.
     */
    private int readingStatus;
    private int fetchSource;
    /**
     * Defaults to 0, so documents that never had it set all share the same ordinal.
     */
    private int ordinal;
    /**
     * Dates are held by reference: the setter keeps and the getter returns the same mutable Date,
     * so changing that object afterwards changes this document too.
     */
    private Date lastAccess;
    private Date lastModified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getISBN() {
        return ISBN;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNativeAbsolutePath() {
        return nativeAbsolutePath;
    }

    public void setNativeAbsolutePath(String nativeAbsolutePath) {
        this.nativeAbsolutePath = nativeAbsolutePath;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getHashTag() {
        return hashTag;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(String downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getReadingStatus() {
        return readingStatus;
    }

    public void setReadingStatus(int readingStatus) {
        this.readingStatus = readingStatus;
    }

    public int getFetchSource() {
        return fetchSource;
    }

    public void setFetchSource(int fetchSource) {
        this.fetchSource = fetchSource;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public Date getLastAccess() {
        return lastAccess;
    }

    public void setLastAccess(Date lastAccess) {
        this.lastAccess = lastAccess;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }
}
