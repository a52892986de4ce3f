/*
 * Holds one recognition result as private fields, each with a getter and a setter. No method
 * derives one field from another or checks any value. The rows link to their strokes only through
 * groupId and to a page only through pageUniqueId, and nothing here checks that either exists.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.graphics.RectF;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;

import java.util.Date;
import java.util.List;

/**
 * What handwriting recognition made of one group of strokes: the text (hwrResult), its
 * candidates, language and place, keyed to the strokes by groupId.
 */
@Table(database = NewShapeDatabase.class)
public class HWRDataModel extends BaseModel {
    private String uniqueId;
    /**
     * The only link from this result to its strokes; a stroke shape with the same groupId points
     * back to it.
     */
    private String groupId;
    private String pageUniqueId;
    private Date createdAt;
    private Date updatedAt;
    /**
     * The single chosen text, kept apart from candidates; nothing here requires it to be among
     * them.
     */
    private String hwrResult;
    /**
     * setCandidates keeps the caller's list object itself, so changing that list later changes
     * this model too.
     */
    private List<String> candidates;
    /**
     * The rect object is stored as given, so a caller that changes it afterwards changes the
     * stored bounds.
     */
    private RectF boundingRect;
    private String lang;
    /**
     * Plain text here: unlike ShapeModel, this class has no accessor that turns it into a bean.
     */
    private String extraAttributes;
    private String placeId;
    /**
     * A separate field from hwrResult; setting one never changes the other.
     */
    private String editText;

    public HWRDataModel() {
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getHwrResult() {
        return hwrResult;
    }

    public void setHwrResult(String hwrResult) {
        this.hwrResult = hwrResult;
    }

    public List<String> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<String> candidates) {
        this.candidates = candidates;
    }

    public RectF getBoundingRect() {
        return boundingRect;
    }

    public void setBoundingRect(RectF boundingRect) {
        this.boundingRect = boundingRect;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getEditText() {
        return editText;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }
}
