/*
 * Maps NewShapeModel objects to and from the SQLite table `NewShapeModel` through DBFlow's
 * ModelAdapter contract. Static Property fields name each column for query building. The bind
 * methods copy model fields into ContentValues or prepared statements, and loadFromCursor copies a
 * result row back into a model. Date, TouchPointList, RectF, MatrixValues and ShapeTextStyle
 * values pass through converter instances held by the adapter, so a value is written and read
 * through the same converter. Column order in the SQL strings, ALL_COLUMN_PROPERTIES and the
 * positional bind indices must all agree, so changing one column means changing every one of them.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.ContentValues;
import android.graphics.RectF;

import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.converter.ConverterMatrixValues;
import com.vallezo.android.sdk.scribble.data.converter.ConverterRectangle;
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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * DBFlow calls these overrides when it saves, updates, deletes or loads NewShapeModel rows. The
 * model's fields are read and written directly rather than through accessors, so they have to stay
 * visible to this package.
 */
public final class NewShapeModel_Table extends ModelAdapter<NewShapeModel> {
  /**
   * Primary Key Data Fields
   */
  public static final Property<Long> id = new Property<Long>(NewShapeModel.class, "id");

  /**
   * The creation query declares this column UNIQUE ON CONFLICT FAIL, so inserting a second row
   * with an existing value fails that statement.
   */
  public static final Property<String> shapeUniqueId = new Property<String>(NewShapeModel.class, "shapeUniqueId");

  /**
   * Stored as INTEGER. The getter finds its converter lazily: it fetches the instance adapter
   * registered with FlowManager for the model class, casts it to this class and reads its
   * dateConverter. So queries on this property need that registration first, and the cast throws
   * if a different adapter is registered for the class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(NewShapeModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NewShapeModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  /**
   * Uses the same lazy lookup as createdAt and shares the single dateConverter instance.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(NewShapeModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NewShapeModel_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> documentUniqueId = new Property<String>(NewShapeModel.class, "documentUniqueId");

  public static final Property<String> pageUniqueId = new Property<String>(NewShapeModel.class, "pageUniqueId");

  public static final Property<String> subPageName = new Property<String>(NewShapeModel.class, "subPageName");

  public static final Property<String> appId = new Property<String>(NewShapeModel.class, "appId");

  public static final Property<Integer> pageOriginWidth = new Property<Integer>(NewShapeModel.class, "pageOriginWidth");

  public static final Property<Integer> pageOriginHeight = new Property<Integer>(NewShapeModel.class, "pageOriginHeight");

  public static final Property<Integer> color = new Property<Integer>(NewShapeModel.class, "color");

  public static final Property<Float> thickness = new Property<Float>(NewShapeModel.class, "thickness");

  public static final Property<Integer> zorder = new Property<Integer>(NewShapeModel.class, "zorder");

  /**
   * Column type BLOB: the TouchPointList converter produces a Blob wrapper, and only that
   * wrapper's byte array is actually stored.
   */
  public static final TypeConvertedProperty<Blob, TouchPointList> points = new TypeConvertedProperty<Blob, TouchPointList>(NewShapeModel.class, "points", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NewShapeModel_Table) FlowManager.getInstanceAdapter(modelClass)).touchPointListConverter;
        }
      });

  /**
   * RectF is stored as TEXT; the getter reaches the adapter's rectangleConverter through the same
   * FlowManager instance lookup.
   */
  public static final TypeConvertedProperty<String, RectF> boundingRect = new TypeConvertedProperty<String, RectF>(NewShapeModel.class, "boundingRect", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NewShapeModel_Table) FlowManager.getInstanceAdapter(modelClass)).rectangleConverter;
        }
      });

  /**
   * MatrixValues is stored as TEXT through matrixValuesConverter, resolved the same lazy way.
   */
  public static final TypeConvertedProperty<String, MatrixValues> matrixValues = new TypeConvertedProperty<String, MatrixValues>(NewShapeModel.class, "matrixValues", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NewShapeModel_Table) FlowManager.getInstanceAdapter(modelClass)).matrixValuesConverter;
        }
      });

  /**
   * ShapeTextStyle is stored as TEXT through textStyleConverter, resolved the same lazy way.
   */
  public static final TypeConvertedProperty<String, ShapeTextStyle> textStyle = new TypeConvertedProperty<String, ShapeTextStyle>(NewShapeModel.class, "textStyle", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((NewShapeModel_Table) FlowManager.getInstanceAdapter(modelClass)).textStyleConverter;
        }
      });

  public static final Property<String> text = new Property<String>(NewShapeModel.class, "text");

  public static final Property<Integer> shapeType = new Property<Integer>(NewShapeModel.class, "shapeType");

  public static final Property<String> extraAttributes = new Property<String>(NewShapeModel.class, "extraAttributes");

  public static final Property<String> groupId = new Property<String>(NewShapeModel.class, "groupId");

  public static final Property<Integer> layoutType = new Property<Integer>(NewShapeModel.class, "layoutType");

  public static final Property<Float> orientation = new Property<Float>(NewShapeModel.class, "orientation");

  public static final Property<Float> rotationPointXCoordinate = new Property<Float>(NewShapeModel.class, "rotationPointXCoordinate");

  public static final Property<Float> rotationPointYCoordinate = new Property<Float>(NewShapeModel.class, "rotationPointYCoordinate");

  public static final Property<String> resourceId = new Property<String>(NewShapeModel.class, "resourceId");

  /**
   * Holds all 26 columns in the same order as the creation query, with id first;
   * getAllColumnProperties hands out this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, shapeUniqueId, createdAt, updatedAt, documentUniqueId, pageUniqueId, subPageName, appId, pageOriginWidth, pageOriginHeight, color, thickness, zorder, points, boundingRect, matrixValues, textStyle, text, shapeType, extraAttributes, groupId, layoutType, orientation, rotationPointXCoordinate, rotationPointYCoordinate, resourceId};

  /**
   * The converters are per-instance fields, while the properties are static; the static getters
   * above bridge the two by looking this instance up in FlowManager.
   */
  private final ConverterTouchPointList touchPointListConverter = new ConverterTouchPointList();

  private final ConverterRectangle rectangleConverter = new ConverterRectangle();

  private final ConverterTextStyle textStyleConverter = new ConverterTextStyle();

  private final ConverterMatrixValues matrixValuesConverter = new ConverterMatrixValues();

  /**
   * Not constructed here; the constructor takes it from the converter the DatabaseHolder has
   * registered for Date.
   */
  private final DateConverter dateConverter;

  public NewShapeModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder's Date converter is a DateConverter; any other TypeConverter
    // registered for Date would throw ClassCastException while this adapter is being built.
    TypeConverter typeConverterforDate = holder.getTypeConverterForClass(Date.class);
    dateConverter = (DateConverter) typeConverterforDate;
  }

  @Override
  public final Class<NewShapeModel> getModelClass() {
    return NewShapeModel.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name is treated as an identifier when spliced into SQL text.
    return "`NewShapeModel`";
  }

  @Override
  public final NewShapeModel newInstance() {
    return new NewShapeModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both "id" and "`id`" reach the same case; any name outside the 26 columns
    // falls through to the default branch and throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`shapeUniqueId`": {
        return shapeUniqueId;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`documentUniqueId`": {
        return documentUniqueId;
      }
      case "`pageUniqueId`": {
        return pageUniqueId;
      }
      case "`subPageName`": {
        return subPageName;
      }
      case "`appId`": {
        return appId;
      }
      case "`pageOriginWidth`": {
        return pageOriginWidth;
      }
      case "`pageOriginHeight`": {
        return pageOriginHeight;
      }
      case "`color`": {
        return color;
      }
      case "`thickness`": {
        return thickness;
      }
      case "`zorder`": {
        return zorder;
      }
      case "`points`": {
        return points;
      }
      case "`boundingRect`": {
        return boundingRect;
      }
      case "`matrixValues`": {
        return matrixValues;
      }
      case "`textStyle`": {
        return textStyle;
      }
      case "`text`": {
        return text;
      }
      case "`shapeType`": {
        return shapeType;
      }
      case "`extraAttributes`": {
        return extraAttributes;
      }
      case "`groupId`": {
        return groupId;
      }
      case "`layoutType`": {
        return layoutType;
      }
      case "`orientation`": {
        return orientation;
      }
      case "`rotationPointXCoordinate`": {
        return rotationPointXCoordinate;
      }
      case "`rotationPointYCoordinate`": {
        return rotationPointYCoordinate;
      }
      case "`resourceId`": {
        return resourceId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(NewShapeModel model, Number id) {
    // Receives the row id SQLite assigned after an insert. longValue accepts any Number subtype,
    // so an Integer 7 becomes 7L.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(NewShapeModel model) {
    // Boxes the model's id into a Long so the saver can inspect the current key.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<NewShapeModel> createSingleModelSaver() {
    // The auto-increment saver inserts through the id-less insert statement so SQLite assigns the
    // key, then passes the new row id to updateAutoIncrement.
    return new AutoIncrementModelSaver<NewShapeModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewShapeModel model) {
    // id is left out here so SQLite can assign it; bindToContentValues adds it when the key itself
    // must be written.
    values.put("`shapeUniqueId`", model.shapeUniqueId );
    // A null Date stays NULL; otherwise DateConverter stores epoch milliseconds, so a Date 1500 ms
    // after the epoch is stored as 1500.
    values.put("`createdAt`", model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null );
    values.put("`updatedAt`", model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null );
    values.put("`documentUniqueId`", model.documentUniqueId );
    values.put("`pageUniqueId`", model.pageUniqueId );
    values.put("`subPageName`", model.subPageName );
    values.put("`appId`", model.appId );
    // The numeric fields are put without a null check, so these columns always receive a value
    // rather than NULL.
    values.put("`pageOriginWidth`", model.pageOriginWidth );
    values.put("`pageOriginHeight`", model.pageOriginHeight );
    values.put("`color`", model.color );
    values.put("`thickness`", model.thickness );
    values.put("`zorder`", model.zorder );
    // The converter runs only for a non-null list. A null list or a null Blob leaves the column
    // NULL; otherwise the Blob's byte array is stored.
    Blob points = null;
    if (model.points != null) {
      points = touchPointListConverter.getDBValue(model.points);
    }
    values.put("`points`", points != null ? points.getBlob() : null );
    values.put("`boundingRect`", model.boundingRect != null ? rectangleConverter.getDBValue(model.boundingRect) : null );
    values.put("`matrixValues`", model.matrixValues != null ? matrixValuesConverter.getDBValue(model.matrixValues) : null );
    values.put("`textStyle`", model.textStyle != null ? textStyleConverter.getDBValue(model.textStyle) : null );
    values.put("`text`", model.text );
    values.put("`shapeType`", model.shapeType );
    values.put("`extraAttributes`", model.extraAttributes );
    values.put("`groupId`", model.groupId );
    values.put("`layoutType`", model.layoutType );
    values.put("`orientation`", model.orientation );
    values.put("`rotationPointXCoordinate`", model.rotationPointXCoordinate );
    values.put("`rotationPointYCoordinate`", model.rotationPointYCoordinate );
    values.put("`resourceId`", model.resourceId );
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewShapeModel model) {
    values.put("`id`", model.id );
    // The other 25 columns come from bindToInsertValues, so the two methods cannot drift apart on
    // those columns.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewShapeModel model,
      int start) {
    // Positions run from 1 to 25, offset by start. Start is 0 for the 25 placeholders of
    // getInsertStatementQuery, and 1 when bindToStatement has already bound id at position 1. For
    // example, resourceId lands at 25 in the first case and 26 in the second.
    statement.bindStringOrNull(1 + start, model.shapeUniqueId );
    statement.bindNumberOrNull(2 + start, model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null );
    statement.bindNumberOrNull(3 + start, model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null );
    statement.bindStringOrNull(4 + start, model.documentUniqueId );
    statement.bindStringOrNull(5 + start, model.pageUniqueId );
    statement.bindStringOrNull(6 + start, model.subPageName );
    statement.bindStringOrNull(7 + start, model.appId );
    // bindLong and bindDouble take primitive values, so these columns are never bound as NULL by
    // this method.
    statement.bindLong(8 + start, model.pageOriginWidth );
    statement.bindLong(9 + start, model.pageOriginHeight );
    statement.bindLong(10 + start, model.color );
    // The float thickness is widened to double for binding into the REAL column.
    statement.bindDouble(11 + start, model.thickness );
    statement.bindLong(12 + start, model.zorder );
    Blob points = null;
    if (model.points != null) {
      points = touchPointListConverter.getDBValue(model.points);
    }
    // Same null handling as in bindToInsertValues: only a non-null Blob contributes its bytes.
    statement.bindBlobOrNull(13 + start, points != null ? points.getBlob() : null );
    statement.bindStringOrNull(14 + start, model.boundingRect != null ? rectangleConverter.getDBValue(model.boundingRect) : null );
    statement.bindStringOrNull(15 + start, model.matrixValues != null ? matrixValuesConverter.getDBValue(model.matrixValues) : null );
    statement.bindStringOrNull(16 + start, model.textStyle != null ? textStyleConverter.getDBValue(model.textStyle) : null );
    statement.bindStringOrNull(17 + start, model.text );
    statement.bindLong(18 + start, model.shapeType );
    statement.bindStringOrNull(19 + start, model.extraAttributes );
    statement.bindStringOrNull(20 + start, model.groupId );
    statement.bindLong(21 + start, model.layoutType );
    statement.bindDouble(22 + start, model.orientation );
    statement.bindDouble(23 + start, model.rotationPointXCoordinate );
    statement.bindDouble(24 + start, model.rotationPointYCoordinate );
    statement.bindStringOrNull(25 + start, model.resourceId );
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NewShapeModel model) {
    // Fills placeholder 1 of getCompiledStatementQuery with id, then shifts every other column one
    // position to the right.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NewShapeModel model) {
    // Positions 1 to 26 fill the SET list in column order, and 27 fills WHERE `id`=?. id is
    // therefore bound twice with the same value, so the row keeps its key while every other column
    // is rewritten.
    statement.bindLong(1 , model.id);
    statement.bindStringOrNull(2 , model.shapeUniqueId);
    statement.bindNumberOrNull(3 , model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    statement.bindNumberOrNull(4 , model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    statement.bindStringOrNull(5 , model.documentUniqueId);
    statement.bindStringOrNull(6 , model.pageUniqueId);
    statement.bindStringOrNull(7 , model.subPageName);
    statement.bindStringOrNull(8 , model.appId);
    statement.bindLong(9 , model.pageOriginWidth);
    statement.bindLong(10 , model.pageOriginHeight);
    statement.bindLong(11 , model.color);
    statement.bindDouble(12 , model.thickness);
    statement.bindLong(13 , model.zorder);
    Blob points = null;
    if (model.points != null) {
      points = touchPointListConverter.getDBValue(model.points);
    }
    statement.bindBlobOrNull(14 , points != null ? points.getBlob() : null);
    statement.bindStringOrNull(15 , model.boundingRect != null ? rectangleConverter.getDBValue(model.boundingRect) : null);
    statement.bindStringOrNull(16 , model.matrixValues != null ? matrixValuesConverter.getDBValue(model.matrixValues) : null);
    statement.bindStringOrNull(17 , model.textStyle != null ? textStyleConverter.getDBValue(model.textStyle) : null);
    statement.bindStringOrNull(18 , model.text);
    statement.bindLong(19 , model.shapeType);
    statement.bindStringOrNull(20 , model.extraAttributes);
    statement.bindStringOrNull(21 , model.groupId);
    statement.bindLong(22 , model.layoutType);
    statement.bindDouble(23 , model.orientation);
    statement.bindDouble(24 , model.rotationPointXCoordinate);
    statement.bindDouble(25 , model.rotationPointYCoordinate);
    statement.bindStringOrNull(26 , model.resourceId);
    // This must match position 1 or the update would move the row to a different key.
    statement.bindLong(27 , model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NewShapeModel model) {
    // The only placeholder of getDeleteStatementQuery.
    statement.bindLong(1 , model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has 25 placeholders and no id, matching bindToInsertStatement with start 0; SQLite assigns
    // the key.
    return  "INSERT INTO `NewShapeModel`(`shapeUniqueId`,`createdAt`,`updatedAt`,`documentUniqueId`,`pageUniqueId`,`subPageName`,`appId`,`pageOriginWidth`,`pageOriginHeight`,`color`,`thickness`,`zorder`,`points`,`boundingRect`,`matrixValues`,`textStyle`,`text`,`shapeType`,`extraAttributes`,`groupId`,`layoutType`,`orientation`,`rotationPointXCoordinate`,`rotationPointYCoordinate`,`resourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has 26 placeholders including id, used with bindToStatement when the key is supplied
    // explicitly.
    return  "INSERT INTO `NewShapeModel`(`id`,`shapeUniqueId`,`createdAt`,`updatedAt`,`documentUniqueId`,`pageUniqueId`,`subPageName`,`appId`,`pageOriginWidth`,`pageOriginHeight`,`color`,`thickness`,`zorder`,`points`,`boundingRect`,`matrixValues`,`textStyle`,`text`,`shapeType`,`extraAttributes`,`groupId`,`layoutType`,`orientation`,`rotationPointXCoordinate`,`rotationPointYCoordinate`,`resourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 27 placeholders: the 26 SET columns followed by the WHERE key, matching
    // bindToUpdateStatement.
    return  "UPDATE `NewShapeModel` SET `id`=?,`shapeUniqueId`=?,`createdAt`=?,`updatedAt`=?,`documentUniqueId`=?,`pageUniqueId`=?,`subPageName`=?,`appId`=?,`pageOriginWidth`=?,`pageOriginHeight`=?,`color`=?,`thickness`=?,`zorder`=?,`points`=?,`boundingRect`=?,`matrixValues`=?,`textStyle`=?,`text`=?,`shapeType`=?,`extraAttributes`=?,`groupId`=?,`layoutType`=?,`orientation`=?,`rotationPointXCoordinate`=?,`rotationPointYCoordinate`=?,`resourceId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by key only, so a model whose id is unset matches no row.
    return  "DELETE FROM `NewShapeModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Columns appear in the same order as ALL_COLUMN_PROPERTIES. AUTOINCREMENT stops SQLite from
    // reusing ids of deleted rows, UNIQUE ON CONFLICT FAIL makes a duplicate shapeUniqueId abort
    // the statement, and IF NOT EXISTS lets this run against an existing table without error.
    return "CREATE TABLE IF NOT EXISTS `NewShapeModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shapeUniqueId` TEXT UNIQUE ON CONFLICT FAIL, `createdAt` INTEGER, `updatedAt` INTEGER, `documentUniqueId` TEXT, `pageUniqueId` TEXT, `subPageName` TEXT, `appId` TEXT, `pageOriginWidth` INTEGER, `pageOriginHeight` INTEGER, `color` INTEGER, `thickness` REAL, `zorder` INTEGER, `points` BLOB, `boundingRect` TEXT, `matrixValues` TEXT, `textStyle` TEXT, `text` TEXT, `shapeType` INTEGER, `extraAttributes` TEXT, `groupId` TEXT, `layoutType` INTEGER, `orientation` REAL, `rotationPointXCoordinate` REAL, `rotationPointYCoordinate` REAL, `resourceId` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewShapeModel model) {
    // The OrDefault reads look columns up by name. A cursor from a partial projection therefore
    // leaves absent fields at the library default (null for strings, 0 for numbers) instead of
    // failing.
    model.id = cursor.getLongOrDefault("id");
    model.shapeUniqueId = cursor.getStringOrDefault("shapeUniqueId");
    // Converted columns are read by index instead. An index of -1 means the column is absent from
    // the cursor; both that case and SQL NULL go to getModelValue(null), so the converter decides
    // what a missing value becomes.
    int index_createdAt = cursor.getColumnIndex("createdAt");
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
    model.documentUniqueId = cursor.getStringOrDefault("documentUniqueId");
    model.pageUniqueId = cursor.getStringOrDefault("pageUniqueId");
    model.subPageName = cursor.getStringOrDefault("subPageName");
    model.appId = cursor.getStringOrDefault("appId");
    model.pageOriginWidth = cursor.getIntOrDefault("pageOriginWidth");
    model.pageOriginHeight = cursor.getIntOrDefault("pageOriginHeight");
    model.color = cursor.getIntOrDefault("color");
    model.thickness = cursor.getFloatOrDefault("thickness");
    model.zorder = cursor.getIntOrDefault("zorder");
    int index_points = cursor.getColumnIndex("points");
    if (index_points != -1 && !cursor.isNull(index_points)) {
      // The raw bytes are rewrapped in a Blob because the converter's database-side type is Blob,
      // not byte[].
      model.points = touchPointListConverter.getModelValue(new Blob(cursor.getBlob(index_points)));
    } else {
      model.points = touchPointListConverter.getModelValue(null);
    }
    int index_boundingRect = cursor.getColumnIndex("boundingRect");
    if (index_boundingRect != -1 && !cursor.isNull(index_boundingRect)) {
      // Same pattern for the TEXT-backed converters: read the string only when the column exists
      // and is non-NULL.
      model.boundingRect = rectangleConverter.getModelValue(cursor.getString(index_boundingRect));
    } else {
      model.boundingRect = rectangleConverter.getModelValue(null);
    }
    int index_matrixValues = cursor.getColumnIndex("matrixValues");
    if (index_matrixValues != -1 && !cursor.isNull(index_matrixValues)) {
      model.matrixValues = matrixValuesConverter.getModelValue(cursor.getString(index_matrixValues));
    } else {
      model.matrixValues = matrixValuesConverter.getModelValue(null);
    }
    int index_textStyle = cursor.getColumnIndex("textStyle");
    if (index_textStyle != -1 && !cursor.isNull(index_textStyle)) {
      model.textStyle = textStyleConverter.getModelValue(cursor.getString(index_textStyle));
    } else {
      model.textStyle = textStyleConverter.getModelValue(null);
    }
    model.text = cursor.getStringOrDefault("text");
    model.shapeType = cursor.getIntOrDefault("shapeType");
    model.extraAttributes = cursor.getStringOrDefault("extraAttributes");
    model.groupId = cursor.getStringOrDefault("groupId");
    model.layoutType = cursor.getIntOrDefault("layoutType");
    model.orientation = cursor.getFloatOrDefault("orientation");
    model.rotationPointXCoordinate = cursor.getFloatOrDefault("rotationPointXCoordinate");
    model.rotationPointYCoordinate = cursor.getFloatOrDefault("rotationPointYCoordinate");
    model.resourceId = cursor.getStringOrDefault("resourceId");
  }

  @Override
  public final boolean exists(NewShapeModel model, DatabaseWrapper wrapper) {
    // SQLite assigns autoincrement keys starting at 1, so an id of 0 or below cannot match a row
    // and the count query is skipped. Otherwise a SELECT COUNT filtered by the key clause reports
    // whether the row is present.
    return model.id > 0 && SQLite.selectCountOf()
    .from(NewShapeModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewShapeModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key condition is id equality alone, which is also what exists() relies on.
    clause.and(id.eq(model.id));
    return clause;
  }
}
