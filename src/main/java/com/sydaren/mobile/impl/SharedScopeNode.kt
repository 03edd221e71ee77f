/*
 * Modifier node that ties a layout to a shared p4h state. It reports the layout coordinates to
 * that state during placement, draws the state after the content, and keeps watching state.n() so
 * read changes reach the state. Lookahead placement sends coordinates to A and the main pass sends
 * them to B. When f79.a() holds and the vr3.b() local reports d(), the main pass creates and
 * positions a layer, and drawing wraps state.g in that layer's calls. onAttach registers a redraw
 * callback, which onDetach replaces with null.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.unit.Constraints

internal class SharedScopeNode(
    sharedScope: p4h
) : Modifier.Node(),
    LayoutModifierNode,
    ObserverModifierNode,
    DrawModifierNode,
    CompositionLocalConsumerModifierNode {

    var state: p4h = sharedScope
        set(value) {
            // Re-observes only when a different state is assigned; assigning an equal state skips
            // the read tracking.
            if (value != field) {
                observeReads(value.n())
            }
            field = value
        }

    /**
     * Calls E() and then observes again, since observeReads only tracks the reads made during that
     * call.
     */
    override fun onObservedReadsChanged() {
        state.E()
        observeReads(state.n())
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        // Content draws first, then state.g; with the flag and local active and q() true, the
        // layer's k and g calls come before and after it.
        if (f79.a()) {
            val localValue = currentValueOf(vr3.b())
            if (localValue.d() && state.q()) {
                val layer = state.k()!!
                layer.k(this, localValue.b())
            }
            state.g(this)
            if (localValue.d() && state.q()) {
                val layer = state.k()!!
                layer.g(this)
            }
        } else {
            state.g(this)
        }
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            val layoutCoordinates = coordinates
            if (layoutCoordinates != null) {
                // Lookahead passes only hand coordinates to A; the main pass updates B and
                // positions the layer.
                if (!this@measure.isLookingAhead) {
                    state.B(layoutCoordinates)
                    if (f79.a() && currentValueOf(vr3.b()).d()) {
                        // Creates the layer on the first main placement that needs it, so later
                        // k()!! calls find one.
                        if (state.k() == null) {
                            state.z(ndb())
                        }
                        val layer = state.k()!!
                        layer.p(jda.h(jda.f(layoutCoordinates)), state.l().b())
                    }
                } else {
                    state.A(layoutCoordinates)
                }
            }
            placeable.place(0, 0)
        }
    }

    /**
     * Starts watching state.n() so later read changes reach onObservedReadsChanged.
     */
    override fun onAttach() {
        super.onAttach()
        observeReads(state.n())
        // Register a callback that invalidates this node's drawing
        state.y { invalidateDraw() }
    }

    /**
     * Passes null to y, replacing the callback set in onAttach.
     */
    override fun onDetach() {
        state.y(null)
    }
}
