package fm.liveswitch;

import java.nio.charset.StandardCharsets;

// Stand-in for fm.liveswitch.WebSocketSendArgs from the LiveSwitch SDK, which no registry serves: one text or binary message to send.
public class WebSocketSendArgs {
    private String textMessage;
    private byte[] binaryMessage;

    public void setTextMessage(String value) {
        textMessage = value;
    }

    public void setBinaryMessage(byte[] value) {
        binaryMessage = value;
    }

    public long getByteCount() {
        return binaryMessage != null ? binaryMessage.length : textMessage != null ? textMessage.getBytes(StandardCharsets.UTF_8).length : 0;
    }
}
