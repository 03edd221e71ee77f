/*
 * Reacts to media-quality changes reported by a metric monitor by toggling video on an SFU
 * connection and pushing the new settings to the server. It acts only when the connection has
 * video and a config is available. An Unstable state logs a warning and calls disableVideo; any
 * other state logs info and calls enableVideo. Subclasses decide which config setting those two
 * calls change.
 */
package fm.liveswitch;

import strings.StringDecoder;

public abstract class SfuConnection extends ServerConnection {

    @Override
    public void metricMonitorOnStateChange(MetricMonitorStateChangeEventArgs e) {
        if (super.getHasVideo()) {
            ConnectionConfig connectionConfig = super.getConfig();
            if (connectionConfig != null) {
                // Only Unstable counts as degraded; every other state is treated as recovery, so
                // video is re-enabled.
                if (Global.equals(e.getState(), MetricMonitorState.Unstable)) {
                    SfuConnection.__log.warn(super.getId(), StringExtensions.format(StringDecoder.decode(1776), IntegerExtensions.toString(Integer.valueOf(e.getValue())), IntegerExtensions.toString(Integer.valueOf(e.getThreshold())), FloatExtensions.toString(Float.valueOf(e.getTrend()))));
                    this.disableVideo(connectionConfig);
                }
                else {
                    SfuConnection.__log.info(super.getId(), StringExtensions.format(StringDecoder.decode(1777), IntegerExtensions.toString(Integer.valueOf(e.getValue())), IntegerExtensions.toString(Integer.valueOf(e.getThreshold())), FloatExtensions.toString(Float.valueOf(e.getTrend()))));
                    this.enableVideo(connectionConfig);
                }
                // The config is sent after either branch, even when the flag already had that
                // value; success is ignored and only a failure is logged.
                super.update(connectionConfig).then((IAction1)null, (IAction1<Exception>)new IAction1<Exception>() {
                    @Override
                    public void invoke(Exception callback) {
                        SfuConnection.__log.error(StringDecoder.decode(20711), callback);
                    }
                });
            }
        }
    }

    /**
     * One logger shared by all SFU connections, tagged per call with the connection id.
     */
    private static ILog __log = Log.getLogger(SfuConnection.class);

    public SfuConnection(final Object context, final String id, final String applicationId, final String userId, final String deviceId, final String clientId, final String channelId, final IFunction1<Message, Future<Message>> sendMessage, final AudioStream audioStream, final VideoStream videoStream, final DataStream dataStream, final String channelProps, final boolean channelClaims) {
        // The connection type is always fixed to SFU here, so subclasses cannot choose another.
        super(context, id, applicationId, userId, deviceId, clientId, channelId, sendMessage, ConnectionType.getSfu(), audioStream, videoStream, dataStream, channelProps, channelClaims);
    }

    public abstract void disableVideo(final ConnectionConfig connectionConfig);

    public abstract void enableVideo(final ConnectionConfig connectionConfig);
}
