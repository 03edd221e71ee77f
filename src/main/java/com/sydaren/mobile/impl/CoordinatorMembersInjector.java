/*
 * Static injection helpers for RatingDialogFragment: one stores a LockoutPolicy in its ratingPrefs
 * field, the other stores a view model factory in its viewModelFactory field.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class CoordinatorMembersInjector implements b0c<RatingDialogFragment> {
    public static void injectNavigator(RatingDialogFragment instance, LockoutPolicy navigator) {
        instance.ratingPrefs = navigator;
    }

    public static void injectViewModelFactory(RatingDialogFragment instance, androidx.lifecycle.i0.c viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
