/*
 * Contract for item operations: three fetch methods returning lists, plus delete, transform,
 * insert, update and replace, each given a Context2 and a SessionHolder. DefaultsHolder supplies a
 * shared CompositeScopeContributor built from an empty list.
 */
package com.sydaren.mobile.impl;

import java.util.Collection;
import java.util.List;

public interface RequestInterceptor {

    List fetchAll(Context2 context, SessionHolder holder);

    List fetchPending(Context2 context, SessionHolder holder);

    List fetchCompleted(Context2 context, SessionHolder holder);

    void delete(Context2 context, List toDelete, SessionHolder holder);

    Item transform(Context2 context, Item data, SessionHolder holder);

    void insert(Context2 context, ItemStore request, Collection data, SessionHolder holder);

    void update(Context2 context, ItemStore request, Collection data, SessionHolder holder);

    void replace(Context2 context, ItemStore request, List items, SessionHolder holder);

    /**
     * Holds the shared default instance.
     */
    final class DefaultsHolder{

        public static final DefaultsHolder INSTANCE = new DefaultsHolder();
        /**
         * Static and built once; getDefaultSettings returns this same object from any holder
         * instance.
         */
        public static final CompositeScopeContributor defaultSettings = new CompositeScopeContributor(CollectionUtils2.emptyList());

        public final CompositeScopeContributor getDefaultSettings() {
            return defaultSettings;
        }
    }

    /**
     * Interface fields are implicitly public static final, so DEFAULT always refers to the single
     * holder instance.
     */
    DefaultsHolder DEFAULT = DefaultsHolder.INSTANCE;
}
