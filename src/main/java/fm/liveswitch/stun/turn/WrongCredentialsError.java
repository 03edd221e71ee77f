/*
 * Represents the STUN/TURN wrong-credentials error under ErrorCode.StunTurnWrongCredentials. Its
 * description is the code text, a separator and the trimmed message.
 */
package fm.liveswitch.stun.turn;

import strings.StringDecoder;

import fm.liveswitch.ErrorCode;
import fm.liveswitch.StringExtensions;

public class WrongCredentialsError extends fm.liveswitch.stun.Error {
    public WrongCredentialsError() {
        this(null);
    }

    public WrongCredentialsError(String message) {
        super(ErrorCode.StunTurnWrongCredentials, message);
    }

    @Override
    public String getDescription() {
        String description = super.getCode().toString();
        // The default message is written back once, so the trim below always has a non-null
        // message.
        if (super.getMessage() == null) {
            super.setMessage(StringDecoder.decode(36843));
        }
        return StringExtensions.concat(description, StringDecoder.decode(36844), super.getMessage().trim());
    }
}
