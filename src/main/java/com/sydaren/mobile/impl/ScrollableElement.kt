/*
 * Modifier element carrying scroll configuration: create builds a ScrollableNode from its fields,
 * and update pushes the same fields into an existing node. equals and hashCode cover all nine
 * fields, so two elements built from the same values compare equal and hash alike.
 */
package com.sydaren.mobile.impl

private class ScrollableElement(
    val state: ScrollState,
    val orientation: Orientation,
    val enabled: Boolean,
    val reverseScrolling: Boolean,
    val flingBehavior: FlingBehavior?,
    val interactionSource: InteractionHandler?,
    val bringIntoViewSpec: BringIntoViewSpec?,
    val useLocalOverscrollFactory: Boolean,
    val overscrollEffect: NestedScrollHandler?,
) : ModifierNodeElement<ScrollableNode>() {
    /**
     * Arguments are passed by name, so their order can differ from the constructor without any
     * mismatch.
     */
    override fun create() = ScrollableNode(
            state = state,
            orientation = orientation,
            enabled = enabled,
            reverseScrolling = reverseScrolling,
            flingBehavior = flingBehavior,
            interactionSource = interactionSource,
            bringIntoViewSpec = bringIntoViewSpec,
            overscrollEffect = overscrollEffect,
            useLocalOverscrollFactory = useLocalOverscrollFactory
        )

    /**
     * Passes every field, so a reused node ends up with the same configuration that create would
     * give a new one.
     */
    override fun update(node: ScrollableNode) =
        node.update(
            state = state,
            orientation = orientation,
            overscrollEffect = overscrollEffect,
            useLocalOverscrollFactory = useLocalOverscrollFactory,
            enabled = enabled,
            reverseScrolling = reverseScrolling,
            flingBehavior = flingBehavior,
            interactionSource = interactionSource,
            bringIntoViewSpec = bringIntoViewSpec
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other or an object of a different class returns false.
        if (javaClass != other?.javaClass) return false

        other as ScrollableElement

        if (state != other.state) return false
        if (orientation != other.orientation) return false
        if (enabled != other.enabled) return false
        if (reverseScrolling != other.reverseScrolling) return false
        // Nullable fields compare with ==, so two nulls count as equal.
        if (flingBehavior != other.flingBehavior) return false
        if (interactionSource != other.interactionSource) return false
        if (bringIntoViewSpec != other.bringIntoViewSpec) return false
        if (useLocalOverscrollFactory != other.useLocalOverscrollFactory) return false
        if (overscrollEffect != other.overscrollEffect) return false

        return true
    }

    /**
     * Combines the fields in the order equals checks them, using 31 as the multiplier and 0 for
     * null fields, so equal elements always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + reverseScrolling.hashCode()
        result = 31 * result + (flingBehavior?.hashCode() ?: 0)
        result = 31 * result + (interactionSource?.hashCode() ?: 0)
        result = 31 * result + (bringIntoViewSpec?.hashCode() ?: 0)
        result = 31 * result + useLocalOverscrollFactory.hashCode()
        result = 31 * result + (overscrollEffect?.hashCode() ?: 0)
        return result
    }
}
