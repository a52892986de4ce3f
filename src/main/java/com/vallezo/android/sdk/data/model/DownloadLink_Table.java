/*
 * Maps DownloadLink objects to and from the `DownloadsHistory` SQLite table as a DBFlow
 * ModelAdapter. The static Property constants name the columns for building queries. The adapter
 * instance binds model fields to statements and ContentValues in a fixed column order, and reads
 * rows back from a cursor. createdAt and updatedAt are stored as INTEGER and handled as Date
 * through one DateConverter, which the constructor takes from the DatabaseHolder. The inserts
 * leave out `id` so SQLite assigns the key, and the auto-increment hooks carry that key between
 * the model and the database.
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

public final class DownloadLink_Table extends ModelAdapter<DownloadLink> {
    /**
     * Each Property carries a bare column name; it must match the names used in the SQL strings
     * and cursor reads below, or queries built from it will name a column the table lacks.
     */
    public static final Property<String> ext = new Property(DownloadLink.class, "ext");
    public static final Property<String> provider = new Property(DownloadLink.class, "provider");
    public static final Property<String> url = new Property(DownloadLink.class, "url");
    public static final Property<String> md5 = new Property(DownloadLink.class, "md5");
    public static final Property<Long> expires = new Property(DownloadLink.class, "expires");
    public static final Property<Long> id = new Property(DownloadLink.class, "id");
    public static final Property<String> guid = new Property(DownloadLink.class, "guid");
    public static final Property<String> idString = new Property(DownloadLink.class, "idString");
    /**
     * The getter looks up the registered adapter instance at call time, because the converter is
     * an instance field that exists only once FlowManager has built this adapter.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty(DownloadLink.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((DownloadLink_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty(DownloadLink.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((DownloadLink_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    /**
     * The order matches the column order of the creation and compiled-insert queries.
     * getAllColumnProperties returns this same array instance, so anything written into it is seen
     * by every caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ext, provider, url, md5, expires, id, guid, idString, createdAt, updatedAt};
    /**
     * This one converter serves both date columns. The cast throws ClassCastException if the
     * holder registered a converter of another type for Date.
     */
    private final DateConverter global_typeConverterDateConverter;

    public DownloadLink_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    public final Class<DownloadLink> getModelClass() {
        return DownloadLink.class;
    }

    public final String getTableName() {
        // The table name differs from the model's class name, so raw SQL elsewhere must use
        // `DownloadsHistory`.
        return "`DownloadsHistory`";
    }

    public final DownloadLink newInstance() {
        return new DownloadLink();
    }

    /**
     * quoteIfNeeded wraps a bare name in backquotes, so both "url" and "`url`" reach the same
     * case. An unknown name throws instead of returning null.
     */
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`ext`":
                return ext;
            case "`provider`":
                return provider;
            case "`url`":
                return url;
            case "`md5`":
                return md5;
            case "`expires`":
                return expires;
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
     * Receives the key SQLite generated on insert. longValue narrows any Number type to the long
     * id.
     */
    public final void updateAutoIncrement(DownloadLink model, Number id) {
        model.setId(id.longValue());
    }

    public final Number getAutoIncrementingId(DownloadLink model) {
        return Long.valueOf(model.getId());
    }

    /**
     * This is the only column name in the adapter returned without backquotes.
     */
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final ModelSaver<DownloadLink> createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Binds the nine non-key columns; `id` is left out so AUTOINCREMENT picks it. A null date is
     * written as SQL NULL and never reaches the converter.
     */
    public final void bindToInsertValues(ContentValues values, DownloadLink model) {
        values.put("`ext`", model.ext);
        values.put("`provider`", model.provider);
        values.put("`url`", model.url);
        values.put("`md5`", model.md5);
        values.put("`expires`", Long.valueOf(model.expires));
        values.put("`guid`", model.getGuid());
        values.put("`idString`", model.getIdString());
        values.put("`createdAt`", model.getCreatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Puts `id` first, then reuses the insert values, so the full set has ten entries.
     */
    public final void bindToContentValues(ContentValues values, DownloadLink model) {
        values.put("`id`", Long.valueOf(model.getId()));
        bindToInsertValues(values, model);
    }

    /**
     * Indices are offset by start so these nine values can follow earlier parameters. With start
     * 0, ext binds to 1 and updatedAt to 9, which matches the nine placeholders of
     * getInsertStatementQuery.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadLink model, int start) {
        statement.bindStringOrNull(start + 1, model.ext);
        statement.bindStringOrNull(start + 2, model.provider);
        statement.bindStringOrNull(start + 3, model.url);
        statement.bindStringOrNull(start + 4, model.md5);
        statement.bindLong(start + 5, model.expires);
        statement.bindStringOrNull(start + 6, model.getGuid());
        statement.bindStringOrNull(start + 7, model.getIdString());
        statement.bindNumberOrNull(start + 8, model.getCreatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(start + 9, model.getUpdatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Binds ten parameters with `id` at position 6, in the column order of
     * getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement statement, DownloadLink model) {
        statement.bindStringOrNull(1, model.ext);
        statement.bindStringOrNull(2, model.provider);
        statement.bindStringOrNull(3, model.url);
        statement.bindStringOrNull(4, model.md5);
        statement.bindLong(5, model.expires);
        statement.bindLong(6, model.getId());
        statement.bindStringOrNull(7, model.getGuid());
        statement.bindStringOrNull(8, model.getIdString());
        statement.bindNumberOrNull(9, model.getCreatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Positions 1–10 set every column, `id` included, and position 11 fills the WHERE clause. Both
     * use the model's current id, so the row keeps its key.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, DownloadLink model) {
        statement.bindStringOrNull(1, model.ext);
        statement.bindStringOrNull(2, model.provider);
        statement.bindStringOrNull(3, model.url);
        statement.bindStringOrNull(4, model.md5);
        statement.bindLong(5, model.expires);
        statement.bindLong(6, model.getId());
        statement.bindStringOrNull(7, model.getGuid());
        statement.bindStringOrNull(8, model.getIdString());
        statement.bindNumberOrNull(9, model.getCreatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? this.global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(11, model.getId());
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, DownloadLink model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * The placeholder order here must stay in step with bindToInsertStatement.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DownloadsHistory`(`ext`,`provider`,`url`,`md5`,`expires`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DownloadsHistory`(`ext`,`provider`,`url`,`md5`,`expires`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Eleven placeholders: ten SET values plus the WHERE key, as bound by bindToUpdateStatement.
     */
    public final String getUpdateStatementQuery() {
        return "UPDATE `DownloadsHistory` SET `ext`=?,`provider`=?,`url`=?,`md5`=?,`expires`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DownloadsHistory` WHERE `id`=?";
    }

    /**
     * AUTOINCREMENT makes SQLite hand out ids that only increase. Date columns are plain INTEGER,
     * holding whatever the converter produces.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DownloadsHistory`(`ext` TEXT, `provider` TEXT, `url` TEXT, `md5` TEXT, `expires` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    /**
     * The OrDefault getters fill in a default when a column is absent from the cursor or holds
     * NULL. Date columns are checked by hand instead: a missing column (index -1) or NULL goes
     * through getModelValue(null). A stored 1000 becomes new Date(1000).
     */
    public final void loadFromCursor(FlowCursor cursor, DownloadLink model) {
        int columnIndex;
        model.ext = cursor.getStringOrDefault("ext");
        model.provider = cursor.getStringOrDefault("provider");
        model.url = cursor.getStringOrDefault("url");
        model.md5 = cursor.getStringOrDefault("md5");
        model.expires = cursor.getLongOrDefault("expires");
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
     * The id > 0 check short-circuits, so a model still at the default id 0 counts as absent
     * without a query. Otherwise it counts rows matching the primary clause.
     */
    public final boolean exists(DownloadLink model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf().from(DownloadLink.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The row key is `id` alone, so this clause also backs exists and single-row lookups.
     */
    public final OperatorGroup getPrimaryConditionClause(DownloadLink model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq((long) model.getId()));
        return clause;
    }
}
