/*
 * Builds a package fragment from a serialized stream. The factory reads a proto and a format
 * version, rejects the stream when no proto comes back, and passes both to the base class with the
 * compression flag. The private constructor means callers can only get an instance through
 * fromStream.
 */
package com.sydaren.mobile.impl

import java.io.InputStream

/**
 * Package fragment deserialized from an input stream.
 */
class BuiltInPackageFragment private constructor(
        fqName: QualifiedName,
        storageManager: LayoutContext,
        layoutMeasurer: LayoutMeasurer,
        proto: ProtoMessages.PackageFragmentProto,
        version: BuiltInFormatVersion,
        val isCompressed: Boolean
) : SerializedPackageFragmentBase(fqName, storageManager, layoutMeasurer, proto, version, null), BuiltInMarker {

    companion object Factory {
        fun fromStream(
                fqName: QualifiedName,
                storageManager: LayoutContext,
                layoutMeasurer: LayoutMeasurer,
                stream: InputStream,
                isCompressed: Boolean
        ): BuiltInPackageFragment {
            // Destructures the reader's result into the proto and the stream's version. The
            // version is needed even when the proto is null, because the error message reports it.
            val (proto, version) = BuiltInStreamReader.readFragment(stream)
            // A null proto stops construction with an exception whose message names both the
            // current format version and the stream's version.
            if (proto == null) {
                throw UnsupportedOperationException(
                        StringTable.StringLookup.lookup(18071) + BuiltInFormatVersion.CURRENT +
                                StringTable.StringLookup.lookup(18072) + version +
                                StringTable.StringLookup.lookup(18073)
                )
            }
            return BuiltInPackageFragment(
                    fqName, storageManager, layoutMeasurer, proto,
                    version, isCompressed
            )
        }
    }

    /**
     * Joins the qualified name with the text that DescriptorTransformer produces for this
     * fragment.
     */
    override fun toString() = StringTable.StringLookup.lookup(3722) + qualifiedName +
            StringTable.StringLookup.lookup(3723) + DescriptorTransformer.describe(this)
}
