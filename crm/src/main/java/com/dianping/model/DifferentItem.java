package com.dianping.model;

import java.lang.reflect.Field;

/**
 * One changed field: its name, with the old and the new value.
 */
public class DifferentItem {

    private final String fieldName;

    private final Object oldValue;

    private final Object newValue;

    public DifferentItem(Field field, Object oldValue, Object newValue) {
        this.fieldName = field.getName();
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
