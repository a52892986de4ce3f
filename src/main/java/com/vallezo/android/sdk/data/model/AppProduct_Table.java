/*
 * Maps AppProduct objects to and from the SQLite table `AppProduct` through DBFlow's ModelAdapter
 * contract. Static Property constants name each column for building queries, and the collection,
 * map and date columns get their converters by looking up the registered adapter instance. When a
 * row is saved, one of the bind methods writes the model's fields into a prepared statement or
 * ContentValues, placed by the column order of the matching SQL string. loadFromCursor reads a row
 * back by column name. The column lists in ALL_COLUMN_PROPERTIES, getProperty, the bind methods,
 * the SQL strings and getCreationQuery must all stay in step when a column is added, renamed or
 * reordered.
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

public final class AppProduct_Table extends ModelAdapter<AppProduct> {
  /**
   * Each Property is a typed handle for one column, used in query conditions such as
   * title.eq(...); the quoted name must match the column name in getCreationQuery exactly, because
   * getProperty and the SQL strings compare against it as text.
   */
  public static final Property<String> title = new Property<String>(AppProduct.class, "title");

  public static final Property<String> name = new Property<String>(AppProduct.class, "name");

  public static final Property<String> summary = new Property<String>(AppProduct.class, "summary");

  public static final Property<String> description = new Property<String>(AppProduct.class, "description");

  public static final Property<String> company = new Property<String>(AppProduct.class, "company");

  public static final Property<String> officialComment = new Property<String>(AppProduct.class, "officialComment");

  public static final Property<String> textContent = new Property<String>(AppProduct.class, "textContent");

  public static final Property<Integer> rs = new Property<Integer>(AppProduct.class, "rs");

  public static final Property<Float> rating = new Property<Float>(AppProduct.class, "rating");

  public static final Property<String> ownerId = new Property<String>(AppProduct.class, "ownerId");

  public static final Property<String> distributeChannel = new Property<String>(AppProduct.class, "distributeChannel");

  /**
   * The converter is not held by the static field; each time it is needed, the getter asks
   * FlowManager for the adapter registered for the model class and casts it to AppProduct_Table.
   * The instance converter can therefore only be reached after FlowManager has been set up with
   * this adapter, and the cast fails if another adapter type is registered for the class.
   */
  public static final TypeConvertedProperty<String, Set<People>> publishers = new TypeConvertedProperty<>(AppProduct.class, "publishers", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
        }
      });

  /**
   * Uses the same SetPeopleConverter instance as publishers, so both columns store a Set of People
   * as TEXT in one shared format.
   */
  public static final TypeConvertedProperty<String, Set<People>> authors = new TypeConvertedProperty<>(AppProduct.class, "authors", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
        }
      });

  /**
   * tags and formats both go through the one SetStringConverter field, so a change to that
   * converter alters how both columns are stored and read.
   */
  public static final TypeConvertedProperty<String, Set<String>> tags = new TypeConvertedProperty<>(AppProduct.class, "tags", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
        }
      });

  public static final TypeConvertedProperty<String, List<Integer>> domains = new TypeConvertedProperty<>(AppProduct.class, "domains", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListIntegerConverter;
        }
      });

  public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<>(AppProduct.class, "category", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringConverter;
        }
      });

  public static final TypeConvertedProperty<String, Set<String>> formats = new TypeConvertedProperty<>(AppProduct.class, "formats", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
        }
      });

  /**
   * storage and covers each hold a map keyed by string whose values are maps of Link, turned into
   * one TEXT value by the shared StorageConverter.
   */
  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> storage = new TypeConvertedProperty<>(AppProduct.class, "storage", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
        }
      });

  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> covers = new TypeConvertedProperty<>(AppProduct.class, "covers", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
        }
      });

  public static final Property<String> coverUrl = new Property<String>(AppProduct.class, "coverUrl");

  public static final Property<String> apkId = new Property<String>(AppProduct.class, "apkId");

  public static final Property<String> certMd5 = new Property<String>(AppProduct.class, "certMd5");

  public static final Property<String> type = new Property<String>(AppProduct.class, "type");

  public static final Property<String> packageName = new Property<String>(AppProduct.class, "packageName");

  public static final Property<Integer> versionName = new Property<Integer>(AppProduct.class, "versionName");

  public static final Property<Integer> versionCode = new Property<Integer>(AppProduct.class, "versionCode");

  public static final Property<Integer> size = new Property<Integer>(AppProduct.class, "size");

  /**
   * Unlike the other converted columns, createdAt and updatedAt use the date converter the
   * DatabaseHolder supplies for Date, which stores them as Long, giving an INTEGER column.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(AppProduct.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(AppProduct.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AppProduct_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Primary key; getCreationQuery declares it INTEGER PRIMARY KEY AUTOINCREMENT, and exists,
   * update and delete all look rows up by this value.
   */
  public static final Property<Long> id = new Property<Long>(AppProduct.class, "id");

  public static final Property<String> guid = new Property<String>(AppProduct.class, "guid");

  public static final Property<String> idString = new Property<String>(AppProduct.class, "idString");

  /**
   * Holds 32 columns in the same order as getCompiledStatementQuery and getCreationQuery, so
   * createdAt and updatedAt come after idString here even though they are declared above id.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {title,name,summary,description,company,officialComment,textContent,rs,rating,ownerId,distributeChannel,publishers,authors,tags,domains,category,formats,storage,covers,coverUrl,apkId,certMd5,type,packageName,versionName,versionCode,size,id,guid,idString,createdAt,updatedAt};

  @Override
  public final boolean exists(AppProduct model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or negative is taken as not saved, and no query runs; otherwise a
    // count query with the id clause reports whether the row exists. For example, id 0 returns
    // false at once, while id 7 runs the query for `id`=7.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(AppProduct.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppProduct model) {
    // The id column is the only key, so the clause is a single equality on the model's id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * One converter instance per field type is kept per adapter; several columns share one instance,
   * as the static properties above show.
   */
  private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

  private final ListIntegerConverter typeConverterListIntegerConverter = new ListIntegerConverter();

  private final StorageConverter typeConverterStorageConverter = new StorageConverter();

  private final SetStringConverter typeConverterSetStringConverter = new SetStringConverter();

  private final SetPeopleConverter typeConverterSetPeopleConverter = new SetPeopleConverter();

  /**
   * Filled in the constructor, not inline, because it comes from the DatabaseHolder rather than
   * being created here.
   */
  private final DateConverter global_typeConverterDateConverter;

  public AppProduct_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date is cast to DateConverter, so a converter of another class
    // registered for Date makes this constructor throw a ClassCastException.
    TypeConverter choiceConverter = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter)choiceConverter;
  }

  @Override
  public final Class<AppProduct> getModelClass() {
    return AppProduct.class;
  }

  @Override
  public final String getTableName() {
    return "`AppProduct`";
  }

  @Override
  public final AppProduct newInstance() {
    return new AppProduct();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are normalised to the backtick-quoted form before matching, so "versionCode" and
    // "`versionCode`" both map to the versionCode property. The switch compares exact strings, so
    // the case must match too: "VersionCode" falls through to the default branch.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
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
      case "`apkId`": {
        return apkId;
      }
      case "`certMd5`": {
        return certMd5;
      }
      case "`type`": {
        return type;
      }
      case "`packageName`": {
        return packageName;
      }
      case "`versionName`": {
        return versionName;
      }
      case "`versionCode`": {
        return versionCode;
      }
      case "`size`": {
        return size;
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
      // Any name not among the 32 columns, including one from a different table, ends here instead
      // of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(AppProduct model, Number id) {
    // Called with the row id SQLite assigned after an insert; longValue() narrows any Number type
    // to the long id the model keeps.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AppProduct model) {
    // Returns the current id; it stays 0 until a save writes the assigned id back through
    // updateAutoIncrement.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<AppProduct> createSingleModelSaver() {
    // The auto-increment saver is what makes the insert path leave out id and copy the new row id
    // back into the model.
    return new AutoIncrementModelSaver<AppProduct>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AppProduct model) {
    // Keys are the backtick-quoted column names; id is left out here so that an insert through
    // ContentValues lets SQLite choose it.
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
    // A null collection is stored as SQL NULL without calling the converter, so the converter only
    // ever receives non-null values on the write path.
    values.put("`publishers`", model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    values.put("`authors`", model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    values.put("`tags`", model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    values.put("`domains`", model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    values.put("`category`", model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    values.put("`formats`", model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    values.put("`storage`", model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    values.put("`covers`", model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    values.put("`coverUrl`", model.coverUrl);
    values.put("`apkId`", model.apkId);
    values.put("`certMd5`", model.certMd5);
    values.put("`type`", model.type);
    values.put("`packageName`", model.packageName);
    values.put("`versionName`", model.versionName);
    values.put("`versionCode`", model.versionCode);
    values.put("`size`", model.size);
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // Dates go through the holder's DateConverter and land in the INTEGER column as Long; a null
    // date stays NULL.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, AppProduct model) {
    // Adds id in front of the insert values, giving the full set of columns for an update through
    // ContentValues.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppProduct model, int start) {
    // Positions 1 to 31 follow getInsertStatementQuery, which has no id column, shifted by start.
    // With start 0, title binds at 1 and updatedAt at 31; with start 5, title binds at 6.
    statement.bindStringOrNull(1 + start, model.title);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.summary);
    statement.bindStringOrNull(4 + start, model.description);
    statement.bindStringOrNull(5 + start, model.company);
    statement.bindStringOrNull(6 + start, model.officialComment);
    statement.bindStringOrNull(7 + start, model.textContent);
    statement.bindLong(8 + start, model.rs);
    statement.bindDouble(9 + start, model.rating);
    statement.bindStringOrNull(10 + start, model.ownerId);
    statement.bindStringOrNull(11 + start, model.distributeChannel);
    // Each converted column is bound as its converter's string, or NULL when the field is null.
    statement.bindStringOrNull(12 + start, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13 + start, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14 + start, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15 + start, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16 + start, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17 + start, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18 + start, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19 + start, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20 + start, model.coverUrl);
    statement.bindStringOrNull(21 + start, model.apkId);
    statement.bindStringOrNull(22 + start, model.certMd5);
    statement.bindStringOrNull(23 + start, model.type);
    statement.bindStringOrNull(24 + start, model.packageName);
    statement.bindLong(25 + start, model.versionName);
    statement.bindLong(26 + start, model.versionCode);
    statement.bindLong(27 + start, model.size);
    statement.bindStringOrNull(28 + start, model.getGuid());
    statement.bindStringOrNull(29 + start, model.getIdString());
    // bindNumberOrNull takes the Long from the DateConverter, so the timestamp is bound as a
    // number and a missing date binds NULL.
    statement.bindNumberOrNull(30 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(31 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AppProduct model) {
    // Positions follow the column order of getCompiledStatementQuery, with the id at 28.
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
    // Collections are turned into text the same way as in bindToInsertStatement, so rows written
    // by either path read back alike.
    statement.bindStringOrNull(12 , model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13 , model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14 , model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15 , model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16 , model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17 , model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18 , model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19 , model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20 , model.coverUrl);
    statement.bindStringOrNull(21 , model.apkId);
    statement.bindStringOrNull(22 , model.certMd5);
    statement.bindStringOrNull(23 , model.type);
    statement.bindStringOrNull(24 , model.packageName);
    statement.bindLong(25 , model.versionName);
    statement.bindLong(26 , model.versionCode);
    statement.bindLong(27 , model.size);
    statement.bindLong(28 , model.getId());
    // guid, idString and the two dates sit one place further on than in bindToInsertStatement
    // because id now occupies 28.
    statement.bindStringOrNull(29 , model.getGuid());
    statement.bindStringOrNull(30 , model.getIdString());
    statement.bindNumberOrNull(31 , model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(32 , model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppProduct model) {
    // Fills the 32 SET placeholders of getUpdateStatementQuery in the same order as
    // bindToStatement, then the WHERE placeholder.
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
    statement.bindStringOrNull(21 , model.apkId);
    statement.bindStringOrNull(22 , model.certMd5);
    statement.bindStringOrNull(23 , model.type);
    statement.bindStringOrNull(24 , model.packageName);
    statement.bindLong(25 , model.versionName);
    statement.bindLong(26 , model.versionCode);
    statement.bindLong(27 , model.size);
    // id is set to its own value in the SET list, so the row keeps its key.
    statement.bindLong(28 , model.getId());
    statement.bindStringOrNull(29 , model.getGuid());
    statement.bindStringOrNull(30 , model.getIdString());
    statement.bindNumberOrNull(31 , model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(32 , model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Position 33 is the WHERE `id`=? placeholder; the model's id chooses which row is changed,
    // and an id with no row updates nothing.
    statement.bindLong(33 , model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppProduct model) {
    // The delete query has a single placeholder, the id.
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists 31 columns with id left out, so SQLite assigns the key; bindToInsertStatement fills
    // these 31 placeholders.
    return "INSERT INTO `AppProduct`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`apkId`,`certMd5`,`type`,`packageName`,`versionName`,`versionCode`,`size`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists all 32 columns, id included at place 28, and matches bindToStatement one for one.
    return "INSERT INTO `AppProduct`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`apkId`,`certMd5`,`type`,`packageName`,`versionName`,`versionCode`,`size`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 32 SET placeholders plus one in the WHERE clause make 33, the count bindToUpdateStatement
    // binds.
    return "UPDATE `AppProduct` SET `title`=?,`name`=?,`summary`=?,`description`=?,`company`=?,`officialComment`=?,`textContent`=?,`rs`=?,`rating`=?,`ownerId`=?,`distributeChannel`=?,`publishers`=?,`authors`=?,`tags`=?,`domains`=?,`category`=?,`formats`=?,`storage`=?,`covers`=?,`coverUrl`=?,`apkId`=?,`certMd5`=?,`type`=?,`packageName`=?,`versionName`=?,`versionCode`=?,`size`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Removes at most one row, since id is the primary key.
    return "DELETE FROM `AppProduct` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a column added here does not reach a
    // table already on the device through this statement. Converted collections and maps are TEXT,
    // and dates are INTEGER.
    return "CREATE TABLE IF NOT EXISTS `AppProduct`(`title` TEXT, `name` TEXT, `summary` TEXT, `description` TEXT, `company` TEXT, `officialComment` TEXT, `textContent` TEXT, `rs` INTEGER, `rating` REAL, `ownerId` TEXT, `distributeChannel` TEXT, `publishers` TEXT, `authors` TEXT, `tags` TEXT, `domains` TEXT, `category` TEXT, `formats` TEXT, `storage` TEXT, `covers` TEXT, `coverUrl` TEXT, `apkId` TEXT, `certMd5` TEXT, `type` TEXT, `packageName` TEXT, `versionName` INTEGER, `versionCode` INTEGER, `size` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AppProduct model) {
    // Plain columns are read by name with the cursor's OrDefault getters, which give a default
    // value when the column is absent or NULL instead of throwing.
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
    // A converted column is decoded only when it exists in the cursor and is not NULL. Otherwise
    // the converter is given null and chooses what the field receives, so an absent column and a
    // NULL column give the same result.
    int index_publishers = cursor.getColumnIndex("publishers");
    if(index_publishers != -1 && !cursor.isNull(index_publishers)) {
      model.publishers = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_publishers));
    } else {
      model.publishers = typeConverterSetPeopleConverter.getModelValue(null);
    }
    int index_authors = cursor.getColumnIndex("authors");
    if(index_authors != -1 && !cursor.isNull(index_authors)) {
      model.authors = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_authors));
    } else {
      model.authors = typeConverterSetPeopleConverter.getModelValue(null);
    }
    int index_tags = cursor.getColumnIndex("tags");
    if(index_tags != -1 && !cursor.isNull(index_tags)) {
      model.tags = typeConverterSetStringConverter.getModelValue(cursor.getString(index_tags));
    } else {
      model.tags = typeConverterSetStringConverter.getModelValue(null);
    }
    int index_domains = cursor.getColumnIndex("domains");
    if(index_domains != -1 && !cursor.isNull(index_domains)) {
      model.domains = typeConverterListIntegerConverter.getModelValue(cursor.getString(index_domains));
    } else {
      model.domains = typeConverterListIntegerConverter.getModelValue(null);
    }
    int index_category = cursor.getColumnIndex("category");
    if(index_category != -1 && !cursor.isNull(index_category)) {
      model.category = typeConverterListStringConverter.getModelValue(cursor.getString(index_category));
    } else {
      model.category = typeConverterListStringConverter.getModelValue(null);
    }
    int index_formats = cursor.getColumnIndex("formats");
    if(index_formats != -1 && !cursor.isNull(index_formats)) {
      model.formats = typeConverterSetStringConverter.getModelValue(cursor.getString(index_formats));
    } else {
      model.formats = typeConverterSetStringConverter.getModelValue(null);
    }
    int index_storage = cursor.getColumnIndex("storage");
    if(index_storage != -1 && !cursor.isNull(index_storage)) {
      model.storage = typeConverterStorageConverter.getModelValue(cursor.getString(index_storage));
    } else {
      model.storage = typeConverterStorageConverter.getModelValue(null);
    }
    int index_covers = cursor.getColumnIndex("covers");
    if(index_covers != -1 && !cursor.isNull(index_covers)) {
      model.covers = typeConverterStorageConverter.getModelValue(cursor.getString(index_covers));
    } else {
      model.covers = typeConverterStorageConverter.getModelValue(null);
    }
    model.coverUrl = cursor.getStringOrDefault("coverUrl");
    model.apkId = cursor.getStringOrDefault("apkId");
    model.certMd5 = cursor.getStringOrDefault("certMd5");
    model.type = cursor.getStringOrDefault("type");
    model.packageName = cursor.getStringOrDefault("packageName");
    model.versionName = cursor.getIntOrDefault("versionName");
    model.versionCode = cursor.getIntOrDefault("versionCode");
    model.size = cursor.getIntOrDefault("size");
    // id is read like a plain long column, so a cursor without id leaves the model with the
    // default value, which exists then treats as not saved.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    // The date is read as a long and turned back into a Date by the same converter used on the
    // write path; a NULL or absent column goes to the converter as null.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }
}
