/*
 * Maps ConfigKeyValueItem objects to the ConfigKeyValueItem table for DBFlow, supplying the
 * table's SQL and binding model fields to placeholders in the column order id, key, value. The id
 * is an AUTOINCREMENT key: the key/value-only insert lets SQLite pick it, and updateAutoIncrement
 * copies it back into the model. The update, delete, exists and primary-clause methods all select
 * the row by that id.
 */
package com.vallezo.android.sdk.scribble.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ConfigKeyValueItem_Table extends ModelAdapter<ConfigKeyValueItem> {

  public static final Property<Long> id = new Property<>(ConfigKeyValueItem.class, "id");

  public static final Property<String> key = new Property<>(ConfigKeyValueItem.class, "key");

  public static final Property<String> value = new Property<>(ConfigKeyValueItem.class, "value");

  /**
   * Column order here matches the creation query: id, key, value.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,key,value};

  public ConfigKeyValueItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConfigKeyValueItem> getModelClass() {
    return ConfigKeyValueItem.class;
  }

  @Override
  public final String getTableName() {
    return "`ConfigKeyValueItem`";
  }

  @Override
  public final ConfigKeyValueItem newInstance() {
    return new ConfigKeyValueItem();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "id" and "`id`" match the cases below; any other name throws instead
    // of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`key`": {
        return key;
      }
      case "`value`": {
        return value;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(ConfigKeyValueItem model, Number id) {
    // Called with the row id SQLite generated, so a model saved with INVALID_ID ends up holding
    // its real id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(ConfigKeyValueItem model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<ConfigKeyValueItem> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ConfigKeyValueItem>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConfigKeyValueItem model) {
    // The id is left out so SQLite assigns it; bindToContentValues adds it when the full row is
    // needed.
    values.put("`key`", model.key);
    values.put("`value`", model.value);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ConfigKeyValueItem model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConfigKeyValueItem model,
      int start) {
    // The start offset shifts the placeholders: with start 0, key and value fill 1 and 2 of the
    // insert query; bindToStatement passes 1 so they fill 2 and 3 after the id.
    statement.bindStringOrNull(1 + start, model.key);
    statement.bindStringOrNull(2 + start, model.value);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ConfigKeyValueItem model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ConfigKeyValueItem model) {
    // The update query has four placeholders: the id is bound once for SET and again for WHERE, so
    // the row keeps its id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.key);
    statement.bindStringOrNull(3, model.value);
    statement.bindLong(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ConfigKeyValueItem model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ConfigKeyValueItem`(`key`,`value`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConfigKeyValueItem`(`id`,`key`,`value`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ConfigKeyValueItem` SET `id`=?,`key`=?,`value`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConfigKeyValueItem` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Only id is constrained; the schema itself does not stop two rows from sharing a key.
    return "CREATE TABLE IF NOT EXISTS `ConfigKeyValueItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `value` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConfigKeyValueItem model) {
    // Columns missing from the cursor or holding NULL fall back to the cursor's defaults, and each
    // field is assigned either way.
    model.setId(cursor.getLongOrDefault("id"));
    model.key = cursor.getStringOrDefault("key");
    model.value = cursor.getStringOrDefault("value");
  }

  @Override
  public final boolean exists(ConfigKeyValueItem model, DatabaseWrapper wrapper) {
    // Ids of 0 or below, including INVALID_ID, answer false without querying; otherwise a COUNT
    // over rows matching the id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ConfigKeyValueItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ConfigKeyValueItem model) {
    // A single `id` = model id condition, used by exists above.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
