/*
 * Holds a CameraPipeline.Config, exposing its settings as a property and reading options from
 * whichever config is passed.
 */
package com.sydaren.mobile.impl

@InstanceHolder
class CameraPipeConfigHolder(val config: CameraPipeline.Config) {

    internal fun getCameraPipeConfigOf(cameraPipeConfig: CameraPipeline.Config): CameraPipeline.Options {
        return cameraPipeConfig.options
    }

    val cameraPipeConfig get() = config.settings
}
