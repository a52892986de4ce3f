/*
 * Maps the Dictionary model onto a SQLite table named Dictionary for the DBFlow library. Static
 * Property objects describe the 28 columns for building queries, and the adapter methods copy
 * model fields into ContentValues or numbered statement slots, and back out of cursors. Set, list,
 * map and date fields pass through converter instances held by the adapter, becoming TEXT or
 * INTEGER column values on write and model values again on read. The numeric id column is the
 * auto-increment primary key: plain inserts leave it out, while update, delete and existence
 * checks match rows by it. Each SQL string must list its columns in the same order as the method
 * that binds it, because values are bound by position.
 */
package com.vallezo.android.sdk.data.model;

import android.content.ContentValues;

import com.vallezo.android.sdk.data.converter.ListIntegerConverter;
import com.vallezo.android.sdk.data.converter.ListStringConverter;
import com.vallezo.android.sdk.data.converter.SetPeopleConverter;
import com.vallezo.android.sdk.data.converter.SetStringConverter;
import com.vallezo.android.sdk.data.converter.StorageConverter;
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
import java.util.Map;
import java.util.Set;

public final class Dictionary_Table extends ModelAdapter<Dictionary> {
  /**
   * Each static Property names one column and is what query code uses in selections and where
   * clauses; its string must match the column name in getCreationQuery exactly.
   */
  public static final Property<String> title = new Property<String>(Dictionary.class, "title");

  public static final Property<String> name = new Property<String>(Dictionary.class, "name");

  public static final Property<String> summary = new Property<String>(Dictionary.class, "summary");

  public static final Property<String> description = new Property<String>(Dictionary.class, "description");

  public static final Property<String> company = new Property<String>(Dictionary.class, "company");

  public static final Property<String> officialComment = new Property<String>(Dictionary.class, "officialComment");

  public static final Property<String> textContent = new Property<String>(Dictionary.class, "textContent");

  /**
   * Stored as an INTEGER column, bound with bindLong and read back through getIntOrDefault.
   */
  public static final Property<Integer> rs = new Property<Integer>(Dictionary.class, "rs");

  /**
   * Stored as REAL; the float is widened to double when bound and read back through
   * getFloatOrDefault.
   */
  public static final Property<Float> rating = new Property<Float>(Dictionary.class, "rating");

  public static final Property<String> ownerId = new Property<String>(Dictionary.class, "ownerId");

  public static final Property<String> distributeChannel = new Property<String>(Dictionary.class, "distributeChannel");

  /**
   * A converted property: the model holds a Set of People while the column holds TEXT, and the
   * getter below finds the converter only when a query needs it.
   */
  public static final TypeConvertedProperty<String, Set<People>> publishers = new TypeConvertedProperty<String, Set<People>>(Dictionary.class, "publishers", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Looks up the adapter registered for the model class and casts it to this type, so
          // queries use the same converter instance as the binding methods; the cast holds only
          // while Dictionary is registered with this adapter.
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterSetPeopleConverter;
        }
      });

  /**
   * Shares the People set converter with publishers, so both columns are written in the same text
   * form.
   */
  public static final TypeConvertedProperty<String, Set<People>> authors = new TypeConvertedProperty<String, Set<People>>(Dictionary.class, "authors", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterSetPeopleConverter;
        }
      });

  /**
   * Tags and formats both go through the one string set converter instance.
   */
  public static final TypeConvertedProperty<String, Set<String>> tags = new TypeConvertedProperty<String, Set<String>>(Dictionary.class, "tags", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterSetStringConverter;
        }
      });

  /**
   * The integer list is stored as a single TEXT value by the integer list converter.
   */
  public static final TypeConvertedProperty<String, List<Integer>> domains = new TypeConvertedProperty<String, List<Integer>>(Dictionary.class, "domains", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterListIntegerConverter;
        }
      });

  public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<String, List<String>>(Dictionary.class, "category", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterListStringConverter;
        }
      });

  public static final TypeConvertedProperty<String, Set<String>> formats = new TypeConvertedProperty<String, Set<String>>(Dictionary.class, "formats", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterSetStringConverter;
        }
      });

  /**
   * Storage and covers share StorageConverter, so each nested map of Link values is stored as a
   * single TEXT value in its column.
   */
  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> storage = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(Dictionary.class, "storage", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterStorageConverter;
        }
      });

  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> covers = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(Dictionary.class, "covers", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterStorageConverter;
        }
      });

  public static final Property<String> coverUrl = new Property<String>(Dictionary.class, "coverUrl");

  public static final Property<String> md5 = new Property<String>(Dictionary.class, "md5");

  public static final Property<String> sourceLanguage = new Property<String>(Dictionary.class, "sourceLanguage");

  public static final Property<String> targetLanguage = new Property<String>(Dictionary.class, "targetLanguage");

  /**
   * The auto-increment primary key; inserts built from getInsertStatementQuery omit it, and
   * update, delete, exists and getPrimaryConditionClause match rows on it.
   */
  public static final Property<Long> id = new Property<Long>(Dictionary.class, "id");

  public static final Property<String> guid = new Property<String>(Dictionary.class, "guid");

  public static final Property<String> idString = new Property<String>(Dictionary.class, "idString");

  /**
   * Dates are stored as INTEGER, and the converter comes from the database holder rather than
   * being created here, so this property uses whichever DateConverter the holder has for Date.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Dictionary.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Dictionary.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          Dictionary_Table adapter = (Dictionary_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterDateConverter;
        }
      });

  /**
   * One converter per type is kept per adapter instance and reused by every binding method and by
   * loadFromCursor.
   */
  private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

  private final ListIntegerConverter typeConverterListIntegerConverter = new ListIntegerConverter();

  private final StorageConverter typeConverterStorageConverter = new StorageConverter();

  private final SetStringConverter typeConverterSetStringConverter = new SetStringConverter();

  private final SetPeopleConverter typeConverterSetPeopleConverter = new SetPeopleConverter();

  /**
   * Final but filled in the constructor from the holder, not at declaration like the other
   * converters.
   */
  private final DateConverter typeConverterDateConverter;

  public Dictionary_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder's converter for Date to be a DateConverter; any other type
    // registered for Date would throw a ClassCastException when the adapter is built.
    typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Dictionary> getModelClass() {
    return Dictionary.class;
  }

  @Override
  public final String getTableName() {
    // The name already carries backticks, matching the quoted form used in every SQL string below.
    return "`Dictionary`";
  }

  @Override
  public final Dictionary newInstance() {
    // Gives an empty model that loadFromCursor then fills.
    return new Dictionary();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either title or `title` and reach the same case; the switch
    // compares strings case-sensitively, so Title falls through to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`title`": {
        return title;
      }
      case "`name`": {
        return name;
      }
      case "`summary`": {
        return summary;
      }
      case "`description`": {
        return description;
      }
      case "`company`": {
        return company;
      }
      case "`officialComment`": {
        return officialComment;
      }
      case "`textContent`": {
        return textContent;
      }
      case "`rs`": {
        return rs;
      }
      case "`rating`": {
        return rating;
      }
      case "`ownerId`": {
        return ownerId;
      }
      case "`distributeChannel`": {
        return distributeChannel;
      }
      case "`publishers`": {
        return publishers;
      }
      case "`authors`": {
        return authors;
      }
      case "`tags`": {
        return tags;
      }
      case "`domains`": {
        return domains;
      }
      case "`category`": {
        return category;
      }
      case "`formats`": {
        return formats;
      }
      case "`storage`": {
        return storage;
      }
      case "`covers`": {
        return covers;
      }
      case "`coverUrl`": {
        return coverUrl;
      }
      case "`md5`": {
        return md5;
      }
      case "`sourceLanguage`": {
        return sourceLanguage;
      }
      case "`targetLanguage`": {
        return targetLanguage;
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
      // Any name outside the 28 columns ends here instead of returning null.
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Dictionary model, Number id) {
    // Receives the key SQLite generated for an insert; longValue accepts any Number type, so an
    // Integer 7 is stored as 7L.
    model.setId( id.longValue()); 
  }

  @Override
  public final Number getAutoIncrementingId(Dictionary model) {
    // Reports the model's current id to the auto-increment logic; it is the same value exists
    // tests against zero.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // The bare column name without backticks, unlike the keys used in the binding methods.
    return "id";
  }

  @Override
  public final ModelSaver<Dictionary> createSingleModelSaver() {
    // The auto-increment saver pairs with the three id methods above, so a newly inserted model
    // can take on its generated id.
    return new AutoIncrementModelSaver<Dictionary>();
  }

  /**
   * Same column order as getCompiledStatementQuery and the table definition, with id between
   * targetLanguage and guid, 28 entries in all.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title,name,summary,description,company,officialComment,textContent,rs,rating,ownerId,distributeChannel,publishers,authors,tags,domains,category,formats,storage,covers,coverUrl,md5,sourceLanguage,targetLanguage,id,guid,idString,createdAt,updatedAt};

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so every caller sees the same instance.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Dictionary model) {
    // Keys carry backticks to match how the columns are quoted in SQL; id is left out here so
    // SQLite can assign it on insert.
    values.put("`title`", model.title);
    values.put("`name`", model.name);
    values.put("`summary`", model.summary);
    values.put("`description`", model.description);
    values.put("`company`", model.company);
    values.put("`officialComment`", model.officialComment);
    values.put("`textContent`", model.textContent);
    values.put("`rs`", model.rs);
    values.put("`rating`", model.rating);
    values.put("`ownerId`", model.ownerId);
    values.put("`distributeChannel`", model.distributeChannel);
    // Null collections are written as SQL NULL and never passed to the converter, so on this path
    // a converter only sees non-null values.
    values.put("`publishers`", model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    values.put("`authors`", model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    values.put("`tags`", model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    values.put("`domains`", model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    values.put("`category`", model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    values.put("`formats`", model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    values.put("`storage`", model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    values.put("`covers`", model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    values.put("`coverUrl`", model.coverUrl);
    values.put("`md5`", model.md5);
    values.put("`sourceLanguage`", model.sourceLanguage);
    values.put("`targetLanguage`", model.targetLanguage);
    // The id-related fields and the dates are read through getters, unlike the direct field reads
    // above.
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // A date goes in as the converter's Long form for the INTEGER column; a null date stays NULL.
    values.put("`createdAt`", model.getCreatedAt() != null ? typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Dictionary model) {
    // Adds the id to the insert columns, so this full form suits rows whose id is already known;
    // ContentValues is keyed by name, so putting id first has no effect on order.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Dictionary model,
      int start) {
    // Slots are 1-based and shifted by start so these 27 values can follow others in the same
    // statement; with start 0, title goes to slot 1 and updatedAt to slot 27, matching the
    // placeholders of getInsertStatementQuery.
    statement.bindStringOrNull(1 + start, model.title);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.summary);
    statement.bindStringOrNull(4 + start, model.description);
    statement.bindStringOrNull(5 + start, model.company);
    statement.bindStringOrNull(6 + start, model.officialComment);
    statement.bindStringOrNull(7 + start, model.textContent);
    // rs is bound as a long and rating as a double, the widest forms the statement binders take.
    statement.bindLong(8 + start, model.rs);
    statement.bindDouble(9 + start, model.rating);
    statement.bindStringOrNull(10 + start, model.ownerId);
    statement.bindStringOrNull(11 + start, model.distributeChannel);
    statement.bindStringOrNull(12 + start, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13 + start, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14 + start, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15 + start, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16 + start, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17 + start, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18 + start, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19 + start, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20 + start, model.coverUrl);
    statement.bindStringOrNull(21 + start, model.md5);
    statement.bindStringOrNull(22 + start, model.sourceLanguage);
    statement.bindStringOrNull(23 + start, model.targetLanguage);
    statement.bindStringOrNull(24 + start, model.getGuid());
    statement.bindStringOrNull(25 + start, model.getIdString());
    // bindNumberOrNull binds NULL when the date is missing, otherwise the converted Long.
    statement.bindNumberOrNull(26 + start, model.getCreatedAt() != null ? typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(27 + start, model.getUpdatedAt() != null ? typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Dictionary model) {
    // The 28 bound values follow the column order of getCompiledStatementQuery, with the id in
    // slot 24 between targetLanguage and guid.
    statement.bindStringOrNull(1 , model.title);
    statement.bindStringOrNull(2 , model.name);
    statement.bindStringOrNull(3 , model.summary);
    statement.bindStringOrNull(4 , model.description);
    statement.bindStringOrNull(5 , model.company);
    statement.bindStringOrNull(6 , model.officialComment);
    statement.bindStringOrNull(7 , model.textContent);
    statement.bindLong(8 , model.rs);
    statement.bindDouble(9 , model.rating);
    statement.bindStringOrNull(10 , model.ownerId);
    statement.bindStringOrNull(11 , model.distributeChannel);
    statement.bindStringOrNull(12 , model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13 , model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14 , model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15 , model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16 , model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17 , model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18 , model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19 , model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20 , model.coverUrl);
    statement.bindStringOrNull(21 , model.md5);
    statement.bindStringOrNull(22 , model.sourceLanguage);
    statement.bindStringOrNull(23 , model.targetLanguage);
    // Unlike the insert binding, the id is bound here, so the row is written with the model's
    // current id value.
    statement.bindLong(24 , model.getId());
    statement.bindStringOrNull(25 , model.getGuid());
    statement.bindStringOrNull(26 , model.getIdString());
    statement.bindNumberOrNull(27 , model.getCreatedAt() != null ? typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(28 , model.getUpdatedAt() != null ? typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Dictionary model) {
    // Slots 1 to 28 fill the SET list of getUpdateStatementQuery in table order, which also writes
    // id back with its own value.
    statement.bindStringOrNull(1 , model.title);
    statement.bindStringOrNull(2 , model.name);
    statement.bindStringOrNull(3 , model.summary);
    statement.bindStringOrNull(4 , model.description);
    statement.bindStringOrNull(5 , model.company);
    statement.bindStringOrNull(6 , model.officialComment);
    statement.bindStringOrNull(7 , model.textContent);
    statement.bindLong(8 , model.rs);
    statement.bindDouble(9 , model.rating);
    statement.bindStringOrNull(10 , model.ownerId);
    statement.bindStringOrNull(11 , model.distributeChannel);
    statement.bindStringOrNull(12 , model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13 , model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14 , model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15 , model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16 , model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17 , model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18 , model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19 , model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20 , model.coverUrl);
    statement.bindStringOrNull(21 , model.md5);
    statement.bindStringOrNull(22 , model.sourceLanguage);
    statement.bindStringOrNull(23 , model.targetLanguage);
    statement.bindLong(24 , model.getId());
    statement.bindStringOrNull(25 , model.getGuid());
    statement.bindStringOrNull(26 , model.getIdString());
    statement.bindNumberOrNull(27 , model.getCreatedAt() != null ? typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(28 , model.getUpdatedAt() != null ? typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // The 29th slot is the WHERE id placeholder; because it carries the same id as slot 24, the
    // matched row keeps its key and only that row changes.
    statement.bindLong(29 , model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Dictionary model) {
    // The single placeholder of getDeleteStatementQuery.
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists 27 columns and 27 placeholders, every column but id; count and order must match
    // bindToInsertStatement.
    return "INSERT INTO `Dictionary`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`md5`,`sourceLanguage`,`targetLanguage`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists all 28 columns with id at position 24, paired with bindToStatement.
    return "INSERT INTO `Dictionary`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`md5`,`sourceLanguage`,`targetLanguage`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets all 28 columns and filters on id, giving the 29 placeholders that bindToUpdateStatement
    // fills.
    return "UPDATE `Dictionary` SET `title`=?,`name`=?,`summary`=?,`description`=?,`company`=?,`officialComment`=?,`textContent`=?,`rs`=?,`rating`=?,`ownerId`=?,`distributeChannel`=?,`publishers`=?,`authors`=?,`tags`=?,`domains`=?,`category`=?,`formats`=?,`storage`=?,`covers`=?,`coverUrl`=?,`md5`=?,`sourceLanguage`=?,`targetLanguage`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Dictionary` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Converted sets, lists and maps are TEXT, dates are INTEGER, and only id is an AUTOINCREMENT
    // primary key; IF NOT EXISTS makes a repeated run leave an existing table alone.
    return "CREATE TABLE IF NOT EXISTS `Dictionary`(`title` TEXT, `name` TEXT, `summary` TEXT, `description` TEXT, `company` TEXT, `officialComment` TEXT, `textContent` TEXT, `rs` INTEGER, `rating` REAL, `ownerId` TEXT, `distributeChannel` TEXT, `publishers` TEXT, `authors` TEXT, `tags` TEXT, `domains` TEXT, `category` TEXT, `formats` TEXT, `storage` TEXT, `covers` TEXT, `coverUrl` TEXT, `md5` TEXT, `sourceLanguage` TEXT, `targetLanguage` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Dictionary model) {
    // Plain columns are read by name, and the OrDefault getters fall back to a default when a
    // column is absent or NULL, so rows from a narrower projection still load.
    model.title = cursor.getStringOrDefault("title");
    model.name = cursor.getStringOrDefault("name");
    model.summary = cursor.getStringOrDefault("summary");
    model.description = cursor.getStringOrDefault("description");
    model.company = cursor.getStringOrDefault("company");
    model.officialComment = cursor.getStringOrDefault("officialComment");
    model.textContent = cursor.getStringOrDefault("textContent");
    model.rs = cursor.getIntOrDefault("rs");
    model.rating = cursor.getFloatOrDefault("rating");
    model.ownerId = cursor.getStringOrDefault("ownerId");
    model.distributeChannel = cursor.getStringOrDefault("distributeChannel");
    // Converted columns are checked by hand: an index of -1 means the column is not in this
    // cursor, and in that case or on SQL NULL the converter is given null and decides the field's
    // value itself.
    int index_publishers = cursor.getColumnIndex("publishers");
    if (index_publishers != -1 && !cursor.isNull(index_publishers)) {
      model.publishers = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_publishers));
    } else {
      model.publishers = typeConverterSetPeopleConverter.getModelValue(null);
    }
    int index_authors = cursor.getColumnIndex("authors");
    if (index_authors != -1 && !cursor.isNull(index_authors)) {
      model.authors = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_authors));
    } else {
      model.authors = typeConverterSetPeopleConverter.getModelValue(null);
    }
    int index_tags = cursor.getColumnIndex("tags");
    if (index_tags != -1 && !cursor.isNull(index_tags)) {
      model.tags = typeConverterSetStringConverter.getModelValue(cursor.getString(index_tags));
    } else {
      model.tags = typeConverterSetStringConverter.getModelValue(null);
    }
    int index_domains = cursor.getColumnIndex("domains");
    if (index_domains != -1 && !cursor.isNull(index_domains)) {
      model.domains = typeConverterListIntegerConverter.getModelValue(cursor.getString(index_domains));
    } else {
      model.domains = typeConverterListIntegerConverter.getModelValue(null);
    }
    int index_category = cursor.getColumnIndex("category");
    if (index_category != -1 && !cursor.isNull(index_category)) {
      model.category = typeConverterListStringConverter.getModelValue(cursor.getString(index_category));
    } else {
      model.category = typeConverterListStringConverter.getModelValue(null);
    }
    int index_formats = cursor.getColumnIndex("formats");
    if (index_formats != -1 && !cursor.isNull(index_formats)) {
      model.formats = typeConverterSetStringConverter.getModelValue(cursor.getString(index_formats));
    } else {
      model.formats = typeConverterSetStringConverter.getModelValue(null);
    }
    int index_storage = cursor.getColumnIndex("storage");
    if (index_storage != -1 && !cursor.isNull(index_storage)) {
      model.storage = typeConverterStorageConverter.getModelValue(cursor.getString(index_storage));
    } else {
      model.storage = typeConverterStorageConverter.getModelValue(null);
    }
    int index_covers = cursor.getColumnIndex("covers");
    if (index_covers != -1 && !cursor.isNull(index_covers)) {
      model.covers = typeConverterStorageConverter.getModelValue(cursor.getString(index_covers));
    } else {
      model.covers = typeConverterStorageConverter.getModelValue(null);
    }
    model.coverUrl = cursor.getStringOrDefault("coverUrl");
    model.md5 = cursor.getStringOrDefault("md5");
    model.sourceLanguage = cursor.getStringOrDefault("sourceLanguage");
    model.targetLanguage = cursor.getStringOrDefault("targetLanguage");
    model.setId( cursor.getLongOrDefault("id"));
    model.setGuid( cursor.getStringOrDefault("guid"));
    model.setIdString( cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The stored Long is handed to the date converter to become a Date again; a missing or NULL
      // column takes the else branch below.
      model.setCreatedAt( typeConverterDateConverter.getModelValue((cursor.getLong(index_createdAt))));
    } else {
      model.setCreatedAt( typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt( typeConverterDateConverter.getModelValue((cursor.getLong(index_updatedAt))));
    } else {
      model.setUpdatedAt( typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(Dictionary model, DatabaseWrapper wrapper) {
    // A model whose id is zero or negative counts as not saved without any query; only a positive
    // id runs the count query on the primary key, and hasData reports whether a matching row was
    // found.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(Dictionary.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Dictionary model) {
    // The key condition is only id equal to the model's id, as used by exists above.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
