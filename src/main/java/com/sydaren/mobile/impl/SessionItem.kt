package com.sydaren.mobile.impl

/** The base of the one-shot events that a screen state carries until the screen consumes them. */
abstract class SessionItem
