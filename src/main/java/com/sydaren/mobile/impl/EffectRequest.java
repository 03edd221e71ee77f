/*
 * Carries options, targets and effects for one request, assembled through Builder. build requires
 * at least one target and runs validateEffects, which checks each effect's target mask against
 * ALLOWED_MASKS and rejects any bit already claimed by an earlier effect. The request keeps the
 * builder's own lists, so adding to the builder afterwards also changes a built request. options
 * stay null unless setOptions was called.
 */
package com.sydaren.mobile.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class EffectRequest {

    public final ConfigOptions options;
    public final List<Target2> targets;
    public final List<Effect> effects;

    public EffectRequest(ConfigOptions options, List<Target2> targets, List<Effect> effects) {
        this.options = options;
        this.targets = targets;
        this.effects = effects;
    }

    public List<Effect> getEffects() {
        return effects;
    }

    public List<Target2> getTargets() {
        return targets;
    }

    public ConfigOptions getOptions() {
        return options;
    }

    public static final class Builder {

        /**
         * Combinations of bits 1, 2 and 4 that an effect may target: each single bit, 1 and 2
         * together, or all three.
         */
        public static final List<Integer> ALLOWED_MASKS = Arrays.asList(
                1,
                2,
                4,
                3,
                7
        );
        public final List<Target2> targets = new ArrayList<>();
        public final List<Effect> effects = new ArrayList<>();
        public ConfigOptions options;

        public Builder() {
        }

        public Builder addEffect(Effect effect) {
            effects.add(effect);
            return this;
        }

        public Builder addTarget(Target2 target) {
            targets.add(target);
            return this;
        }

        public EffectRequest build() {
            Checks.checkArgument(!targets.isEmpty(), StringTable.StringLookup.get(13287));

            validateEffects();

            return new EffectRequest(options, targets, effects);
        }

        public final void validateEffects() {
            int usedMask = 0;
            for (Effect effect : effects) {
                int effectTargetMask = effect.getTargetMask();
                TargetMasks.checkAllowed(ALLOWED_MASKS, effectTargetMask);
                // Masks 3 then 2 throw, since usedMask 3 & 2 = 2; masks 1, 2 and 4 pass and leave
                // usedMask at 7.
                if ((usedMask & effectTargetMask) > 0) {
                    throw new IllegalArgumentException(String.format(Locale.US,
                            "More than one effects has targets %s.",
                            TargetMasks.describe(usedMask & effectTargetMask)));
                }
                usedMask |= effectTargetMask;
            }
        }

        public Builder setOptions(ConfigOptions options) {
            this.options = options;
            return this;
        }
    }
}
