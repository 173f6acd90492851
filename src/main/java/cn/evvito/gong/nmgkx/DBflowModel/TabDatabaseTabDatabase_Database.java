/*
 * Registers TabDatabase's tables with DBFlow's holder. The constructor maps four model classes to
 * this definition and stores a ModelAdapter for each, and the name and version come from
 * TabDatabase's constants. TabDBModel_Table reads the holder's Boolean converter when it is built,
 * so GeneratedDatabaseHolder puts that converter in before constructing this class.
 */
package cn.evvito.gong.nmgkx.DBflowModel;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import cn.evvito.gong.nmgkx.database.JcljTabDBModel;
import cn.evvito.gong.nmgkx.database.JcljTabDBModel_Table;
import cn.evvito.gong.nmgkx.database.TabDatabase;

/**
 * The definition of TabDatabase that DBFlow's generator would write: it registers the four
 * tables and their adapters.
 */
public final class TabDatabaseTabDatabase_Database extends DatabaseDefinition {
  public TabDatabaseTabDatabase_Database(DatabaseHolder holder) {
    // A model class left out of these calls has no database or adapter registered here.
    holder.putDatabaseForTable(NewsDBModel.class, this);
    holder.putDatabaseForTable(HdTabDBModel.class, this);
    holder.putDatabaseForTable(JcljTabDBModel.class, this);
    holder.putDatabaseForTable(TabDBModel.class, this);
    models.add(NewsDBModel.class);
    modelAdapters.put(NewsDBModel.class, new NewsDBModel_Table(holder, this));
    models.add(HdTabDBModel.class);
    modelAdapters.put(HdTabDBModel.class, new HdTabDBModel_Table(holder, this));
    models.add(JcljTabDBModel.class);
    modelAdapters.put(JcljTabDBModel.class, new JcljTabDBModel_Table(holder, this));
    models.add(TabDBModel.class);
    modelAdapters.put(TabDBModel.class, new TabDBModel_Table(holder, this));
  }

  @Override
  public final String getDatabaseName() {
    return TabDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return TabDatabase.VERSION;
  }
}
