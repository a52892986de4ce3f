/*
 * Defines the storage contract for notes arranged in a parent/child tree by unique ids, together
 * with key-value configuration items. Callers load, list, search, create, save, move, rename and
 * delete NoteModel records through it. LocalNoteProvider fulfils it with a local database.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.support.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

import java.util.List;

public interface NoteProviderBase {
    NoteModel loadNote(String noteId);

    void updateNote(NoteModel model);

    List<NoteModel> loadNoteList(String parentId);

    /**
     * In LocalNoteProvider, orderType chooses the sort column and order 0 means ascending, any
     * other value descending.
     */
    List<NoteModel> loadNoteList(String parentId,int orderType, int order);

    /**
     * The caller's OperatorGroup is used as the whole filter condition.
     */
    List<NoteModel> loadNoteList(OperatorGroup operatorGroup);

    List<NoteModel> loadNoteList(OperatorGroup operatorGroup, int orderType, int order);

    List<NoteModel> loadAllNoteList();

    List<NoteModel> loadAllDocList();

    List<NoteModel> loadAllLibraryList();

    /**
     * check current library is sub library of parentId or not
     */
    boolean isChildLibrary(String currentId, String parentId);

    /**
     * if name exists in current library return true, else false
     */
    boolean checkNoteNameRepeat(@NonNull String currentUUID, @NonNull String name, int type);

    /**
     * if name exists in any library return true, else false
     */
    boolean checkNoteNameRepeat(@NonNull String name, int type);

    NoteModel createLibrary(String uniqueId, String parentUniqueId, String title);

    void saveNote(NoteModel model);

    /**
     * LocalNoteProvider also deletes the note's direct children.
     */
    boolean removeNote(NoteModel model);

    boolean removeNoteList(List<NoteModel> list);

    boolean moveNote(String uniqueId, String newParentId);

    void renameNote(String uniqueId, String newTitle);

    /**
     * LocalNoteProvider replaces an existing item with the same key instead of adding a second
     * one.
     */
    void addConfigItem(ConfigKeyValueItem config);

    ConfigKeyValueItem loadConfigItem(String key);

    /**
     * The title is used as a LIKE pattern, so callers add their own wildcards.
     */
    List<NoteModel> noteSearchByTitle(String title);
}
