/*
 * Adds a text column for NewShapeModel's textStyle property to the NewShapeModel table through
 * DBFlow's alter-table migration.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_3_NewShapeModel extends AlterTableMigration<NewShapeModel> {

    public Migration_3_NewShapeModel(Class<NewShapeModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The name is read from the generated table property, so it stays in step with the model
        // field.
        addColumn(SQLiteType.TEXT, NewShapeModel_Table.textStyle.getNameAlias().name());
    }
}
