// Stand-in for the DBFlow runtime (not served by any registry): a column whose model value goes through a TypeConverter.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Condition;

public class TypeConvertedProperty<T, V> extends Property<V> {
    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String name, boolean convertToDB, TypeConverterGetter getter) {
        super(table, name);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Condition eq(V value) {
        return condition(convertToDB ? getter.getTypeConverter(table).getDBValue(value) : value);
    }

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }
}
