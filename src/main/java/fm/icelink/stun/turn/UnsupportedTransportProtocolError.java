package fm.icelink.stun.turn;

import fm.icelink.ErrorCode;
import fm.icelink.StringExtensions;

import util.StringTable;

/**
 * An error returned by a TURN server when the client requests an unsupported relay transport protocol.
 *
 */
public class UnsupportedTransportProtocolError extends fm.icelink.stun.Error {
    /**
     * A null message is allowed here; getDescription substitutes the default text the first time
     * it is asked.
     */
    public UnsupportedTransportProtocolError()
    {
        this(null);
    } 

    /**
     *  Gets a human-readable description of the error.
     */
    @Override
    public String getDescription()
    {
        String code = super.getCode().toString();
        // The default is stored with setMessage, so the error keeps it and later calls skip this
        // branch.
        if (super.getMessage() == null) super.setMessage(StringTable.get(24142));
        String msg = super.getMessage().trim();
        // The result always starts with the error code, then a separator, then the trimmed
        // message.
        return StringExtensions.concat(code, StringTable.get(24143), msg);
    }

    /**
     *  Creates an error with an optional specific message string.
     * @param message A specific message string.
     */
    public UnsupportedTransportProtocolError(String message)
    {
        super(ErrorCode.StunTurnUnsupportedTransportProtocol, message);
    } 
}
