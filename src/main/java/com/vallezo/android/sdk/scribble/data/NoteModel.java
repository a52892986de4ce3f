/*
 * One row of the note library table: a library or a document, placed in the tree by its parent's
 * unique id. It also carries drawing settings, background, page names, page size and other
 * per-note columns. The factory methods fill the ids, title, type and default eraser width. save()
 * stamps the dates and then lets DBFlow's BaseModel write the row.
 */
package com.vallezo.android.sdk.scribble.data;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * One entry of the note library: a library (type 0, a folder) or a document (type 1), linked into
 * a tree by parentUniqueId. Stored in ShapeDatabase; the fields are the columns of NoteModel_Table.
 */
@Table(database = ShapeDatabase.class)
public class NoteModel extends BaseModel {
    public static final int TYPE_LIBRARY = 0;
    public static final int TYPE_DOCUMENT = 1;
    /**
     * Every model made through create starts with this width, 15.0 for libraries and documents
     * alike; a model built with the public constructor keeps 0.
     */
    private static final float DEFAULT_ERASER_RADIUS = 15.0f;

    long id;
    Date createdAt;
    Date updatedAt;
    String uniqueId;
    String parentUniqueId;
    String subPageName;
    String title;
    String extraAttributes;
    int type;
    float strokeWidth;
    float eraserWidth;
    NoteBackground noteBackground;
    int strokeColor;
    int currentShapeType;
    int background;
    int lineLayoutBackground;
    int position;
    PageNameList pageNameList;
    float pageOriginWidth;
    float pageOriginHeight;
    String source;
    int asyncStatus;
    int encryptionType;
    String digest;
    String associationId;
    int associationType;

    public NoteModel() {
    }

    public static NoteModel createLibrary(String uniqueId, String parentUniqueId, String title) {
        return create(uniqueId, parentUniqueId, title, TYPE_LIBRARY);
    }

    public static NoteModel createDocument(String uniqueId, String parentUniqueId, String title) {
        NoteModel model = create(uniqueId, parentUniqueId, title, TYPE_DOCUMENT);
        // Only documents get a page list; libraries keep null, which NoteDocument.open replaces
        // with an empty list.
        model.pageNameList = new PageNameList();
        return model;
    }

    private static NoteModel create(String uniqueId, String parentUniqueId, String title, int type) {
        NoteModel model = new NoteModel();
        model.uniqueId = uniqueId;
        model.parentUniqueId = parentUniqueId;
        model.title = title;
        model.type = type;
        model.eraserWidth = getDefaultEraserRadius();
        return model;
    }

    public static float getDefaultEraserRadius() {
        return DEFAULT_ERASER_RADIUS;
    }

    public boolean isDocument() {
        return type == TYPE_DOCUMENT;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public void setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public PageNameList getPageNameList() {
        return pageNameList;
    }

    /**
     * Stamps the dates: createdAt once, updatedAt on every write.
     */
    public void beforeSave() {
        Date now = new Date();
        // Set only while null, so a model read back from the table keeps its first creation date
        // on later saves.
        if (createdAt == null) {
            createdAt = now;
        }
        updatedAt = now;
    }

    @Override
    public boolean save() {
        // Stamping comes before super.save() so the written row carries the new dates; they are
        // set on the object even if the write then fails.
        beforeSave();
        return super.save();
    }
}
