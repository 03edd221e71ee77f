/*
 * Dagger factory that builds a new TermsViewModel on each get, passing it the ContextWrapper from
 * the single provider given at construction.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.ContextWrapper;

import com.sydaren.mobile.ui.flowlogin.terms.TermsViewModel;

/**
 * Factory for the terms view model.
 */
@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class TermsViewModelFactory implements Factory<TermsViewModel> {

    public final Provider contextProvider;

    public TermsViewModelFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Static creation path equivalent to the constructor.
     */
    public static TermsViewModelFactory create(Provider contextProvider) {
        return new TermsViewModelFactory(contextProvider);
    }

    @Override
    public TermsViewModel get() {
        // The provider's value must be a ContextWrapper, or this cast throws ClassCastException.
        return provideTerms((ContextWrapper) contextProvider.get());
    }

    public static TermsViewModel provideTerms(ContextWrapper context) {
        return new TermsViewModel(context);
    }
}
