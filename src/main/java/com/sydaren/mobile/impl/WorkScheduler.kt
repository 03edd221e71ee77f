package com.sydaren.mobile.impl

/** The app-wide local broadcasts (a new push transaction, the scan request, ...). */
typealias WorkScheduler = androidx.localbroadcastmanager.content.LocalBroadcastManager
