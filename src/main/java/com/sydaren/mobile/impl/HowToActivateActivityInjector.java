/*
 * Member injector that assigns the given tracker to the activity's eventTracker field, with no
 * null check.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.activity.HowToActivateActivity;

@InjectQualifier
@GeneratedMarker
public final class HowToActivateActivityInjector implements MemberInjector<HowToActivateActivity> {
    public static void injectMembers(HowToActivateActivity instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }
}
