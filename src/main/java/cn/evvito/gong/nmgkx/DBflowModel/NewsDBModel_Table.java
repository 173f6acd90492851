/*
 * Maps NewsDBModel objects to and from rows of the `NewsDBModel` SQLite table for the DBFlow ORM.
 * Static properties stand for the seven columns in queries, while the adapter instance holds the
 * Boolean converter from the database holder and uses it for the isText column. Saving binds
 * values either into ContentValues or into a prepared statement, with or without the
 * auto-increment id. Loading copies cursor columns back into a model, using defaults for absent or
 * NULL ones. The property array, SQL strings and bind positions share one column order, and a
 * change to the columns must be repeated in each.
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

public final class NewsDBModel_Table extends ModelAdapter<NewsDBModel> {
  /**
   * Column handles like this one are used in queries, as in id.eq(model.id) for the primary-key
   * clause.
   */
  public static final IntProperty id = new IntProperty(NewsDBModel.class, "id");

  public static final Property<String> newsId = new Property<String>(NewsDBModel.class, "newsId");

  public static final Property<String> newsUrl = new Property<String>(NewsDBModel.class, "newsUrl");

  /**
   * The only converted column: INTEGER in the table, Boolean on the model; the getter resolves the
   * converter lazily because this static field is built before any adapter instance exists.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isText = new TypeConvertedProperty<Integer, Boolean>(NewsDBModel.class, "isText", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Reads the private converter of the adapter instance FlowManager keeps for the model class,
      // reachable here because this class is nested in the adapter.
      NewsDBModel_Table adapter = (NewsDBModel_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterBooleanConverter;
    }
  });

  public static final Property<String> source = new Property<String>(NewsDBModel.class, "source");

  public static final Property<String> date = new Property<String>(NewsDBModel.class, "date");

  public static final Property<String> picUrl = new Property<String>(NewsDBModel.class, "picUrl");

  /**
   * Same order as getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,newsId,newsUrl,isText,source,date,picUrl};

  /**
   * Converts isText to an integer on write and back to Boolean on read.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  public NewsDBModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Uses the converter registered for Boolean in the holder, which must be a BooleanConverter
    // for the cast to succeed.
    global_typeConverterBooleanConverter = (BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<NewsDBModel> getModelClass() {
    return NewsDBModel.class;
  }

  @Override
  public final String getTableName() {
    return "`NewsDBModel`";
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Backticks are added when missing, so "picUrl" and "`picUrl`" resolve to the same property.
    String propiedad=QueryBuilder.quoteIfNeeded(name);
    switch (propiedad) {
      case "`id`": {
        return id;
      }
      case "`newsId`": {
        return newsId;
      }
      case "`newsUrl`": {
        return newsUrl;
      }
      case "`isText`": {
        return isText;
      }
      case "`source`": {
        return source;
      }
      case "`date`": {
        return date;
      }
      case "`picUrl`": {
        return picUrl;
      }
      default:
        // Names outside the seven columns, such as one from another table, end here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");    }
  }

  @Override
  public final void updateAutoIncrement(NewsDBModel model, Number id) {
    // Stores the id SQLite generated on insert; intValue drops all but the low 32 bits of the
    // number.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(NewsDBModel model) {
    // An unsaved model has id 0, so this returns 0 rather than null.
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
  public final void bindToInsertValues(ContentValues values, NewsDBModel model) {
    // id is left out so AUTOINCREMENT picks it; the conditionals return the field unchanged, and
    // null strings are written as SQL NULL.
    String refNewsId_final = model.newsId != null ? model.newsId : null;
    values.put("newsId", refNewsId_final);
    String refNewsUrl_final = model.newsUrl != null ? model.newsUrl : null;
    values.put("newsUrl", refNewsUrl_final);
    // A null isText skips the converter and stays null; true or false becomes the converter's
    // integer.
    Integer refgetIsText= model.isText != null ? global_typeConverterBooleanConverter.getDBValue(model.isText) : null;
    values.put("isText", refgetIsText== null ? null : refgetIsText);
    String refSource_final = model.source != null ? model.source : null;
    values.put("source", refSource_final);
    String refDate_final = model.date != null ? model.date : null;
    values.put("date", refDate_final);
    String refPicUrl_final = model.picUrl != null ? model.picUrl : null;
    values.put("picUrl", refPicUrl_final);
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewsDBModel model) {
    // Update set: the id followed by the six other columns.
    values.put("id", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the six non-id columns at start+1 to start+6; with start 0 they fill the six
   * placeholders of getInsertStatementQuery, and bindToStatement passes 1 so they move to 2 to 7.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewsDBModel model,
      int start) {
    String refNewsId_final = model.newsId != null ? model.newsId : null;
    // Absent values still get bindNull, so every slot is filled and the positions after it do not
    // shift.
    if (refNewsId_final != null) {
      statement.bindString(1 + start, model.newsId);
    } else {
      statement.bindNull(1 + start);
    }
    String refNewsUrl_final = model.newsUrl != null ? model.newsUrl : null;
    if (refNewsUrl_final != null) {
      statement.bindString(2 + start, model.newsUrl);
    } else {
      statement.bindNull(2 + start);
    }
    // The Boolean is converted and bound as a long for the INTEGER column.
    Integer refgetIsText= model.isText != null ? global_typeConverterBooleanConverter.getDBValue(model.isText) : null;
    if (refgetIsText != null) {
      statement.bindLong(3 + start, refgetIsText);
    } else {
      statement.bindNull(3 + start);
    }
    String refSource_final = model.source != null ? model.source : null;
    if (refSource_final != null) {
      statement.bindString(4 + start, model.source);
    } else {
      statement.bindNull(4 + start);
    }
    String refDate_final = model.date != null ? model.date : null;
    if (refDate_final != null) {
      statement.bindString(5 + start, model.date);
    } else {
      statement.bindNull(5 + start);
    }
    String refPicUrl_final = model.picUrl != null ? model.picUrl : null;
    if (refPicUrl_final != null) {
      statement.bindString(6 + start, model.picUrl);
    } else {
      statement.bindNull(6 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NewsDBModel model) {
    // The id takes position 1, so passing start 1 shifts the other columns behind it, filling all
    // seven placeholders of getCompiledStatementQuery.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so the database assigns one.
    return "INSERT INTO `NewsDBModel`(`newsId`,`newsUrl`,`isText`,`source`,`date`,`picUrl`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Writes the model's own id along with the other columns.
    return "INSERT INTO `NewsDBModel`(`id`,`newsId`,`newsUrl`,`isText`,`source`,`date`,`picUrl`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // A repeat run leaves an existing table and its data alone; AUTOINCREMENT keeps ids of deleted
    // rows from being reused.
    return "CREATE TABLE IF NOT EXISTS `NewsDBModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`newsId` TEXT,`newsUrl` TEXT,`isText` INTEGER,`source` TEXT,`date` TEXT,`picUrl` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, NewsDBModel model) {
    // getColumnIndex gives -1 for a column the cursor does not contain; that case and a NULL value
    // both fall back to a default.
    int index_id= cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    }else{
      // With id 0, exists() returns false without a query.
      model.id =0;
    }
    int index_newsId= cursor.getColumnIndex("newsId");
    if (index_newsId != -1 && !cursor.isNull(index_newsId)) {
      model.newsId = cursor.getString(index_newsId);
    }else{
      model.newsId =null;
    }
    int index_newsUrl= cursor.getColumnIndex("newsUrl");
    if (index_newsUrl != -1 && !cursor.isNull(index_newsUrl)) {
      model.newsUrl = cursor.getString(index_newsUrl);
    }else{
      model.newsUrl =null;
    }
    int index_isText= cursor.getColumnIndex("isText");
    if (index_isText != -1 && !cursor.isNull(index_isText)) {
      model.isText = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isText));
    }else{
      // Missing or NULL isText is passed to the converter as null instead of being assigned
      // directly.
      model.isText =global_typeConverterBooleanConverter.getModelValue(null);
    }
    int index_source= cursor.getColumnIndex("source");
    if (index_source != -1 && !cursor.isNull(index_source)) {
      model.source = cursor.getString(index_source);
    }else{
      model.source =null;
    }
    int index_date= cursor.getColumnIndex("date");
    if (index_date != -1 && !cursor.isNull(index_date)) {
      model.date = cursor.getString(index_date);
    }else{
      model.date =null;
    }
    int index_picUrl= cursor.getColumnIndex("picUrl");
    if (index_picUrl != -1 && !cursor.isNull(index_picUrl)) {
      model.picUrl = cursor.getString(index_picUrl);
    }else{
      model.picUrl =null;
    }
  }

  @Override
  public final boolean exists(NewsDBModel model, DatabaseWrapper wrapper) {
    // Ids of 0 or less return false at once; otherwise a count query filtered on the id decides,
    // for example WHERE id = 12 for id 12.
    return model.id > 0 && SQLite.selectCountOf()
    .from(NewsDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(NewsDBModel model) {
    // Only the id identifies a row, so the clause has a single condition.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final NewsDBModel newInstance() {
    // New models hold Java defaults, id 0 and null objects, until loaded from a cursor.
    return new NewsDBModel();
  }
}
