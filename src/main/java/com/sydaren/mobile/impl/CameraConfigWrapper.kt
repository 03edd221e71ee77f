/*
 * Exposes a CameraX Config through the ReadableConfig interface and builds such wrappers from a
 * MutableOptionsBundle. Options are inserted through getMutableConfig, and build turns the
 * collected bundle into an OptionsBundle for a new wrapper; fromConfig starts a builder from only
 * the capture request options of another Config, keeping each option's priority.
 */
package com.sydaren.mobile.impl

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.MutableConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.ReadableConfig

/**
 * Camera config wrapper exposing a [Config] as a [ReadableConfig].
 */
@ExperimentalVersion
open class CameraConfigWrapper(private val config: Config) : ReadableConfig {

    override fun getConfig(): Config {
        return config
    }

    class Builder : ConfigBuilder<CameraConfigWrapper> {
        private val options = MutableOptionsBundle.create()

        override fun getMutableConfig(): MutableConfig {
            return options
        }

        fun build(): CameraConfigWrapper {
            val optionsBundle = OptionsBundle.from(options)
            return CameraConfigWrapper(optionsBundle)
        }

        companion object {

            /** Creates a builder holding the capture request options of [config]. */
            fun fromConfig(config: Config): Builder {
                val builder = Builder()
                // findOptions visits each option whose id starts with the prefix.
                config.findOptions(OPTION_CAPTURE_REQUEST) { optionName ->
                    copyOptionInto(
                        optionName,
                        config,
                        builder.getMutableConfig()
                    )
                }
                return builder
            }

            private fun <T> copyOptionInto(
                optionName: Config.Option<T>,
                config: Config,
                configBuilder: MutableConfig
            ): Boolean {
                configBuilder.insertOption(
                    optionName,
                    config.getOptionPriority(optionName),
                    config.retrieveOption(optionName)
                )
                // Returning true lets the search continue, so every matching option is copied, not
                // just the first.
                return true
            }
            private const val OPTION_CAPTURE_REQUEST = "camera2.captureRequest.option."
        }
    }
}
