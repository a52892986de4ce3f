/*
 * Maps Annotation objects to and from rows of the Annotation SQLite table for DBFlow. Static
 * Property constants name each column for building typed queries, and ALL_COLUMN_PROPERTIES lists
 * them in table order. Writes go through the binding methods, which fill ContentValues or
 * statement placeholders in the same column order as the SQL strings returned by the query
 * methods, turning the rectangle list into text and dates into numbers through converters held by
 * the adapter instance. Reads go through loadFromCursor. The id column is an autoincrement primary
 * key: the plain insert leaves it out so SQLite assigns it, while update, delete and the existence
 * check find rows by it.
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
import java.util.List;

/**
 * Static column properties reach the instance converters by asking FlowManager for the adapter
 * registered for the model class, so an instance of this class must be registered for Annotation
 * before a converted property is used.
 */
public final class Annotation_Table extends ModelAdapter<Annotation> {
  public static final Property<String> quote = new Property<>(Annotation.class, "quote");

  public static final Property<String> locationBegin = new Property<>(Annotation.class, "locationBegin");

  public static final Property<String> locationEnd = new Property<>(Annotation.class, "locationEnd");

  public static final Property<String> note = new Property<>(Annotation.class, "note");

  public static final Property<String> application = new Property<>(Annotation.class, "application");

  public static final Property<String> position = new Property<>(Annotation.class, "position");

  public static final Property<Integer> pageNumber = new Property<>(Annotation.class, "pageNumber");

  /**
   * The converter is an instance field, so this static property cannot hold it directly; the
   * getter finds it through the registered adapter each time it is asked, and the cast requires
   * that adapter to be an Annotation_Table.
   */
  public static final TypeConvertedProperty<String, List> rectangles = new TypeConvertedProperty<>(Annotation.class, "rectangles", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          Annotation_Table adapter = (Annotation_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterRectangleListConverter;
        }
      });

  public static final Property<String> oldLocationBegin = new Property<>(Annotation.class, "oldLocationBegin");

  public static final Property<String> oldLocationEnd = new Property<>(Annotation.class, "oldLocationEnd");

  public static final Property<Integer> positionType = new Property<>(Annotation.class, "positionType");

  public static final Property<Integer> color = new Property<>(Annotation.class, "color");

  public static final Property<Integer> shape = new Property<>(Annotation.class, "shape");

  public static final Property<Long> id = new Property<>(Annotation.class, "id");

  public static final Property<String> guid = new Property<>(Annotation.class, "guid");

  public static final Property<String> idString = new Property<>(Annotation.class, "idString");

  /**
   * Stored as a Long column but exposed as a Date, using the holder-wide DateConverter rather than
   * a per-column one.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(Annotation.class, "createdAt", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              Annotation_Table adapter = (Annotation_Table) FlowManager.getInstanceAdapter(modelClass);
              return adapter.global_typeConverterDateConverter;
            }
          });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(Annotation.class, "updatedAt", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              Annotation_Table adapter = (Annotation_Table) FlowManager.getInstanceAdapter(modelClass);
              return adapter.global_typeConverterDateConverter;
            }
          });

  /**
   * Order matches the column order in getCreationQuery, with id in 14th place between shape and
   * guid.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {quote,locationBegin,locationEnd,note,application,position,pageNumber,rectangles,oldLocationBegin,oldLocationEnd,positionType,color,shape,id,guid,idString,createdAt,updatedAt};

  /**
   * One converter per adapter, shared by the rectangles property getter, every bind method and
   * loadFromCursor.
   */
  private final DBFlowTypeConverters.RectangleListConverter typeConverterRectangleListConverter = new DBFlowTypeConverters.RectangleListConverter();

  /**
   * Shared by createdAt and updatedAt; set once in the constructor and read by the static property
   * getters through the adapter instance.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Annotation_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the converter the holder registers for Date to be a DateConverter.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Annotation> getModelClass() {
    return Annotation.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name matches the quoted table name used in every SQL string below.
    return "`Annotation`";
  }

  @Override
  public final Annotation newInstance() {
    return new Annotation();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both bare and quoted names match, so "note" and "`note`" both resolve to
    // the note property.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch(name) {
      case "`quote`": {
        return quote;
      }
      case "`locationBegin`": {
        return locationBegin;
      }
      case "`locationEnd`": {
        return locationEnd;
      }
      case "`note`": {
        return note;
      }
      case "`application`": {
        return application;
      }
      case "`position`": {
        return position;
      }
      case "`pageNumber`": {
        return pageNumber;
      }
      case "`rectangles`": {
        return rectangles;
      }
      case "`oldLocationBegin`": {
        return oldLocationBegin;
      }
      case "`oldLocationEnd`": {
        return oldLocationEnd;
      }
      case "`positionType`": {
        return positionType;
      }
      case "`color`": {
        return color;
      }
      case "`shape`": {
        return shape;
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
        // Names that match no column throw instead of returning null, so callers cannot silently
        // query a column of another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Annotation model, Number id) {
    // Receives the row id SQLite generated on insert; longValue narrows whatever Number type the
    // saver passes.
    model.setId( id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Annotation model) {
    // Read by the saver alongside updateAutoIncrement, so the model's id field is the single place
    // the generated key lives.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<Annotation> createSingleModelSaver() {
    // The saver relies on the three autoincrement methods above to read and write back the
    // generated id.
    return new AutoIncrementModelSaver<Annotation>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Annotation model) {
    values.put("`quote`", model.quote);
    values.put("`locationBegin`", model.locationBegin);
    values.put("`locationEnd`", model.locationEnd);
    values.put("`note`", model.note);
    values.put("`application`", model.application);
    values.put("`position`", model.position);
    values.put("`pageNumber`", model.pageNumber);
    // The rectangle list is stored as converted text; a null list stays NULL in the column.
    values.put("`rectangles`", model.getRectangles() != null ? typeConverterRectangleListConverter.getDBValue(model.getRectangles()) : null);
    values.put("`oldLocationBegin`", model.oldLocationBegin);
    values.put("`oldLocationEnd`", model.oldLocationEnd);
    values.put("`positionType`", model.positionType);
    values.put("`color`", model.color);
    values.put("`shape`", model.shape);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Annotation model) {
    // id goes in first, then every other column is added by bindToInsertValues, giving all 18
    // columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Annotation model, int start) {
    statement.bindStringOrNull(1 + start, model.quote);
    statement.bindStringOrNull(2 + start, model.locationBegin);
    statement.bindStringOrNull(3 + start, model.locationEnd);
    statement.bindStringOrNull(4 + start, model.note);
    statement.bindStringOrNull(5 + start, model.application);
    statement.bindStringOrNull(6 + start, model.position);
    // pageNumber, positionType, color and shape are bound with bindLong, so they are read as
    // primitive ints and can never bind as NULL.
    statement.bindLong(7 + start, model.pageNumber);
    statement.bindStringOrNull(8 + start, model.getRectangles() != null ? typeConverterRectangleListConverter.getDBValue(model.getRectangles()) : null);
    statement.bindStringOrNull(9 + start, model.oldLocationBegin);
    statement.bindStringOrNull(10 + start, model.oldLocationEnd);
    statement.bindLong(11 + start, model.positionType);
    statement.bindLong(12 + start, model.color);
    statement.bindLong(13 + start, model.shape);
    statement.bindStringOrNull(14 + start, model.getGuid());
    statement.bindStringOrNull(15 + start, model.getIdString());
    // DateConverter yields a Long, bound as a number to the INTEGER column, or NULL when the date
    // is null.
    statement.bindNumberOrNull(16 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(17 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Annotation model) {
    statement.bindStringOrNull(1 , model.quote);
    statement.bindStringOrNull(2 , model.locationBegin);
    statement.bindStringOrNull(3 , model.locationEnd);
    statement.bindStringOrNull(4 , model.note);
    statement.bindStringOrNull(5 , model.application);
    statement.bindStringOrNull(6 , model.position);
    statement.bindLong(7 , model.pageNumber);
    statement.bindStringOrNull(8 , model.getRectangles() != null ? typeConverterRectangleListConverter.getDBValue(model.getRectangles()) : null);
    statement.bindStringOrNull(9 , model.oldLocationBegin);
    statement.bindStringOrNull(10 , model.oldLocationEnd);
    statement.bindLong(11 , model.positionType);
    statement.bindLong(12 , model.color);
    statement.bindLong(13 , model.shape);
    // id sits between shape and guid here, matching its place in the column list of the 18-column
    // insert.
    statement.bindLong(14 , model.getId());
    statement.bindStringOrNull(15 , model.getGuid());
    statement.bindStringOrNull(16 , model.getIdString());
    statement.bindNumberOrNull(17 , model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(18 , model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Annotation model) {
    statement.bindStringOrNull(1 , model.quote);
    statement.bindStringOrNull(2 , model.locationBegin);
    statement.bindStringOrNull(3 , model.locationEnd);
    statement.bindStringOrNull(4 , model.note);
    statement.bindStringOrNull(5 , model.application);
    statement.bindStringOrNull(6 , model.position);
    statement.bindLong(7 , model.pageNumber);
    statement.bindStringOrNull(8 , model.getRectangles() != null ? typeConverterRectangleListConverter.getDBValue(model.getRectangles()) : null);
    statement.bindStringOrNull(9 , model.oldLocationBegin);
    statement.bindStringOrNull(10 , model.oldLocationEnd);
    statement.bindLong(11 , model.positionType);
    statement.bindLong(12 , model.color);
    statement.bindLong(13 , model.shape);
    statement.bindLong(14 , model.getId());
    statement.bindStringOrNull(15 , model.getGuid());
    statement.bindStringOrNull(16 , model.getIdString());
    statement.bindNumberOrNull(17 , model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(18 , model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // The WHERE `id`=? placeholder; it must stay last since it follows the 18 SET placeholders.
    statement.bindLong(19 , model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Annotation model) {
    // The only placeholder of getDeleteStatementQuery, so a row is deleted by id alone.
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out, giving 17 columns and 17 placeholders to match bindToInsertStatement, so
    // SQLite generates the key.
    return "INSERT INTO `Annotation`(`quote`,`locationBegin`,`locationEnd`,`note`,`application`,`position`,`pageNumber`,`rectangles`,`oldLocationBegin`,`oldLocationEnd`,`positionType`,`color`,`shape`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id, giving 18 columns and placeholders to match bindToStatement, for inserts that
    // carry their own id.
    return "INSERT INTO `Annotation`(`quote`,`locationBegin`,`locationEnd`,`note`,`application`,`position`,`pageNumber`,`rectangles`,`oldLocationBegin`,`oldLocationEnd`,`positionType`,`color`,`shape`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Annotation` SET `quote`=?,`locationBegin`=?,`locationEnd`=?,`note`=?,`application`=?,`position`=?,`pageNumber`=?,`rectangles`=?,`oldLocationBegin`=?,`oldLocationEnd`=?,`positionType`=?,`color`=?,`shape`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Annotation` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Dates are INTEGER and rectangles TEXT, matching what the converters produce; IF NOT EXISTS
    // makes running it again a no-op.
    return "CREATE TABLE IF NOT EXISTS `Annotation`(`quote` TEXT, `locationBegin` TEXT, `locationEnd` TEXT, `note` TEXT, `application` TEXT, `position` TEXT, `pageNumber` INTEGER, `rectangles` TEXT, `oldLocationBegin` TEXT, `oldLocationEnd` TEXT, `positionType` INTEGER, `color` INTEGER, `shape` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Annotation model) {
    // The OrDefault getters look columns up by name, so a cursor missing a column, or holding
    // NULL, yields null for strings and 0 for ints and longs.
    model.quote = cursor.getStringOrDefault("quote");
    model.locationBegin = cursor.getStringOrDefault("locationBegin");
    model.locationEnd = cursor.getStringOrDefault("locationEnd");
    model.note = cursor.getStringOrDefault("note");
    model.application = cursor.getStringOrDefault("application");
    model.position = cursor.getStringOrDefault("position");
    model.pageNumber = cursor.getIntOrDefault("pageNumber");
    // Converted columns are read by index by hand; -1 means the cursor does not include the
    // column, for example a query selecting only some columns.
    int index_rectangles = cursor.getColumnIndex("rectangles");
    if(index_rectangles != -1 && !cursor.isNull(index_rectangles)) {
      model.setRectangles(typeConverterRectangleListConverter.getModelValue(cursor.getString(index_rectangles)));
    } else {
      // The converter is still called with null, so the model gets whatever the converter returns
      // for null rather than keeping its old list.
      model.setRectangles(typeConverterRectangleListConverter.getModelValue(null));
    }
    model.oldLocationBegin = cursor.getStringOrDefault("oldLocationBegin");
    model.oldLocationEnd = cursor.getStringOrDefault("oldLocationEnd");
    model.positionType = cursor.getIntOrDefault("positionType");
    model.color = cursor.getIntOrDefault("color");
    model.shape = cursor.getIntOrDefault("shape");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The stored long is turned back into a Date through the same converter used when binding.
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // As with rectangles, a missing or NULL column still overwrites the field with the
      // converter's result for null.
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
  public final boolean exists(Annotation model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without touching the database, so a fresh model whose id
    // is still 0 counts as not stored.
    long oldId = model.getId();
    // Otherwise a count query on the Annotation table, filtered by the id clause from
    // getPrimaryConditionClause, decides the result.
    return oldId > 0 && SQLite.selectCountOf()
    .from(Annotation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Annotation model) {
    // The primary key is id alone, so the clause is a single id equality; exists uses it to locate
    // the row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
