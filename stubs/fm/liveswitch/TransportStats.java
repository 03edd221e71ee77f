package fm.liveswitch;

// Stand-in for fm.liveswitch.TransportStats from the LiveSwitch SDK, which no registry serves: transport statistics (empty here).
public class TransportStats {
}
