/*
 * Adds a text column for HWRDataModel's editText property to the HWRDataModel table through
 * DBFlow's alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_8_HWRDataModel extends AlterTableMigration<HWRDataModel> {

    public Migration_8_HWRDataModel(Class<HWRDataModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Queued in onPreMigrate so that DBFlow adds the column when it runs the alter statements.
        addColumn(SQLiteType.TEXT, HWRDataModel_Table.editText.getNameAlias().name());
    }
}
