/*
 * Checked exception whose getCause returns the public field p0, which neither constructor assigns.
 */
package bc.org.bouncycastle.crypto;

public class CryptoException extends Exception {

    public Throwable p0;

    public CryptoException() {
        super();
    }

    public CryptoException(String message) {
        super(message);
    }

    @Override
    public Throwable getCause() {
        return this.p0;
    }
}
