/*
 * Represents the STUN/TURN error for an unsupported transport protocol under
 * ErrorCode.StunTurnUnsupportedTransportProtocol. Its description joins the code text, a fixed
 * separator and the trimmed message.
 */
package fm.liveswitch.stun.turn;

import strings.StringDecoder;

import fm.liveswitch.ErrorCode;
import fm.liveswitch.StringExtensions;

public class UnsupportedTransportProtocolError extends fm.liveswitch.stun.Error {
    public UnsupportedTransportProtocolError() {
        this(null);
    }

    public UnsupportedTransportProtocolError(String message) {
        super(ErrorCode.StunTurnUnsupportedTransportProtocol, message);
    }

    @Override
    public String getDescription() {
        String description = super.getCode().toString();
        // With no message, a fixed default is stored into the error itself. Later calls then reuse
        // it, and the trim below never sees null.
        if (super.getMessage() == null) {
            super.setMessage(StringDecoder.decode(16992));
        }
        return StringExtensions.concat(description, StringDecoder.decode(16993), super.getMessage().trim());
    }
}
