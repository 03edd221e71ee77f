/*
 * Sets up the sending side of an SFU session. The constructor removes the receive half of each
 * local stream direction, and isMediaDirectionAllowed then accepts only receive-disabled
 * directions. Turning video off or on sets the local-video-disabled flag, which SfuConnection then
 * sends to the server. Offer messages carry layout data when it is set. The WebSocket-service
 * message advertises fixed Opus and VP8 send formats.
 */
package fm.liveswitch;

public class SfuUpstreamConnection extends SfuConnection {

    @Override
    public boolean isMediaDirectionAllowed(String direction) {
        // Uses StreamDirectionHelper, so only directions it reports as receive-disabled pass, in
        // line with the constructor's direction changes.
        return StreamDirectionHelper.isReceiveDisabled(direction);
    }

    public SfuUpstreamConnection(final Object context, final String applicationId, final String userId, final String deviceId, final String clientId, final String channelId, final IFunction1<Message, Future<Message>> sendMessage, final AudioStream audioStream, final VideoStream videoStream, final DataStream dataStream, final String channelProps, final boolean channelClaims, final String sessionId) {
        // The session id becomes this connection's id in the base class.
        super(context, sessionId, applicationId, userId, deviceId, clientId, channelId, sendMessage, audioStream, videoStream, dataStream, channelProps, channelClaims);
        if (audioStream != null) {
            // SendReceive becomes SendOnly and ReceiveOnly becomes Inactive; directions that
            // already lack receive are left as they are.
            if (Global.equals(audioStream.getLocalDirection(), StreamDirection.SendReceive)) {
                audioStream.setLocalDirection(StreamDirection.SendOnly);
            }
            else if (Global.equals(audioStream.getLocalDirection(), StreamDirection.ReceiveOnly)) {
                audioStream.setLocalDirection(StreamDirection.Inactive);
            }
        }
        // A null stream is skipped, so audio-only or video-only connections work.
        if (videoStream != null) {
            if (Global.equals(videoStream.getLocalDirection(), StreamDirection.SendReceive)) {
                videoStream.setLocalDirection(StreamDirection.SendOnly);
            }
            else if (Global.equals(videoStream.getLocalDirection(), StreamDirection.ReceiveOnly)) {
                videoStream.setLocalDirection(StreamDirection.Inactive);
            }
        }
    }

    @Override
    public void disableVideo(ConnectionConfig connectionConfig) {
        // This only sets the flag; the server learns of it when SfuConnection calls update.
        connectionConfig.setLocalVideoDisabled(true);
    }

    @Override
    public Message doCreateOfferMessage(SessionDescription description) {
        // Either a layout zone or a layout priority with a value is enough to choose the overload
        // that includes layout.
        if (super.getLayoutZone() != null || super.getLayoutPriority().getHasValue()) {
            return Message.createSfuOfferMessage(super.getLayoutZone(), super.getLayoutPriority(), super.getTag(), description.toJson());
        }
        return Message.createSfuOfferMessage(super.getTag(), description.toJson());
    }

    @Override
    public Message doCreateUseWebSocketServiceMessage() {
        ConnectionInfo info = super.getInfo();
        if (info.getAudioStream() != null) {
            // Replaces any existing audio send formats with a single Opus entry at 48000 Hz with 2
            // channels.
            info.getAudioStream().setSendFormats(new FormatInfo[]{
                    new FormatInfo(AudioFormat.getOpusName(), 48000, 2)});
        }
        if (info.getVideoStream() != null) {
            // Video is limited to a single VP8 entry with the 90000 clock rate.
            info.getVideoStream().setSendFormats(new FormatInfo[]{
                    new FormatInfo(VideoFormat.getVp8Name(), 90000)});
        }

        return Message.createUseWebSocketForSfuUpstreamMessage(super.getId(), super.getApplicationId(), super.getUserId(), super.getDeviceId(), super.getClientId(), super.getChannelId(), super.getHasAudio(), super.getHasVideo(), info, super.getMediaId());
    }

    @Override
    public void enableVideo(ConnectionConfig connectionConfig) {
        connectionConfig.setLocalVideoDisabled(false);
    }
}
