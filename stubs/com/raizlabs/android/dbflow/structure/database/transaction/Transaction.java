// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: runs an ITransaction
// on the database's own thread, inside one SQLite transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Transaction {
    /**
     * One thread serves every database here; DBFlow gives each database its own transaction queue.
     */
    private static final ExecutorService queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;

    Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
    }

    public void execute() {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    /**
     * Rolls back and logs when the work throws.
     */
    public void executeSync() {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } catch (RuntimeException e) {
            // The error is logged and swallowed; DBFlow hands it to the error callback or, with
            // none, rethrows it wrapped.
            Log.e("Transaction", "transaction failed", e);
        } finally {
            wrapper.endTransaction();
        }
    }

    public static class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition databaseDefinition;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
