// Stand-in for Realm's model base class (see Realm.java): objects of its subclasses are what a realm keeps.
package io.realm;

public abstract class RealmObject {
}
