// Stand-in for Cloud Firestore: documents are kept in memory for the process.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    private final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public Reference collection(String name) {
        return new Reference(name);
    }

    // A collection's or a document's path.
    public class Reference {
        private final String path;

        Reference(String path) {
            this.path = path;
        }

        public Reference document(String id) {
            return new Reference(path + "/" + id);
        }

        /**
         * Ignores options and always merges into the stored fields, whereas real Firestore's set()
         * replaces the document unless given merge options.
         */
        public Task<Void> set(Map<String, ?> data, SetOptions options) {
            documents.computeIfAbsent(path, p -> new HashMap<>()).putAll(data);
            return new Task<>(null);
        }

        public Task<DocumentSnapshot> get() {
            Map<String, Object> document = documents.get(path);
            return new Task<>(new DocumentSnapshot(document == null ? null : new HashMap<>(document)));
        }
    }
}
