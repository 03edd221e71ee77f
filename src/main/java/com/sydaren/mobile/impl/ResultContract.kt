package com.sydaren.mobile.impl

/** The contract of an activity started for a result, under the name the app's contracts extend. */
typealias ResultContract<I, O> = androidx.activity.result.contract.ActivityResultContract<I, O>
