/*
 * Adds a text column for NoteModel's source property to the NoteModel table through DBFlow's
 * alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_7_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_7_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The name is read from the generated table property, so it stays in step with the model
        // field.
        addColumn(SQLiteType.TEXT, NoteModel_Table.source.getNameAlias().name());
    }
}
