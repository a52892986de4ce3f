/*
 * A save result: integers keyed by string in a map that starts empty, plus the note it concerns.
 * create wraps a note in a new result.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.HashMap;
import java.util.Map;

public class SaveCloudNoteResultBean {
    public Map<String, Integer> result = new HashMap<>();
    public CloudNote cloudNote;

    public static SaveCloudNoteResultBean create(CloudNote cloudNote) {
        return new SaveCloudNoteResultBean().setCloudNote(cloudNote);
    }

    public SaveCloudNoteResultBean setCloudNote(CloudNote cloudNote) {
        this.cloudNote = cloudNote;
        return this;
    }
}
