/*
 * A notebook with a guid and a title. Its parent points to another notebook, so notebooks can form
 * a chain that ends at one whose parent is null. The setters return this for chaining, and
 * create(id, title) does the same as the two-argument constructor.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

public class CloudNoteBook {
    public String guid;
    public String title;
    public CloudNoteBook parent;

    public CloudNoteBook() {
    }

    public CloudNoteBook(String guid, String title) {
        this.guid = guid;
        this.title = title;
    }

    public CloudNoteBook setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public CloudNoteBook setTitle(String title) {
        this.title = title;
        return this;
    }

    public CloudNoteBook setParent(CloudNoteBook parent) {
        this.parent = parent;
        return this;
    }

    public static CloudNoteBook create(String id, String title) {
        return new CloudNoteBook(id, title);
    }
}
