/*
 * Captures seven values as a one-argument function. invoke casts its argument to
 * Placeable.PlacementScope, passes it last after the captured values in field order to
 * SessionFlowKt.placeTabItems, and returns that call's result.
 */
package com.sydaren.mobile.impl;

public final class ChannelFunction implements Function1 {
    public final Placeable $collector;
    public final Placeable $scope;
    public final ConnectionPool $transform;
    public final int $this_placeTabItems;
    public final int $windowBits;
    public final Integer $capacity;
    public final Integer $timeoutMillis;

    public ChannelFunction(Placeable collector, Placeable scope, ConnectionPool transform, int placeTabItems, int windowBits, Integer capacity, Integer timeoutMillis) {
        $collector = collector;
        $scope = scope;
        $transform = transform;
        $this_placeTabItems = placeTabItems;
        $windowBits = windowBits;
        $capacity = capacity;
        $timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke(Object receiver) {
        // Calling invoke with anything other than a placement scope fails here with
        // ClassCastException.
        return SessionFlowKt.placeTabItems($collector, $scope, $transform, $this_placeTabItems, $windowBits, $capacity, $timeoutMillis, (Placeable.PlacementScope) receiver);
    }
}
