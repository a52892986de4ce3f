/*
 * Maps SystemKeyValueItem objects to and from the SQLite table `SystemKeyValueItem` for the DBFlow
 * library. Static Property fields name each column for building queries, and the two timestamp
 * properties reach the Date converter held by the registered adapter instance through FlowManager.
 * Writes copy model fields into ContentValues or bind them to prepared statements whose
 * placeholder order must match the SQL strings returned by the query getters. Reads copy a cursor
 * row back into a model. `id` is the auto-increment primary key, so plain inserts leave it out and
 * the generated row id is written back into the model afterwards.
 */
package com.vallezo.android.sdk.data.model.v2;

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

public final class SystemKeyValueItem_Table extends ModelAdapter<SystemKeyValueItem> {
  public static final Property<String> key = new Property<>(SystemKeyValueItem.class, "key");

  public static final Property<String> value = new Property<>(SystemKeyValueItem.class, "value");

  public static final Property<Long> id = new Property<>(SystemKeyValueItem.class, "id");

  public static final Property<String> guid = new Property<>(SystemKeyValueItem.class, "guid");

  public static final Property<String> idString = new Property<>(SystemKeyValueItem.class, "idString");

  /**
   * Stored as an INTEGER (Long) column but exposed as a Date; the converter is fetched from the
   * adapter instance on demand because a static field cannot read the instance field dateConverter
   * directly.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(SystemKeyValueItem.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((SystemKeyValueItem_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(SystemKeyValueItem.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((SystemKeyValueItem_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  /**
   * Order matches the column order of getCreationQuery and getCompiledStatementQuery: key, value,
   * id, guid, idString, createdAt, updatedAt.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{key,value,id,guid,idString,createdAt,updatedAt};

  /**
   * Set once in the constructor and shared by both timestamp columns for every read and write.
   */
  private final DateConverter dateConverter;

  public SystemKeyValueItem_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder to have registered a DateConverter for Date; any other
    // converter type would throw ClassCastException here.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<SystemKeyValueItem> getModelClass() {
    return SystemKeyValueItem.class;
  }

  @Override
  public final String getTableName() {
    return "`SystemKeyValueItem`";
  }

  @Override
  public final SystemKeyValueItem newInstance() {
    return new SystemKeyValueItem();
  }

  @Override
  public final Property getProperty(String name) {
    // Both "key" and "`key`" reach the same case after quoting, so callers may pass either form;
    // any name not listed throws instead of returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`key`": {
        return key;
      }
      case "`value`": {
        return value;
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

  /**
   * Receives the row id generated by an insert and stores it as a long in the model.
   */
  @Override
  public final void updateAutoIncrement(SystemKeyValueItem model, Number id) {
    model.setId( id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(SystemKeyValueItem model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the column declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery.
    return "id";
  }

  @Override
  public final ModelSaver<SystemKeyValueItem> createSingleModelSaver() {
    // Pairs with the auto-increment column, so new rows are saved without an id and the generated
    // one is written back through updateAutoIncrement.
    return new AutoIncrementModelSaver<SystemKeyValueItem>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SystemKeyValueItem model) {
    // Null fields are stored as SQL NULL; id is left out so that SQLite assigns it; the dates pass
    // through dateConverter to become Long values.
    values.put("`key`", model.key != null ? model.key : null);
    values.put("`value`", model.value != null ? model.value : null);
    values.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    values.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SystemKeyValueItem model) {
    // Puts id first and then the same six columns as an insert, for writes that carry the full
    // row.
    values.put("`id`", model.getId() );
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SystemKeyValueItem model, int start) {
    // `start` shifts every placeholder; with start 0 the six values fill ?1 to ?6 of
    // getInsertStatementQuery in the order key, value, guid, idString, createdAt, updatedAt.
    statement.bindStringOrNull(1 +  start, model.key != null ? model.key : null);
    statement.bindStringOrNull(2 +  start, model.value != null ? model.value : null);
    statement.bindStringOrNull(3 +  start, model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(4 +  start, model.getIdString() != null ? model.getIdString() : null);
    statement.bindNumberOrNull(5 +  start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(6 +  start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SystemKeyValueItem model) {
    statement.bindStringOrNull(1, model.key != null ? model.key : null);
    statement.bindStringOrNull(2, model.value != null ? model.value : null);
    // id is bound as a plain long in third place, matching its position in
    // getCompiledStatementQuery.
    statement.bindLong(3,  model.getId() );
    statement.bindStringOrNull(4, model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(5, model.getIdString() != null ? model.getIdString() : null);
    statement.bindNumberOrNull(6, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(7, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SystemKeyValueItem model) {
    statement.bindStringOrNull(1, model.key != null ? model.key : null);
    statement.bindStringOrNull(2, model.value != null ? model.value : null);
    statement.bindLong(3,  model.getId() );
    statement.bindStringOrNull(4, model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(5, model.getIdString() != null ? model.getIdString() : null);
    statement.bindNumberOrNull(6, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(7, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    // The eighth placeholder is the `WHERE id=?` clause; the same id is also bound in the SET
    // list, so the row's key stays unchanged.
    statement.bindLong(8,  model.getId() );
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SystemKeyValueItem model) {
    // Only the primary key identifies the row to delete.
    statement.bindLong(1,  model.getId() );
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SystemKeyValueItem`(`key`,`value`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SystemKeyValueItem`(`key`,`value`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SystemKeyValueItem` SET `key`=?,`value`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SystemKeyValueItem` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Timestamps are stored as INTEGER, which matches the Long values produced by dateConverter.
    return "CREATE TABLE IF NOT EXISTS `SystemKeyValueItem`(`key` TEXT, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SystemKeyValueItem model) {
    // The OrDefault reads fall back to a default when the column is absent from the cursor or
    // holds NULL.
    model.key = cursor.getStringOrDefault("key");
    model.value = cursor.getStringOrDefault("value");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // The column index is -1 when the query's projection lacks the column; then, or for NULL, the
    // converter is asked to map null.
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt((Date)dateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt((Date)dateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(SystemKeyValueItem model, DatabaseWrapper wrapper) {
    // An id of 0 or below means the model was never saved, so the method returns false without
    // running a query; otherwise it counts the rows with that id.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(SystemKeyValueItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SystemKeyValueItem model) {
    // The clause is `id = model id`; exists() and DBFlow's other id-based operations use it to
    // find the model's row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
