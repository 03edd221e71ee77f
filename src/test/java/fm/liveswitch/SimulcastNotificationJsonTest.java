package fm.liveswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** A signalling payload written to JSON and read back through the tree's own (de)serializers. */
public class SimulcastNotificationJsonTest {
    @Test
    public void notificationArraySurvivesJsonRoundTrip() {
        SimulcastNotification first = new SimulcastNotification();
        first.setSynchronizationSource(4294967295L);
        first.setMediaDescriptionId("video \"0\"\\main");
        first.setRtpStreamId("hi, {low}");
        SimulcastNotification second = new SimulcastNotification();

        SimulcastNotification[] back = SimulcastNotification.fromJsonArray(
                SimulcastNotification.toJsonArray(new SimulcastNotification[] { first, second }));

        assertEquals(2, back.length);
        assertEquals(4294967295L, back[0].getSynchronizationSource());
        assertEquals("video \"0\"\\main", back[0].getMediaDescriptionId());
        assertEquals("hi, {low}", back[0].getRtpStreamId());
        assertEquals(-1, back[1].getSynchronizationSource());
        assertNull(back[1].getMediaDescriptionId());
    }

    @Test
    public void nullStreamStateReadsBackAsNormal() {
        SimulcastNotification notification = new SimulcastNotification();
        notification.setStreamState(null);

        SimulcastNotification back = SimulcastNotification.fromJson(notification.toJson());

        assertEquals(SimulcastStreamState.Normal, back.getStreamState());
    }
}
