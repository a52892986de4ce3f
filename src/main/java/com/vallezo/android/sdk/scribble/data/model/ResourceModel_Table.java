/*
 * Maps ResourceModel objects to the ResourceModel table for DBFlow, identifying each row by its
 * text uniqueId rather than a generated number. The createdAt and updatedAt Dates go through a
 * DateConverter fetched from the DatabaseHolder in the constructor, stored as INTEGER and rebuilt
 * into Date on load. The insert, update and delete binders fill placeholders in one fixed column
 * order: uniqueId, createdAt, updatedAt, localPath, ossUrl, type. Any column change must therefore
 * touch the queries, the binders, loadFromCursor and ALL_COLUMN_PROPERTIES together.
 */
package com.vallezo.android.sdk.scribble.data.model;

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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class ResourceModel_Table extends ModelAdapter<ResourceModel> {

  public static final Property<String> uniqueId = new Property<>(ResourceModel.class, "uniqueId");

  /**
   * Declared as Long in the database and Date in the model; the converter lives on an adapter
   * instance, so the getter fetches the registered ResourceModel_Table each time rather than
   * holding one in this static field.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(ResourceModel.class,
                                                                                                          "createdAt",
                                                                                                          true,
                                                                                                          new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> table) {
      // The cast holds only while FlowManager's adapter for this class is this type.
      return ((ResourceModel_Table)FlowManager.getInstanceAdapter(table)).dateConverter;
    }
  });

  /**
   * Uses the same lookup as createdAt, so both date columns share one converter.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(ResourceModel.class,
                                                                                                          "updatedAt",
                                                                                                          true,
                                                                                                          new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> table) {
      return ((ResourceModel_Table)FlowManager.getInstanceAdapter(table)).dateConverter;
    }
  });

  public static final Property<String> localPath = new Property<>(ResourceModel.class, "localPath");

  public static final Property<String> ossUrl = new Property<>(ResourceModel.class, "ossUrl");

  public static final Property<Integer> type = new Property<>(ResourceModel.class, "type");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = {uniqueId,createdAt,updatedAt,localPath,ossUrl,type};

  /**
   * Set once in the constructor and used by every bind and load method and, through the property
   * getters, by queries on the date columns.
   */
  private final DateConverter dateConverter;

  public ResourceModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date must be a DateConverter, or this cast throws while the
    // adapter is built.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ResourceModel> getModelClass() {
    return ResourceModel.class;
  }

  @Override
  public final String getTableName() {
    return "`ResourceModel`";
  }

  @Override
  public final ResourceModel newInstance() {
    return new ResourceModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets "type" and "`type`" both match; unknown names throw.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`uniqueId`": {
        return uniqueId;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      case "`localPath`": {
        return localPath;
      }
      case "`ossUrl`": {
        return ossUrl;
      }
      case "`type`": {
        return type;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ResourceModel model) {
    values.put("`uniqueId`", model.uniqueId);
    // A null Date is stored as SQL NULL without reaching the converter; otherwise it becomes the
    // converter's Long.
    values.put("`createdAt`", model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    values.put("`updatedAt`", model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    values.put("`localPath`", model.localPath);
    values.put("`ossUrl`", model.ossUrl);
    values.put("`type`", model.type);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ResourceModel model,
      int start) {
    // With start 0, uniqueId fills placeholder 1 and type fills 6, the six placeholders of the
    // compiled insert query.
    statement.bindStringOrNull(1 + start, model.uniqueId);
    statement.bindNumberOrNull(2 + start, model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    statement.bindNumberOrNull(3 + start, model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    statement.bindStringOrNull(4 + start, model.localPath);
    statement.bindStringOrNull(5 + start, model.ossUrl);
    statement.bindLong(6 + start, model.type);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ResourceModel model) {
    // Seven placeholders: six for SET and a seventh for WHERE, both using the model's current
    // uniqueId, so if that field was changed the statement targets the row with the new value, not
    // the old one.
    statement.bindStringOrNull(1, model.uniqueId);
    statement.bindNumberOrNull(2, model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null);
    statement.bindNumberOrNull(3, model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null);
    statement.bindStringOrNull(4, model.localPath);
    statement.bindStringOrNull(5, model.ossUrl);
    statement.bindLong(6, model.type);
    statement.bindStringOrNull(7, model.uniqueId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ResourceModel model) {
    // Delete matches on uniqueId, the only key.
    statement.bindStringOrNull(1, model.uniqueId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ResourceModel`(`uniqueId`,`createdAt`,`updatedAt`,`localPath`,`ossUrl`,`type`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ResourceModel` SET `uniqueId`=?,`createdAt`=?,`updatedAt`=?,`localPath`=?,`ossUrl`=?,`type`=? WHERE `uniqueId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ResourceModel` WHERE `uniqueId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // uniqueId is both UNIQUE ON CONFLICT FAIL and the primary key, so inserting a second row with
    // an existing uniqueId fails with a constraint error instead of replacing the row.
    return "CREATE TABLE IF NOT EXISTS `ResourceModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `createdAt` INTEGER, `updatedAt` INTEGER, `localPath` TEXT, `ossUrl` TEXT, `type` INTEGER, PRIMARY KEY(`uniqueId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ResourceModel model) {
    model.uniqueId = cursor.getStringOrDefault("uniqueId");
    // getColumnIndex gives -1 when the query did not select createdAt; that case and a NULL value
    // both go to the converter as null.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
    } else {
      // The field is overwritten here too, with whatever the converter returns for null, so a
      // reused model does not keep an earlier row's date.
      model.createdAt = dateConverter.getModelValue(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.updatedAt = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
    } else {
      model.updatedAt = dateConverter.getModelValue(null);
    }
    model.localPath = cursor.getStringOrDefault("localPath");
    model.ossUrl = cursor.getStringOrDefault("ossUrl");
    // As with the strings above, a missing or NULL type falls back to the cursor's integer
    // default.
    model.type = cursor.getIntOrDefault("type");
  }

  @Override
  public final boolean exists(ResourceModel model, DatabaseWrapper wrapper) {
    // There is no id pre-check here; every call runs a COUNT filtered on uniqueId.
    return SQLite.selectCountOf()
    .from(ResourceModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ResourceModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uniqueId.eq(model.uniqueId));
    return clause;
  }
}
