/*
 * Builds a ResultMapper from a proto container. It returns null when the container has no value
 * name and is not an allowed group with exactly one group left after excluded groups are dropped.
 */
package com.sydaren.mobile.impl

internal inline fun mapSelection(
        proto: Proto.Container,
        allowGroups: Boolean,
        locales: LocaleTable,
        ctx: ProtoContext,
        onRaw: (Proto.RawResult) -> Token?,
        onName: (NameSegment) -> Token?
): ResultMapper? {
    return when {
        proto.hasValueName() -> {
            val n = getLocaleAt(locales, proto.valueNameIndex())
            // The raw value type mapped by onRaw comes first, then onName(n). If both give null,
            // it throws with the container's name and n.
            val t = valueType(proto, ctx)?.let(onRaw) ?: onName(n)
                ?: error(EncodedStrings.shared.decode(28620) + getLocaleAt(locales, proto.nameIndex()) + EncodedStrings.shared.decode(28621) + n)
            SingleResultMapper(n, t)
        }
        // singleOrNull yields null for zero or several remaining groups. Each entry's token may be
        // null.
        allowGroups && ProtoFlags.GROUPED.get(proto.flags()) ->
            proto
                .groups()
                .filter { !ProtoFlags.EXCLUDED.get(it.flags()) }
                .singleOrNull()
                ?.entries()
                ?.map { w -> BundlePair.of(getLocaleAt(locales, w.nameIndex()), onRaw(entryType(w, ctx))) }
                ?.let(::MultiResultMapper)
        else -> null
    }
}
