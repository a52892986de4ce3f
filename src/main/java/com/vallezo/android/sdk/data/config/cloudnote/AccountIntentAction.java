/*
 * Holds the intent action strings for account queries, account-change notices and cloud note
 * saving, all under one shared namespace prefix, with separate result actions for the query and
 * the save requests.
 */
package com.vallezo.android.sdk.data.config.cloudnote;

public final class AccountIntentAction {
    public static final String ACCOUNT_QUERY = "com.vallezo.android.sdk.accounts.intent.action.ACCOUNT_QUERY";
    public static final String ACCOUNT_QUERY_RESULT = "com.vallezo.android.sdk.accounts.intent.action.ACCOUNT_QUERY_RESULT";
    public static final String ACCOUNT_CHANGED = "com.vallezo.android.sdk.accounts.intent.action.ACCOUNT_CHANGED";
    public static final String SAVE_CLOUD_NOTE = "com.vallezo.android.sdk.accounts.intent.action.SAVE_CLOUD_NOTE";
    public static final String SAVE_CLOUD_NOTE_RESULT = "com.vallezo.android.sdk.accounts.intent.action.SAVE_CLOUD_NOTE_RESULT";
}
