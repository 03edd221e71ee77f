/*
 * Public contract for a challenge with a title, subtitle, a clear-screen-colour flag and a
 * duration.
 */
package com.sydaren.mobile.impl

@kth
public interface TimedChallenge {

    public val title: String

    public val subtitle: String

    public val screenColorNeedsToBeClear: Boolean

    public val duration: ChallengeDuration

}
