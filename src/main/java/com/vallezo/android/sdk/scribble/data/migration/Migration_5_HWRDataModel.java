/*
 * Adds a text column for HWRDataModel's lang property to the HWRDataModel table through DBFlow's
 * alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_5_HWRDataModel extends AlterTableMigration<HWRDataModel> {

    public Migration_5_HWRDataModel(Class<HWRDataModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The column name comes from HWRDataModel_Table, so it matches the name the model maps
        // this field to.
        addColumn(SQLiteType.TEXT, HWRDataModel_Table.lang.getNameAlias().name());
    }
}
