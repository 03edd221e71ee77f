package com.sydaren.mobile.impl

/** The app feature a screen belongs to. */
enum class Feature { REMOTEID }
