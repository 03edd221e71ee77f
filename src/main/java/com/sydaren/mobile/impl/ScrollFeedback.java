/*
 * Passes scroll limit and scroll progress reports for a view to a Feedback delegate, chosen once
 * in the constructor by the running API level. ProviderFeedback forwards to the platform
 * ScrollFeedbackProvider, while NoOpFeedback ignores every call. Callers build an instance with
 * create or the constructor, then use the two notify methods, which pass their arguments through
 * unchanged.
 */
package com.sydaren.mobile.impl;

import android.os.Build;
import android.view.ScrollFeedbackProvider;
import android.view.View;

public class ScrollFeedback {
    /**
     * Both constructor branches assign this field, so it is never null and both notify methods can
     * call it directly.
     */
    public final Feedback delegate;

    /**
     * Used below API 35, so callers can invoke the notify methods on any device without checking
     * the version.
     */
    public static class NoOpFeedback implements Feedback {
        @Override
        public void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
        }

        @Override
        public void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
        }

        public NoOpFeedback() {
        }
    }

    public interface Feedback {
        void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

        void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
    }

    public static ScrollFeedback create(View view) {
        return new ScrollFeedback(view);
    }

    public void notifyScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
        this.delegate.onScrollLimit(inputDeviceId, source, axis, isStart);
    }

    public void notifyScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
        this.delegate.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
    }

    public ScrollFeedback(View view) {
        // ScrollFeedbackProvider exists only from API 35; older devices get a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.delegate = new ProviderFeedback(view);
            return;
        }
        this.delegate = new NoOpFeedback();
    }

    @GroupMarker
    public static class ProviderFeedback implements Feedback {
        /**
         * Created once per view in the constructor and reused for every later call.
         */
        public final ScrollFeedbackProvider provider;

        public ProviderFeedback(View view) {
            this.provider = ScrollFeedbackProvider.createProvider(view);
        }

        @Override
        public void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
            this.provider.onScrollLimit(inputDeviceId, source, axis, isStart);
        }

        @Override
        public void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
            this.provider.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
        }
    }
}
