/*
 * Sharing policy whose signal flow emits START once, when a positive subscription count appears.
 */
package com.sydaren.mobile.impl

internal class StartWhenSubscribed : SharingConfig {

    public override fun createFlow(subscriptionCount: CoroutineScope2): Stream<SharingSignal> =
        SubscriptionStartFlow(subscriptionCount)

    public override fun toString(): String = dch.aa.b(17773)

}
