package com.sydaren.mobile.impl

import androidx.fragment.app.FragmentManager

/** Where a screen's step fragments go: the container and the manager that shows them. */
class FragmentNavigator(val containerId: Int, val fm: FragmentManager)
