package com.sydaren.mobile.impl

/** The device information screen shows the support layout's content (fragment_support). */
typealias DeviceInfoBinding = FragmentSupportBinding
