package com.sydaren.mobile.impl

/** The base of the login-flow screens, under the name some of them extend. */
typealias BaseFragment2 = com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
