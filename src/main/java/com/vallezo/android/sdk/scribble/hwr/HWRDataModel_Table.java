/*
 * Maps HWRDataModel objects to and from the `HWRDataModel` SQLite table for DBFlow. Static
 * Property fields name the twelve columns for query building. The adapter instance holds the
 * converters that turn Date, List and RectF values into INTEGER or TEXT cells. Writes go through
 * the bind methods, which fill positional parameters in the same column order as the INSERT and
 * UPDATE strings, and reads go through loadFromCursor, which decodes columns by name. Rows are
 * identified only by uniqueId, which drives the update, delete, exists and primary-condition
 * paths.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.ContentValues;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.data.converter.ConverterRectangle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterStringList;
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;
import java.util.List;

/**
 * Each write method and query string below lists the same twelve columns in one fixed order, so
 * adding or moving a column means changing all of them together.
 */
public final class HWRDataModel_Table extends ModelAdapter<HWRDataModel> {
  /**
   * Plain String columns are stored as TEXT without any conversion.
   */
  public static final Property<String> uniqueId = new Property<String>(HWRDataModel.class, "uniqueId");

  public static final Property<String> groupId = new Property<String>(HWRDataModel.class, "groupId");

  public static final Property<String> pageUniqueId = new Property<String>(HWRDataModel.class, "pageUniqueId");

  /**
   * The converter is not held statically: the getter fetches the adapter that FlowManager
   * registered for the model class, casts it to this class and uses its dateConverter, so these
   * properties rely on that adapter being this type.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(HWRDataModel.class,
      "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((HWRDataModel_Table)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(HWRDataModel.class,
      "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((HWRDataModel_Table)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> hwrResult = new Property<String>(HWRDataModel.class, "hwrResult");

  /**
   * The candidate list is stored in a TEXT column through the adapter's ConverterStringList
   * instance.
   */
  public static final TypeConvertedProperty<String, List> candidates = new TypeConvertedProperty<String, List>(HWRDataModel.class,
      "candidates", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((HWRDataModel_Table)FlowManager.getInstanceAdapter(modelClass)).stringListConverter;
        }
      });

  /**
   * The RectF bounds are stored in a TEXT column through the adapter's ConverterRectangle
   * instance.
   */
  public static final TypeConvertedProperty<String, RectF> boundingRect = new TypeConvertedProperty<String, RectF>(HWRDataModel.class,
      "boundingRect", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((HWRDataModel_Table)FlowManager.getInstanceAdapter(modelClass)).rectangleConverter;
        }
      });

  public static final Property<String> lang = new Property<String>(HWRDataModel.class, "lang");

  public static final Property<String> extraAttributes = new Property<String>(HWRDataModel.class, "extraAttributes");

  public static final Property<String> placeId = new Property<String>(HWRDataModel.class, "placeId");

  public static final Property<String> editText = new Property<String>(HWRDataModel.class, "editText");

  /**
   * The order here matches the INSERT column list and the positional bindings 1 to 12 used by the
   * bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {uniqueId,groupId,pageUniqueId,createdAt,updatedAt,hwrResult,candidates,boundingRect,lang,extraAttributes,placeId,editText};

  /**
   * Each adapter instance owns its converters, and the static TypeConvertedProperty getters reach
   * them through the registered adapter.
   */
  private final ConverterRectangle rectangleConverter;

  private final ConverterStringList stringListConverter;

  private final DateConverter dateConverter;

  public HWRDataModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    rectangleConverter = new ConverterRectangle();
    stringListConverter = new ConverterStringList();
    // The Date converter comes from the holder's registry rather than being created here. The cast
    // assumes the holder maps Date to a DateConverter; any other type throws ClassCastException
    // while the adapter is being built.
    TypeConverter typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    dateConverter = (DateConverter) typeConverterForClass;
  }

  @Override
  public final Class<HWRDataModel> getModelClass() {
    return HWRDataModel.class;
  }

  @Override
  public final String getTableName() {
    return "`HWRDataModel`";
  }

  @Override
  public final HWRDataModel newInstance() {
    return new HWRDataModel();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Names are quoted before matching because every case is backtick-quoted, so "lang" becomes
    // "`lang`" and resolves the same as "`lang`".
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uniqueId`":{
        return uniqueId;
      }
      case "`groupId`":{
        return groupId;
      }
      case "`pageUniqueId`":{
        return pageUniqueId;
      }
      case "`createdAt`":{
        return createdAt;
      }
      case "`updatedAt`":{
        return updatedAt;
      }
      case "`hwrResult`":{
        return hwrResult;
      }
      case "`candidates`":{
        return candidates;
      }
      case "`boundingRect`":{
        return boundingRect;
      }
      case "`lang`":{
        return lang;
      }
      case "`extraAttributes`":{
        return extraAttributes;
      }
      case "`placeId`":{
        return placeId;
      }
      case "`editText`":{
        return editText;
      }
      // A name that matches none of the twelve columns is rejected with an exception rather than
      // returning null.
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HWRDataModel model) {
    values.put("`uniqueId`", model.getUniqueId());
    values.put("`groupId`", model.getGroupId());
    values.put("`pageUniqueId`", model.getPageUniqueId());
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    values.put("`hwrResult`", model.getHwrResult());
    values.put("`candidates`", model.getCandidates() != null ? stringListConverter.getDBValue(model.getCandidates()) : null);
    values.put("`boundingRect`", model.getBoundingRect() != null ? rectangleConverter.getDBValue(model.getBoundingRect()) : null);
    values.put("`lang`", model.getLang());
    values.put("`extraAttributes`", model.getExtraAttributes());
    values.put("`placeId`", model.getPlaceId());
    values.put("`editText`", model.getEditText());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HWRDataModel model, int start) {
    // Offset by start so the twelve values can follow parameters already bound in the statement.
    // With start 0 they fill positions 1 to 12, matching getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getUniqueId());
    statement.bindStringOrNull(2 + start, model.getGroupId());
    statement.bindStringOrNull(3 + start, model.getPageUniqueId());
    statement.bindNumberOrNull(4 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(5 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindStringOrNull(6 + start, model.getHwrResult());
    statement.bindStringOrNull(7 + start, model.getCandidates() != null ? stringListConverter.getDBValue(model.getCandidates()) : null);
    statement.bindStringOrNull(8 + start, model.getBoundingRect() != null ? rectangleConverter.getDBValue(model.getBoundingRect()) : null);
    statement.bindStringOrNull(9 + start, model.getLang());
    statement.bindStringOrNull(10 + start, model.getExtraAttributes());
    statement.bindStringOrNull(11 + start, model.getPlaceId());
    statement.bindStringOrNull(12 + start, model.getEditText());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HWRDataModel model) {
    // Positions 1 to 12 fill the SET list in the same order as the insert bindings.
    statement.bindStringOrNull(1, model.getUniqueId());
    statement.bindStringOrNull(2, model.getGroupId());
    statement.bindStringOrNull(3, model.getPageUniqueId());
    statement.bindNumberOrNull(4, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(5, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindStringOrNull(6, model.getHwrResult());
    statement.bindStringOrNull(7, model.getCandidates() != null ? stringListConverter.getDBValue(model.getCandidates()) : null);
    statement.bindStringOrNull(8, model.getBoundingRect() != null ? rectangleConverter.getDBValue(model.getBoundingRect()) : null);
    statement.bindStringOrNull(9, model.getLang());
    statement.bindStringOrNull(10, model.getExtraAttributes());
    statement.bindStringOrNull(11, model.getPlaceId());
    statement.bindStringOrNull(12, model.getEditText());
    // Position 13 fills WHERE `uniqueId`=? with the same id bound for SET, so the update only
    // touches the row whose key equals the model's current uniqueId.
    statement.bindStringOrNull(13, model.getUniqueId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HWRDataModel model) {
    // Deletion binds only the key, the single parameter in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.getUniqueId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `HWRDataModel`(`uniqueId`,`groupId`,`pageUniqueId`,`createdAt`,`updatedAt`,`hwrResult`,`candidates`,`boundingRect`,`lang`,`extraAttributes`,`placeId`,`editText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HWRDataModel` SET `uniqueId`=?,`groupId`=?,`pageUniqueId`=?,`createdAt`=?,`updatedAt`=?,`hwrResult`=?,`candidates`=?,`boundingRect`=?,`lang`=?,`extraAttributes`=?,`placeId`=?,`editText`=? WHERE `uniqueId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HWRDataModel` WHERE `uniqueId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // uniqueId is both the primary key and UNIQUE ON CONFLICT FAIL, so inserting a second row with
    // an existing id fails. Dates are stored as INTEGER, while the candidate list and bounding
    // rect are stored as TEXT.
    return "CREATE TABLE IF NOT EXISTS `HWRDataModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `groupId` TEXT, `pageUniqueId` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `hwrResult` TEXT, `candidates` TEXT, `boundingRect` TEXT, `lang` TEXT, `extraAttributes` TEXT, `placeId` TEXT, `editText` TEXT, PRIMARY KEY(`uniqueId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HWRDataModel model) {
    // Unconverted String columns are read by column name, so their position in the cursor does not
    // matter.
    model.setUniqueId(cursor.getStringOrDefault("uniqueId"));
    model.setGroupId(cursor.getStringOrDefault("groupId"));
    model.setPageUniqueId(cursor.getStringOrDefault("pageUniqueId"));
    // An index of -1 means the cursor has no such column. In that case, or when the cell is SQL
    // NULL, the converter is called with null and decides the model value; otherwise the stored
    // long is converted into a Date.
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
    model.setHwrResult(cursor.getStringOrDefault("hwrResult"));
    int index_candidates = cursor.getColumnIndex("candidates");
    // The same absent-or-null check applies to candidates, whose TEXT cell is decoded by the
    // string-list converter.
    if (index_candidates != -1 && !cursor.isNull(index_candidates)) {
      model.setCandidates(stringListConverter.getModelValue(cursor.getString(index_candidates)));
    } else {
      model.setCandidates(stringListConverter.getModelValue(null));
    }
    int index_boundingRect = cursor.getColumnIndex("boundingRect");
    // The bounding rect is rebuilt from its TEXT cell by the rectangle converter, with the same
    // null handling as above.
    if (index_boundingRect != -1 && !cursor.isNull(index_boundingRect)) {
      model.setBoundingRect(rectangleConverter.getModelValue(cursor.getString(index_boundingRect)));
    } else {
      model.setBoundingRect(rectangleConverter.getModelValue(null));
    }
    model.setLang(cursor.getStringOrDefault("lang"));
    model.setExtraAttributes(cursor.getStringOrDefault("extraAttributes"));
    model.setPlaceId(cursor.getStringOrDefault("placeId"));
    model.setEditText(cursor.getStringOrDefault("editText"));
  }

  @Override
  public final boolean exists(HWRDataModel model, DatabaseWrapper wrapper) {
    // The row exists when a count query filtered by the primary-key clause returns data.
    return SQLite.selectCountOf()
    .from(HWRDataModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HWRDataModel model) {
    // Only uniqueId takes part in the key clause; no other field is used to identify a row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uniqueId.eq(model.getUniqueId()));
    return clause;
  }
}
