/*
 * Builds Saver objects from a pair of save and restore functions. It also exposes one shared
 * identity saver that passes values through unchanged in both directions.
 */
package com.sydaren.mobile.impl

public val identity: Saver<Any?, Any?> = adapt({ scope, value -> saveIdentity(scope, value) }, { value -> restoreIdentity(value) });

public fun saveIdentity(scope: SaverScope, value: Any?): Any? {
    return value;
}

public fun restoreIdentity(value: Any?): Any? {
    return value;
}

public fun adapt(save: (SaverScope, Any?) -> Any?, restore: (Any?) -> Any?): Saver<Any?, Any?> {
    return object : Saver<Any?, Any?> {
        public override fun SaverScope.save(value: Any?): Any? {
            return save.invoke(this, value);
        }

        public override fun restore(value: Any?): Any? {
            return restore.invoke(value);
        }
    };
}

@Suppress("UNCHECKED_CAST")
public fun <T> identitySaver(): Saver<T, Any?> {
    // The cast is unchecked: one shared instance serves every T, which works because identity
    // never inspects the value.
    return identity as Saver<T, Any?>;
}
