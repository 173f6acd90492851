// Stand-in for the DBFlow runtime (not served by any registry): a row object that saves itself.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
    /** Inserts the row, setting its id, or updates it when it is already stored. */
    @SuppressWarnings("unchecked")
    public void save() {
        FlowManager.getModelAdapter((Class<BaseModel>) getClass()).save(this);
    }
}
