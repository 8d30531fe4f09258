// Stand-in for Realm's RealmQuery: filters by field value.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<E> items = new ArrayList<>();

    RealmQuery(Class<E> clazz, List<?> all) {
        this.clazz = clazz;
        for (Object o : all) items.add(clazz.cast(o));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return filter(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return filter(field, value);
    }

    private RealmQuery<E> filter(String field, Object value) {
        try {
            Field f = clazz.getDeclaredField(field);
            f.setAccessible(true);
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!Objects.equals(f.get(items.get(i)), value)) items.remove(i);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(field, e);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        // A fixed snapshot; real RealmResults update live as the store changes.
        return new RealmResults<>(items);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    public long count() {
        return items.size();
    }
}
