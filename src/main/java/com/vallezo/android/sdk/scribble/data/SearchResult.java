/*
 * Stores the fields of one search result: text pieces, page index, document, parent and note
 * title, plus ids to highlight. Setters return this so a result can be built in one chained
 * expression. The three text getters pass their fields through StringUtils.getBlankStr, while the
 * other getters return fields as stored.
 */
package com.vallezo.android.sdk.scribble.data;

import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {

    /**
     * A fixed id keeps serialized instances readable as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = -852853167718853498L;

    private String prefix;
    private String suffix;
    private String search;
    private int pageIndex;
    private String documentId;
    private String parentId;
    private String noteTitle;
    private String highlightTextShapeId;
    /**
     * Serialization fails with NotSerializableException if the assigned list implementation is not
     * serializable.
     */
    private List<String> highlightGroupIds;

    public SearchResult setHighlightGroupIds(List<String> highlightGroupIds) {
        // Stores the caller's list directly, so later changes to it show through
        // getHighlightGroupIds.
        this.highlightGroupIds = highlightGroupIds;
        return this;
    }

    public SearchResult setHighlightTextShapeId(String highlightTextShapeId) {
        this.highlightTextShapeId = highlightTextShapeId;
        return this;
    }

    public SearchResult setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public SearchResult setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public SearchResult setSearch(String search) {
        this.search = search;
        return this;
    }

    public SearchResult setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchResult setDocumentId(String docId) {
        this.documentId = docId;
        return this;
    }

    public SearchResult setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public SearchResult setNoteTitle(String title) {
        this.noteTitle = title;
        return this;
    }

    public List<String> getHighlightGroupIds() {
        return highlightGroupIds;
    }

    public String getHighlightTextShapeId() {
        return highlightTextShapeId;
    }

    /**
     * Declared non-null, unlike the plain getters below, which return null for fields never set.
     */
    @NonNull
    public String getPrefix() {
        return StringUtils.getBlankStr(prefix);
    }

    @NonNull
    public String getSuffix() {
        return StringUtils.getBlankStr(suffix);
    }

    @NonNull
    public String getSearch() {
        return StringUtils.getBlankStr(search);
    }

    /**
     * Returns 0 when setPageIndex was never called.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getParentId() {
        return parentId;
    }
}
