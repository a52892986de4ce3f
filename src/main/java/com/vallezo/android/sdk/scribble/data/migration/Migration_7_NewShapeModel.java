/*
 * Adds a text column for placeId to the HWRDataModel table, which is the table this migration is
 * typed on, through DBFlow's alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_7_NewShapeModel extends AlterTableMigration<HWRDataModel> {

    public Migration_7_NewShapeModel(Class<HWRDataModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The name is taken from HWRDataModel_Table, so the new column lines up with the model's
        // placeId field.
        addColumn(SQLiteType.TEXT, HWRDataModel_Table.placeId.getNameAlias().name());
    }
}
