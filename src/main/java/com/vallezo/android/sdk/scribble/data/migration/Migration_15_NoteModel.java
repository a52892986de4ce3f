/*
 * Runs two table-wide updates on NoteModel through the given database. The first sets
 * associationType to 0 on every row, and the second then does the same for encryptionType.
 */
package com.vallezo.android.sdk.scribble.data.migration;

import android.support.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Migration_15_NoteModel extends BaseMigration {

    @Override
    public void migrate(@NonNull DatabaseWrapper database) {
        // Neither update has a where clause, so every existing row is overwritten regardless of
        // its current value.
        SQLite.update(NoteModel.class)
                .set(NoteModel_Table.associationType.eq(0))
                .execute(database);

        SQLite.update(NoteModel.class)
                .set(NoteModel_Table.encryptionType.eq(0))
                .execute(database);
    }
}
