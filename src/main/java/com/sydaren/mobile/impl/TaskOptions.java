/*
 * Immutable set of TaskHook lists plus an auto-cancel delay, assembled by Builder. A bitmask
 * selects lists: bit 1 selects interceptors, bit 2 listeners and bit 4 observers, and addTo and
 * clearLists act on each list whose bit is set. build() wraps the builder's lists in read-only
 * views, and Builder(TaskOptions) copies an existing instance into fresh lists for editing.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TaskOptions {

    /**
     * Flags for List type
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface SourceMarker {}
    /**
     * These are unmodifiable views over the builder's ArrayLists, not copies, so hooks added to
     * the same builder after build() also appear here.
     */
    public final List<TaskHook> interceptors;
    public final List<TaskHook> listeners;
    public final List<TaskHook> observers;

    /**
     * A value of 0 or less means auto-cancel is off, as isAutoCancelEnabled checks.
     */
    public final long autoCancelMillis;

    public TaskOptions(Builder builder) {
        interceptors = Collections.unmodifiableList(builder.interceptors);
        listeners = Collections.unmodifiableList(builder.listeners);
        observers = Collections.unmodifiableList(builder.observers);
        autoCancelMillis = builder.autoCancelMillis;
    }

    public long getAutoCancelMillis() {
        return autoCancelMillis;
    }

    public List<TaskHook> getListeners() {
        return listeners;
    }

    public List<TaskHook> getInterceptors() {
        return interceptors;
    }

    public List<TaskHook> getObservers() {
        return observers;
    }

    public boolean isAutoCancelEnabled() {
        return autoCancelMillis > 0;
    }

    public static class Builder {

        public final List<TaskHook> interceptors = new ArrayList<>();
        public final List<TaskHook> listeners = new ArrayList<>();
        public final List<TaskHook> observers = new ArrayList<>();
        public long autoCancelMillis;

        public Builder(TaskHook task) {
            // 7 adds the hook to all three lists
            this(task, 7);
        }

        public Builder(TaskHook task, @SourceMarker int sourceMarker) {
            // The default delay is 5 seconds, i.e. 5000 ms, until disableAutoCancel or
            // setAutoCancelDuration changes it.
            autoCancelMillis = TimeUnit.SECONDS.toMillis(5);
            addTo(task, sourceMarker);
        }

        public Builder(TaskOptions opt) {
            // addAll copies into this builder's own lists, so edits here leave opt unchanged.
            this.interceptors.addAll(opt.getInterceptors());
            this.listeners.addAll(opt.getListeners());
            this.observers.addAll(opt.getObservers());
            this.autoCancelMillis = opt.getAutoCancelMillis();
        }

        public Builder addTo(TaskHook task, @SourceMarker int sourceMarker) {
            ArgumentChecks.check(task != null,  StringTable.StringLookup.lookup(17990) );
            // Masks outside 1..7 fail; for example, 5 (1|4) adds the hook to interceptors and
            // observers.
            ArgumentChecks.check(
                sourceMarker >= 1 && sourceMarker <= 7,
                StringTable.StringLookup.lookup(17991) + sourceMarker);

            // Duplicates are not filtered, so a hook added twice appears twice in each selected
            // list.
            if ((sourceMarker & 1) != 0) {
                interceptors.add(task);
            }

            if ((sourceMarker & 2) != 0) {
                listeners.add(task);
            }

            if ((sourceMarker & 4) != 0) {
                observers.add(task);
            }

            return this;
        }

        public TaskOptions build() {
            return new TaskOptions(this);
        }

        /**
         * Setting 0 makes isAutoCancelEnabled return false.
         */
        public Builder disableAutoCancel() {
            this.autoCancelMillis = 0;
            return this;
        }

        /**
         * The mask is not range-checked: 0 clears nothing, bits above 4 are ignored and 7 clears
         * all three lists.
         */
        public Builder clearLists(@SourceMarker int sourceMarker){
            if ((sourceMarker & 1) != 0) {
                this.interceptors.clear();
            }

            if ((sourceMarker & 2) != 0) {
                this.listeners.clear();
            }

            if ((sourceMarker & 4) != 0) {
                this.observers.clear();
            }

            return this;
        }

        /**
         * @param duration auto-cancel delay in the given unit, at least 1.
         */
        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            ArgumentChecks.check(duration >= 1, "autoCancelDuration must be at least 1");
            // toMillis truncates, so 500 microseconds becomes 0 ms, which isAutoCancelEnabled
            // treats as off; very large values saturate at Long.MAX_VALUE.
            this.autoCancelMillis = unit.toMillis(duration);
            return this;
        }
    }
}
