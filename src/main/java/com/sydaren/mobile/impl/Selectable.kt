/*
 * Modifier extensions that add a SelectionElement carrying the value, enabled flag, role and click
 * callback. toggleable chooses how the indication is supplied: an IndicationNodeFactory goes
 * straight into the element, null adds no indication, and any other Indication is applied by a
 * separate Modifier.indication that shares the element's interaction source. selectable passes no
 * factory and asks the element to use the local indication instead.
 */
package com.sydaren.mobile.impl

fun Modifier.toggleable(
    value: Boolean,
    interactionSource: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean = true,
    role: Role? = null,
    onValueChange: () -> Unit,
) = this.then(
    when (indication) {
        is IndicationNodeFactory -> SelectionElement(// Fast path for Indication
            value = value,
            interactionSource = interactionSource,
            indicationNodeFactory = indication,
            useLocalIndication = false,
            enabled = enabled,
            role = role,
            onClick = onValueChange
        )

        // With no indication, the element only gets the given interactionSource, which may itself
        // be null.
        null -> {
            SelectionElement(
                value = value,
                interactionSource = interactionSource,
                indicationNodeFactory = null,
                useLocalIndication = false,
                enabled = enabled,
                role = role,
                onClick = onValueChange
            )
        }

        else -> {
            // An Indication that is not a node factory is applied by a Modifier.indication placed
            // before the element, with both using the same source.
            if (interactionSource != null) {
                Modifier.indication(interactionSource, indication).then(
                    SelectionElement(
                        value = value,
                        interactionSource = interactionSource,
                        indicationNodeFactory = null,
                        useLocalIndication = false,
                        enabled = enabled,
                        role = role,
                        onClick = onValueChange
                    )
                )
            } else {
                // Modifier.composed is needed because remember only works inside composition; the
                // remembered source survives recomposition, so the indication and the element keep
                // sharing one instance.
                Modifier.composed {
                    // No interactionSource was given, so create one to share between the
                    // indication and the selection element.
                    val localInteractionSource = remember { MutableInteractionSource() }
                    Modifier.indication(localInteractionSource, indication).then(
                        SelectionElement(
                            value = value,
                            interactionSource = localInteractionSource,
                            indicationNodeFactory = null,
                            useLocalIndication = false,
                            enabled = enabled,
                            role = role,
                            onClick = onValueChange
                        )
                    )
                }
            }
        }
    }
)


/**
 * Unlike toggleable, this sets useLocalIndication and passes no factory, which leaves the choice
 * of indication to the element; interactionSource defaults to null.
 */
fun Modifier.selectable(
    selected: Boolean,
    enabled: Boolean = true,
    role: Role? = null,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
) = then(
    SelectionElement(
        value = selected,
        interactionSource = interactionSource,
        indicationNodeFactory = null,
        useLocalIndication = true,
        enabled = enabled,
        role = role,
        onClick = onClick
    )
)
