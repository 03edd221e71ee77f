/*
 * Wraps a delegate CameraInfoAdapter and, for a selector that one of the given descriptors
 * targets, extends the delegate's config when it does not match every required use case.
 * resolveConfig asks the delegate, finds the descriptor with findDescriptor, builds a fallback
 * with buildConfig and appends its entries through mergeConfigs, then caches the result per
 * selector. buildConfig walks the descriptor's sizes and, at each allowed size, asks a
 * per-use-case Pipeline for an output. Pipelines are created on first use and then reused. The
 * search stops at the first size that yields any entry.
 */
package com.sydaren.mobile.impl;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * A view over a {@link CameraInfoAdapter} which uses the given descriptors to build fallback
 * camera configs when the adapter's own config does not cover all the use cases.
 */
public class CameraConfigMerger implements CameraInfoAdapter {

    public final Set useCases;
    public final Set sizes;
    public final Set descriptors;
    public final CameraInfoAdapter delegate;
    public final SizeRule.Selector selector;

    /**
     * Pipelines keyed by use case; getPipeline fills this on first request and reuses the entry
     * afterwards.
     */
    public final Map pipelines = new HashMap<>();
    /**
     * Resolved configs keyed by the int selector; a null result is stored too, so containsKey
     * rather than get decides whether to resolve again.
     */
    public final Map cachedConfigs = new HashMap<>();

    /**
     * Constructs a new {@link CameraConfigMerger} which wraps an underlying
     * {@link CameraInfoAdapter camera info adapter}.
     *
     * @param delegate    The {@link CameraInfoAdapter base camera info adapter}.
     * @param constraints The {@link ImageQuality descriptors} used for generating fallback configs.
     * @param useCases    The use cases a config has to cover; each must be valid.
     * @param sizes       The sizes allowed for fallback configs.
     * @param selector    The {@link SizeRule.Selector} used for binding results to size rules.
     */
    public CameraConfigMerger(CameraInfoAdapter delegate,
                              Collection constraints,
                              Collection useCases,
                              Collection sizes,
                              SizeRule.Selector selector) {

        // Runs before any field is assigned, so an invalid use case throws
        // IllegalArgumentException and no object is constructed.
        requireValidUseCases(useCases);
        this.delegate = delegate;
        // Each collection is copied into a new HashSet, so duplicates collapse and later changes
        // to the caller's collections do not reach this object.
        this.descriptors = new HashSet<>(constraints);
        this.useCases = new HashSet<>(useCases);
        this.sizes = new HashSet<>(sizes);
        this.selector = selector;
    }

    public static void requireValidUseCases(Collection useCases) {
        // Throws on the first use case whose isValid() is false, with a decoded message followed
        // by that use case; an empty collection passes.
        for (UseCase useCase : (Collection<UseCase>) useCases) {
            if (!useCase.isValid()) {
                throw new IllegalArgumentException(StringPool.Decoder.decode(40504) + useCase);
            }
        }
    }

    @Override
    public boolean hasConfig(int selector) {
        return resolveConfig(selector) != null;
    }

    @Override
    public CameraConfig getConfig(int selector) {
        return resolveConfig(selector);
    }

    private CameraConfig resolveConfig(int selector) {
        // Only the first call per selector consults the delegate; later calls from hasConfig or
        // getConfig read the cache.
        if (!cachedConfigs.containsKey(selector)) {
            CameraConfig cameraConfig = delegate.getConfig(selector);

            ImageQuality.Builder descriptor = findDescriptor(selector);
            // A fallback is built only when a descriptor targets this selector and the delegate
            // config is null or has no entry matching some use case.
            if (descriptor != null && !coversAllUseCases(cameraConfig)) {
                CameraConfig fallbackConfig = buildConfig(descriptor);
                // The delegate's width, height and flash modes take priority whenever it has a
                // config; the fallback adds its entries after the delegate's. If buildConfig
                // returns null, the merge keeps only the delegate's values and entries.
                cameraConfig = mergeConfigs(cameraConfig, fallbackConfig);
            }
            cachedConfigs.put(selector, cameraConfig);
        }

        return (CameraConfig) cachedConfigs.get(selector);
    }

    public final boolean coversAllUseCases(CameraConfig cameraConfig) {
        if (cameraConfig == null) {
            return false;
        }

        for (UseCase useCase : (Set<UseCase>) useCases) {
            if (!isSupported(cameraConfig, useCase)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSupported(CameraConfig config, UseCase useCase) {
        if (config == null) {
            return false;
        }
        for (CameraConfig.Entry entry : (List<CameraConfig.Entry>) config.entries()) {
            if (UseCaseMatcher.matches(entry, useCase)) {
                return true;
            }
        }
        return false;
    }

    public static CameraConfig mergeConfigs(CameraConfig c1, CameraConfig c2) {
        if (c1 == null && c2 == null) {
            return null;
        }
        // Scalar fields come from c1 when present, else from c2, and entries are concatenated with
        // c1's first. For example, c1 null and c2 of 640x480 gives 640x480 with only c2's entries.
        int width = c1 != null ? c1.width() : c2.width();
        int height = c1 != null ? c1.height() : c2.height();
        List flashModes = c1 != null ? c1.flashModes() : c2.flashModes();

        List entries = new ArrayList<>();
        if (c1 != null) {
            entries.addAll(c1.entries());
        }
        if (c2 != null) {
            entries.addAll(c2.entries());
        }
        return CameraConfig.Builder.create(width, height, flashModes, entries);
    }

    public final CameraConfig buildConfig(ImageQuality.Builder descriptor) {
        // Throws unless the descriptor is one of those given at construction.
        Checks.checkArgument(descriptors.contains(descriptor));

        // The delegate config for the descriptor's selector, read through valueAt(1) as in
        // findDescriptor; use cases it already matches get no fallback entry.
        CameraConfig cameraConfig = delegate.getConfig(descriptor.valueAt(1));
        List sizes = descriptor.sizes();

        for (Size size : (List<Size>) sizes) {

            // Sizes not in the allowed set are skipped, and the order of the descriptor's list
            // decides which size is tried first.
            if (!this.sizes.contains(size)) {
                continue;
            }

            // Built fresh for each size: outputs keyed by entry sort key and ordered by
            // SizeComparator, from which SizeMatchers later picks the best match.
            TreeMap cameraConfigs = new TreeMap<>(new SizeComparator());
            List entries = new ArrayList<>();

            for (UseCase useCase : (Set<UseCase>) useCases) {
                if (isSupported(cameraConfig, useCase)) {
                    continue;
                }

                PipelineOutput output = getPipeline(useCase).outputFor(size);

                // A null output means the pipeline offers nothing for this use case at this size,
                // so that use case stays uncovered.
                if (output == null) {
                    continue;
                }

                CameraConfig.Entry configEntry = output.entry();
                SizeRule startRule = selector.select(configEntry.ruleKey());

                // An entry is kept only if the selector maps its rule key to a rule that accepts
                // this size; that rule's adjustment is applied when the entry is rebuilt for the
                // size.
                if (startRule != null && startRule.accepts(size.getWidth(), size.getHeight())) {
                    cameraConfigs.put(configEntry.sortKey(), output);
                    entries.add(ConfigEntryFactory.create(configEntry, size, startRule.adjustment()));
                }
            }

            // The first size that yields at least one entry ends the search. Dimensions and flash
            // modes come from the best match, and the entries come from the use cases collected
            // here.
            if (!entries.isEmpty()) {
                CameraConfig fallbackConfig = (CameraConfig) SizeMatchers.bestMatch(size, cameraConfigs);
                Objects.requireNonNull(fallbackConfig);
                return CameraConfig.Builder.create(
                        fallbackConfig.width(),
                        fallbackConfig.height(),
                        fallbackConfig.flashModes(),
                        entries
                );
            }
        }
        // Null when no allowed size produced an entry, which includes the case where every use
        // case is already matched.
        return null;
    }

    public final ImageQuality.Builder findDescriptor(int selector) {
        for (ImageQuality quality : (Set<ImageQuality>) descriptors) {
            ImageQuality.Builder builder = (ImageQuality.Builder) quality;

            // Returns the first descriptor whose valueAt(1) equals the selector; if several match,
            // the HashSet's iteration order decides which one is returned.
            if (builder.valueAt(1) == selector) {
                return builder;
            }
        }
        return null;
    }

    public final Pipeline getPipeline(UseCase useCase) {
        if (pipelines.containsKey(useCase)) {
            Pipeline pipeline = (Pipeline) pipelines.get(useCase);
            Objects.requireNonNull(pipeline);
            return pipeline;
        }

        // A new pipeline over the delegate for this use case, built with argument 1, is stored
        // before it is returned, so later calls reuse it.
        PipelineSource source = new PipelineSource(delegate, useCase);
        Pipeline pipeline = new Pipeline(source, 1);
        pipelines.put(useCase, pipeline);
        return pipeline;
    }
}
