package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListCloudGroupConverter;
import com.vallezo.android.sdk.data.converter.ListStringConverter;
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
import java.util.List;

/**
 * DBFlow adapter that maps CloudGroup to the `CloudGroup` table. The column order in
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods must stay in step; moving a column
 * in one place without the others shifts every later placeholder index.
 */
public final class CloudGroup_Table extends ModelAdapter<CloudGroup> {
    /**
     * TypeConverter used to save and load items when {@link CloudGroup#ancestors} is referenced from Cursor.
     */
    private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

    /**
     * TypeConverter used to save and load items when {@link CloudGroup#children} is referenced from Cursor.
     */
    private final ListCloudGroupConverter typeConverterListCloudGroupConverter = new ListCloudGroupConverter();

    /**
     * TypeConverter used to save and load the createdAt and updatedAt dates.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Creates an instance of {@link ModelAdapter} and caches the {@link DateConverter} of the holder.
     *
     * @param databaseHolder The {@link DatabaseHolder} that supplies the type converters.
     * @param databaseDefinition The {@link DatabaseDefinition} that we are contained within.
     */
    public CloudGroup_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must have a DateConverter registered for Date; any other converter type makes
        // this cast throw ClassCastException when the adapter is built.
        global_typeConverterDateConverter = (DateConverter) databaseHolder.getTypeConverterForClass(Date.class);
    }

    /**
     * Gets the model class.
     *
     * @return Returns the model class that this adapter is for.
     */
    @Override
    public final Class<CloudGroup> getModelClass() {
        return CloudGroup.class;
    }

    /**
     * Get name of the table in DB with necessary quotes.
     *
     * @return Returns the table name.
     */
    @Override
    public final String getTableName() {
        // Backtick-quoted so it can go straight into SQL; it is the same name used in all the
        // statement strings below.
        return "`" + "CloudGroup" + "`";
    }

    /**
     * Creates a new instance of the model class.
     *
     * @return Returns a new instance.
     */
    @Override
    public final CloudGroup newInstance() {
        return new CloudGroup();
    }

    public static final Property<String> _id = new Property<String>(CloudGroup.class, "_id");

    public static final Property<String> name = new Property<String>(CloudGroup.class, "name");

    public static final Property<String> parent = new Property<String>(CloudGroup.class, "parent");

    /**
     * A static property cannot reach the instance converters, so the getter looks up the
     * registered adapter through FlowManager when the converter is needed. The cast holds only
     * while CloudGroup is mapped to this adapter.
     */
    public static final TypeConvertedProperty<String, List<CloudGroup>> children = new TypeConvertedProperty<String, List<CloudGroup>>(CloudGroup.class,
            "children",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    CloudGroup_Table adapter = (CloudGroup_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterListCloudGroupConverter;
                }
            });

    /**
     * Same lookup as children, but returns the converter for a list of strings.
     */
    public static final TypeConvertedProperty<String, List<String>> ancestors = new TypeConvertedProperty<String, List<String>>(CloudGroup.class,
            "ancestors",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    CloudGroup_Table adapter = (CloudGroup_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterListStringConverter;
                }
            });

    public static final Property<String> library = new Property<String>(CloudGroup.class, "library");

    public static final Property<Integer> uniqueTypeId = new Property<Integer>(CloudGroup.class, "uniqueTypeId");

    public static final Property<Long> id = new Property<Long>(CloudGroup.class, "id");

    public static final Property<String> guid = new Property<String>(CloudGroup.class, "guid");

    public static final Property<String> idString = new Property<String>(CloudGroup.class, "idString");

    /**
     * Stored in an INTEGER column; the shared DateConverter turns the Date into a Long and back.
     * updatedAt below uses the same converter.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(CloudGroup.class,
            "createdAt",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    CloudGroup_Table adapter = (CloudGroup_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterDateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(CloudGroup.class,
            "updatedAt",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    CloudGroup_Table adapter = (CloudGroup_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterDateConverter;
                }
            });

    /**
     * Get the list of {@link IProperty} that contains properties of the {@link CloudGroup}
     *
     * @return Returns an array of {@link IProperty}
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Order matches the column order of the CREATE TABLE and compiled INSERT statements, with id
     * in eighth place.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES =
            new IProperty[]{_id,name,parent,children,ancestors,library,uniqueTypeId,id,guid,idString,createdAt,updatedAt};

    /**
     * Finds the appropriate {@link Property} that represents the passed column name.
     *
     * @param columnName The column name ex: "`bookName`"
     * @return Returns the {@link Property} that represents that column name.
     */
    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "name" and "`name`" reach the same case label. A name not listed
        // throws instead of returning null.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`_id`":
                return _id;

            case "`name`":
                return name;

            case "`parent`":
                return parent;

            case "`children`":
                return children;

            case "`ancestors`":
                return ancestors;

            case "`library`":
                return library;

            case "`uniqueTypeId`":
                return uniqueTypeId;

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
     * Updates the auto-incrementing id column of the model with the passed value.
     *
     * @param model             The model to update.
     * @param autoIncrementing  The value of the integer autoincrementing field.
     */
    @Override
    public final void updateAutoIncrement(CloudGroup model, Number autoIncrementing) {
        // Called after an insert to store the row id that SQLite generated back onto the model.
        model.setId(autoIncrementing.longValue());
    }

    /**
     * Returns the value of the auto-incrementing column.
     *
     * @param model The model that has an auto-incrementing column.
     * @return Returns the value of the auto-incrementing column in the model.
     */
    @Override
    public final Number getAutoIncrementingId(CloudGroup model) {
        return model.getId();
    }

    /**
     * Returns the name of the auto-incrementing column.
     *
     * @return Returns the auto-incrementing column name.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Creates an associated {@link ModelSaver} that saves the {@link CloudGroup} into DB.
     *
     * @return Returns the ModelSaver for this adapter.
     */
    @Override
    public final ModelSaver<CloudGroup> createSingleModelSaver() {
        // This saver works with the column named by getAutoIncrementingColumnName, so the database
        // can assign id on insert.
        return new AutoIncrementModelSaver<>();
    }

    /**
     * Binds the values of a {@link CloudGroup} into the passed in {@link ContentValues}.
     *
     * @param values The content values to store the values into. You can create an empty one with {@link ContentValues#ContentValues()}
     * @param model The model to get the data from.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, CloudGroup model) {
        // id is left out so inserts through these values let SQLite assign it; bindToContentValues
        // adds it when it is wanted.
        values.put("`_id`", model._id);
        values.put("`name`", model.name);
        values.put("`parent`", model.parent);
        // A null list is stored as SQL NULL; only a non-null list goes through the converter.
        values.put("`children`", model.children != null ? typeConverterListCloudGroupConverter.getDBValue(model.children) : null);
        values.put("`ancestors`", model.ancestors != null ? typeConverterListStringConverter.getDBValue(model.ancestors) : null);
        values.put("`library`", model.library);
        values.put("`uniqueTypeId`", model.uniqueTypeId);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        // Dates go in as the converter's Long value, or NULL when unset.
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Binds the values of a {@link CloudGroup}, including its id, into the passed in {@link ContentValues}.
     *
     * @param values The content values to store the values into. You can create an empty one with {@link ContentValues#ContentValues()}
     * @param model The model to get the data from.
     */
    @Override
    public final void bindToContentValues(ContentValues values, CloudGroup model) {
        // id is put first; bindToInsertValues then adds the remaining eleven columns.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * Binds a {@link CloudGroup} into the insert statement with the database.
     * Note that this will work, but the auto-incrementing id will not be set on the model because
     * the statement isn't executed here.
     *
     * @param statement      The statement to bind to.
     * @param model          The model to bind.
     * @param start          The index to bind at.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CloudGroup model, int start) {
        // Indexes start+1 to start+11 follow the eleven placeholders of getInsertStatementQuery;
        // with start 0, _id binds to 1 and updatedAt to 11.
        statement.bindStringOrNull(start + 1, model._id);
        statement.bindStringOrNull(start + 2, model.name);
        statement.bindStringOrNull(start + 3, model.parent);
        statement.bindStringOrNull(start + 4, model.children != null ? typeConverterListCloudGroupConverter.getDBValue(model.children) : null);
        statement.bindStringOrNull(start + 5, model.ancestors != null ? typeConverterListStringConverter.getDBValue(model.ancestors) : null);
        statement.bindStringOrNull(start + 6, model.library);
        // Bound with bindLong, so this column always gets a number, never NULL.
        statement.bindLong(start + 7, model.uniqueTypeId);
        statement.bindStringOrNull(start + 8, model.getGuid());
        statement.bindStringOrNull(start + 9, model.getIdString());
        statement.bindNumberOrNull(start + 10, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(start + 11, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Binds a {@link CloudGroup}, including its id, into the compiled statement with the database.
     *
     * @param statement The statement to bind to.
     * @param model The model to bind.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, CloudGroup model) {
        // Indexes 1 to 12 follow the column list of getCompiledStatementQuery, with id at 8.
        statement.bindStringOrNull(1, model._id);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.parent);
        statement.bindStringOrNull(4, model.children != null ? typeConverterListCloudGroupConverter.getDBValue(model.children) : null);
        statement.bindStringOrNull(5, model.ancestors != null ? typeConverterListStringConverter.getDBValue(model.ancestors) : null);
        statement.bindStringOrNull(6, model.library);
        statement.bindLong(7, model.uniqueTypeId);
        statement.bindLong(8, model.getId());
        statement.bindStringOrNull(9, model.getGuid());
        statement.bindStringOrNull(10, model.getIdString());
        statement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Binds a {@link CloudGroup} into the update statement with the database.
     *
     * @param statement      The statement to bind to.
     * @param model          The model to bind.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CloudGroup model) {
        // Indexes 1 to 12 follow the SET list of getUpdateStatementQuery, with id at 8; index 13
        // fills the WHERE clause, so the row is matched by its id.
        statement.bindStringOrNull(1, model._id);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.parent);
        statement.bindStringOrNull(4, model.children != null ? typeConverterListCloudGroupConverter.getDBValue(model.children) : null);
        statement.bindStringOrNull(5, model.ancestors != null ? typeConverterListStringConverter.getDBValue(model.ancestors) : null);
        statement.bindStringOrNull(6, model.library);
        statement.bindLong(7, model.uniqueTypeId);
        statement.bindLong(8, model.getId());
        statement.bindStringOrNull(9, model.getGuid());
        statement.bindStringOrNull(10, model.getIdString());
        statement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(13, model.getId());
    }

    /**
     * Binds the primary key value of a {@link CloudGroup} to the delete statement.
     *
     * @param statement The statement to bind the primary key's value to. The {@link ModelAdapter#getDeleteStatementQuery()}.
     * @param model The model to get the data from.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CloudGroup model) {
        // Rows are deleted by id alone; no other column takes part.
        statement.bindLong(1, model.getId());
    }

    /**
     * The insert SQL statement without the ending ';'
     *
     * @return Returns the SQL statement that inserts a record without its id.
     */
    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out, so SQLite picks the next AUTOINCREMENT value: eleven columns, eleven
        // placeholders.
        return "INSERT INTO `CloudGroup`(`_id`,`name`,`parent`,`children`,`ancestors`,`library`,`uniqueTypeId`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The compiled insert SQL statement, including the id column.
     *
     * @return Returns the SQL statement that inserts a record with its id.
     */
    @Override
    public final String getCompiledStatementQuery() {
        // Same as the insert above but with id written explicitly, twelve placeholders in all.
        return "INSERT INTO `CloudGroup`(`_id`,`name`,`parent`,`children`,`ancestors`,`library`,`uniqueTypeId`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The update SQL statement without the ending ';'
     *
     * @return Returns the SQL statement that updates an existing record into the table.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CloudGroup` SET `_id`=?,`name`=?,`parent`=?,`children`=?,`ancestors`=?,`library`=?,`uniqueTypeId`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    /**
     * The delete SQL statement without the ending ';'
     *
     * @return Returns the SQL statement that deletes a record from the table.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CloudGroup` WHERE `id`=?";
    }

    /**
     * CREATE TABLE for this adapter without the ending ';'
     *
     * @return Returns the SQL statement to create the table and associate a primary key with it.
     */
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so column changes here do not reach a
        // database that already has the table. id is the only key; _id, guid and idString have no
        // UNIQUE constraint.
        return "CREATE TABLE IF NOT EXISTS `CloudGroup`(`_id` TEXT, `name` TEXT, `parent` TEXT, `children` TEXT, `ancestors` TEXT, `library` TEXT, `uniqueTypeId` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    /**
     * Loads data from a {@link FlowCursor} into a {@link CloudGroup}. It does not
     * close the {@link FlowCursor}.
     *
     * @param cursor The cursor to use.
     * @param model The model to load data into.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, CloudGroup model) {
        model._id = cursor.getStringOrDefault("_id");
        model.name = cursor.getStringOrDefault("name");
        model.parent = cursor.getStringOrDefault("parent");
        // getColumnIndex gives -1 when the cursor lacks the column. Both that case and a NULL
        // value pass null to the converter, so the field gets the converter's result for null
        // rather than keeping its old value.
        int index_children = cursor.getColumnIndex("children");
        if (index_children != -1 && !cursor.isNull(index_children)) {
            model.children = typeConverterListCloudGroupConverter.getModelValue(cursor.getString(index_children));
        } else {
            model.children = typeConverterListCloudGroupConverter.getModelValue(null);
        }
        int index_ancestors = cursor.getColumnIndex("ancestors");
        if (index_ancestors != -1 && !cursor.isNull(index_ancestors)) {
            model.ancestors = typeConverterListStringConverter.getModelValue(cursor.getString(index_ancestors));
        } else {
            model.ancestors = typeConverterListStringConverter.getModelValue(null);
        }
        model.library = cursor.getStringOrDefault("library");
        model.uniqueTypeId = cursor.getIntOrDefault("uniqueTypeId");
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // Same pattern for dates: the stored Long is turned back into a Date, and a missing or
        // NULL column yields the converter's value for null.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
    }

    /**
     * Checks whether the model exists in the DB. A model whose id is not positive is treated as not existing.
     *
     * @param model The model to check for existence in DB
     * @param databaseWrapper The database to check.
     * @return Returns true if the model exists in the DB, false if it does not.
     */
    @Override
    public final boolean exists(CloudGroup model, DatabaseWrapper databaseWrapper) {
        // An id of 0 or below returns false without a query, so a model that was never inserted
        // counts as new. For id 5 the count query runs with WHERE `id`=5.
        long id = model.getId();
        return id > 0 && SQLite.selectCountOf().from(CloudGroup.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    /**
     * Returns the primary WHERE condition clause for a model, matching on its id.
     *
     * @param model The model to query from.
     * @return Returns the WHERE condition of the primary key.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(CloudGroup model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id identifies a row; two models with the same _id but different ids are separate
        // rows.
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
