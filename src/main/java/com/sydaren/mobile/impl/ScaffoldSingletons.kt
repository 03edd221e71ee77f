/*
 * Holds composable slot lambdas as object properties, so every read returns the same instance. The
 * message-host slots pass their MessageHostState straight to MessageHost.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

/**
 * Shared default slot contents; most are empty, two show the message host.
 */
object ScaffoldSingletons {
    val firstEmptySlot: @Composable () -> Unit = {}

    val secondEmptySlot: @Composable () -> Unit = {}

    val messageHostSlot: @Composable (MessageHostState) -> Unit = { MessageHost(it) }

    val thirdEmptySlot: @Composable () -> Unit = {}

    val fourthEmptySlot: @Composable () -> Unit = {}

    val fifthEmptySlot: @Composable () -> Unit = {}

    val secondMessageHostSlot: @Composable (MessageHostState) -> Unit = { MessageHost(it) }

    val sixthEmptySlot: @Composable () -> Unit = {}
}
