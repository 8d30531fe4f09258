// Stand-in for Firebase's Query: reads the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class Query {
    static final ObjectMapper MAPPER =
            new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    static Object root;

    final String path;
    private final String orderBy;
    private final int limit;

    Query(String path, String orderBy, int limit) {
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public Query orderByChild(String key) {
        return new Query(path, key, limit);
    }

    public Query limitToLast(int limit) {
        return new Query(path, orderBy, limit);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot()));
    }

    String[] keys() {
        return Arrays.stream(path.split("/")).filter(k -> !k.isEmpty()).toArray(String[]::new);
    }

    @SuppressWarnings("unchecked")
    private DataSnapshot snapshot() {
        String[] keys = keys();
        Object node = root;
        for (String k : keys) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        if (node instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) node;
            // Keys sort as plain strings here, so "10" precedes "9"; real Firebase orders
            // integer-like keys numerically.
            List<String> names = new ArrayList<>(new TreeSet<>(map.keySet()));
            if (orderBy != null) names.sort((a, b) -> compare(field(map.get(a)), field(map.get(b))));
            Map<String, Object> kept = new LinkedHashMap<>();
            for (String k : names.subList(Math.max(0, names.size() - limit), names.size())) {
                kept.put(k, map.get(k));
            }
            node = kept;
        }
        return new DataSnapshot(MAPPER.convertValue(node, Object.class));
    }

    private Object field(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        // Mixed types compare by their text here, unlike Firebase's fixed type order of null,
        // booleans, numbers, strings, objects.
        return a.toString().compareTo(b.toString());
    }
}
