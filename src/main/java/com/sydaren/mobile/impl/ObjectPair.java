/*
 * A mutable pair of objects with value equality. equals compares both slots null-safely through
 * objectsEqual, and hashCode XORs the two slot hashes, so equal pairs always hash alike. The type
 * parameter T is not used by the fields, which are plain Object.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
public class ObjectPair<T> {
    public Object first;
    public Object second;

    public static boolean objectsEqual(Object a, Object b) {
        // a == b covers two nulls; if a is null and b is not, the result is false.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Equality and the hash depend on both slots, so a pair changed here while it is a hash key
     * can no longer be found.
     */
    public void set(Object a, Object b) {
        this.first = a;
        this.second = b;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ObjectPair)) {
            return false;
        }
        ObjectPair<?> other = (ObjectPair<?>) o;
        return objectsEqual(other.first, this.first) && objectsEqual(other.second, this.second);
    }

    public int hashCode() {
        int hashCode = 0;
        int i = this.first == null ? 0 : this.first.hashCode();
        if (this.second != null) {
            hashCode = this.second.hashCode();
        }
        // XOR makes (x, y) and (y, x) hash alike, and a pair holding the same object twice hashes
        // to 0.
        return i ^ hashCode;
    }

    public String toString() {
        return StringTable.StringLookup.get(6591) + this.first + StringTable.StringLookup.get(6592) + this.second + StringTable.StringLookup.get(6593);
    }
}
