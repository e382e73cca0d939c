package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Realtime Database snapshot (stubs/): the value of one node, a map for a node
 * with children, null for a missing one.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The children in key order, so pushed children come in the order they were pushed.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /**
     * Rebuilds a bean through its empty constructor and the setters of the stored properties.
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map)) {
            return valueType.cast(value);
        }
        try {
            T bean = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1) {
                    Object property = ((Map<?, ?>) value).get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                    if (property != null) {
                        // Values reach setters as they were stored, without the number conversion
                        // Firebase's mapper does, and public fields are not read.
                        method.invoke(bean, property);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + valueType, e);
        }
    }
}
