package com.sydaren.mobile.api.generated.infrastructure

import com.sydaren.mobile.impl.MoshiAdapterFactory
import com.squareup.moshi.Moshi

object Serializer {
    @JvmStatic
    val builder: Moshi.Builder = Moshi.Builder()
        .add(UUIDAdapter())
        .add(ByteArrayAdapter())
        .add(URIAdapter())
        .add(MoshiAdapterFactory())
        .add(BigDecimalAdapter())
        .add(BigIntegerAdapter())

    /**
     * Built once on first use, so adapters added to builder afterwards are ignored.
     */
    @JvmStatic
    val moshi: Moshi by lazy {
        builder.build()
    }
}
