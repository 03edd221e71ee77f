package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

interface FragmentHost {
	val navigator: ActivityLauncher
	val router: Router
	val messageTarget: CallViewContext
	val fragment: Fragment
	fun close()
}
