package fm.icelink;

import java.util.ArrayList;

// Stand-in for fm.icelink.StreamCollection from the IceLink SDK, which no registry serves: only the members this tree calls.
public class StreamCollection {
    public void addMany(Stream[] streams) {
    }

    public Stream getByType(StreamType streamType) {
        return null;
    }

    public int getCount() {
        return 0;
    }

    public ArrayList<Stream> getManyByType(StreamType streamType) {
        return null;
    }

    public Stream[] getValues() {
        return null;
    }

    public void remove(Stream stream) {
    }
}
