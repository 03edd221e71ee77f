/*
 * Dagger factory that asks the stored AppComponent for its app preferences on each get call and
 * does not cache the result. provideSharedPreferences passes the value through
 * Preconditions.checkNotNullFromProvides, so a null from getAppPreferences fails with a
 * NullPointerException instead of being injected.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.content.SharedPreferences;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class SharedPreferencesProvider implements Factory<SharedPreferences> {
  public final AppComponent appComponent;

  public SharedPreferencesProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Equivalent to calling the constructor, and is the static entry point that generated components
   * use.
   */
  public static SharedPreferencesProvider create(AppComponent appComponent) {
    return new SharedPreferencesProvider(appComponent);
  }

  public static SharedPreferences provideSharedPreferences(AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(appComponent.getAppPreferences());
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(appComponent);
  }
}
