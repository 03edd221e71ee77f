// Stand-in for Realm's untyped object (see Realm.java): writes a field of the object it views.
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {
    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public void setString(String fieldName, String value) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getSimpleName(), e);
        }
    }
}
