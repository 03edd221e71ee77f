package com.sydaren.mobile.impl

/** The job of kotlinx.coroutines. */
typealias Job = kotlinx.coroutines.Job
