/*
 * Links one document to one library by their unique-id strings over BaseData's columns; neither id
 * is checked, so duplicate or dangling pairs are kept as given.
 */
package com.vallezo.android.sdk.data.model;

/**
 * Puts a document (by unique id) into a library.
 */
public class MetadataCollection extends BaseData {
    private String documentUniqueId;
    private String libraryUniqueId;

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public void setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
    }

    public String getLibraryUniqueId() {
        return libraryUniqueId;
    }

    public void setLibraryUniqueId(String libraryUniqueId) {
        this.libraryUniqueId = libraryUniqueId;
    }
}
