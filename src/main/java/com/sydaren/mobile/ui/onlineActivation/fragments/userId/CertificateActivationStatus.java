/*
 * Converts the status strings reported for a certificate activation into enum constants through
 * the Companion lookup, and back through getStatus.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.userId;

import org.jetbrains.annotations.NotNull;
import com.sydaren.mobile.impl.t63;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

@t63
public enum CertificateActivationStatus {
    /**
     * The wire value is spelled "NOT_FINALISED", unlike the constant name, so a lookup must pass
     * exactly that text.
     */
    NOT_FINALIZED("NOT_FINALISED"),
    ACTIVATED_WITH_DEVICES("CERTIFICATE_ACTIVATED_WITH_DEVICE"),
    ACTIVATED_NO_DEVICES("CERTIFICATE_ACTIVATED_NO_DEVICE");
    
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private final String status;

    CertificateActivationStatus(String status) {
        this.status = status;
    }

    @NotNull
    public final String getStatus() {
        return this.status;
    }

    @t63
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Compares with equals, case-sensitively, in declaration order. For example,
         * "CERTIFICATE_ACTIVATED_NO_DEVICE" gives ACTIVATED_NO_DEVICES. An unknown or differently
         * cased value throws NoSuchElementException, because there is no default constant to fall
         * back on.
         */
        @NotNull
        public final CertificateActivationStatus findByStatus(@NotNull String status) {
            Intrinsics.checkNotNullParameter(status, StringDecoder.decode(12110));
            for (CertificateActivationStatus certificateActivationStatus : CertificateActivationStatus.values()) {
                if (Intrinsics.areEqual(certificateActivationStatus.getStatus(), status)) {
                    return certificateActivationStatus;
                }
            }
            throw new NoSuchElementException(StringDecoder.decode(12111));
        }
    }
}
