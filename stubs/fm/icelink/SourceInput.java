package fm.icelink;

// Stand-in for fm.icelink.SourceInput from the IceLink SDK, which no registry serves: a capture input (device) by id and name.
public class SourceInput {
    private final String id;
    private final String name;

    public SourceInput(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String toJson() {
        return "{\"id\":" + fm.liveswitch.JsonSerializer.serializeString(id) + ",\"name\":" + fm.liveswitch.JsonSerializer.serializeString(name) + "}";
    }
}
