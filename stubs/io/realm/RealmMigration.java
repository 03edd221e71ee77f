// Stand-in for Realm's migration callback (see Realm.java and RealmConfiguration.java).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
