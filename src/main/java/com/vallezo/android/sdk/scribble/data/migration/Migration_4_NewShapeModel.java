/*
 * Adds a text column for NewShapeModel's text property to the NewShapeModel table through DBFlow's
 * alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_4_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_4_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Queued in onPreMigrate so that DBFlow adds the column when it runs the alter statements.
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.text.getNameAlias().name());
    }
}
