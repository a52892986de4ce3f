/*
 * Checks DBFlow storage for each listed SDK model. roundTrip saves a fully filled instance and an
 * all-default instance, reads each back by primary key and compares them as fastjson strings. It
 * then updates the empty one with values and deletes the full one. fill uses reflection to find a
 * model's column fields, and sample makes a value for each field type. A second test builds a
 * version 1 OnyxCloud database file by hand, then checks that DBFlow upgrades it to version 3,
 * keeps the old row, and lets the added columns be written and queried.
 */
package com.vallezo.android.sdk.data;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.vallezo.android.sdk.data.compatability.OnyxThumbnail;
import com.vallezo.android.sdk.data.db.OnyxCloudDatabase;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.vallezo.android.sdk.data.model.*;
import com.vallezo.android.sdk.data.model.v2.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Every model goes into its table through its *_Table adapter and comes back the same: with a value
 * in every column, and with every column NULL (null / 0 / false on the model).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDataModelsTest {

    /**
     * Each class here is passed to getModelAdapter, so it needs a DBFlow ModelAdapter.
     */
    private static final Class<?>[] MODELS = {
            Annotation.class, AppProduct.class, Bookmark.class, Category.class, Comment.class,
            Dictionary.class, DownloadLink.class, DownloadTask.class, History.class, Library.class,
            Member.class, Metadata.class, MetadataCollection.class, OnyxGroup.class,
            OnyxStatisticsModel.class, Product.class, PushBroadcast.class, PushProduct.class,
            SearchHistory.class, Thumbnail.class, CloudGroup.class, CloudLibrary.class,
            CloudMetadata.class, CloudMetadataCollection.class, DeviceBind.class, EduAccount.class,
            PreGuidance.class, PushFileEvent.class, PushNotification.class, PushProductEvent.class,
            PushTextEvent.class, SystemKeyValueItem.class};

    @Test
    public void eachModelIsStoredAndReadBackThroughItsAdapter() throws Exception {
        // init must run before getModelAdapter so the adapters and databases are available.
        FlowManager.init(RuntimeEnvironment.getApplication());
        for (Class<?> modelClass : MODELS) {
            // The loop stops at the first class that fails, and the table name used as the
            // assertion message in roundTrip shows which class it was.
            roundTrip(FlowManager.getModelAdapter(modelClass));
        }
    }

    @Test
    public void onyxCloudUpgradesFromVersion1To3() {
        Application app = RuntimeEnvironment.getApplication();
        FlowManager.init(app);
        ModelAdapter<PushProduct> adapter = FlowManager.getModelAdapter(PushProduct.class);
        // A version 1 database: PushProduct without the columns migrations 2 and 3 add.
        File file = app.getDatabasePath(OnyxCloudDatabase.NAME + ".db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The current creation SQL is reused with the three later columns cut out. The replace
        // only takes effect if the generated query contains exactly that text.
        old.execSQL(adapter.getCreationQuery().replace(", `recordId` TEXT, `ebook_id` INTEGER, `book_type` INTEGER", ""));
        old.execSQL("INSERT INTO `PushProduct`(`title`,`guid`) VALUES ('old','g')");
        // The stored version marks the file as older than the database's current version, so
        // DBFlow upgrades it when it opens the file.
        old.setVersion(1);
        // The file is closed here, so the query below goes through DBFlow's own connection.
        old.close();

        // This first query through DBFlow opens the database, which runs the upgrade before the
        // row is read.
        PushProduct product = new Select().from(PushProduct.class).where(PushProduct_Table.guid.eq("g")).querySingle();
        assertEquals(3, FlowManager.getDatabase(OnyxCloudDatabase.class).getWritableDatabase().getDatabase().getVersion());
        assertEquals("old", product.title);
        // Columns that the old row never had read back as null and 0.
        assertNull(product.recordId);
        assertEquals(0, product.ebook_id);
        product.recordId = "r";
        product.ebook_id = 5;
        product.book_type = 2;
        // Writing the new columns and then finding the row by recordId shows the added columns
        // exist and can be queried.
        assertTrue(adapter.save(product));
        PushProduct saved = new Select().from(PushProduct.class).where(PushProduct_Table.recordId.eq("r")).querySingle();
        assertEquals(5, saved.ebook_id);
        assertEquals(2, saved.book_type);
    }

    private <T> void roundTrip(ModelAdapter<T> adapter) throws Exception {
        T full = fill(adapter, adapter.newInstance());
        assertTrue(adapter.save(full));
        // Comparing JSON means every serialized property must survive the save and the load, and
        // the table name labels any mismatch.
        assertEquals(adapter.getTableName(), json(full), json(load(adapter, full)));

        // All columns NULL: inserted, then given values through an update.
        T empty = adapter.newInstance();
        adapter.save(empty);
        // Without this, the stored NULL would read back as Original while the in-memory model
        // still held null, and the JSON comparison would fail.
        if (empty instanceof Thumbnail) {
            // ThumbKindConverter reads a NULL kind as Original.
            ((Thumbnail) empty).setThumbnailKind(OnyxThumbnail.ThumbnailKind.Original);
        }
        assertEquals(adapter.getTableName(), json(empty), json(load(adapter, empty)));
        // The same instance is already stored, so filling it and saving again updates that row,
        // and the reload must show every new value.
        fill(adapter, empty);
        assertTrue(adapter.save(empty));
        assertEquals(adapter.getTableName(), json(empty), json(load(adapter, empty)));

        // A delete followed by a null load shows the row is gone by its primary key.
        assertTrue(adapter.delete(full));
        assertNull(load(adapter, full));
    }

    private static <T> T load(ModelAdapter<T> adapter, T model) {
        // getPrimaryConditionClause builds the WHERE clause from the model's primary-key values,
        // so this returns the stored row or null.
        return new Select().from(adapter.getModelClass())
                .where(adapter.getPrimaryConditionClause(model)).querySingle();
    }

    private static String json(Object model) {
        // Models are compared as fastjson strings, so equality covers exactly what fastjson
        // serializes.
        return JSON.toJSONString(model);
    }

    /**
     * Puts a value in each field that has a column, except the id.
     */
    private static <T> T fill(ModelAdapter<T> adapter, T model) throws Exception {
        Set<String> columns = new HashSet<>();
        for (IProperty property : adapter.getAllColumnProperties()) {
            // Column names come back wrapped in backticks, which are stripped so they can be
            // compared with Java field names.
            String name = property.getNameAlias().name().replace("`", "");
            // The _data column is mapped by hand to its field name, imageDataPath.
            columns.add("_data".equals(name) ? "imageDataPath" : name);
        }
        // Walks up the class chain so that inherited column fields are filled too, stopping before
        // Object.
        for (Class<?> c = model.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields, fields without a column, and id are left untouched.
                if (Modifier.isStatic(field.getModifiers()) || !columns.contains(field.getName())
                        || field.getName().equals("id")) {
                    continue;
                }
                // Allows private fields to be written.
                field.setAccessible(true);
                field.set(model, sample(field));
            }
        }
        return model;
    }

    private static Object sample(Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            // Strings carry the field name, for example "title-v", so two swapped columns show up
            // as a mismatch.
            return field.getName() + "-v";
        } else if (type == int.class) {
            // The primitives get non-default values so the filled row differs from the all-NULL
            // one.
            return 7;
        } else if (type == long.class) {
            return 8L;
        } else if (type == float.class) {
            return 1.5f;
        } else if (type == boolean.class) {
            return true;
        } else if (type == Date.class) {
            // The trailing 123 milliseconds check that sub-second precision survives storage.
            return new Date(1500000000123L);
        } else if (type.isEnum()) {
            return type.getEnumConstants()[0];
        } else if (field.getGenericType() == List.class) {
            return new ArrayList<>(Collections.singletonList(new RectF(1, 2, 3, 4)));
        }
        // Every other type is parsed from JSON, and a non-parameterized type gets an empty object
        // "{}".
        Type generic = field.getGenericType();
        String sample = "{}";
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            // The check is on the raw type, so any parameterized Map gets a two-level nested
            // object whatever its type arguments are.
            if (java.util.Map.class.isAssignableFrom(type)) {
                sample = "{\"k\":{\"l\":{}}}";
            } else if (args[0] == String.class) {
                sample = "[\"s\",\"t\"]";
            } else if (args[0] == Integer.class) {
                sample = "[3,4]";
            } else {
                sample = "[{}]";
            }
        }
        // Parsing against the generic type builds a value of the field's declared type, so a
        // List<String> field gets ["s","t"].
        return JSON.parseObject(sample, generic);
    }
}
