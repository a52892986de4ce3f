/*
 * Maps EduAccount objects to the SQLite table `EduAccount` as a DBFlow ModelAdapter. It provides
 * the column properties used to build queries, binds model fields into insert, update and delete
 * statements or ContentValues, reads rows back from a cursor, and supplies the table's CREATE
 * statement. The `groups` list is stored as TEXT through ListStringConverter, and the two dates
 * are stored as INTEGER through the DateConverter taken from the holder. `id` is the autoincrement
 * primary key: the plain insert leaves it out, updateAutoIncrement writes the generated value
 * back, and update, delete and exists all match rows on it. The column order in each SQL string
 * must match the bind positions used for that statement.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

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

public final class EduAccount_Table extends ModelAdapter<EduAccount> {
    public static final Property<String> _id = new Property<>(EduAccount.class, "_id");

    public static final Property<String> name = new Property<>(EduAccount.class, "name");

    public static final Property<String> orgName = new Property<>(EduAccount.class, "orgName");

    /**
     * The static property cannot hold the converter directly, because the converter is an instance
     * field. The getter looks up the registered adapter through FlowManager each time it needs one
     * and reads that adapter's listStringConverter.
     */
    public static final TypeConvertedProperty<String, List<String>> groups = new TypeConvertedProperty<>(EduAccount.class, "groups",
            true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((EduAccount_Table) FlowManager.getInstanceAdapter(modelClass)).listStringConverter;
        }
    });

    public static final Property<String> token = new Property<>(EduAccount.class, "token");

    public static final Property<Long> tokenExpiresIn = new Property<>(EduAccount.class, "tokenExpiresIn");

    public static final Property<String> phone = new Property<>(EduAccount.class, "phone");

    public static final Property<String> info = new Property<>(EduAccount.class, "info");

    public static final Property<String> library = new Property<>(EduAccount.class, "library");

    public static final Property<Long> id = new Property<>(EduAccount.class, "id");

    public static final Property<String> guid = new Property<>(EduAccount.class, "guid");

    public static final Property<String> idString = new Property<>(EduAccount.class, "idString");

    /**
     * Works the same way as `groups`, but reads the adapter's shared dateConverter. updatedAt
     * below uses the same converter instance.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(EduAccount.class, "createdAt",
            true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((EduAccount_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(EduAccount.class, "updatedAt",
            true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((EduAccount_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    /**
     * Holds fourteen entries in the same order as the columns in getCreationQuery. Reordering it
     * changes the column order seen by any code that iterates getAllColumnProperties.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id, name, orgName, groups, token, tokenExpiresIn, phone, info, library, id, guid, idString, createdAt, updatedAt};

    /**
     * Created fresh for each adapter instance, unlike the date converter, which comes from the
     * holder's registry.
     */
    private final ListStringConverter listStringConverter;
    private final DateConverter dateConverter;

    public EduAccount_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        listStringConverter = new ListStringConverter();
        // The cast assumes that the converter registered for Date is a DateConverter. If a
        // different TypeConverter is registered for Date, construction fails with
        // ClassCastException.
        dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<EduAccount> getModelClass() {
        return EduAccount.class;
    }

    @Override
    public final String getTableName() {
        return "`EduAccount`";
    }

    @Override
    public final EduAccount newInstance() {
        return new EduAccount();
    }

    /**
     * The name is quoted before matching, so both `name` and the backticked form resolve to the
     * same property. Any name that is not one of the fourteen columns throws instead of returning
     * null.
     */
    @Override
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`_id`":
                return _id;

            case "`name`":
                return name;

            case "`orgName`":
                return orgName;

            case "`groups`":
                return groups;

            case "`token`":
                return token;

            case "`tokenExpiresIn`":
                return tokenExpiresIn;

            case "`phone`":
                return phone;

            case "`info`":
                return info;

            case "`library`":
                return library;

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
     * Called after an insert to store the row id that SQLite generated. The Number is narrowed
     * with longValue, so a value that is not integral would be truncated.
     */
    @Override
    public final void updateAutoIncrement(EduAccount model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(EduAccount model) {
        return model.getId();
    }

    /**
     * Returned unquoted, unlike the quoted keys used in the bind methods.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<EduAccount> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * `id` is left out so SQLite can assign it on insert. Null `groups` and null dates are stored
     * as SQL NULL directly and never reach their converters. Non-null dates are stored as the
     * converter's Long value.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, EduAccount model) {
        values.put("`_id`", model._id);
        values.put("`name`", model.name);
        values.put("`orgName`", model.orgName);
        values.put("`groups`", model.groups != null ? listStringConverter.getDBValue(model.groups) : null);
        values.put("`token`", model.token);
        values.put("`tokenExpiresIn`", model.tokenExpiresIn);
        values.put("`phone`", model.phone);
        values.put("`info`", model.info);
        values.put("`library`", model.library);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Puts `id` first and then reuses the insert binding, so the result carries all fourteen
     * columns, including the current id.
     */
    @Override
    public final void bindToContentValues(ContentValues values, EduAccount model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * Positions are offset by `start`, so the same binding works for a statement whose
     * placeholders begin later. With start 0, `_id` goes to position 1 and `updatedAt` to position
     * 13, matching the thirteen placeholders of getInsertStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EduAccount model, int start) {
        statement.bindStringOrNull(start + 1, model._id);
        statement.bindStringOrNull(start + 2, model.name);
        statement.bindStringOrNull(start + 3, model.orgName);
        statement.bindStringOrNull(start + 4, model.groups != null ? listStringConverter.getDBValue(model.groups) : null);
        statement.bindStringOrNull(start + 5, model.token);
        // bindLong always binds a number, unlike the OrNull binds, so this column is never written
        // as NULL.
        statement.bindLong(start + 6, model.tokenExpiresIn);
        statement.bindStringOrNull(start + 7, model.phone);
        statement.bindStringOrNull(start + 8, model.info);
        statement.bindStringOrNull(start + 9, model.library);
        statement.bindStringOrNull(start + 10, model.getGuid());
        statement.bindStringOrNull(start + 11, model.getIdString());
        statement.bindNumberOrNull(start + 12, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(start + 13, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Binds fourteen positions, matching getCompiledStatementQuery. `id` is at position 10 because
     * that query lists it between `library` and `guid`, the same place as in the table definition.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, EduAccount model) {
        statement.bindStringOrNull(1, model._id);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.orgName);
        statement.bindStringOrNull(4, model.groups != null ? listStringConverter.getDBValue(model.groups) : null);
        statement.bindStringOrNull(5, model.token);
        statement.bindLong(6, model.tokenExpiresIn);
        statement.bindStringOrNull(7, model.phone);
        statement.bindStringOrNull(8, model.info);
        statement.bindStringOrNull(9, model.library);
        statement.bindLong(10, model.getId());
        statement.bindStringOrNull(11, model.getGuid());
        statement.bindStringOrNull(12, model.getIdString());
        statement.bindNumberOrNull(13, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(14, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Positions 1 to 14 fill the SET list. Position 15 fills the WHERE clause, and it receives the
     * same id bound at position 10. As a result, an update rewrites `id` with its current value
     * and can only ever target the row that already has that id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EduAccount model) {
        statement.bindStringOrNull(1, model._id);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.orgName);
        statement.bindStringOrNull(4, model.groups != null ? listStringConverter.getDBValue(model.groups) : null);
        statement.bindStringOrNull(5, model.token);
        statement.bindLong(6, model.tokenExpiresIn);
        statement.bindStringOrNull(7, model.phone);
        statement.bindStringOrNull(8, model.info);
        statement.bindStringOrNull(9, model.library);
        statement.bindLong(10, model.getId());
        statement.bindStringOrNull(11, model.getGuid());
        statement.bindStringOrNull(12, model.getIdString());
        statement.bindNumberOrNull(13, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(14, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(15, model.getId());
    }

    /**
     * Only the primary key is bound, matching the single placeholder in getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EduAccount model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `EduAccount`(`_id`,`name`,`orgName`,`groups`,`token`,`tokenExpiresIn`,`phone`,`info`,`library`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Differs from the plain insert only in that it includes `id`, so the caller supplies the
        // key instead of letting SQLite assign it.
        return "INSERT INTO `EduAccount`(`_id`,`name`,`orgName`,`groups`,`token`,`tokenExpiresIn`,`phone`,`info`,`library`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The WHERE placeholder is the fifteenth bind position, after the fourteen SET values.
        return "UPDATE `EduAccount` SET `_id`=?,`name`=?,`orgName`=?,`groups`=?,`token`=?,`tokenExpiresIn`=?,`phone`=?,`info`=?,`library`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EduAccount` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // `IF NOT EXISTS` lets this statement run again without error when the table is already
        // present. Dates are stored as INTEGER and the string list as TEXT, matching the
        // converters' database-side types.
        return "CREATE TABLE IF NOT EXISTS `EduAccount`(`_id` TEXT, `name` TEXT, `orgName` TEXT, `groups` TEXT, `token` TEXT, `tokenExpiresIn` INTEGER, `phone` TEXT, `info` TEXT, `library` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    /**
     * Fills an existing model from the cursor's current row by column name, so the order of the
     * result columns does not matter. The OrDefault getters fall back to a default when a column
     * is missing or NULL, so a partial projection leaves those fields at the default and does not
     * throw.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, EduAccount model) {
        model._id = cursor.getStringOrDefault("_id");
        model.name = cursor.getStringOrDefault("name");
        model.orgName = cursor.getStringOrDefault("orgName");
        int index_groups = cursor.getColumnIndex("groups");
        // Both an absent column and a NULL value take the else branch. That branch still passes
        // null to the converter, so the converter decides what a missing list becomes.
        if (index_groups != -1 && !cursor.isNull(index_groups)) {
            model.groups = listStringConverter.getModelValue(cursor.getString(index_groups));
        } else {
            model.groups = listStringConverter.getModelValue(null);
        }
        model.token = cursor.getStringOrDefault("token");
        model.tokenExpiresIn = cursor.getLongOrDefault("tokenExpiresIn");
        model.phone = cursor.getStringOrDefault("phone");
        model.info = cursor.getStringOrDefault("info");
        model.library = cursor.getStringOrDefault("library");
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
                // The cast to Long selects the overload that takes the database-side type.
                model.setCreatedAt(dateConverter.getModelValue((Long) null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
                model.setUpdatedAt(dateConverter.getModelValue((Long) null));
        }
    }

    /**
     * A model whose id is zero or negative is reported as absent without querying, since SQLite's
     * autoincrement keys are positive. Otherwise a COUNT query matched on id decides.
     */
    @Override
    public final boolean exists(EduAccount model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf()
        .from(EduAccount.class)
        .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The clause matches on `id` alone. exists uses it, and so does any caller that locates this
     * model's row through its primary key.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(EduAccount model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
