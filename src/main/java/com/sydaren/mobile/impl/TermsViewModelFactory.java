package com.sydaren.mobile.impl;

import android.content.ContextWrapper;

import com.sydaren.mobile.ui.flowlogin.terms.TermsViewModel;

/**
 * Factory for the terms view model.
 */
@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class TermsViewModelFactory implements Provider3<TermsViewModel> {

    public final Provider2 contextProvider;

    public TermsViewModelFactory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TermsViewModelFactory create(Provider2 contextProvider) {
        return new TermsViewModelFactory(contextProvider);
    }

    @Override
    public TermsViewModel get() {
        // The provider must yield a ContextWrapper, or the cast throws. Each call creates a new
        // TermsViewModel.
        return provideTerms((ContextWrapper) contextProvider.get());
    }

    public static TermsViewModel provideTerms(ContextWrapper context) {
        return new TermsViewModel(context);
    }
}
