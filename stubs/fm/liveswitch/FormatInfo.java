package fm.liveswitch;

import java.util.HashMap;

// Stand-in for fm.liveswitch.FormatInfo from the LiveSwitch SDK, which no registry serves: a codec name
// with its clock rate and channel count, as sent in signalling.
public class FormatInfo {
    private final String name;
    private final int clockRate;
    private final int channelCount;

    public FormatInfo(String name, int clockRate) {
        this(name, clockRate, 0);
    }

    public FormatInfo(String name, int clockRate, int channelCount) {
        this.name = name;
        this.clockRate = clockRate;
        this.channelCount = channelCount;
    }

    public String toJson() {
        return JsonSerializer.serializeObject(this, new IAction2<FormatInfo, HashMap<String, String>>() {
            public void invoke(FormatInfo f, HashMap<String, String> json) {
                json.put("name", JsonSerializer.serializeString(f.name));
                json.put("clockRate", String.valueOf(f.clockRate));
                if (f.channelCount > 0) {
                    json.put("channelCount", String.valueOf(f.channelCount));
                }
            }
        });
    }
}
