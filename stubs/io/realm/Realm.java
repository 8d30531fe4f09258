// Stand-in for Realm's Java API (not served for this host): objects kept in memory.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Map<Class<?>, List<Object>> store = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        store = new HashMap<>();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, store.getOrDefault(clazz, new ArrayList<>()));
    }

    public void executeTransaction(Transaction transaction) {
        // No rollback if execute throws, unlike real Realm.
        transaction.execute(this);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        store.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        // Returns the caller's own object; real Realm returns a managed copy.
        return object;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<Object> list = store.get(object.getClass());
        return list != null && list.contains(object) ? object : copyToRealm(object);
    }
}
