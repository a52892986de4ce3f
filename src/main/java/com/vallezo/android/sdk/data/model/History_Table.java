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
 * Maps History objects to the SQLite table `History` for DBFlow, listing its columns as Property
 * constants and giving the SQL text for create, insert, update and delete. Each bind method fills
 * the placeholders of one of those SQL strings in the same column order, so a query string and its
 * bind method must change together. Dates are stored as INTEGER and converted by a DateConverter
 * taken from the DatabaseHolder in the constructor. The id column auto-increments: inserts leave
 * it out, and AutoIncrementModelSaver reads and writes the id through updateAutoIncrement and
 * getAutoIncrementingId.
 */
public final class  History_Table extends ModelAdapter<History> {
  public static final Property<String> searchKey = new Property<String>(History.class, "searchKey");

  public static final Property<Long> id = new Property<Long>(History.class, "id");

  public static final Property<String> guid = new Property<String>(History.class, "guid");

  public static final Property<String> idString = new Property<String>(History.class, "idString");

  /**
   * The converter is found at call time by casting the adapter that FlowManager has registered for
   * the model class, so this property only works once a History_Table instance is registered.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(History.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((History_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(History.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((History_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * The order matches the column lists in getCompiledStatementQuery and getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{searchKey,id,guid,idString,createdAt,updatedAt};

  private final DateConverter global_typeConverterDateConverter;

  public History_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<History> getModelClass() {
    return History.class;
  }

  @Override
  public final String getTableName() {
    return "`History`";
  }

  @Override
  public final History newInstance() {
    return new History();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are backtick-quoted before matching, so both "searchKey" and "`searchKey`" return the
    // searchKey property, while a name from another table throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`searchKey`": {
        return searchKey;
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
  public final void updateAutoIncrement(History model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(History model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<History> createSingleModelSaver() {
    return new AutoIncrementModelSaver<History>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, History model) {
    // The id is left out here so SQLite assigns it on insert; bindToContentValues adds it when a
    // full row is needed.
    values.put("`searchKey`", model.searchKey);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // A null date is stored as SQL NULL rather than passed to the converter.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, History model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, History model,
      int start) {
    // Positions are offset by start so the five values can sit after other bound values; with
    // start 0, searchKey goes to placeholder 1 and updatedAt to 5, matching
    // getInsertStatementQuery.
    statement.bindStringOrNull(1 + start, model.searchKey);
    statement.bindStringOrNull(2 + start, model.getGuid());
    statement.bindStringOrNull(3 + start, model.getIdString());
    statement.bindNumberOrNull(4 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(5 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, History model) {
    // Six placeholders in getCompiledStatementQuery order, so the id sits second, between
    // searchKey and guid.
    statement.bindStringOrNull(1, model.searchKey);
    statement.bindLong(2, model.getId());
    statement.bindStringOrNull(3, model.getGuid());
    statement.bindStringOrNull(4, model.getIdString());
    statement.bindNumberOrNull(5, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(6, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, History model) {
    statement.bindStringOrNull(1, model.searchKey);
    statement.bindLong(2, model.getId());
    statement.bindStringOrNull(3, model.getGuid());
    statement.bindStringOrNull(4, model.getIdString());
    statement.bindNumberOrNull(5, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(6, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // The seventh placeholder is the WHERE `id`=? clause, so the id is bound twice: once as the
    // value to set and once to pick the row.
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, History model) {
    // The only placeholder is the id in getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `History`(`searchKey`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `History`(`searchKey`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `History` SET `searchKey`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `History` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Dates are INTEGER columns holding the converter's Long values, and id is the only primary
    // key.
    return "CREATE TABLE IF NOT EXISTS `History`(`searchKey` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, History model) {
    // The OrDefault reads let a cursor that lacks a column, or holds NULL in it, load without
    // failing.
    model.searchKey = cursor.getStringOrDefault("searchKey");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // An index of -1 means the cursor has no createdAt column; that case and SQL NULL both pass
    // null to the converter, so it decides the model value for a missing date.
    int index_CreatedAt = cursor.getColumnIndex("createdAt");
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
  public final boolean exists(History model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved and returns false without a query; otherwise a
    // count query on the id clause decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(History.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(History model) {
    // The row is identified by id alone, which getPrimaryConditionClause uses for exists and which
    // matches the WHERE clause of the update and delete queries.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
