/*
 * Maps JcljTabDBModel objects to the JcljTabDBModel SQLite table for DBFlow. It exposes one
 * property per column for building queries, binds model fields into ContentValues or prepared
 * statements, reads rows back from a cursor and checks existence by primary key. The two Boolean
 * fields are stored as INTEGER through the Boolean converter taken from the DatabaseHolder in the
 * constructor, and the static column properties reach that same converter by looking up the
 * registered adapter instance. The id column autoincrements, so the insert paths leave it out and
 * updateAutoIncrement writes the assigned id back onto the model.
 */
package cn.evvito.gong.nmgkx.database;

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

public final class JcljTabDBModel_Table extends ModelAdapter<JcljTabDBModel> {
  /**
   * getPrimaryConditionClause uses this column, so single-row matching and existence checks go
   * through it.
   */
  public static final IntProperty id = new IntProperty(JcljTabDBModel.class, "id");

  public static final Property<String> newsChannelId = new Property<String>(JcljTabDBModel.class, "newsChannelId");

  public static final Property<String> newsChannelName = new Property<String>(JcljTabDBModel.class, "newsChannelName");

  public static final TypeConvertedProperty<Integer, Boolean> newsChannelSelect = new TypeConvertedProperty<Integer, Boolean>(JcljTabDBModel.class, "newsChannelSelect",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast assumes FlowManager's adapter for the model class is this adapter. The converter
      // is an instance field, so the static property can only reach it through an adapter
      // instance.
      return ((JcljTabDBModel_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
    }
  });

  public static final TypeConvertedProperty<Integer, Boolean> newsChannelFixed = new TypeConvertedProperty<Integer, Boolean>(JcljTabDBModel.class, "newsChannelFixed",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((JcljTabDBModel_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
    }
  });

  public static final IntProperty newsindex = new IntProperty(JcljTabDBModel.class, "newsindex");

  /**
   * Assigned once in the constructor and used for both Boolean columns when writing and reading.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * Column order matches the creation query and the six-column compiled insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,newsChannelId,newsChannelName,newsChannelSelect,newsChannelFixed,newsindex};

  public JcljTabDBModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter global_typeConverterBoolean;
    // If the holder has a converter for Boolean that is not a BooleanConverter, this cast throws
    // ClassCastException when the adapter is built.
    global_typeConverterBoolean = holder.getTypeConverterForClass(Boolean.class);
    global_typeConverterBooleanConverter = (BooleanConverter)global_typeConverterBoolean;
  }

  @Override
  public final Class<JcljTabDBModel> getModelClass() {
    return JcljTabDBModel.class;
  }

  @Override
  public final String getTableName() {
    return "`JcljTabDBModel`";
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Unquoted names get backticks first, so both id and `id` match. Any name outside these six
    // columns throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(JcljTabDBModel model, Number id) {
    // Receives the row id after an insert; intValue keeps only the low 32 bits of a larger number.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(JcljTabDBModel model) {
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

  /**
   * Leaves out id so SQLite assigns it. A null String or Boolean is stored as NULL, and a non-null
   * Boolean goes through the converter, so it is written as an integer.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, JcljTabDBModel model) {
    contentValues.put("newsChannelId", model.newsChannelId != null ? model.newsChannelId : null);
    contentValues.put("newsChannelName", model.newsChannelName != null ? model.newsChannelName : null);
    Integer db_newsChannelSelect = null;
    if(model.newsChannelSelect != null){
      db_newsChannelSelect = global_typeConverterBooleanConverter.getDBValue(model.newsChannelSelect);
    }
    contentValues.put("newsChannelSelect", db_newsChannelSelect != null ? db_newsChannelSelect : null);
    Integer db_newsChannelFixed = null;
    if(model.newsChannelFixed != null){
      db_newsChannelFixed = global_typeConverterBooleanConverter.getDBValue(model.newsChannelFixed);
    }
    contentValues.put("newsChannelFixed", db_newsChannelFixed != null ? db_newsChannelFixed : null);
    contentValues.put("newsindex", model.newsindex);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, JcljTabDBModel model) {
    // Puts id ahead of the other columns so that writes keyed by id carry it.
    contentValues.put("id", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, JcljTabDBModel model,
      int start) {
    // Positions start+1 to start+5 follow the insert query's column order: channel id, name,
    // select, fixed, index. With start 0 they fill the five placeholders of
    // getInsertStatementQuery.
    if (model.newsChannelId != null) {
      statement.bindString(start + 1, model.newsChannelId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.newsChannelName != null) {
      statement.bindString(start + 2, model.newsChannelName);
    } else {
      statement.bindNull(start + 2);
    }
    // A null Boolean is bound as NULL; otherwise its converted integer is bound with bindLong.
    Integer db_newsChannelSelect = null;
    if(model.newsChannelSelect != null){
      db_newsChannelSelect = global_typeConverterBooleanConverter.getDBValue(model.newsChannelSelect);
    }
    if(db_newsChannelSelect != null) {
      statement.bindLong(start + 3, db_newsChannelSelect);
    } else {
      statement.bindNull(start + 3);
    }
    Integer db_newsChannelFixed = null;
    if(model.newsChannelFixed != null){
      db_newsChannelFixed = global_typeConverterBooleanConverter.getDBValue(model.newsChannelFixed);
    }
    if(db_newsChannelFixed != null) {
      statement.bindLong(start + 4, db_newsChannelFixed);
    } else {
      statement.bindNull(start + 4);
    }
    // newsindex is a primitive int, so it is never bound as NULL.
    statement.bindLong(start + 5, model.newsindex);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, JcljTabDBModel model) {
    // id takes position 1 and the other columns shift by one into positions 2 to 6, which fill the
    // compiled query's six placeholders.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `JcljTabDBModel`(`newsChannelId`,`newsChannelName`,`newsChannelSelect`,`newsChannelFixed`,`newsindex`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `JcljTabDBModel`(`id`,`newsChannelId`,`newsChannelName`,`newsChannelSelect`,`newsChannelFixed`,`newsindex`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless, and AUTOINCREMENT lets SQLite choose the id
    // on insert.
    return "CREATE TABLE IF NOT EXISTS `JcljTabDBModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`newsChannelId` TEXT,`newsChannelName` TEXT,`newsChannelSelect` INTEGER,`newsChannelFixed` INTEGER,`newsindex` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, JcljTabDBModel model) {
    // Each column is looked up by name. A missing column (index -1) or a NULL value resets the
    // field to 0 or null, so a reused model keeps no value from an earlier row.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }

    int index_newsChannelId = cursor.getColumnIndex("newsChannelId");
    if(index_newsChannelId != -1 && !cursor.isNull(index_newsChannelId)) {
      model.newsChannelId = cursor.getString(index_newsChannelId);
    } else {
      model.newsChannelId = null;
    }

    int index_newsChannelName = cursor.getColumnIndex("newsChannelName");
    if(index_newsChannelName != -1 && !cursor.isNull(index_newsChannelName)) {
      model.newsChannelName = cursor.getString(index_newsChannelName);
    } else {
      model.newsChannelName = null;
    }

    int index_newsChannelSelect = cursor.getColumnIndex("newsChannelSelect");
    if(index_newsChannelSelect != -1 && !cursor.isNull(index_newsChannelSelect)) {
      model.newsChannelSelect = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_newsChannelSelect));
    } else {
      // NULL is passed through the converter rather than assigned directly, so the field gets
      // whatever the converter returns for null.
      model.newsChannelSelect = global_typeConverterBooleanConverter.getModelValue(null);
    }

    int index_newsChannelFixed = cursor.getColumnIndex("newsChannelFixed");
    if(index_newsChannelFixed != -1 && !cursor.isNull(index_newsChannelFixed)) {
      model.newsChannelFixed = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_newsChannelFixed));
    } else {
      model.newsChannelFixed = global_typeConverterBooleanConverter.getModelValue(null);
    }

    int index_newsindex = cursor.getColumnIndex("newsindex");
    if(index_newsindex != -1 && !cursor.isNull(index_newsindex)) {
      model.newsindex = cursor.getInt(index_newsindex);
    } else {
      model.newsindex = 0;
    }
  }

  @Override
  public final boolean exists(JcljTabDBModel model, DatabaseWrapper wrapper) {
    // An id of zero or less counts as never inserted and returns false without a query; otherwise
    // a count query on the id decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(JcljTabDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(JcljTabDBModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final JcljTabDBModel newInstance() {
    // Returns an empty model with id 0 and null reference fields.
    return new JcljTabDBModel();
  }
}
