/*
 * Holds the state of one open note document: its ids, current page position, page count,
 * background and encryption type. Each setter returns the same instance, so calls can be chained
 * after create(), while isLastPage and hasEncryption derive answers from the stored fields.
 */
package com.vallezo.android.sdk.scribble.data;

public class NoteInfo {
    public String documentUniqueId;
    public BkGroundRes currentBackground;
    public String parentUniqueId;
    public String currentPageUniqueId;
    public int currentPageIndex;
    public int pageCount;
    public boolean useDocBKGround;
    public boolean isDocOpened;
    /**
     * Starts at 0, which hasEncryption reads as no encryption.
     */
    public int encryptionType = 0;

    public int getCurrentPageIndex() {
            return currentPageIndex;
        }

    public int getPageCount() {
            return pageCount;
        }

    public BkGroundRes getCurrentBackground() {
            return currentBackground;
        }

    public boolean isUseDocBKGround() {
            return useDocBKGround;
        }

    public String getCurrentPageUniqueId() {
            return currentPageUniqueId;
        }

    public boolean isDocOpened() {
            return isDocOpened;
        }

    public String getDocumentUniqueId() {
            return documentUniqueId;
        }

    /**
     * Stores the index as given, with no check against pageCount, so isLastPage relies on callers
     * keeping the two consistent.
     */
    public NoteInfo setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
        return this;
    }

    public NoteInfo setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public NoteInfo setCurrentBackground(BkGroundRes currentBackground) {
        this.currentBackground = currentBackground;
        return this;
    }

    public NoteInfo setUseDocBKGround(boolean useDocBKGround) {
        this.useDocBKGround = useDocBKGround;
        return this;
    }

    public NoteInfo setCurrentPageUniqueId(String currentPageUniqueId) {
        this.currentPageUniqueId = currentPageUniqueId;
        return this;
    }

    public NoteInfo setDocOpened(boolean docOpened) {
        isDocOpened = docOpened;
        return this;
    }

    public NoteInfo setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
        return this;
    }

    public NoteInfo setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
        return this;
    }

    /**
     * Compares against the last zero-based index: with pageCount 5, only index 4 returns true;
     * with pageCount 0, index 0 returns false, since 0 differs from -1.
     */
    public boolean isLastPage() {
        return currentPageIndex == pageCount - 1;
    }

    public NoteInfo setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
        return this;
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    /**
     * Any nonzero value counts as encrypted, including negative ones.
     */
    public boolean hasEncryption() {
        return encryptionType != 0;
    }

    /**
     * The new instance has null ids and background, zero index, count and encryption type, and
     * false flags until setters fill them.
     */
    public static NoteInfo create() {
        return new NoteInfo();
    }
}
