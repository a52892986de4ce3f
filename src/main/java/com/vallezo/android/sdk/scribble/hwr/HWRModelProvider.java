/*
 * Static helpers that read, write, delete and search HWRShapeModel and HWRDataModel rows through
 * DBFlow. Reads filter by page unique id. Each save wraps the whole collection in one transaction
 * on the NewShapeDatabase writable database. The delete methods filter by page id or by a list of
 * ids and return true without checking how many rows were removed.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;

import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;
import java.util.List;

/**
 * 用于管理HWR相关的模型， 从数据库中获取数据，也可以保存模型
 */
public class HWRModelProvider {

    /**
     * Returns every shape row whose pageUniqueId equals the given id.
     */
    public static List<HWRShapeModel> loadHWRShapeList(String pageUniqueId){
        List<HWRShapeModel> list = new Select().from(HWRShapeModel.class)
                .where(HWRShapeModel_Table.pageUniqueId.eq(pageUniqueId))
                .queryList();

        return list;
    }

    public static List<HWRDataModel> loadHWRDataList(String pageUniqueId){
        List<HWRDataModel> list = new Select().from(HWRDataModel.class)
                .where(HWRDataModel_Table.pageUniqueId.eq(pageUniqueId))
                .queryList();

        return list;
    }

    /**
     * Transaction order: begin, save each model, mark successful, then end in finally. If any save
     * throws, the successful mark is skipped, so ending the transaction does not commit it, and
     * the method returns false.
     */
    public static boolean saveHWRShapeList(Collection<HWRShapeModel> list){
        DatabaseWrapper wrapper = null;
        try {
            wrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            wrapper.beginTransaction();
            for (HWRShapeModel shapeModel : list){
                shapeModel.save();
            }
            wrapper.setTransactionSuccessful();
        } catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            // The wrapper stays null when getWritableDatabase itself throws, so there is no
            // transaction to end.
            if (wrapper != null) {
                wrapper.endTransaction();
            }
        }
        return true;
    }

    /**
     * Same transaction pattern as saveHWRShapeList, applied to recognition data rows.
     */
    public static boolean saveHWRDataList(Collection<HWRDataModel> list){
        DatabaseWrapper wrapper = null;
        try {
            wrapper = FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase();
            wrapper.beginTransaction();
            for (HWRDataModel dataModel : list){
                dataModel.save();
            }
            wrapper.setTransactionSuccessful();
        } catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            if (wrapper != null) {
                wrapper.endTransaction();
            }
        }
        return true;
    }

    /**
     * Deletes every shape row on the page; the context argument is not used.
     */
    public static boolean removeHWRShapeModel(Context context, String pageUniqueId){
        new Delete().from(HWRShapeModel.class)
                .where(HWRShapeModel_Table.pageUniqueId.eq(pageUniqueId))
                .query();
        return true;
    }

    /**
     * Deletes shapes by their own uniqueId, not by page.
     */
    public static boolean removeHWRShapeModel(Context context, List<String> shapeUniqueIdList){
        new Delete().from(HWRShapeModel.class)
                .where(HWRShapeModel_Table.uniqueId.in(shapeUniqueIdList))
                .query();
        return true;
    }

    public static boolean removeHWRDataModel(Context context, String pageUniqueId){
        new Delete().from(HWRDataModel.class)
                .where(HWRDataModel_Table.pageUniqueId.eq(pageUniqueId))
                .query();
        return true;
    }

    /**
     * This overload matches on groupId, so one id can remove several recognition rows that share a
     * group.
     */
    public static boolean removeHWRDataModel(Context context, List<String> groupIdList){
        new Delete().from(HWRDataModel.class)
                .where(HWRDataModel_Table.groupId.in(groupIdList))
                .query();
        return true;
    }

    /**
     * The query is used as a LIKE pattern with NOCASE collation, so the caller supplies any
     * wildcards. For example, "%abc%" matches an hwrResult containing "ABC".
     */
    public static List<HWRDataModel> hwrDataSearch(String query){
        return new Select()
                .from(HWRDataModel.class)
                .where(HWRDataModel_Table.hwrResult.like(query).collate(Collate.NOCASE))
                .queryList();

    }
}
