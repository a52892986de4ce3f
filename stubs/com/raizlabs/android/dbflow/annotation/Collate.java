// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the SQLite
// collations a condition or an ORDER BY term can name.
package com.raizlabs.android.dbflow.annotation;

public enum Collate {
    NOCASE,
    LOCALIZED
}
