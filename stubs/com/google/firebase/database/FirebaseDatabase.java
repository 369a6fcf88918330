// Stand-in for Firebase Realtime Database: an in-memory store of values by path, shared by the
// whole process, with listeners per path. setValue stores a value and tells that path's listeners;
// addValueEventListener delivers the current value at once, then every later change (on the
// caller's thread), until removeEventListener. Nothing is sent anywhere or kept after the process
// ends.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    /** Test only: forgets every value and every listener. */
    public static void clearForTest() {
        synchronized (INSTANCE) {
            INSTANCE.values.clear();
            INSTANCE.listeners.clear();
        }
    }

    void set(String path, Object value) {
        List<ValueEventListener> toTell;
        synchronized (this) {
            if (value == null) {
                values.remove(path);
            } else {
                values.put(path, value);
            }
            toTell = new ArrayList<>(listeners.getOrDefault(path, new ArrayList<>()));
        }
        for (ValueEventListener listener : toTell) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }

    void listen(String path, ValueEventListener listener) {
        Object current;
        synchronized (this) {
            listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
            current = values.get(path);
        }
        listener.onDataChange(new DataSnapshot(current));
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.getOrDefault(path, new ArrayList<>()).remove(listener);
    }

    /** Test only: how many listeners the path has. */
    public static int listenerCountForTest(String path) {
        synchronized (INSTANCE) {
            return INSTANCE.listeners.getOrDefault(normalize(path), new ArrayList<>()).size();
        }
    }

    /** "/users/a//phone/" and "users/a/phone" name the same place. */
    private static String normalize(String path) {
        StringBuilder result = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append('/');
            }
            result.append(part);
        }
        return result.toString();
    }
}
