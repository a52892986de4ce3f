/*
 * Adds two columns to the NoteModel table during DBFlow's alter-table migration: a text column for
 * associationId and an integer column for associationType.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_14_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_14_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Column names come from the generated NoteModel_Table properties, so they match the names
        // the model maps its fields to.
        addColumn(SQLiteType.TEXT, NoteModel_Table.associationId.getNameAlias().name());
        addColumn(SQLiteType.INTEGER, NoteModel_Table.associationType.getNameAlias().name());
    }
}
