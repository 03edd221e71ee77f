/*
 * Component whose builder takes a CameraConfig before build() and then exposes the root graph.
 */
package com.sydaren.mobile.impl

@ComponentScope
@Component
internal interface CameraSession {

    @Component.Builder
    interface Builder {
        fun setConfig(config: CameraConfig): Builder

        fun build(): CameraSession
    }

    val root: RootGraph
}
