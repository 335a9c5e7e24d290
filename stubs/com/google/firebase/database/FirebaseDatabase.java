// Stand-in for the Firebase Realtime Database client: an in-memory tree on this device.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Holds the whole tree of this process and the listeners attached to it. A node is null (absent),
 * a Long, Double, String or Boolean leaf, or a map of children kept in key order. Every listener
 * whose path is at, above or below a written path gets the new value of its query, posted to the
 * main looper, when that value changed.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Characters of push keys, in ascending ASCII order so that keys sort as they were made. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Key order of the database: keys that are 32-bit integers first, by value, then the others as text. */
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = integerKey(a);
        Integer ib = integerKey(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private Object data;
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void setPersistenceEnabled(boolean enabled) {
        // The tree lives in memory for the life of the process; there is no disk copy to switch.
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(path));
    }

    static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) out.add(part);
        }
        return out;
    }

    private static Integer integerKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    /** Unique keys that sort in the order they were made: 8 characters of time, 12 of a counter. */
    synchronized String nextPushKey() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount++;
        // The last 12 characters count pushes here, where Firebase makes them random and
        // increments them within one millisecond.
        return encode(lastPushTime, 8) + encode(pushCount, 12);
    }

    private static String encode(long value, int length) {
        char[] out = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            out[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        return new String(out);
    }

    /**
     * Applies each write (path to value; null deletes) and notifies the listeners whose query value
     * changed.
     */
    synchronized void write(Map<List<String>, Object> writes) {
        List<Registration> touched = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            for (List<String> path : writes.keySet()) {
                if (related(registration.query.path, path)) {
                    touched.add(registration);
                    before.add(read(registration.query));
                    break;
                }
            }
        }
        for (Map.Entry<List<String>, Object> write : writes.entrySet()) {
            data = withChild(data, write.getKey(), 0, toNode(write.getValue()));
        }
        for (int i = 0; i < touched.size(); i++) {
            Object now = read(touched.get(i).query);
            if (!Objects.equals(before.get(i), now)) {
                post(touched.get(i), now);
            }
        }
    }

    synchronized void addListener(Query query, ValueEventListener listener, boolean single) {
        Registration registration = new Registration(query, listener, single);
        registrations.add(registration);
        post(registration, read(query));
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.sameSpec(query));
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private void post(Registration registration, Object value) {
        List<String> path = registration.query.path;
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        new Handler(Looper.getMainLooper()).post(() -> deliver(registration, snapshot));
    }

    private void deliver(Registration registration, DataSnapshot snapshot) {
        synchronized (this) {
            // A listener removed after the post gets nothing; a single-value one is detached now.
            if (!registrations.contains(registration)) return;
            if (registration.single) registrations.remove(registration);
        }
        registration.listener.onDataChange(snapshot);
    }

    /** The value a query sees now, as a copy: maps keep key order; limitToLast keeps the last children. */
    private Object read(Query query) {
        Object node = data;
        for (String key : query.path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        if (query.limitLast != null && node instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) node;
            int skip = map.size() - query.limitLast;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (skip-- > 0) continue;
                out.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return out.isEmpty() ? null : out;
        }
        return copy(node);
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            out.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return out;
    }

    /** Sets the node at path[i..] under node; empty maps are dropped, as the database keeps none. */
    @SuppressWarnings("unchecked")
    private static Object withChild(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(KEY_ORDER);
        Object child = withChild(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * Turns a written value into a node: whole numbers become Long, other numbers Double, enums
     * their name, maps and collections (keyed by index) nested nodes, other objects a node of their
     * public getters and fields. Null children are left out.
     */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // Firebase refuses Characters, but this stub stores them as one-character strings.
        if (value instanceof Character) return value.toString();
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Non-string keys are turned to text here, where Firebase rejects such maps with
                // an exception.
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), item);
            }
        } else {
            // Annotations such as @Exclude or @PropertyName are ignored here, unlike Firebase.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0 || name.equals("getClass")) continue;
                String property;
                if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
                    property = name.substring(2);
                } else {
                    continue;
                }
                try {
                    putChild(node, Character.toLowerCase(property.charAt(0)) + property.substring(1), method.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException("Could not read " + name + " of " + value.getClass().getName());
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    putChild(node, field.getName(), field.get(value));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Could not read " + field.getName() + " of " + value.getClass().getName());
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = toNode(value);
        if (child != null) node.put(key, child);
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }
}
