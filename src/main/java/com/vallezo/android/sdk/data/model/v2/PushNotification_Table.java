/*
 * Maps PushNotification objects to rows of a SQLite table through DBFlow's ModelAdapter. The
 * static Property fields let queries name its twelve columns, and the SQL strings fix their order.
 * The bind and load methods move each field between the object and a statement or cursor in that
 * same order. The seven notification columns (_id through isReaded) come before the five shared
 * ones (id, guid, idString, createdAt, updatedAt), and only id is the primary key, assigned by
 * SQLite's AUTOINCREMENT. Timestamps are converted to INTEGER by one DateConverter held per
 * adapter. status and isReaded are bound with non-nullable long binds.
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

public final class PushNotification_Table extends ModelAdapter<PushNotification> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(PushNotification.class, "id");

  public static final Property<String> guid = new Property<>(PushNotification.class, "guid");

  public static final Property<String> idString = new Property<>(PushNotification.class, "idString");

  /**
   * The column stores a number, so this property resolves its converter lazily. It asks
   * FlowManager for the adapter registered for the model class and returns that adapter's
   * DateConverter, which the constructor took from the DatabaseHolder. The cast holds only while
   * PushNotification's registered adapter is this class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushNotification.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushNotification_Table adapter = (PushNotification_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  /**
   * Uses the same lookup as createdAt, so both timestamps are converted by the same adapter field.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushNotification.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          PushNotification_Table adapter = (PushNotification_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  /**
   * A TEXT column separate from the numeric primary key id. No condition, delete or exists check
   * in this adapter uses it.
   */
  public static final Property<String> _id = new Property<>(PushNotification.class, "_id");

  public static final Property<String> productId = new Property<>(PushNotification.class, "productId");

  public static final Property<String> title = new Property<>(PushNotification.class, "title");

  public static final Property<String> content = new Property<>(PushNotification.class, "content");

  public static final Property<String> type = new Property<>(PushNotification.class, "type");

  public static final Property<Integer> status = new Property<>(PushNotification.class, "status");

  /**
   * Stored in an INTEGER column: writes put 1 or 0, and loadFromCursor reads it back with
   * getBoolean.
   */
  public static final Property<Boolean> isReaded = new Property<>(PushNotification.class, "isReaded");

  /**
   * Order matches getCompiledStatementQuery and getCreationQuery: notification columns first, then
   * id, guid, idString and the two timestamps.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,productId,title,content,type,status,isReaded,id,guid,idString,createdAt,updatedAt};

  /**
   * Assigned once per adapter instance and shared by the bind, load and static property paths.
   */
  private final DateConverter global_typeConverterDateConverter;

  public PushNotification_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Takes whatever converter the holder registered for Date; a converter of another type makes
    // this cast throw ClassCastException.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PushNotification> getModelClass() {
    return PushNotification.class;
  }

  @Override
  public final String getTableName() {
    return "`PushNotification`";
  }

  @Override
  public final PushNotification newInstance() {
    return new PushNotification();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so "_id" and "`_id`" both match. Names not in
    // this table, such as a column of PushFileEvent, fall through to the exception.
    final String quote = QueryBuilder.quoteIfNeeded(name);
    switch (quote) {
      case "`_id`": {
        return _id;
      }
      case "`productId`": {
        return productId;
      }
      case "`title`": {
        return title;
      }
      case "`content`": {
        return content;
      }
      case "`type`": {
        return type;
      }
      case "`status`": {
        return status;
      }
      case "`isReaded`": {
        return isReaded;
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
  public final void updateAutoIncrement(PushNotification model, Number id) {
    // Stores the key SQLite produced for the new row, so later update, delete and exists calls,
    // which all match on id, reach that row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PushNotification model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Bare name of the AUTOINCREMENT primary key declared in getCreationQuery.
    return "id";
  }

  @Override
  public final ModelSaver<PushNotification> createSingleModelSaver() {
    // The auto-increment saver passes the key from each insert back through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PushNotification model) {
    // id is not put here, so an insert from these values gets its key from SQLite;
    // bindToContentValues adds id when it is needed.
    contentValues.put("`_id`", model._id);
    contentValues.put("`productId`", model.productId);
    contentValues.put("`title`", model.title);
    contentValues.put("`content`", model.content);
    contentValues.put("`type`", model.type);
    contentValues.put("`status`", model.status);
    // The boolean is stored as 1 or 0 to fit the INTEGER column.
    contentValues.put("`isReaded`", model.isReaded ? 1 : 0);
    contentValues.put("`guid`", model.getGuid());
    contentValues.put("`idString`", model.getIdString());
    // A null Date is stored as SQL NULL and never reaches the converter; otherwise the stored
    // value is the converter's number, so a Date with getTime() of 2000 becomes 2000.
    contentValues.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PushNotification model) {
    // Adds the key before the remaining eleven columns, giving all twelve.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, PushNotification model,
      int start) {
    // Each index is offset by start so these eleven values can follow earlier placeholders. With
    // start 0 they fill positions 1 to 11 of getInsertStatementQuery; with start 3, _id binds at 4
    // and updatedAt at 14.
    databaseStatement.bindStringOrNull(1 + start, model._id);
    databaseStatement.bindStringOrNull(2 + start, model.productId);
    databaseStatement.bindStringOrNull(3 + start, model.title);
    databaseStatement.bindStringOrNull(4 + start, model.content);
    databaseStatement.bindStringOrNull(5 + start, model.type);
    // status and isReaded go through bindLong, which has no NULL form, unlike the string and date
    // binds around them.
    databaseStatement.bindLong(6 + start, (long) model.status);
    databaseStatement.bindLong(7 + start, model.isReaded ? 1L : 0L);
    databaseStatement.bindStringOrNull(8 + start, model.getGuid());
    databaseStatement.bindStringOrNull(9 + start, model.getIdString());
    databaseStatement.bindNumberOrNull(10 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(11 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Positions follow the column order of getCompiledStatementQuery, with the id at 8.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, PushNotification model) {
    databaseStatement.bindStringOrNull(1, model._id);
    databaseStatement.bindStringOrNull(2, model.productId);
    databaseStatement.bindStringOrNull(3, model.title);
    databaseStatement.bindStringOrNull(4, model.content);
    databaseStatement.bindStringOrNull(5, model.type);
    databaseStatement.bindLong(6, (long) model.status);
    databaseStatement.bindLong(7, model.isReaded ? 1L : 0L);
    databaseStatement.bindLong(8, model.getId());
    databaseStatement.bindStringOrNull(9, model.getGuid());
    databaseStatement.bindStringOrNull(10, model.getIdString());
    databaseStatement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PushNotification model) {
    // Positions 1 to 12 match bindToStatement for the SET list. id is bound at 8, setting the key
    // to its own value, and again at 13 for the WHERE clause, so only the row holding the model's
    // id changes.
    databaseStatement.bindStringOrNull(1, model._id);
    databaseStatement.bindStringOrNull(2, model.productId);
    databaseStatement.bindStringOrNull(3, model.title);
    databaseStatement.bindStringOrNull(4, model.content);
    databaseStatement.bindStringOrNull(5, model.type);
    databaseStatement.bindLong(6, (long) model.status);
    databaseStatement.bindLong(7, model.isReaded ? 1L : 0L);
    databaseStatement.bindLong(8, model.getId());
    databaseStatement.bindStringOrNull(9, model.getGuid());
    databaseStatement.bindStringOrNull(10, model.getIdString());
    databaseStatement.bindNumberOrNull(11, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    databaseStatement.bindNumberOrNull(12, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    databaseStatement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PushNotification model) {
    // The one placeholder of getDeleteStatementQuery is the model's id.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders with no id, so SQLite assigns the key.
    return "INSERT INTO `PushNotification`(`_id`,`productId`,`title`,`content`,`type`,`status`,`isReaded`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders with id at 8, for an insert that supplies the key itself.
    return "INSERT INTO `PushNotification`(`_id`,`productId`,`title`,`content`,`type`,`status`,`isReaded`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushNotification` SET `_id`=?,`productId`=?,`title`=?,`content`=?,`type`=?,`status`=?,`isReaded`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushNotification` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Only id carries a constraint; _id and the other columns accept NULL and duplicate values. IF
    // NOT EXISTS leaves an existing table unchanged.
    return "CREATE TABLE IF NOT EXISTS `PushNotification`(`_id` TEXT, `productId` TEXT, `title` TEXT, `content` TEXT, `type` TEXT, `status` INTEGER, `isReaded` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushNotification model) {
    model._id = cursor.getStringOrDefault("_id");
    model.productId = cursor.getStringOrDefault("productId");
    model.title = cursor.getStringOrDefault("title");
    model.content = cursor.getStringOrDefault("content");
    model.type = cursor.getStringOrDefault("type");
    // status becomes 0 when the column is missing or NULL.
    model.status = cursor.getIntOrDefault("status");
    int index_isReaded = cursor.getColumnIndex("isReaded");
    // An absent column or SQL NULL reads as false, with no exception.
    if (index_isReaded != -1 && !cursor.isNull(index_isReaded)) {
      model.isReaded = cursor.getBoolean(index_isReaded);
    } else {
      model.isReaded = false;
    }
    // A missing or NULL id reads as 0, which exists() treats as unsaved.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // The index check handles cursors that lack the column as well as NULL values; both cases fall
    // to the else branch.
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // Setting the converted null, rather than skipping the setter, clears any date left on a
      // reused object.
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
  public final boolean exists(PushNotification model, DatabaseWrapper wrapper) {
    // Returns false for an id of 0 or below without running a query. Otherwise it counts rows with
    // this id.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(PushNotification.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushNotification model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Built only from id, so each query using this clause matches at most one row.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
