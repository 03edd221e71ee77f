package com.sydaren.mobile.impl

import kotlin.NoWhenBranchMatchedException

/**
 * Only a DelegatingType carries an origin; any other type gives null.
 */
fun unwrapOrigin(t: OriginType): OriginType? {
    if (t is DelegatingType) {
        return t.getOrigin()
    }
    return null
}

/**
 * Attaches [origin] to this type. A [DelegatingType] is unwrapped first; the type is returned
 * unchanged when [origin] is null or equal to it.
 */
fun TypeBase.replaceOrigin(origin: OriginType?): TypeBase {
    if (this is DelegatingType) {
        // Works on the inner type, so the old origin is replaced rather than nested, and a null
        // origin strips it.
        return getDelegate().replaceOrigin(origin)
    } else if (origin != null && origin != this) {
        if (this is SimpleType) {
            return DelegatingSimpleType(this, origin)
        } else if (this is DelegatingType2) {
            return FlexibleTypeWithOrigin(this, origin)
        } else throw NoWhenBranchMatchedException()
    } else {
        return this
    }
}

fun TypeBase.withOrigin(origin: OriginType): TypeBase {
    return replaceOrigin(unwrapOrigin(origin))
}

/**
 * transform runs only when origin carries an origin of its own; otherwise the existing one is
 * removed.
 */
fun TypeBase.withTransformedOrigin(origin: OriginType, transform: (OriginType) -> OriginType): TypeBase {
    val originType = unwrapOrigin(origin)
    val transformed = if (originType != null) transform(originType) else null
    return replaceOrigin(transformed)
}
