/*
 * Maps CloudMetadataCollection objects to and from the SQLite table `CloudMetadataCollection` for
 * DBFlow, which appears to link a document identifier with a library identifier. The layout
 * mirrors the CloudLibrary adapter: static Property fields describe the seven columns, and one
 * Date converter taken from the DatabaseHolder serves createdAt and updatedAt. The bind methods
 * fill statement slots in the exact column order of the matching SQL strings. loadFromCursor
 * rebuilds a model from a row. The `id` key drives exists, update and delete.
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

public final class CloudMetadataCollection_Table extends ModelAdapter<CloudMetadataCollection> {
  /**
   * Static Property objects used to build typed queries against this table; getProperty returns
   * these same instances.
   */
  public static final Property<String> documentUniqueId = new Property<String>(CloudMetadataCollection.class, "documentUniqueId");

  public static final Property<String> libraryUniqueId = new Property<String>(CloudMetadataCollection.class, "libraryUniqueId");

  public static final Property<Long> id = new Property<Long>(CloudMetadataCollection.class, "id");

  public static final Property<String> guid = new Property<String>(CloudMetadataCollection.class, "guid");

  public static final Property<String> idString = new Property<String>(CloudMetadataCollection.class, "idString");

  /**
   * Exposes the stored Long as a Date. The converter is fetched from the adapter registered for
   * the model class, because a static field cannot reach this class's instance field directly.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(CloudMetadataCollection.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((CloudMetadataCollection_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(CloudMetadataCollection.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((CloudMetadataCollection_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Seven entries in the same order as the columns of getCreationQuery and the slots of
   * bindToStatement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{documentUniqueId,libraryUniqueId,id,guid,idString,createdAt,updatedAt};

  /**
   * The one converter instance used for both date columns, assigned in the constructor.
   */
  private final DateConverter global_typeConverterDateConverter;

  public CloudMetadataCollection_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter type;
    type = holder.getTypeConverterForClass(Date.class);
    // A converter registered for Date that is not a DateConverter makes this cast fail with
    // ClassCastException when the adapter is constructed.
    global_typeConverterDateConverter = (DateConverter) type;
  }

  @Override
  public final Class<CloudMetadataCollection> getModelClass() {
    return CloudMetadataCollection.class;
  }

  @Override
  public final String getTableName() {
    return "`CloudMetadataCollection`";
  }

  @Override
  public final CloudMetadataCollection newInstance() {
    return new CloudMetadataCollection();
  }

  @Override
  public final Property getProperty(String name) {
    // Quotes a bare name so it can match the backtick-quoted case labels; "libraryUniqueId"
    // becomes "`libraryUniqueId`".
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`documentUniqueId`": {
        return documentUniqueId;
      }
      case "`libraryUniqueId`": {
        return libraryUniqueId;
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
        // Reached for any name outside these seven columns.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(CloudMetadataCollection model, Number id) {
    // Writes the generated row key back into the model after an auto-increment insert.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CloudMetadataCollection model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<CloudMetadataCollection> createSingleModelSaver() {
    // The auto-increment saver depends on getAutoIncrementingId and updateAutoIncrement to handle
    // the `id` key.
    return new AutoIncrementModelSaver<CloudMetadataCollection>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      CloudMetadataCollection model) {
    // `id` is omitted so the database can generate it; null strings are stored as NULL.
    contentValues.put("`documentUniqueId`", model.getDocumentUniqueId() != null ? model.getDocumentUniqueId() : null);
    contentValues.put("`libraryUniqueId`", model.getLibraryUniqueId() != null ? model.getLibraryUniqueId() : null);
    contentValues.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    contentValues.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    // The converter runs only for non-null dates; a null date is put as null.
    contentValues.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      CloudMetadataCollection model) {
    // Adds the key and then delegates the remaining six columns to bindToInsertValues.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      CloudMetadataCollection model, int start) {
    // Six slots offset by start, matching getInsertStatementQuery without `id`; with start 2,
    // documentUniqueId goes to slot 3 and updatedAt to slot 8.
    databaseStatement.bindStringOrNull(1 + start, model.getDocumentUniqueId());
    databaseStatement.bindStringOrNull(2 + start, model.getLibraryUniqueId());
    databaseStatement.bindStringOrNull(3 + start, model.getGuid());
    databaseStatement.bindStringOrNull(4 + start, model.getIdString());
    databaseStatement.bindNumberOrNull(5 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(6 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      CloudMetadataCollection model) {
    // Seven slots in getCompiledStatementQuery order, with `id` third; the two must change
    // together.
    databaseStatement.bindStringOrNull(1, model.getDocumentUniqueId());
    databaseStatement.bindStringOrNull(2, model.getLibraryUniqueId());
    databaseStatement.bindLong(3, model.getId());
    databaseStatement.bindStringOrNull(4, model.getGuid());
    databaseStatement.bindStringOrNull(5, model.getIdString());
    databaseStatement.bindNumberOrNull(6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      CloudMetadataCollection model) {
    // Slots 1 to 7 fill the SET list in getUpdateStatementQuery.
    databaseStatement.bindStringOrNull(1, model.getDocumentUniqueId());
    databaseStatement.bindStringOrNull(2, model.getLibraryUniqueId());
    databaseStatement.bindLong(3, model.getId());
    databaseStatement.bindStringOrNull(4, model.getGuid());
    databaseStatement.bindStringOrNull(5, model.getIdString());
    databaseStatement.bindNumberOrNull(6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Slot 8 is WHERE `id`=?. The same key was bound at slot 3, so the row keeps its id.
    databaseStatement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      CloudMetadataCollection model) {
    // Binds the single key placeholder of getDeleteStatementQuery.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Insert without `id`, so the AUTOINCREMENT column assigns it; pairs with
    // bindToInsertStatement.
    return "INSERT INTO `CloudMetadataCollection`(`documentUniqueId`,`libraryUniqueId`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full insert including `id`; pairs with bindToStatement.
    return "INSERT INTO `CloudMetadataCollection`(`documentUniqueId`,`libraryUniqueId`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CloudMetadataCollection` SET `documentUniqueId`=?,`libraryUniqueId`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CloudMetadataCollection` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Both identifier columns are plain TEXT, with no foreign key or uniqueness constraint, so the
    // same pair may be stored more than once.
    return "CREATE TABLE IF NOT EXISTS `CloudMetadataCollection`(`documentUniqueId` TEXT, `libraryUniqueId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CloudMetadataCollection model) {
    // The OrDefault getters return a default instead of failing when a column is missing or NULL.
    model.setDocumentUniqueId(cursor.getStringOrDefault("documentUniqueId"));
    model.setLibraryUniqueId(cursor.getStringOrDefault("libraryUniqueId"));
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // A column index of -1, meaning the column is absent from the cursor, or a NULL value sends
    // null to the converter rather than reading a Long.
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
  public final boolean exists(CloudMetadataCollection model, DatabaseWrapper wrapper) {
    // A non-positive id short-circuits to false; otherwise a count query by id checks the table.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CloudMetadataCollection.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CloudMetadataCollection model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The row is identified by `id` equality only, the same condition used in the update and
    // delete queries.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
