package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class AuthFactory implements Provider3<App2AppUriProcessor> {
  public final Provider2 labelProvider;

  public final Provider2 eventTrackerProvider;

  public AuthFactory(Provider2 labelProvider,
      Provider2 eventTrackerProvider) {  this.labelProvider = labelProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static AuthFactory create(Provider2 labelProvider,
      Provider2 eventTrackerProvider) {
    return new AuthFactory(labelProvider, eventTrackerProvider);
  }

  /**
   * Static entry for callers that already hold both dependencies.
   */
  public static App2AppUriProcessor provide(LabelProvider2 labelProvider, EventTracker eventTracker) {
    return new App2AppUriProcessor(labelProvider, eventTracker);  }

  @Override
  public App2AppUriProcessor get() {
    return provide((LabelProvider2) labelProvider.get(), (EventTracker) eventTrackerProvider.get());  }
}
