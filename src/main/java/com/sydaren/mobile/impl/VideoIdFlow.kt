/*
 * Declares a sealed navigation flow with a nested destination interface and three empty route
 * types.
 */
package com.sydaren.mobile.impl

@ApiLevelMarker
sealed interface VideoIdFlow : DestinationHost<VideoIdFlow.FlowDestination>, Navigable, Routable {

    @ApiLevelMarker
    sealed interface FlowDestination : NavigationNode.Destination

    object ErrorRoute

    class EmptyRoute

    class DefaultRoute
}
