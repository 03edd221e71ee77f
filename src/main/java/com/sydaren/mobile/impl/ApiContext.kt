package com.sydaren.mobile.impl

/** The app context in the user's language, that view models read texts from. */
typealias ApiContext = android.content.ContextWrapper
