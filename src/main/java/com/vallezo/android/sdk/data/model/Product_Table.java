/*
 * Maps the Product model to the SQLite table `Product` for DBFlow. It supplies typed column
 * properties for building queries, the SQL text for create, insert, update and delete, and code
 * that copies model fields into statements or ContentValues and reads them back from a cursor.
 * Set, list and map fields are stored as TEXT through converters held by the adapter instance, and
 * dates are stored as INTEGER through the DateConverter taken from the database holder. The `id`
 * column is the autoincrement primary key: plain inserts leave it out so SQLite assigns it, while
 * updates, deletes and existence checks all key on it. Each bind method's positions must follow
 * the column order of its matching query string, so adding a column means changing the property
 * array, getProperty, every query, every binder and loadFromCursor together.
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

/**
 * Adapter for Product; the static converted properties below reach its converter fields by asking
 * FlowManager for the instance adapter of the model class and casting it back to this type.
 */
public final class Product_Table extends ModelAdapter<Product> {
  /**
   * Plain properties carry the unquoted column name; together with the converted ones they cover
   * all 25 columns listed in ALL_COLUMN_PROPERTIES.
   */
  public static final Property<String> title = new Property<String>(Product.class, "title");

  public static final Property<String> name = new Property<String>(Product.class, "name");

  public static final Property<String> summary = new Property<String>(Product.class, "summary");

  public static final Property<String> description = new Property<String>(Product.class, "description");

  public static final Property<String> company = new Property<String>(Product.class, "company");

  public static final Property<String> officialComment = new Property<String>(Product.class, "officialComment");

  public static final Property<String> textContent = new Property<String>(Product.class, "textContent");

  public static final Property<Integer> rs = new Property<Integer>(Product.class, "rs");

  public static final Property<Float> rating = new Property<Float>(Product.class, "rating");

  public static final Property<String> ownerId = new Property<String>(Product.class, "ownerId");

  public static final Property<String> distributeChannel = new Property<String>(Product.class, "distributeChannel");

  /**
   * A converted property cannot hold a converter directly, because static fields are set up before
   * any adapter instance exists; the getter instead fetches the adapter when the converter is
   * first needed and returns its field, so queries and binders use the same converter object.
   */
  public static final TypeConvertedProperty<String, Set<People>> publishers = new TypeConvertedProperty<String, Set<People>>(com.vallezo.android.sdk.data.model.Product.class, "publishers", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          // The cast holds only while the adapter registered for Product is this class; any other
          // adapter type makes it throw ClassCastException.
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterSetPeopleConverter;
        }
      });

  /**
   * Shares the SetPeopleConverter instance with publishers, so both columns have the same TEXT
   * form.
   */
  public static final TypeConvertedProperty<String, Set<People>> authors = new TypeConvertedProperty<String, Set<People>>(com.vallezo.android.sdk.data.model.Product.class, "authors", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterSetPeopleConverter;
        }
      });

  /**
   * Uses the same SetStringConverter instance as formats.
   */
  public static final TypeConvertedProperty<String, Set<String>> tags = new TypeConvertedProperty<String, Set<String>>(com.vallezo.android.sdk.data.model.Product.class, "tags", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterSetStringConverter;
        }
      });

  /**
   * A list of integers kept in one TEXT column through ListIntegerConverter, so SQL cannot compare
   * single elements directly.
   */
  public static final TypeConvertedProperty<String, List<Integer>> domains = new TypeConvertedProperty<String, List<Integer>>(com.vallezo.android.sdk.data.model.Product.class, "domains", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterListIntegerConverter;
        }
      });

  /**
   * Kept as one TEXT value produced by ListStringConverter.
   */
  public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<String, List<String>>(com.vallezo.android.sdk.data.model.Product.class, "category", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterListStringConverter;
        }
      });

  public static final TypeConvertedProperty<String, Set<String>> formats = new TypeConvertedProperty<String, Set<String>>(com.vallezo.android.sdk.data.model.Product.class, "formats", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterSetStringConverter;
        }
      });

  /**
   * The nested map is stored as one TEXT value through StorageConverter, the same converter used
   * for covers.
   */
  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> storage = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(com.vallezo.android.sdk.data.model.Product.class, "storage", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterStorageConverter;
        }
      });

  public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> covers = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(com.vallezo.android.sdk.data.model.Product.class, "covers", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterStorageConverter;
        }
      });

  public static final Property<String> coverUrl = new Property<String>(Product.class, "coverUrl");

  /**
   * Autoincrement primary key; getPrimaryConditionClause builds its WHERE condition from this
   * property.
   */
  public static final Property<Long> id = new Property<Long>(Product.class, "id");

  public static final Property<String> guid = new Property<String>(Product.class, "guid");

  public static final Property<String> idString = new Property<String>(Product.class, "idString");

  /**
   * The Date value on the model is a Long in the column; the getter returns the converter supplied
   * by the holder, so it works only once an adapter has been built with a holder that has a Date
   * converter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(com.vallezo.android.sdk.data.model.Product.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(com.vallezo.android.sdk.data.model.Product.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
            public TypeConverter getTypeConverter(
              Class<?> modelClass) {
          Product_Table adapter = (Product_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  /**
   * Order matches getCreationQuery and getCompiledStatementQuery, with id at index 20; the array
   * is handed out as is by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title,name,summary,description,company,officialComment,textContent,rs,rating,ownerId,distributeChannel,publishers,authors,tags,domains,category,formats,storage,covers,coverUrl,id,guid,idString,createdAt,updatedAt};

  /**
   * One converter instance per adapter, shared by the binders, loadFromCursor and the static
   * property getters.
   */
  private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

  private final ListIntegerConverter typeConverterListIntegerConverter = new ListIntegerConverter();

  private final StorageConverter typeConverterStorageConverter = new StorageConverter();

  private final SetStringConverter typeConverterSetStringConverter = new SetStringConverter();

  private final SetPeopleConverter typeConverterSetPeopleConverter = new SetPeopleConverter();

  /**
   * Not built here; the constructor takes it from the database holder, which is why it is the only
   * converter field without an initializer.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Product_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date is cast to DateConverter, so a holder with a different Date
    // converter fails here when the adapter is built.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Product> getModelClass() {
    return Product.class;
  }

  @Override
  public final String getTableName() {
    // Quoted with backticks so it can be dropped straight into SQL text.
    return "`Product`";
  }

  @Override
  public final Product newInstance() {
    return new Product();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded lets callers pass either form: "title" becomes "`title`", and "`title`" is
    // left as it is, so both reach the same case.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`title`": {
        return title;
      }
      case "`name`": {
        // Qualified because the parameter `name` hides the static property of the same name inside
        // this method.
        return Product_Table.name;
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
        // String switch is case-sensitive, so "Title" or a column of another table ends here and
        // throws IllegalArgumentException.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Product model, Number id) {
    // Receives the row id after an insert; any Number type is narrowed to long, so the model's id
    // matches the database key.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Product model) {
    // The saver reads the id through here.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the table name, and must match the column declared with AUTOINCREMENT in
    // getCreationQuery.
    return "id";
  }

  @Override
  public final ModelSaver<Product> createSingleModelSaver() {
    // The autoincrement saver inserts with getInsertStatementQuery, which omits `id`, and writes
    // the generated key back through updateAutoIncrement.
    return new AutoIncrementModelSaver<Product>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so a caller that changes an element changes it for
    // every later caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Product model) {
    // Keys are quoted column names; `id` is left out so an insert through these values lets SQLite
    // pick the key.
    values.put("`title`", model.title != null ? model.title : null);
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`summary`", model.summary != null ? model.summary : null);
    values.put("`description`", model.description != null ? model.description : null);
    values.put("`company`", model.company != null ? model.company : null);
    values.put("`officialComment`", model.officialComment != null ? model.officialComment : null);
    values.put("`textContent`", model.textContent != null ? model.textContent : null);
    values.put("`rs`", model.rs);
    values.put("`rating`", model.rating);
    values.put("`ownerId`", model.ownerId != null ? model.ownerId : null);
    values.put("`distributeChannel`", model.distributeChannel != null ? model.distributeChannel : null);
    // A null collection is stored as NULL and never reaches the converter; otherwise the
    // converter's TEXT form is stored.
    values.put("`publishers`", model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    values.put("`authors`", model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    values.put("`tags`", model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    values.put("`domains`", model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    values.put("`category`", model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    values.put("`formats`", model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    values.put("`storage`", model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    values.put("`covers`", model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    values.put("`coverUrl`", model.coverUrl != null ? model.coverUrl : null);
    // guid and idString go through the model's getters and are stored without conversion.
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // DateConverter turns the Date into a Long for the INTEGER column; a null date becomes NULL.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Product model) {
    // Puts `id` first and then reuses the insert values, so callers that must write the key get
    // all 25 columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Product model, int start) {
    // Positions are 1-based and shifted by start so a caller can place these after its own
    // parameters: with start 0, title binds at 1 and updatedAt at 24; with start 2, title binds at
    // 3.
    statement.bindStringOrNull(1 + start, model.title != null ? model.title : null);
    statement.bindStringOrNull(2 + start, model.name != null ? model.name : null);
    statement.bindStringOrNull(3 + start, model.summary != null ? model.summary : null);
    statement.bindStringOrNull(4 + start, model.description != null ? model.description : null);
    statement.bindStringOrNull(5 + start, model.company != null ? model.company : null);
    statement.bindStringOrNull(6 + start, model.officialComment != null ? model.officialComment : null);
    statement.bindStringOrNull(7 + start, model.textContent != null ? model.textContent : null);
    // Numeric columns use the long and double binders, matching the INTEGER and REAL column types.
    statement.bindLong(8 + start, model.rs);
    statement.bindDouble(9 + start, model.rating);
    statement.bindStringOrNull(10 + start, model.ownerId != null ? model.ownerId : null);
    statement.bindStringOrNull(11 + start, model.distributeChannel != null ? model.distributeChannel : null);
    statement.bindStringOrNull(12 + start, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13 + start, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14 + start, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15 + start, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16 + start, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17 + start, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18 + start, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19 + start, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20 + start, model.coverUrl != null ? model.coverUrl : null);
    // guid sits at 21 here because `id` is absent from the insert column list; in bindToStatement
    // the same slot holds the id.
    statement.bindStringOrNull(21 + start, model.getGuid());
    statement.bindStringOrNull(22 + start, model.getIdString());
    // bindNumberOrNull writes SQL NULL when the date is null, so loadFromCursor later passes null
    // to the converter.
    statement.bindNumberOrNull(23 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(24 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Product model) {
    // Positions follow the column order of getCompiledStatementQuery, with the id at 21.
    statement.bindStringOrNull(1, model.title != null ? model.title : null);
    statement.bindStringOrNull(2, model.name != null ? model.name : null);
    statement.bindStringOrNull(3, model.summary != null ? model.summary : null);
    statement.bindStringOrNull(4, model.description != null ? model.description : null);
    statement.bindStringOrNull(5, model.company != null ? model.company : null);
    statement.bindStringOrNull(6, model.officialComment != null ? model.officialComment : null);
    statement.bindStringOrNull(7, model.textContent != null ? model.textContent : null);
    statement.bindLong(8, model.rs);
    statement.bindDouble(9, model.rating);
    statement.bindStringOrNull(10, model.ownerId != null ? model.ownerId : null);
    statement.bindStringOrNull(11, model.distributeChannel != null ? model.distributeChannel : null);
    statement.bindStringOrNull(12, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20, model.coverUrl != null ? model.coverUrl : null);
    // The id takes slot 21, pushing guid, idString and the two dates to 22 through 25.
    statement.bindLong(21, model.getId());
    statement.bindStringOrNull(22, model.getGuid());
    statement.bindStringOrNull(23, model.getIdString());
    statement.bindNumberOrNull(24, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(25, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Product model) {
    statement.bindStringOrNull(1, model.title != null ? model.title : null);
    statement.bindStringOrNull(2, model.name != null ? model.name : null);
    statement.bindStringOrNull(3, model.summary != null ? model.summary : null);
    statement.bindStringOrNull(4, model.description != null ? model.description : null);
    statement.bindStringOrNull(5, model.company != null ? model.company : null);
    statement.bindStringOrNull(6, model.officialComment != null ? model.officialComment : null);
    statement.bindStringOrNull(7, model.textContent != null ? model.textContent : null);
    statement.bindLong(8, model.rs);
    statement.bindDouble(9, model.rating);
    statement.bindStringOrNull(10, model.ownerId != null ? model.ownerId : null);
    statement.bindStringOrNull(11, model.distributeChannel != null ? model.distributeChannel : null);
    statement.bindStringOrNull(12, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
    statement.bindStringOrNull(13, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
    statement.bindStringOrNull(14, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
    statement.bindStringOrNull(15, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
    statement.bindStringOrNull(16, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
    statement.bindStringOrNull(17, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
    statement.bindStringOrNull(18, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
    statement.bindStringOrNull(19, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
    statement.bindStringOrNull(20, model.coverUrl != null ? model.coverUrl : null);
    // Binds the current id into SET while slot 26 binds the same id into WHERE, so an update
    // rewrites the row in place and never moves it to another key.
    statement.bindLong(21, model.getId());
    statement.bindStringOrNull(22, model.getGuid());
    statement.bindStringOrNull(23, model.getIdString());
    statement.bindNumberOrNull(24, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(25, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Matches the single `id`=? in the WHERE clause; a model whose id has no row updates nothing.
    statement.bindLong(26, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Product model) {
    // Only parameter of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // 24 columns and 24 placeholders; `id` is omitted so SQLite assigns it, and
    // bindToInsertStatement fills these in the same order.
    return "INSERT INTO `Product`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query with `id` added at position 21, giving 25 placeholders filled by
    // bindToStatement.
    return "INSERT INTO `Product`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets all 25 columns, including `id`, and matches the old row on `id` through a 26th
    // placeholder.
    return "UPDATE `Product` SET `title`=?,`name`=?,`summary`=?,`description`=?,`company`=?,`officialComment`=?,`textContent`=?,`rs`=?,`rating`=?,`ownerId`=?,`distributeChannel`=?,`publishers`=?,`authors`=?,`tags`=?,`domains`=?,`category`=?,`formats`=?,`storage`=?,`covers`=?,`coverUrl`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by primary key only; bindToDeleteStatement supplies the single value.
    return "DELETE FROM `Product` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Set, list and map columns are TEXT and dates are INTEGER, matching the converters; IF NOT
    // EXISTS leaves an existing table untouched, so a changed column list here does not alter a
    // table already created.
    return "CREATE TABLE IF NOT EXISTS `Product`(`title` TEXT, `name` TEXT, `summary` TEXT, `description` TEXT, `company` TEXT, `officialComment` TEXT, `textContent` TEXT, `rs` INTEGER, `rating` REAL, `ownerId` TEXT, `distributeChannel` TEXT, `publishers` TEXT, `authors` TEXT, `tags` TEXT, `domains` TEXT, `category` TEXT, `formats` TEXT, `storage` TEXT, `covers` TEXT, `coverUrl` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Product model) {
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
    // getColumnIndex gives -1 when the cursor lacks the column; both that case and a NULL value
    // pass null to the converter, so the converter decides what an absent collection becomes.
    int index_publishers = cursor.getColumnIndex("publishers");
    if (index_publishers != -1 && !cursor.isNull(index_publishers)) {
      model.publishers = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_publishers));
    }
    else  {
      model.publishers = typeConverterSetPeopleConverter.getModelValue(null);
    }
    int index_authors = cursor.getColumnIndex("authors");
    if (index_authors != -1 && !cursor.isNull(index_authors)) {
      model.authors = typeConverterSetPeopleConverter.getModelValue(cursor.getString(index_authors));
    }
    else  {
      model.authors = typeConverterSetPeopleConverter.getModelValue(null);
    }
    int index_tags = cursor.getColumnIndex("tags");
    if (index_tags != -1 && !cursor.isNull(index_tags)) {
      model.tags = typeConverterSetStringConverter.getModelValue(cursor.getString(index_tags));
    }
    else  {
      model.tags = typeConverterSetStringConverter.getModelValue(null);
    }
    int index_domains = cursor.getColumnIndex("domains");
    if (index_domains != -1 && !cursor.isNull(index_domains)) {
      model.domains = typeConverterListIntegerConverter.getModelValue(cursor.getString(index_domains));
    }
    else  {
      model.domains = typeConverterListIntegerConverter.getModelValue(null);
    }
    int index_category = cursor.getColumnIndex("category");
    if (index_category != -1 && !cursor.isNull(index_category)) {
      model.category = typeConverterListStringConverter.getModelValue(cursor.getString(index_category));
    }
    else  {
      model.category = typeConverterListStringConverter.getModelValue(null);
    }
    int index_formats = cursor.getColumnIndex("formats");
    if (index_formats != -1 && !cursor.isNull(index_formats)) {
      model.formats = typeConverterSetStringConverter.getModelValue(cursor.getString(index_formats));
    }
    else  {
      model.formats = typeConverterSetStringConverter.getModelValue(null);
    }
    int index_storage = cursor.getColumnIndex("storage");
    if (index_storage != -1 && !cursor.isNull(index_storage)) {
      model.storage = typeConverterStorageConverter.getModelValue(cursor.getString(index_storage));
    }
    else  {
      model.storage = typeConverterStorageConverter.getModelValue(null);
    }
    int index_covers = cursor.getColumnIndex("covers");
    if (index_covers != -1 && !cursor.isNull(index_covers)) {
      model.covers = typeConverterStorageConverter.getModelValue(cursor.getString(index_covers));
    }
    else  {
      model.covers = typeConverterStorageConverter.getModelValue(null);
    }
    model.coverUrl = cursor.getStringOrDefault("coverUrl");
    // The id goes through setId; the cursor's default is used when the column is missing or NULL.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // The stored value is read as a long and turned back into a Date; absent or NULL gives the
    // converter's result for null.
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    }
    else  {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    }
    else  {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(Product model, DatabaseWrapper wrapper) {
    // The id must be positive before any query runs: an id of 0 returns false at once, while an id
    // of 7 runs a count of rows where `id`=7 and returns whether one was found.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(Product.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Product model) {
    // A single equality on `id`, the primary key; exists uses it as its WHERE clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
