/*
 * Maps ShapeModel objects to rows of the SQLite table `ShapeModel` and back, for the DBFlow
 * library. The static Property fields name each of the 25 columns for building queries. The
 * binding methods fill ContentValues or numbered statement parameters from a model, and
 * loadFromCursor fills a model from a cursor row. Each binding method must follow the column order
 * of the matching SQL string below, or values land in the wrong columns. Five columns pass through
 * converters held by the adapter instance: dates, touch points, rectangles, matrix values and text
 * styles. The auto-increment `id` column is the only key used for update, delete and existence
 * checks.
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

public final class ShapeModel_Table extends ModelAdapter<ShapeModel> {
  public static final Property<Long> id = new Property<Long>(ShapeModel.class, "id");

  public static final Property<String> shapeUniqueId = new Property<String>(ShapeModel.class, "shapeUniqueId");

  /**
   * The getter runs when the property needs its converter. Static fields cannot reach instance
   * fields, so it asks FlowManager for the registered adapter of the model class and reads its
   * dateConverter. The cast assumes that adapter is a ShapeModel_Table.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(ShapeModel.class, "createdAt", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      ShapeModel_Table adapter = (ShapeModel_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  /**
   * Uses the same Date converter as createdAt, so both timestamps are stored the same way, as the
   * Long that DateConverter produces.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(ShapeModel.class, "updatedAt", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      ShapeModel_Table adapter = (ShapeModel_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  public static final Property<String> documentUniqueId = new Property<String>(ShapeModel.class, "documentUniqueId");

  public static final Property<String> pageUniqueId = new Property<String>(ShapeModel.class, "pageUniqueId");

  public static final Property<String> subPageName = new Property<String>(ShapeModel.class, "subPageName");

  public static final Property<String> appId = new Property<String>(ShapeModel.class, "appId");

  public static final Property<Integer> pageOriginWidth = new Property<Integer>(ShapeModel.class, "pageOriginWidth");

  public static final Property<Integer> pageOriginHeight = new Property<Integer>(ShapeModel.class, "pageOriginHeight");

  public static final Property<Integer> color = new Property<Integer>(ShapeModel.class, "color");

  public static final Property<Float> thickness = new Property<Float>(ShapeModel.class, "thickness");

  public static final Property<Integer> zorder = new Property<Integer>(ShapeModel.class, "zorder");

  /**
   * Touch points are stored as a BLOB: the getter hands back the adapter's
   * ConverterTouchPointList, which turns a TouchPointList into a Blob and back.
   */
  public static final TypeConvertedProperty<Blob, TouchPointList> points = new TypeConvertedProperty<Blob, TouchPointList>(ShapeModel.class, "points", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      ShapeModel_Table adapter = (ShapeModel_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.touchPointListConverter;
    }
  });

  /**
   * The bounding rectangle is stored as TEXT through the adapter's ConverterRectangle instead of
   * as four numeric columns.
   */
  public static final TypeConvertedProperty<String, RectF> boundingRect = new TypeConvertedProperty<String, RectF>(ShapeModel.class, "boundingRect", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      ShapeModel_Table adapter = (ShapeModel_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.rectangleConverter;
    }
  });

  /**
   * Matrix values are kept in one TEXT column, converted by the adapter's ConverterMatrixValues.
   */
  public static final TypeConvertedProperty<String, MatrixValues> matrixValues = new TypeConvertedProperty<String, MatrixValues>(ShapeModel.class, "matrixValues", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      ShapeModel_Table adapter = (ShapeModel_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.matrixValuesConverter;
    }
  });

  /**
   * The text style is kept in one TEXT column, converted by the adapter's ConverterTextStyle.
   */
  public static final TypeConvertedProperty<String, ShapeTextStyle> textStyle = new TypeConvertedProperty<String, ShapeTextStyle>(ShapeModel.class, "textStyle", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      ShapeModel_Table adapter = (ShapeModel_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.textStyleConverter;
    }
  });

  public static final Property<String> text = new Property<String>(ShapeModel.class, "text");

  public static final Property<Integer> shapeType = new Property<Integer>(ShapeModel.class, "shapeType");

  public static final Property<String> extraAttributes = new Property<String>(ShapeModel.class, "extraAttributes");

  public static final Property<String> groupId = new Property<String>(ShapeModel.class, "groupId");

  public static final Property<Integer> layoutType = new Property<Integer>(ShapeModel.class, "layoutType");

  public static final Property<Float> orientation = new Property<Float>(ShapeModel.class, "orientation");

  public static final Property<Float> rotationPointXCoordinate = new Property<Float>(ShapeModel.class, "rotationPointXCoordinate");

  public static final Property<Float> rotationPointYCoordinate = new Property<Float>(ShapeModel.class, "rotationPointYCoordinate");

  /**
   * Lists every column in the same order as the CREATE TABLE statement and the compiled INSERT. A
   * new column has to be added here as well as to the queries, the binding methods and
   * loadFromCursor.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,shapeUniqueId,createdAt,updatedAt,documentUniqueId,pageUniqueId,subPageName,appId,pageOriginWidth,pageOriginHeight,color,thickness,zorder,points,boundingRect,matrixValues,textStyle,text,shapeType,extraAttributes,groupId,layoutType,orientation,rotationPointXCoordinate,rotationPointYCoordinate};

  /**
   * The converters are instance fields because the property getters above and the binding methods
   * below both read them from this adapter.
   */
  private final ConverterTouchPointList touchPointListConverter = new ConverterTouchPointList();

  private final ConverterRectangle rectangleConverter = new ConverterRectangle();

  private final ConverterTextStyle textStyleConverter = new ConverterTextStyle();

  private final ConverterMatrixValues matrixValuesConverter = new ConverterMatrixValues();

  /**
   * Not built here like the other converters: the constructor takes whatever the database holder
   * has registered for Date.
   */
  private final DateConverter dateConverter;

  /**
   * Looks up the Date converter from the holder's registry and casts it to DateConverter. If a
   * converter of another class is registered for Date, the cast throws ClassCastException and the
   * adapter is not created.
   */
  public ShapeModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverterForClass;

    typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    dateConverter = (DateConverter) typeConverterForClass;
  }

  @Override
  public final Class<ShapeModel> getModelClass() {
    return ShapeModel.class;
  }

  @Override
  public final String getTableName() {
    return "`ShapeModel`";
  }

  @Override
  public final ShapeModel newInstance() {
    return new ShapeModel();
  }

  /**
   * Quotes the name first, so "color" and "`color`" both become "`color`" and return the color
   * property. A name that matches no column, such as "colour", reaches the default branch and
   * throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Writes the row id that the database assigned back into the model after an insert. The id is
   * read as a long, so a Number of any width is accepted.
   */
  @Override
  public final void updateAutoIncrement(ShapeModel model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(ShapeModel model) {
    return model.id;
  }

  /**
   * The name is unquoted here, unlike the quoted names used in ContentValues and SQL strings.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The AutoIncrementModelSaver is used because `id` is assigned by the database and must be
   * copied back into the model once an insert succeeds.
   */
  @Override
  public final ModelSaver<ShapeModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ShapeModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves out `id` so SQLite assigns it through AUTOINCREMENT. Keys are quoted to match the
   * quoted column names in the SQL strings.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ShapeModel model) {
    values.put("`shapeUniqueId`", model.shapeUniqueId);
    // A null date is stored as SQL NULL without calling the converter. Otherwise the Date is
    // stored as the converter's Long value.
    values.put("`createdAt`", model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    values.put("`updatedAt`", model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    values.put("`documentUniqueId`", model.documentUniqueId);
    values.put("`pageUniqueId`", model.pageUniqueId);
    values.put("`subPageName`", model.subPageName);
    values.put("`appId`", model.appId);
    values.put("`pageOriginWidth`", model.pageOriginWidth);
    values.put("`pageOriginHeight`", model.pageOriginHeight);
    values.put("`color`", model.color);
    values.put("`thickness`", model.thickness);
    values.put("`zorder`", model.zorder);
    // The converter returns a Blob wrapper, but ContentValues needs the raw byte array, so the
    // bytes are taken out with getBlob. A null points list or a null Blob both become NULL.
    Blob blob;
    blob = model.points != null ? touchPointListConverter.getDBValue(model.points) : null;
    values.put("`points`", blob != null ? blob.getBlob() : null);
    // Each converted column follows the same rule: a null field goes in as NULL, and any other
    // value is turned into its TEXT form by its converter.
    values.put("`boundingRect`", model.boundingRect != null ? rectangleConverter.getDBValue(model.boundingRect) : null);
    values.put("`matrixValues`", model.matrixValues != null ? matrixValuesConverter.getDBValue(model.matrixValues) : null);
    values.put("`textStyle`", model.textStyle != null ? textStyleConverter.getDBValue(model.textStyle) : null);
    values.put("`text`", model.text);
    values.put("`shapeType`", model.shapeType);
    values.put("`extraAttributes`", model.extraAttributes);
    values.put("`groupId`", model.groupId);
    values.put("`layoutType`", model.layoutType);
    values.put("`orientation`", model.orientation);
    values.put("`rotationPointXCoordinate`", model.rotationPointXCoordinate);
    values.put("`rotationPointYCoordinate`", model.rotationPointYCoordinate);
  }

  /**
   * Puts the model's current `id` first and then the other 24 columns. This is the full-row form,
   * unlike bindToInsertValues, which lets the database pick the id.
   */
  @Override
  public final void bindToContentValues(ContentValues values, ShapeModel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 24 non-id columns at positions start+1 to start+24. With start 0 they fill the 24
   * placeholders of getInsertStatementQuery. With start 1, as bindToStatement uses, they fill
   * positions 2 to 25 of getCompiledStatementQuery after the id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ShapeModel model, int start) {
    statement.bindStringOrNull(start + 1, model.shapeUniqueId);
    // bindNumberOrNull accepts the boxed Long from the converter or null, so a missing date
    // becomes NULL instead of failing.
    statement.bindNumberOrNull(start + 2, model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    statement.bindNumberOrNull(start + 3, model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    statement.bindStringOrNull(start + 4, model.documentUniqueId);
    statement.bindStringOrNull(start + 5, model.pageUniqueId);
    statement.bindStringOrNull(start + 6, model.subPageName);
    statement.bindStringOrNull(start + 7, model.appId);
    // The integer and float fields are bound directly with bindLong and bindDouble, with no null
    // branch. Floats such as thickness widen to double.
    statement.bindLong(start + 8, model.pageOriginWidth);
    statement.bindLong(start + 9, model.pageOriginHeight);
    statement.bindLong(start + 10, model.color);
    statement.bindDouble(start + 11, model.thickness);
    statement.bindLong(start + 12, model.zorder);
    Blob blob;
    blob = model.points != null ? touchPointListConverter.getDBValue(model.points) : null;
    // The points are turned into a Blob and then into its bytes, as in bindToInsertValues, so a
    // null list or a null Blob binds NULL.
    statement.bindBlobOrNull(start + 13, blob != null ? blob.getBlob() : null);
    statement.bindStringOrNull(start + 14, model.boundingRect != null ? rectangleConverter.getDBValue(model.boundingRect) : null);
    statement.bindStringOrNull(start + 15, model.matrixValues != null ? matrixValuesConverter.getDBValue(model.matrixValues) : null);
    statement.bindStringOrNull(start + 16, model.textStyle != null ? textStyleConverter.getDBValue(model.textStyle) : null);
    statement.bindStringOrNull(start + 17, model.text);
    statement.bindLong(start + 18, model.shapeType);
    statement.bindStringOrNull(start + 19, model.extraAttributes);
    statement.bindStringOrNull(start + 20, model.groupId);
    statement.bindLong(start + 21, model.layoutType);
    statement.bindDouble(start + 22, model.orientation);
    statement.bindDouble(start + 23, model.rotationPointXCoordinate);
    statement.bindDouble(start + 24, model.rotationPointYCoordinate);
  }

  /**
   * Binds `id` at position 1 and shifts the other columns by one. For example, shapeUniqueId goes
   * to 2 and rotationPointYCoordinate to 25, which matches the 25 placeholders of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, ShapeModel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Fills the 26 placeholders of getUpdateStatementQuery. Positions 1 to 25 are the SET values in
   * column order, starting with `id`, and 26 is the WHERE `id`. Both take model.id, so an update
   * rewrites the row's id to the same value and never moves the row.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ShapeModel model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.shapeUniqueId);
    statement.bindNumberOrNull(3, model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    statement.bindNumberOrNull(4, model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    statement.bindStringOrNull(5, model.documentUniqueId);
    statement.bindStringOrNull(6, model.pageUniqueId);
    statement.bindStringOrNull(7, model.subPageName);
    statement.bindStringOrNull(8, model.appId);
    statement.bindLong(9, model.pageOriginWidth);
    statement.bindLong(10, model.pageOriginHeight);
    statement.bindLong(11, model.color);
    statement.bindDouble(12, model.thickness);
    statement.bindLong(13, model.zorder);
    Blob blob;
    blob = model.points != null ? touchPointListConverter.getDBValue(model.points) : null;
    statement.bindBlobOrNull(14, blob != null ? blob.getBlob() : null);
    statement.bindStringOrNull(15, model.boundingRect != null ? rectangleConverter.getDBValue(model.boundingRect) : null);
    statement.bindStringOrNull(16, model.matrixValues != null ? matrixValuesConverter.getDBValue(model.matrixValues) : null);
    statement.bindStringOrNull(17, model.textStyle != null ? textStyleConverter.getDBValue(model.textStyle) : null);
    statement.bindStringOrNull(18, model.text);
    statement.bindLong(19, model.shapeType);
    statement.bindStringOrNull(20, model.extraAttributes);
    statement.bindStringOrNull(21, model.groupId);
    statement.bindLong(22, model.layoutType);
    statement.bindDouble(23, model.orientation);
    statement.bindDouble(24, model.rotationPointXCoordinate);
    statement.bindDouble(25, model.rotationPointYCoordinate);
    // This is the WHERE parameter. It picks which row is updated, so it must stay the last
    // position.
    statement.bindLong(26, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ShapeModel model) {
    // The one placeholder is the `id` in getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  /**
   * Has no `id` column, so the database assigns the key. The 24 placeholders are bound by
   * bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ShapeModel`(`shapeUniqueId`,`createdAt`,`updatedAt`,`documentUniqueId`,`pageUniqueId`,`subPageName`,`appId`,`pageOriginWidth`,`pageOriginHeight`,`color`,`thickness`,`zorder`,`points`,`boundingRect`,`matrixValues`,`textStyle`,`text`,`shapeType`,`extraAttributes`,`groupId`,`layoutType`,`orientation`,`rotationPointXCoordinate`,`rotationPointYCoordinate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Includes `id` as the first of 25 columns, bound by bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ShapeModel`(`id`,`shapeUniqueId`,`createdAt`,`updatedAt`,`documentUniqueId`,`pageUniqueId`,`subPageName`,`appId`,`pageOriginWidth`,`pageOriginHeight`,`color`,`thickness`,`zorder`,`points`,`boundingRect`,`matrixValues`,`textStyle`,`text`,`shapeType`,`extraAttributes`,`groupId`,`layoutType`,`orientation`,`rotationPointXCoordinate`,`rotationPointYCoordinate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Sets all 25 columns and then filters on `id`, for 26 parameters in all. The order must match
   * bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ShapeModel` SET `id`=?,`shapeUniqueId`=?,`createdAt`=?,`updatedAt`=?,`documentUniqueId`=?,`pageUniqueId`=?,`subPageName`=?,`appId`=?,`pageOriginWidth`=?,`pageOriginHeight`=?,`color`=?,`thickness`=?,`zorder`=?,`points`=?,`boundingRect`=?,`matrixValues`=?,`textStyle`=?,`text`=?,`shapeType`=?,`extraAttributes`=?,`groupId`=?,`layoutType`=?,`orientation`=?,`rotationPointXCoordinate`=?,`rotationPointYCoordinate`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ShapeModel` WHERE `id`=?";
  }

  /**
   * `id` is an AUTOINCREMENT primary key. shapeUniqueId is UNIQUE ON CONFLICT FAIL, so inserting
   * or updating a row with a shapeUniqueId another row already has makes that statement fail. More
   * than one NULL is still allowed, because SQLite does not count NULLs as duplicates. Dates are
   * INTEGER, points BLOB, floats REAL, and the converted objects TEXT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ShapeModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shapeUniqueId` TEXT UNIQUE ON CONFLICT FAIL, `createdAt` INTEGER, `updatedAt` INTEGER, `documentUniqueId` TEXT, `pageUniqueId` TEXT, `subPageName` TEXT, `appId` TEXT, `pageOriginWidth` INTEGER, `pageOriginHeight` INTEGER, `color` INTEGER, `thickness` REAL, `zorder` INTEGER, `points` BLOB, `boundingRect` TEXT, `matrixValues` TEXT, `textStyle` TEXT, `text` TEXT, `shapeType` INTEGER, `extraAttributes` TEXT, `groupId` TEXT, `layoutType` INTEGER, `orientation` REAL, `rotationPointXCoordinate` REAL, `rotationPointYCoordinate` REAL)";
  }

  /**
   * Plain columns use the OrDefault getters, which take the column by name and fall back to a
   * default when it is missing or NULL. Converted columns are handled by hand: the index is -1
   * when the cursor's projection does not include the column.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ShapeModel model) {
    model.id = cursor.getLongOrDefault("id");
    model.shapeUniqueId = cursor.getStringOrDefault("shapeUniqueId");
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // When the column is absent or NULL, the converter gets null and decides the value, so a
    // stored NULL comes back as whatever DateConverter makes of null, not as a skipped field.
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
    } else {
      model.createdAt = dateConverter.getModelValue(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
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
    if(index_points != -1 && !cursor.isNull(index_points)) {
      // The raw bytes are wrapped in a Blob because that is the database type
      // ConverterTouchPointList expects.
      model.points = touchPointListConverter.getModelValue(new Blob(cursor.getBlob(index_points)));
    } else {
      model.points = touchPointListConverter.getModelValue(null);
    }
    int index_boundingRect = cursor.getColumnIndex("boundingRect");
    if(index_boundingRect != -1 && !cursor.isNull(index_boundingRect)) {
      // The stored TEXT is handed to ConverterRectangle to rebuild the RectF. An absent or NULL
      // column takes the else branch and passes null instead.
      model.boundingRect = rectangleConverter.getModelValue(cursor.getString(index_boundingRect));
    } else {
      model.boundingRect = rectangleConverter.getModelValue(null);
    }
    int index_matrixValues = cursor.getColumnIndex("matrixValues");
    if(index_matrixValues != -1 && !cursor.isNull(index_matrixValues)) {
      model.matrixValues = matrixValuesConverter.getModelValue(cursor.getString(index_matrixValues));
    } else {
      model.matrixValues = matrixValuesConverter.getModelValue(null);
    }
    int index_textStyle = cursor.getColumnIndex("textStyle");
    if(index_textStyle != -1 && !cursor.isNull(index_textStyle)) {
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
  }

  /**
   * An id of 0 or below means the model has not been saved, so the check returns false without
   * running a query. Otherwise it counts the rows whose `id` equals model.id and returns whether
   * the result has data.
   */
  @Override
  public final boolean exists(ShapeModel model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(ShapeModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The primary key is `id` alone, so the clause is the single condition `id` = model.id, which
   * exists uses.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(ShapeModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
