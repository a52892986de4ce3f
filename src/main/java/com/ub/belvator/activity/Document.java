/*
 * Holds one document of a team space or of the favorites as read-only fields. Only two parts of it
 * can be changed: the reply entry it was read from and the expanded flag of its soundtrack list.
 * Because the class is Serializable, the whole document can go through Java serialization. The
 * reply entry is transient, so it comes back null on any copy made that way.
 */
package com.ub.belvator.activity;

import com.ub.techexcel.bean.SoundtrackBean;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * A document of a team space or of the favorites, with its soundtracks. Dates are epoch
 * milliseconds as text. jsonObject keeps the reply entry the document was read from.
 * LockedByUserID: above 0 when someone has locked the file.
 */
public class Document implements java.io.Serializable {

    private String ItemID;
    private String Title;
    private String Description;
    /**
     * Starts as an empty string rather than null, so getFileName gives "" unless something writes
     * null into the field.
     */
    private String FileName = "";
    private int FileType;
    private String FileID;
    private String AttachmentID;
    private String AttachmentFileID;
    private String AttachmentUrl;
    private String SourceFileUrl;
    private String CreatedBy;
    private String CreatedByName;
    private String CreatedDate;
    private String Status;
    /**
     * The page count, video size and video duration are held as text, not numbers, so a caller
     * must convert them before comparing or adding them.
     */
    private String PageCount;
    private String VideoSize;
    private String VideoDuration;
    private int CurrentVersion;
    private String OriginalVersionDocID;
    private int SyncCount;
    private int LockedByUserID;
    /**
     * Starts as an empty list, so a document with no soundtracks still gives a list that can be
     * looped over.
     */
    private List<SoundtrackBean> SoundSync = new ArrayList<>();
    /**
     * Being transient, this field is skipped by serialization and is null on a deserialized copy
     * until setJsonObject runs again.
     */
    private transient JSONObject jsonObject;
    /**
     * A view state held only on the client, and changed only through setSyncExpanded.
     */
    private boolean expaned;

    public String getItemID() {
        return ItemID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getFileName() {
        return FileName;
    }

    public int getFileType() {
        return FileType;
    }

    public String getFileID() {
        return FileID;
    }

    public String getAttachmentID() {
        return AttachmentID;
    }

    public String getAttachmentFileID() {
        return AttachmentFileID;
    }

    public String getAttachmentUrl() {
        return AttachmentUrl;
    }

    public String getSourceFileUrl() {
        return SourceFileUrl;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getStatus() {
        return Status;
    }

    public String getPageCount() {
        return PageCount;
    }

    public String getVideoSize() {
        return VideoSize;
    }

    public String getVideoDuration() {
        return VideoDuration;
    }

    public int getCurrentVersion() {
        return CurrentVersion;
    }

    public String getOriginalVersionDocID() {
        return OriginalVersionDocID;
    }

    public int getSyncCount() {
        return SyncCount;
    }

    public int getLockedByUserID() {
        return LockedByUserID;
    }

    /**
     * Returns the list itself, so adding to or removing from it changes this document's
     * soundtracks.
     */
    public List<SoundtrackBean> getSoundSync() {
        return SoundSync;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public boolean isExpaned() {
        return expaned;
    }

    /**
     * The expanded flag of the soundtrack list, read back by isExpaned().
     */
    public void setSyncExpanded(boolean expanded) {
        this.expaned = expanded;
    }
}
