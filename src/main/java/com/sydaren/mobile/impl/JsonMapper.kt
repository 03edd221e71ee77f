package com.sydaren.mobile.impl

import com.squareup.moshi.Moshi
import com.sydaren.mobile.api.generated.infrastructure.Serializer

/** The app's shared Moshi instance (the API clients' serializer). */
object JsonMapper {
    @JvmStatic val moshi: Moshi get() = Serializer.moshi

    @JvmStatic fun mapper(): Moshi = Serializer.moshi

    @JvmStatic fun instance(): Moshi = Serializer.moshi
}
