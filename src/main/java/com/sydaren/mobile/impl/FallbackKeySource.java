package com.sydaren.mobile.impl;

import com.nimbusds.jose.KeySourceException;

import java.io.Closeable;
import java.util.List;

/**
 * Compound {@link KeySource} that wraps a primary source and keeps as a backup a secondary
 * one. If an issue is triggered during the retrieval of the primary source, the fallback
 * one is used.
 *
 * @param <C> The context of the key selection that is used by the key source implementation.
 */
@ServiceMarker
public class FallbackKeySource<C extends Component> implements KeySource<C>, Closeable {

    /**
     * The primary source used to fetch the keys.
     */
    public KeySource primary;

    /**
     * The secondary source used as a backup.
     */
    public KeySource fallback;

    @Override
    public List getKeys(KeySelection selector, C context) throws KeySourceException {
        // Any Exception from the primary, runtime ones included, falls through to the fallback.
        try {
            return this.primary.getKeys(selector, context);
        } catch (Exception e) {
            return this.loadFallback(e, selector, context);
        }
    }

    public final List loadFallback(Exception exception, KeySelection selector, Component context) throws KeySourceException {
        try {
            return this.fallback.getKeys(selector, context);
        } catch (KeySourceException e) {
            // Both messages are joined and the fallback error is kept as cause; the primary
            // exception is used only for its message.
            throw new KeySourceException(exception.getMessage() + StringTable.StringLookup.get(46767) + e.getMessage(), e);
        }
    }

    /**
     * Each source is closed only if it implements Closeable, primary first and then fallback.
     */
    @Override
    public void close() {
        if (this.primary instanceof Closeable) {
            IoUtils.closeQuietly((Closeable) this.primary);
        }

        if (this.fallback instanceof Closeable) {
            IoUtils.closeQuietly((Closeable) this.fallback);
        }
    }
}
