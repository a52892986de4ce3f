// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: finds the databases
// and model adapters. init(Context) loads the app's com.raizlabs.android.dbflow.config
// .GeneratedDatabaseHolder, the class DBFlow's annotation processor would have written.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;

    /**
     * Once per application context; a call with another application context closes the databases
     * and starts over with it.
     */
    public static synchronized void init(Context ctx) {
        Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (appContext == context && holder != null) {
            return;
        }
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        context = appContext;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    private static synchronized DatabaseHolder holder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseDefinition definition : holder().getDatabaseDefinitions()) {
            if (definition.getAssociatedDatabaseClassFile() == databaseClass) {
                return definition;
            }
        }
        throw new IllegalArgumentException("Database " + databaseClass.getName() + " is not registered");
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition definition : holder().getDatabaseDefinitions()) {
            if (definition.getDatabaseName().equals(databaseName)) {
                return definition;
            }
        }
        throw new IllegalArgumentException("Database " + databaseName + " is not registered");
    }

    public static String getDatabaseName(Class<?> databaseClass) {
        return getDatabase(databaseClass).getDatabaseName();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        for (DatabaseDefinition definition : holder().getDatabaseDefinitions()) {
            ModelAdapter<T> adapter = definition.getModelAdapterForTable(modelClass);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No table is registered for " + modelClass.getName());
    }

    /**
     * The registered adapter itself, so the generated code can cast it to its *_Table class.
     */
    public static ModelAdapter getInstanceAdapter(Class<?> modelClass) {
        return getModelAdapter(modelClass);
    }

    /**
     * The model class of the named table; the name may be given with or without backquotes.
     */
    public static Class<?> getTableClassForName(Class<?> databaseClass, String tableName) {
        String quoted = QueryBuilder.quoteIfNeeded(tableName);
        for (ModelAdapter<?> adapter : getDatabase(databaseClass).getModelAdapters()) {
            if (adapter.getTableName().equals(quoted)) {
                return adapter.getModelClass();
            }
        }
        throw new IllegalArgumentException("No table " + tableName + " in " + databaseClass.getName());
    }
}
