// Stand-in for Firebase's DataSnapshot.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Only map values yield children here; Firebase also iterates list nodes.
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((k, v) -> children.add(new DataSnapshot(v)));
        }
        return children;
    }

    public <T> T getValue(Class<T> clazz) {
        return Query.MAPPER.convertValue(value, clazz);
    }
}
