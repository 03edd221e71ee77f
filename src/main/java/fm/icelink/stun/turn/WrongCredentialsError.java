package fm.icelink.stun.turn;

import fm.icelink.ErrorCode;
import fm.icelink.StringExtensions;

import util.StringTable;

/**
 * An error returned by a TURN server when the client provided the wrong credentials.
 *
 */
public class WrongCredentialsError extends fm.icelink.stun.Error {
    public WrongCredentialsError()
    {
        // Passing null means getDescription will fill in the default message.
        this(null);
    } 

    /**
     *  Gets a human-readable description of the error.
     */
    @Override
    public String getDescription()
    {
        String code = super.getCode().toString();
        // The default is stored on the error itself, so it is set only once.
        if (super.getMessage() == null) super.setMessage(StringTable.get(12904));
        String msg = super.getMessage().trim();
        return StringExtensions.concat(code, StringTable.get(12905), msg);
    }

    /**
     *  Creates an error with an optional specific message string.
     * @param message A specific message string.
     */
    public WrongCredentialsError(String message)
    {
        super(ErrorCode.StunTurnWrongCredentials, message);
    } 
}
