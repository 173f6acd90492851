package cn.evvito.gong.nmgkx.DBflowModel;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * The holder that DBFlow's generator would write: the Boolean converter every _Table casts to
 * BooleanConverter, and TabDatabase.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    new TabDatabaseTabDatabase_Database(this);
  }
}
