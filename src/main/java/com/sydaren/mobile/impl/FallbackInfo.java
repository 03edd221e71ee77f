/*
 * Presents a TimestampedInfo that either forwards to a wrapped instance or, when there is none,
 * answers UNKNOWN from each enum getter and serves a stored timestamp. The origin always comes
 * from this object, never from the wrapped one.
 */
package com.sydaren.mobile.impl;

public class FallbackInfo implements TimestampedInfo
{
    public final TimestampedInfo wrapped;
    public final Origin origin;
    /**
     * -1 means no fallback timestamp was given, so -1 cannot be stored as a real timestamp.
     */
    public final long fallbackTimestamp;

    public FallbackInfo(Origin origin, TimestampedInfo wrapped)
    {
        // Stores -1 as the fallback, so if wrapped is also null, getTimestamp throws.
        this(wrapped, origin, -1L);
    }

    public FallbackInfo(Origin origin, long timestamp)
    {
        this(null, origin, timestamp);
    }

    public FallbackInfo(TimestampedInfo wrapped, Origin origin, long fallbackTimestamp)
    {
        this.wrapped = wrapped;
        this.origin = origin;
        this.fallbackTimestamp = fallbackTimestamp;
    }

    @Override
    public InfoEnums.Status getStatus()
    {
        return wrapped != null ? wrapped.getStatus() : InfoEnums.Status.UNKNOWN;
    }

    @Override
    public Origin getOrigin()
    {
        return origin;
    }

    @Override
    public long getTimestamp()
    {
        // A wrapped instance wins even when the three-argument constructor also supplied a
        // fallback timestamp; with neither, IllegalStateException is thrown.
        if (wrapped != null) {
            return wrapped.getTimestamp();
        }

        if (fallbackTimestamp != -1L) {
            return fallbackTimestamp;
        }

        throw new IllegalStateException(StringTable.StringLookup.getString(23102));
    }

    @Override
    public InfoEnums.Mode getMode()
    {
        return wrapped != null ? wrapped.getMode() : InfoEnums.Mode.UNKNOWN;
    }

    @Override
    public InfoEnums.Format getFormat()
    {
        return wrapped != null ? wrapped.getFormat() : InfoEnums.Format.UNKNOWN;
    }

    @Override
    public InfoEnums.Kind getKind()
    {
        return wrapped != null ? wrapped.getKind() : InfoEnums.Kind.UNKNOWN;
    }

    @Override
    public InfoEnums.State getState()
    {
        return wrapped != null ? wrapped.getState() : InfoEnums.State.UNKNOWN;
    }

    @Override
    public InfoEnums.Level getLevel()
    {
        return wrapped != null ? wrapped.getLevel() : InfoEnums.Level.UNKNOWN;
    }

    @Override
    public InfoEnums.Type getType()
    {
        return wrapped != null ? wrapped.getType() : InfoEnums.Type.UNKNOWN;
    }
}
