/*
 * Static DBFlow data access for NewShapeModel rows in NewShapeDatabase, keyed by document, page,
 * sub-page and shape ids. Reads build Select queries, and single-row writes call the model's own
 * save or update. Batch saves and updates run in one transaction on the writable database, and the
 * two background variants queue asynchronous transactions that report through
 * DataProviderCallback. Delete helpers issue Delete queries directly and always return true.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.Context;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.util.Collection;
import java.util.List;

public class NewShapeDataProvider {
    public static void clear() {
        // Deletes every row in the table regardless of document.
        new Delete().from(NewShapeModel.class).execute();
    }

    public static List<NewShapeModel> loadShapeList(@Nullable final Context context,
                                                    final String documentUniqueId,
                                                    final String pageUniqueId,
                                                    final String subPageName) {
        // orderBy(createdAt, true) sorts ascending, so shapes come back in creation order; a blank
        // subPageName returns the shapes of all sub-pages of the page.
        Where<NewShapeModel> where = new Select()
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId))
                .orderBy(NewShapeModel_Table.createdAt, true);
        if (StringUtils.isNotBlank(subPageName)) {
            where.and(NewShapeModel_Table.subPageName.eq(subPageName));
        }
        return where.queryList();
    }

    /**
     * Returns every shape of the document with no ordering clause.
     */
    public static List<NewShapeModel> loadShapeList(final String documentUniqueId) {
        Where<NewShapeModel> where = new Select()
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId));
        return where.queryList();
    }

    public static List<ShapeModel> loadSubPageShapes(final Context context,
                                                     final String documentUniqueId,
                                                     final String pageUniqueId,
                                                     final String subPageName) {
        // Matches by document id and, when subPageName is not blank, by sub-page name.
        Where where = new Select()
                .from(NewShapeModel.class)
                .where(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId));
        if (StringUtils.isNotBlank(subPageName)) {
            where.and(NewShapeModel_Table.subPageName.eq(subPageName));
        }
        return where.queryList();
    }

    /**
     * Either all models are saved or, when any save throws, the transaction ends without being
     * marked successful, so SQLite rolls it back and false is returned. The finally block still
     * runs before that return.
     */
    public static boolean saveShapeList(final Context context, Collection<NewShapeModel> shapes) {
        DatabaseWrapper databaseWrapper = null;
        try {
            databaseWrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (NewShapeModel shapeModel : shapes) {
                shapeModel.save();
            }
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
        return true;
    }

    /**
     * Replaces each shape by deleting its row by shapeUniqueId and then saving it. Errors are
     * printed, the whole batch is rolled back and false is returned.
     */
    public static boolean updateShapeList(final Context context, Collection<NewShapeModel> shapes) {
        DatabaseWrapper databaseWrapper = null;
        try {
            databaseWrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (NewShapeModel shapeModel : shapes) {
                // Deleting first means a model whose id already exists is written as a fresh row
                // rather than merged.
                removeShape(context, shapeModel.shapeUniqueId);
                shapeModel.save();
            }
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
        return true;
    }

    public static void saveShape(final Context context, final NewShapeModel shapeModel) {
        if (shapeModel == null) {
            return;
        }
        // DBFlow save inserts a new row or updates an existing one with the same primary key.
        shapeModel.save();
    }

    public static void updateShape(Context context, NewShapeModel shapeModel) {
        if (shapeModel == null) {
            return;
        }
        // Unlike saveShape, update only changes an existing row and adds nothing when none
        // matches.
        shapeModel.update();
    }

    public static void saveShapeListInBackground(Context context,
                                                 Collection<NewShapeModel> shapeList,
                                                 final DataProviderCallback callback) {
        // Runs on DBFlow's transaction queue instead of the calling thread, processing each model
        // in turn with save.
        FlowManager.getDatabase(NewShapeDatabase.class)
                .beginTransactionAsync(new ProcessModelTransaction.Builder<>(
                        new ProcessModelTransaction.ProcessModel<NewShapeModel>() {
                            @Override
                            public void processModel(NewShapeModel shapeModel, DatabaseWrapper wrapper) {
                                saveModel(shapeModel, wrapper);
                            }

                            private void saveModel(NewShapeModel shapeModel, DatabaseWrapper wrapper) {
                                shapeModel.save();
                            }
                        })
                        .processListener(new ProcessModelTransaction.OnModelProcessListener<NewShapeModel>() {
                            @Override
                            public void onModelProcessed(long current, long total, NewShapeModel modifiedModel) {
                                notifyFinishedIfLast(current, total, modifiedModel);
                            }

                            private void notifyFinishedIfLast(long current, long total, NewShapeModel modifiedModel) {
                                // Fires once current reaches total minus one; for a list of 3 it
                                // fires at current 2.
                                if (callback != null && current >= total - 1) {
                                    callback.finished();
                                }
                            }
                        })
                        .addAll(shapeList).build()).build().execute();
    }

    public static void removeAllShapeOfDocument(final Context context, final String documentId) {
        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.documentUniqueId.eq(documentId)).query();

    }

    /**
     * Returns true without checking how many rows the delete removed.
     */
    public static boolean removeShape(Context context, String shapeId) {
        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.shapeUniqueId.eq(shapeId)).query();
        return true;
    }

    public static boolean removePageShapes(Context context, String pageUniqueId) {
        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId)).query();
        return true;
    }

    public static boolean removeShapesByIdList(final Context context, List<String> shapeIdList) {
        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.shapeUniqueId.in(shapeIdList)).query();
        return true;
    }

    /**
     * content is used as the LIKE pattern as given, so without % or _ wildcards it matches only
     * whole text; NOCASE ignores ASCII letter case.
     */
    public static List<NewShapeModel> shapeTextSearch(String content){
        return new Select().from(NewShapeModel.class).where(NewShapeModel_Table.text.like(content)
                .collate(Collate.NOCASE)).queryList();
    }

    public static void removeShapesByIdListInBackground(final Context context, final List<String> keyValues, final DataProviderCallback callback) {
        FlowManager.getDatabase(NewShapeDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // The delete and the callback both run inside the async transaction, so
                        // finished() is called on DBFlow's transaction thread, not the caller's.
                        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.shapeUniqueId.in(keyValues)).query();
                        if (callback != null) {
                            callback.finished();
                        }
                    }
                }).build().execute();
    }

    public static boolean removePage(final Context context, final String pageUniqueId) {
        new Delete().from(NewShapeModel.class).where(NewShapeModel_Table.pageUniqueId.eq(pageUniqueId)).query();
        return true;
    }

    /**
     * Callers extend this to be told when a background save or delete has finished.
     */
    public static abstract class DataProviderCallback {
        public abstract void finished();
    }
}
