/*
 * Maps NoteModel objects to and from the SQLite table `NoteModel` through DBFlow's ModelAdapter
 * contract. The static properties name each column for typed queries, and ALL_COLUMN_PROPERTIES
 * lists them in table order. Writes go through the bind methods, which fill either ContentValues
 * or the positional placeholders of the fixed SQL strings below. Reads go through loadFromCursor.
 * Date, NoteBackground and PageNameList fields pass through converters on both paths. The id
 * column is auto-increment, so inserts leave it out and the saver writes the assigned id back into
 * the model. Column order must stay the same across the query strings, the bind methods and the
 * property array, because placeholders are matched by position only.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.ContentValues;

import com.vallezo.android.sdk.scribble.data.converter.ConverterBackground;
import com.vallezo.android.sdk.scribble.data.converter.ConverterPageNameList;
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

/**
 * Adapter for one table: each override either describes the `NoteModel` schema or moves values
 * between a NoteModel and a statement, ContentValues or cursor.
 */
public final class NoteModel_Table extends ModelAdapter<NoteModel> {
    /**
     * Primary Key
     **/
    public static final Property<Long> id = new Property<Long>(NoteModel.class, "id");
    /**
     * Stored as a Long, exposed as a Date. The getter looks up the registered adapter instance
     * when a converter is needed, because a static field cannot reach the instance field
     * dateConverter directly.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(NoteModel.class, "createdAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    // The cast assumes the adapter registered for the given table is this class.
                    // Any other adapter type would throw ClassCastException here.
                    return ((NoteModel_Table) FlowManager.getInstanceAdapter(table)).dateConverter;
                }
            });
    /**
     * Same lookup as createdAt, and it shares the same DateConverter instance.
     */
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(NoteModel.class, "updatedAt", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((NoteModel_Table) FlowManager.getInstanceAdapter(table)).dateConverter;
                }
            });
    /**
     * The creation query declares this column UNIQUE ON CONFLICT FAIL, so inserting or updating to
     * a uniqueId already present in another row fails that statement.
     */
    public static final Property<String> uniqueId = new Property<String>(NoteModel.class, "uniqueId");
    public static final Property<String> parentUniqueId = new Property<String>(NoteModel.class, "parentUniqueId");
    public static final Property<String> subPageName = new Property<String>(NoteModel.class, "subPageName");
    public static final Property<String> title = new Property<String>(NoteModel.class, "title");
    public static final Property<String> extraAttributes = new Property<String>(NoteModel.class, "extraAttributes");
    public static final Property<Integer> type = new Property<Integer>(NoteModel.class, "type");
    public static final Property<Float> strokeWidth = new Property<Float>(NoteModel.class, "strokeWidth");
    public static final Property<Float> eraserWidth = new Property<Float>(NoteModel.class, "eraserWidth");
    /**
     * Stored as TEXT. ConverterBackground turns the NoteBackground value into a String and back.
     */
    public static final TypeConvertedProperty<String, NoteBackground> noteBackground = new TypeConvertedProperty<String, NoteBackground>(NoteModel.class, "noteBackground", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((NoteModel_Table) FlowManager.getInstanceAdapter(table)).noteBackgroundConverter;
                }
            });
    public static final Property<Integer> strokeColor = new Property<Integer>(NoteModel.class, "strokeColor");
    public static final Property<Integer> currentShapeType = new Property<Integer>(NoteModel.class, "currentShapeType");
    public static final Property<Integer> background = new Property<Integer>(NoteModel.class, "background");
    public static final Property<Integer> lineLayoutBackground = new Property<Integer>(NoteModel.class, "lineLayoutBackground");
    public static final Property<Integer> position = new Property<Integer>(NoteModel.class, "position");
    /**
     * Stored as TEXT through ConverterPageNameList, resolved from the adapter instance like the
     * other converted columns.
     */
    public static final TypeConvertedProperty<String, PageNameList> pageNameList = new TypeConvertedProperty<String, PageNameList>(NoteModel.class, "pageNameList", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((NoteModel_Table) FlowManager.getInstanceAdapter(table)).pageNameListConverter;
                }
            });
    public static final Property<Float> pageOriginWidth = new Property<Float>(NoteModel.class, "pageOriginWidth");
    public static final Property<Float> pageOriginHeight = new Property<Float>(NoteModel.class, "pageOriginHeight");
    public static final Property<String> source = new Property<String>(NoteModel.class, "source");
    public static final Property<Integer> asyncStatus = new Property<Integer>(NoteModel.class, "asyncStatus");
    public static final Property<Integer> encryptionType = new Property<Integer>(NoteModel.class, "encryptionType");
    public static final Property<String> digest = new Property<String>(NoteModel.class, "digest");
    public static final Property<String> associationId = new Property<String>(NoteModel.class, "associationId");
    public static final Property<Integer> associationType = new Property<Integer>(NoteModel.class, "associationType");
    /**
     * One converter per adapter instance, used by every bind method and by loadFromCursor for the
     * pageNameList column.
     */
    private final ConverterPageNameList pageNameListConverter = new ConverterPageNameList();
    private final ConverterBackground noteBackgroundConverter = new ConverterBackground();

    /**
     * Set once in the constructor from the database holder rather than created here. The static
     * createdAt and updatedAt getters read it through the adapter instance.
     */
    private final DateConverter dateConverter;

    /**
     * Order matches the column order of the creation query and of getCompiledStatementQuery, id
     * first and associationType last, 26 entries in all.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, createdAt, updatedAt, uniqueId, parentUniqueId, subPageName, title, extraAttributes, type, strokeWidth, eraserWidth, noteBackground, strokeColor, currentShapeType, background, lineLayoutBackground,
            position, pageNameList, pageOriginWidth, pageOriginHeight, source, asyncStatus, encryptionType, digest, associationId, associationType};

    /**
     * Runs before any converted property can resolve its converter, since those getters read
     * dateConverter from this instance.
     */
    public NoteModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter for Date is cast to DateConverter, so a holder that registered a
        // different converter type for Date would make construction throw ClassCastException.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<NoteModel> getModelClass() {
        return NoteModel.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the identifier in SQL. Every query string below uses the same quoted
        // name.
        return "`NoteModel`";
    }

    @Override
    public final NoteModel newInstance() {
        return new NoteModel();
    }

    /**
     * Resolves a column name to its static property, for callers that only have the name as a
     * string.
     */
    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks when they are missing, so both "title" and "`title`" become
        // "`title`" and reach the same case below.
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`uniqueId`": {
                return uniqueId;
            }
            case "`parentUniqueId`": {
                return parentUniqueId;
            }
            case "`subPageName`": {
                return subPageName;
            }
            case "`title`": {
                return title;
            }
            case "`extraAttributes`": {
                return extraAttributes;
            }
            case "`type`": {
                return type;
            }
            case "`strokeWidth`": {
                return strokeWidth;
            }
            case "`eraserWidth`": {
                return eraserWidth;
            }
            case "`noteBackground`": {
                return noteBackground;
            }
            case "`strokeColor`": {
                return strokeColor;
            }
            case "`currentShapeType`": {
                return currentShapeType;
            }
            case "`background`": {
                return background;
            }
            case "`lineLayoutBackground`": {
                return lineLayoutBackground;
            }
            case "`position`": {
                return position;
            }
            case "`pageNameList`": {
                return pageNameList;
            }
            case "`pageOriginWidth`": {
                return pageOriginWidth;
            }
            case "`pageOriginHeight`": {
                return pageOriginHeight;
            }
            case "`source`": {
                return source;
            }
            case "`asyncStatus`": {
                return asyncStatus;
            }
            case "`encryptionType`": {
                return encryptionType;
            }
            case "`digest`": {
                return digest;
            }
            case "`associationId`": {
                return associationId;
            }
            case "`associationType`": {
                return associationType;
            }
            default:
                // Any name that is not one of the 26 columns lands here, including names from
                // other tables and names with different letter case.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(NoteModel model, Number id) {

        // longValue narrows whatever Number type the caller passes. The id column is an SQLite
        // INTEGER, so any id SQLite assigns fits in a long.
        model.id = id.longValue();

    }

    @Override
    public final Number getAutoIncrementingId(NoteModel model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unlike the other names here, this one is returned without backticks.
        return "id";
    }

    @Override
    public final ModelSaver<NoteModel> createSingleModelSaver() {
        // Returns the auto-increment saver, which relies on updateAutoIncrement and
        // getAutoIncrementingId above to keep model.id in line with the database.
        return new AutoIncrementModelSaver<NoteModel>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NoteModel model) {

        // id is left out so SQLite's AUTOINCREMENT picks it. Each converted field is null-checked
        // first, so the converter never sees null and the column is written as NULL.
        values.put("`createdAt`", model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
        values.put("`updatedAt`", model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
        values.put("`uniqueId`", model.uniqueId);
        values.put("`parentUniqueId`", model.parentUniqueId);
        values.put("`subPageName`", model.subPageName);
        values.put("`title`", model.title);
        values.put("`extraAttributes`", model.extraAttributes);
        // Non-converted fields are put directly, and ContentValues chooses the stored type from
        // the Java type of each value.
        values.put("`type`", model.type);
        values.put("`strokeWidth`", model.strokeWidth);
        values.put("`eraserWidth`", model.eraserWidth);
        values.put("`noteBackground`", model.noteBackground != null ? noteBackgroundConverter.getDBValue(model.noteBackground) : null);
        values.put("`strokeColor`", model.strokeColor);
        values.put("`currentShapeType`", model.currentShapeType);
        values.put("`background`", model.background);
        values.put("`lineLayoutBackground`", model.lineLayoutBackground);
        values.put("`position`", model.position);
        values.put("`pageNameList`", model.pageNameList != null ? pageNameListConverter.getDBValue(model.pageNameList) : null);
        values.put("`pageOriginWidth`", model.pageOriginWidth);
        values.put("`pageOriginHeight`", model.pageOriginHeight);
        values.put("`source`", model.source);
        values.put("`asyncStatus`", model.asyncStatus);
        values.put("`encryptionType`", model.encryptionType);
        values.put("`digest`", model.digest);
        values.put("`associationId`", model.associationId);
        values.put("`associationType`", model.associationType);
    }

    @Override
    public final void bindToContentValues(ContentValues values, NoteModel model) {
        // Full-row variant: adds id first, then reuses the insert binding for the other 25
        // columns.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NoteModel model, int start) {
        // Binds the 25 non-id columns at start+1 through start+25. With start 0 they fill the
        // placeholders of getInsertStatementQuery. With start 1, as bindToStatement uses it, they
        // shift to 2 through 26, after id. For example, title goes to 6 in the first case and 7 in
        // the second.
        statement.bindNumberOrNull(start + 1, model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
        statement.bindNumberOrNull(start + 2, model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
        statement.bindStringOrNull(start + 3, model.uniqueId);
        statement.bindStringOrNull(start + 4, model.parentUniqueId);
        statement.bindStringOrNull(start + 5, model.subPageName);
        statement.bindStringOrNull(start + 6, model.title);
        statement.bindStringOrNull(start + 7, model.extraAttributes);
        // Integer columns use bindLong and float columns use bindDouble. The values widen with no
        // loss, matching the INTEGER and REAL column types.
        statement.bindLong(start + 8, model.type);
        statement.bindDouble(start + 9, model.strokeWidth);
        statement.bindDouble(start + 10, model.eraserWidth);
        // Converted columns use the OrNull binders so a null field becomes SQL NULL instead of
        // passing null into the converter.
        statement.bindStringOrNull(start + 11, model.noteBackground != null ? noteBackgroundConverter.getDBValue(model.noteBackground) : null);
        statement.bindLong(start + 12, model.strokeColor);
        statement.bindLong(start + 13, model.currentShapeType);
        statement.bindLong(start + 14, model.background);
        statement.bindLong(start + 15, model.lineLayoutBackground);
        statement.bindLong(start + 16, model.position);
        statement.bindStringOrNull(start + 17, model.pageNameList != null ? pageNameListConverter.getDBValue(model.pageNameList) : null);
        statement.bindDouble(start + 18, model.pageOriginWidth);
        statement.bindDouble(start + 19, model.pageOriginHeight);
        statement.bindStringOrNull(start + 20, model.source);
        statement.bindLong(start + 21, model.asyncStatus);
        statement.bindLong(start + 22, model.encryptionType);
        statement.bindStringOrNull(start + 23, model.digest);
        statement.bindStringOrNull(start + 24, model.associationId);
        statement.bindLong(start + 25, model.associationType);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, NoteModel model) {
        // Placeholder 1 is id, and then everything else follows at offset 1, matching the 26
        // placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NoteModel model) {
        // Fills getUpdateStatementQuery's 27 placeholders. Positions 1 through 26 are the SET list
        // in column order, and 27 is the WHERE id. Because id is bound to both, the row keeps its
        // id while every other column is overwritten.
        statement.bindLong(1, model.id);
        statement.bindNumberOrNull(2, model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
        statement.bindNumberOrNull(3, model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
        statement.bindStringOrNull(4, model.uniqueId);
        statement.bindStringOrNull(5, model.parentUniqueId);
        statement.bindStringOrNull(6, model.subPageName);
        statement.bindStringOrNull(7, model.title);
        statement.bindStringOrNull(8, model.extraAttributes);
        statement.bindLong(9, model.type);
        statement.bindDouble(10, model.strokeWidth);
        statement.bindDouble(11, model.eraserWidth);
        // Same null-guarded conversion as the insert path, so an update with a null noteBackground
        // clears the column.
        statement.bindStringOrNull(12, model.noteBackground != null ? noteBackgroundConverter.getDBValue(model.noteBackground) : null);
        statement.bindLong(13, model.strokeColor);
        statement.bindLong(14, model.currentShapeType);
        statement.bindLong(15, model.background);
        statement.bindLong(16, model.lineLayoutBackground);
        statement.bindLong(17, model.position);
        statement.bindStringOrNull(18, model.pageNameList != null ? pageNameListConverter.getDBValue(model.pageNameList) : null);
        statement.bindDouble(19, model.pageOriginWidth);
        statement.bindDouble(20, model.pageOriginHeight);
        statement.bindStringOrNull(21, model.source);
        statement.bindLong(22, model.asyncStatus);
        statement.bindLong(23, model.encryptionType);
        statement.bindStringOrNull(24, model.digest);
        statement.bindStringOrNull(25, model.associationId);
        statement.bindLong(26, model.associationType);
        // The WHERE placeholder. If it does not match an existing row, the update changes nothing.
        statement.bindLong(27, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NoteModel model) {
        // The only placeholder in getDeleteStatementQuery, so the delete removes just the row
        // whose primary key equals model.id.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        // 25 placeholders for every column except id, bound by bindToInsertStatement with start 0.
        return "INSERT INTO `NoteModel`(`createdAt`,`updatedAt`,`uniqueId`,`parentUniqueId`,`subPageName`,`title`,`extraAttributes`,`type`,`strokeWidth`,`eraserWidth`,`noteBackground`,`strokeColor`,`currentShapeType`,`background`,`lineLayoutBackground`,`position`,`pageNameList`,`pageOriginWidth`,`pageOriginHeight`,`source`,`asyncStatus`,`encryptionType`,`digest`,`associationId`,`associationType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // 26 placeholders including id, bound by bindToStatement. Supplying id explicitly inserts
        // under that key rather than a newly assigned one.
        return "INSERT INTO `NoteModel`(`id`,`createdAt`,`updatedAt`,`uniqueId`,`parentUniqueId`,`subPageName`,`title`,`extraAttributes`,`type`,`strokeWidth`,`eraserWidth`,`noteBackground`,`strokeColor`,`currentShapeType`,`background`,`lineLayoutBackground`,`position`,`pageNameList`,`pageOriginWidth`,`pageOriginHeight`,`source`,`asyncStatus`,`encryptionType`,`digest`,`associationId`,`associationType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // SET covers all 26 columns in table order, and the row is chosen by the trailing `id`=?.
        return "UPDATE `NoteModel` SET `id`=?,`createdAt`=?,`updatedAt`=?,`uniqueId`=?,`parentUniqueId`=?,`subPageName`=?,`title`=?,`extraAttributes`=?,`type`=?,`strokeWidth`=?,`eraserWidth`=?,`noteBackground`=?,`strokeColor`=?,`currentShapeType`=?,`background`=?,`lineLayoutBackground`=?,`position`=?,`pageNameList`=?,`pageOriginWidth`=?,`pageOriginHeight`=?,`source`=?,`asyncStatus`=?,`encryptionType`=?,`digest`=?,`associationId`=?,`associationType`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Rows are addressed only by primary key, so uniqueId plays no part in deletes.
        return "DELETE FROM `NoteModel` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated runs harmless when the table is already there. Dates are
        // stored as INTEGER because the DateConverter produces a Long, and noteBackground and
        // pageNameList are TEXT because their converters produce Strings. Changing a column here
        // requires the same change in every query string and bind method.
        return "CREATE TABLE IF NOT EXISTS `NoteModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `createdAt` INTEGER, `updatedAt` INTEGER, `uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `parentUniqueId` TEXT, `subPageName` TEXT, `title` TEXT, `extraAttributes` TEXT, `type` INTEGER, `strokeWidth` REAL, `eraserWidth` REAL, `noteBackground` TEXT, `strokeColor` INTEGER, `currentShapeType` INTEGER, `background` INTEGER, `lineLayoutBackground` INTEGER, `position` INTEGER, `pageNameList` TEXT, `pageOriginWidth` REAL, `pageOriginHeight` REAL, `source` TEXT, `asyncStatus` INTEGER, `encryptionType` INTEGER, `digest` TEXT, `associationId` TEXT, `associationType` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NoteModel model) {
        // The OrDefault readers fall back to a default value when the column is missing from the
        // cursor or holds NULL, so a cursor over only some columns still loads without throwing.
        model.id = cursor.getLongOrDefault("id");
        int index_createdAt = cursor.getColumnIndex("createdAt");
        // Converted columns are checked by hand. A missing or NULL column hands null to the
        // converter, so the field takes whatever the converter returns for null rather than
        // keeping its previous value.
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
            model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
        } else {
            model.createdAt = dateConverter.getModelValue(null);
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.updatedAt = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
        } else {
            model.updatedAt = dateConverter.getModelValue(null);
        }
        model.uniqueId = cursor.getStringOrDefault("uniqueId");
        model.parentUniqueId = cursor.getStringOrDefault("parentUniqueId");
        model.subPageName = cursor.getStringOrDefault("subPageName");
        model.title = cursor.getStringOrDefault("title");
        model.extraAttributes = cursor.getStringOrDefault("extraAttributes");
        // Column names are looked up by name on each read rather than by fixed position, so the
        // order of the cursor's columns does not matter here.
        model.type = cursor.getIntOrDefault("type");
        model.strokeWidth = cursor.getFloatOrDefault("strokeWidth");
        model.eraserWidth = cursor.getFloatOrDefault("eraserWidth");
        int index_noteBackground = cursor.getColumnIndex("noteBackground");
        if (index_noteBackground != -1 && !cursor.isNull(index_noteBackground)) {
            // Reads the stored TEXT and rebuilds the NoteBackground through the same converter
            // used when binding.
            model.noteBackground = noteBackgroundConverter.getModelValue(cursor.getString(index_noteBackground));
        } else {
            model.noteBackground = noteBackgroundConverter.getModelValue(null);
        }
        model.strokeColor = cursor.getIntOrDefault("strokeColor");
        model.currentShapeType = cursor.getIntOrDefault("currentShapeType");
        model.background = cursor.getIntOrDefault("background");
        model.lineLayoutBackground = cursor.getIntOrDefault("lineLayoutBackground");
        model.position = cursor.getIntOrDefault("position");
        int index_pageNameList = cursor.getColumnIndex("pageNameList");
        if (index_pageNameList != -1 && !cursor.isNull(index_pageNameList)) {
            // Same pattern as noteBackground: the stored String is parsed back into a
            // PageNameList, and NULL still goes through the converter.
            model.pageNameList = pageNameListConverter.getModelValue(cursor.getString(index_pageNameList));
        } else {
            model.pageNameList = pageNameListConverter.getModelValue(null);
        }
        model.pageOriginWidth = cursor.getFloatOrDefault("pageOriginWidth");
        model.pageOriginHeight = cursor.getFloatOrDefault("pageOriginHeight");
        model.source = cursor.getStringOrDefault("source");
        model.asyncStatus = cursor.getIntOrDefault("asyncStatus");
        model.encryptionType = cursor.getIntOrDefault("encryptionType");
        model.digest = cursor.getStringOrDefault("digest");
        model.associationId = cursor.getStringOrDefault("associationId");
        // Last column in table order. Any new column has to be read here as well as bound in all
        // three binding paths.
        model.associationType = cursor.getIntOrDefault("associationType");
    }

    @Override
    public final boolean exists(NoteModel model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never given a database id, since SQLite's
        // AUTOINCREMENT starts at 1, so no query runs. Otherwise it runs a count query on the
        // primary key, and the model exists when that count query returns data.
        return model.id > 0 && SQLite.selectCountOf()
                .from(NoteModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NoteModel model) {
        // Builds the primary-key condition `id` = model.id, which exists uses to find the model's
        // row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
