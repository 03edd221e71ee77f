/*
 * Sets the eventTracker field of an IdKeepTutorialFragment to the given EventTracker, replacing
 * any earlier value.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class TutorialMembersInjector implements FieldInjector<IdKeepTutorialFragment> {

    public static void injectEventTracker(IdKeepTutorialFragment instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

}
