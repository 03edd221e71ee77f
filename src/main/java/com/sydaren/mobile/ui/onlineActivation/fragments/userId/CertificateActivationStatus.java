package com.sydaren.mobile.ui.onlineActivation.fragments.userId;

import com.sydaren.mobile.impl.eg4;
import com.sydaren.mobile.impl.t63;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

@t63
public enum CertificateActivationStatus {
    /**
     * The string is spelled differently from the constant name, and lookups compare the string.
     */
    NOT_FINALIZED("NOT_FINALISED"),
    ACTIVATED_WITH_DEVICES("CERTIFICATE_ACTIVATED_WITH_DEVICE"),
    ACTIVATED_NO_DEVICES("CERTIFICATE_ACTIVATED_NO_DEVICE");
    
    @eg4
    public static final Companion Companion = new Companion(null);
    @eg4
    private final String status;

    CertificateActivationStatus(String str) {
        this.status = str;
    }

    @eg4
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

        @eg4
        public final CertificateActivationStatus findByStatus(@eg4 String str) {
            Intrinsics.checkNotNullParameter(str, StringDecoder.decode(12110));
            // Unlike DeviceType.findByAlias, there is no fallback value. An unknown status throws
            // NoSuchElementException to the caller.
            for (CertificateActivationStatus certificateActivationStatus : CertificateActivationStatus.values()) {
                if (Intrinsics.areEqual(certificateActivationStatus.getStatus(), str)) {
                    return certificateActivationStatus;
                }
            }
            throw new NoSuchElementException(StringDecoder.decode(12111));
        }
    }
}
