/*
 * A SharingConfig whose createFlow returns a SubscriptionStartFlow over the given
 * subscription-count StateFlow.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.StateFlow

internal class StartWhenSubscribed : SharingConfig {

    public override fun createFlow(subscriptionCount: StateFlow<*>): Stream<SharingSignal> =
        SubscriptionStartFlow(subscriptionCount)

    public override fun toString(): String = dch.aa.b(17773)

}
