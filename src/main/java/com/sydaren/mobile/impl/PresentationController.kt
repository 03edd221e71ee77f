package com.sydaren.mobile.impl

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A node that asks its responder to present an area of a child and hands the
 * area, as submitted by the responder, on to the submitter.
 */
@Keep2
internal class PresentationController(
    var responder: Responder,
) : Modifier.Node(), Presentable, LayoutAware {
    /**
     * Set only by the responder's own code, never by this class; isReady reports it unchanged.
     */
    private var ready: Boolean = false
    private var positioned: Boolean = false

    override fun isReady(): Boolean = this.ready

    /**
     * Marks this node as positioned once its coordinates are known
     */
    override fun onLayoutCoordinates(coordinates: LayoutCoordinates) {
        positioned = true
    }

    /**
     * Presents and submits a presentation
     */
    override suspend fun presentAsync(
        layoutCoordinates: LayoutCoordinates,
        getRouteBounds: () -> Rect2?,
    ) {
        coroutineScope {
            val submitStep = {
                buildAndSubmit(this@PresentationController, layoutCoordinates, getRouteBounds)
            }
            // Both children run concurrently and presentAsync returns only once both finish. The
            // responder's lambda builds without submitting, while the submitter's step builds and
            // then submits.
            launch { responder.present { buildPresentationDirect(this@PresentationController, layoutCoordinates, getRouteBounds) } }
            launch { PresentationSubmitter.submit(this@PresentationController, submitStep) }
        }
    }

    internal companion object {
        /**
         * Builds a presentation and submits it to the responder
         */
        fun buildAndSubmit(
            controller: PresentationController,
            layoutCoordinates: LayoutCoordinates,
            getRouteBounds: () -> Rect2?,
        ): Rect2? {
            // Submits only when a presentation was built; otherwise nothing is submitted and null
            // is returned.
            return buildPresentation(
                controller,
                layoutCoordinates,
                getRouteBounds
            )?.let { presentation -> controller.responder.submit(presentation) }
        }

        /**
         * Builds a presentation and returns it directly
         */
        fun buildPresentationDirect(
            controller: PresentationController,
            layoutCoordinates: LayoutCoordinates,
            getRouteBounds: () -> Rect2?,
        ): Rect2? {
            return buildPresentation(
                controller,
                layoutCoordinates,
                getRouteBounds
            )
        }

        /**
         * Builds a presentation
         *
         * It may return null, in case presentation is not ready yet.
         */
        fun buildPresentation(
            controller: PresentationController,
            layoutCoordinates: LayoutCoordinates,
            getRouteBounds: () -> Rect2?,
        ): Rect2? {
            // Each check returns null rather than throwing, so callers treat "not yet" as no
            // presentation.
            if (!controller.isAttached) return null // not attached yet
            // Set true only by onLayoutCoordinates and never reset here, so the node stays
            // positioned after its first layout.
            if (!controller.positioned) return null

            val rootLayoutCoordinates =
                LayoutHelper.rootCoordinates(controller)

            // the given coordinates are only used while they are attached
            val anchorLayoutCoordinates = run {
                val rawAnchorLayoutCoordinates = layoutCoordinates
                if (!rawAnchorLayoutCoordinates.isAttached)
                    // Returns from buildPresentation itself, not only from run, because the lambda
                    // is inlined.
                    return null
                rawAnchorLayoutCoordinates
            }

            // Read only after the attachment checks pass; null route bounds mean no presentation.
            val routeBounds = getRouteBounds() ?: return null

            return PresentationFactory.create(
                rootLayoutCoordinates,
                anchorLayoutCoordinates,
                routeBounds,
            )
        }
    }
}
