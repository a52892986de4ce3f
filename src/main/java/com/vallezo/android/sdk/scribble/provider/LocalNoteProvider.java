/*
 * Stores and queries notes and config key-value items in a local database through DBFlow Select
 * and Delete statements. Notes form a tree through parentUniqueId, where a null parent marks the
 * root level, and listing, name checks, moves and child checks all work on that link. List queries
 * group rows by type before applying the requested sort column. Writes pass through saveNote,
 * which skips models with a blank unique id, and deletes remove a note together with its direct
 * children.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.support.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem_Table;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.ArrayList;
import java.util.List;

public class LocalNoteProvider implements NoteProviderBase {

    @Override
    public NoteModel loadNote(String id) {
        // Returns null without querying for a null or empty id; querySingle also yields null when
        // no row matches.
        if (StringUtils.isNullOrEmpty(id)) {
            return null;
        }
        return new Select().from(NoteModel.class).where(NoteModel_Table.uniqueId.eq(id)).querySingle();
    }

    @Override
    public void updateNote(NoteModel model) {
        // Routed through saveNote, so a model with a blank unique id is silently not written.
        saveNote(model);
    }

    @Override
    public List<NoteModel> loadNoteList(String parentId) {
        // Defaults are orderType 0 (creation time) and order 1, which sorts descending.
        return loadNoteList(parentId, 0, 1);
    }

    @Override
    public List<NoteModel> loadNoteList(String parentId, int orderType, int order) {
        OperatorGroup operatorGroup = OperatorGroup.clause();
        // An empty or null parent id selects top-level notes, whose parentUniqueId is null.
        if (StringUtils.isNullOrEmpty(parentId)) {
            operatorGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            operatorGroup.and(NoteModel_Table.parentUniqueId.eq(parentId));
        }
        return loadNoteList(operatorGroup, orderType, order);
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup operatorGroup) {
        return loadNoteList(operatorGroup, 0, 1);
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup operatorGroup, int orderType, int order) {
        // Rows are sorted by type ascending first, so the chosen column only orders rows within
        // the same type.
        Where where = new Select().from(NoteModel.class).where(operatorGroup)
                .orderBy(NoteModel_Table.type, true);
        // Only order 0 is ascending; every other value sorts descending.
        boolean asc = (order == 0);
        // orderType 0 sorts by createdAt and 2 by title; 1 or any other value falls back to
        // updatedAt.
        switch (orderType) {
            case 0:
                where.orderBy(NoteModel_Table.createdAt, asc);
                break;
            case 2:
                where.orderBy(NoteModel_Table.title, asc);
                break;
            default:
                where.orderBy(NoteModel_Table.updatedAt, asc);
                break;
        }
        return where.queryList();
    }

    @Override
    public List<NoteModel> loadAllNoteList() {
        OperatorGroup operatorGroup = OperatorGroup.clause();
        // The not-null filter keeps rows without a unique id out of the result.
        operatorGroup.and(NoteModel_Table.uniqueId.isNotNull());
        return new Select().from(NoteModel.class).where(operatorGroup).queryList();
    }

    @Override
    public List<NoteModel> loadAllDocList() {
        Select select = new Select();
        OperatorGroup operatorGroup = OperatorGroup.clause();
        // Selects only rows of type 1 that have a unique id.
        operatorGroup.and(NoteModel_Table.type.eq(1))
                .and(NoteModel_Table.uniqueId.isNotNull());
        return select.from(NoteModel.class).where(operatorGroup).queryList();
    }

    @Override
    public List<NoteModel> loadAllLibraryList() {
        Select select = new Select();
        OperatorGroup operatorGroup = OperatorGroup.clause();
        // Selects only rows of type 0 that have a unique id.
        operatorGroup.and(NoteModel_Table.type.eq(0))
                .and(NoteModel_Table.uniqueId.isNotNull());
        return select.from(NoteModel.class).where(operatorGroup).queryList();
    }

    /**
     * check note is sub-Library or not
     */
    @Override
    public boolean isChildLibrary(String noteId, String parentId) {
        // Returns false when either id does not load or the parent is a document.
        boolean isChild = false;
        NoteModel note = loadNote(noteId);
        NoteModel parent = loadNote(parentId);
        if (parent != null && note != null && !parent.isDocument()) {
            // Walks up the ancestor chain with one query per level until the root or an unloadable
            // parent; for C under B under A, checking (C, A) compares B, loads B, then matches A
            // and returns true.
            while (note != null && StringUtils.isNotBlank(note.getParentUniqueId())) {
                if (note.getParentUniqueId().equals(parentId)) {
                    isChild = true;
                    break;
                }
                note = loadNote(note.getParentUniqueId());
            }
        }
        return isChild;
    }

    /**
     * return file name exist or not
     */
    @Override
    public boolean checkNoteNameRepeat(@NonNull String parentId, @NonNull String name, int type) {
        boolean isRepeated = false;
        Select select = new Select();
        OperatorGroup operatorGroup = OperatorGroup.clause();
        // An empty parent id checks names among top-level notes.
        if (StringUtils.isNullOrEmpty(parentId)) {
            operatorGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            operatorGroup.and(NoteModel_Table.parentUniqueId.eq(parentId));
        }
        // A match needs the same parent, the exact title and the same type, so equal titles of
        // different types do not count as repeats.
        List<NoteModel> list = select.from(NoteModel.class)
                .where(operatorGroup).and(NoteModel_Table.title.eq(name))
                .and(NoteModel_Table.type.eq(type)).queryList();
        if (list.size() > 0) {
            isRepeated = true;
        }
        return isRepeated;
    }

    /**
     * if name exists in any library return true, else false
     */
    @Override
    public boolean checkNoteNameRepeat(@NonNull String name, int type) {
        // Ignores the parent, so any note with this title and type anywhere in the table counts.
        List<NoteModel> list = new Select().from(NoteModel.class)
                .where(NoteModel_Table.title.eq(name))
                .and(NoteModel_Table.type.eq(type)).queryList();
        return list.size() > 0;

    }

    @Override
    public NoteModel createLibrary(String uniqueId, String parentUniqueId, String title) {
        NoteModel library = NoteModel.createLibrary(uniqueId, parentUniqueId, title);
        // Persisted through saveNote, so a library created with a blank unique id is returned but
        // not stored.
        saveNote(library);
        return library;
    }

    @Override
    public void saveNote(NoteModel model) {
        if (model == null) {
            return;
        }
        // DBFlow save inserts a new row or updates the existing one for the model's primary key.
        if (StringUtils.isNotBlank(model.getUniqueId())) {
            model.save();
        }
    }

    /**
     * delete the note and its direct children
     */
    @Override
    public boolean removeNote(NoteModel model) {
        // Only direct children are removed; notes further down the tree keep their parentUniqueId.
        // The result is always true.
        String strUuid = model.getUniqueId();
        new Delete().from(NoteModel.class).where(NoteModel_Table.uniqueId.eq(strUuid))
                .or(NoteModel_Table.parentUniqueId.eq(strUuid)).query();
        return true;
    }

    @Override
    public boolean removeNoteList(List<NoteModel> list) {
        if (list == null) {
            return false;
        }
        // Collects the ids so one statement deletes every listed note and each one's direct
        // children.
        List<String> modelList = new ArrayList<>();
        for (NoteModel model : list) {
            modelList.add(model.getUniqueId());
        }
        new Delete().from(NoteModel.class).where(NoteModel_Table.uniqueId.in(modelList))
                .or(NoteModel_Table.parentUniqueId.in(modelList)).query();
        return true;
    }

    @Override
    public boolean moveNote(String uniqueId, String newParentId) {
        // Returns false when the note does not exist; the new parent id is stored without checking
        // that it exists.
        NoteModel model = loadNote(uniqueId);
        if (model == null) {
            return false;
        }
        model.setParentUniqueId(newParentId);
        model.save();
        return true;
    }

    @Override
    public void renameNote(String uniqueId, String newTitle) {
        // An empty id or a missing note makes the rename a silent no-op.
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return;
        }
        NoteModel model = loadNote(uniqueId);
        if (model != null) {
            model.setTitle(newTitle);
            model.save();
        }
    }


    /**
     * search documents whose title matches the given LIKE pattern, newest first
     *
     * @param title LIKE pattern for the title
     * @return List<NoteModel>
     */
    @Override
    public List<NoteModel> noteSearchByTitle(String title) {

        // The caller supplies any wildcards; NOCASE matching and the type 1 filter restrict
        // results to documents.
        return new Select().from(NoteModel.class)
                .where(NoteModel_Table.type.eq(1))
                .and(NoteModel_Table.title.like(title).collate(Collate.NOCASE)) //NOCASE ignore the case
                .orderBy(NoteModel_Table.updatedAt, false).queryList();
    }

    @Override
    public void addConfigItem(ConfigKeyValueItem item) {
        // Upsert by key: an existing row with a valid id lends its id so update rewrites that row,
        // otherwise save inserts the item.
        ConfigKeyValueItem configItem = loadConfigItem(item.key);
        if (configItem != null && configItem.hasValidId()) {
            item.setId(configItem.getId());
            item.update();
        } else {
            item.save();
        }
    }

    @Override
    public ConfigKeyValueItem loadConfigItem(String key) {
        // When several rows share a key, querySingle returns only one of them.
        return new Select().from(ConfigKeyValueItem.class)
                .where(ConfigKeyValueItem_Table.key.eq(key)).querySingle();
    }
}
