/*
 * Maps PreGuidance objects to and from the `PreGuidance` SQLite table as a DBFlow model adapter.
 * The static Property constants describe each column for building queries, and the converter
 * fields turn the detail object, string lists and Dates into TEXT or INTEGER column values and
 * back. On the write path, the bind methods fill ContentValues or prepared statements whose
 * positions must match the SQL strings from the query methods; on the read path, loadFromCursor
 * fills a model from a row. The auto-incrementing `id` is the primary key: inserts leave it out so
 * the database assigns it, and updateAutoIncrement copies the new value back onto the model.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListStringConverter;
import com.vallezo.android.sdk.data.converter.PreGuidanceDetailConverter;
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

public final class PreGuidance_Table extends ModelAdapter<PreGuidance> {
  
  public static final Property<String> _id = new Property<>(PreGuidance.class, "_id");
  
  public static final Property<String> parent = new Property<>(PreGuidance.class, "parent");
  
  /**
   * The `child` column is stored as TEXT. Its converter is found when a conversion is needed, by
   * casting the adapter that FlowManager holds for the model class to this class and reading its
   * converter field, so this adapter must be the registered one for PreGuidance.
   */
  public static final TypeConvertedProperty<String, PreGuidanceDetail> child = new TypeConvertedProperty<>(PreGuidance.class, "child", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass))
          .preGuidanceDetailConverter;
    }
  });
  
  public static final Property<String> ref = new Property<>(PreGuidance.class, "ref");
  
  /**
   * `refChapters` and `category` both go through the same listStringConverter instance on the
   * registered adapter, so both columns use one text encoding for List<String>.
   */
  public static final TypeConvertedProperty<String, List<String>> refChapters = new TypeConvertedProperty<>(PreGuidance.class, "refChapters", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass))
          .listStringConverter;
    }
  });
  
  public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<>(PreGuidance.class, "category", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass))
          .listStringConverter;
    }
  });
  
  public static final Property<Integer> ordinal = new Property<>(PreGuidance.class, "ordinal");
  
  public static final Property<Integer> status = new Property<>(PreGuidance.class, "status");
  
  public static final Property<Long> id = new Property<>(PreGuidance.class, "id");
  
  public static final Property<String> guid = new Property<>(PreGuidance.class, "guid");
  
  public static final Property<String> idString = new Property<>(PreGuidance.class, "idString");
  
  /**
   * The creation time is stored as a Long column; the Date converter comes from the field set in
   * the constructor, not from a new instance.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(PreGuidance.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass))
          .dateConverter;
    }
  });
  
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(PreGuidance.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((PreGuidance_Table)FlowManager.getInstanceAdapter(modelClass))
          .dateConverter;
    }
  });
  
  /**
   * The order is the same as the columns in getCreationQuery and getCompiledStatementQuery, with
   * `id` ninth; getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,parent,child,ref,refChapters,category,ordinal,status,id,guid,idString,createdAt,updatedAt};
  
  /**
   * The converters are instance fields, not static ones, which is why the static properties above
   * reach them through the adapter instance.
   */
  private final ListStringConverter listStringConverter = new ListStringConverter();
  
  private final PreGuidanceDetailConverter preGuidanceDetailConverter = new PreGuidanceDetailConverter();
  
  /**
   * This is taken from the holder's converter registry in the constructor; the cast requires the
   * converter registered for Date to be a DateConverter.
   */
  private final DateConverter dateConverter;

  public PreGuidance_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PreGuidance> getModelClass() {
    return PreGuidance.class;
  }

  @Override
  public final String getTableName() {
    return "`PreGuidance`";
  }

  @Override
  public final PreGuidance newInstance() {
    return new PreGuidance();
  }

  /**
   * The name is quoted before matching, so "status" becomes "`status`" and finds its case, and a
   * name that is already quoted passes through unchanged. Matching is case-sensitive, and any name
   * not listed throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`_id`": {
        return _id;
      }
      case "`parent`": {
        return parent;
      }
      case "`child`": {
        return child;
      }
      case "`ref`": {
        return ref;
      }
      case "`refChapters`": {
        return refChapters;
      }
      case "`category`": {
        return category;
      }
      case "`ordinal`": {
        return ordinal;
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

  /**
   * Receives the key the database generated on insert and narrows it to long; for example, a new
   * row key of 42 sets the model id to 42L.
   */
  @Override
  public final void updateAutoIncrement(PreGuidance model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PreGuidance model) {
    return model.getId();
  }

  /**
   * Unlike the quoted names used in the SQL strings, this column name is returned without
   * backticks.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The auto-increment saver pairs with getInsertStatementQuery, which omits `id`, and then
   * updateAutoIncrement stores the generated key.
   */
  @Override
  public final ModelSaver<PreGuidance> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PreGuidance>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves `id` out so the database assigns it. Each converted field is checked for null first, so
   * a converter is never called with null here and a null field becomes SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PreGuidance model) {
    values.put("`_id`", model._id);
    values.put("`parent`", model.parent);
    values.put("`child`", model.child != null ? preGuidanceDetailConverter.getDBValue(model.child) : null);
    values.put("`ref`", model.ref);
    values.put("`refChapters`", (model.refChapters != null ? listStringConverter.getDBValue(model.refChapters) : null));
    values.put("`category`", (model.category != null ? listStringConverter.getDBValue(model.category) : null));
    values.put("`ordinal`", model.ordinal);
    values.put("`status`", model.status);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Puts `id` first and then reuses the insert bindings, so the resulting values cover all
   * thirteen columns, including the existing key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, PreGuidance model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds the twelve placeholders of getInsertStatementQuery, shifted by start. With start 0,
   * `_id` goes to 1 and `updatedAt` to 12. Because `id` is skipped, `guid` sits at 9 here but at
   * 10 in bindToStatement.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PreGuidance model,
      int start) {
    statement.bindStringOrNull(1 + start, model._id);
    statement.bindStringOrNull(2 + start, model.parent);
    statement.bindStringOrNull(3 + start, model.child != null ? preGuidanceDetailConverter.getDBValue(model.child) : null);
    statement.bindStringOrNull(4 + start, model.ref);
    statement.bindStringOrNull(5 + start, (model.refChapters != null ? listStringConverter.getDBValue(model.refChapters) : null));
    statement.bindStringOrNull(6 + start, (model.category != null ? listStringConverter.getDBValue(model.category) : null));
    statement.bindLong(7 + start, model.ordinal);
    statement.bindLong(8 + start, model.status);
    statement.bindStringOrNull(9 + start, model.getGuid());
    statement.bindStringOrNull(10 + start, model.getIdString());
    statement.bindNumberOrNull(11 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Fills all thirteen placeholders, so unlike the insert path, the model's current id value is
   * written rather than left for the database.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, PreGuidance model) {
    // Positions follow the column order of getCompiledStatementQuery, with the id at 9.
    statement.bindStringOrNull(1 , model._id);
    statement.bindStringOrNull(2 , model.parent);
    statement.bindStringOrNull(3 , model.child != null ? preGuidanceDetailConverter.getDBValue(model.child) : null);
    statement.bindStringOrNull(4 , model.ref);
    statement.bindStringOrNull(5 , (model.refChapters != null ? listStringConverter.getDBValue(model.refChapters) : null));
    statement.bindStringOrNull(6 , (model.category != null ? listStringConverter.getDBValue(model.category) : null));
    statement.bindLong(7 , model.ordinal);
    statement.bindLong(8 , model.status);
    statement.bindLong(9 , model.getId());
    statement.bindStringOrNull(10 , model.getGuid());
    statement.bindStringOrNull(11 , model.getIdString());
    statement.bindNumberOrNull(12 , model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(13 , model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  /**
   * Positions 1 to 13 fill the SET list in the order of getUpdateStatementQuery, and position 14
   * fills the WHERE clause. Both take the same id, so a model with id 7 runs SET `id`=7 ... WHERE
   * `id`=7, and its key stays the same.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PreGuidance model) {
    statement.bindStringOrNull(1 , model._id);
    statement.bindStringOrNull(2 , model.parent);
    statement.bindStringOrNull(3 , model.child != null ? preGuidanceDetailConverter.getDBValue(model.child) : null);
    statement.bindStringOrNull(4 , model.ref);
    statement.bindStringOrNull(5 , (model.refChapters != null ? listStringConverter.getDBValue(model.refChapters) : null));
    statement.bindStringOrNull(6 , (model.category != null ? listStringConverter.getDBValue(model.category) : null));
    statement.bindLong(7 , model.ordinal);
    statement.bindLong(8 , model.status);
    statement.bindLong(9 , model.getId());
    statement.bindStringOrNull(10 , model.getGuid());
    statement.bindStringOrNull(11 , model.getIdString());
    statement.bindNumberOrNull(12 , model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(13 , model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    statement.bindLong(14 , model.getId());
  }

  /**
   * The single placeholder is the WHERE `id` of getDeleteStatementQuery; no other field affects
   * which row is removed.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PreGuidance model) {
    statement.bindLong(1 , model.getId());
  }

  /**
   * Has twelve columns and twelve placeholders; `id` is absent so SQLite generates it.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PreGuidance`(`_id`,`parent`,`child`,`ref`,`refChapters`,`category`,`ordinal`,`status`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The same insert as above with `id` added ninth, giving thirteen placeholders to match
   * bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PreGuidance`(`_id`,`parent`,`child`,`ref`,`refChapters`,`category`,`ordinal`,`status`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PreGuidance` SET `_id`=?,`parent`=?,`child`=?,`ref`=?,`refChapters`=?,`category`=?,`ordinal`=?,`status`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PreGuidance` WHERE `id`=?";
  }

  /**
   * Converted values take the declared types: the detail and both lists as TEXT, and the two dates
   * as INTEGER. AUTOINCREMENT on `id` keeps SQLite from reusing keys of deleted rows.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PreGuidance`(`_id` TEXT, `parent` TEXT, `child` TEXT, `ref` TEXT, `refChapters` TEXT, `category` TEXT, `ordinal` INTEGER, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Plain columns are read by name with the OrDefault getters, which fall back to a default when
   * the column is absent or NULL. Converted columns check the index and NULL explicitly. When
   * either is missing, the converter is still called with null, so the converter decides the model
   * value for absent data; the bind methods, by contrast, never pass null to a converter.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, PreGuidance model) {
    model._id = cursor.getStringOrDefault("_id");
    model.parent = cursor.getStringOrDefault("parent");
    int index_child = cursor.getColumnIndex("child");
    if(index_child != -1 && !cursor.isNull(index_child)) {
      model.child = preGuidanceDetailConverter.getModelValue(cursor.getString(index_child));
    } else {
      model.child = preGuidanceDetailConverter.getModelValue(null);
    }
    model.ref = cursor.getStringOrDefault("ref");
    int index_refChapters = cursor.getColumnIndex("refChapters");
    if(index_refChapters != -1 && !cursor.isNull(index_refChapters)) {
      model.refChapters = listStringConverter.getModelValue(cursor.getString(index_refChapters));
    } else {
      model.refChapters = listStringConverter.getModelValue(null);
    }
    int index_category = cursor.getColumnIndex("category");
    if(index_category != -1 && !cursor.isNull(index_category)) {
      model.category = listStringConverter.getModelValue(cursor.getString(index_category));
    } else {
      model.category = listStringConverter.getModelValue(null);
    }
    model.ordinal = cursor.getIntOrDefault("ordinal");
    model.status = cursor.getIntOrDefault("status");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // The stored INTEGER is read as a long and handed to the Date converter, matching the numeric
    // value written by bindNumberOrNull.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(dateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(dateConverter.getModelValue(null));
    }
  }

  /**
   * The && short-circuits, so an id of 0 or less returns false without a query. Otherwise, a count
   * query on the primary condition checks whether a row with that id is present.
   */
  @Override
  public final boolean exists(PreGuidance model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(PreGuidance.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Identity rests only on the auto-increment `id`. Fields such as `_id` and `guid` play no part
   * in matching, updating or deleting a row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(PreGuidance model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
