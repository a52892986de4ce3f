/*
 * Maps the Comment model to a SQLite table named `Comment` for the DBFlow library, with an
 * auto-incremented `id` primary key and two Date fields stored as INTEGER through a shared
 * DateConverter. The static properties name each column for typed queries, and getProperty
 * resolves a column name string back to one of them. The bind methods fill prepared statements
 * whose placeholder order must match the matching query string, while loadFromCursor reads a row
 * back by column name. The instance must be built with the DatabaseHolder before the date
 * properties resolve their converter, because they fetch it from the registered adapter instance
 * at query time. exists and getPrimaryConditionClause both identify a row by `id` alone.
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

public final class Comment_Table extends ModelAdapter<Comment> {
    /**
     * Each Property pairs the model class with a column name, so callers can build typed
     * conditions such as id.eq(...), as getPrimaryConditionClause does below.
     */
    public static final Property<String> productId = new Property<String>(Comment.class, "productId");

    public static final Property<String> content = new Property<String>(Comment.class, "content");

    public static final Property<String> title = new Property<String>(Comment.class, "title");

    public static final Property<String> commentatorName = new Property<String>(Comment.class, "commentatorName");

    public static final Property<String> commentatorAvatarUrl = new Property<String>(Comment.class, "commentatorAvatarUrl");

    public static final Property<String> commentatorEmail = new Property<String>(Comment.class, "commentatorEmail");

    public static final Property<String> commentatorId = new Property<String>(Comment.class, "commentatorId");

    /**
     * The Integer columns are declared INTEGER in getCreationQuery and are bound with bindLong,
     * which widens the model's int values.
     */
    public static final Property<Integer> downCount = new Property<Integer>(Comment.class, "downCount");

    public static final Property<Integer> upCount = new Property<Integer>(Comment.class, "upCount");

    public static final Property<Integer> rating = new Property<Integer>(Comment.class, "rating");

    /**
     * Primary key column, declared INTEGER PRIMARY KEY AUTOINCREMENT, and the only column used to
     * match rows in update, delete and exists.
     */
    public static final Property<Long> id = new Property<Long>(Comment.class, "id");

    public static final Property<String> guid = new Property<String>(Comment.class, "guid");

    public static final Property<String> idString = new Property<String>(Comment.class, "idString");

    /**
     * The Date value is stored as a Long. The getter casts the adapter that FlowManager has
     * registered for the model class to Comment_Table and takes its converter, so the converter is
     * looked up when a query needs it rather than when this static field is built.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Comment.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Comment_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Comment.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Comment_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    /**
     * Holds the 15 columns in the same order as getCreationQuery and getCompiledStatementQuery,
     * with id in the eleventh slot.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {productId, content, title, commentatorName, commentatorAvatarUrl, commentatorEmail, commentatorId, downCount, upCount, rating, id, guid, idString, createdAt, updatedAt};

    /**
     * Set once in the constructor and shared by every bind method, by loadFromCursor and, through
     * the getters above, by the createdAt and updatedAt properties.
     */
    private final DateConverter global_typeConverterDateConverter;

    public Comment_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast throws ClassCastException if the holder registered a converter for Date that is
        // not a DateConverter.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Comment> getModelClass() {
        return Comment.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted to match the quoted table name in every query string below.
        return "`Comment`";
    }

    @Override
    public final Comment newInstance() {
        return new Comment();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Property getProperty(String columnName) {
        // Quoting first lets both "rating" and "`rating`" reach the same case and return the
        // rating property. Any other name, including one from another table, falls through to the
        // exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`productId`": {
                return productId;
            }
            case "`content`": {
                return content;
            }
            case "`title`": {
                return title;
            }
            case "`commentatorName`": {
                return commentatorName;
            }
            case "`commentatorAvatarUrl`": {
                return commentatorAvatarUrl;
            }
            case "`commentatorEmail`": {
                return commentatorEmail;
            }
            case "`commentatorId`": {
                return commentatorId;
            }
            case "`downCount`": {
                return downCount;
            }
            case "`upCount`": {
                return upCount;
            }
            case "`rating`": {
                return rating;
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(Comment model, Number id) {
        // Writes the generated key back into the model after an insert. longValue accepts any
        // Number subtype the caller passes.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Comment model) {
        // exists treats an id of zero or less as a row that has not been stored yet.
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned unquoted, unlike the table name and the column keys used in the bind methods.
        return "id";
    }

    @Override
    public final ModelSaver<Comment> createSingleModelSaver() {
        // Paired with the auto-increment column, so inserts can leave `id` for SQLite to assign
        // and then pass the new key to updateAutoIncrement.
        return new AutoIncrementModelSaver<Comment>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Comment model) {

        // Leaves out `id` so that an insert through ContentValues lets the database choose the
        // key. Keys keep their backticks to match the quoted column names.
        values.put("`productId`", model.productId);
        values.put("`content`", model.content);
        values.put("`title`", model.title);
        values.put("`commentatorName`", model.commentatorName);
        values.put("`commentatorAvatarUrl`", model.commentatorAvatarUrl);
        values.put("`commentatorEmail`", model.commentatorEmail);
        values.put("`commentatorId`", model.commentatorId);
        values.put("`downCount`", model.downCount);
        values.put("`upCount`", model.upCount);
        values.put("`rating`", model.rating);
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        // A null date is stored as SQL NULL. Otherwise the converter turns the Date into the Long
        // stored in the INTEGER column.
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Comment model) {
        // Adds the current id ahead of the other columns, so this variant writes a full row, while
        // bindToInsertValues writes everything except the key.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Comment model, int start) {
        // Positions are start + 1 through start + 14 and must follow the column order of
        // getInsertStatementQuery, which has no id column. With start = 0, productId binds at 1
        // and updatedAt at 14. With start = 1, they shift to 2 and 15.
        statement.bindStringOrNull(start + 1, model.productId);
        statement.bindStringOrNull(start + 2, model.content);
        statement.bindStringOrNull(start + 3, model.title);
        statement.bindStringOrNull(start + 4, model.commentatorName);
        statement.bindStringOrNull(start + 5, model.commentatorAvatarUrl);
        statement.bindStringOrNull(start + 6, model.commentatorEmail);
        statement.bindStringOrNull(start + 7, model.commentatorId);
        statement.bindLong(start + 8, model.downCount);
        statement.bindLong(start + 9, model.upCount);
        statement.bindLong(start + 10, model.rating);
        statement.bindStringOrNull(start + 11, model.getGuid());
        statement.bindStringOrNull(start + 12, model.getIdString());
        // bindNumberOrNull binds SQL NULL when the date is absent, just as the ContentValues path
        // stores null.
        statement.bindNumberOrNull(start + 13, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(start + 14, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Comment model) {
        // Positions follow the column order of getCompiledStatementQuery, where the id is at 11.
        statement.bindStringOrNull(1, model.productId);
        statement.bindStringOrNull(2, model.content);
        statement.bindStringOrNull(3, model.title);
        statement.bindStringOrNull(4, model.commentatorName);
        statement.bindStringOrNull(5, model.commentatorAvatarUrl);
        statement.bindStringOrNull(6, model.commentatorEmail);
        statement.bindStringOrNull(7, model.commentatorId);
        statement.bindLong(8, model.downCount);
        statement.bindLong(9, model.upCount);
        statement.bindLong(10, model.rating);
        statement.bindLong(11, model.getId());
        statement.bindStringOrNull(12, model.getGuid());
        statement.bindStringOrNull(13, model.getIdString());
        statement.bindNumberOrNull(14, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(15, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Comment model) {
        // Positions 1 to 15 fill the SET list of getUpdateStatementQuery in its column order,
        // which includes `id` at 11.
        statement.bindStringOrNull(1, model.productId);
        statement.bindStringOrNull(2, model.content);
        statement.bindStringOrNull(3, model.title);
        statement.bindStringOrNull(4, model.commentatorName);
        statement.bindStringOrNull(5, model.commentatorAvatarUrl);
        statement.bindStringOrNull(6, model.commentatorEmail);
        statement.bindStringOrNull(7, model.commentatorId);
        statement.bindLong(8, model.downCount);
        statement.bindLong(9, model.upCount);
        statement.bindLong(10, model.rating);
        statement.bindLong(11, model.getId());
        statement.bindStringOrNull(12, model.getGuid());
        statement.bindStringOrNull(13, model.getIdString());
        statement.bindNumberOrNull(14, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(15, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Position 16 fills the WHERE clause with the same id, so the update finds the row by its
        // current key and sets `id` to that value again.
        statement.bindLong(16, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Comment model) {
        // The only placeholder in getDeleteStatementQuery, so the row is removed by its key alone.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Has 14 placeholders and no `id` column. It pairs with bindToInsertStatement, so with
        // start = 0 the last value binds at 14.
        return "INSERT INTO `Comment`(`productId`,`content`,`title`,`commentatorName`,`commentatorAvatarUrl`,`commentatorEmail`,`commentatorId`,`downCount`,`upCount`,`rating`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has 15 placeholders with `id` at position 11, matching bindToStatement's fixed
        // positions.
        return "INSERT INTO `Comment`(`productId`,`content`,`title`,`commentatorName`,`commentatorAvatarUrl`,`commentatorEmail`,`commentatorId`,`downCount`,`upCount`,`rating`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 16 placeholders: 15 in SET, then the key in WHERE, matching bindToUpdateStatement.
        return "UPDATE `Comment` SET `productId`=?,`content`=?,`title`=?,`commentatorName`=?,`commentatorAvatarUrl`=?,`commentatorEmail`=?,`commentatorId`=?,`downCount`=?,`upCount`=?,`rating`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Comment` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against an existing table without error. The Date columns
        // are INTEGER because they hold the converter's Long values.
        return "CREATE TABLE IF NOT EXISTS `Comment`(`productId` TEXT, `content` TEXT, `title` TEXT, `commentatorName` TEXT, `commentatorAvatarUrl` TEXT, `commentatorEmail` TEXT, `commentatorId` TEXT, `downCount` INTEGER, `upCount` INTEGER, `rating` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Comment model) {
        // Columns are read by name, so the read does not depend on the cursor's column order. A
        // column that is absent or NULL gives the default: null for strings and 0 for ints and the
        // id.
        model.productId = cursor.getStringOrDefault("productId");
        model.content = cursor.getStringOrDefault("content");
        model.title = cursor.getStringOrDefault("title");
        model.commentatorName = cursor.getStringOrDefault("commentatorName");
        model.commentatorAvatarUrl = cursor.getStringOrDefault("commentatorAvatarUrl");
        model.commentatorEmail = cursor.getStringOrDefault("commentatorEmail");
        model.commentatorId = cursor.getStringOrDefault("commentatorId");
        model.downCount = cursor.getIntOrDefault("downCount");
        model.upCount = cursor.getIntOrDefault("upCount");
        model.rating = cursor.getIntOrDefault("rating");
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // getColumnIndex returns -1 when the query did not select this column. Together with the
        // isNull check, this sends both a missing column and a NULL value to the else branch, so
        // getLong is never called on either.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
            // Passing null to the converter gives the model a null date instead of reading a value
            // that is not there.
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
    }

    @Override
    public final boolean exists(Comment model, DatabaseWrapper wrapper) {
        // The && short-circuits, so an id of 0 or less returns false with no database query.
        // Otherwise a count query filtered on `id` decides the result. For example, id 7 is true
        // only when a row with `id` 7 is present.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(Comment.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Comment model) {
        // Builds a single condition, `id` equal to the model's id, which is the clause exists
        // filters on.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
