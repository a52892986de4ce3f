/*
 * Adds two real-number columns to the NoteModel table, one for pageOriginWidth and one for
 * pageOriginHeight, through DBFlow's alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_5_NoteModel extends AlterTableMigration<NoteModel> {

    public Migration_5_NoteModel(Class<NoteModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // REAL is used for both columns, so fractional page sizes can be stored. Each column is
        // queued separately, in width-then-height order.
        addColumn(SQLiteType.REAL, NoteModel_Table.pageOriginWidth.getNameAlias().name());
        addColumn(SQLiteType.REAL, NoteModel_Table.pageOriginHeight.getNameAlias().name());
    }
}
