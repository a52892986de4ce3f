/*
 * Maps the Library model to the `Library` SQLite table for DBFlow. Static Property objects name
 * each column for query building, and the SQL strings give the insert, full insert, update, delete
 * and create statements. The bind methods fill those statements' placeholders in the same column
 * order, and loadFromCursor reads rows back. The id column is an autoincrement key, so plain
 * inserts leave it out and the saver writes the generated value back through updateAutoIncrement.
 * Date fields pass through one DateConverter taken from the database holder and are stored as
 * INTEGER columns.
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

/**
 * Each statement string and its bind method must list columns in the same order, so adding a
 * column means editing getProperty, ALL_COLUMN_PROPERTIES, every query string, every bind method
 * and loadFromCursor together.
 */
public final class Library_Table extends ModelAdapter<Library> {
  public static final Property<String> name = new Property<String>(Library.class, "name");

  public static final Property<String> description = new Property<String>(Library.class, "description");

  public static final Property<String> queryString = new Property<String>(Library.class, "queryString");

  public static final Property<String> extraAttributes = new Property<String>(Library.class, "extraAttributes");

  public static final Property<String> parentUniqueId = new Property<String>(Library.class, "parentUniqueId");

  public static final Property<String> storageId = new Property<String>(Library.class, "storageId");

  public static final Property<Integer> fetchSource = new Property<Integer>(Library.class, "fetchSource");

  /**
   * Primary key column; it appears in the full insert, update and delete statements but not in
   * getInsertStatementQuery.
   */
  public static final Property<Long> id = new Property<Long>(Library.class, "id");

  public static final Property<String> guid = new Property<String>(Library.class, "guid");

  public static final Property<String> idString = new Property<String>(Library.class, "idString");

  /**
   * Stored as INTEGER (Long) and exposed as Date. The converter is fetched from the Library_Table
   * instance that FlowManager has registered, because the converter is an instance field set in
   * the constructor, so that adapter must be registered before these properties convert values.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Library.class, "createdAt", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Library_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Same lookup as createdAt, sharing the one DateConverter instance.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Library.class, "updatedAt", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Library_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Column order here matches getCompiledStatementQuery, with id eighth.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,description,queryString,extraAttributes,parentUniqueId,storageId,fetchSource,id,guid,idString,createdAt,updatedAt};

  /**
   * Taken from the holder rather than created here, so date handling follows whatever converter
   * the holder has registered for Date; the cast throws ClassCastException at construction if that
   * converter is not a DateConverter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Library_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Library> getModelClass() {
    return Library.class;
  }

  @Override
  public final String getTableName() {
    return "`Library`";
  }

  @Override
  public final Library newInstance() {
    return new Library();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added before matching, so getProperty("guid") and getProperty("`guid`") both
    // return guid; any other name, including another table's column, throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      case "`queryString`": {
        return queryString;
      }
      case "`extraAttributes`": {
        return extraAttributes;
      }
      case "`parentUniqueId`": {
        return parentUniqueId;
      }
      case "`storageId`": {
        return storageId;
      }
      case "`fetchSource`": {
        return fetchSource;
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
   * Receives the generated key after an insert; longValue narrows the Number, so a key passed as
   * Integer or Long is stored the same way.
   */
  @Override
  public final void updateAutoIncrement(Library model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Library model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Uses the autoincrement saver so inserts can go through getInsertStatementQuery, which omits
   * id, with the new key written back via updateAutoIncrement.
   */
  @Override
  public final ModelSaver<Library> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Library>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills every column except id, keyed by backticked names; null dates are put as null and never
   * reach the converter. For example, a model with createdAt unset puts null under `createdAt`.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Library model) {
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`queryString`", model.getQueryString());
    values.put("`extraAttributes`", model.getExtraAttributes());
    values.put("`parentUniqueId`", model.getParentUniqueId());
    values.put("`storageId`", model.getStorageId());
    values.put("`fetchSource`", model.getFetchSource());
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Puts id first and then delegates, so the values hold the full row including the primary key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Library model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds 11 values at start+1 through start+11 to match the 11 placeholders of
   * getInsertStatementQuery; start shifts every position, so start 0 binds name at 1 and updatedAt
   * at 11.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Library model, int start) {
    statement.bindStringOrNull(start + 1, model.getName());
    statement.bindStringOrNull(start + 2, model.getDescription());
    statement.bindStringOrNull(start + 3, model.getQueryString());
    statement.bindStringOrNull(start + 4, model.getExtraAttributes());
    statement.bindStringOrNull(start + 5, model.getParentUniqueId());
    statement.bindStringOrNull(start + 6, model.getStorageId());
    statement.bindLong(start + 7, model.getFetchSource());
    statement.bindStringOrNull(start + 8, model.getGuid());
    statement.bindStringOrNull(start + 9, model.getIdString());
    // Dates go through the converter to a number; a null date binds SQL NULL.
    statement.bindNumberOrNull(start + 10, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(start + 11, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Binds all 12 columns for getCompiledStatementQuery, so the row is inserted with the model's
   * current id rather than a generated one.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Library model) {
    // Positions follow getCompiledStatementQuery, with id at position 8.
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getDescription());
    statement.bindStringOrNull(3, model.getQueryString());
    statement.bindStringOrNull(4, model.getExtraAttributes());
    statement.bindStringOrNull(5, model.getParentUniqueId());
    statement.bindStringOrNull(6, model.getStorageId());
    statement.bindLong(7, model.getFetchSource());
    statement.bindLong(8, model.getId());
    statement.bindStringOrNull(9, model.getGuid());
    statement.bindStringOrNull(10, model.getIdString());
    statement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Positions 1 to 12 fill the SET list and 13 fills the WHERE clause, both ids coming from
   * getId(), so the row keeps its key and only its other columns change.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Library model) {
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getDescription());
    statement.bindStringOrNull(3, model.getQueryString());
    statement.bindStringOrNull(4, model.getExtraAttributes());
    statement.bindStringOrNull(5, model.getParentUniqueId());
    statement.bindStringOrNull(6, model.getStorageId());
    statement.bindLong(7, model.getFetchSource());
    statement.bindLong(8, model.getId());
    statement.bindStringOrNull(9, model.getGuid());
    statement.bindStringOrNull(10, model.getIdString());
    statement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(13, model.getId());
  }

  /**
   * Binds the single placeholder of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Library model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Leaves id out so SQLite's AUTOINCREMENT assigns it.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Library`(`name`,`description`,`queryString`,`extraAttributes`,`parentUniqueId`,`storageId`,`fetchSource`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Library`(`name`,`description`,`queryString`,`extraAttributes`,`parentUniqueId`,`storageId`,`fetchSource`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Library` SET `name`=?,`description`=?,`queryString`=?,`extraAttributes`=?,`parentUniqueId`=?,`storageId`=?,`fetchSource`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Library` WHERE `id`=?";
  }

  /**
   * IF NOT EXISTS makes this a no-op on an existing table, so a schema change here does not alter
   * a table already on disk.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Library`(`name` TEXT, `description` TEXT, `queryString` TEXT, `extraAttributes` TEXT, `parentUniqueId` TEXT, `storageId` TEXT, `fetchSource` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Reads columns by name, so their order in the cursor does not matter; missing or NULL string
   * columns yield null and numeric ones yield 0 through the OrDefault getters.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Library model) {
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setQueryString(cursor.getStringOrDefault("queryString"));
    model.setExtraAttributes(cursor.getStringOrDefault("extraAttributes"));
    model.setParentUniqueId(cursor.getStringOrDefault("parentUniqueId"));
    model.setStorageId(cursor.getStringOrDefault("storageId"));
    model.setFetchSource(cursor.getIntOrDefault("fetchSource"));
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Dates are read by hand: a column absent from the cursor (index -1) or holding NULL goes to
    // getModelValue(null) instead of reading a long.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  /**
   * A zero or negative id short-circuits to false without touching the database; otherwise a count
   * query on the primary key clause decides. For example, id 0 returns false, and id 5 returns
   * true only if row 5 is present.
   */
  @Override
  public final boolean exists(Library model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Library.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the single condition `id` = model id, which exists uses for its count query.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Library model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
