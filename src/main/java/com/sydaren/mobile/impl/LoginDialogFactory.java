/*
 * Builds a LoginViewModel for dependency injection. Seven providers are stored at creation, and on
 * each get() every provider is asked for its value. Each value is cast to the matching constructor
 * type and passed in order to newInstance. Since get() queries the providers and calls the
 * constructor every time, each call yields a new view model.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.ContextWrapper;

import com.sydaren.mobile.location.LocationHandler;
import com.sydaren.mobile.ui.flowlogin.login.LoginViewModel;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class LoginDialogFactory implements Factory<LoginViewModel> {
    /**
     * Providers a through g map in order to the seven newInstance parameters, from the
     * ContextWrapper to the EmojiValidator; swapping two makes the casts in get() throw
     * ClassCastException.
     */
    public final Provider a;
    public final Provider b;
    public final Provider c;
    public final Provider d;
    public final Provider e;
    public final Provider f;
    public final Provider g;

    public LoginDialogFactory(final Provider a, final Provider b, final Provider c, final Provider d, final Provider e, final Provider f, final Provider g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public static LoginDialogFactory create(final Provider a, final Provider b, final Provider c, final Provider d, final Provider e, final Provider f, final Provider g) {
        return new LoginDialogFactory(a, b, c, d, e, f, g);
    }

    /**
     * Lets callers build the view model from ready values without going through providers.
     */
    public static LoginViewModel newInstance(final ContextWrapper contextWrapper, final UnauthenticatedApi unauthenticatedApi, final LocationHandler analytics, final BackupService backupService, final LoginAuthFlow loginAuthFlow, final RegexValidator2 regexValidator2, final EmojiValidator emojiValidator) {
        return new LoginViewModel(contextWrapper, unauthenticatedApi, analytics, backupService, loginAuthFlow, regexValidator2, emojiValidator);
    }

    @Override
    public LoginViewModel get() {
        return newInstance((ContextWrapper) this.a.get(), (UnauthenticatedApi) this.b.get(), (LocationHandler) this.c.get(), (BackupService) this.d.get(), (LoginAuthFlow) this.e.get(), (RegexValidator2) this.f.get(), (EmojiValidator) this.g.get());
    }
}
