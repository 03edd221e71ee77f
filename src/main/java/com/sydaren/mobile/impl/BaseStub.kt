/*
 * Stub class whose only constructor is protected and passes straight to its superclass.
 */
package com.sydaren.mobile.impl

import android.annotation.SuppressLint

@SuppressLint("NewApi", "ClassVerificationFailure")
@ApiLevelMarker
@StubMarker
class BaseStub : AbstractStub {
	protected constructor() : super()
}
