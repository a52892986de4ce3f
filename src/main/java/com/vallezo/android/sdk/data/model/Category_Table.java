/*
 * Maps the Category model to the `Category` SQLite table through DBFlow's ModelAdapter contract.
 * Static Property objects name each column for building queries, while the adapter instance holds
 * the type converters that turn the children list into TEXT and the dates into INTEGER. Saving
 * goes through the bind methods, which fill placeholders in the fixed SQL strings below in the
 * same column order, and loading goes through loadFromCursor. The `id` column is the autoincrement
 * primary key, and every update, delete and exists check is keyed on it.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListCategoryConverter;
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

public final class Category_Table extends ModelAdapter<Category> {

  public static final Property<String> name = new Property<String>(Category.class, "name");

  public static final Property<String> value = new Property<String>(Category.class, "value");

  public static final Property<Long> count = new Property<Long>(Category.class, "count");

  public static final Property<String> parentGuid = new Property<String>(Category.class, "parentGuid");

  /**
   * The getter is static but needs a converter that lives on the adapter instance, so it asks
   * FlowManager for the registered Category adapter and reads that adapter's converter field.
   */
  public static final TypeConvertedProperty<String, List<Category>> children = new TypeConvertedProperty<String, List<Category>>(Category.class, "children", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterListCategoryConverter;
      }
    });

  public static final Property<Long> id = new Property<Long>(Category.class, "id");

  public static final Property<String> guid = new Property<String>(Category.class, "guid");

  public static final Property<String> idString = new Property<String>(Category.class, "idString");

  /**
   * createdAt and updatedAt are stored as INTEGER through the DateConverter, which turns a Date
   * into its epoch milliseconds and back.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Category.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Category.class, "updatedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * The order matches the column order of the CREATE TABLE query, so keep the two in step when
   * adding a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name, value, count, parentGuid, children, id, guid, idString, createdAt, updatedAt};

  private final ListCategoryConverter typeConverterListCategoryConverter = new ListCategoryConverter();

  private final DateConverter global_typeConverterDateConverter;

  public Category_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Looks up the shared converter registered for Date on the database holder; the cast fails if
    // that registered converter is not a DateConverter.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final String getTableName() {
    return "`Category`";
  }

  @Override
  public final Category newInstance() {
    return new Category();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks only when they are missing, so both "name" and "`name`" reach
    // the "`name`" case; any other name falls to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`name`": {
        return Category_Table.name;
      }
      case "`value`": {
        return Category_Table.value;
      }
      case "`count`": {
        return Category_Table.count;
      }
      case "`parentGuid`": {
        return Category_Table.parentGuid;
      }
      case "`children`": {
        return Category_Table.children;
      }
      case "`id`": {
        return Category_Table.id;
      }
      case "`guid`": {
        return Category_Table.guid;
      }
      case "`idString`": {
        return Category_Table.idString;
      }
      case "`createdAt`": {
        return Category_Table.createdAt;
      }
      case "`updatedAt`": {
        return Category_Table.updatedAt;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Category model, Number id) {
    // The new row id arrives as a Number and is narrowed to long before being stored on the model.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Category model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<Category> createSingleModelSaver() {
    // An autoincrement saver is used because `id` is assigned by SQLite, and it relies on
    // updateAutoIncrement above to write the new key back.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    // `id` is left out here so SQLite assigns it on insert; bindToContentValues adds it when the
    // full row is needed.
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`value`", model.value != null ? model.value : null);
    values.put("`count`", model.count);
    values.put("`parentGuid`", model.parentGuid != null ? model.parentGuid : null);
    // The children list is stored as its converted TEXT form, and a null list is stored as NULL
    // without calling the converter.
    values.put("`children`", model.children != null ? typeConverterListCategoryConverter.getDBValue(model.children) : null);
    values.put("`guid`", model.getGuid() != null ? model.getGuid() : null);
    values.put("`idString`", model.getIdString() != null ? model.getIdString() : null);
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Category model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model, int start) {
    // Positions start+1 to start+9 fill the nine placeholders of getInsertStatementQuery in order,
    // so with start 0 `name` binds to 1 and `updatedAt` to 9.
    statement.bindStringOrNull(start + 1, model.name);
    statement.bindStringOrNull(start + 2, model.value);
    statement.bindLong(start + 3, model.count);
    statement.bindStringOrNull(start + 4, model.parentGuid);
    statement.bindStringOrNull(start + 5, model.children != null ? typeConverterListCategoryConverter.getDBValue(model.children) : null);
    statement.bindStringOrNull(start + 6, model.getGuid());
    statement.bindStringOrNull(start + 7, model.getIdString());
    statement.bindNumberOrNull(start + 8, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(start + 9, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Category model) {
    // Fills the ten placeholders of getCompiledStatementQuery, which, unlike the insert query,
    // includes `id` at position 6.
    statement.bindStringOrNull(1, model.name);
    statement.bindStringOrNull(2, model.value);
    statement.bindLong(3, model.count);
    statement.bindStringOrNull(4, model.parentGuid);
    statement.bindStringOrNull(5, model.children != null ? typeConverterListCategoryConverter.getDBValue(model.children) : null);
    statement.bindLong(6, model.getId());
    statement.bindStringOrNull(7, model.getGuid());
    statement.bindStringOrNull(8, model.getIdString());
    statement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Category model) {
    statement.bindStringOrNull(1, model.name);
    statement.bindStringOrNull(2, model.value);
    statement.bindLong(3, model.count);
    statement.bindStringOrNull(4, model.parentGuid);
    statement.bindStringOrNull(5, model.children != null ? typeConverterListCategoryConverter.getDBValue(model.children) : null);
    // The id is bound twice, once for the SET list and again at 11 for the WHERE clause; both take
    // the same value, so the row keeps its key.
    statement.bindLong(6, model.getId());
    statement.bindStringOrNull(7, model.getGuid());
    statement.bindStringOrNull(8, model.getIdString());
    statement.bindNumberOrNull(9, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(10, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Category model) {
    // The single placeholder is the WHERE `id`=? of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has nine columns and nine placeholders, with `id` omitted, matching bindToInsertStatement.
    return "INSERT INTO `Category`(`name`,`value`,`count`,`parentGuid`,`children`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has ten columns with `id` included, matching bindToStatement.
    return "INSERT INTO `Category`(`name`,`value`,`count`,`parentGuid`,`children`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Holds ten SET placeholders plus one for WHERE, eleven in total, matching
    // bindToUpdateStatement.
    return "UPDATE `Category` SET `name`=?,`value`=?,`count`=?,`parentGuid`=?,`children`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Category` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, so this string does not add new columns to
    // an already created table.
    return "CREATE TABLE IF NOT EXISTS `Category`(`name` TEXT, `value` TEXT, `count` INTEGER, `parentGuid` TEXT, `children` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Category model) {
    // The OrDefault reads fall back to the cursor's default when the column is absent from the
    // result or holds NULL, so partial projections still load.
    model.name = cursor.getStringOrDefault("name");
    model.value = cursor.getStringOrDefault("value");
    model.count = cursor.getLongOrDefault("count");
    model.parentGuid = cursor.getStringOrDefault("parentGuid");
    // getColumnIndex returns -1 when the query did not select the column, and that case is handled
    // like a NULL value.
    int index_children = cursor.getColumnIndex("children");
    if (index_children != -1 && !cursor.isNull(index_children)) {
      model.children = typeConverterListCategoryConverter.getModelValue(cursor.getString(index_children));
    } else {
      // For a missing or NULL column the converter itself decides the model value, so the result
      // is whatever ListCategoryConverter returns for null.
      model.children = typeConverterListCategoryConverter.getModelValue(null);
    }
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // A stored value such as 0 becomes a Date at the epoch, while a NULL or missing column goes
    // through getModelValue(null).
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

  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as unsaved and returns false without querying; for example, id 5
    // runs a COUNT on `id`=5 and returns true only if a row matches.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Category.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Category model) {
    // The primary key is the single `id` column, so the clause is just `id` equal to the model's
    // id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
