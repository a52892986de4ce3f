/*
 * Maps PushFileEvent objects to rows of a SQLite table through DBFlow's ModelAdapter contract. The
 * static Property fields name the ten columns for query building, and the CREATE, INSERT, UPDATE
 * and DELETE strings fix the column order. The bind methods fill each statement's placeholders in
 * that same order, and loadFromCursor reads rows back into objects. The five subclass columns (url
 * through md5) come before the five shared ones (id, guid, idString, createdAt, updatedAt)
 * everywhere. A new column therefore has to take the same position in every query string, every
 * bind method and ALL_COLUMN_PROPERTIES. Dates are stored as INTEGER through one DateConverter
 * held by the adapter instance.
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

public final class PushFileEvent_Table extends ModelAdapter<PushFileEvent> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(PushFileEvent.class, "id");

  public static final Property<String> guid = new Property<>(PushFileEvent.class, "guid");

  public static final Property<String> idString = new Property<>(PushFileEvent.class, "idString");

  /**
   * Dates are stored as numbers, so this property holds a converter getter rather than a
   * converter. At conversion time the getter asks FlowManager for the adapter registered for the
   * model class and uses that adapter's DateConverter, which is the one the constructor took from
   * the DatabaseHolder. The cast works only while the registered adapter for PushFileEvent is this
   * class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushFileEvent.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushFileEvent_Table adapter = (PushFileEvent_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  /**
   * Resolves its converter the same way as createdAt, so both timestamp columns read the same
   * adapter field.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushFileEvent.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushFileEvent_Table adapter = (PushFileEvent_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final Property<String> url = new Property<>(PushFileEvent.class, "url");

  public static final Property<String> name = new Property<>(PushFileEvent.class, "name");

  public static final Property<String> type = new Property<>(PushFileEvent.class, "type");

  public static final Property<String> filePath = new Property<>(PushFileEvent.class, "filePath");

  public static final Property<String> md5 = new Property<>(PushFileEvent.class, "md5");

  /**
   * Same order as the CREATE TABLE and compiled INSERT strings below: subclass columns first, then
   * the shared id, guid, idString and timestamps.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{url,name,type,filePath,md5,id,guid,idString,createdAt,updatedAt};

  /**
   * Set once in the constructor and read by every bind and load method. On the write side, each
   * call site checks the Date for null first and writes SQL NULL instead of calling the converter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public PushFileEvent_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder supplies whatever converter is registered for Date; the cast throws
    // ClassCastException if that converter is not a DateConverter.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PushFileEvent> getModelClass() {
    return PushFileEvent.class;
  }

  @Override
  public final String getTableName() {
    return "`PushFileEvent`";
  }

  @Override
  public final PushFileEvent newInstance() {
    return new PushFileEvent();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "url" and "`url`" reach the same case. Any
    // other name, including a column of a different table, falls through to the exception.
    final String quote = QueryBuilder.quoteIfNeeded(name);
    switch (quote) {
      case "`url`": {
        return url;
      }
      case "`name`": {
        // Qualified with the class name because the method parameter called name hides the static
        // field of the same name inside this method.
        return PushFileEvent_Table.name;
      }
      case "`type`": {
        return type;
      }
      case "`filePath`": {
        return filePath;
      }
      case "`md5`": {
        return md5;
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
  public final void updateAutoIncrement(PushFileEvent model, Number id) {
    // Receives the row id SQLite assigned on insert and writes it back into the model. Later
    // updates, deletes and exists checks, which all key on id, then target that row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PushFileEvent model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted here, unlike getTableName, and names the INTEGER PRIMARY KEY AUTOINCREMENT column
    // in getCreationQuery.
    return "id";
  }

  @Override
  public final ModelSaver<PushFileEvent> createSingleModelSaver() {
    // The auto-increment saver passes the row id produced by an insert back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PushFileEvent model) {
    // Leaves out id so that an insert built from these values lets SQLite assign the key;
    // bindToContentValues adds it. String fields are put as they are, null included.
    contentValues.put("`url`", model.url);
    contentValues.put("`name`", model.name);
    contentValues.put("`type`", model.type);
    contentValues.put("`filePath`", model.filePath);
    contentValues.put("`md5`", model.md5);
    contentValues.put("`guid`", model.getGuid());
    contentValues.put("`idString`", model.getIdString());
    // A null Date becomes SQL NULL; otherwise the converter's number is stored. For example, a
    // Date whose getTime() is 1500 is stored as 1500.
    contentValues.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PushFileEvent model) {
    // Adds the primary key on top of the insert values, so the ContentValues carry all ten
    // columns.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, PushFileEvent model,
      int start) {
    // Every index is shifted by start so these nine values can follow earlier placeholders. With
    // start 0 they fill positions 1 to 9 of getInsertStatementQuery; with start 2, url lands at 3
    // and updatedAt at 11.
    databaseStatement.bindStringOrNull(1 + start, model.url);
    databaseStatement.bindStringOrNull(2 + start, model.name);
    databaseStatement.bindStringOrNull(3 + start, model.type);
    databaseStatement.bindStringOrNull(4 + start, model.filePath);
    databaseStatement.bindStringOrNull(5 + start, model.md5);
    databaseStatement.bindStringOrNull(6 + start, model.getGuid());
    databaseStatement.bindStringOrNull(7 + start, model.getIdString());
    databaseStatement.bindNumberOrNull(8 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(9 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Positions follow the column order of getCompiledStatementQuery, with the id at 6.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, PushFileEvent model) {
    databaseStatement.bindStringOrNull(1, model.url);
    databaseStatement.bindStringOrNull(2, model.name);
    databaseStatement.bindStringOrNull(3, model.type);
    databaseStatement.bindStringOrNull(4, model.filePath);
    databaseStatement.bindStringOrNull(5, model.md5);
    databaseStatement.bindLong(6, model.getId());
    databaseStatement.bindStringOrNull(7, model.getGuid());
    databaseStatement.bindStringOrNull(8, model.getIdString());
    databaseStatement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PushFileEvent model) {
    // The first ten positions repeat bindToStatement for the SET list, so id is bound twice. At 6
    // it sets id to its own value, and at 11 it selects the row in the WHERE clause.
    databaseStatement.bindStringOrNull(1, model.url);
    databaseStatement.bindStringOrNull(2, model.name);
    databaseStatement.bindStringOrNull(3, model.type);
    databaseStatement.bindStringOrNull(4, model.filePath);
    databaseStatement.bindStringOrNull(5, model.md5);
    databaseStatement.bindLong(6, model.getId());
    databaseStatement.bindStringOrNull(7, model.getGuid());
    databaseStatement.bindStringOrNull(8, model.getIdString());
    databaseStatement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    databaseStatement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PushFileEvent model) {
    // Fills the only placeholder of getDeleteStatementQuery with the row's id.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // No id column, so the auto-increment primary key is left for SQLite to fill.
    return "INSERT INTO `PushFileEvent`(`url`,`name`,`type`,`filePath`,`md5`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query plus id at position 6, which inserts the row under the model's own
    // id.
    return "INSERT INTO `PushFileEvent`(`url`,`name`,`type`,`filePath`,`md5`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushFileEvent` SET `url`=?,`name`=?,`type`=?,`filePath`=?,`md5`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushFileEvent` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so changing the columns here
    // does not alter a table already on disk.
    return "CREATE TABLE IF NOT EXISTS `PushFileEvent`(`url` TEXT, `name` TEXT, `type` TEXT, `filePath` TEXT, `md5` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushFileEvent model) {
    // A missing or NULL text column leaves the field at null rather than throwing.
    model.url = cursor.getStringOrDefault("url");
    model.name = cursor.getStringOrDefault("name");
    model.type = cursor.getStringOrDefault("type");
    model.filePath = cursor.getStringOrDefault("filePath");
    model.md5 = cursor.getStringOrDefault("md5");
    // id falls back to 0 when the column is missing or NULL, and exists() treats 0 as not saved.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // An index of -1 means the cursor has no such column. Both that case and SQL NULL take the
    // else branch.
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // Passing null through the converter, instead of skipping the setter, replaces any date left
      // on a reused model object.
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final boolean exists(PushFileEvent model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as unsaved and returns false without touching the database.
    // Otherwise a COUNT query on the primary key decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(PushFileEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushFileEvent model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is the only column in the clause, so a lookup built on it matches at most
    // one row.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
