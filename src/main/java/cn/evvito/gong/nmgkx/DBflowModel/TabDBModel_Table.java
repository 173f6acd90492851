/*
 * Converts TabDBModel objects to and from rows of the TabDBModel SQLite table for DBFlow. Writes
 * go through bindToInsertValues or bindToInsertStatement, which skip id so that SQLite's
 * AUTOINCREMENT assigns it. The ContentValues and compiled-statement variants put id first and
 * then reuse those same methods. Reads go through loadFromCursor, which sets every field and uses
 * defaults for missing or NULL columns. Both Boolean columns are stored as INTEGER through one
 * BooleanConverter, taken from the DatabaseHolder in the constructor, and the column properties
 * reach that same converter by looking up the registered adapter through FlowManager.
 */
package cn.evvito.gong.nmgkx.DBflowModel;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps TabDBModel to its table. The column order in ALL_COLUMN_PROPERTIES, both INSERT queries
 * and every bind index must stay in step, or values land in the wrong columns.
 */
public final class TabDBModel_Table extends ModelAdapter<TabDBModel> {
  public static final IntProperty id = new IntProperty(TabDBModel.class, "id");

  public static final Property<String> newsChannelId = new Property<String>(TabDBModel.class, "newsChannelId");

  public static final Property<String> newsChannelName = new Property<String>(TabDBModel.class, "newsChannelName");

  /**
   * Stored as INTEGER. The getter fetches the converter from the adapter FlowManager holds for the
   * class, so queries built on this property convert Booleans the same way reads and writes do.
   */
  public static final TypeConvertedProperty<Integer, Boolean> newsChannelSelect = new TypeConvertedProperty<Integer, Boolean>(TabDBModel.class, "newsChannelSelect", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      TabDBModel_Table adapter = (TabDBModel_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterBooleanConverter;
    }
  });

  /**
   * Same converter lookup as newsChannelSelect, for the second Boolean column.
   */
  public static final TypeConvertedProperty<Integer, Boolean> newsChannelFixed = new TypeConvertedProperty<Integer, Boolean>(TabDBModel.class, "newsChannelFixed", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      TabDBModel_Table adapter = (TabDBModel_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterBooleanConverter;
    }
  });

  public static final IntProperty newsindex = new IntProperty(TabDBModel.class, "newsindex");

  /**
   * Order matches the compiled INSERT and the CREATE TABLE: id first, newsindex last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,newsChannelId,newsChannelName,newsChannelSelect,newsChannelFixed,newsindex};

  /**
   * Set once in the constructor and shared by binding, loading and both Boolean properties.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  public TabDBModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast needs the holder's Boolean converter to be a BooleanConverter, as
    // GeneratedDatabaseHolder registers. Any other type throws ClassCastException here.
    global_typeConverterBooleanConverter = (BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<TabDBModel> getModelClass() {
    return TabDBModel.class;
  }

  @Override
  public final String getTableName() {
    return "`TabDBModel`";
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Quoting first lets both id and `id` reach the same case. Any name that is not one of the six
    // columns throws.
    String propiedad=QueryBuilder.quoteIfNeeded(name);
    switch (propiedad) {
      case "`id`": {
        return id;
      }
      case "`newsChannelId`": {
        return newsChannelId;
      }
      case "`newsChannelName`": {
        return newsChannelName;
      }
      case "`newsChannelSelect`": {
        return newsChannelSelect;
      }
      case "`newsChannelFixed`": {
        return newsChannelFixed;
      }
      case "`newsindex`": {
        return newsindex;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");    }
  }

  @Override
  public final void updateAutoIncrement(TabDBModel model, Number id) {
    // Writes the row id that SQLite assigned on insert back into the model, so later updates and
    // exists() find that row.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(TabDBModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TabDBModel model) {
    // id is left out so AUTOINCREMENT picks it. A null Boolean stays null instead of going through
    // the converter.
    String refId_final = model.newsChannelId != null ? model.newsChannelId : null;
    values.put("newsChannelId", refId_final);
    String refName_final = model.newsChannelName != null ? model.newsChannelName : null;
    values.put("newsChannelName", refName_final);
    Integer refgetSelect= model.newsChannelSelect != null ? global_typeConverterBooleanConverter.getDBValue(model.newsChannelSelect) : null;
    values.put("newsChannelSelect", refgetSelect== null ? null : refgetSelect);
    Integer refgetFixed= model.newsChannelFixed != null ? global_typeConverterBooleanConverter.getDBValue(model.newsChannelFixed) : null;
    values.put("newsChannelFixed", refgetFixed== null ? null : refgetFixed);
    values.put("newsindex", model.newsindex);
  }

  @Override
  public final void bindToContentValues(ContentValues values, TabDBModel model) {
    // id goes first, then the same five columns as an insert, which gives all six.
    values.put("id", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TabDBModel model,
      int start) {
    // Indices are offset by start. With start 0 they fill the five placeholders of
    // getInsertStatementQuery. With start 1, as bindToStatement passes, newsChannelId lands at 2
    // and newsindex at 6, after id at 1.
    String refId_final = model.newsChannelId != null ? model.newsChannelId : null;
    if (refId_final != null) {
      statement.bindString(1 + start, model.newsChannelId);
    } else {
      statement.bindNull(1 + start);
    }
    String refName_final = model.newsChannelName != null ? model.newsChannelName : null;
    if (refName_final != null) {
      statement.bindString(2 + start, model.newsChannelName);
    } else {
      statement.bindNull(2 + start);
    }
    Integer refgetSelect= model.newsChannelSelect != null ? global_typeConverterBooleanConverter.getDBValue(model.newsChannelSelect) : null;
    if (refgetSelect != null) {
      statement.bindLong(3 + start, refgetSelect);
    } else {
      statement.bindNull(3 + start);
    }
    Integer refgetFixed= model.newsChannelFixed != null ? global_typeConverterBooleanConverter.getDBValue(model.newsChannelFixed) : null;
    if (refgetFixed != null) {
      statement.bindLong(4 + start, refgetFixed);
    } else {
      statement.bindNull(4 + start);
    }
    // newsindex is bound with no null branch, unlike the four columns before it.
    statement.bindLong(5 + start, model.newsindex);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TabDBModel model) {
    // id takes placeholder 1 of getCompiledStatementQuery, so the other five columns shift up by
    // one.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TabDBModel`(`newsChannelId`,`newsChannelName`,`newsChannelSelect`,`newsChannelFixed`,`newsindex`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TabDBModel`(`id`,`newsChannelId`,`newsChannelName`,`newsChannelSelect`,`newsChannelFixed`,`newsindex`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run again without failing when the table is already there.
    return "CREATE TABLE IF NOT EXISTS `TabDBModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`newsChannelId` TEXT,`newsChannelName` TEXT,`newsChannelSelect` INTEGER,`newsChannelFixed` INTEGER,`newsindex` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TabDBModel model) {
    // getColumnIndex gives -1 when the cursor lacks the column, as with a partial projection. In
    // that case, as for SQL NULL, the field is reset to a default (0, null, or the converter's
    // value for null) rather than keeping its old value.
    int index_id= cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    }else{
      model.id =0;
    }
    int index_newsChannelId= cursor.getColumnIndex("newsChannelId");
    if (index_newsChannelId != -1 && !cursor.isNull(index_newsChannelId)) {
      model.newsChannelId = cursor.getString(index_newsChannelId);
    }else{
      model.newsChannelId =null;
    }
    int index_newsChannelName= cursor.getColumnIndex("newsChannelName");
    if (index_newsChannelName != -1 && !cursor.isNull(index_newsChannelName)) {
      model.newsChannelName = cursor.getString(index_newsChannelName);
    }else{
      model.newsChannelName =null;
    }
    int index_newsChannelSelect= cursor.getColumnIndex("newsChannelSelect");
    if (index_newsChannelSelect != -1 && !cursor.isNull(index_newsChannelSelect)) {
      model.newsChannelSelect = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_newsChannelSelect));
    }else{
      // A NULL column still goes through the converter, as null, so the field gets whatever the
      // converter returns for null.
      model.newsChannelSelect =global_typeConverterBooleanConverter.getModelValue(null);
    }
    int index_newsChannelFixed= cursor.getColumnIndex("newsChannelFixed");
    if (index_newsChannelFixed != -1 && !cursor.isNull(index_newsChannelFixed)) {
      model.newsChannelFixed = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_newsChannelFixed));
    }else{
      model.newsChannelFixed =global_typeConverterBooleanConverter.getModelValue(null);
    }
    int index_newsindex= cursor.getColumnIndex("newsindex");
    if (index_newsindex != -1 && !cursor.isNull(index_newsindex)) {
      model.newsindex = cursor.getInt(index_newsindex);
    }else{
      model.newsindex =0;
    }
  }

  @Override
  public final boolean exists(TabDBModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less, as in a model never inserted, returns false without querying. Otherwise
    // it checks for a row matching the primary key.
    return model.id > 0 && SQLite.selectCountOf()
    .from(TabDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TabDBModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key is id alone, so this clause is WHERE `id` equal to model.id.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final TabDBModel newInstance() {
    return new TabDBModel();
  }
}
