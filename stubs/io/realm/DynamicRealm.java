// Stand-in for Realm's untyped view of a realm during a migration (see Realm.java): its schema.
package io.realm;

import java.util.List;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(List<RealmObject> objects) {
        this.schema = new RealmSchema(objects);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
