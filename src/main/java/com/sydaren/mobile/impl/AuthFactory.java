/*
 * Builds an App2AppUriProcessor on demand from two stored providers: create() wraps them in a
 * factory, and each get() pulls a label provider and an event tracker and passes them to
 * provide(), which constructs a new processor.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class AuthFactory implements Factory<App2AppUriProcessor> {
  public final Provider labelProvider;

  public final Provider eventTrackerProvider;

  public AuthFactory(Provider labelProvider,
      Provider eventTrackerProvider) {  this.labelProvider = labelProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static AuthFactory create(Provider labelProvider,
      Provider eventTrackerProvider) {
    return new AuthFactory(labelProvider, eventTrackerProvider);
  }

  public static App2AppUriProcessor provide(LabelProvider2 labelProvider, EventTracker eventTracker) {
    return new App2AppUriProcessor(labelProvider, eventTracker);  }

  @Override
  public App2AppUriProcessor get() {
    // The raw Provider fields return Object, so each value is cast here; a provider bound to the
    // wrong type throws ClassCastException at this call, not when the factory is built.
    return provide((LabelProvider2) labelProvider.get(), (EventTracker) eventTrackerProvider.get());  }
}
