/*
 * Value that pairs a surface edge with a list of output configurations, rejects null for either at
 * construction, and bases toString, equals and hashCode on both fields.
 */
package com.sydaren.mobile.impl;

import java.util.List;

final class InputConfig extends SurfaceNode.InfoPair {
    public final List outConfigs;
    public final v8i surfaceEdge;

    public InputConfig(v8i surfaceEdge2, List outConfigs2) {
        // Each null argument raises NullPointerException with its own message from the string
        // table.
        if (surfaceEdge2 == null) {
            throw new NullPointerException(StringTable.StringLookup.lookup(24703));
        }
        this.surfaceEdge = surfaceEdge2;
        if (outConfigs2 == null) {
            throw new NullPointerException(StringTable.StringLookup.lookup(24702));
        }
        // The list is stored as given, not copied, so later changes by the caller show through
        // getOutConfigs, equals and hashCode.
        this.outConfigs = outConfigs2;
    }

    @Override
    public List getOutConfigs() {
        return this.outConfigs;
    }

    @Override
    public v8i getSurfaceEdge() {
        return this.surfaceEdge;
    }

    @Override
    public String toString() {
        return "In{" + "surfaceEdge=" + this.surfaceEdge + ", " + "outConfigs=" + this.outConfigs + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the InfoPair getters, so an instance can equal any InfoPair
        // implementation holding equal values, not only another InputConfig.
        if (o instanceof SurfaceNode.InfoPair) {
            SurfaceNode.InfoPair that = (SurfaceNode.InfoPair) o;
            if (this.surfaceEdge.equals(that.getSurfaceEdge()) && this.outConfigs.equals(that.getOutConfigs())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two field hashes with the constant 1000003 and lets int overflow wrap: an edge
        // hash of 0 and an empty ArrayList (hash 1) give -721379960.
        return ((this.surfaceEdge.hashCode() ^ 1000003) * 1000003) ^ this.outConfigs.hashCode();
    }
}
