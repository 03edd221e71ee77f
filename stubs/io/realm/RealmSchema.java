// Stand-in for Realm's schema (see Realm.java): a class of the in-memory realm by its simple name.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmSchema {
    private final List<RealmObject> objects;

    RealmSchema(List<RealmObject> objects) {
        this.objects = objects;
    }

    /** The class of that name among the objects kept, or null when none is kept. */
    public RealmObjectSchema get(String className) {
        List<RealmObject> ofClass = new ArrayList<>();
        for (RealmObject object : objects) {
            if (object.getClass().getSimpleName().equals(className)) ofClass.add(object);
        }
        return ofClass.isEmpty() ? null : new RealmObjectSchema(ofClass);
    }
}
