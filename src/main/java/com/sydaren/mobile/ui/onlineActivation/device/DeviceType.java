/*
 * Maps the short device aliases used in activation to a fixed set of device types. Each constant
 * carries one alias. The nested Companion, reached through the static Companion field, turns an
 * alias string back into a constant and tests whether an alias is MOBILE or SCANNER; isOtp
 * forwards to that test.
 */
package com.sydaren.mobile.ui.onlineActivation.device;

import com.sydaren.mobile.impl.EqualityUtils;
import org.jetbrains.annotations.NotNull;
import com.sydaren.mobile.impl.t63;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

@t63
public enum DeviceType {
    NONE("NONE"),
    MOBILE("DPM"),
    SCANNER("DP780"),
    TOKEN("DPGO6");
    
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private final String alias;

    DeviceType(String alias) {
        this.alias = alias;
    }

    @NotNull
    public final String getAlias() {
        return this.alias;
    }

    /** True for the devices that answer a transaction with their code (MOBILE and SCANNER). */
    public static boolean isOtp(String alias) {
        return Companion.isMobileOrScanner(alias);
    }

    @t63
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /** Returns the device type with the given alias, or NONE if no type matches. */
        @NotNull
        public final DeviceType findByAlias(@NotNull String alias) {
            Intrinsics.checkNotNullParameter(alias, StringDecoder.decode(9496));
            // The NoSuchElementException thrown after the loop is caught here, so an unknown alias
            // such as "XYZ" returns NONE instead of failing. "NONE" itself also resolves to NONE.
            try {
                for (DeviceType deviceType : DeviceType.values()) {
                    if (Intrinsics.areEqual(deviceType.getAlias(), alias)) {
                        return deviceType;
                    }
                }
                throw new NoSuchElementException(StringDecoder.decode(9497));
            } catch (NoSuchElementException unused) {
                return DeviceType.NONE;
            }
        }

        /**
         * Short-circuits: if the alias matches MOBILE, SCANNER is never tested. The matching rule
         * is whatever EqualityUtils.matches applies.
         */
        public final boolean isMobileOrScanner(@NotNull String alias) {
            Intrinsics.checkNotNullParameter(alias, StringDecoder.decode(9498));
            return EqualityUtils.matches(alias, DeviceType.MOBILE) || EqualityUtils.matches(alias, DeviceType.SCANNER);
        }
    }
}
