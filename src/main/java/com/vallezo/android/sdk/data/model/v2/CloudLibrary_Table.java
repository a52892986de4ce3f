/*
 * Maps CloudLibrary objects to and from the SQLite table `CloudLibrary` for the DBFlow library.
 * The static Property fields name each column for typed queries, and the constructor pulls the
 * Date converter that createdAt and updatedAt share from the DatabaseHolder. Write paths copy
 * model getters into ContentValues or into statement slots whose positions must match the SQL
 * strings returned further down. loadFromCursor copies a row back into a model. exists and
 * getPrimaryConditionClause identify a row by `id` alone.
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

public final class CloudLibrary_Table extends ModelAdapter<CloudLibrary> {
  /**
   * Each static Property names one column for typed query building, and getProperty returns these
   * same instances when looked up by column name.
   */
  public static final Property<String> name = new Property<String>(CloudLibrary.class, "name");

  public static final Property<String> description = new Property<String>(CloudLibrary.class, "description");

  public static final Property<String> queryString = new Property<String>(CloudLibrary.class, "queryString");

  public static final Property<String> extraAttributes = new Property<String>(CloudLibrary.class, "extraAttributes");

  public static final Property<String> parentUniqueId = new Property<String>(CloudLibrary.class, "parentUniqueId");

  public static final Property<String> storageId = new Property<String>(CloudLibrary.class, "storageId");

  public static final Property<Integer> fetchSource = new Property<Integer>(CloudLibrary.class, "fetchSource");

  public static final Property<Long> id = new Property<Long>(CloudLibrary.class, "id");

  public static final Property<String> guid = new Property<String>(CloudLibrary.class, "guid");

  public static final Property<String> idString = new Property<String>(CloudLibrary.class, "idString");

  /**
   * The column is stored as a Long and exposed as a Date. A static initializer cannot reach the
   * instance converter field, so the getter finds the adapter registered for the model class
   * through FlowManager and casts it to this class to borrow its converter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(CloudLibrary.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((CloudLibrary_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(CloudLibrary.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((CloudLibrary_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * The order here matches the column order of getCreationQuery and getCompiledStatementQuery, and
   * the slot numbers used by bindToStatement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,description,queryString,extraAttributes,parentUniqueId,storageId,fetchSource,id,guid,idString,createdAt,updatedAt};

  /**
   * Shared by both date columns for writing (getDBValue) and reading (getModelValue); it is set
   * once in the constructor and never replaced.
   */
  private final DateConverter global_typeConverterDateConverter;

  public CloudLibrary_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter type;
    type = holder.getTypeConverterForClass(Date.class);
    // If the converter registered for Date is not a DateConverter, this cast throws
    // ClassCastException when the adapter is built.
    global_typeConverterDateConverter = (DateConverter) type;
  }

  @Override
  public final Class<CloudLibrary> getModelClass() {
    return CloudLibrary.class;
  }

  @Override
  public final String getTableName() {
    // The name is already backtick-quoted, so it can be placed into SQL unchanged.
    return "`CloudLibrary`";
  }

  @Override
  public final CloudLibrary newInstance() {
    return new CloudLibrary();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Brings the name to backtick-quoted form so it matches the case labels; for example "guid"
    // becomes "`guid`" and returns the guid property.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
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
        // Any name that is not one of the twelve columns, including a column from another table,
        // ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(CloudLibrary model, Number id) {
    // Receives the row key generated for a new insert and stores it as a long on the model.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CloudLibrary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<CloudLibrary> createSingleModelSaver() {
    // Saves go through DBFlow's auto-increment saver, which relies on getAutoIncrementingId and
    // updateAutoIncrement above to read and store the `id` key.
    return new AutoIncrementModelSaver<CloudLibrary>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CloudLibrary model) {
    // Null strings are put as null, which writes SQL NULL. `id` is left out so SQLite can assign
    // it; bindToContentValues adds it when the full row is needed.
    contentValues.put("`name`", model.getName() != null ? model.getName() : null);
    contentValues.put("`description`", model.getDescription() != null ? model.getDescription() : null);
    contentValues.put("`queryString`", model.getQueryString() != null ? model.getQueryString() : null);
    contentValues.put("`extraAttributes`", model.getExtraAttributes() != null ? model.getExtraAttributes() : null);
    contentValues.put("`parentUniqueId`", model.getParentUniqueId() != null ? model.getParentUniqueId() : null);
    contentValues.put("`storageId`", model.getStorageId() != null ? model.getStorageId() : null);
    contentValues.put("`fetchSource`", model.getFetchSource());
    contentValues.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    contentValues.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    // A Date is converted to its stored Long through the converter. A null date becomes NULL
    // without calling the converter.
    contentValues.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CloudLibrary model) {
    // Puts the key first, then reuses bindToInsertValues for the other eleven columns, so the two
    // methods cannot drift apart.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, CloudLibrary model,
      int start) {
    // Slots follow getInsertStatementQuery, which has no `id`; start shifts every slot, so with
    // start 0 name is slot 1 and updatedAt is slot 11.
    databaseStatement.bindStringOrNull(1 + start, model.getName());
    databaseStatement.bindStringOrNull(2 + start, model.getDescription());
    databaseStatement.bindStringOrNull(3 + start, model.getQueryString());
    databaseStatement.bindStringOrNull(4 + start, model.getExtraAttributes());
    databaseStatement.bindStringOrNull(5 + start, model.getParentUniqueId());
    databaseStatement.bindStringOrNull(6 + start, model.getStorageId());
    databaseStatement.bindLong(7 + start, model.getFetchSource());
    databaseStatement.bindStringOrNull(8 + start, model.getGuid());
    databaseStatement.bindStringOrNull(9 + start, model.getIdString());
    databaseStatement.bindNumberOrNull(10 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(11 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, CloudLibrary model) {
    // Slots 1 to 12 follow getCompiledStatementQuery, with `id` at 8 between fetchSource and guid;
    // reordering either side misbinds every later column.
    databaseStatement.bindStringOrNull(1, model.getName());
    databaseStatement.bindStringOrNull(2, model.getDescription());
    databaseStatement.bindStringOrNull(3, model.getQueryString());
    databaseStatement.bindStringOrNull(4, model.getExtraAttributes());
    databaseStatement.bindStringOrNull(5, model.getParentUniqueId());
    databaseStatement.bindStringOrNull(6, model.getStorageId());
    databaseStatement.bindLong(7, model.getFetchSource());
    databaseStatement.bindLong(8, model.getId());
    databaseStatement.bindStringOrNull(9, model.getGuid());
    databaseStatement.bindStringOrNull(10, model.getIdString());
    databaseStatement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CloudLibrary model) {
    // Slots 1 to 12 fill the SET list in getUpdateStatementQuery, again with `id` at 8.
    databaseStatement.bindStringOrNull(1, model.getName());
    databaseStatement.bindStringOrNull(2, model.getDescription());
    databaseStatement.bindStringOrNull(3, model.getQueryString());
    databaseStatement.bindStringOrNull(4, model.getExtraAttributes());
    databaseStatement.bindStringOrNull(5, model.getParentUniqueId());
    databaseStatement.bindStringOrNull(6, model.getStorageId());
    databaseStatement.bindLong(7, model.getFetchSource());
    databaseStatement.bindLong(8, model.getId());
    databaseStatement.bindStringOrNull(9, model.getGuid());
    databaseStatement.bindStringOrNull(10, model.getIdString());
    databaseStatement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Slot 13 is the WHERE `id`=? placeholder. Because the same id was bound at slot 8, the update
    // rewrites the key with its own value.
    databaseStatement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CloudLibrary model) {
    // The only placeholder in getDeleteStatementQuery is the key.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders, with `id` omitted so the AUTOINCREMENT column generates it; used with
    // bindToInsertStatement.
    return "INSERT INTO `CloudLibrary`(`name`,`description`,`queryString`,`extraAttributes`,`parentUniqueId`,`storageId`,`fetchSource`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders including `id`, matching bindToStatement slot for slot.
    return "INSERT INTO `CloudLibrary`(`name`,`description`,`queryString`,`extraAttributes`,`parentUniqueId`,`storageId`,`fetchSource`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CloudLibrary` SET `name`=?,`description`=?,`queryString`=?,`extraAttributes`=?,`parentUniqueId`=?,`storageId`=?,`fetchSource`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CloudLibrary` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is the only constraint; no other column is NOT NULL, so every nullable field can be
    // saved as NULL. Dates are kept as INTEGER.
    return "CREATE TABLE IF NOT EXISTS `CloudLibrary`(`name` TEXT, `description` TEXT, `queryString` TEXT, `extraAttributes` TEXT, `parentUniqueId` TEXT, `storageId` TEXT, `fetchSource` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CloudLibrary model) {
    // The OrDefault getters fall back to a default when a column is absent from the cursor or
    // NULL, so a cursor that selects only some columns still loads.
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
    // Dates are read by hand. An index of -1 means the cursor lacks the column; in that case, or
    // when the value is NULL, the converter receives null instead of a Long.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(CloudLibrary model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as unsaved and skips the database. Otherwise a count query
    // filtered by the id clause decides the result.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CloudLibrary.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CloudLibrary model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary condition is `id` equality alone, matching the WHERE clauses of the update and
    // delete queries.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
