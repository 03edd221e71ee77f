package com.sydaren.mobile.impl;

import android.content.SharedPreferences;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class SharedPreferencesProvider implements Provider3<SharedPreferences> {
  public final AppComponent appComponent;

  public SharedPreferencesProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static SharedPreferencesProvider create(AppComponent appComponent) {
    return new SharedPreferencesProvider(appComponent);
  }

  public static SharedPreferences provideSharedPreferences(AppComponent appComponent) {
    // The component's preferences pass through checkNotNull before they are handed out.
    return Preconditions2.checkNotNull(appComponent.getAppPreferences());
  }

  @Override
  public SharedPreferences get() {
    // Each call asks the component again; this provider keeps no instance of its own.
    return provideSharedPreferences(appComponent);
  }
}
