/*
 * Names the OnyxCloud database with schema version 3 and defines DBFlow alter-table migrations
 * that add columns to the PushProduct table.
 */
package com.vallezo.android.sdk.data.db;

import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.model.PushProduct_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class OnyxCloudDatabase {
    public static final String NAME = "OnyxCloud";
    public static final int VERSION = 3;

    /**
     * Adds the recordId column as TEXT; onPreMigrate only queues the ALTER TABLE statement, which
     * AlterTableMigration runs during migration.
     */
    public static class Version2PushProductMigration extends AlterTableMigration<PushProduct> {

        public Version2PushProductMigration(Class<PushProduct> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, PushProduct_Table.recordId.getNameAlias().name());
        }
    }

    public static class Version3PushProductMigration extends AlterTableMigration<PushProduct> {

        public Version3PushProductMigration(Class<PushProduct> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Column names come from the generated PushProduct_Table properties so they match the
            // model fields; both new columns are INTEGER.
            addColumn(SQLiteType.INTEGER, PushProduct_Table.book_type.getNameAlias().name());
            addColumn(SQLiteType.INTEGER, PushProduct_Table.ebook_id.getNameAlias().name());
        }
    }
}
