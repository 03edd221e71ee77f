/*
 * Static setters that store an event tracker and a view-model factory straight into a
 * BiometricsUsageFragment's fields, with no null checks.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageFragment;

@ModuleAnnotation
@ProvidesAnnotation
public final class BiometricsUsageFragmentInjector implements MembersInjector<BiometricsUsageFragment> {

  public static void injectDependency(final BiometricsUsageFragment instance, final EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectViewModelFactory(final BiometricsUsageFragment instance,
      final androidx.lifecycle.i0.c viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
