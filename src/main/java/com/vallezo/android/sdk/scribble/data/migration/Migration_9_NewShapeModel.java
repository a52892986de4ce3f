/*
 * Adds an integer column for color to the HWRShapeModel table, which is the table this migration
 * is typed on, through DBFlow's alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel;
import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_9_NewShapeModel extends AlterTableMigration<HWRShapeModel> {

    public Migration_9_NewShapeModel(Class<HWRShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Color is stored as an INTEGER column, and its name comes from the generated
        // HWRShapeModel_Table property.
        addColumn(SQLiteType.INTEGER, HWRShapeModel_Table.color.getNameAlias().name());
    }
}
