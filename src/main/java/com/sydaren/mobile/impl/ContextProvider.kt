/*
 * Wraps an optional Android Context, exposing its Application and turning resource ids into
 * resource names.
 */
package com.sydaren.mobile.impl

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.annotation.IdRes

@ApiLevelMarker
class ContextProvider(val context: Context?) {

	val application: Any? get() = context?.applicationContext as? Application

	/**
	 * An unknown id falls back to its decimal text, for example 42 becomes "42". A null context
	 * throws before that fallback is reached.
	 */
	fun resourceNameOf(@IdRes id: Int): String = try {
		context!!.resources.getResourceName(id)
	} catch (e: Resources.NotFoundException) {
		id.toString()
	}
}
