/*
 * Wraps a camera graph and exposes its streams, settings and 3A control through this session's own
 * interfaces. Construction first hands the shared buffers to the frame distributor. Each acquired
 * graph session is wrapped in a flow that reuses those same buffers and the 3A controller. Closing
 * shuts the graph and then cancels the coroutine scope.
 */
package com.sydaren.mobile.impl

import android.hardware.camera2.params.MeteringRectangle
import kotlinx.coroutines.flow.StateFlow

@SessionMarker
class FrameGraphSession(
    val cameraGraph: NavigationKind,
    val frameDistributor: FrameDistributor,
    val frameGraphBuffers: FrameGraphBuffers,
    val frameGraphCoroutineScope: CoroutineScope,
    val controller3A: Controller3A
) : VideoIdFlow,
    LifecycleFlow {

    init {
        // This init block comes before the property initializers, so the buffers are attached
        // before any graph property below is read.
        frameDistributor.attachBuffers(frameGraphBuffers)
    }

    val streams: Streams = cameraGraph.streams

    val graphSettings: StateFlow<*> = cameraGraph.graphSettings
    val sensorInfo: GraphFlow = cameraGraph.sensorInfo
    val outputConfig: GraphFlow = cameraGraph.outputConfig

    /**
     * The graph's flag is read once at construction, so later changes on the graph are not
     * reflected here.
     */
    var isEnabled: Boolean = cameraGraph.isEnabled

    /**
     * Suspends until the graph yields a session, then wraps it via createSession.
     */
    override suspend fun acquireSession(): VideoIdFlow.FlowDestination = createSession(cameraGraph.acquireSession())

    fun createSession(cameraGraphSession: NavigationKind.Session): VideoIdFlow.FlowDestination =
        FrameGraphFlow(
            cameraGraphSession,
            frameGraphBuffers,
            controller3A
        )

    override fun update3A(
        aeMode: AeMode?,
        afMode: FilterLayoutMode?,
        awbMode: AwbMode?,
        aeRegions: List<MeteringRectangle>?,
        afRegions: List<MeteringRectangle>?,
        awbRegions: List<MeteringRectangle>?
    ): CameraCaptureTask =
        cameraGraph.update3A(aeMode, afMode, awbMode, aeRegions, afRegions, awbRegions)

    override fun close() {
        closeGraph(cameraGraph)
        frameGraphCoroutineScope.cancel()
    }

    /**
     * Only a request for the NavigationKind class returns the wrapped graph; any other key yields
     * null.
     */
    override fun unwrap(type: TypeKey): Any? = when (type) {
        NavigationKind::class -> cameraGraph
        else -> null
    }
}
