/*
 * Factory that builds a new Session2 on every get call by pulling six dependencies from its
 * providers and passing them to the constructor through provideSession. The provider fields are
 * public and set by no constructor, so all six must be assigned before get is called, or it throws
 * NullPointerException.
 */
package com.sydaren.mobile.impl;

import android.content.Context;

@ScopeMeta
@QualifierMeta
@FactoryGenerated
public final class SessionFactory2 implements ProvidingFactory<Session2> {
    public Provider2 builderProvider;
    public Provider2 cameraProvider;
    public Provider2 configProvider;
    public Provider2 contextProvider;
    public Provider2 scopeProvider;
    public Provider2 timerProvider;

    public static Session2 provideSession(SessionSettings sessionSettings, CameraDriver cameraDriver, ExecutorSource executorSource, TimerSource timerSource, InjectionComponent.Builder builder, Context context) {
        return new Session2(sessionSettings, cameraDriver, executorSource, timerSource, builder, context);
    }

    @Override
    public Session2 get() {
        // Field names do not match the types they supply: scopeProvider yields the SessionSettings
        // and configProvider the ExecutorSource.
        return provideSession((SessionSettings) this.scopeProvider.get(), (CameraDriver) this.cameraProvider.get(), (ExecutorSource) this.configProvider.get(), (TimerSource) this.timerProvider.get(), (InjectionComponent.Builder) this.builderProvider.get(), (Context) this.contextProvider.get());
    }
}
