/*
 * Maps PushProduct objects to and from rows of a SQLite table through DBFlow's ModelAdapter
 * contract. It supplies the table's DDL and the SQL for insert, update and delete, binds model
 * fields to statement parameters or ContentValues, and reads them back from a cursor. Plain
 * strings and numbers are copied directly. Set, list, map and date fields pass through converter
 * objects held by the adapter instance, and the static column properties reach those converters by
 * looking up the registered adapter. The creation query, ALL_COLUMN_PROPERTIES, the compiled
 * insert and the update SET list all share one column order with id in 24th place, and each bind
 * method must use positions that match its own SQL string.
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
 * Adapter for PushProduct. The static Property fields are typed column references for building
 * queries, and the instance fields hold the converters used while binding and loading.
 */
public final class PushProduct_Table extends ModelAdapter<PushProduct> {

    /**
     * Each Property pairs the model class with a raw, unquoted column name, and getProperty maps
     * the backtick-quoted form of that name back to the same object.
     */
    public static final Property<String> title = new Property<>(PushProduct.class, "title");

    public static final Property<String> name = new Property<>(PushProduct.class, "name");

    public static final Property<String> summary = new Property<>(PushProduct.class, "summary");

    public static final Property<String> description = new Property<>(PushProduct.class, "description");

    public static final Property<String> company = new Property<>(PushProduct.class, "company");

    public static final Property<String> officialComment = new Property<>(PushProduct.class, "officialComment");

    public static final Property<String> textContent = new Property<>(PushProduct.class, "textContent");

    /**
     * Declared as Integer here, created as an INTEGER column, and written with bindLong in the
     * statement binders.
     */
    public static final Property<Integer> rs = new Property<>(PushProduct.class, "rs");

    /**
     * Created as a REAL column, so the float is widened to double by bindDouble when written and
     * narrowed back by getFloatOrDefault when read.
     */
    public static final Property<Float> rating = new Property<>(PushProduct.class, "rating");

    public static final Property<String> ownerId = new Property<>(PushProduct.class, "ownerId");

    public static final Property<String> distributeChannel = new Property<>(PushProduct.class, "distributeChannel");

    /**
     * Converted column: the model holds a Set<People> and the database holds a String. The getter
     * fetches the converter only when it is needed, by asking FlowManager for the adapter
     * registered for modelClass and casting it to this class. It therefore works only when
     * modelClass resolves to this adapter, and any other adapter type fails the cast with
     * ClassCastException.
     */
    public static final TypeConvertedProperty<String, Set<People>> publishers = new TypeConvertedProperty<String, Set<People>>(PushProduct.class, "publishers", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
        }
    });

    /**
     * Shares the single SetPeopleConverter instance with publishers, so both columns use the same
     * text format.
     */
    public static final TypeConvertedProperty<String, Set<People>> authors = new TypeConvertedProperty<String, Set<People>>(PushProduct.class, "authors", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetPeopleConverter;
        }
    });

    /**
     * tags and formats both go through the same SetStringConverter instance.
     */
    public static final TypeConvertedProperty<String, Set<String>> tags = new TypeConvertedProperty<String, Set<String>>(PushProduct.class, "tags", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
        }
    });

    /**
     * A list of integers kept in a TEXT column, so SQL comparisons on it see the converter's
     * string, not the numbers.
     */
    public static final TypeConvertedProperty<String, List<Integer>> domains = new TypeConvertedProperty<String, List<Integer>>(PushProduct.class, "domains", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListIntegerConverter;
        }
    });

    /**
     * Uses the list converter rather than the set converter, so element order and duplicates are
     * left to ListStringConverter.
     */
    public static final TypeConvertedProperty<String, List<String>> category = new TypeConvertedProperty<String, List<String>>(PushProduct.class, "category", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringConverter;
        }
    });

    public static final TypeConvertedProperty<String, Set<String>> formats = new TypeConvertedProperty<String, Set<String>>(PushProduct.class, "formats", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSetStringConverter;
        }
    });

    /**
     * The nested map is stored as one TEXT value, and covers below reuses the same
     * StorageConverter instance.
     */
    public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> storage = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(PushProduct.class, "storage", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
        }
    });

    public static final TypeConvertedProperty<String, Map<String, Map<String, Link>>> covers = new TypeConvertedProperty<String, Map<String, Map<String, Link>>>(PushProduct.class, "covers", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterStorageConverter;
        }
    });

    /**
     * A plain TEXT column that is written and read directly, separate from the covers map.
     */
    public static final Property<String> coverUrl = new Property<>(PushProduct.class, "coverUrl");

    public static final Property<String> recordId = new Property<>(PushProduct.class, "recordId");

    /**
     * ebook_id and book_type are written with bindLong and read with getIntOrDefault, so values
     * outside the int range cannot round-trip.
     */
    public static final Property<Integer> ebook_id = new Property<>(PushProduct.class, "ebook_id");

    public static final Property<Integer> book_type = new Property<>(PushProduct.class, "book_type");

    /**
     * Primary key column, created as INTEGER PRIMARY KEY AUTOINCREMENT. It is the only column used
     * by the delete statement, by the update WHERE clause and by exists.
     */
    public static final Property<Long> id = new Property<>(PushProduct.class, "id");

    public static final Property<String> guid = new Property<>(PushProduct.class, "guid");

    public static final Property<String> idString = new Property<>(PushProduct.class, "idString");

    /**
     * The model holds a Date and the database holds a Long. createdAt and updatedAt resolve the
     * shared date converter from the adapter rather than creating their own.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PushProduct.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PushProduct.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushProduct_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

    /**
     * Holds 28 entries in the same order as the columns of getCreationQuery and
     * getCompiledStatementQuery. getAllColumnProperties returns this very array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title, name, summary, description, company, officialComment, textContent, rs, rating, ownerId, distributeChannel, publishers, authors, tags, domains, category, formats, storage, covers, coverUrl, recordId, ebook_id, book_type, id, guid, idString, createdAt, updatedAt};

    /**
     * One converter object per adapter instance. These are the fields that the static
     * TypeConvertedProperty getters read back through FlowManager.
     */
    private final ListStringConverter typeConverterListStringConverter = new ListStringConverter();

    private final ListIntegerConverter typeConverterListIntegerConverter = new ListIntegerConverter();

    private final StorageConverter typeConverterStorageConverter = new StorageConverter();

    private final SetStringConverter typeConverterSetStringConverter = new SetStringConverter();

    private final SetPeopleConverter typeConverterSetPeopleConverter = new SetPeopleConverter();

    /**
     * Not created here. The constructor takes it from the DatabaseHolder's registry, so date
     * columns use whatever converter the holder has registered for Date.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * The holder must have registered a DateConverter for Date.class, because any other converter
     * type makes the cast throw ClassCastException and the adapter cannot be built.
     */
    public PushProduct_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<PushProduct> getModelClass() {
        return PushProduct.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted, whereas getAutoIncrementingColumnName returns its name unquoted.
        return "`PushProduct`";
    }

    @Override
    public final PushProduct newInstance() {
        return new PushProduct();
    }

    /**
     * The name is first passed through QueryBuilder.quoteIfNeeded, so a caller may pass either the
     * bare or the quoted form. For example, "title" and "`title`" both become "`title`" and return
     * the title property. The match is exact and case-sensitive, so "Title" becomes "`Title`",
     * matches no case and throws.
     */
    @Override
    public final Property getProperty(String columnName) {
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
            case "`recordId`": {
                return recordId;
            }
            case "`ebook_id`": {
                return ebook_id;
            }
            case "`book_type`": {
                return book_type;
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
            // Any name that is not one of the 28 columns ends here, including names that belong to
            // other tables.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Receives the generated key as a generic Number and narrows it with longValue before storing
     * it on the model through setId.
     */
    @Override
    public final void updateAutoIncrement(PushProduct model, Number id) {
                model.setId(id.longValue());
            }

    /**
     * Reads the same id that exists, bindToDeleteStatement and the update WHERE clause use.
     */
    @Override
    public final Number getAutoIncrementingId(PushProduct model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike the column keys used in ContentValues and in the SQL strings.
        return "id";
    }

    @Override
    public final ModelSaver<PushProduct> createSingleModelSaver() {
        // Pairs with getInsertStatementQuery, which leaves out id, so SQLite assigns the key and
        // the generated value is handed back through updateAutoIncrement.
        return new AutoIncrementModelSaver<PushProduct>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills 27 backtick-quoted keys, which is every column except id, so an insert built from
     * these values lets AUTOINCREMENT choose the key. Each converted field is checked for null
     * first, so getDBValue is never called with null and a null field is stored as SQL NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, PushProduct model) {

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

        // The ternary keeps null out of the converter: for example, a model whose publishers set
        // is null puts a null value under `publishers` instead of calling getDBValue.
        values.put("`publishers`", model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);

        values.put("`authors`", model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);

        values.put("`tags`", model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);

        values.put("`domains`", model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);

        values.put("`category`", model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);

        values.put("`formats`", model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);

        values.put("`storage`", model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);

        values.put("`covers`", model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);

        values.put("`coverUrl`", model.coverUrl);

        values.put("`recordId`", model.recordId);

        values.put("`ebook_id`", model.ebook_id);

        values.put("`book_type`", model.book_type);

        values.put("`guid`", model.getGuid());

        values.put("`idString`", model.getIdString());

        // Dates are converted to the numeric form declared by TypeConvertedProperty<Long, Date>,
        // and only when present.
        values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);

        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Adds the primary key on top of the insert values, giving all 28 columns. This is for writes
     * where id must be stated explicitly rather than generated.
     */
    @Override
    public final void bindToContentValues(ContentValues values, PushProduct model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * Binds the 27 placeholders of getInsertStatementQuery. start shifts every index, so with
     * start 0 title goes to position 1 and updatedAt to 27, and with start 5 they go to 6 and 32.
     * The positions must stay in step with the column list of the insert SQL. Adding a column
     * means renumbering every later bind here and in the two binders below.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PushProduct model, int start) {
        statement.bindStringOrNull(1 + start, model.title);
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindStringOrNull(3 + start, model.summary);
        statement.bindStringOrNull(4 + start, model.description);
        statement.bindStringOrNull(5 + start, model.company);
        statement.bindStringOrNull(6 + start, model.officialComment);
        statement.bindStringOrNull(7 + start, model.textContent);
        // bindLong takes the int rs as a long, and getIntOrDefault narrows it back on load.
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
        statement.bindStringOrNull(21 + start, model.recordId);
        statement.bindLong(22 + start, model.ebook_id);
        statement.bindLong(23 + start, model.book_type);
        statement.bindStringOrNull(24 + start, model.getGuid());
        statement.bindStringOrNull(25 + start, model.getIdString());
        // bindNumberOrNull writes SQL NULL when the date is absent, so the null check only guards
        // the converter call.
        statement.bindNumberOrNull(26 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(27 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Binds the 28 placeholders of getCompiledStatementQuery by reusing the insert binder and then
     * overwriting the tail. After the first call, position 24 holds guid and 27 holds updatedAt.
     * The next five calls replace 24 through 27 and fill 28, which the insert binder never
     * touches. This relies on a later bind at the same index replacing the earlier one, and it
     * only works with start 0.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, PushProduct model) {
        // id sits in 24th position, so the columns after book_type are bound again one place later.
        bindToInsertStatement(statement, model, 0);
        // Position 24 changes here from guid to id, matching `id` as the 24th column of the
        // compiled insert.
        statement.bindLong(24, model.getId());
        statement.bindStringOrNull(25, model.getGuid());
        statement.bindStringOrNull(26, model.getIdString());
        statement.bindNumberOrNull(27, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(28, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    /**
     * Binds 29 parameters: the 28 SET values in compiled-statement order, then the WHERE key. The
     * same id goes to 24 and 29. `id`=? in SET therefore writes back the value the row already
     * has, and the update cannot move a row to a new key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PushProduct model) {
        statement.bindStringOrNull(1, model.title);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.summary);
        statement.bindStringOrNull(4, model.description);
        statement.bindStringOrNull(5, model.company);
        statement.bindStringOrNull(6, model.officialComment);
        statement.bindStringOrNull(7, model.textContent);
        statement.bindLong(8, model.rs);
        statement.bindDouble(9, model.rating);
        statement.bindStringOrNull(10, model.ownerId);
        statement.bindStringOrNull(11, model.distributeChannel);
        statement.bindStringOrNull(12, model.publishers != null ? typeConverterSetPeopleConverter.getDBValue(model.publishers) : null);
        statement.bindStringOrNull(13, model.authors != null ? typeConverterSetPeopleConverter.getDBValue(model.authors) : null);
        statement.bindStringOrNull(14, model.tags != null ? typeConverterSetStringConverter.getDBValue(model.tags) : null);
        statement.bindStringOrNull(15, model.domains != null ? typeConverterListIntegerConverter.getDBValue(model.domains) : null);
        statement.bindStringOrNull(16, model.category != null ? typeConverterListStringConverter.getDBValue(model.category) : null);
        statement.bindStringOrNull(17, model.formats != null ? typeConverterSetStringConverter.getDBValue(model.formats) : null);
        statement.bindStringOrNull(18, model.storage != null ? typeConverterStorageConverter.getDBValue(model.storage) : null);
        statement.bindStringOrNull(19, model.covers != null ? typeConverterStorageConverter.getDBValue(model.covers) : null);
        statement.bindStringOrNull(20, model.coverUrl);
        statement.bindStringOrNull(21, model.recordId);
        statement.bindLong(22, model.ebook_id);
        statement.bindLong(23, model.book_type);
        statement.bindLong(24, model.getId());
        statement.bindStringOrNull(25, model.getGuid());
        statement.bindStringOrNull(26, model.getIdString());
        statement.bindNumberOrNull(27, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
        statement.bindNumberOrNull(28, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
        // The WHERE `id`=? parameter. If the model's id matches no row, the update changes
        // nothing.
        statement.bindLong(29, model.getId());
    }

    /**
     * The delete SQL has a single placeholder, so only the key is bound. For example, a model with
     * id 7 removes the row whose id is 7.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PushProduct model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * 27 columns and 27 placeholders with no id, matching bindToInsertValues and
     * bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `PushProduct`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`recordId`,`ebook_id`,`book_type`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Same as the insert query plus `id` in 24th place, for 28 placeholders. Its positions are the
     * ones bindToStatement fills.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PushProduct`(`title`,`name`,`summary`,`description`,`company`,`officialComment`,`textContent`,`rs`,`rating`,`ownerId`,`distributeChannel`,`publishers`,`authors`,`tags`,`domains`,`category`,`formats`,`storage`,`covers`,`coverUrl`,`recordId`,`ebook_id`,`book_type`,`id`,`guid`,`idString`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // 28 SET assignments followed by the key in the WHERE clause, 29 placeholders in all.
        // bindToUpdateStatement fills them in this order.
        return "UPDATE `PushProduct` SET `title`=?,`name`=?,`summary`=?,`description`=?,`company`=?,`officialComment`=?,`textContent`=?,`rs`=?,`rating`=?,`ownerId`=?,`distributeChannel`=?,`publishers`=?,`authors`=?,`tags`=?,`domains`=?,`category`=?,`formats`=?,`storage`=?,`covers`=?,`coverUrl`=?,`recordId`=?,`ebook_id`=?,`book_type`=?,`id`=?,`guid`=?,`idString`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The single placeholder is filled by bindToDeleteStatement.
        return "DELETE FROM `PushProduct` WHERE `id`=?";
    }

    /**
     * IF NOT EXISTS makes repeated calls harmless, but it also leaves an existing table's schema
     * as it is. Every converted collection or map column is declared TEXT and both dates are
     * declared INTEGER, which matches the String and Long sides of their properties.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PushProduct`(`title` TEXT, `name` TEXT, `summary` TEXT, `description` TEXT, `company` TEXT, `officialComment` TEXT, `textContent` TEXT, `rs` INTEGER, `rating` REAL, `ownerId` TEXT, `distributeChannel` TEXT, `publishers` TEXT, `authors` TEXT, `tags` TEXT, `domains` TEXT, `category` TEXT, `formats` TEXT, `storage` TEXT, `covers` TEXT, `coverUrl` TEXT, `recordId` TEXT, `ebook_id` INTEGER, `book_type` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `idString` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)";
    }

    /**
     * Looks each column up by name rather than by position, so the cursor may hold the columns in
     * any order or only some of them. Plain fields take the cursor's default when a column is
     * absent or NULL. Every field is assigned, so loading into a reused model replaces all earlier
     * values.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, PushProduct model) {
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
        // An absent column (index -1) and a SQL NULL are handled the same way: getModelValue(null)
        // is called, and the field gets whatever the converter returns for null. For example, a
        // cursor that selects only title still resets publishers through this branch.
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
        model.recordId = cursor.getStringOrDefault("recordId");
        model.ebook_id = cursor.getIntOrDefault("ebook_id");
        model.book_type = cursor.getIntOrDefault("book_type");
        // The key is read as a long and set through the setter, in the same way as guid and
        // idString below.
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setIdString(cursor.getStringOrDefault("idString"));
        // Stored as INTEGER and read with getLong before conversion, mirroring the Long that
        // bindNumberOrNull writes.
        int index_createdAt = cursor.getColumnIndex("createdAt");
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

    /**
     * Treats any id of 0 or less as new without touching the database, because && stops before the
     * query runs. For example, id 0 returns false at once, while id 7 runs SELECT COUNT on the
     * table with the key condition and returns whether any row came back.
     */
    @Override
    public final boolean exists(PushProduct model, DatabaseWrapper wrapper) {
        long id = model.getId();
        return id > 0 && SQLite.selectCountOf().from(PushProduct.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * A single condition on the primary key, `id` equal to the model's id, which exists uses as
     * its WHERE clause.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(PushProduct model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
