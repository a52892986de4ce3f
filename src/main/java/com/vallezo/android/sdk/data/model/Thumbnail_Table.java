/*
 * Maps Thumbnail objects to rows of the SQLite table `Thumbnail` for DBFlow. Static Property
 * fields name the eight columns for queries, and the SQL strings define the table and its insert,
 * update and delete statements. The bind methods fill those statements' placeholders in the same
 * column order, and loadFromCursor reads rows back. Thumbnail kinds and dates pass through type
 * converters held by the adapter instance, so the static properties fetch them back through
 * FlowManager. The id is an autoincrement key: the plain insert leaves it out, and the generated
 * value is written back into the model.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.compatability.OnyxThumbnail;
import com.vallezo.android.sdk.data.converter.ThumbKindConverter;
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

public final class Thumbnail_Table extends ModelAdapter<Thumbnail> {
    /**
     * The _data column is written from and read into the model's image data path; the model has no
     * accessor named after the column.
     */
    public static final Property<String> _data = new Property<>(Thumbnail.class, "_data");

    public static final Property<String> originContentPath = new Property<>(Thumbnail.class, "originContentPath");

    /**
     * A static property cannot reach the adapter's instance converter directly, so the getter
     * looks up the registered adapter for the model class when the converter is needed. The cast
     * works only when that adapter is a Thumbnail_Table.
     */
    public static final TypeConvertedProperty<String, OnyxThumbnail.ThumbnailKind> thumbnailKind = new TypeConvertedProperty<>(Thumbnail.class, "thumbnailKind", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Thumbnail_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterThumbKindConverter;
                }
            });

    public static final Property<Long> id = new Property<>(Thumbnail.class, "id");

    public static final Property<String> guid = new Property<>(Thumbnail.class, "guid");

    public static final Property<String> idString = new Property<>(Thumbnail.class, "idString");

    /**
     * Uses the same lookup as thumbnailKind but returns the shared DateConverter taken from the
     * database holder; updatedAt below does the same.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(Thumbnail.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Thumbnail_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(Thumbnail.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Thumbnail_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    /**
     * Same order as the table's columns and the compiled insert statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {_data,originContentPath,thumbnailKind,id,guid,idString,createdAt,updatedAt};

    /**
     * Set once in the constructor from the holder's converter registry. Date must be registered
     * there with a DateConverter, or the cast throws.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Created for each adapter, unlike the date converter, which comes from the holder.
     */
    private final ThumbKindConverter typeConverterThumbKindConverter = new ThumbKindConverter();

    public Thumbnail_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Thumbnail> getModelClass() {
        return Thumbnail.class;
    }

    @Override
    public final String getTableName() {
        return "`Thumbnail`";
    }

    @Override
    public final Thumbnail newInstance() {
        return new Thumbnail();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets callers pass either id or `id`, and both reach the same case. Any
        // name outside these eight columns, such as a column of another table, throws.
        final String quotedName = QueryBuilder.quoteIfNeeded(name);
        switch (quotedName) {
            case "`_data`": {
                return _data;
            }
            case "`originContentPath`": {
                return originContentPath;
            }
            case "`thumbnailKind`": {
                return thumbnailKind;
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
    public final void updateAutoIncrement(Thumbnail model, Number id) {
        // Receives the row id SQLite generated for an insert, so the model carries its key for
        // later updates, deletes and exists checks.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Thumbnail model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<Thumbnail> createSingleModelSaver() {
        // Works with the three autoincrement methods above, which give the saver the key column
        // and the model's current id and let it store a new one.
        return new AutoIncrementModelSaver<Thumbnail>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Thumbnail model) {
        // The id is left out so SQLite assigns it, and bindToContentValues adds it. The keys are
        // quoted column names.
        values.put("`_data`", model.getImageDataPath());

        values.put("`originContentPath`", model.getOriginContentPath());

        // A null field skips its converter and stores NULL. Non-null kinds become text, and dates
        // become numbers for the INTEGER columns.
        values.put("`thumbnailKind`", model.getThumbnailKind() != null ? typeConverterThumbKindConverter.getDBValue(model.getThumbnailKind()) : null);

        values.put("`guid`", model.getGuid());

        values.put("`idString`", model.getIdString());

        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);

        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Thumbnail model) {
        // Puts the id first, then the same seven columns as an insert.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Thumbnail model, int start) {
        // Positions are 1-based after start. With start 0, the seven values fill placeholders 1 to
        // 7 of getInsertStatementQuery, which has no id placeholder.
        statement.bindStringOrNull(start + 1, model.getImageDataPath());

        statement.bindStringOrNull(start + 2, model.getOriginContentPath());

        statement.bindStringOrNull(start + 3, model.getThumbnailKind() != null ? typeConverterThumbKindConverter.getDBValue(model.getThumbnailKind()) : null);

        statement.bindStringOrNull(start + 4, model.getGuid());

        statement.bindStringOrNull(start + 5, model.getIdString());

        statement.bindNumberOrNull(start + 6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);

        statement.bindNumberOrNull(start + 7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Thumbnail model) {
        // Positions follow the column order of getCompiledStatementQuery, with the id at 4.
        statement.bindStringOrNull(1 , model.getImageDataPath());
        statement.bindStringOrNull(2 , model.getOriginContentPath());
        statement.bindStringOrNull(3 , model.getThumbnailKind() != null ? typeConverterThumbKindConverter.getDBValue(model.getThumbnailKind()) : null);
        statement.bindLong(4 , model.getId());
        statement.bindStringOrNull(5 , model.getGuid());
        statement.bindStringOrNull(6 , model.getIdString());
        statement.bindNumberOrNull(7 , model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(8 , model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Thumbnail model) {
        // Placeholders 1 to 8 fill the SET list in column order, including id itself. Placeholder
        // 9 is the WHERE id, so the row is found and rewritten under the same key.
        statement.bindStringOrNull(1 , model.getImageDataPath());

        statement.bindStringOrNull(2 , model.getOriginContentPath());

        statement.bindStringOrNull(3 , model.getThumbnailKind() != null ? typeConverterThumbKindConverter.getDBValue(model.getThumbnailKind()) : null);

        statement.bindLong(4 , model.getId());

        statement.bindStringOrNull(5 , model.getGuid());

        statement.bindStringOrNull(6 , model.getIdString());

        statement.bindNumberOrNull(7, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);

        statement.bindNumberOrNull(8, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);

        statement.bindLong(9 , model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Thumbnail model) {
        // Rows are deleted by id alone.
        statement.bindLong(1 , model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Names seven columns without id, matching bindToInsertStatement; the compiled query below
        // adds id at position 4.
        return "INSERT INTO `Thumbnail`(`_data`,`originContentPath`,`thumbnailKind`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Thumbnail`(`_data`,`originContentPath`,`thumbnailKind`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Thumbnail` SET `_data`=?,`originContentPath`=?,`thumbnailKind`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Thumbnail` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Because id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite generates the ids. Dates are
        // stored as INTEGER and the kind as TEXT, matching the database types the converters
        // produce.
        return "CREATE TABLE IF NOT EXISTS `Thumbnail`(`_data` TEXT, `originContentPath` TEXT, `thumbnailKind` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Thumbnail model) {
        // Plain columns fall back to a default when the column is missing from the cursor or holds
        // NULL.
        model.setImageDataPath(cursor.getStringOrDefault("_data"));
        model.setOriginContentPath(cursor.getStringOrDefault("originContentPath"));
        // Converted columns are looked up by index so that a missing column (-1) or a NULL value
        // can be told apart from data. Either case hands null to the converter instead of reading
        // the cursor.
        int index_ThumbnailKind = cursor.getColumnIndex("thumbnailKind");
        if (index_ThumbnailKind != -1 && !cursor.isNull(index_ThumbnailKind)) {
            model.setThumbnailKind(typeConverterThumbKindConverter.getModelValue(cursor.getString(index_ThumbnailKind)));
        } else {
            model.setThumbnailKind(typeConverterThumbKindConverter.getModelValue(null));
        }
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        int index_CreatedAt = cursor.getColumnIndex("createdAt");
        if (index_CreatedAt != -1 && !cursor.isNull(index_CreatedAt)) {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_CreatedAt)));
        } else {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_UpdatedAt = cursor.getColumnIndex("updatedAt");
        if (index_UpdatedAt != -1 && !cursor.isNull(index_UpdatedAt)) {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_UpdatedAt)));
        } else {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
    }

    @Override
    public final boolean exists(Thumbnail model, DatabaseWrapper wrapper) {
        // The id check runs first, so a model with id 0 or below counts as absent without a query.
        // Otherwise a count query on the primary key decides.
        return model.getId() > 0 && SQLite.selectCountOf().from(Thumbnail.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Thumbnail model) {
        // The key is only the id column, so this clause matches at most one row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
