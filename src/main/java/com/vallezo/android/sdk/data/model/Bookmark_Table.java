/*
 * Maps Bookmark objects to and from the SQLite table `Bookmark` for the DBFlow library. The static
 * Property fields name each column for typed queries, while the bind methods copy model values
 * into ContentValues or prepared statements in the exact column order of the matching SQL strings.
 * loadFromCursor reads a row back into a model. Rows are identified by the auto-increment `id`:
 * inserts leave it out so SQLite assigns it, updateAutoIncrement writes it back, and update,
 * delete and exists all match on it. Both date columns share one DateConverter, taken from the
 * DatabaseHolder when the adapter is built.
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
 * Adapter between Bookmark and its table; every column list below must keep the same order as the
 * SQL strings it feeds.
 */
@SuppressWarnings("all")
public final class Bookmark_Table extends ModelAdapter<Bookmark> {
  /**
   * Column handles for building queries such as title.eq(value); each only carries the model class
   * and column name.
   */
  public static final Property<String> title = new Property<String>(Bookmark.class, "title");

  public static final Property<String> quote = new Property<String>(Bookmark.class, "quote");

  public static final Property<String> application = new Property<String>(Bookmark.class, "application");

  public static final Property<String> position = new Property<String>(Bookmark.class, "position");

  public static final Property<Integer> pageNumber = new Property<Integer>(Bookmark.class, "pageNumber");

  public static final Property<String> oldPosition = new Property<String>(Bookmark.class, "oldPosition");

  public static final Property<Integer> positionType = new Property<Integer>(Bookmark.class, "positionType");

  public static final Property<Long> id = new Property<Long>(Bookmark.class, "id");

  public static final Property<String> guid = new Property<String>(Bookmark.class, "guid");

  public static final Property<String> idString = new Property<String>(Bookmark.class, "idString");

  /**
   * createdAt is held as a Date in the model but stored as an INTEGER; the static property cannot
   * see the instance converter, so it fetches it through the adapter instance FlowManager keeps
   * for the model class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Bookmark.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    @SuppressWarnings("rawtypes")
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Bookmark_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
    }
  });

  /**
   * Uses the same converter as createdAt, so both dates are stored in the same numeric form.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Bookmark.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    @SuppressWarnings("rawtypes")
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Bookmark_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
    }
  });

  /**
   * Same column order as getCompiledStatementQuery and the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title,quote,application,position,pageNumber,oldPosition,positionType,id,guid,idString,createdAt,updatedAt};

  private final DateConverter dateConverter;

  @SuppressWarnings("unchecked")
  public Bookmark_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Takes whatever converter the holder registers for Date and casts it, so a converter of
    // another type would fail here with ClassCastException when the adapter is built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Bookmark> getModelClass() {
    return Bookmark.class;
  }

  @Override
  public final String getTableName() {
    return "`Bookmark`";
  }

  @Override
  public final Bookmark newInstance() {
    return new Bookmark();
  }

  @Override
  public final Property getProperty(String name) {
    // Adds backticks when missing, so both "title" and "`title`" reach the same case; matching is
    // exact and case-sensitive.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`title`":  {
        return title;
      }
      case "`quote`":  {
        return quote;
      }
      case "`application`":  {
        return application;
      }
      case "`position`":  {
        return position;
      }
      case "`pageNumber`":  {
        return pageNumber;
      }
      case "`oldPosition`":  {
        return oldPosition;
      }
      case "`positionType`":  {
        return positionType;
      }
      case "`id`":  {
        return id;
      }
      case "`guid`":  {
        return guid;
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
      default:  {
        // Any name that is not one of the twelve columns, including a wrong-case name, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Bookmark model, Number id) {
    // Receives the row id produced by an insert; longValue() narrows any Number type to the
    // model's long id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Bookmark model) {
    return model.getId();
  }

  /**
   * Must stay the column declared PRIMARY KEY AUTOINCREMENT in getCreationQuery.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<Bookmark> createSingleModelSaver() {
    // DBFlow's auto-increment saver inserts without `id` and then calls updateAutoIncrement with
    // the new row id.
    return new AutoIncrementModelSaver<Bookmark>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Bookmark model) {
    // Leaves out `id` so an insert through ContentValues lets SQLite assign the key.
    values.put("`title`", model.getTitle());
    values.put("`quote`", model.getQuote());
    values.put("`application`", model.getApplication());
    values.put("`position`", model.getPosition());
    values.put("`pageNumber`", model.getPageNumber());
    values.put("`oldPosition`", model.getOldPosition());
    values.put("`positionType`", model.positionType);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // A null date is stored as SQL NULL instead of being passed to the converter.
    values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Bookmark model) {
    // ContentValues is keyed by name, so adding `id` before the other columns has no effect on
    // order.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Bookmark model, int start) {
    // Indices are offset by start so these values can follow earlier parameters; with start 0,
    // title binds to 1 and updatedAt to 11, which fills the 11 placeholders of
    // getInsertStatementQuery.
    statement.bindStringOrNull(1 + start, model.getTitle());
    statement.bindStringOrNull(2 + start, model.getQuote());
    statement.bindStringOrNull(3 + start, model.getApplication());
    statement.bindStringOrNull(4 + start, model.getPosition());
    statement.bindLong(5 + start, model.getPageNumber());
    statement.bindStringOrNull(6 + start, model.getOldPosition());
    statement.bindLong(7 + start, model.positionType);
    statement.bindStringOrNull(8 + start, model.getGuid());
    statement.bindStringOrNull(9 + start, model.getIdString());
    statement.bindNumberOrNull(10 + start, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(11 + start, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Bookmark model) {
    // Fills the 12 placeholders of getCompiledStatementQuery, where `id` is the eighth column and
    // so binds at 8.
    statement.bindStringOrNull(1, model.getTitle());
    statement.bindStringOrNull(2, model.getQuote());
    statement.bindStringOrNull(3, model.getApplication());
    statement.bindStringOrNull(4, model.getPosition());
    statement.bindLong(5, model.getPageNumber());
    statement.bindStringOrNull(6, model.getOldPosition());
    statement.bindLong(7, model.positionType);
    statement.bindLong(8, model.getId());
    statement.bindStringOrNull(9, model.getGuid());
    statement.bindStringOrNull(10, model.getIdString());
    statement.bindNumberOrNull(11, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Bookmark model) {
    // Parameters 1 to 12 fill the SET list of getUpdateStatementQuery in its column order.
    statement.bindStringOrNull(1, model.getTitle());
    statement.bindStringOrNull(2, model.getQuote());
    statement.bindStringOrNull(3, model.getApplication());
    statement.bindStringOrNull(4, model.getPosition());
    statement.bindLong(5, model.getPageNumber());
    statement.bindStringOrNull(6, model.getOldPosition());
    statement.bindLong(7, model.positionType);
    statement.bindLong(8, model.getId());
    statement.bindStringOrNull(9, model.getGuid());
    statement.bindStringOrNull(10, model.getIdString());
    statement.bindNumberOrNull(11, model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(12, model.getUpdatedAt() != null ? dateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Parameter 13 is the WHERE `id`=?; the SET list writes the same id at 8, so the row keeps its
    // key.
    statement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Bookmark model) {
    // The only placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // No `id` column, so SQLite generates the key on insert.
    return "INSERT INTO `Bookmark`(`title`,`quote`,`application`,`position`,`pageNumber`,`oldPosition`,`positionType`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id`, so an insert through this statement uses the model's own id.
    return "INSERT INTO `Bookmark`(`title`,`quote`,`application`,`position`,`pageNumber`,`oldPosition`,`positionType`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE id and the SET id take the same value from bindToUpdateStatement.
    return "UPDATE `Bookmark` SET `title`=?,`quote`=?,`application`=?,`position`=?,`pageNumber`=?,`oldPosition`=?,`positionType`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Bookmark` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so editing these columns does not change a
    // table already on the device.
    return "CREATE TABLE IF NOT EXISTS `Bookmark`(`title` TEXT, `quote` TEXT, `application` TEXT, `position` TEXT, `pageNumber` INTEGER, `oldPosition` TEXT, `positionType` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Bookmark model) {
    // Reads by column name; a column missing from the cursor or holding NULL yields the getter's
    // default instead of throwing.
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setQuote(cursor.getStringOrDefault("quote"));
    model.setApplication(cursor.getStringOrDefault("application"));
    model.setPosition(cursor.getStringOrDefault("position"));
    model.setPageNumber(cursor.getIntOrDefault("pageNumber"));
    model.setOldPosition(cursor.getStringOrDefault("oldPosition"));
    model.positionType = cursor.getIntOrDefault("positionType");
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // getColumnIndex returns -1 when the cursor's projection lacks the column; a missing column
    // and a NULL value both take the else branch.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // The converter gets null, and DBFlow's DateConverter maps null to null, so the model's date
      // is cleared instead of keeping an older value.
      model.setCreatedAt(dateConverter.getModelValue((Long) null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(dateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final boolean exists(Bookmark model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without a query; for example, a bookmark with id 0 is
    // reported missing straight away.
    long id=model.getId();
    // Counts rows matching the id clause; hasData is true when at least one row matches.
    return id > 0 && SQLite.selectCountOf()
    .from(Bookmark.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Bookmark model) {
    // The key is the single `id` column, so the clause is one equality; getDeleteStatementQuery
    // and getUpdateStatementQuery match on the same column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
