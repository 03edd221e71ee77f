package fm.icelink;

import java.io.IOException;

// Stand-in for fm.icelink.MediaRecorder from the IceLink SDK, which no registry serves: writes media to a file: a header on open, the data, and the header brought up to date on close.
public abstract class MediaRecorder {
    private final String path;
    private FileStream fileStream;
    private String openPath;

    public MediaRecorder(String path) {
        this.path = path;
    }

    public FileStream getFileStream() {
        return fileStream;
    }

    public boolean getOpened() {
        return fileStream != null;
    }

    public String getOpenPath() {
        return openPath;
    }

    public void open() {
        try {
            fileStream = new FileStream(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        openPath = path;
        doWriteHeader();
    }

    public void close() {
        if (fileStream == null) {
            return;
        }
        doUpdateHeader();
        try {
            fileStream.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            fileStream = null;
        }
    }

    public abstract void doWriteHeader();

    public abstract void doUpdateHeader();
}
