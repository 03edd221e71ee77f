// Stand-in for Realm's class schema (see Realm.java): a transform over the objects of one class.
package io.realm;

import java.util.List;

public class RealmObjectSchema {
    private final List<RealmObject> objects;

    RealmObjectSchema(List<RealmObject> objects) {
        this.objects = objects;
    }

    /** The objects kept are instances of their model classes, whose fields stand already. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : objects) function.apply(new DynamicRealmObject(object));
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
