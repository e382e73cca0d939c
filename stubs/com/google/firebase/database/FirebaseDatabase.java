package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.AppContextProvider;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database (stubs/): one in-memory tree for the running app.
 * Beans are stored as the values of their getters; value listeners get the node's current value
 * when they are added and after each change at, above or under their path, on the main thread.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Context context = AppContextProvider.context();
    private final Map<String, Object> root = new TreeMap<>();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPushKey;

    /**
     * One database for each start of the app.
     */
    public static FirebaseDatabase getInstance() {
        // A new, empty tree is made whenever the application Context changes, whereas Firebase
        // keeps its data on the server across restarts.
        if (instance == null || instance.context != AppContextProvider.context()) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * Unique keys that sort in the order they were made.
     */
    String nextPushKey() {
        // Keys are '-' followed by the clock in microseconds, padded to 17 digits, and raised by
        // one when the clock has not moved (last 5, clock 3 gives 6), unlike Firebase's
        // 20-character push ids.
        lastPushKey = Math.max(System.currentTimeMillis() * 1000, lastPushKey + 1);
        return String.format(Locale.ROOT, "-%017d", lastPushKey);
    }

    @SuppressWarnings("unchecked")
    void setValue(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        Object data = toData(value);
        if (data == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], data);
        }
        for (Map.Entry<ValueEventListener, String> listener : listeners.entrySet()) {
            String listenerPath = listener.getValue() + "/";
            if (listenerPath.startsWith(path + "/") || (path + "/").startsWith(listenerPath)) {
                deliver(listener.getKey(), listener.getValue());
            }
        }
    }

    void addValueEventListener(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(listener, path);
    }

    void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(final ValueEventListener listener, final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.containsKey(listener)) {
                    listener.onDataChange(new DataSnapshot(valueAt(path)));
                }
            }
        });
    }

    private Object valueAt(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /**
     * Strings, numbers and booleans are kept as they are; a bean becomes a map of its getters'
     * non-null values.
     */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        // Only the bean's own getters are read, and their values are stored unconverted, whereas
        // Firebase maps nested beans too.
        Map<String, Object> data = new TreeMap<>();
        try {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (name.startsWith("get") && name.length() > 3 && method.getParameterTypes().length == 0
                        && method.getDeclaringClass() != Object.class) {
                    Object property = method.invoke(value);
                    if (property != null) {
                        data.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), property);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't store " + value.getClass(), e);
        }
        return data;
    }
}
