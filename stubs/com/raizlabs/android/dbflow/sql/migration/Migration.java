// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: one step of a
// database upgrade, run when the database is opened at a higher version.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
