/*
 * Holds one shared Moshi instance. The builder registers the custom adapters, and moshi is built
 * from it lazily on first use, so changes to builder only count if they are made before then.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

object Serializer {
    @JvmStatic
    val builder: Moshi.Builder = Moshi.Builder()
        .add(UUIDAdapter())
        .add(ByteArrayAdapter())
        .add(URIAdapter())
        .add(KotlinJsonAdapterFactory())
        .add(BigDecimalAdapter())
        .add(BigIntegerAdapter())

    @JvmStatic
    val moshi: Moshi by lazy {
        builder.build()
    }
}
