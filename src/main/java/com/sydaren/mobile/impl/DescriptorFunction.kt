/*
 * A two-argument function-reference object that returns p1.loadFunction(p2). readMetadataScope
 * passes it to DeserializationUtil.deserialize as the loader step.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.FunctionReferenceImpl

internal object DescriptorFunction : FunctionReferenceImpl(
    2,
    ProtoMemberLoader::class.java,
    StringTable.StringDecoder.decode(28026),
    StringTable.StringDecoder.decode(28025),
    0
), (ProtoMemberLoader, ProtoTypes.FunctionProto) -> DeserializedFunction {
    override fun invoke(
        p1: ProtoMemberLoader,
        p2: ProtoTypes.FunctionProto
    ): DeserializedFunction {
        return p1.loadFunction(p2)
    }
}
