/*
 * A closed set of navigation events, in which EnterState carries an EnterSignal that is itself an
 * event.
 */
package com.sydaren.mobile.impl

public sealed interface NavigationEvent : NavigationMarker {

    public class EnterState(
        public val enter: EnterSignal
    ) : NavigationEvent

    public class EnterSignal : NavigationEvent
}
