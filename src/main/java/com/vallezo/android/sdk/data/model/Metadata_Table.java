/*
 * Maps Metadata objects to rows of the SQLite table `Metadata` and back, as the DBFlow
 * ModelAdapter for that model. Static Property constants name each of the 34 columns for building
 * queries, and getProperty resolves a column name to one of them. Writes go through the bind
 * methods, whose parameter positions must line up with the column lists in the matching query
 * strings; reads go through loadFromCursor. The four Date columns pass through one DateConverter
 * taken from the DatabaseHolder in the constructor, which the static date properties reach back to
 * through FlowManager. The auto-increment `id` column is the primary key that update, delete and
 * exists all match on.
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
 * The only per-instance state is dateConverter; every Property constant is static and shared by
 * all instances, and ALL_COLUMN_PROPERTIES lists them in the same column order as
 * getCompiledStatementQuery and getCreationQuery.
 */
public final class Metadata_Table extends ModelAdapter<Metadata> {
  /**
   * Holds a reference to a type converter to use
   */
  private final DateConverter dateConverter;

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> name = new Property<>(Metadata.class, "name");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> title = new Property<>(Metadata.class, "title");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> authors = new Property<>(Metadata.class, "authors");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> publisher = new Property<>(Metadata.class, "publisher");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> language = new Property<>(Metadata.class, "language");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> ISBN = new Property<>(Metadata.class, "ISBN");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> description = new Property<>(Metadata.class, "description");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> location = new Property<>(Metadata.class, "location");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> nativeAbsolutePath = new Property<>(Metadata.class, "nativeAbsolutePath");

  /**
   * The database property reference mapping to long
   */
  public static final Property<Long> size = new Property<>(Metadata.class, "size");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> encoding = new Property<>(Metadata.class, "encoding");

  /**
   * The database property reference mapping to {@link Date } with a converter
   */
  public static final TypeConvertedProperty<Long, Date> lastAccess = new TypeConvertedProperty<>(Metadata.class, "lastAccess", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // Runs only when lastAccess needs its converter, not when the constant is created. A
        // static field cannot reach the instance field dateConverter directly, so it fetches the
        // adapter FlowManager holds for the model class; FlowManager must already hold that
        // adapter by then.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast only succeeds when modelClass is Metadata; an adapter for any other class
          // would make it throw ClassCastException.
          Metadata_Table adapter = (Metadata_Table)
              FlowManager.getInstanceAdapter(modelClass);
          // Hands back the same converter that the bind methods and loadFromCursor use, so values
          // compared through this property are converted the same way as stored values.
          return adapter.dateConverter;
        }
      });

  /**
   * The database property reference mapping to {@link Date } with a converter
   */
  public static final TypeConvertedProperty<Long, Date> lastModified = new TypeConvertedProperty<>(Metadata.class, "lastModified", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // Same lookup as for lastAccess: the converter comes from the adapter FlowManager holds
        // for the model class, when the lastModified property first needs it.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // As above, the cast needs modelClass to be Metadata.
          Metadata_Table adapter = (Metadata_Table)
              FlowManager.getInstanceAdapter(modelClass);
          // Shares the one DateConverter instance with the other three date columns.
          return adapter.dateConverter;
        }
      });

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> progress = new Property<>(Metadata.class, "progress");

  /**
   * The database property reference mapping to int
   */
  public static final Property<Integer> favorite = new Property<>(Metadata.class, "favorite");

  /**
   * The database property reference mapping to int
   */
  public static final Property<Integer> rating = new Property<>(Metadata.class, "rating");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> tags = new Property<>(Metadata.class, "tags");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> series = new Property<>(Metadata.class, "series");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> extraAttributes = new Property<>(Metadata.class, "extraAttributes");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> type = new Property<>(Metadata.class, "type");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> cloudId = new Property<>(Metadata.class, "cloudId");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> parentId = new Property<>(Metadata.class, "parentId");

  /**
   * The database property reference mapping to int
   */
  public static final Property<Integer> readingStatus = new Property<>(Metadata.class, "readingStatus");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> hashTag = new Property<>(Metadata.class, "hashTag");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> storageId = new Property<>(Metadata.class, "storageId");

  /**
   * The database property reference mapping to int
   */
  public static final Property<Integer> fetchSource = new Property<>(Metadata.class, "fetchSource");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> coverUrl = new Property<>(Metadata.class, "coverUrl");

  /**
   * The database property reference mapping to int
   */
  public static final Property<Integer> ordinal = new Property<>(Metadata.class, "ordinal");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> downloadInfo = new Property<>(Metadata.class, "downloadInfo");

  /**
   * The database property reference mapping to long, that's the primary key
   */
  public static final Property<Long> id = new Property<>(Metadata.class, "id");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> guid = new Property<>(Metadata.class, "guid");

  /**
   * The database property reference mapping to {@link String }
   */
  public static final Property<String> idString = new Property<>(Metadata.class, "idString");

  /**
   * The database property reference mapping to {@link Date } with a converter
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(Metadata.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // Lazy converter lookup for createdAt, through the adapter FlowManager holds for the model
        // class.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Needs modelClass to resolve to this adapter type, or the cast throws.
          Metadata_Table adapter = (Metadata_Table)
              FlowManager.getInstanceAdapter(modelClass);
          // Same converter as the stored createdAt values, so query arguments and column values
          // stay in one form.
          return adapter.dateConverter;
        }
      });

  /**
   * The database property reference mapping to {@link Date } with a converter
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(Metadata.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // Lazy converter lookup for updatedAt, the last of the four date columns handled this way.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Needs modelClass to resolve to this adapter type, or the cast throws.
          Metadata_Table adapter = (Metadata_Table)
              FlowManager.getInstanceAdapter(modelClass);
          // Returns the converter set in the constructor of that adapter.
          return adapter.dateConverter;
        }
      });

  /**
   * All properties for this table
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,title,authors,publisher,language,ISBN,description,location,nativeAbsolutePath,size,encoding,lastAccess,lastModified,progress,favorite,rating,tags,series,extraAttributes,type,cloudId,parentId,readingStatus,hashTag,storageId,fetchSource,coverUrl,ordinal,downloadInfo,id,guid,idString,createdAt,updatedAt};

  /**
   * Lets the library go from this adapter back to the model type it reads and writes.
   */
  @Override
  public final Class<Metadata> getModelClass() {
    return Metadata.class;
  }

  /**
   * Returned with backticks, in the same quoted form as the table name in each SQL string below.
   */
  @Override
  public final String getTableName() {
    return "`Metadata`";
  }

  /**
   * The DateConverter must be obtained here, before any bind or load call, since those methods use
   * the field without a null check.
   */
  public Metadata_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder supplies whatever converter is registered for Date.
    TypeConverter typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    // The cast requires that registered converter to be a DateConverter; any other TypeConverter
    // for Date would throw ClassCastException here.
    dateConverter = (DateConverter)typeConverterForClass;
  }

  /**
   * Gives a blank model for loadFromCursor to fill, so Metadata needs a no-argument constructor.
   */
  @Override
  public final Metadata newInstance() {
    return new Metadata();
  }

  /**
   * Normalises the name before matching, so a bare name and its backticked form find the same
   * constant: "ISBN" becomes "`ISBN`" and returns ISBN, and "`ISBN`" is matched as it is. The
   * match is exact on spelling and case, so "isbn" reaches the default branch.
   */
  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    // Each case returns one constant, so a given name always yields the same shared Property
    // instance.
    switch (quoted) {
      case "`name`": {
        return Metadata_Table.name;
      }
      case "`title`": {
        return Metadata_Table.title;
      }
      case "`authors`": {
        return Metadata_Table.authors;
      }
      case "`publisher`": {
        return Metadata_Table.publisher;
      }
      case "`language`": {
        return Metadata_Table.language;
      }
      case "`ISBN`": {
        return Metadata_Table.ISBN;
      }
      case "`description`": {
        return Metadata_Table.description;
      }
      case "`location`": {
        return Metadata_Table.location;
      }
      case "`nativeAbsolutePath`": {
        return Metadata_Table.nativeAbsolutePath;
      }
      case "`size`": {
        return Metadata_Table.size;
      }
      case "`encoding`": {
        return Metadata_Table.encoding;
      }
      case "`lastAccess`": {
        return Metadata_Table.lastAccess;
      }
      case "`lastModified`": {
        return Metadata_Table.lastModified;
      }
      case "`progress`": {
        return Metadata_Table.progress;
      }
      case "`favorite`": {
        return Metadata_Table.favorite;
      }
      case "`rating`": {
        return Metadata_Table.rating;
      }
      case "`tags`": {
        return Metadata_Table.tags;
      }
      case "`series`": {
        return Metadata_Table.series;
      }
      case "`extraAttributes`": {
        return Metadata_Table.extraAttributes;
      }
      case "`type`": {
        return Metadata_Table.type;
      }
      case "`cloudId`": {
        return Metadata_Table.cloudId;
      }
      case "`parentId`": {
        return Metadata_Table.parentId;
      }
      case "`readingStatus`": {
        return Metadata_Table.readingStatus;
      }
      case "`hashTag`": {
        return Metadata_Table.hashTag;
      }
      case "`storageId`": {
        return Metadata_Table.storageId;
      }
      case "`fetchSource`": {
        return Metadata_Table.fetchSource;
      }
      case "`coverUrl`": {
        return Metadata_Table.coverUrl;
      }
      case "`ordinal`": {
        return Metadata_Table.ordinal;
      }
      case "`downloadInfo`": {
        return Metadata_Table.downloadInfo;
      }
      case "`id`": {
        return Metadata_Table.id;
      }
      case "`guid`": {
        return Metadata_Table.guid;
      }
      case "`idString`": {
        return Metadata_Table.idString;
      }
      case "`createdAt`": {
        return Metadata_Table.createdAt;
      }
      case "`updatedAt`": {
        return Metadata_Table.updatedAt;
      }
      // Reached by names of columns from another table or by misspellings; nothing is returned for
      // an unknown name.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Writes the key SQLite assigned back into the model after an insert; longValue accepts whatever
   * Number type the saver passes.
   */
  @Override
  public final void updateAutoIncrement(Metadata model, Number id) {
    model.setId(id.longValue());
  }

  /**
   * The saver reads the model's key through this to decide how to insert and to match the row
   * later.
   */
  @Override
  public final Number getAutoIncrementingId(Metadata model) {
    return model.getId();
  }

  /**
   * Unquoted here, unlike the backticked names used in ContentValues and in the SQL strings.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Pairs with the two insert queries: getInsertStatementQuery leaves `id` out so SQLite picks it,
   * while getCompiledStatementQuery includes `id` so a key already in the model is written as
   * given.
   */
  @Override
  public final ModelSaver<Metadata> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  /**
   * Returns the shared static array itself, so a caller that changes an element changes it for
   * every user of this table.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys carry backticks to match the quoted column names in the SQL. `id` is left out so an
   * insert built from these values lets SQLite assign the key; bindToContentValues adds it when
   * the full row is needed.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Metadata model) {
    values.put("`name`", model.getName());
    values.put("`title`", model.getTitle());
    values.put("`authors`", model.getAuthors());
    values.put("`publisher`", model.getPublisher());
    values.put("`language`", model.getLanguage());
    values.put("`ISBN`", model.getISBN());
    values.put("`description`", model.getDescription());
    values.put("`location`", model.getLocation());
    values.put("`nativeAbsolutePath`", model.getNativeAbsolutePath());
    values.put("`size`", model.getSize());
    values.put("`encoding`", model.getEncoding());
    // Each Date column goes through the converter only when the model value is non-null; a null
    // Date is put as a null Long, which stores SQL NULL. The same pattern repeats for
    // lastModified, createdAt and updatedAt.
    Long refdateConverterlastAccess = null;
    Date dateConverterlastAccess = model.getLastAccess();
    if (dateConverterlastAccess != null) {
      refdateConverterlastAccess = dateConverter.getDBValue(model.getLastAccess());
    }
    values.put("`lastAccess`", refdateConverterlastAccess);
    Long refdateConverterlastModified = null;
    Date dateConverterlastModified = model.getLastModified();
    if (dateConverterlastModified != null) {
      refdateConverterlastModified = dateConverter.getDBValue(model.getLastModified());
    }
    values.put("`lastModified`", refdateConverterlastModified);
    values.put("`progress`", model.getProgress());
    values.put("`favorite`", model.getFavorite());
    values.put("`rating`", model.getRating());
    values.put("`tags`", model.getTags());
    values.put("`series`", model.getSeries());
    values.put("`extraAttributes`", model.getExtraAttributes());
    values.put("`type`", model.getType());
    values.put("`cloudId`", model.getCloudId());
    values.put("`parentId`", model.getParentId());
    values.put("`readingStatus`", model.getReadingStatus());
    values.put("`hashTag`", model.getHashTag());
    values.put("`storageId`", model.getStorageId());
    values.put("`fetchSource`", model.getFetchSource());
    values.put("`coverUrl`", model.getCoverUrl());
    values.put("`ordinal`", model.getOrdinal());
    values.put("`downloadInfo`", model.getDownloadInfo());
    values.put("`guid`", model.getGuid());
    values.put("`idString`", model.getIdString());
    // createdAt and updatedAt come after guid and idString here, the same order as the column
    // lists in the queries.
    Long refdateConvertercreatedAt = null;
    Date dateConvertercreatedAt = model.getCreatedAt();
    if (dateConvertercreatedAt != null) {
      refdateConvertercreatedAt = dateConverter.getDBValue(model.getCreatedAt());
    }
    values.put("`createdAt`", refdateConvertercreatedAt);
    Long refdateConverterupdatedAt = null;
    Date dateConverterupdatedAt = model.getUpdatedAt();
    if (dateConverterupdatedAt != null) {
      refdateConverterupdatedAt = dateConverter.getDBValue(model.getUpdatedAt());
    }
    values.put("`updatedAt`", refdateConverterupdatedAt);
  }

  /**
   * Puts `id` first and then reuses bindToInsertValues, so both methods share one list of the
   * other 33 columns and cannot drift apart.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Metadata model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Fills the 33 placeholders of getInsertStatementQuery, which has no `id`. start is an offset
   * added to every position so these values can follow parameters bound earlier: with start 0,
   * name goes to 1 and updatedAt to 33; with start 2, they go to 3 and 35.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Metadata model,
      int start) {
    // bindStringOrNull binds SQL NULL for a null String, so nullable text fields need no check
    // here.
    statement.bindStringOrNull(start + 1, model.getName());
    statement.bindStringOrNull(start + 2, model.getTitle());
    statement.bindStringOrNull(start + 3, model.getAuthors());
    statement.bindStringOrNull(start + 4, model.getPublisher());
    statement.bindStringOrNull(start + 5, model.getLanguage());
    statement.bindStringOrNull(start + 6, model.getISBN());
    statement.bindStringOrNull(start + 7, model.getDescription());
    statement.bindStringOrNull(start + 8, model.getLocation());
    statement.bindStringOrNull(start + 9, model.getNativeAbsolutePath());
    // Numeric fields use bindLong; the int columns below widen to long without change of value.
    statement.bindLong(start + 10, model.getSize());
    statement.bindStringOrNull(start + 11, model.getEncoding());
    Long refdateConverterlastAccess = null;
    Date dateConverterlastAccess = model.getLastAccess();
    if (dateConverterlastAccess != null) {
      refdateConverterlastAccess = dateConverter.getDBValue(model.getLastAccess());
    }
    // bindNumberOrNull binds SQL NULL when the converted date is null, matching the null check
    // just above.
    statement.bindNumberOrNull(start + 12, refdateConverterlastAccess);
    Long refdateConverterlastModified = null;
    Date dateConverterlastModified = model.getLastModified();
    if (dateConverterlastModified != null) {
      refdateConverterlastModified = dateConverter.getDBValue(model.getLastModified());
    }
    statement.bindNumberOrNull(start + 13, refdateConverterlastModified);
    statement.bindStringOrNull(start + 14, model.getProgress());
    statement.bindLong(start + 15, model.getFavorite());
    statement.bindLong(start + 16, model.getRating());
    statement.bindStringOrNull(start + 17, model.getTags());
    statement.bindStringOrNull(start + 18, model.getSeries());
    statement.bindStringOrNull(start + 19, model.getExtraAttributes());
    statement.bindStringOrNull(start + 20, model.getType());
    statement.bindStringOrNull(start + 21, model.getCloudId());
    statement.bindStringOrNull(start + 22, model.getParentId());
    statement.bindLong(start + 23, model.getReadingStatus());
    statement.bindStringOrNull(start + 24, model.getHashTag());
    statement.bindStringOrNull(start + 25, model.getStorageId());
    statement.bindLong(start + 26, model.getFetchSource());
    statement.bindStringOrNull(start + 27, model.getCoverUrl());
    statement.bindLong(start + 28, model.getOrdinal());
    statement.bindStringOrNull(start + 29, model.getDownloadInfo());
    // guid is at start + 30 here but at 31 in bindToStatement, because this statement has no `id`
    // slot in between.
    statement.bindStringOrNull(start + 30, model.getGuid());
    statement.bindStringOrNull(start + 31, model.getIdString());
    Long refdateConvertercreatedAt = null;
    Date dateConvertercreatedAt = model.getCreatedAt();
    if (dateConvertercreatedAt != null) {
      refdateConvertercreatedAt = dateConverter.getDBValue(model.getCreatedAt());
    }
    statement.bindNumberOrNull(start + 32, refdateConvertercreatedAt);
    Long refdateConverterupdatedAt = null;
    Date dateConverterupdatedAt = model.getUpdatedAt();
    if (dateConverterupdatedAt != null) {
      refdateConverterupdatedAt = dateConverter.getDBValue(model.getUpdatedAt());
    }
    statement.bindNumberOrNull(start + 33, refdateConverterupdatedAt);
  }

  /**
   * Fills all 34 placeholders with fixed positions and no offset; unlike bindToInsertStatement it
   * binds the model's own `id`, which moves guid, idString, createdAt and updatedAt one place
   * later.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Metadata model) {
    // Positions follow the column order of getCompiledStatementQuery, with the id at 30.
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getTitle());
    statement.bindStringOrNull(3, model.getAuthors());
    statement.bindStringOrNull(4, model.getPublisher());
    statement.bindStringOrNull(5, model.getLanguage());
    statement.bindStringOrNull(6, model.getISBN());
    statement.bindStringOrNull(7, model.getDescription());
    statement.bindStringOrNull(8, model.getLocation());
    statement.bindStringOrNull(9, model.getNativeAbsolutePath());
    statement.bindLong(10, model.getSize());
    statement.bindStringOrNull(11, model.getEncoding());
    Long refdateConverterlastAccess = null;
    Date dateConverterlastAccess = model.getLastAccess();
    if (dateConverterlastAccess != null) {
      refdateConverterlastAccess = dateConverter.getDBValue(model.getLastAccess());
    }
    statement.bindNumberOrNull(12, refdateConverterlastAccess);
    Long refdateConverterlastModified = null;
    Date dateConverterlastModified = model.getLastModified();
    if (dateConverterlastModified != null) {
      refdateConverterlastModified = dateConverter.getDBValue(model.getLastModified());
    }
    statement.bindNumberOrNull(13, refdateConverterlastModified);
    statement.bindStringOrNull(14, model.getProgress());
    statement.bindLong(15, model.getFavorite());
    statement.bindLong(16, model.getRating());
    statement.bindStringOrNull(17, model.getTags());
    statement.bindStringOrNull(18, model.getSeries());
    statement.bindStringOrNull(19, model.getExtraAttributes());
    statement.bindStringOrNull(20, model.getType());
    statement.bindStringOrNull(21, model.getCloudId());
    statement.bindStringOrNull(22, model.getParentId());
    statement.bindLong(23, model.getReadingStatus());
    statement.bindStringOrNull(24, model.getHashTag());
    statement.bindStringOrNull(25, model.getStorageId());
    statement.bindLong(26, model.getFetchSource());
    statement.bindStringOrNull(27, model.getCoverUrl());
    statement.bindLong(28, model.getOrdinal());
    statement.bindStringOrNull(29, model.getDownloadInfo());
    statement.bindLong(30, model.getId());
    statement.bindStringOrNull(31, model.getGuid());
    statement.bindStringOrNull(32, model.getIdString());
    Long refdateConvertercreatedAt = null;
    Date dateConvertercreatedAt = model.getCreatedAt();
    if (dateConvertercreatedAt != null) {
      refdateConvertercreatedAt = dateConverter.getDBValue(model.getCreatedAt());
    }
    statement.bindNumberOrNull(33, refdateConvertercreatedAt);
    Long refdateConverterupdatedAt = null;
    Date dateConverterupdatedAt = model.getUpdatedAt();
    if (dateConverterupdatedAt != null) {
      refdateConverterupdatedAt = dateConverter.getDBValue(model.getUpdatedAt());
    }
    // Position 34 is the last placeholder of the compiled query; a column added to that query
    // needs a new position here and a new entry in ALL_COLUMN_PROPERTIES.
    statement.bindNumberOrNull(34, refdateConverterupdatedAt);
  }

  /**
   * Binds 35 parameters for getUpdateStatementQuery: the first 34 are the SET values in the same
   * order as bindToStatement, and the last is the WHERE key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Metadata model) {
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getTitle());
    statement.bindStringOrNull(3, model.getAuthors());
    statement.bindStringOrNull(4, model.getPublisher());
    statement.bindStringOrNull(5, model.getLanguage());
    statement.bindStringOrNull(6, model.getISBN());
    statement.bindStringOrNull(7, model.getDescription());
    statement.bindStringOrNull(8, model.getLocation());
    statement.bindStringOrNull(9, model.getNativeAbsolutePath());
    statement.bindLong(10, model.getSize());
    statement.bindStringOrNull(11, model.getEncoding());
    Long refdateConverterlastAccess = null;
    Date dateConverterlastAccess = model.getLastAccess();
    if (dateConverterlastAccess != null) {
      refdateConverterlastAccess = dateConverter.getDBValue(model.getLastAccess());
    }
    statement.bindNumberOrNull(12, refdateConverterlastAccess);
    Long refdateConverterlastModified = null;
    Date dateConverterlastModified = model.getLastModified();
    if (dateConverterlastModified != null) {
      refdateConverterlastModified = dateConverter.getDBValue(model.getLastModified());
    }
    statement.bindNumberOrNull(13, refdateConverterlastModified);
    statement.bindStringOrNull(14, model.getProgress());
    statement.bindLong(15, model.getFavorite());
    statement.bindLong(16, model.getRating());
    statement.bindStringOrNull(17, model.getTags());
    statement.bindStringOrNull(18, model.getSeries());
    statement.bindStringOrNull(19, model.getExtraAttributes());
    statement.bindStringOrNull(20, model.getType());
    statement.bindStringOrNull(21, model.getCloudId());
    statement.bindStringOrNull(22, model.getParentId());
    statement.bindLong(23, model.getReadingStatus());
    statement.bindStringOrNull(24, model.getHashTag());
    statement.bindStringOrNull(25, model.getStorageId());
    statement.bindLong(26, model.getFetchSource());
    statement.bindStringOrNull(27, model.getCoverUrl());
    statement.bindLong(28, model.getOrdinal());
    statement.bindStringOrNull(29, model.getDownloadInfo());
    // `id` is also one of the SET columns, and it gets the same value as the WHERE key at 35, so
    // an update writes the row's key back unchanged.
    statement.bindLong(30, model.getId());
    statement.bindStringOrNull(31, model.getGuid());
    statement.bindStringOrNull(32, model.getIdString());
    Long refdateConvertercreatedAt = null;
    Date dateConvertercreatedAt = model.getCreatedAt();
    if (dateConvertercreatedAt != null) {
      refdateConvertercreatedAt = dateConverter.getDBValue(model.getCreatedAt());
    }
    statement.bindNumberOrNull(33, refdateConvertercreatedAt);
    Long refdateConverterupdatedAt = null;
    Date dateConverterupdatedAt = model.getUpdatedAt();
    if (dateConverterupdatedAt != null) {
      refdateConverterupdatedAt = dateConverter.getDBValue(model.getUpdatedAt());
    }
    statement.bindNumberOrNull(34, refdateConverterupdatedAt);
    // Selects which row to update; a model whose id matches no row updates nothing.
    statement.bindLong(35, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Metadata model) {
    // The one placeholder of getDeleteStatementQuery; the row is found only by `id`, whatever the
    // other fields hold.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // 33 columns and 33 placeholders, with `id` left out so SQLite assigns it; the column order
    // must match the positions in bindToInsertStatement.
    return "INSERT INTO `Metadata`(`name`,`title`,`authors`,`publisher`,`language`,`ISBN`,`description`,`location`,`nativeAbsolutePath`,`size`,`encoding`,`lastAccess`,`lastModified`,`progress`,`favorite`,`rating`,`tags`,`series`,`extraAttributes`,`type`,`cloudId`,`parentId`,`readingStatus`,`hashTag`,`storageId`,`fetchSource`,`coverUrl`,`ordinal`,`downloadInfo`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 34 columns, with `id` placed between downloadInfo and guid; this order is the one
    // bindToStatement follows.
    return "INSERT INTO `Metadata`(`name`,`title`,`authors`,`publisher`,`language`,`ISBN`,`description`,`location`,`nativeAbsolutePath`,`size`,`encoding`,`lastAccess`,`lastModified`,`progress`,`favorite`,`rating`,`tags`,`series`,`extraAttributes`,`type`,`cloudId`,`parentId`,`readingStatus`,`hashTag`,`storageId`,`fetchSource`,`coverUrl`,`ordinal`,`downloadInfo`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET lists all 34 columns in the compiled-query order, then WHERE adds a 35th placeholder for
    // the key.
    return "UPDATE `Metadata` SET `name`=?,`title`=?,`authors`=?,`publisher`=?,`language`=?,`ISBN`=?,`description`=?,`location`=?,`nativeAbsolutePath`=?,`size`=?,`encoding`=?,`lastAccess`=?,`lastModified`=?,`progress`=?,`favorite`=?,`rating`=?,`tags`=?,`series`=?,`extraAttributes`=?,`type`=?,`cloudId`=?,`parentId`=?,`readingStatus`=?,`hashTag`=?,`storageId`=?,`fetchSource`=?,`coverUrl`=?,`ordinal`=?,`downloadInfo`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes at most one row, since `id` is the primary key.
    return "DELETE FROM `Metadata` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open without error, but an existing table with other
    // columns is left as it is. The Date columns are INTEGER because the converter stores them as
    // Long. AUTOINCREMENT on `id` keeps SQLite from reusing the keys of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `Metadata`(`name` TEXT, `title` TEXT, `authors` TEXT, `publisher` TEXT, `language` TEXT, `ISBN` TEXT, `description` TEXT, `location` TEXT, `nativeAbsolutePath` TEXT, `size` INTEGER, `encoding` TEXT, `lastAccess` INTEGER, `lastModified` INTEGER, `progress` TEXT, `favorite` INTEGER, `rating` INTEGER, `tags` TEXT, `series` TEXT, `extraAttributes` TEXT, `type` TEXT, `cloudId` TEXT, `parentId` TEXT, `readingStatus` INTEGER, `hashTag` TEXT, `storageId` TEXT, `fetchSource` INTEGER, `coverUrl` TEXT, `ordinal` INTEGER, `downloadInfo` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
  }

  /**
   * Reads each column by name, not by position, so the order of columns in the cursor does not
   * matter. The getXOrDefault calls fall back to a default when the column is absent from the
   * cursor or NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Metadata model) {
    model.setName(cursor.getStringOrDefault("name"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setAuthors(cursor.getStringOrDefault("authors"));
    model.setPublisher(cursor.getStringOrDefault("publisher"));
    model.setLanguage(cursor.getStringOrDefault("language"));
    model.setISBN(cursor.getStringOrDefault("ISBN"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setLocation(cursor.getStringOrDefault("location"));
    model.setNativeAbsolutePath(cursor.getStringOrDefault("nativeAbsolutePath"));
    model.setSize(cursor.getLongOrDefault("size"));
    model.setEncoding(cursor.getStringOrDefault("encoding"));
    // getColumnIndex gives -1 when the cursor lacks the column, for example after a select of only
    // some columns. Only a present, non-NULL value is read as a long; otherwise the converter is
    // given null. The same check guards each of the other three date columns.
    int index_lastAccess = cursor.getColumnIndex("lastAccess");
    if (index_lastAccess != -1 && !cursor.isNull(index_lastAccess)) {
      model.setLastAccess(dateConverter.getModelValue(cursor.getLong(index_lastAccess)));
    } else {
      // Goes through the converter even for null, so the model gets whatever the converter yields
      // for a missing value instead of the field being left as it was.
      model.setLastAccess(dateConverter.getModelValue(null));
    }
    int index_lastModified = cursor.getColumnIndex("lastModified");
    if (index_lastModified != -1 && !cursor.isNull(index_lastModified)) {
      model.setLastModified(dateConverter.getModelValue(cursor.getLong(index_lastModified)));
    } else {
      model.setLastModified(dateConverter.getModelValue(null));
    }
    model.setProgress(cursor.getStringOrDefault("progress"));
    model.setFavorite(cursor.getIntOrDefault("favorite"));
    model.setRating(cursor.getIntOrDefault("rating"));
    model.setTags(cursor.getStringOrDefault("tags"));
    model.setSeries(cursor.getStringOrDefault("series"));
    model.setExtraAttributes(cursor.getStringOrDefault("extraAttributes"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setCloudId(cursor.getStringOrDefault("cloudId"));
    model.setParentId(cursor.getStringOrDefault("parentId"));
    model.setReadingStatus(cursor.getIntOrDefault("readingStatus"));
    model.setHashTag(cursor.getStringOrDefault("hashTag"));
    model.setStorageId(cursor.getStringOrDefault("storageId"));
    model.setFetchSource(cursor.getIntOrDefault("fetchSource"));
    model.setCoverUrl(cursor.getStringOrDefault("coverUrl"));
    model.setOrdinal(cursor.getIntOrDefault("ordinal"));
    model.setDownloadInfo(cursor.getStringOrDefault("downloadInfo"));
    // The key is read like any other column, so a model loaded here can be passed straight to
    // update, delete or exists.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setIdString(cursor.getStringOrDefault("idString"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(dateConverter.getModelValue(null));
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(dateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(dateConverter.getModelValue(null));
    }
  }

  /**
   * A key of zero or less is treated as never inserted and answered without touching the database,
   * since SQLite's AUTOINCREMENT keys start at 1. Otherwise a COUNT query on the primary-key
   * clause runs: id 0 returns false at once, while id 5 counts rows with `id` = 5 and returns true
   * if it finds one.
   */
  @Override
  public final boolean exists(Metadata model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Metadata.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Matches on `id` alone, the primary key, so the clause selects at most one row; exists builds
   * its query on it.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Metadata model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
