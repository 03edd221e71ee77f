/*
 * Filters a list of camera output sizes to an area window and orders the remaining sizes by
 * aspect-ratio preference. getSupportedSizes bounds the candidates between a minimum and a maximum
 * area, picks a preferred ratio through selectRatio, then groups the candidates by ratio and
 * orders the groups with RatioMatcher.RatioComparator. The size read from the config is passed
 * through resolveTargetSize, which swaps its width and height when the relative rotation is 90 or
 * 270 degrees.
 */
package com.sydaren.mobile.impl;

import android.util.Rational;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AspectRatioResolver {
    public final int sensorRotation;
    public final int sensorType;
    public final boolean isLandscape;
    public final Rational targetRatio;

    public AspectRatioResolver(CameraSessionConfig config, Rational targetRatio) {
        this.sensorRotation = config.getSensorRotation();
        this.sensorType = config.getSensorType();
        this.targetRatio = targetRatio;
        // A null target counts as landscape; for example 4/3 gives true and 3/4 gives false.
        this.isLandscape = targetRatio == null || targetRatio.getNumerator() >= targetRatio.getDenominator();
    }

    public List getSupportedSizes(List input, androidx.camera.core.impl.b0 config) {
        if (input.isEmpty()) return input;

        List out = new ArrayList(input);
        Collections.sort(out, new SizeComparator(true));
        List candidates = new ArrayList();
        androidx.camera.core.impl.r rConfig = (androidx.camera.core.impl.r) config;

        Size maxSize = rConfig.j(null);
        Size maxInput = (Size) out.get(0);
        // The upper bound is the smaller of the first sorted entry and the j(null) size; for
        // example, a 4000x3000 first entry with a 1920x1080 cap gives 1920x1080.
        Size max = maxSize != null && SizeUtil.area(maxInput) >= SizeUtil.area(maxSize) ? maxSize : maxInput;

        Size minSize = resolveTargetSize(rConfig);
        Size min = SizeUtil.MIN_SIZE;
        int minThreshold = SizeUtil.area(min);
        // If even the upper bound is smaller than MIN_SIZE, FALLBACK_SIZE becomes the floor;
        // otherwise a resolved target below MIN_SIZE lowers the floor to that target.
        if (SizeUtil.area(max) < minThreshold) {
            min = SizeUtil.FALLBACK_SIZE;
        } else if (minSize != null && SizeUtil.area(minSize) < minThreshold) {
            min = minSize;
        }

        for (Size size : (List<Size>) out) {
            // Only area is compared, so sizes of any shape within the window pass, and duplicates
            // are dropped.
            if (SizeUtil.area(size) <= SizeUtil.area(max) && SizeUtil.area(size) >= SizeUtil.area(min) && !candidates.contains(size)) {
                candidates.add(size);
            }
        }

        if (candidates.isEmpty()) {
            throw new IllegalArgumentException(
                    StringLookup.Table.lookup(36180)
                            + min
                            + StringLookup.Table.lookup(36181)
                            + max
                            + StringLookup.Table.lookup(36182)
                            + out);
        } else {
            Rational chosen = selectRatio(rConfig, candidates);
            // The rotated target size takes precedence over the O(null) size when choosing which
            // size to move forward.
            Size target = minSize != null ? minSize : rConfig.O(null);
            List results = new ArrayList();
            new HashMap();
            // With no preferred ratio the candidates keep their sorted order, except that sizes
            // are moved by prioritizeSize toward the target.
            if (chosen == null) {
                results.addAll(candidates);
                if (target != null) {
                    SizeRatioUtil.prioritizeSize(results, target, true);
                }
            } else {
                Map byRatio = SizeRatioUtil.groupByRatio(candidates);
                if (target != null) {
                    for (Rational r : (Set<Rational>) byRatio.keySet()) {
                        SizeRatioUtil.prioritizeSize((List) byRatio.get(r), target, true);
                    }
                }
                List ratios = new ArrayList(byRatio.keySet());
                // Groups are emitted in comparator order and sizes inside each group keep their
                // prioritized order; the contains check keeps each size once.
                Collections.sort(ratios, new RatioMatcher.RatioComparator(chosen, targetRatio));
                for (Rational r : (List<Rational>) ratios) {
                    for (Size size : (List<Size>) byRatio.get(r)) {
                        if (!results.contains(size)) {
                            results.add(size);
                        }
                    }
                }
            }
            return results;
        }
    }

    public final Rational selectRatio(androidx.camera.core.impl.r config, List candidates) {
        // When B() holds, the E() ratio is used, oriented to match isLandscape; otherwise the
        // ratio is derived from the rotated target size, or null without one.
        if (config.B()) {
            return SizeRatioUtil.orientRatio(config.E(), isLandscape);
        }
        Size size = resolveTargetSize(config);
        return size != null ? findBestRatio(size, candidates) : null;
    }

    public final Size resolveTargetSize(androidx.camera.core.impl.r config) {
        int rotation = config.I(0);
        return rotateSizeIfNeeded(config.R(null), rotation, sensorType, sensorRotation);
    }

    /**
     * Returns the first candidate ratio that RatioMatcher accepts for the size, falling back to
     * the size's own width-to-height ratio.
     */
    public static Rational findBestRatio(Size size, List candidates) {
        if (size == null) return null;
        List ratios = SizeRatioUtil.getRatios(candidates);
        for (Rational r : (List<Rational>) ratios) {
            if (RatioMatcher.matches(size, r)) {
                return r;
            }
        }
        return new Rational(size.getWidth(), size.getHeight());
    }

    /**
     * lensFacing equal to 1 is passed as the flag to the relative-rotation computation; only
     * results of 90 or 270 count as rotated.
     */
    public static boolean isRotated(int displayRotation, int lensFacing, int sensorRotation) {
        int rel = RotationUtil.computeRelativeRotation(RotationUtil.toDegrees(displayRotation), sensorRotation, 1 == lensFacing);
        return rel == 90 || rel == 270;
    }

    /**
     * For example, a 1920x1080 size becomes 1080x1920 when rotated; null passes through unchanged.
     */
    public static Size rotateSizeIfNeeded(Size size, int rotation, int lensFacing, int sensorRotation) {
        return size != null && isRotated(rotation, lensFacing, sensorRotation)
                ? new Size(size.getHeight(), size.getWidth())
                : size;
    }
}
