/*
 * Maps SearchHistory rows to and from the SQLite table SearchHistory for DBFlow. The table has a
 * text column content, an auto-increment id, guid, idString and two dates. The Property fields
 * name columns for typed queries, and the bind methods fill placeholders in the exact column order
 * of the matching query string. loadFromCursor reads a row back. New rows are inserted without id,
 * and the generated key returns to the model through updateAutoIncrement, while dates pass through
 * the DateConverter taken from the DatabaseHolder in the constructor.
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

public final class SearchHistory_Table extends ModelAdapter<SearchHistory> {
    /**
     * Column handles for queries such as SearchHistory_Table.content.eq(text); these names must
     * stay in step with the SQL strings below.
     */
    public static final Property<String> content = new Property<String>(SearchHistory.class, "content");
    /**
     * Auto-increment primary key; exists treats a value of 0 or less as unsaved.
     */
    public static final Property<Long> id = new Property<Long>(SearchHistory.class, "id");
    public static final Property<String> guid = new Property<String>(SearchHistory.class, "guid");
    public static final Property<String> idString = new Property<String>(SearchHistory.class, "idString");

    /**
     * Stored as a Long and exposed as a Date. The converter is fetched through the registered
     * adapter when needed, because this static field cannot reach the instance field
     * dateConverter.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(SearchHistory.class,
            "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbType) {
                    // Throws ClassCastException if the adapter registered for the class is not a
                    // SearchHistory_Table.
                    return ((SearchHistory_Table) FlowManager.getInstanceAdapter(dbType)).dateConverter;
                }
            });
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(SearchHistory.class,
            "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbType) {
                    return ((SearchHistory_Table) FlowManager.getInstanceAdapter(dbType)).dateConverter;
                }
            });

    /**
     * Same order as the creation and compiled-insert columns, with id second.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{content, id, guid, idString, createdAt, updatedAt};

    private final DateConverter dateConverter;

    public SearchHistory_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Fails with ClassCastException unless the holder's converter for Date is a DateConverter.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<SearchHistory> getModelClass() {
        return SearchHistory.class;
    }

    @Override
    public final String getTableName() {
        return "`SearchHistory`";
    }

    @Override
    public final SearchHistory newInstance() {
        return new SearchHistory();
    }

    @Override
    public final Property getProperty(String name) {
        // Bare names are quoted first, so "content" and "`content`" both reach the content case.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`content`": {
                return content;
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
                // Column names that belong to other tables also land here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(SearchHistory model, Number id) {
        // Stores the row id generated on insert, so later updates and deletes find this row.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(SearchHistory model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<SearchHistory> createSingleModelSaver() {
        // Works with the auto-increment methods above so that a newly saved model gets its id.
        return new AutoIncrementModelSaver<SearchHistory>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SearchHistory model) {
        // No id here, so SQLite picks the next key.
        values.put("`content`", model.getContent());
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        // Null dates are put as null without calling the converter.
        values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, SearchHistory model) {
        // Adds the key, then the same five values an insert uses.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SearchHistory model, int start) {
        // Indexes 1 to 5 match getInsertStatementQuery; with start 2, content binds at 3 and
        // updatedAt at 7.
        statement.bindStringOrNull(1 + start, model.getContent());
        statement.bindStringOrNull(2 + start, model.getGuid());
        statement.bindStringOrNull(3 + start, model.getIdString());
        statement.bindNumberOrNull(4 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(5 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchHistory model) {
        statement.bindStringOrNull(1, model.getContent());
        // The compiled query puts id second, so guid, idString and the two dates shift to indexes
        // 3 through 6.
        statement.bindLong(2, model.getId());
        statement.bindStringOrNull(3, model.getGuid());
        statement.bindStringOrNull(4, model.getIdString());
        statement.bindNumberOrNull(5, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(6, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SearchHistory model) {
        // Indexes 1 to 6 fill the SET list in column order, rewriting id with its own value at 2.
        statement.bindStringOrNull(1, model.getContent());
        statement.bindLong(2, model.getId());
        statement.bindStringOrNull(3, model.getGuid());
        statement.bindStringOrNull(4, model.getIdString());
        statement.bindNumberOrNull(5, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(6, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        // Index 7 is the WHERE key, so the update touches only the row holding the model's id.
        statement.bindLong(7, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SearchHistory model) {
        // The sole placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Five placeholders, bound by bindToInsertStatement.
        return "INSERT INTO `SearchHistory`(`content`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Six placeholders including id, bound by bindToStatement.
        return "INSERT INTO `SearchHistory`(`content`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders: six SET values, then the WHERE key.
        return "UPDATE `SearchHistory` SET `content`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SearchHistory` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched; the dates are INTEGER to hold the
        // converter's Long.
        return "CREATE TABLE IF NOT EXISTS `SearchHistory`(`content` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SearchHistory model) {
        // Text and id columns are read by name and take the cursor's defaults when absent or NULL.
        model.setContent(cursor.getStringOrDefault("content"));
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        final int columnIndexCreatedAt = cursor.getColumnIndex("createdAt");
        // -1 means the column is absent; that case and a NULL value both send null through the
        // converter instead of reading a Long.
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
    public final boolean exists(SearchHistory model, DatabaseWrapper wrapper) {
        // With an id of 0 or less the count query is skipped and false is returned; otherwise a
        // row with that id must exist.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(SearchHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SearchHistory model) {
        // Only id forms the key clause, which exists uses above.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
