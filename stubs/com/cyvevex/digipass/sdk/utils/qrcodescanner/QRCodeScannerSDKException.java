// Stand-in for the Digipass QR scanner SDK exception (vendor code, not served): carries the SDK error code.
package com.cyvevex.digipass.sdk.utils.qrcodescanner;

public class QRCodeScannerSDKException extends RuntimeException {

    private final int errorCode;

    public QRCodeScannerSDKException(int errorCode) {
        super("QR code scanner error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
