package com.sydaren.mobile.impl

/** Whether rejecting a transaction needs the user's authentication, under the name callers use. */
typealias RedirectConfig = RejectionMode
