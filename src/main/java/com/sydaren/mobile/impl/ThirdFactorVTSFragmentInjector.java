/*
 * Static injection helpers that store dependencies directly into public fields of a
 * ThirdFactorVTSFragment.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.flowlogin.vtsthirdfactor.ThirdFactorVTSFragment;

@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class ThirdFactorVTSFragmentInjector implements Injector<ThirdFactorVTSFragment> {
    public static void injectPresenter(ThirdFactorVTSFragment thirdFactorVTSFragment, EventTracker eventTracker) {
        // The EventTracker is stored in the fragment's presenter field.
        thirdFactorVTSFragment.presenter = eventTracker;
    }

    public static void injectViewModelFactory(ThirdFactorVTSFragment thirdFactorVTSFragment, androidx.lifecycle.i0.c factory) {
        thirdFactorVTSFragment.viewModelFactory = factory;
    }
}
