/*
 * Maps PushTextEvent objects to and from the `PushTextEvent` SQLite table for DBFlow. Static
 * Property fields name the eight columns for building queries, and the instance methods copy a
 * model's title, content, read flag, identifiers and dates into ContentValues or positional
 * statement arguments and read them back from a cursor. The read flag is stored as INTEGER 1 or 0,
 * and both dates as INTEGER through the DateConverter taken from the DatabaseHolder at
 * construction. Rows are keyed by the auto-increment `id`: inserts leave it out and the generated
 * key is set back on the model, while update and delete match on it.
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

public final class PushTextEvent_Table extends ModelAdapter<PushTextEvent> {

  /** Primary key / column associations */
  public static final Property<String> guid = new Property<String>(PushTextEvent.class, "guid");

  public static final Property<Long> id = new Property<Long>(PushTextEvent.class, "id");

  public static final Property<String> idString = new Property<String>(PushTextEvent.class, "idString");

  /**
   * The date converter is an instance field, so this static property reaches it through the
   * adapter FlowManager has registered for the model class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushTextEvent.class,
      "createdAt",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushTextEvent_Table adapter = (PushTextEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushTextEvent.class,
      "updatedAt",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushTextEvent_Table adapter = (PushTextEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final Property<String> title = new Property<String>(PushTextEvent.class, "title");

  public static final Property<String> content = new Property<String>(PushTextEvent.class, "content");

  /**
   * Declared as Boolean but stored as an INTEGER column holding 1 or 0.
   */
  public static final Property<Boolean> hasReaded = new Property<Boolean>(PushTextEvent.class, "hasReaded");

  /**
   * The order matches the CREATE TABLE and compiled insert column order, where `id` is fourth.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title,content,hasReaded,id,guid,idString,createdAt,updatedAt};

  private final DateConverter global_typeConverterDateConverter;

  public PushTextEvent_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Both date columns share the Date converter registered in the holder; the cast fails if that
    // converter is some other type.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PushTextEvent> getModelClass() {
    return PushTextEvent.class;
  }

  @Override
  public final String getTableName() {
    return "`PushTextEvent`";
  }

  @Override
  public final PushTextEvent newInstance() {
    return new PushTextEvent();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first makes `title` and the backticked name resolve to the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`title`":  {
        return title;
      }
      case "`content`":  {
        return content;
      }
      case "`hasReaded`":  {
        return hasReaded;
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
        // Names outside this table's eight columns are rejected.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(PushTextEvent model, Number id) {
    // Stores the key the database generated for the inserted row on the model.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PushTextEvent model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the backticked names used in the SQL strings.
    return "id";
  }

  @Override
  public final ModelSaver<PushTextEvent> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PushTextEvent>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * `id` is left out so an insert lets SQLite assign it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PushTextEvent model) {
    values.put("`title`", model.title);
    values.put("`content`", model.content);
    // The boolean is written as 1 or 0 to fit the INTEGER column.
    values.put("`hasReaded`", model.hasReaded ? 1 : 0);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PushTextEvent model) {
    // The one ContentValues path that includes the key, put before the other columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PushTextEvent model,
      int start) {
    // With start 0 title binds to placeholder 1 and updatedAt to 7, matching the seven
    // placeholders of getInsertStatementQuery.
    statement.bindStringOrNull(1 + start, model.title);
    statement.bindStringOrNull(2 + start, model.content);
    statement.bindLong(3 + start, model.hasReaded ? 1L : 0L);
    statement.bindStringOrNull(4 + start, model.getGuid());
    statement.bindStringOrNull(5 + start, model.getIdString());
    statement.bindNumberOrNull(6 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(7 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PushTextEvent model) {
    statement.bindStringOrNull(1, model.title);
    statement.bindStringOrNull(2, model.content);
    statement.bindLong(3, model.hasReaded ? 1L : 0L);
    // `id` sits at position 4 here because getCompiledStatementQuery lists it after the three text
    // and flag columns.
    statement.bindLong(4 , model.getId());
    statement.bindStringOrNull(5, model.getGuid());
    statement.bindStringOrNull(6, model.getIdString());
    statement.bindNumberOrNull(7, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(8, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PushTextEvent model) {
    statement.bindStringOrNull(1, model.title);
    statement.bindStringOrNull(2, model.content);
    statement.bindLong(3, model.hasReaded ? 1L : 0L);
    statement.bindLong(4 , model.getId());
    statement.bindStringOrNull(5, model.getGuid());
    statement.bindStringOrNull(6, model.getIdString());
    statement.bindNumberOrNull(7, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(8, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Position 9 fills the WHERE `id` filter; position 4 writes the same id back, so the key stays
    // the same.
    statement.bindLong(9 , model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PushTextEvent model) {
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Seven columns without `id`, paired with bindToInsertStatement.
    return "INSERT INTO `PushTextEvent`(`title`,`content`,`hasReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PushTextEvent`(`title`,`content`,`hasReaded`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values in column order, then the `id` filter.
    return "UPDATE `PushTextEvent` SET `title`=?,`content`=?,`hasReaded`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushTextEvent` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a column added here is not created in a
    // table that already exists.
    return "CREATE TABLE IF NOT EXISTS `PushTextEvent`(`title` TEXT, `content` TEXT, `hasReaded` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushTextEvent model) {
    model.title = cursor.getStringOrDefault("title");
    model.content = cursor.getStringOrDefault("content");
    // A missing column or stored NULL leaves the flag false, so an unknown read state loads as
    // unread.
    final int boolean_hasReaded = cursor.getColumnIndex("hasReaded");
    if (boolean_hasReaded != -1 && !cursor.isNull(boolean_hasReaded)) {
      model.hasReaded = cursor.getBoolean(boolean_hasReaded);
    } else {
      model.hasReaded = false;
    }

    // These helpers return a default value instead of failing when the column is absent or null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // A missing or null date column passes null to the converter; otherwise the stored long
    // becomes a Date.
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
  public final boolean exists(PushTextEvent model, DatabaseWrapper wrapper) {
    // Models with an id of zero or below return false without a query; others are checked with a
    // count query filtered on `id`.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(PushTextEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper );
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushTextEvent model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The row is identified by `id` alone, which is the same filter update and delete use.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
