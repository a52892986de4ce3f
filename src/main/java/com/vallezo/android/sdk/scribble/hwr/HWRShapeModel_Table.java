/*
 * Maps HWRShapeModel objects to and from rows of the SQLite table `HWRShapeModel` through DBFlow's
 * ModelAdapter contract. The static properties describe the twelve columns for query building. The
 * instance converters turn dates, touch points, matrix values and text style into storable column
 * values. Insert, update and delete statements are filled by the bind methods in the same column
 * order as the query strings, and loadFromCursor reads a row back into a model. Rows are keyed by
 * uniqueId, which the update, delete and exists paths all rely on. The type-converted static
 * properties find their converter through the adapter instance registered with FlowManager, so
 * that adapter must exist before they convert anything.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.ContentValues;

import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.MatrixValues;
import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterMatrixValues;
import com.vallezo.android.sdk.scribble.data.converter.ConverterTextStyle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterTouchPointList;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class HWRShapeModel_Table extends ModelAdapter<HWRShapeModel> {
    /**
     * uniqueId is the primary key column, and it is the only value used in the update WHERE
     * clause, the delete statement and getPrimaryConditionClause.
     */
    public static final Property<String> uniqueId = new Property<String>(HWRShapeModel.class, "uniqueId");
    public static final Property<String> groupId = new Property<String>(HWRShapeModel.class, "groupId");
    public static final Property<String> pageUniqueId = new Property<String>(HWRShapeModel.class, "pageUniqueId");
    /**
     * createdAt is stored in an INTEGER column as a Long. The getter does not hold a converter
     * itself: it looks up this adapter through FlowManager, casts it, and reads its dateConverter
     * field. Conversion therefore always uses the DateConverter the database holder supplied.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>((Class<?>)HWRShapeModel.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public final TypeConverter getTypeConverter(Class<?> typeConverterClass) {
        return ((HWRShapeModel_Table)FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
      }
    });

    /**
     * updatedAt resolves its converter the same way as createdAt, so both date columns share one
     * DateConverter instance.
     */
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>((Class<?>)HWRShapeModel.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public final TypeConverter getTypeConverter(Class<?> typeConverterClass) {
        return ((HWRShapeModel_Table)FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
      }
    });

    public static final Property<Integer> hwrShapeType = new Property<Integer>(HWRShapeModel.class, "hwrShapeType");
    public static final Property<Integer> hwrType = new Property<Integer>(HWRShapeModel.class, "hwrType");
    /**
     * points is kept in a BLOB column, and the converter resolved here is the adapter's
     * ConverterTouchPointList.
     */
    public static final TypeConvertedProperty<Blob, TouchPointList> points = new TypeConvertedProperty<Blob, TouchPointList>((Class<?>)HWRShapeModel.class, "points", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public final TypeConverter getTypeConverter(Class<?> typeConverterClass) {
        return ((HWRShapeModel_Table)FlowManager.getInstanceAdapter(typeConverterClass)).pointsConverter;
      }
    });

    /**
     * matrixValues and textStyle below are both TEXT columns, each converted by its own converter
     * on this adapter.
     */
    public static final TypeConvertedProperty<String, MatrixValues> matrixValues = new TypeConvertedProperty<String, MatrixValues>((Class<?>)HWRShapeModel.class, "matrixValues", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public final TypeConverter getTypeConverter(Class<?> typeConverterClass) {
        return ((HWRShapeModel_Table)FlowManager.getInstanceAdapter(typeConverterClass)).matrixValuesConverter;
      }
    });

    public static final TypeConvertedProperty<String, ShapeTextStyle> textStyle = new TypeConvertedProperty<String, ShapeTextStyle>((Class<?>)HWRShapeModel.class, "textStyle", true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public final TypeConverter getTypeConverter(Class<?> typeConverterClass) {
        return ((HWRShapeModel_Table)FlowManager.getInstanceAdapter(typeConverterClass)).textStyleConverter;
      }
    });

    public static final Property<String> extraAttributes = new Property<String>(HWRShapeModel.class, "extraAttributes");
    public static final Property<Integer> color = new Property<Integer>(HWRShapeModel.class, "color");
    /**
     * The order here matches the column order of the insert and update queries and the bind
     * methods. Adding or moving a column means changing all of them together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uniqueId, groupId, pageUniqueId, createdAt, updatedAt, hwrShapeType, hwrType, points, matrixValues, textStyle, extraAttributes, color};
    /**
     * These converters are per-instance fields and not static, because the static property getters
     * above reach them through the registered adapter instance.
     */
    private final ConverterTouchPointList pointsConverter = new ConverterTouchPointList();
    private final ConverterTextStyle textStyleConverter = new ConverterTextStyle();
    private final ConverterMatrixValues matrixValuesConverter = new ConverterMatrixValues();
    /**
     * dateConverter is not created here. It is taken from the holder at construction.
     */
    private final DateConverter dateConverter;
    public HWRShapeModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the holder's converter for Date is a DateConverter. Any other type
        // registered for Date makes construction throw ClassCastException.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<HWRShapeModel> getModelClass() {
      return HWRShapeModel.class;
    }

    @Override
    public final String getTableName() {
      return "`HWRShapeModel`";
    }

    @Override
    public final HWRShapeModel newInstance() {
      return new HWRShapeModel();
    }

    @SuppressWarnings("Duplicates")
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "color" and "`color`" both reach the
        // "`color`" case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`uniqueId`": {
                return uniqueId;
            }
            case "`groupId`": {
                return groupId;
            }
            case "`pageUniqueId`": {
                return pageUniqueId;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`hwrShapeType`": {
                return hwrShapeType;
            }
            case "`hwrType`": {
                return hwrType;
            }
            case "`points`": {
                return points;
            }
            case "`matrixValues`": {
                return matrixValues;
            }
            case "`textStyle`": {
                return textStyle;
            }
            case "`extraAttributes`": {
                return extraAttributes;
            }
            case "`color`": {
                return color;
            }
            default: {
                // An unknown column name throws instead of returning null, so a caller naming a
                // column from another table fails immediately.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
      // This returns the shared static array itself. A caller writing into it would change the
      // column list for every user of this adapter.
      return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, HWRShapeModel model) {
        // The keys are backtick-quoted column names, the same spelling the query strings use.
        values.put("`uniqueId`", model.getUniqueId());
        values.put("`groupId`", model.getGroupId());
        values.put("`pageUniqueId`", model.getPageUniqueId());
        // A null date is stored as SQL NULL, and the converter is only asked to convert non-null
        // dates.
        values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        values.put("`hwrShapeType`", model.getHwrShapeType());
        values.put("`hwrType`", model.getHwrType());
        // The points converter is only called for a non-null list. Its Blob result is then
        // unwrapped to the raw bytes that ContentValues stores.
        Blob pointsRef = null;
        if (model.getPoints() != null) {
          pointsRef = pointsConverter.getDBValue(model.getPoints());
        }
        values.put("`points`", pointsRef != null ? pointsRef.getBlob() : null);
        String matrixValuesRef = null;
        if (model.getMatrixValues() != null) {
          matrixValuesRef = matrixValuesConverter.getDBValue(model.getMatrixValues());
        }
        values.put("`matrixValues`", matrixValuesRef);
        String textStyleRef = null;
        if (model.getTextStyle() != null) {
          textStyleRef = textStyleConverter.getDBValue(model.getTextStyle());
        }
        values.put("`textStyle`", textStyleRef);
        values.put("`extraAttributes`", model.getExtraAttributes());
        values.put("`color`", model.getColor());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HWRShapeModel model, int start) {
        // Placeholders are filled at start+1 through start+12. With start 0 that is exactly
        // ?1..?12 of the insert query; with start 2 the values go to 3..14.
        int startIndex = start;
        statement.bindStringOrNull(++startIndex, model.getUniqueId());
        statement.bindStringOrNull(++startIndex, model.getGroupId());
        statement.bindStringOrNull(++startIndex, model.getPageUniqueId());
        // Date columns use bindNumberOrNull so a missing date becomes NULL rather than a number.
        statement.bindNumberOrNull(++startIndex, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(++startIndex, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        // hwrShapeType, hwrType and color are bound with bindLong, while the string, date and
        // converted columns use null-aware binders.
        statement.bindLong(++startIndex, model.getHwrShapeType());
        statement.bindLong(++startIndex, model.getHwrType());
        Blob pointsRef = null;
        if (model.getPoints() != null) {
          pointsRef = pointsConverter.getDBValue(model.getPoints());
        }
        // If the model has no points, or the converter returns null, the column is bound as NULL.
        statement.bindBlobOrNull(++startIndex, pointsRef != null ? pointsRef.getBlob() : null);
        String matrixValuesRef = null;
        if (model.getMatrixValues() != null) {
          matrixValuesRef = matrixValuesConverter.getDBValue(model.getMatrixValues());
        }
        statement.bindStringOrNull(++startIndex, matrixValuesRef);
        String textStyleRef = null;
        if (model.getTextStyle() != null) {
          textStyleRef = textStyleConverter.getDBValue(model.getTextStyle());
        }
        statement.bindStringOrNull(++startIndex, textStyleRef);
        statement.bindStringOrNull(++startIndex, model.getExtraAttributes());
        statement.bindLong(++startIndex, model.getColor());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, HWRShapeModel model) {
        // Binding begins at position 1. Positions 1–12 fill the SET list and position 13 fills the
        // WHERE clause of getUpdateStatementQuery.
        int startIndex = 0;
        statement.bindStringOrNull(++startIndex, model.getUniqueId());
        statement.bindStringOrNull(++startIndex, model.getGroupId());
        statement.bindStringOrNull(++startIndex, model.getPageUniqueId());
        statement.bindNumberOrNull(++startIndex, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(++startIndex, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
        statement.bindLong(++startIndex, model.getHwrShapeType());
        statement.bindLong(++startIndex, model.getHwrType());
        Blob pointsRef = null;
        if (model.getPoints() != null) {
          pointsRef = pointsConverter.getDBValue(model.getPoints());
        }
        statement.bindBlobOrNull(++startIndex, pointsRef != null ? pointsRef.getBlob() : null);
        String matrixValuesRef = null;
        if (model.getMatrixValues() != null) {
          matrixValuesRef = matrixValuesConverter.getDBValue(model.getMatrixValues());
        }
        statement.bindStringOrNull(++startIndex, matrixValuesRef);
        String textStyleRef = null;
        if (model.getTextStyle() != null) {
          textStyleRef = textStyleConverter.getDBValue(model.getTextStyle());
        }
        statement.bindStringOrNull(++startIndex, textStyleRef);
        statement.bindStringOrNull(++startIndex, model.getExtraAttributes());
        statement.bindLong(++startIndex, model.getColor());
        // The WHERE key is the model's current uniqueId, the same value written into SET. If a
        // model's uniqueId was changed in memory, this update matches the row with the new id, not
        // the row it was loaded from.
        statement.bindStringOrNull(++startIndex, model.getUniqueId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, HWRShapeModel model) {
        // Only the key is bound, at position 1, the single placeholder of the delete query.
        statement.bindStringOrNull(1, model.getUniqueId());
    }

    @Override
    public final String getCompiledStatementQuery() {
      // The column order and the twelve placeholders must line up with bindToInsertStatement and
      // bindToInsertValues.
      return "INSERT INTO `HWRShapeModel`(`uniqueId`,`groupId`,`pageUniqueId`,`createdAt`,`updatedAt`,`hwrShapeType`,`hwrType`,`points`,`matrixValues`,`textStyle`,`extraAttributes`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
      // This has thirteen placeholders: twelve for SET plus one for the uniqueId in WHERE.
      return "UPDATE `HWRShapeModel` SET `uniqueId`=?,`groupId`=?,`pageUniqueId`=?,`createdAt`=?,`updatedAt`=?,`hwrShapeType`=?,`hwrType`=?,`points`=?,`matrixValues`=?,`textStyle`=?,`extraAttributes`=?,`color`=? WHERE `uniqueId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
      // Rows are removed only by uniqueId, so any other field of the model has no effect on which
      // row is deleted.
      return "DELETE FROM `HWRShapeModel` WHERE `uniqueId`=?";
    }

    @Override
    public final String getCreationQuery() {
      // uniqueId is both UNIQUE ON CONFLICT FAIL and the primary key, so inserting a second row
      // with an existing uniqueId fails the statement. IF NOT EXISTS leaves an already created
      // table untouched by this string.
      return "CREATE TABLE IF NOT EXISTS `HWRShapeModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `groupId` TEXT, `pageUniqueId` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `hwrShapeType` INTEGER, `hwrType` INTEGER, `points` BLOB, `matrixValues` TEXT, `textStyle` TEXT, `extraAttributes` TEXT, `color` INTEGER, PRIMARY KEY(`uniqueId`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, HWRShapeModel model) {
        // Plain columns are read by name with FlowCursor's OrDefault getters, which give a default
        // instead of failing when the column is absent or NULL.
        model.setUniqueId(cursor.getStringOrDefault("uniqueId"));
        model.setGroupId(cursor.getStringOrDefault("groupId"));
        model.setPageUniqueId(cursor.getStringOrDefault("pageUniqueId"));
        // getColumnIndex returns -1 when the column is not in the result set. Both that case and a
        // NULL value go through getModelValue(null), so the converter decides what an absent date
        // becomes.
        int index_createdAt = cursor.getColumnIndex("createdAt");
        if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
          model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
        } else {
          model.setCreatedAt(dateConverter.getModelValue(null));
        }
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
          model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
          model.setUpdatedAt(dateConverter.getModelValue(null));
        }
        model.setHwrShapeType(cursor.getIntOrDefault("hwrShapeType"));
        model.setHwrType(cursor.getIntOrDefault("hwrType"));
        int index_points = cursor.getColumnIndex("points");
        if (index_points != -1 && !cursor.isNull(index_points)) {
          // The raw bytes are wrapped in a Blob first, because the points converter takes a Blob
          // and not a byte array.
          model.setPoints(pointsConverter.getModelValue(new Blob(cursor.getBlob(index_points))));
        } else {
          model.setPoints(pointsConverter.getModelValue(null));
        }
        int index_matrixValues = cursor.getColumnIndex("matrixValues");
        if (index_matrixValues != -1 && !cursor.isNull(index_matrixValues)) {
          // matrixValues and textStyle are read as strings and handed to their converters. A
          // missing or NULL column passes null, the same as for the dates.
          model.setMatrixValues(matrixValuesConverter.getModelValue(cursor.getString(index_matrixValues)));
        } else {
          model.setMatrixValues(matrixValuesConverter.getModelValue(null));
        }
        int index_textStyle = cursor.getColumnIndex("textStyle");
        if (index_textStyle != -1 && !cursor.isNull(index_textStyle)) {
          model.setTextStyle(textStyleConverter.getModelValue(cursor.getString(index_textStyle)));
        } else {
          model.setTextStyle(textStyleConverter.getModelValue(null));
        }
        model.setExtraAttributes(cursor.getStringOrDefault("extraAttributes"));
        model.setColor(cursor.getIntOrDefault("color"));
    }

    @Override
    public final boolean exists(HWRShapeModel model, DatabaseWrapper wrapper) {
        // This runs a count query restricted to the model's uniqueId, and reports whether that
        // query returns data for a row with this key.
        return SQLite.selectCountOf()
        .from(HWRShapeModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(HWRShapeModel model) {
        // The clause matches only uniqueId, so this check and the update and delete paths agree on
        // which single row represents a model.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uniqueId.eq(model.getUniqueId()));
        return clause;
    }
}
