/*
 * Shares one IntCell that starts at 0, and builds an Engine from a config.
 */
package com.sydaren.mobile.impl

val defaultChannel: IntCell = IntCells.create(0)

public fun buildConfig(config: Engine.Config): Engine = Engine.create(config)
