/*
 * Maps OnyxStatisticsModel to and from the `OnyxStatisticsModel` SQLite table for DBFlow. Static
 * Property objects name columns for queries, the bind methods fill insert, update and delete
 * statements, and loadFromCursor reads rows back. id is the AUTOINCREMENT key: inserts leave it
 * out so SQLite assigns it, and the auto-increment saver hands the new key back through
 * updateAutoIncrement. Dates go through the DateConverter taken from the database holder in the
 * constructor, so Date columns hold numbers and null stays null.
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
 * DBFlow adapter between OnyxStatisticsModel and the `OnyxStatisticsModel` table, written as the
 * generator writes the others; column order everywhere follows the creation query.
 */
public final class  OnyxStatisticsModel_Table extends ModelAdapter<OnyxStatisticsModel> {
  /**
   * Column handles for query building; each name must match its column in getCreationQuery.
   */
  public static final Property<String> mac = new Property<String>(OnyxStatisticsModel.class, "mac");

  public static final Property<Integer> status = new Property<Integer>(OnyxStatisticsModel.class, "status");

  public static final Property<Long> id = new Property<Long>(OnyxStatisticsModel.class, "id");

  public static final Property<String> guid = new Property<String>(OnyxStatisticsModel.class, "guid");

  public static final Property<String> idString = new Property<String>(OnyxStatisticsModel.class, "idString");

  /**
   * A static field cannot reach the adapter's converter, so the getter looks it up at call time
   * through the adapter FlowManager holds for the model class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(OnyxStatisticsModel.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast assumes FlowManager returns this adapter for OnyxStatisticsModel; any other
          // adapter would throw ClassCastException.
          return ((OnyxStatisticsModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(OnyxStatisticsModel.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((OnyxStatisticsModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Same order as the columns in getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mac,status,id,guid,idString,createdAt,updatedAt};

  /**
   * One converter serves both Date columns; it is set once in the constructor and reached by the
   * static createdAt and updatedAt properties through the adapter instance.
   */
  private final DateConverter global_typeConverterDateConverter;

  public OnyxStatisticsModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date is cast to DateConverter, so a different Date converter
    // registered there fails here at construction.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<OnyxStatisticsModel> getModelClass() {
    return OnyxStatisticsModel.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted, the same way the query strings below name the table.
    return "`OnyxStatisticsModel`";
  }

  @Override
  public final OnyxStatisticsModel newInstance() {
    return new OnyxStatisticsModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted first, so "mac" and "`mac`" reach the same case; any other name, such as
    // another table's column, throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`mac`": {
        return mac;
      }
      case "`status`": {
        return status;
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
  public final void updateAutoIncrement(OnyxStatisticsModel model, Number id) {
    // Writes the key SQLite assigned onto the model, so exists and the id-keyed update and delete
    // can find the row afterwards.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(OnyxStatisticsModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike getTableName.
    return "id";
  }

  @Override
  public final ModelSaver<OnyxStatisticsModel> createSingleModelSaver() {
    // The auto-increment saver fits here because SQLite, not the caller, assigns id.
    return new AutoIncrementModelSaver<OnyxStatisticsModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills every column except id, which SQLite assigns on insert; the keys are the backtick-quoted
   * column names.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, OnyxStatisticsModel model) {
    values.put("`mac`", model.getMac());
    values.put("`status`", model.getStatus());
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // A null Date is stored as SQL NULL without calling the converter; otherwise the converter's
    // number is stored.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, OnyxStatisticsModel model) {
    // Puts the explicit id first, for writes that must keep an existing key, then reuses the
    // insert values for the rest.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OnyxStatisticsModel model,
      int start) {
    // Positions are 1-based and shifted by start: with start 0, mac binds at 1 for
    // getInsertStatementQuery, while bindToStatement passes 1 so mac lands at 2 after id at 1,
    // matching getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getMac());
    // status is a primitive, so it is always bound as a number and never as NULL.
    statement.bindLong(2 + start, model.getStatus());
    statement.bindStringOrNull(3 + start, model.getGuid());
    statement.bindStringOrNull(4 + start, model.getIdString());
    statement.bindNumberOrNull(5 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(6 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OnyxStatisticsModel model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OnyxStatisticsModel model) {
    // Order must match getUpdateStatementQuery: the seven SET values take 1 to 7, with id among
    // them at 3, then id again at 8 for the WHERE clause, so the key is rewritten to its own
    // value.
    statement.bindStringOrNull(1, model.getMac());
    statement.bindLong(2, model.getStatus());
    statement.bindLong(3, model.getId());
    statement.bindStringOrNull(4, model.getGuid());
    statement.bindStringOrNull(5, model.getIdString());
    statement.bindNumberOrNull(6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OnyxStatisticsModel model) {
    // The single placeholder of getDeleteStatementQuery; rows are matched by id alone, and other
    // fields are ignored.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so AUTOINCREMENT picks it; the six placeholders line up with
    // bindToInsertStatement at start 0.
    return "INSERT INTO `OnyxStatisticsModel`(`mac`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // id is the first of seven placeholders, the order bindToStatement binds them in.
    return "INSERT INTO `OnyxStatisticsModel`(`id`,`mac`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `OnyxStatisticsModel` SET `mac`=?,`status`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OnyxStatisticsModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Column order here is the order used by ALL_COLUMN_PROPERTIES and the update statement; Dates
    // live in INTEGER columns, and AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `OnyxStatisticsModel`(`mac` TEXT, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OnyxStatisticsModel model) {
    // Reads by column name, so the cursor's column order does not matter; the OrDefault getters
    // give null or 0 when a column is absent or NULL.
    model.setMac(cursor.getStringOrDefault("mac"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_CreatedAt = cursor.getColumnIndex("createdAt");
    // An absent (-1) or NULL date column is passed to the converter as null, so the field becomes
    // null rather than a Date at epoch 0.
    if (index_CreatedAt != -1 && !cursor.isNull(index_CreatedAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_CreatedAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_UpdatedAt = cursor.getColumnIndex("updatedAt");
    if (index_UpdatedAt != -1 && !cursor.isNull(index_UpdatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_UpdatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(OnyxStatisticsModel model, DatabaseWrapper wrapper) {
    // A model with id 0 or less is reported absent without querying; otherwise rows with the same
    // id are counted.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(OnyxStatisticsModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OnyxStatisticsModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is id alone, so rows sharing a guid or mac are still separate rows.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
