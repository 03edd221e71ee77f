package com.sydaren.mobile.ui.onlineActivation.fragments.userId;

import com.sydaren.mobile.impl.eg4;
import com.sydaren.mobile.impl.fk3;
import com.sydaren.mobile.impl.t63;
import com.sydaren.mobile.impl.uj3;

import java.util.NoSuchElementException;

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

    CertificateActivationStatus(String status) {
        this.status = status;
    }

    @eg4
    public final String getStatus() {
        return this.status;
    }

    @t63
    public static final class Companion {
        public Companion() {
        }

        public Companion(uj3 constructorMarker) {
            this();
        }

        @eg4
        public final CertificateActivationStatus findByStatus(@eg4 String status) {
            fk3.e(status, StringDecoder.decode(12110));
            // Unlike DeviceType.findByAlias, there is no fallback value. An unknown status throws
            // NoSuchElementException to the caller.
            for (CertificateActivationStatus certificateActivationStatus : CertificateActivationStatus.values()) {
                if (fk3.a(certificateActivationStatus.getStatus(), status)) {
                    return certificateActivationStatus;
                }
            }
            throw new NoSuchElementException(StringDecoder.decode(12111));
        }
    }
}
