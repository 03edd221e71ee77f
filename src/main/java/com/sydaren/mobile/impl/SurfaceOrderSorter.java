/*
 * Reorders a session's output configurations by surface kind, but only when a surface-order quirk
 * was found at construction; otherwise the list stays as given.
 */
package com.sydaren.mobile.impl;

import android.media.MediaCodec;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import java.util.Collections;
import java.util.List;

/**
 * Sorts surfaces by their container class when {@link SurfaceOrderQuirk} is present;
 * {@link MediaCodec} surfaces are placed last.
 */
public class SurfaceOrderSorter {

    public final boolean hasSurfaceOrderQuirk;

    public SurfaceOrderSorter() {
        final SurfaceOrderQuirk quirk = ServiceRegistryHolder.lookup(SurfaceOrderQuirk.class);
        hasSurfaceOrderQuirk = (quirk != null);
    }

    /**
     * Lower values sort first: 0 for LeadingSurfaceOwner and FirstSurfaceOwner, 2 for MediaCodec,
     * 1 for anything else.
     */
    public final int getSurfacePriority(DeferrableSurface surface) {
        final int P3 = 2;
        final int P2 = 1;
        final int P1 = 0;
        if (surface.getContainerClass() == MediaCodec.class) {
            return P3;
        } else if (surface.getContainerClass() == LeadingSurfaceOwner.class
                || surface.getContainerClass() == FirstSurfaceOwner.class) {
            return P1;
        } else {
            return P2;
        }
    }

    public void sortSurfaces(List<SessionConfig.OutputConfig> surfaces)
    {
        if (!hasSurfaceOrderQuirk) {
            return;
        }

        // Sorts in place by ascending priority; Collections.sort is stable, so equal priorities
        // keep their order, and differences of values 0 to 2 cannot overflow.
        Collections.sort(surfaces, (surface1, surface2) -> {
            return getSurfacePriority(surface1.getSurface()) - getSurfacePriority(surface2.getSurface());
        });
    }
}
