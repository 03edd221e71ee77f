package fm.liveswitch;

// Stand-in for fm.liveswitch.RtpHeaderExtensionForm from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum RtpHeaderExtensionForm {
    OneByte, TwoByte
}
