/*
 * Wraps an upstream key-set source: each successful fetch is cached with the current time and
 * returned. When the upstream reports the key set unavailable, a still-valid cached copy is
 * offered instead, after rateLimitListener, if set, is told the cause and the remaining cache
 * lifetime. The selector can still reject that copy, and then the original exception propagates.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.jwk.source.JWKSetUnavailableException;
import com.nimbusds.jose.jwk.source.RateLimitReachedException;

import java.util.Objects;

@ServiceMarker
public class CachingKeySetSource<C extends Component> extends CachingSourceBase<C> {

    public SourceEventListener rateLimitListener;

    @Override
    public KeySet getKeySet(RefreshEvaluator jwkSelector, long currentTime, C context)
            throws JWKSetUnavailableException, RateLimitReachedException {
        try {
            // Calls the upstream source
            KeySet matches = getSource().getKeySet(jwkSelector, currentTime, context);

            // On source call success: Cache result
            cacheKeySet(matches, currentTime);

            // Expose result
            return matches;

        } catch (JWKSetUnavailableException e) {

            CachedValue fallbackCache = getCachedKeySet();

            if (fallbackCache != null && fallbackCache.isValid(currentTime)) {
                // Compute the cache ttl
                long remainingCacheTTL = fallbackCache.getExpirationTime() - currentTime;

                SourceEventListener listener = this.rateLimitListener;
                if (listener != null) {
                    listener.onEvent(new FallbackEvent<C>(this, e, remainingCacheTTL, context));
                }

                // Make defensive copy of the cache matches
                KeySet cached = (KeySet) fallbackCache.get();
                KeySet fallbackMatchingKeys = new KeySet(cached.getKeys());

                // Return matches
                if (!jwkSelector.requiresRefresh(fallbackMatchingKeys)) {
                    return fallbackMatchingKeys;
                }
            }

            // No usable cache matches: re-throw the original exception
            throw e;
        }
    }

    /**
     * Event reporting a fallback to the cache: the non-null upstream exception and how long the
     * cached set stays valid.
     */
    public static class FallbackEvent<C extends Component> extends SourceEvent<CachingKeySetSource<C>, C> {

        public final Exception cause;

        public final long remainingTime;

        public FallbackEvent(CachingKeySetSource<C> source, Exception cause, long remainingTime, C context) {
            super(source, context);
            Objects.requireNonNull(cause);
            this.cause = cause;
            this.remainingTime = remainingTime;
        }
    }

}
