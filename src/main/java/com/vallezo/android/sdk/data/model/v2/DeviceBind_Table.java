/*
 * Maps DeviceBind objects to rows of the `DeviceBind` SQLite table through DBFlow's ModelAdapter
 * contract. The static Property constants name each column for query building. The bind methods
 * copy model fields into ContentValues or prepared statements, and loadFromCursor copies a row
 * back into a model. The auto-increment `id` column is the primary key, and the update, delete and
 * exists paths all locate rows by it. Both Date fields pass through a single DateConverter fetched
 * in the constructor. Each SQL string's column order must match the parameter indexes used by its
 * paired bind method.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class DeviceBind_Table extends ModelAdapter<DeviceBind> {

    /**
     * Primary key.
     */
    public static final Property<Long> id = new Property<>(DeviceBind.class, "id");

    public static final Property<String> guid = new Property<>(DeviceBind.class, "guid");
    public static final Property<String> idString = new Property<>(DeviceBind.class, "idString");
    /**
     * Stored as an INTEGER column but exposed as Date. The getter asks FlowManager for the adapter
     * registered for the model class and reads that adapter's converter, so it only works once a
     * DeviceBind_Table instance has been registered.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(DeviceBind.class,
            "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((DeviceBind_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(DeviceBind.class,
            "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((DeviceBind_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });
    public static final Property<String> _id = new Property<>(DeviceBind.class, "_id");
    public static final Property<String> model = new Property<>(DeviceBind.class, "model");
    public static final Property<String> mac = new Property<>(DeviceBind.class, "mac");
    public static final Property<String> installationId = new Property<>(DeviceBind.class, "installationId");
    public static final Property<String> tag = new Property<>(DeviceBind.class, "tag");
    /**
     * Shared by createdAt and updatedAt for both writing and reading. The cast in the constructor
     * assumes the converter the holder registered for Date is a DateConverter.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Fills the converter once, before any bind or load call can use it. The field is final, so a
     * different converter requires a new adapter instance.
     */
    public DeviceBind_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<DeviceBind> getModelClass() {
        return DeviceBind.class;
    }

    @Override
    public final String getTableName() {
        return "`DeviceBind`";
    }

    @Override
    public final DeviceBind newInstance() {
        return new DeviceBind();
    }

    @Override
    public final Property getProperty(String name) {
        // Normalising with quoteIfNeeded lets both "mac" and "`mac`" reach the backticked case
        // labels. Any name not listed, including one from another table, throws instead of
        // returning null.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(name);
        switch (quoteIfNeeded) {
            case "`idString`":
                return idString;

            case "`id`":
                return id;

            case "`updatedAt`":
                return updatedAt;

            case "`mac`":
                return mac;

            case "`createdAt`":
                return createdAt;

            case "`guid`":
                return guid;

            case "`_id`":
                return _id;

            case "`model`":
                return model;

            case "`tag`":
                return tag;

            case "`installationId`":
                return installationId;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(DeviceBind model, Number id) {
        // Stores the key the database generated for a fresh insert. longValue drops any fractional
        // part, so a Number of 7 sets id to 7.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(DeviceBind model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted here, unlike the backticked names used in the SQL strings and ContentValues
        // keys.
        return "id";
    }

    @Override
    public final ModelSaver<DeviceBind> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DeviceBind model) {
        // Leaves `id` out so that an insert built from these values lets SQLite assign the
        // auto-increment key. A null Date is written as SQL NULL rather than being passed to the
        // converter.
        values.put("`_id`", model._id);
        values.put("`model`", model.model);
        values.put("`mac`", model.mac);
        values.put("`installationId`", model.installationId);
        values.put("`tag`", model.tag);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, DeviceBind model) {
        // Puts `id` first and then reuses the insert mapping, so these values also carry the
        // current key. Long.valueOf boxes the primitive id for ContentValues.
        values.put("`id`", Long.valueOf(model.getId()));
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, DeviceBind model, int start) {
        // The start offset lets a caller place these nine values after parameters it has already
        // bound. Indexes start+1 through start+9 follow the column order of
        // getInsertStatementQuery, which has no `id`.
        sqLiteStatement.bindStringOrNull(start + 1, model._id);
        sqLiteStatement.bindStringOrNull(start + 2, model.model);
        sqLiteStatement.bindStringOrNull(start + 3, model.mac);
        sqLiteStatement.bindStringOrNull(start + 4, model.installationId);
        sqLiteStatement.bindStringOrNull(start + 5, model.tag);
        sqLiteStatement.bindStringOrNull(start + 6, model.getGuid());
        sqLiteStatement.bindStringOrNull(start + 7, model.getIdString());
        sqLiteStatement.bindNumberOrNull(start + 8, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        sqLiteStatement.bindNumberOrNull(start + 9, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, DeviceBind model) {
        // Pairs with getCompiledStatementQuery, where `id` sits at position 6 between `tag` and
        // `guid`. This is the same order as ALL_COLUMN_PROPERTIES, so moving one requires moving
        // the others.
        sqLiteStatement.bindStringOrNull(1, model._id);
        sqLiteStatement.bindStringOrNull(2, model.model);
        sqLiteStatement.bindStringOrNull(3, model.mac);
        sqLiteStatement.bindStringOrNull(4, model.installationId);
        sqLiteStatement.bindStringOrNull(5, model.tag);
        sqLiteStatement.bindLong(6, model.getId());
        sqLiteStatement.bindStringOrNull(7, model.getGuid());
        sqLiteStatement.bindStringOrNull(8, model.getIdString());
        sqLiteStatement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        sqLiteStatement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, DeviceBind model) {
        sqLiteStatement.bindStringOrNull(1, model._id);
        sqLiteStatement.bindStringOrNull(2, model.model);
        sqLiteStatement.bindStringOrNull(3, model.mac);
        sqLiteStatement.bindStringOrNull(4, model.installationId);
        sqLiteStatement.bindStringOrNull(5, model.tag);
        sqLiteStatement.bindLong(6, model.getId());
        sqLiteStatement.bindStringOrNull(7, model.getGuid());
        sqLiteStatement.bindStringOrNull(8, model.getIdString());
        sqLiteStatement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        sqLiteStatement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Parameter 11 fills the WHERE `id`=? clause, so the row is found by the model's current
        // id. Position 6 also rewrites `id` with that same value.
        sqLiteStatement.bindLong(11, model.getId());
    }


    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, DeviceBind model) {
        // Only the key is bound, because getDeleteStatementQuery filters on `id` alone.
        sqLiteStatement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Nine placeholders matching bindToInsertStatement. `id` is absent so the database assigns
        // it.
        return "INSERT INTO `DeviceBind`(`_id`,`model`,`mac`,`installationId`,`tag`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Ten placeholders matching bindToStatement, including an explicit `id`.
        return "INSERT INTO `DeviceBind`(`_id`,`model`,`mac`,`installationId`,`tag`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eleven placeholders: ten SET values plus the key in the WHERE clause, matching
        // bindToUpdateStatement.
        return "UPDATE `DeviceBind` SET `_id`=?,`model`=?,`mac`=?,`installationId`=?,`tag`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DeviceBind` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DeviceBind model) {
        // Each string field takes the cursor's default value when its column is missing or holds
        // NULL. This lets a cursor with only some of the columns still load without throwing.
        model._id = cursor.getStringOrDefault("_id");
        model.model = cursor.getStringOrDefault("model");
        model.mac = cursor.getStringOrDefault("mac");
        model.installationId = cursor.getStringOrDefault("installationId");
        model.tag = cursor.getStringOrDefault("tag");
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // getColumnIndex returns -1 when the cursor lacks the column. A missing column and a NULL
        // cell are handled alike: the converter receives null and decides the resulting Date.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(index_createdAt))));
        } else {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
        }

        int indexUpdatedAt = cursor.getColumnIndex("updatedAt");
        if (indexUpdatedAt != -1 && !cursor.isNull(indexUpdatedAt)) {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(indexUpdatedAt))));
        } else {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
    }

    @Override
    public final boolean exists(DeviceBind model, DatabaseWrapper wrapper) {
        // A model whose id is 0 or negative counts as unsaved and returns false without a query.
        // For example, a freshly built DeviceBind with id 0 never touches the database. A positive
        // id runs a COUNT query restricted by getPrimaryConditionClause.
        if (model.getId() <= 0 || !SQLite.selectCountOf().from(DeviceBind.class).where(getPrimaryConditionClause(model)).hasData(wrapper)) {
            return false;
        }
        return true;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DeviceBind model) {
        // A single `id` = value condition. exists uses it to test whether a row is present.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(Long.valueOf(model.getId())));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op on an existing table. The dates are
        // INTEGER columns holding the converter's Long values, and AUTOINCREMENT on `id` keeps
        // generated keys increasing.
        return "CREATE TABLE IF NOT EXISTS `DeviceBind`(`_id` TEXT, `model` TEXT, `mac` TEXT, `installationId` TEXT, `tag` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    /**
     * The order here matches getCompiledStatementQuery and getCreationQuery. Because static fields
     * initialise in textual order, this array is declared after every Property it lists so that
     * none of its entries is null.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {_id, model, mac, installationId, tag, id, guid, idString, createdAt, updatedAt};
}
