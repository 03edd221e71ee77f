/*
 * Application entry point that loads a native library when the class loads, then on creation
 * builds the dependency graph, injects its own fields and runs startup work. It registers itself
 * for activity lifecycle callbacks so it can track the most recently resumed activity through a
 * weak reference. The listener installed on messageCenter uses that reference to push
 * MandatoryScreenActivity over whatever is on screen. onCreate reads startupInitializer,
 * sessionManager and messageCenter only after inject(this), and this class never assigns those
 * fields itself.
 */
package com.sydaren.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sydaren.mobile.impl.DeviceCapabilityChecker;
import com.sydaren.mobile.impl.AppInjector;
import com.sydaren.mobile.impl.Listeners;
import com.sydaren.mobile.impl.LanguageManager;
import com.sydaren.mobile.impl.SmoothKillManager;
import com.sydaren.mobile.impl.StartupInitializer;
import com.sydaren.mobile.impl.AppModule;
import com.sydaren.mobile.impl.LTApiConfiguration;
import com.sydaren.mobile.impl.AppGraph;
import com.sydaren.mobile.messaging.service.MessagingService;
import com.sydaren.mobile.ui.activity.MandatoryScreenActivity;

import strings.NativeLibraryLoader;
import strings.BaseApplication;

import java.lang.ref.WeakReference;

public class SydaRenApp extends BaseApplication
implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate only after the skip check passes, so getInstance returns null if
     * initialization was skipped or has not run yet.
     */
    public static SydaRenApp instance;

    /**
     * Holds only the activity last resumed and is cleared when that same activity pauses, so it is
     * empty between a pause and the next resume; being weak, it does not keep a finished activity
     * reachable.
     */
    public WeakReference currentActivity = new WeakReference<>(null);

    public AppInjector component;
    public LTApiConfiguration appSettings;
    public DeviceCapabilityChecker sessionManager;

    public StartupInitializer startupInitializer;
    public SmoothKillManager messageCenter;

    static {
        // Runs once at class load, ahead of onCreate.
        NativeLibraryLoader.load();
    }

    /**
     * Builds the component lazily on first call and reuses it afterwards. The application context
     * must be a SydaRenApp, or the cast throws ClassCastException.
     */
    public static AppInjector getComponent(Context context) {
        final SydaRenApp app = (SydaRenApp)
        context.getApplicationContext();

        if (app.component == null) {
            app.component =
                    app.buildComponent();
        }

        return app.component;
    }

    public static SydaRenApp getInstance() {
        return instance;
    }

    public AppInjector buildComponent() {
        return AppGraph.newBuilder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Does nothing when no activity is tracked, when it is finishing or destroyed, or when it is
     * already MandatoryScreenActivity, so the screen is never stacked on top of itself.
     */
    public final void showMandatoryScreen(Listeners.Event event) {
        Activity activity = (Activity) currentActivity.get();
        if (activity != null && !activity.isFinishing()
                && !activity.isDestroyed()
                && !(activity instanceof MandatoryScreenActivity)) {
            MandatoryScreenActivity.Launcher.start(activity, event);
        }
    }

    @Override
    public void onCreate() {
        // When skipping, only the base onCreate runs: no instance, no injection, no callbacks, and
        // so no mandatory screen can ever be shown.
        if (NativeLibraryLoader.shouldSkipInit()) {
            super.onCreate();
            return;
        }

        super.onCreate();

        instance = this;

        final AppInjector appComponent =
                getComponent(this);
        // Must precede the calls below, which use fields that only injection fills.
        appComponent.inject(this);

        startupInitializer.initialize();

        MessagingService.Companion.subscribeToTopics();

        LanguageManager.
            INSTANCE.
                observeLifecycle();

        sessionManager.launchVersionCheck();

        // Activity tracking starts here, so currentActivity stays empty until the next activity
        // resume after this point.
        registerActivityLifecycleCallbacks(this);

        // Routes each event to showMandatoryScreen, which relies on currentActivity being kept
        // current by the callbacks registered just above.
        messageCenter
            .setListener(event -> showMandatoryScreen(event));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared by identity so a late pause from an older activity cannot clear a newer one
        // that has already resumed.
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaces the reference on every resume; the previously tracked activity is dropped.
        currentActivity = new WeakReference(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override public void onActivityDestroyed(Activity activity) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
}
