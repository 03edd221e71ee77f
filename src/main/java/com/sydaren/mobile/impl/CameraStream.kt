/*
 * Pairs a StreamId with its CameraOutput list; the nested Config groups output configs with an
 * optional ImageSourceConfig and, when built, requires all of them to share one surfaceFormat.
 */
package com.sydaren.mobile.impl

@CameraApi
internal class CameraStream(
    val id: StreamId,
    val outputs: List<CameraOutput>,
) {
    /**
     * Defines the configuration for a CameraStream.
     */
    internal class Config(
        val outputs: List<CameraOutput.Config>,
        val imageSourceConfig: ImageSourceConfig?,
    ) {
        companion object {
            fun create(
                output: CameraOutput.Config,
                imageSourceConfig: ImageSourceConfig? = null,
            ): Config = Config(listOf(output), imageSourceConfig)
        }

        init {
            // An empty outputs list makes first() throw NoSuchElementException, so a Config needs
            // at least one output; a mismatched surfaceFormat then fails check with
            // IllegalStateException.
            val first = outputs.first()
            check(outputs.all { it.surfaceFormat == first.surfaceFormat }) {
                dch.aa.b(29276)
            }
        }

        override fun toString(): String =
            "CameraStream.Config(outputs=$outputs, imageSourceConfig=$imageSourceConfig)"
    }

    override fun toString(): String = id.toString()
}
