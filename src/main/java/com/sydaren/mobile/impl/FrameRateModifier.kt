package com.sydaren.mobile.impl

/**
 * Applies a preferred frame rate to this node and all of its descendants in the node tree.
 */
class FrameRateModifier(var frameRate: Float) : t7c.d(), vwj, up5 {

    private val traceName: String = dch.aa.b(35483)

    /**
     * Starts true so the first U call applies frameRate. o3 sets it again.
     */
    var needsUpdate = true

    override fun b0(): String {
        return traceName
    }

    override fun o3() {
        needsUpdate = true
    }

    /**
     * Returns early, without visiting children, when n3() holds a non-zero rate and l() is false.
     */
    fun applyFrameRate(nodeCoordinator: y0d?, frameRate: Float) {
        var current = nodeCoordinator
        while (current != null) {
            current.n3()?.let {
                if (it.frameRate == 0f || it.l()) {
                    it.frameRate = frameRate
                    // A zero rate is marked as not coming from the parent.
                    it.setFrameRateFromParent(frameRate != 0f)
                } else {
                    return
                }
            }
            current = current.u3()
        }

        // And then propagate it to all children nodes
        val node = nodeCoordinator ?: d3()
        node?.P2()?.J()?.forEach { node ->
            applyFrameRate(node.x0(), frameRate)
        }
    }

    override fun p3() {
        // Reapply the frame rate of the node found by wwj.b, or reset it to 0 if there is none
        val requestedFrameRate = wwj.b(this)
        if (requestedFrameRate != null) {
            applyFrameRate(d3()?.u3(), requestedFrameRate.frameRate)
        } else {
            applyFrameRate(d3()?.u3(), 0f)
        }
    }

    /**
     * Applies the rate at most once per needsUpdate. Z2 always runs afterwards.
     */
    override fun nz3.U() {
        if (needsUpdate) {
            d3()?.n3()?.frameRate = frameRate
            applyFrameRate(d3()?.u3(), frameRate)
            needsUpdate = false
        }
        Z2()
    }
}
