/*
 * Maps OnyxGroup objects to and from the `OnyxGroup` SQLite table through DBFlow's ModelAdapter.
 * It supplies the column properties used to build queries, the SQL text for create, insert, update
 * and delete, and binders that write model fields into those statements or into ContentValues in a
 * fixed column order. loadFromCursor goes the other way and fills an existing instance from a
 * cursor row. The two list columns are stored as TEXT through ListGroupConverter and
 * ListMemberConverter, and the two dates as INTEGER through the Date converter taken from the
 * database holder. The auto-increment id is the only key: plain inserts leave it out,
 * updateAutoIncrement writes it back, and the update, delete and primary-condition clauses match
 * on it.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListGroupConverter;
import com.vallezo.android.sdk.data.converter.ListMemberConverter;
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
import java.util.List;

public final class OnyxGroup_Table extends ModelAdapter<OnyxGroup> {
  /**
   * Holds the column name property for {@link OnyxGroup#name}
   */
  public static final Property<String> name = new Property<>(OnyxGroup.class, "name");

  /**
   * Holds the column name property for {@link OnyxGroup#description}
   */
  public static final Property<String> description = new Property<>(
    OnyxGroup.class, "description");

  /**
   * Holds the column name property for {@link OnyxGroup#parentGuid}
   */
  public static final Property<String> parentGuid = new Property<>(
    OnyxGroup.class, "parentGuid");

  /**
   * Holds the column name property for {@link OnyxGroup#creatorId}
   */
  public static final Property<String> creatorId = new Property<>(
    OnyxGroup.class, "creatorId");

  /**
   * Holds the column name property for {@link OnyxGroup#status}
   */
  public static final Property<Integer> status = new Property<>(
    OnyxGroup.class, "status");

  /**
   * Holds the column name property for {@link OnyxGroup#children}
   */
  public static final TypeConvertedProperty<String, List<OnyxGroup>> children = new TypeConvertedProperty<>(
    OnyxGroup.class, "children", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // getInstanceAdapter returns the adapter registered for the model class, and the cast
        // assumes it is this class. The static property therefore uses the converter held by that
        // adapter instance rather than one of its own.
        return ((OnyxGroup_Table) FlowManager
            .getInstanceAdapter(modelClass)).typeConverterListGroupConverter;
      }
    });

  /**
   * Holds the column name property for {@link OnyxGroup#members}
   */
  public static final TypeConvertedProperty<String, List<Member>> members = new TypeConvertedProperty<>(
    OnyxGroup.class, "members", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // Same lookup as for children, but it returns the member-list converter that turns the
        // members list into its TEXT column value and back.
        return ((OnyxGroup_Table) FlowManager
            .getInstanceAdapter(modelClass)).typeConverterListMemberConverter;
      }
    });

  /**
   * Holds the column name property for {@link OnyxGroup#id}
   */
  public static final Property<Long> id = new Property<>(OnyxGroup.class, "id");

  /**
   * Holds the column name property for {@link OnyxGroup#guid}
   */
  public static final Property<String> guid = new Property<>(OnyxGroup.class, "guid");

  /**
   * Holds the column name property for {@link OnyxGroup#idString}
   */
  public static final Property<String> idString = new Property<>(OnyxGroup.class, "idString");

  /**
   * Holds the column name property for {@link OnyxGroup#createdAt}
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(
    OnyxGroup.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // The dates use the Date converter from the database holder, so queries built on createdAt
        // compare against the same Long value that the binders write.
        return ((OnyxGroup_Table) FlowManager
            .getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * Holds the column name property for {@link OnyxGroup#updatedAt}
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(
    OnyxGroup.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // Same lookup as createdAt, so both date properties share one converter instance.
        return ((OnyxGroup_Table) FlowManager
            .getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * Used to hold the list of all properties associated with {@link OnyxGroup}.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {name, description, parentGuid, creatorId, status, children, members, id, guid, idString, createdAt, updatedAt};

  /**
   * Turns the children list into the TEXT stored in the children column and back. The constructor
   * creates it once for each adapter.
   */
  private final ListGroupConverter typeConverterListGroupConverter;

  /**
   * Turns the members list into the TEXT stored in the members column and back. The constructor
   * creates it once for each adapter.
   */
  private final ListMemberConverter typeConverterListMemberConverter;

  /**
   * Fetched from the holder's converter registry for Date rather than created here, so every table
   * in that database converts dates the same way.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * These fields must be set before any TypeConvertedProperty asks for a converter, because the
   * getters read them from the registered adapter instance. If the holder has some other converter
   * registered for Date, the cast below throws ClassCastException.
   */
  public OnyxGroup_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterListGroupConverter = new ListGroupConverter();
    typeConverterListMemberConverter = new ListMemberConverter();
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<OnyxGroup> getModelClass() {
    return OnyxGroup.class;
  }

  @Override
  public final String getTableName() {
    return "`OnyxGroup`";
  }

  @Override
  public final OnyxGroup newInstance() {
    return new OnyxGroup();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so both "status" and "`status`" reach
    // the `status` case. The string switch is case-sensitive, so "Status" falls through to the
    // default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      case "`parentGuid`": {
        return parentGuid;
      }
      case "`creatorId`": {
        return creatorId;
      }
      case "`status`": {
        return status;
      }
      case "`children`": {
        return children;
      }
      case "`members`": {
        return members;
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
      // An unknown column throws instead of returning null, so a property taken from another
      // table's column fails at once.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(OnyxGroup model, Number id) {
    // Stores the row id that the database assigned back on the model, so later update, delete and
    // exists calls can match on it.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(OnyxGroup model) {
    // A value of 0 or less is what exists treats as a model that has not been saved yet.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without the backticks that the SQL strings use.
    return "id";
  }

  @Override
  public final ModelSaver<OnyxGroup> createSingleModelSaver() {
    // AutoIncrementModelSaver relies on the three auto-increment methods above to read the id,
    // name its column and store it.
    return new AutoIncrementModelSaver<OnyxGroup>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills every column except id, matching getInsertStatementQuery, so AUTOINCREMENT chooses the
   * id. Null lists and dates are stored as SQL NULL without reaching the converters.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, OnyxGroup model) {
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`description`", model.description != null ? model.description : null);
    values.put("`parentGuid`", model.parentGuid != null ? model.parentGuid : null);
    values.put("`creatorId`", model.creatorId != null ? model.creatorId : null);
    values.put("`status`", model.status);
    values.put("`children`", model.children != null ? typeConverterListGroupConverter.getDBValue(model.children) : null);
    values.put("`members`", model.members != null ? typeConverterListMemberConverter.getDBValue(model.members) : null);
    values.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    values.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, OnyxGroup model) {
    // The id is put first and the rest comes from bindToInsertValues, so these values carry the
    // row's existing key. For example, a model with id 7 writes `id`=7 alongside the other eleven
    // columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OnyxGroup model,
      int start) {
    // start shifts every position. With start 0, name goes to 1 and updatedAt goes to 11, matching
    // the eleven placeholders of getInsertStatementQuery. A caller that binds its own parameters
    // first passes their count as start.
    statement.bindStringOrNull(1 + start, model.name != null ? model.name : null);
    statement.bindStringOrNull(2 + start, model.description != null ? model.description : null);
    statement.bindStringOrNull(3 + start, model.parentGuid != null ? model.parentGuid : null);
    statement.bindStringOrNull(4 + start, model.creatorId != null ? model.creatorId : null);
    statement.bindLong(5 + start, model.status);
    statement.bindStringOrNull(6 + start, model.children != null ? typeConverterListGroupConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(7 + start, model.members != null ? typeConverterListMemberConverter.getDBValue(model.members) : null);
    statement.bindStringOrNull(8 + start, model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(9 + start, model.getIdString() != null ? model.getIdString() : null);
    // The Date converter yields a Long, so bindNumberOrNull is used here. A null date binds SQL
    // NULL and never calls the converter.
    statement.bindNumberOrNull(10 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(11 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OnyxGroup model) {
    // Positions follow the column order of the compiled query, with the id at position 8.
    statement.bindStringOrNull(1 , model.name != null ? model.name : null);
    statement.bindStringOrNull(2 , model.description != null ? model.description : null);
    statement.bindStringOrNull(3 , model.parentGuid != null ? model.parentGuid : null);
    statement.bindStringOrNull(4 , model.creatorId != null ? model.creatorId : null);
    statement.bindLong(5 , model.status);
    statement.bindStringOrNull(6 , model.children != null ? typeConverterListGroupConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(7 , model.members != null ? typeConverterListMemberConverter.getDBValue(model.members) : null);
    statement.bindLong(8 , model.getId());
    statement.bindStringOrNull(9 , model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(10 , model.getIdString() != null ? model.getIdString() : null);
    statement.bindNumberOrNull(11 , model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12 , model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OnyxGroup model) {
    // Positions 1 to 12 fill the SET list in the same order as the compiled insert, and position
    // 13 fills the WHERE clause.
    statement.bindStringOrNull(1 , model.name != null ? model.name : null);
    statement.bindStringOrNull(2 , model.description != null ? model.description : null);
    statement.bindStringOrNull(3 , model.parentGuid != null ? model.parentGuid : null);
    statement.bindStringOrNull(4 , model.creatorId != null ? model.creatorId : null);
    statement.bindLong(5 , model.status);
    statement.bindStringOrNull(6 , model.children != null ? typeConverterListGroupConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(7 , model.members != null ? typeConverterListMemberConverter.getDBValue(model.members) : null);
    statement.bindLong(8 , model.getId());
    statement.bindStringOrNull(9 , model.getGuid() != null ? model.getGuid() : null);
    statement.bindStringOrNull(10 , model.getIdString() != null ? model.getIdString() : null);
    statement.bindNumberOrNull(11 , model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12 , model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // The id is bound twice: at position 8 it writes the id column with its own value, and here it
    // selects the row. With id 42 the statement reads SET …`id`=42… WHERE `id`=42, so an update
    // through this statement never moves a row to a new key.
    statement.bindLong(13 , model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OnyxGroup model) {
    // Binds the single placeholder of getDeleteStatementQuery, so deletion depends only on the
    // model's id.
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns the next AUTOINCREMENT value. bindToInsertStatement fills
    // its eleven placeholders in this column order.
    return "INSERT INTO `OnyxGroup`(`name`,`description`,`parentGuid`,`creatorId`,`status`,`children`,`members`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id at position 8, so a row can be stored under the id the model already holds.
    // bindToStatement fills its twelve placeholders.
    return "INSERT INTO `OnyxGroup`(`name`,`description`,`parentGuid`,`creatorId`,`status`,`children`,`members`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `OnyxGroup` SET `name`=?,`description`=?,`parentGuid`=?,`creatorId`=?,`status`=?,`children`=?,`members`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OnyxGroup` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched. The lists are TEXT and the dates INTEGER,
    // matching the database types of their converters.
    return "CREATE TABLE IF NOT EXISTS `OnyxGroup`(`name` TEXT, `description` TEXT, `parentGuid` TEXT, `creatorId` TEXT, `status` INTEGER, `children` TEXT, `members` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OnyxGroup model) {
    // The OrDefault getters fall back to null for strings and 0 for numbers when the column is
    // missing or NULL, so a row that lacks some columns still loads without throwing.
    model.name = cursor.getStringOrDefault("name");
    model.description = cursor.getStringOrDefault("description");
    model.parentGuid = cursor.getStringOrDefault("parentGuid");
    model.creatorId = cursor.getStringOrDefault("creatorId");
    model.status = cursor.getIntOrDefault("status");
    // The converted columns check the index by hand, where -1 means the query did not select the
    // column. That case and SQL NULL both pass null to the converter, so the model gets whatever
    // the converter returns for null instead of keeping its previous list.
    int index_children = cursor.getColumnIndex("children");
    if (index_children != -1 && !cursor.isNull(index_children)) {
      model.children = typeConverterListGroupConverter.getModelValue(cursor.getString(index_children));
    } else {
      model.children = typeConverterListGroupConverter.getModelValue(null);
    }
    int index_members = cursor.getColumnIndex("members");
    if (index_members != -1 && !cursor.isNull(index_members)) {
      model.members = typeConverterListMemberConverter.getModelValue(cursor.getString(index_members));
    } else {
      model.members = typeConverterListMemberConverter.getModelValue(null);
    }
    // A missing or NULL id loads as 0, which exists then treats as a model that has not been
    // saved.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The date is read as a long and turned back into a Date by the shared converter.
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

  @Override
  public final boolean exists(OnyxGroup model, DatabaseWrapper wrapper) {
    // The id check short-circuits, so a model with id 0 is reported as absent without any query.
    // Otherwise, a count query on the primary clause returning any data decides the result.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(OnyxGroup.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OnyxGroup model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id alone identifies a row, matching the WHERE clause of the update and delete queries.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
