/*
 * Plain data holder for a note: its title, notebook, guid, attached resource and a free extra
 * string. Each setter returns this so calls can chain, as in new
 * CloudNote().setTitle(t).setGuid(g).
 */
package com.vallezo.android.sdk.data.model.cloudnote;

public class CloudNote {
    public String title;
    public CloudNoteBook noteBook;
    public String guid;
    public CloudResource resource;
    public String extra;

    public CloudNote setTitle(String title) {
        this.title = title;
        return this;
    }

    public CloudNote setResource(CloudResource resource) {
        this.resource = resource;
        return this;
    }

    public CloudNote setNoteBook(CloudNoteBook noteBook) {
        this.noteBook = noteBook;
        return this;
    }

    public CloudNote setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public CloudNote setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
