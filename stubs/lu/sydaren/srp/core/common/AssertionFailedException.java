// Replacement for the maker's SRP library (not served): thrown when an internal assumption fails.
package lu.sydaren.srp.core.common;

public class AssertionFailedException extends RuntimeException {

    public AssertionFailedException(String message) {
        super(message);
    }

    public AssertionFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
