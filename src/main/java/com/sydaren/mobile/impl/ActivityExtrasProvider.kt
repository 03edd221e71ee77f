/*
 * Returns the host activity's intent extras on each call, throwing IllegalStateException if the
 * intent or its extras bundle is null.
 */
package com.sydaren.mobile.impl

import android.app.Activity
import android.os.Bundle

class ActivityExtrasProvider(
    val activity: Activity
) : NoArgCallback2<Bundle> {

    override operator fun invoke(): Bundle {
        val intent = activity.intent
        val prefix = dch.aa.b(39941)
        checkNotNull(intent) { prefix + activity + dch.aa.b(39943) }
        return checkNotNull(intent.extras) { prefix + activity + dch.aa.b(39942) + intent }
    }

}
