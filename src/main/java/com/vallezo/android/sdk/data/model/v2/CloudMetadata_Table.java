/*
 * Maps CloudMetadata objects to and from the SQLite table `CloudMetadata` through DBFlow's
 * ModelAdapter contract. Static Property objects name each of the 34 columns for building queries,
 * while the instance methods copy model fields into ContentValues or numbered statement slots and
 * read them back from a cursor. Each bind method must use the same column order as the SQL string
 * it pairs with, because statement parameters are matched by position, not by name. The four Date
 * columns pass through one DateConverter held by the adapter instance and are stored as INTEGER,
 * and the auto-increment `id` column alone identifies a row for update, delete and existence
 * checks.
 */
package com.vallezo.android.sdk.data.model.v2;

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
 * Adapter for one table: the SQL strings, the bind methods and the static column properties all
 * describe the same 34 columns and must be changed together when a column is added, removed or
 * reordered.
 */
public final class CloudMetadata_Table extends ModelAdapter<CloudMetadata> {
    /**
     * Plain column handles used in typed queries, for example title.eq("x"); each wraps the
     * unquoted column name given in the static block below.
     */
    public static final Property<String> name;
    public static final Property<String> title;
    public static final Property<String> authors;
    public static final Property<String> publisher;
    public static final Property<String> language;
    public static final Property<String> ISBN;
    public static final Property<String> description;
    public static final Property<String> location;
    public static final Property<String> nativeAbsolutePath;
    public static final Property<Long> size;
    public static final Property<String> encoding;


    /**
     * Date-valued columns stored as INTEGER; the Long/Date type pair lets queries compare against
     * Date values that the adapter's DateConverter turns into numbers.
     */
    public static final TypeConvertedProperty<Long, Date> lastAccess;
    public static final TypeConvertedProperty<Long, Date> lastModified;
    public static final Property<String> progress;
    public static final Property<Integer> favorite;
    public static final Property<Integer> rating;
    public static final Property<String> tags;
    public static final Property<String> series;
    public static final Property<String> extraAttributes;
    public static final Property<String> type;
    public static final Property<String> cloudId;
    public static final Property<String> parentId;
    public static final Property<Integer> readingStatus;
    public static final Property<String> hashTag;
    public static final Property<String> storageId;
    public static final Property<Integer> fetchSource;
    public static final Property<String> coverUrl;
    public static final Property<Integer> ordinal;
    public static final Property<String> downloadInfo;
    /**
     * Primary key column; it is the only column used in WHERE clauses for update, delete and
     * exists.
     */
    public static final Property<Long> id;
    public static final Property<String> guid;
    public static final Property<String> idString;
    public static final TypeConvertedProperty<Long, Date> createdAt;
    public static final TypeConvertedProperty<Long, Date> updatedAt;

    static {
        // Each Property is created against CloudMetadata.class so that queries built from it
        // resolve to this table.
        name = new Property<>(CloudMetadata.class, "name");

        title = new Property<>(CloudMetadata.class, "title");

        authors = new Property<>(CloudMetadata.class, "authors");

        publisher = new Property<>(CloudMetadata.class, "publisher");

        language = new Property<>(CloudMetadata.class, "language");

        ISBN = new Property<>(CloudMetadata.class, "ISBN");

        description = new Property<>(CloudMetadata.class, "description");

        location = new Property<>(CloudMetadata.class, "location");

        nativeAbsolutePath = new Property<>(CloudMetadata.class, "nativeAbsolutePath");

        size = new Property<>(CloudMetadata.class, "size");

        encoding = new Property<>(CloudMetadata.class, "encoding");

        // The converter is an instance field, but these static properties are built before any
        // adapter instance exists, so the getter looks the adapter up lazily at the time a query
        // needs the converter.
        lastAccess = new TypeConvertedProperty<>(CloudMetadata.class,
                "lastAccess",
                true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?> modelClass) {
                        // The cast holds only while FlowManager registers this class as the
                        // instance adapter for CloudMetadata; all four date properties rely on the
                        // same lookup.
                        CloudMetadata_Table adapter = (CloudMetadata_Table)
                                FlowManager.getInstanceAdapter(modelClass);
                        return adapter.global_typeConverterDateConverter;
                    }
                });
        lastModified = new TypeConvertedProperty<>(CloudMetadata.class,
                "lastModified",
                true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?> modelClass) {
                        CloudMetadata_Table adapter = (CloudMetadata_Table)
                                FlowManager.getInstanceAdapter(modelClass);
                        return adapter.global_typeConverterDateConverter;
                    }
                });

        progress = new Property<>(CloudMetadata.class, "progress");

        favorite = new Property<>(CloudMetadata.class, "favorite");

        rating = new Property<>(CloudMetadata.class, "rating");

        tags = new Property<>(CloudMetadata.class, "tags");

        series = new Property<>(CloudMetadata.class, "series");

        extraAttributes = new Property<>(CloudMetadata.class, "extraAttributes");

        type = new Property<>(CloudMetadata.class, "type");

        cloudId = new Property<>(CloudMetadata.class, "cloudId");

        parentId = new Property<>(CloudMetadata.class, "parentId");

        readingStatus = new Property<>(CloudMetadata.class, "readingStatus");

        hashTag = new Property<>(CloudMetadata.class, "hashTag");

        storageId = new Property<>(CloudMetadata.class, "storageId");

        fetchSource = new Property<>(CloudMetadata.class, "fetchSource");

        coverUrl = new Property<>(CloudMetadata.class, "coverUrl");

        ordinal = new Property<>(CloudMetadata.class, "ordinal");

        downloadInfo = new Property<>(CloudMetadata.class, "downloadInfo");

        id = new Property<>(CloudMetadata.class, "id");

        guid = new Property<>(CloudMetadata.class, "guid");

        idString = new Property<>(CloudMetadata.class, "idString");

        // Same lazy converter lookup as lastAccess, applied to the creation timestamp.
        createdAt = new TypeConvertedProperty<>(CloudMetadata.class,
                "createdAt",
                true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?> modelClass) {
                        CloudMetadata_Table adapter = (CloudMetadata_Table)
                                FlowManager.getInstanceAdapter(modelClass);
                        return adapter.global_typeConverterDateConverter;
                    }
                });
        updatedAt = new TypeConvertedProperty<>(CloudMetadata.class,
                "updatedAt",
                true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?> modelClass) {
                        CloudMetadata_Table adapter = (CloudMetadata_Table)
                                FlowManager.getInstanceAdapter(modelClass);
                        return adapter.global_typeConverterDateConverter;
                    }
                });
    }

    /**
     * Shared by every bind and load method for the four Date columns; it converts a Date to its
     * epoch milliseconds as a Long and back.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * The holder supplies the converter registered for Date, so every date column in this table
     * uses the same conversion as the rest of the database.
     */
    public CloudMetadata_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast fails with ClassCastException if the holder has a different converter type
        // registered for Date.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<CloudMetadata> getModelClass() {
        return CloudMetadata.class;
    }

    @Override
    public final String getTableName() {
        // Backtick quoting lets the name be pasted into SQL unchanged; every SQL string below uses
        // the same quoted form.
        return "`CloudMetadata`";
    }

    @Override
    public final CloudMetadata newInstance() {
        return new CloudMetadata();
    }

    /**
     * Maps a column name to its Property, accepting names with or without backticks.
     */
    @Override
    public final Property getProperty(String columnName) {
        // Normalizes the input so both "title" and "`title`" become "`title`" and match the same
        // case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // Matching is exact and case-sensitive: "isbn" does not match "`ISBN`" and falls through
        // to the exception.
        switch (columnName) {
            case "`name`": {
                return name;
            }
            case "`title`": {
                return title;
            }
            case "`authors`": {
                return authors;
            }
            case "`publisher`": {
                return publisher;
            }
            case "`language`": {
                return language;
            }
            case "`ISBN`": {
                return ISBN;
            }
            case "`description`": {
                return description;
            }
            case "`location`": {
                return location;
            }
            case "`nativeAbsolutePath`": {
                return nativeAbsolutePath;
            }
            case "`size`": {
                return size;
            }
            case "`encoding`": {
                return encoding;
            }
            case "`lastAccess`": {
                return lastAccess;
            }
            case "`lastModified`": {
                return lastModified;
            }
            case "`progress`": {
                return progress;
            }
            case "`favorite`": {
                return favorite;
            }
            case "`rating`": {
                return rating;
            }
            case "`tags`": {
                return tags;
            }
            case "`series`": {
                return series;
            }
            case "`extraAttributes`": {
                return extraAttributes;
            }
            case "`type`": {
                return type;
            }
            case "`cloudId`": {
                return cloudId;
            }
            case "`parentId`": {
                return parentId;
            }
            case "`readingStatus`": {
                return readingStatus;
            }
            case "`hashTag`": {
                return hashTag;
            }
            case "`storageId`": {
                return storageId;
            }
            case "`fetchSource`": {
                return fetchSource;
            }
            case "`coverUrl`": {
                return coverUrl;
            }
            case "`ordinal`": {
                return ordinal;
            }
            case "`downloadInfo`": {
                return downloadInfo;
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
            // Any name outside the 34 columns of this table ends here rather than returning null.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Writes back the row id SQLite assigned after an insert; the Number is narrowed to long, so
     * an Integer 42 or a Long 42 both set id to 42.
     */
    @Override
    public final void updateAutoIncrement(CloudMetadata model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * Exposes the current id so the saver can tell whether the model already carries a key.
     */
    @Override
    public final Number getAutoIncrementingId(CloudMetadata model) {
        return model.getId();
    }

    /**
     * Returned without backticks, unlike the names in getProperty and the SQL strings.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * The auto-increment saver is chosen because `id` is declared AUTOINCREMENT in
     * getCreationQuery and is filled in by the database.
     */
    @Override
    public final ModelSaver<CloudMetadata> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    /**
     * Static fields initialize in textual order, so this array is built after the static block and
     * sees non-null properties; moving it above that block would fill it with nulls. Its order
     * matches the column order in getCreationQuery, with id between downloadInfo and guid.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name, title, authors, publisher, language, ISBN,
                                                                            description, location, nativeAbsolutePath, size,
                                                                            encoding, lastAccess, lastModified, progress,
                                                                            favorite, rating, tags, series, extraAttributes,
                                                                            type, cloudId, parentId, readingStatus, hashTag,
                                                                            storageId, fetchSource, coverUrl, ordinal,
                                                                            downloadInfo, id, guid, idString, createdAt,
                                                                            updatedAt};

    /**
     * Returns the shared array itself, so callers that modify it change it for every later caller.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues for an insert without `id`, so SQLite assigns the key;
     * bindToContentValues adds the id on top of this.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, CloudMetadata model) {

        // Keys are backtick-quoted column names and must match getCreationQuery exactly, or the
        // insert targets a column that does not exist.
        contentValues.put("`name`", model.getName());

        contentValues.put("`title`", model.getTitle());

        contentValues.put("`authors`", model.getAuthors());

        contentValues.put("`publisher`", model.getPublisher());

        contentValues.put("`language`", model.getLanguage());

        contentValues.put("`ISBN`", model.getISBN());

        contentValues.put("`description`", model.getDescription());

        contentValues.put("`location`", model.getLocation());

        contentValues.put("`nativeAbsolutePath`", model.getNativeAbsolutePath());

        // Numeric columns such as size, favorite and rating are put as their Java values; only the
        // Date columns need conversion.
        contentValues.put("`size`", model.getSize());

        contentValues.put("`encoding`", model.getEncoding());
        // A null Date is stored as SQL NULL rather than passed to the converter.
        Date date = model.getLastAccess();
        Long nullValue = null;
        // A Date of 1500 epoch milliseconds is stored as the Long 1500.
        contentValues.put("`lastAccess`", date != null ? global_typeConverterDateConverter.getDBValue(
                model.getLastAccess()) : null);
        contentValues.put("`lastModified`", model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null);

        contentValues.put("`progress`", model.getProgress());

        contentValues.put("`favorite`", model.getFavorite());

        contentValues.put("`rating`", model.getRating());

        contentValues.put("`tags`", model.getTags());

        contentValues.put("`series`", model.getSeries());

        contentValues.put("`extraAttributes`", model.getExtraAttributes());

        contentValues.put("`type`", model.getType());

        contentValues.put("`cloudId`", model.getCloudId());

        contentValues.put("`parentId`", model.getParentId());

        contentValues.put("`readingStatus`", model.getReadingStatus());

        contentValues.put("`hashTag`", model.getHashTag());

        contentValues.put("`storageId`", model.getStorageId());

        contentValues.put("`fetchSource`", model.getFetchSource());

        contentValues.put("`coverUrl`", model.getCoverUrl());

        contentValues.put("`ordinal`", model.getOrdinal());

        contentValues.put("`downloadInfo`", model.getDownloadInfo());

        // `id` is skipped here on purpose; it sits between downloadInfo and guid in the table but
        // is bound only by bindToContentValues.
        contentValues.put("`guid`", model.getGuid());

        contentValues.put("`idString`", model.getIdString());
        // createdAt and updatedAt follow the same null-to-NULL rule as lastAccess.
        Date date1 = model.getCreatedAt();
        contentValues.put("`createdAt`", date1 != null ? global_typeConverterDateConverter.getDBValue(
                model.getCreatedAt()) : null);
        Date date2 = model.getUpdatedAt();
        contentValues.put("`updatedAt`", date2 != null ? global_typeConverterDateConverter.getDBValue(
                model.getUpdatedAt()) : nullValue);
    }

    /**
     * Adds the key so the ContentValues describe a full row, then reuses the insert binding for
     * the other 33 columns.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, CloudMetadata model) {

        // Put first but order is irrelevant here, since ContentValues are keyed by column name.
        contentValues.put("`id`", model.getId());

        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds the 33 non-id columns for getInsertStatementQuery; slots run from start+1 to start+33,
     * so start 0 puts name at 1 and updatedAt at 33.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, CloudMetadata model, int start) {

        // The OrNull variant binds SQL NULL when the string is null instead of the text "null".
        databaseStatement.bindStringOrNull(1 + start, model.getName());

        databaseStatement.bindStringOrNull(2 + start, model.getTitle());

        databaseStatement.bindStringOrNull(3 + start, model.getAuthors());

        databaseStatement.bindStringOrNull(4 + start, model.getPublisher());

        databaseStatement.bindStringOrNull(5 + start, model.getLanguage());

        databaseStatement.bindStringOrNull(6 + start, model.getISBN());

        databaseStatement.bindStringOrNull(7 + start, model.getDescription());

        databaseStatement.bindStringOrNull(8 + start, model.getLocation());

        databaseStatement.bindStringOrNull(9 + start, model.getNativeAbsolutePath());

        // size is bound with bindLong, so the table column gets its numeric value directly.
        databaseStatement.bindLong(10 + start, model.getSize());

        databaseStatement.bindStringOrNull(11 + start, model.getEncoding());
        Date date = model.getLastAccess();
        Long nullValue = null;
        // Date columns use bindNumberOrNull so a null Date becomes SQL NULL; a non-null one is
        // bound as its epoch milliseconds.
        databaseStatement.bindNumberOrNull(12 + start, date != null ? global_typeConverterDateConverter.getDBValue(
                model.getLastAccess()) : null);
        databaseStatement.bindNumberOrNull(13 + start, model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null);

        databaseStatement.bindStringOrNull(14 + start, model.getProgress());

        databaseStatement.bindLong(15 + start, model.getFavorite());

        databaseStatement.bindLong(16 + start, model.getRating());

        databaseStatement.bindStringOrNull(17 + start, model.getTags());

        databaseStatement.bindStringOrNull(18 + start, model.getSeries());

        databaseStatement.bindStringOrNull(19 + start, model.getExtraAttributes());

        databaseStatement.bindStringOrNull(20 + start, model.getType());

        databaseStatement.bindStringOrNull(21 + start, model.getCloudId());

        databaseStatement.bindStringOrNull(22 + start, model.getParentId());

        databaseStatement.bindLong(23 + start, model.getReadingStatus());

        databaseStatement.bindStringOrNull(24 + start, model.getHashTag());

        databaseStatement.bindStringOrNull(25 + start, model.getStorageId());

        databaseStatement.bindLong(26 + start, model.getFetchSource());

        databaseStatement.bindStringOrNull(27 + start, model.getCoverUrl());

        databaseStatement.bindLong(28 + start, model.getOrdinal());

        databaseStatement.bindStringOrNull(29 + start, model.getDownloadInfo());

        // guid follows downloadInfo at slot 30 here because id is absent; in bindToStatement the
        // same value moves to slot 31.
        databaseStatement.bindStringOrNull(30 + start, model.getGuid());

        databaseStatement.bindStringOrNull(31 + start, model.getIdString());
        Date date1 = model.getCreatedAt();
        databaseStatement.bindNumberOrNull(32 + start, date1 != null ? global_typeConverterDateConverter.getDBValue(
                model.getCreatedAt()) : null);
        Date date2 = model.getUpdatedAt();
        databaseStatement.bindNumberOrNull(33 + start, date2 != null ? global_typeConverterDateConverter.getDBValue(
                model.getUpdatedAt()) : nullValue);
    }

    /**
     * Positions follow the column order of getCompiledStatementQuery, with the id at 30.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, CloudMetadata model) {

        // Binds all 34 columns, including the id, for the INSERT in getCompiledStatementQuery, so
        // a model that already has a key keeps it.
        databaseStatement.bindStringOrNull(1, model.getName());
        databaseStatement.bindStringOrNull(2, model.getTitle());
        databaseStatement.bindStringOrNull(3, model.getAuthors());
        databaseStatement.bindStringOrNull(4, model.getPublisher());
        databaseStatement.bindStringOrNull(5, model.getLanguage());
        databaseStatement.bindStringOrNull(6, model.getISBN());
        databaseStatement.bindStringOrNull(7, model.getDescription());
        databaseStatement.bindStringOrNull(8, model.getLocation());
        databaseStatement.bindStringOrNull(9, model.getNativeAbsolutePath());
        databaseStatement.bindLong(10, model.getSize());
        databaseStatement.bindStringOrNull(11, model.getEncoding());
        Date date = model.getLastAccess();
        Long nullValue = null;
        databaseStatement.bindNumberOrNull(12, date != null ? global_typeConverterDateConverter.getDBValue(
                model.getLastAccess()) : null);
        databaseStatement.bindNumberOrNull(13, model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null);
        databaseStatement.bindStringOrNull(14, model.getProgress());
        databaseStatement.bindLong(15, model.getFavorite());
        databaseStatement.bindLong(16, model.getRating());
        databaseStatement.bindStringOrNull(17, model.getTags());
        databaseStatement.bindStringOrNull(18, model.getSeries());
        databaseStatement.bindStringOrNull(19, model.getExtraAttributes());
        databaseStatement.bindStringOrNull(20, model.getType());
        databaseStatement.bindStringOrNull(21, model.getCloudId());
        databaseStatement.bindStringOrNull(22, model.getParentId());
        databaseStatement.bindLong(23, model.getReadingStatus());
        databaseStatement.bindStringOrNull(24, model.getHashTag());
        databaseStatement.bindStringOrNull(25, model.getStorageId());
        databaseStatement.bindLong(26, model.getFetchSource());
        databaseStatement.bindStringOrNull(27, model.getCoverUrl());
        databaseStatement.bindLong(28, model.getOrdinal());
        databaseStatement.bindStringOrNull(29, model.getDownloadInfo());
        // The key is bound as a plain long, so a model with id 0 inserts a row whose id is 0
        // rather than one assigned by SQLite.
        databaseStatement.bindLong(30, model.getId());
        databaseStatement.bindStringOrNull(31, model.getGuid());
        databaseStatement.bindStringOrNull(32, model.getIdString());
        Date date1 = model.getCreatedAt();
        databaseStatement.bindNumberOrNull(33, date1 != null ? global_typeConverterDateConverter.getDBValue(
                model.getCreatedAt()) : null);
        Date date2 = model.getUpdatedAt();
        databaseStatement.bindNumberOrNull(34, date2 != null ? global_typeConverterDateConverter.getDBValue(
                model.getUpdatedAt()) : nullValue);
    }

    /**
     * Binds the 34 SET values in getUpdateStatementQuery order and then the WHERE key, 35
     * parameters in total.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CloudMetadata model) {

        databaseStatement.bindStringOrNull(1, model.getName());

        databaseStatement.bindStringOrNull(2, model.getTitle());

        databaseStatement.bindStringOrNull(3, model.getAuthors());

        databaseStatement.bindStringOrNull(4, model.getPublisher());

        databaseStatement.bindStringOrNull(5, model.getLanguage());

        databaseStatement.bindStringOrNull(6, model.getISBN());

        databaseStatement.bindStringOrNull(7, model.getDescription());

        databaseStatement.bindStringOrNull(8, model.getLocation());

        databaseStatement.bindStringOrNull(9, model.getNativeAbsolutePath());

        databaseStatement.bindLong(10, model.getSize());

        databaseStatement.bindStringOrNull(11, model.getEncoding());
        Date date = model.getLastAccess();
        Long nullValue = null;
        databaseStatement.bindNumberOrNull(12, date != null ? global_typeConverterDateConverter.getDBValue(
                model.getLastAccess()) : null);
        databaseStatement.bindNumberOrNull(13, model.getLastModified() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModified()) : null);

        databaseStatement.bindStringOrNull(14, model.getProgress());

        databaseStatement.bindLong(15, model.getFavorite());

        databaseStatement.bindLong(16, model.getRating());

        databaseStatement.bindStringOrNull(17, model.getTags());

        databaseStatement.bindStringOrNull(18, model.getSeries());

        databaseStatement.bindStringOrNull(19, model.getExtraAttributes());

        databaseStatement.bindStringOrNull(20, model.getType());

        databaseStatement.bindStringOrNull(21, model.getCloudId());

        databaseStatement.bindStringOrNull(22, model.getParentId());

        databaseStatement.bindLong(23, model.getReadingStatus());

        databaseStatement.bindStringOrNull(24, model.getHashTag());

        databaseStatement.bindStringOrNull(25, model.getStorageId());

        databaseStatement.bindLong(26, model.getFetchSource());

        databaseStatement.bindStringOrNull(27, model.getCoverUrl());

        databaseStatement.bindLong(28, model.getOrdinal());

        databaseStatement.bindStringOrNull(29, model.getDownloadInfo());

        // Writing the id into its own SET slot leaves the key unchanged as long as it matches the
        // WHERE value bound at 35.
        databaseStatement.bindLong(30, model.getId());

        databaseStatement.bindStringOrNull(31, model.getGuid());

        databaseStatement.bindStringOrNull(32, model.getIdString());
        Date date1 = model.getCreatedAt();
        databaseStatement.bindNumberOrNull(33, date1 != null ? global_typeConverterDateConverter.getDBValue(
                model.getCreatedAt()) : null);
        Date date2 = model.getUpdatedAt();
        databaseStatement.bindNumberOrNull(34, date2 != null ? global_typeConverterDateConverter.getDBValue(
                model.getUpdatedAt()) : nullValue);
        // The WHERE `id`=? parameter; the same model id is bound twice, once at 30 and once here.
        databaseStatement.bindLong(35, model.getId());
    }

    /**
     * The delete statement has a single parameter, the row's id.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CloudMetadata model) {
        databaseStatement.bindLong(1, model.getId());
    }

    /**
     * 33 placeholders for 33 columns without `id`, matched slot for slot by bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CloudMetadata`(`name`,`title`,`authors`,`publisher`,`language`,`ISBN`,`description`," +
               "`location`,`nativeAbsolutePath`,`size`,`encoding`,`lastAccess`,`lastModified`,`progress`,`favorite`," +
               "`rating`,`tags`,`series`,`extraAttributes`,`type`,`cloudId`,`parentId`,`readingStatus`,`hashTag`," +
               "`storageId`,`fetchSource`,`coverUrl`,`ordinal`,`downloadInfo`,`guid`,`idString`,`createdAt`,`updatedAt`) " +
               "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Same INSERT with `id` added between downloadInfo and guid, giving 34 placeholders for
     * bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CloudMetadata`(`name`,`title`,`authors`,`publisher`,`language`,`ISBN`,`description`," +
               "`location`,`nativeAbsolutePath`,`size`,`encoding`,`lastAccess`,`lastModified`,`progress`,`favorite`," +
               "`rating`,`tags`,`series`,`extraAttributes`,`type`,`cloudId`,`parentId`,`readingStatus`,`hashTag`," +
               "`storageId`,`fetchSource`,`coverUrl`,`ordinal`,`downloadInfo`,`id`,`guid`,`idString`,`createdAt`," +
               "`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Rewrites every column of the row whose id matches the final parameter; no column is left out
     * of the SET list.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CloudMetadata` SET `name`=?,`title`=?,`authors`=?,`publisher`=?,`language`=?,`ISBN`=?," +
               "`description`=?,`location`=?,`nativeAbsolutePath`=?,`size`=?,`encoding`=?,`lastAccess`=?," +
               "`lastModified`=?,`progress`=?,`favorite`=?,`rating`=?,`tags`=?,`series`=?,`extraAttributes`=?," +
               "`type`=?,`cloudId`=?,`parentId`=?,`readingStatus`=?,`hashTag`=?,`storageId`=?,`fetchSource`=?," +
               "`coverUrl`=?,`ordinal`=?,`downloadInfo`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? " +
               "WHERE `id`=?";
    }

    /**
     * Rows are removed by key only, so two models with equal fields but different ids are distinct
     * rows.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CloudMetadata` WHERE `id`=?";
    }

    /**
     * Apart from the primary key, no column carries a NOT NULL or DEFAULT constraint, so any of
     * them may hold NULL; IF NOT EXISTS makes the call a no-op on an existing table, so it does
     * not alter the columns of a table that is already there.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `CloudMetadata`(`name` TEXT, `title` TEXT, `authors` TEXT, `publisher` TEXT," +
               " `language` TEXT, `ISBN` TEXT, `description` TEXT, `location` TEXT, `nativeAbsolutePath` TEXT," +
               " `size` INTEGER, `encoding` TEXT, `lastAccess` INTEGER, `lastModified` INTEGER, `progress` TEXT," +
               " `favorite` INTEGER, `rating` INTEGER, `tags` TEXT, `series` TEXT, `extraAttributes` TEXT," +
               " `type` TEXT, `cloudId` TEXT, `parentId` TEXT, `readingStatus` INTEGER, `hashTag` TEXT, " +
               "`storageId` TEXT, `fetchSource` INTEGER, `coverUrl` TEXT, `ordinal` INTEGER, `downloadInfo` TEXT, " +
               "`id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, " +
               "`updatedAt` INTEGER)";
    }

    /**
     * Reads each column by name, so the cursor's column order does not matter and a cursor from a
     * partial projection still loads; absent columns fall back to the cursor defaults.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, CloudMetadata model) {

        // With DBFlow's FlowCursor, a missing or NULL text column yields null here.
        String string = flowCursor.getStringOrDefault("name");
        model.setName(string);

        string = flowCursor.getStringOrDefault("title");
        model.setTitle(string);

        string = flowCursor.getStringOrDefault("authors");
        model.setAuthors(string);

        string = flowCursor.getStringOrDefault("publisher");
        model.setPublisher(string);

        string = flowCursor.getStringOrDefault("language");
        model.setLanguage(string);

        string = flowCursor.getStringOrDefault("ISBN");
        model.setISBN(string);

        string = flowCursor.getStringOrDefault("description");
        model.setDescription(string);

        string = flowCursor.getStringOrDefault("location");
        model.setLocation(string);

        string = flowCursor.getStringOrDefault("nativeAbsolutePath");
        model.setNativeAbsolutePath(string);

        // A missing or NULL numeric column yields 0 rather than null, so a NULL size in the table
        // loads as 0.
        long aLong = flowCursor.getLongOrDefault("size");
        model.setSize(aLong);

        string = flowCursor.getStringOrDefault("encoding");
        model.setEncoding(string);
        // getColumnIndex returns -1 when the cursor has no such column, for example when a query
        // selected only some columns.
        int index = flowCursor.getColumnIndex("lastAccess");
        // Both checks are needed: reading a NULL with getLong would return 0 and load the Date as
        // epoch zero instead of null.
        if (index != -1 && !flowCursor.isNull(index)) {

            model.setLastAccess(global_typeConverterDateConverter.getModelValue(flowCursor.getLong(index)));
        } else {
            // Passing null to the converter gives a null Date, so absent and NULL columns both
            // leave lastAccess null.
            model.setLastAccess(global_typeConverterDateConverter.getModelValue(null));
        }
        index = flowCursor.getColumnIndex("lastModified");
        if (index != -1 && !flowCursor.isNull(index)) {

            model.setLastModified(global_typeConverterDateConverter.getModelValue(flowCursor.getLong(index)));
        } else {
            model.setLastModified(global_typeConverterDateConverter.getModelValue(null));
        }

        string = flowCursor.getStringOrDefault("progress");
        model.setProgress(string);

        // Integer columns default to 0 as well, so a NULL favorite or rating loads as 0.
        int anInt = flowCursor.getIntOrDefault("favorite");
        model.setFavorite(anInt);

        anInt = flowCursor.getIntOrDefault("rating");
        model.setRating(anInt);

        string = flowCursor.getStringOrDefault("tags");
        model.setTags(string);

        string = flowCursor.getStringOrDefault("series");
        model.setSeries(string);

        string = flowCursor.getStringOrDefault("extraAttributes");
        model.setExtraAttributes(string);

        string = flowCursor.getStringOrDefault("type");
        model.setType(string);

        string = flowCursor.getStringOrDefault("cloudId");
        model.setCloudId(string);

        string = flowCursor.getStringOrDefault("parentId");
        model.setParentId(string);

        anInt = flowCursor.getIntOrDefault("readingStatus");
        model.setReadingStatus(anInt);

        string = flowCursor.getStringOrDefault("hashTag");
        model.setHashTag(string);

        string = flowCursor.getStringOrDefault("storageId");
        model.setStorageId(string);

        anInt = flowCursor.getIntOrDefault("fetchSource");
        model.setFetchSource(anInt);

        string = flowCursor.getStringOrDefault("coverUrl");
        model.setCoverUrl(string);

        anInt = flowCursor.getIntOrDefault("ordinal");
        model.setOrdinal(anInt);

        string = flowCursor.getStringOrDefault("downloadInfo");
        model.setDownloadInfo(string);

        // An id missing from the projection loads as 0, which exists() then treats as an unsaved
        // model.
        aLong = flowCursor.getLongOrDefault("id");
        model.setId(aLong);

        string = flowCursor.getStringOrDefault("guid");
        model.setGuid(string);

        string = flowCursor.getStringOrDefault("idString");
        model.setIdString(string);
        index = flowCursor.getColumnIndex("createdAt");
        if (index != -1 && !flowCursor.isNull(index)) {

            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(flowCursor.getLong(index)));
        } else {
            model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
        index = flowCursor.getColumnIndex("updatedAt");
        if (index != -1 && !flowCursor.isNull(index)) {

            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(flowCursor.getLong(index)));
        } else {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
    }

    /**
     * Answers whether a row with this model's key is present in the table.
     */
    @Override
    public final boolean exists(CloudMetadata model, DatabaseWrapper wrapper) {
        // The id check short-circuits, so a model with id 0 or below returns false without running
        // the count query.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(CloudMetadata.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the WHERE clause used to find this model's row, with `id` as its only condition.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(CloudMetadata model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Compares against the model's current id, so changing the id on the model points the
        // clause at a different row.
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
