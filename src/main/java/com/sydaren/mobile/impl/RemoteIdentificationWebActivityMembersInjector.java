/*
 * Its one static method writes the supplied EventTracker straight into the activity's eventTracker
 * field, with no null check.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.webremoteid.RemoteIdentificationWebActivity;

@lse
@zl4
public final class RemoteIdentificationWebActivityMembersInjector implements b0c<RemoteIdentificationWebActivity> {
  public static void injectEventTracker(RemoteIdentificationWebActivity instance,
      EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
