// Stand-in for the DBFlow runtime (not served by any registry): start-up settings for FlowManager.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlowConfig {
    final Context context;
    final List<Class<? extends DatabaseHolder>> holders;

    private FlowConfig(Builder builder) {
        context = builder.context;
        holders = builder.holders;
    }

    public static final class Builder {
        private final Context context;
        private final List<Class<? extends DatabaseHolder>> holders = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Registers the generated-style holder that names the app's databases and converters. */
        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holder) {
            holders.add(holder);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
