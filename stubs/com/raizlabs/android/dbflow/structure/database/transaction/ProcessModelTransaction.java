// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: applies one action
// to each model of a list inside a transaction, reporting each one as it is done.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProcessModelTransaction<T> implements ITransaction {

    public interface ProcessModel<T> {
        void processModel(T model, DatabaseWrapper wrapper);
    }

    public interface OnModelProcessListener<T> {
        /**
         * current counts from 0.
         */
        void onModelProcessed(long current, long total, T model);
    }

    private final ProcessModel<T> processModel;
    private final OnModelProcessListener<T> listener;
    private final List<T> models;

    ProcessModelTransaction(Builder<T> builder) {
        this.processModel = builder.processModel;
        this.listener = builder.listener;
        this.models = builder.models;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        int total = models.size();
        for (int i = 0; i < total; i++) {
            T model = models.get(i);
            processModel.processModel(model, databaseWrapper);
            // The listener runs right here on the transaction's thread, while DBFlow by default
            // posts each callback to the main thread unless told to run it on the same thread.
            if (listener != null) {
                listener.onModelProcessed(i, total, model);
            }
        }
    }

    public static final class Builder<T> {
        private final ProcessModel<T> processModel;
        private OnModelProcessListener<T> listener;
        private final List<T> models = new ArrayList<>();

        public Builder(ProcessModel<T> processModel) {
            this.processModel = processModel;
        }

        public Builder<T> processListener(OnModelProcessListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }

        public ProcessModelTransaction<T> build() {
            return new ProcessModelTransaction<>(this);
        }
    }
}
