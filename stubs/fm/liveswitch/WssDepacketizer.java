package fm.liveswitch;

// Stand-in for fm.liveswitch.WssDepacketizer from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class WssDepacketizer {
}
