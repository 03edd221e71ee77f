/*
 * Resolves the ripple color from the content color and the theme, keeps that color and the theme's
 * alpha in remembered state, and asks a subclass for the instance that uses them. Subclasses
 * supply only createInstance, while the three public properties are what content reads and what
 * equality compares.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

/**
 * Base indication that creates an [IndicationInstance] for an interaction source and forwards the
 * source's press, release, cancel and other interactions to it.
 */
@ApiMarker
@Stable
abstract class StateLayerIndication : Placeholder8 {

    var enabled: Boolean = false

    var alpha: Float = 0f

    /**
     * Being lateinit, this must be assigned before content, equals or hashCode runs, or Kotlin
     * throws on access.
     */
    lateinit var contentColor: ValueState<*>


    @Composable
    override fun content(interactionSource: ParamKey): ProviderState {
        val current = ThemeLocals.rippleTheme().current
        val color = contentColor.value as CounterRegistry
        // A content color of 16 falls back to the theme's default color.
        val rippleAlpha = if (color.value != 16L) color.value else current.defaultColor()

        val rippleColorState = rememberMutableValue(CounterRegistry.box(rippleAlpha))
        val effectColorState  = rememberMutableValue(current.rippleAlpha())

        // Argument order matters here: the resolved color state goes in as colorState, and the
        // theme's ripple alpha state goes in as rippleColorState.
        val instance = createInstance(interactionSource, enabled, alpha, rippleColorState, effectColorState)
        Effects.launchedEffect(instance, interactionSource) {
            interactionSource.source.collect(object : FlowCollector4<Interaction> {
                override suspend fun emit(value: Interaction) {
                    // Release and Cancel both end a press through the Press they carry, while
                    // other interactions are also given the effect's scope.
                    when (value) {
                        is InteractionEvents.Press -> instance.addPress(value, this@launchedEffect)
                        is InteractionEvents.Release -> instance.removePress(value.press)
                        is InteractionEvents.Cancel -> instance.removePress(value.press)
                        else -> instance.handleInteraction(value, this@launchedEffect)
                    }
                }
            })
        }
        return instance
    }

    @Composable
    abstract fun createInstance(
        interactionSource: ParamKey,
        enabled: Boolean,
        alpha: Float,
        colorState: ValueState<*>,
        rippleColorState: ValueState<*>
    ): IndicationInstance


    /**
     * Equals and hashCode use the same three fields, with alpha going through DpFactory in both,
     * so equal indications hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StateLayerIndication) return false

        if (enabled != other.enabled) return false
        if (!DpFactory.areEqual(alpha, other.alpha)) return false
        if (contentColor != other.contentColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + DpFactory.hash(alpha)
        result = 31 * result + contentColor.hashCode()
        return result
    }
}
