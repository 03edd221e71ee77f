/*
 * Gives access to a fragment, its Array<String> result launcher, router and message target, plus
 * close().
 */
package com.sydaren.mobile.impl

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

interface FragmentHost {
	val navigator: ActivityResultLauncher<Array<String>>
	val router: Router
	val messageTarget: CallViewContext
	val fragment: Fragment
	fun close()
}
