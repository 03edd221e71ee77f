package fm.liveswitch;

import java.util.HashMap;

// Stand-in for fm.liveswitch.Report from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class Report {
    public void deserializeProperties(String value, String value2) {
    }

    public void serializeProperties(HashMap<String,String> hashMap) {
    }
}
