/*
 * Maps Member to the `Member` SQLite table for DBFlow, with the same layout as the Library
 * adapter: column properties for queries, statement strings, bind methods in matching column
 * order, and loadFromCursor for reading rows back. The account field is an OnyxAccount stored as
 * TEXT through an AccountConverter owned by this adapter, while createdAt and updatedAt share the
 * holder's DateConverter. Unlike the getter-based columns, account, groupNickname and role are
 * read and written as public fields of Member. The id column is an autoincrement key that plain
 * inserts omit and that updateAutoIncrement writes back.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.AccountConverter;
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
 * Statement strings, bind methods and loadFromCursor all depend on one column order (account,
 * groupNickname, role, id, guid, idString, createdAt, updatedAt), so change them together.
 */
public final class Member_Table extends ModelAdapter<Member> {
  /**
   * TEXT in the database and OnyxAccount in the model. The converter is looked up on the
   * registered Member_Table instance because it is an instance field, so conversion needs that
   * adapter registered first.
   */
  public static final TypeConvertedProperty<String, OnyxAccount> account = new TypeConvertedProperty<String, OnyxAccount>(Member.class, "account", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Member_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterAccountConverter;
    }
  });

  public static final Property<String> groupNickname = new Property<String>(Member.class, "groupNickname");

  /**
   * Stored as INTEGER; the int field is widened by bindLong when bound.
   */
  public static final Property<Integer> role = new Property<Integer>(Member.class, "role");

  public static final Property<Long> id = new Property<Long>(Member.class, "id");

  public static final Property<String> guid = new Property<String>(Member.class, "guid");

  public static final Property<String> idString = new Property<String>(Member.class, "idString");

  /**
   * Same lookup as account, but it reaches the holder-supplied DateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Member.class, "createdAt", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Member_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Member.class, "updatedAt", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Member_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Order matches getCompiledStatementQuery, with id fourth.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{account,groupNickname,role,id,guid,idString,createdAt,updatedAt};

  /**
   * Created per adapter rather than taken from the holder, so it does not depend on the holder's
   * converter registry.
   */
  private final AccountConverter typeConverterAccountConverter = new AccountConverter();

  /**
   * Set from the holder in the constructor; the cast throws ClassCastException there if the
   * holder's Date converter is a different type.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Member_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Member> getModelClass() {
    return Member.class;
  }

  @Override
  public final String getTableName() {
    return "`Member`";
  }

  @Override
  public final Member newInstance() {
    return new Member();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added when missing, so "role" and "`role`" both resolve; unknown names throw
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`account`": {
        return account;
      }
      case "`groupNickname`": {
        return groupNickname;
      }
      case "`role`": {
        return role;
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
   * Receives the generated key after an insert and stores it as a long.
   */
  @Override
  public final void updateAutoIncrement(Member model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Member model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The autoincrement saver pairs with getInsertStatementQuery, which leaves id to SQLite.
   */
  @Override
  public final ModelSaver<Member> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Member>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Covers every column except id; a null account or date is put as null without calling a
   * converter, so neither converter sees null when writing.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Member model) {
    values.put("`account`", model.account != null ? typeConverterAccountConverter.getDBValue(model.account) : null);
    values.put("`groupNickname`", model.groupNickname);
    values.put("`role`", model.role);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Adds the id key ahead of the insert values to give full-row ContentValues.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Member model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds seven values at start+1 to start+7 to match getInsertStatementQuery; with start 0,
   * account goes to 1 and updatedAt to 7.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Member model, int start) {
    statement.bindStringOrNull(start + 1, model.account != null ? typeConverterAccountConverter.getDBValue(model.account) : null);
    statement.bindStringOrNull(start + 2, model.groupNickname);
    statement.bindLong(start + 3, model.role);
    statement.bindStringOrNull(start + 4, model.getGuid());
    statement.bindStringOrNull(start + 5, model.getIdString());
    statement.bindNumberOrNull(start + 6, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(start + 7, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Binds the eight placeholders of getCompiledStatementQuery, with id at position 4, so the
   * stored key is the model's current id.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Member model) {
    statement.bindStringOrNull(1, model.account != null ? typeConverterAccountConverter.getDBValue(model.account) : null);
    statement.bindStringOrNull(2, model.groupNickname);
    statement.bindLong(3, model.role);
    statement.bindLong(4, model.getId());
    statement.bindStringOrNull(5, model.getGuid());
    statement.bindStringOrNull(6, model.getIdString());
    statement.bindNumberOrNull(7, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(8, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Positions 1 to 8 are the SET values and 9 is the WHERE key; both id bindings use getId(), so
   * an update never changes the key itself.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Member model) {
    statement.bindStringOrNull(1, model.account != null ? typeConverterAccountConverter.getDBValue(model.account) : null);
    statement.bindStringOrNull(2, model.groupNickname);
    statement.bindLong(3, model.role);
    statement.bindLong(4, model.getId());
    statement.bindStringOrNull(5, model.getGuid());
    statement.bindStringOrNull(6, model.getIdString());
    statement.bindNumberOrNull(7, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(8, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(9, model.getId());
  }

  /**
   * Only the key is bound, matching the single placeholder of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Member model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Omits id so SQLite generates the AUTOINCREMENT key.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Member`(`account`,`groupNickname`,`role`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Member`(`account`,`groupNickname`,`role`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Member` SET `account`=?,`groupNickname`=?,`role`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Member` WHERE `id`=?";
  }

  /**
   * IF NOT EXISTS leaves an existing table untouched, so editing these column definitions does not
   * change a table already created.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Member`(`account` TEXT, `groupNickname` TEXT, `role` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Member model) {
    // account is decoded by hand: a missing column (index -1) or NULL value is passed to the
    // converter as null, so the converter decides what an absent account becomes.
    int index_account = cursor.getColumnIndex("account");
    if (index_account != -1 && !cursor.isNull(index_account)) {
      model.account = typeConverterAccountConverter.getModelValue(cursor.getString(index_account));
    } else {
      model.account = typeConverterAccountConverter.getModelValue(null);
    }
    // OrDefault getters give null for a missing string column and 0 for a missing numeric one, so
    // role reads 0 when absent.
    model.groupNickname = cursor.getStringOrDefault("groupNickname");
    model.role = cursor.getIntOrDefault("role");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // Dates follow the same pattern as account, giving null when the column is absent or NULL.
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
   * Skips the query and returns false when id is 0 or negative; otherwise it counts rows matching
   * the key clause. For example, id 0 gives false, and id 12 gives true only when row 12 exists.
   */
  @Override
  public final boolean exists(Member model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Member.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * A single equality on id, which exists uses for its count query.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Member model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
