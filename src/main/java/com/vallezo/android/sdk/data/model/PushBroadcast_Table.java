/*
 * Maps PushBroadcast objects to and from the SQLite table PushBroadcast for DBFlow. The static
 * properties name each column for typed queries. The adapter methods bind model fields to insert,
 * update and delete statements and read rows back through loadFromCursor. The auto-increment id is
 * left out of the plain insert so SQLite assigns it, and the generated key is then written back
 * through updateAutoIncrement. Date fields pass through the DateConverter taken from the
 * DatabaseHolder at construction, so every bind and load needs that converter to be registered for
 * Date.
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

public final class PushBroadcast_Table extends ModelAdapter<PushBroadcast> {
    /**
     * Each Property names one column for building typed conditions such as
     * PushBroadcast_Table.isReaded.eq(false), so these column strings must match the ones in the
     * SQL below.
     */
    public static final Property<String> title = new Property<String>(PushBroadcast.class, "title");
    public static final Property<String> content = new Property<String>(PushBroadcast.class, "content");
    public static final Property<String> action = new Property<String>(PushBroadcast.class, "action");
    public static final Property<String> type = new Property<String>(PushBroadcast.class, "type");
    public static final Property<String> url = new Property<String>(PushBroadcast.class, "url");
    /**
     * Kept in an INTEGER column; the bind methods write true as 1 and false as 0.
     */
    public static final Property<Boolean> isReaded = new Property<Boolean>(PushBroadcast.class, "isReaded");
    /**
     * Primary key with AUTOINCREMENT; exists treats a value of 0 or less as a model that was never
     * saved.
     */
    public static final Property<Long> id = new Property<Long>(PushBroadcast.class, "id");
    public static final Property<String> guid = new Property<String>(PushBroadcast.class, "guid");
    public static final Property<String> idString = new Property<String>(PushBroadcast.class, "idString");

    /**
     * The Date is held as a Long in the database. The getter looks the converter up through the
     * registered adapter because a static field cannot reach the instance field dateConverter.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(PushBroadcast.class,
            "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbType) {
                    // The cast needs the adapter registered for this class to be a
                    // PushBroadcast_Table; any other adapter type throws ClassCastException.
                    return ((PushBroadcast_Table) FlowManager.getInstanceAdapter(dbType)).dateConverter;
                }
            });
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(PushBroadcast.class,
            "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbType) {
                    return ((PushBroadcast_Table) FlowManager.getInstanceAdapter(dbType)).dateConverter;
                }
            });

    /**
     * Order matches the column order of the creation and compiled-insert queries, with id in
     * seventh place.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title, content, action, type, url, isReaded,id, guid, idString,createdAt, updatedAt};

    /**
     * Set once in the constructor and shared by every bind and load of createdAt and updatedAt.
     */
    private final DateConverter dateConverter;

    public PushBroadcast_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must return a DateConverter for Date, otherwise this cast fails and the
        // adapter cannot be built.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<PushBroadcast> getModelClass() {
        return PushBroadcast.class;
    }

    @Override
    public final String getTableName() {
        return "`PushBroadcast`";
    }

    @Override
    public final PushBroadcast newInstance() {
        return new PushBroadcast();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets both forms match: "title" and "`title`" both become "`title`" and
        // return the title property.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`title`": {
                return title;
            }
            case "`content`": {
                return content;
            }
            case "`action`": {
                return action;
            }
            case "`type`": {
                return type;
            }
            case "`url`": {
                return url;
            }
            case "`isReaded`": {
                return isReaded;
            }
            case "`id`": {
                return id;
            }
            case "`guid`": {
                return guid;
            }
            case "`idString`": {
                return idString;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            default: {
                // Any name not in this table's column list ends here, including a column that
                // belongs to another table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(PushBroadcast model, Number id) {
        // Called after an insert with the row id SQLite generated, so the model carries the key
        // that later updates and deletes match on.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(PushBroadcast model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<PushBroadcast> createSingleModelSaver() {
        // Pairs with updateAutoIncrement and getAutoIncrementingColumnName, so saving a new model
        // can fill in its generated id.
        return new AutoIncrementModelSaver<PushBroadcast>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PushBroadcast model) {
        // Leaves id out so the database assigns it; bindToContentValues adds it when the key is
        // wanted.
        values.put("`title`", model.title);
        values.put("`content`", model.content);
        values.put("`action`", model.action);
        values.put("`type`", model.type);
        values.put("`url`", model.url);
        // Converts the boolean to the 1 or 0 stored in the INTEGER column.
        values.put("`isReaded`", model.isReaded ? 1 : 0);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        // A null date stays null and never reaches the converter; a set date is stored as the
        // converter's Long value.
        values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, PushBroadcast model) {
        // Puts id first, then reuses the insert bindings for the other ten columns.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PushBroadcast model, int start) {
        // Indexes 1 to 10 follow the column order of getInsertStatementQuery, shifted by start;
        // with start 0, title binds at 1 and updatedAt at 10.
        statement.bindStringOrNull(1 + start, model.title);
        statement.bindStringOrNull(2 + start, model.content);
        statement.bindStringOrNull(3 + start, model.action);
        statement.bindStringOrNull(4 + start, model.type);
        statement.bindStringOrNull(5 + start, model.url);
        statement.bindLong(6 + start, model.isReaded ? 1l : 0l);
        statement.bindStringOrNull(7 + start, model.getGuid());
        statement.bindStringOrNull(8 + start, model.getIdString());
        statement.bindNumberOrNull(9 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(10 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, PushBroadcast model) {
        // Indexes follow getCompiledStatementQuery, which has id at 7, so compared with the insert
        // binding guid moves to 8 and updatedAt to 11.
        statement.bindStringOrNull(1, model.title);
        statement.bindStringOrNull(2, model.content);
        statement.bindStringOrNull(3, model.action);
        statement.bindStringOrNull(4, model.type);
        statement.bindStringOrNull(5, model.url);
        statement.bindLong(6, model.isReaded ? 1l : 0l);
        statement.bindLong(7, model.getId());
        statement.bindStringOrNull(8, model.getGuid());
        statement.bindStringOrNull(9, model.getIdString());
        statement.bindNumberOrNull(10, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(11, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PushBroadcast model) {
        // The first eleven indexes fill the SET list of getUpdateStatementQuery in column order,
        // including id itself at 7.
        statement.bindStringOrNull(1, model.title);
        statement.bindStringOrNull(2, model.content);
        statement.bindStringOrNull(3, model.action);
        statement.bindStringOrNull(4, model.type);
        statement.bindStringOrNull(5, model.url);
        statement.bindLong(6, model.isReaded ? 1 : 0);
        statement.bindLong(7, model.getId());
        statement.bindStringOrNull(8, model.getGuid());
        statement.bindStringOrNull(9, model.getIdString());
        statement.bindNumberOrNull(10, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(11, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Index 12 fills the WHERE placeholder, so the row is matched by the model's current id.
        statement.bindLong(12, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PushBroadcast model) {
        // Binds the only placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Ten placeholders, one for each column except id, all bound by bindToInsertStatement.
        return "INSERT INTO `PushBroadcast`(`title`,`content`,`action`,`type`,`url`,`isReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eleven placeholders including id, bound by bindToStatement.
        return "INSERT INTO `PushBroadcast`(`title`,`content`,`action`,`type`,`url`,`isReaded`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twelve placeholders: eleven SET values followed by the WHERE key, bound by
        // bindToUpdateStatement.
        return "UPDATE `PushBroadcast` SET `title`=?,`content`=?,`action`=?,`type`=?,`url`=?,`isReaded`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PushBroadcast` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps an existing table and its rows. The date columns are INTEGER because
        // the converter stores Long values.
        return "CREATE TABLE IF NOT EXISTS `PushBroadcast`(`title` TEXT, `content` TEXT, `action` TEXT, `type` TEXT, `url` TEXT, `isReaded` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PushBroadcast model) {
        // Text columns are read by name and take the cursor's default when the column is missing
        // or NULL.
        model.title = cursor.getStringOrDefault("title");
        model.content = cursor.getStringOrDefault("content");
        model.action = cursor.getStringOrDefault("action");
        model.type = cursor.getStringOrDefault("type");
        model.url = cursor.getStringOrDefault("url");

        // A missing column gives -1; that case and a NULL value both leave isReaded false.
        final int columnIndexIsReaded = cursor.getColumnIndex("isReaded");
        if (columnIndexIsReaded != -1 && !cursor.isNull(columnIndexIsReaded)) {
            model.isReaded = cursor.getBoolean(columnIndexIsReaded);
        } else {
            model.isReaded = false;
        }

        // The id read here is the key that later updates, deletes and exists use.
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // createdAt goes through the converter from a Long only when the column is present and not
        // NULL; otherwise null is passed to the converter.
        final int columnIndexCreatedAt = cursor.getColumnIndex("createdAt");
        if (columnIndexCreatedAt != -1 && !cursor.isNull(columnIndexCreatedAt)) {
            model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(columnIndexCreatedAt)));
        } else {
            model.setCreatedAt(dateConverter.getModelValue((Long) null));
        }
        final int columnIndexUpdatedAt = cursor.getColumnIndex("updatedAt");
        if (columnIndexUpdatedAt != -1 && !cursor.isNull(columnIndexUpdatedAt)) {
            model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(columnIndexUpdatedAt)));
        } else {
            model.setUpdatedAt(dateConverter.getModelValue((Long) null));
        }
    }

    @Override
    public final boolean exists(PushBroadcast model, DatabaseWrapper wrapper) {
        // The && short-circuits: an id of 0 or less returns false without a query, and otherwise a
        // count query on that id decides.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(PushBroadcast.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PushBroadcast model) {
        // The key clause compares only id; exists builds its count query from it.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
