/*
 * Implements NoteProviderBase by reading and writing NoteModel rows and ConfigKeyValueItem rows
 * through DBFlow's ContentUtils against the two endpoint content URIs. Reads build an
 * OperatorGroup condition and, for sorted lists, an order string. Query failures are printed and
 * turned into null, an empty list or false rather than thrown. Writes go through insert or update;
 * saveNote and addConfigItem first load the stored row by its key so that an update carries the
 * existing id. isChildLibrary, saveNote, moveNote and renameNote are all built on loadNote.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.support.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.scribble.data.endpoint.ConfigItemEndpoint;
import com.vallezo.android.sdk.scribble.data.endpoint.NoteModelEndpoint;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem_Table;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoteNoteProvider implements NoteProviderBase {

    @Override
    public NoteModel loadNote(String uniqueId) {
        // A null or empty id returns null at once, without querying the provider.
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return null;
        }
        NoteModel noteModel = null;
        try {
            noteModel = ContentUtils.querySingle(NoteModelEndpoint.CONTENT_URI, NoteModel.class,
                    OperatorGroup.clause().and(NoteModel_Table.uniqueId.eq(uniqueId)), null);
        } catch (Exception e){
            e.printStackTrace();
        }
        return noteModel;
    }

    @Override
    public List<NoteModel> loadNoteList(String parentUniqueId) {
        // Defaults are sortBy 0 (creation time) and ascend 1 (descending), so the newest-created
        // children come first within each type group.
        return loadNoteList(parentUniqueId, 0, 1);
    }

    @Override
    public List<NoteModel> loadNoteList(String parentUniqueId, int sortBy, int ascend) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        // An empty or null parent id selects top-level rows, whose parentUniqueId column is NULL,
        // rather than matching an empty string.
        if (StringUtils.isNullOrEmpty(parentUniqueId)) {
            conditionGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            conditionGroup.and(NoteModel_Table.parentUniqueId.eq(parentUniqueId));
        }
        return loadNoteList(conditionGroup, sortBy, ascend);
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup operatorGroup) {
        // Uses the same defaults as loadNoteList(String): creation time, descending.
        return loadNoteList(operatorGroup, 0, 1);
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup conditionGroup, int sortBy, int ascend) {
        List<OrderBy> orderByList = new ArrayList<>();
        OrderBy orderBy;
        // 0 sorts by creation time, 2 by title, any other value by update time
        if (sortBy == 0) {
            orderBy = OrderBy.fromProperty(NoteModel_Table.createdAt);
        } else if (sortBy == 2) {
            orderBy = OrderBy.fromProperty(NoteModel_Table.title);
        } else {
            orderBy = OrderBy.fromProperty(NoteModel_Table.updatedAt);
        }
        // Only 0 means ascending; 1 or any other value gives descending.
        if (ascend == 0) {
            orderBy.ascending();
        } else {
            orderBy.descending();
        }
        // Type always sorts first, ascending, so rows are grouped by type before the chosen key.
        // For sortBy 2 and ascend 0, the order is type ascending, then title ascending.
        orderByList.add(OrderBy.fromProperty(NoteModel_Table.type).ascending());
        orderByList.add(orderBy);
        // Starts as an empty list, so a failed query returns an empty list, not null.
        List<NoteModel> noteModels = new ArrayList<>();
        try {
            noteModels = ContentUtils.queryList(NoteModelEndpoint.CONTENT_URI, NoteModel.class, conditionGroup, buildOrderQuery(orderByList));
        } catch (Exception e){
            e.printStackTrace();
        }
        return noteModels;
    }

    /**
     * Joins each OrderBy's SQL with commas and applies LOCALIZED collation to every term. A null
     * or empty list gives null, the same value the unsorted loads pass.
     */
    private String buildOrderQuery(List<OrderBy> orderByList) {
        if (CollectionUtils.isNullOrEmpty(orderByList)) {
            return null;
        }
        String query = "";
        for (OrderBy order: orderByList) {
            // A comma is added only once query already holds a term, so two entries give "a,b"
            // with no leading or trailing comma.
            if (StringUtils.isNotBlank(query)) {
                query = query + ",";
            }
            query = query + order.collate(Collate.LOCALIZED).getQuery();
        }
        return query;
    }

    @Override
    public List<NoteModel> loadAllNoteList() {
        // Matches every row that has a uniqueId, of any type, in no requested order.
        OperatorGroup conditionGroup = OperatorGroup.clause()
                .and(NoteModel_Table.uniqueId.isNotNull());
        List<NoteModel> noteModels = new ArrayList<>();
        try {
            noteModels = ContentUtils.queryList(NoteModelEndpoint.CONTENT_URI, NoteModel.class, conditionGroup, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return noteModels;
    }

    @Override
    public List<NoteModel> loadAllDocList() {
        // Works like loadAllNoteList but keeps only type 1 rows; loadAllLibraryList keeps type 0
        // instead.
        OperatorGroup conditionGroup = OperatorGroup.clause()
                .and(NoteModel_Table.type.eq(1))
                .and(NoteModel_Table.uniqueId.isNotNull());
        List<NoteModel> noteModels = new ArrayList<>();
        try {
            noteModels = ContentUtils.queryList(NoteModelEndpoint.CONTENT_URI, NoteModel.class, conditionGroup, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return noteModels;
    }

    @Override
    public List<NoteModel> loadAllLibraryList() {
        OperatorGroup conditionGroup = OperatorGroup.clause()
                .and(NoteModel_Table.type.eq(0))
                .and(NoteModel_Table.uniqueId.isNotNull());
        List<NoteModel> noteModels = new ArrayList<>();
        try {
            noteModels = ContentUtils.queryList(NoteModelEndpoint.CONTENT_URI, NoteModel.class, conditionGroup, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return noteModels;
    }

    /**
     * Returns true when checkParentId is a proper ancestor of checkId. It walks upward through
     * parentUniqueId links, loading each parent, until a link equals checkParentId or a note has
     * no parent. Both notes must exist, and the candidate parent must not be a document. Example:
     * for A under B under C, isChildLibrary(A, C) first compares A's parent id (B), then loads B
     * and finds C.
     */
    @Override
    public boolean isChildLibrary(String checkId, String checkParentId) {
        NoteModel check = loadNote(checkId);
        NoteModel parent = loadNote(checkParentId);
        if (parent == null || check == null || parent.isDocument()) {
            return false;
        }

        while (check != null && StringUtils.isNotBlank(check.getParentUniqueId())) {
            if (check.getParentUniqueId().equals(checkParentId)) {
                return true;
            }
            check = loadNote(check.getParentUniqueId());
        }
        return false;
    }

    /**
     * Reports whether a note with exactly this title and type already exists under the given
     * parent, where an empty parent id means the top level. A query failure is reported as no
     * repeat.
     */
    @Override
    public boolean checkNoteNameRepeat(@NonNull String parentUniqueId, @NonNull String name, int type) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        if (StringUtils.isNullOrEmpty(parentUniqueId)) {
            conditionGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            conditionGroup.and(NoteModel_Table.parentUniqueId.eq(parentUniqueId));
        }
        conditionGroup.and(NoteModel_Table.title.eq(name))
                .and(NoteModel_Table.type.eq(type));
        try {
            List<NoteModel> noteModels = ContentUtils.queryList(NoteModelEndpoint.CONTENT_URI, NoteModel.class, conditionGroup, null);
            return (noteModels.size() > 0);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Performs the same exact title-and-type check across all parents.
     */
    @Override
    public boolean checkNoteNameRepeat(@NonNull String name, int type) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(NoteModel_Table.title.eq(name))
                .and(NoteModel_Table.type.eq(type));
        try {
            List<NoteModel> noteModels = ContentUtils.queryList(NoteModelEndpoint.CONTENT_URI, NoteModel.class, conditionGroup, null);
            return (noteModels.size() > 0);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public NoteModel createLibrary(String uniqueId, String parentUniqueId, String name) {
        NoteModel noteModel = NoteModel.createLibrary(uniqueId, parentUniqueId, name);
        insertNewNote(noteModel);
        return noteModel;
    }

    /**
     * Notes without a non-blank uniqueId are skipped silently; beforeSave runs on the model
     * immediately before it is written.
     */
    private void insertNewNote(NoteModel noteModel) {
        if (noteModel == null) {
            return;
        }
        if (StringUtils.isNotBlank(noteModel.getUniqueId())) {
            noteModel.beforeSave();
            ContentUtils.insert(NoteModelEndpoint.CONTENT_URI, noteModel);
        }
    }

    @Override
    public void updateNote(NoteModel noteModel) {
        if (noteModel == null) {
            return;
        }
        // As with inserts, a blank uniqueId means nothing is written, and beforeSave runs right
        // before the update.
        if (StringUtils.isNotBlank(noteModel.getUniqueId())) {
            noteModel.beforeSave();
            ContentUtils.update(NoteModelEndpoint.CONTENT_URI, noteModel);
        }
    }

    @Override
    public void saveNote(NoteModel noteModel) {
        if (noteModel == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(noteModel.getUniqueId())) {
            return;
        }
        // Upsert keyed on uniqueId. A failed lookup yields null, so the note is then inserted.
        // The update matches the row id, so the stored note's id is copied in first.
        NoteModel model = loadNote(noteModel.getUniqueId());
        noteModel.beforeSave();
        if (model == null) {
            ContentUtils.insert(NoteModelEndpoint.CONTENT_URI, noteModel);
        } else {
            noteModel.setId(model.getId());
            ContentUtils.update(NoteModelEndpoint.CONTENT_URI, noteModel);
        }
    }

    @Override
    public boolean removeNote(NoteModel noteModel) {
        // Deletes without checking the model or the outcome, so it always returns true.
        ContentUtils.delete(NoteModelEndpoint.CONTENT_URI, noteModel);
        return true;
    }

    @Override
    public boolean removeNoteList(List<NoteModel> noteModelList) {
        // Only a null list returns false; an empty list returns true with nothing deleted.
        if (noteModelList == null) {
            return false;
        }
        for (NoteModel noteModel: noteModelList) {
            removeNote(noteModel);
        }
        return true;
    }

    @Override
    public boolean moveNote(String objectUniqueId, String newLibraryUniqueId) {
        // A missing note gives false. Otherwise only parentUniqueId changes, and the row is
        // updated without calling beforeSave or checking that the target library exists.
        NoteModel note = loadNote(objectUniqueId);
        if (note == null) {
            return false;
        }
        note.setParentUniqueId(newLibraryUniqueId);
        ContentUtils.update(NoteModelEndpoint.CONTENT_URI, note);
        return true;
    }

    @Override
    public void renameNote(String uniqueId, String name) {
        // Blank ids and unknown notes are ignored, and the new title is not checked for repeats
        // here.
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return;
        }
        NoteModel note = loadNote(uniqueId);
        if (note != null) {
            note.setTitle(name);
            ContentUtils.update(NoteModelEndpoint.CONTENT_URI, note);
        }
    }

    @Override
    public List<NoteModel> noteSearchByTitle(String content) {
        // content is used directly as the LIKE pattern, so a caller wanting a substring match must
        // supply the wildcards. NOCASE makes the match case-insensitive, only type 1 rows are
        // searched, and results come most recently updated first.
        OperatorGroup condition = OperatorGroup.clause()
                .and(NoteModel_Table.type.eq(1))
                .and(NoteModel_Table.title.like(content)
                        .collate(Collate.NOCASE));
        OrderBy orderBy = OrderBy.fromProperty(NoteModel_Table.updatedAt);
        orderBy.descending();
        List<NoteModel> noteModels = new ArrayList<>();
        try {
            noteModels = ContentUtils.queryList(NoteModelEndpoint.CONTENT_URI, NoteModel.class,
                    condition, orderBy.getQuery());
        }catch (Exception e){
            e.printStackTrace();
        }
        return noteModels;
    }

    @Override
    public void addConfigItem(ConfigKeyValueItem configKeyValueItem) {
        // Upsert keyed on key: when a stored item with a valid id exists, its id is copied in so
        // the update replaces that row; otherwise a new row is inserted.
        ConfigKeyValueItem item = loadConfigItem(configKeyValueItem.key);
        if (item != null && item.hasValidId()) {
            configKeyValueItem.setId(item.getId());
            ContentUtils.update(ConfigItemEndpoint.CONTENT_URI, configKeyValueItem);
        } else {
            ContentUtils.insert(ConfigItemEndpoint.CONTENT_URI, configKeyValueItem);
        }
    }

    @Override
    public ConfigKeyValueItem loadConfigItem(String key) {
        // Stays null when no item matches or the query throws.
        ConfigKeyValueItem item = null;
        try {
            item = ContentUtils.querySingle(ConfigItemEndpoint.CONTENT_URI, ConfigKeyValueItem.class,
                    OperatorGroup.clause().and(ConfigKeyValueItem_Table.key.eq(key)), null);
        } catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }

}
