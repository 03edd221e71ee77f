/*
 * When invoked, writes a header and four named entries into a PropertyBuilder: two flags, a
 * payload and a callback. The fields are public and mutable, so the entries hold whatever the
 * fields contain at invoke time.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Lambda

class StatusWriterLambda protected constructor() : Lambda<Any?>(0), Consumer3<PropertyBuilder> {
    @JvmField
    var flag1: Boolean = false
    @JvmField
    var flag2: Boolean = false
    @JvmField
    var payload: Payload? = null
    @JvmField
    var callback: Consumer3<PropertyBuilder?>? = null

    /**
     * The header goes through builder.b. Each entry then goes through builder.a() in the fixed
     * order flag1, flag2, payload, callback.
     */
    override fun invoke(builder: PropertyBuilder) {
        builder.b(
            dch.aa.b(8421)
        )
        builder.a()
            .b(
                dch.aa.b(8422), flag1
            )
        builder.a()
            .b(
                dch.aa.b(8423), flag2
            )
        builder.a()
            .b(
                dch.aa.b(8424), payload
            )
        builder.a()
            .b(
                dch.aa.b(8425), callback

            )

    }

}
