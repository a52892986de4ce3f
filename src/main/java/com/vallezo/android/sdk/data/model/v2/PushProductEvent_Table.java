/*
 * Maps PushProductEvent objects to and from the `PushProductEvent` SQLite table for DBFlow. Static
 * Property fields name each column for building queries, and the instance methods write a model's
 * fields into ContentValues or positional statement arguments and read them back from a cursor.
 * The library and metadata objects are stored as TEXT through their own converters, and both dates
 * are stored as INTEGER through the DateConverter taken from the DatabaseHolder at construction.
 * Rows are keyed by the auto-increment `id`, so inserts leave it out and the generated key is
 * copied back into the model, while update and delete match on it. Each bind method's argument
 * order must match the placeholders of its paired SQL string.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.CloudLibraryConverter;
import com.vallezo.android.sdk.data.converter.CloudMetadataConverter;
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

public final class PushProductEvent_Table extends ModelAdapter<PushProductEvent> {

  /** Primary key / column associations */
  public static final Property<String> guid = new Property<String>(PushProductEvent.class, "guid");

  public static final Property<Long> id = new Property<Long>(PushProductEvent.class, "id");

  public static final Property<String> idString = new Property<String>(PushProductEvent.class, "idString");

  /**
   * The converter lives in an instance field while this property is static, so the getter looks up
   * the adapter registered for the model class and borrows its DateConverter when the property is
   * used in a query.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushProductEvent.class,
      "createdAt",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushProductEvent_Table adapter = (PushProductEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushProductEvent.class,
      "updatedAt",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushProductEvent_Table adapter = (PushProductEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  /**
   * Stored as a TEXT column; CloudLibraryConverter turns the CloudLibrary object into the string
   * written to the database.
   */
  public static final TypeConvertedProperty<String, CloudLibrary> library = new TypeConvertedProperty<String, CloudLibrary>(PushProductEvent.class,
      "library",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushProductEvent_Table adapter = (PushProductEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterCloudLibraryConverter;
        }
      });

  public static final TypeConvertedProperty<String, CloudMetadata> metadata = new TypeConvertedProperty<String, CloudMetadata>(PushProductEvent.class,
      "metadata",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushProductEvent_Table adapter = (PushProductEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterCloudMetadataConverter;
        }
      });

  /**
   * The order matches the column order of getCreationQuery and getCompiledStatementQuery, with
   * `id` in third place.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{library,metadata,id,guid,idString,createdAt,updatedAt};

  /**
   * Not created here but taken from the holder, so both date columns use the Date converter
   * registered for the database.
   */
  private final DateConverter global_typeConverterDateConverter;

  private final CloudMetadataConverter typeConverterCloudMetadataConverter = new CloudMetadataConverter();

  private final CloudLibraryConverter typeConverterCloudLibraryConverter = new CloudLibraryConverter();

  public PushProductEvent_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast throws ClassCastException if the holder registers a converter for Date that is not
    // a DateConverter.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PushProductEvent> getModelClass() {
    return PushProductEvent.class;
  }

  @Override
  public final String getTableName() {
    return "`PushProductEvent`";
  }

  @Override
  public final PushProductEvent newInstance() {
    return new PushProductEvent();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either `library` or the already backticked name and still
    // hit the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`library`":  {
        return library;
      }
      case "`metadata`":  {
        return metadata;
      }
      case "`guid`":  {
        return guid;
      }
      case "`id`":  {
        return id;
      }
      case "`idString`":  {
        return idString;
      }
      case "`createdAt`":  {
        return createdAt;
      }
      case "`updatedAt`":  {
        return updatedAt;
      }
      default: {
        // Any name that is not one of the seven columns of this table ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(PushProductEvent model, Number id) {
    // The database reports the new key as a Number, and longValue narrows it to the model's long
    // id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PushProductEvent model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike the quoted names used in the SQL strings and
    // ContentValues keys.
    return "id";
  }

  @Override
  public final ModelSaver<PushProductEvent> createSingleModelSaver() {
    // An auto-increment saver goes with the three id hooks above, which let it read and set the
    // generated key.
    return new AutoIncrementModelSaver<PushProductEvent>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PushProductEvent model) {
    // A null field is stored as SQL NULL without calling the converter, so the converters only
    // ever see non-null objects here.
    values.put("`library`", model.library != null ? typeConverterCloudLibraryConverter.getDBValue(model.library) : null);
    values.put("`metadata`", model.metadata != null ? typeConverterCloudMetadataConverter.getDBValue(model.metadata) : null);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PushProductEvent model) {
    // Adds `id` first and then reuses the insert values, so this is the only ContentValues path
    // that carries the key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PushProductEvent model,
      int start) {
    // Positions are offset by start, so with start 0 library goes to placeholder 1 and updatedAt
    // to 6, matching the six placeholders of getInsertStatementQuery, which leaves out `id`.
    statement.bindStringOrNull(1 + start, model.library != null ? typeConverterCloudLibraryConverter.getDBValue(model.library) : null);
    statement.bindStringOrNull(2 + start, model.metadata != null ? typeConverterCloudMetadataConverter.getDBValue(model.metadata) : null);
    statement.bindStringOrNull(3 + start, model.getGuid());
    statement.bindStringOrNull(4 + start, model.getIdString());
    statement.bindNumberOrNull(5 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(6 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PushProductEvent model) {
    statement.bindStringOrNull(1, model.library != null ? typeConverterCloudLibraryConverter.getDBValue(model.library) : null);
    statement.bindStringOrNull(2, model.metadata != null ? typeConverterCloudMetadataConverter.getDBValue(model.metadata) : null);
    // Position 3 is `id`, matching its place in getCompiledStatementQuery, which inserts the key
    // explicitly.
    statement.bindLong(3 , model.getId());
    statement.bindStringOrNull(4, model.getGuid());
    statement.bindStringOrNull(5, model.getIdString());
    statement.bindNumberOrNull(6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PushProductEvent model) {
    statement.bindStringOrNull(1, model.library != null ? typeConverterCloudLibraryConverter.getDBValue(model.library) : null);
    statement.bindStringOrNull(2, model.metadata != null ? typeConverterCloudMetadataConverter.getDBValue(model.metadata) : null);
    statement.bindLong(3 , model.getId());
    statement.bindStringOrNull(4, model.getGuid());
    statement.bindStringOrNull(5, model.getIdString());
    statement.bindNumberOrNull(6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // The eighth placeholder is the WHERE `id` filter; the SET clause also writes `id` at position
    // 3 with the same value, so the key does not change.
    statement.bindLong(8 , model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PushProductEvent model) {
    // The single placeholder of getDeleteStatementQuery is the row id.
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // `id` is left out so SQLite assigns it from the AUTOINCREMENT column.
    return "INSERT INTO `PushProductEvent`(`library`,`metadata`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PushProductEvent`(`library`,`metadata`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushProductEvent` SET `library`=?,`metadata`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushProductEvent` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // CREATE TABLE IF NOT EXISTS makes this a no-op when the table is already there, so new
    // columns added here do not reach an existing table.
    return "CREATE TABLE IF NOT EXISTS `PushProductEvent`(`library` TEXT, `metadata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushProductEvent model) {
    final int columnIndex_library = cursor.getColumnIndex("library");
    // The else branch covers both a column missing from the cursor's projection and a stored SQL
    // NULL, and in both cases the converter receives null.
    if (columnIndex_library != -1 && !cursor.isNull(columnIndex_library)) {
      model.library = typeConverterCloudLibraryConverter.getModelValue(cursor.getString(columnIndex_library));
    } else {
      model.library = typeConverterCloudLibraryConverter.getModelValue(null);
    }

    final int columnIndex_metadata = cursor.getColumnIndex("metadata");
    if (columnIndex_metadata != -1 && !cursor.isNull(columnIndex_metadata)) {
      model.metadata = typeConverterCloudMetadataConverter.getModelValue(cursor.getString(columnIndex_metadata));
    } else {
      model.metadata = typeConverterCloudMetadataConverter.getModelValue(null);
    }

    // These cursor helpers fall back to a default value when the column is absent or null instead
    // of throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Dates come back as the long value written by getDBValue and are turned into Date objects by
    // the same shared converter.
    final int boolean_createdAt = cursor.getColumnIndex("createdAt");
    if (boolean_createdAt != -1 && !cursor.isNull(boolean_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(boolean_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }

    final int boolean_updatedAt = cursor.getColumnIndex("updatedAt");
    if (boolean_updatedAt != -1 && !cursor.isNull(boolean_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(boolean_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(PushProductEvent model, DatabaseWrapper wrapper) {
    // An id of zero or below returns false without running a query; otherwise a count query
    // filtered on `id` decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(PushProductEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper );
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushProductEvent model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary condition is `id` alone, and exists uses it.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
