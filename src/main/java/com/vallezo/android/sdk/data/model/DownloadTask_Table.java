/*
 * Maps DownloadTask objects to and from the `DownloadTask` SQLite table as a DBFlow ModelAdapter,
 * following the same pattern as the download-link adapter. Columns are an int taskId, name, url
 * and path text, and three Date columns: finishedAt, createdAt and updatedAt. All three dates
 * share one DateConverter taken from the DatabaseHolder and are stored as INTEGER. The
 * auto-increment `id` is the row key, separate from taskId. Insert binding leaves `id` out, while
 * the compiled insert, update and delete statements include it.
 */
package com.vallezo.android.sdk.data.model;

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

public final class DownloadTask_Table extends ModelAdapter<DownloadTask> {
    /**
     * taskId is an ordinary int column, not the key: the table can hold several rows with the same
     * taskId, and nothing here looks rows up by it.
     */
    public static final Property<Integer> taskId = new Property(DownloadTask.class, "taskId");
    public static final Property<String> name = new Property(DownloadTask.class, "name");
    public static final Property<String> url = new Property(DownloadTask.class, "url");
    public static final Property<String> path = new Property(DownloadTask.class, "path");
    /**
     * finishedAt resolves its converter the same lazy way as the other date columns, through the
     * adapter FlowManager registered for the model class.
     */
    public static final TypeConvertedProperty<Long, Date> finishedAt = new TypeConvertedProperty(DownloadTask.class, "finishedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((DownloadTask_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    /**
     * This auto-increment `id` is the primary key used by exists, update and delete.
     */
    public static final Property<Long> id = new Property(DownloadTask.class, "id");
    public static final Property<String> guid = new Property(DownloadTask.class, "guid");
    public static final Property<String> idString = new Property(DownloadTask.class, "idString");
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty(DownloadTask.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((DownloadTask_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty(DownloadTask.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((DownloadTask_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    /**
     * Ten entries, with finishedAt at position 5 and id at position 6, matching the SQL column
     * order.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{taskId, name, url, path, finishedAt, id, guid, idString, createdAt, updatedAt};
    /**
     * Shared by finishedAt, createdAt and updatedAt. It is resolved once in the constructor and
     * never replaced.
     */
    private final DateConverter global_typeConverterDateConverter;

    public DownloadTask_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    public final Class<DownloadTask> getModelClass() {
        return DownloadTask.class;
    }

    public final String getTableName() {
        return "`DownloadTask`";
    }

    public final DownloadTask newInstance() {
        return new DownloadTask();
    }

    public final Property getProperty(String columnName) {
        // Matching runs on the quoted form, so "path" and "`path`" both resolve. A name from
        // another table, such as "ext", throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`taskId`":
                return taskId;
            case "`name`":
                return name;
            case "`url`":
                return url;
            case "`path`":
                return path;
            case "`finishedAt`":
                return finishedAt;
            case "`id`":
                return id;
            case "`guid`":
                return guid;
            case "`idString`":
                return idString;
            case "`createdAt`":
                return createdAt;
            case "`updatedAt`":
                return updatedAt;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Stores the SQLite-generated key on the model after an insert. getAutoIncrementingId reads it
     * back boxed as Long.
     */
    public final void updateAutoIncrement(DownloadTask model, Number id) {
        model.setId(id.longValue());
    }

    public final Number getAutoIncrementingId(DownloadTask model) {
        return Long.valueOf(model.getId());
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * AutoIncrementModelSaver works with the auto-increment hooks above, so saves treat `id` as
     * database-assigned.
     */
    public final ModelSaver<DownloadTask> createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * taskId is boxed to Integer. finishedAt, like the other dates, is stored as NULL when unset
     * rather than being passed to the converter.
     */
    public final void bindToInsertValues(ContentValues values, DownloadTask model) {
        values.put("`taskId`", Integer.valueOf(model.taskId));
        values.put("`name`", model.name);
        values.put("`url`", model.url);
        values.put("`path`", model.path);
        values.put("`finishedAt`", model.finishedAt != null ? this.global_typeConverterDateConverter.getDBValue(model.finishedAt) : null);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Adds `id` ahead of the nine insert values, for writes that must carry the existing key.
     */
    public final void bindToContentValues(ContentValues values, DownloadTask model) {
        values.put("`id`", Long.valueOf(model.getId()));
        bindToInsertValues(values, model);
    }

    /**
     * taskId, an int, is widened to long for bindLong. With start 2, taskId binds to 3 and
     * updatedAt to 11.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadTask model, int start) {
        statement.bindLong(start + 1, (long) model.taskId);
        statement.bindStringOrNull(start + 2, model.name);
        statement.bindStringOrNull(start + 3, model.url);
        statement.bindStringOrNull(start + 4, model.path);
        statement.bindNumberOrNull(start + 5, model.finishedAt != null ? this.global_typeConverterDateConverter.getDBValue(model.finishedAt) : null);
        statement.bindStringOrNull(start + 6, model.getGuid());
        statement.bindStringOrNull(start + 7, model.getIdString());
        statement.bindNumberOrNull(start + 8, model.getCreatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(start + 9, model.getUpdatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Ten parameters with `id` at 6; the order must match getCompiledStatementQuery column by
     * column.
     */
    public final void bindToStatement(DatabaseStatement statement, DownloadTask model) {
        statement.bindLong(1, (long) model.taskId);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.url);
        statement.bindStringOrNull(4, model.path);
        statement.bindNumberOrNull(5, model.finishedAt != null ? this.global_typeConverterDateConverter.getDBValue(model.finishedAt) : null);
        statement.bindLong(6, model.getId());
        statement.bindStringOrNull(7, model.getGuid());
        statement.bindStringOrNull(8, model.getIdString());
        statement.bindNumberOrNull(9, model.getCreatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Parameter 11 repeats the id for the WHERE clause. If the column list changes, this index and
     * the query's placeholder count must change together.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, DownloadTask model) {
        statement.bindLong(1, (long) model.taskId);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.url);
        statement.bindStringOrNull(4, model.path);
        statement.bindNumberOrNull(5, model.finishedAt != null ? this.global_typeConverterDateConverter.getDBValue(model.finishedAt) : null);
        statement.bindLong(6, model.getId());
        statement.bindStringOrNull(7, model.getGuid());
        statement.bindStringOrNull(8, model.getIdString());
        statement.bindNumberOrNull(9, model.getCreatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(11, model.getId());
    }

    /**
     * Delete needs only the key, bound to the single placeholder.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, DownloadTask model) {
        statement.bindLong(1, model.getId());
    }

    public final String getInsertStatementQuery() {
        // Nine placeholders; `id` is left for SQLite to assign.
        return "INSERT INTO `DownloadTask`(`taskId`,`name`,`url`,`path`,`finishedAt`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DownloadTask`(`taskId`,`name`,`url`,`path`,`finishedAt`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        // Writes all ten columns and matches on `id`, as bound by bindToUpdateStatement.
        return "UPDATE `DownloadTask` SET `taskId`=?,`name`=?,`url`=?,`path`=?,`finishedAt`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DownloadTask` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation calls leave an existing table and its rows
        // untouched.
        return "CREATE TABLE IF NOT EXISTS `DownloadTask`(`taskId` INTEGER, `name` TEXT, `url` TEXT, `path` TEXT, `finishedAt` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    /**
     * getIntOrDefault fills taskId with a default when the column is missing or NULL. finishedAt
     * is checked by index first, so a NULL in the database goes through getModelValue(null)
     * instead of getLong, which would give 0.
     */
    public final void loadFromCursor(FlowCursor cursor, DownloadTask model) {
        int columnIndex;
        model.taskId = cursor.getIntOrDefault("taskId");
        model.name = cursor.getStringOrDefault("name");
        model.url = cursor.getStringOrDefault("url");
        model.path = cursor.getStringOrDefault("path");
        columnIndex = cursor.getColumnIndex("finishedAt");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.finishedAt = (Date) this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex)));
        } else {
            model.finishedAt = (Date) this.global_typeConverterDateConverter.getModelValue(null);
        }
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        columnIndex = cursor.getColumnIndex("createdAt");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setCreatedAt((Date) this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex))));
        } else {
            model.setCreatedAt((Date) this.global_typeConverterDateConverter.getModelValue(null));
        }
        columnIndex = cursor.getColumnIndex("updatedAt");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setUpdatedAt((Date) this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex))));
        } else {
            model.setUpdatedAt((Date) this.global_typeConverterDateConverter.getModelValue(null));
        }
    }

    /**
     * Returns false at once for ids of 0 or below; otherwise a row count for this id decides.
     */
    public final boolean exists(DownloadTask model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf().from(DownloadTask.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The clause compares `id` only; taskId, guid and idString take no part in identifying the
     * row.
     */
    public final OperatorGroup getPrimaryConditionClause(DownloadTask model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq((long) model.getId()));
        return clause;
    }
}
