package com.vallezo.android.sdk.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Accounts and groups: EduAccount, Member, OnyxGroup, DeviceBind; EduAccount is served by OnyxAccountContentProvider.
 */
@Database(name = AccountDatabase.NAME, version = AccountDatabase.VERSION)
public class AccountDatabase {
    public static final String NAME = "AccountDatabase";
    public static final int VERSION = 1;
}
