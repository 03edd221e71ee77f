package fm.liveswitch;

import java.util.UUID;

// Stand-in for the LiveSwitch SDK (no registry serves it): a random globally unique id.
public class Guid {
    private final UUID uuid;

    private Guid(UUID uuid) {
        this.uuid = uuid;
    }

    public static Guid newGuid() {
        return new Guid(UUID.randomUUID());
    }

    @Override
    public String toString() {
        return uuid.toString();
    }
}
