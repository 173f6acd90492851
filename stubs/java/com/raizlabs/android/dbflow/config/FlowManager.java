// Stand-in for the DBFlow runtime (not served by any registry): finds the table adapter of a model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FlowManager {
    private static Context context;
    private static final List<DatabaseHolder> holders = new ArrayList<>();

    private FlowManager() {
    }

    /** Builds every registered holder; each holder creates its database definitions and adapters. */
    public static synchronized void init(FlowConfig config) {
        context = config.context;
        holders.clear();
        try {
            for (Class<? extends DatabaseHolder> holder : config.holders) {
                holders.add(holder.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create database holder", e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return context;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) {
                return (ModelAdapter<T>) definition.modelAdapters.get(table);
            }
        }
        // An unregistered class gives IllegalArgumentException in this stub, where DBFlow throws
        // its own InvalidDBConfiguration.
        throw new IllegalArgumentException("No table registered for " + table.getName());
    }

    public static ModelAdapter getInstanceAdapter(Class<?> table) {
        return getModelAdapter(table);
    }
}
