package com.sydaren.mobile.impl;

import android.os.Build;
import android.view.ScrollFeedbackProvider;
import android.view.View;

/**
 * Chooses a Feedback once in the constructor. Both notify methods forward to it unchanged.
 */
public class ScrollFeedback {
    public final Feedback delegate;

    /**
     * Discards every event, so callers below API 35 need no version checks.
     */
    public static class NoOpFeedback implements Feedback {
        @Override
        public void onScrollLimit(int i, int i2, int i3, boolean z) {
        }

        @Override
        public void onScrollProgress(int i, int i2, int i3, int i4) {
        }

        public NoOpFeedback() {
        }
    }

    public interface Feedback {
        void onScrollLimit(int i, int i2, int i3, boolean z);

        void onScrollProgress(int i, int i2, int i3, int i4);
    }

    public static ScrollFeedback create(View view) {
        return new ScrollFeedback(view);
    }

    public void notifyScrollLimit(int i, int i2, int i3, boolean z) {
        this.delegate.onScrollLimit(i, i2, i3, z);
    }

    public void notifyScrollProgress(int i, int i2, int i3, int i4) {
        this.delegate.onScrollProgress(i, i2, i3, i4);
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
        public final ScrollFeedbackProvider provider;

        public ProviderFeedback(View view) {
            this.provider = ScrollFeedbackProvider.createProvider(view);
        }

        @Override
        public void onScrollLimit(int i, int i2, int i3, boolean z) {
            this.provider.onScrollLimit(i, i2, i3, z);
        }

        @Override
        public void onScrollProgress(int i, int i2, int i3, int i4) {
            this.provider.onScrollProgress(i, i2, i3, i4);
        }
    }
}
