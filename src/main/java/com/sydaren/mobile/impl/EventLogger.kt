package com.sydaren.mobile.impl

/** The log of the transaction screen's steps. */
interface EventLogger
