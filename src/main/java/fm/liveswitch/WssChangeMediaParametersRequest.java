/*
 * Builds and reads a change-media-parameters request packet whose fields sit at fixed offsets in a
 * DataBuffer: width at offset 2, height at 4, frame rate at 6, and mute code, enable code and
 * bitrate together at offset 7. A zero in any field means no change is asked for, so the public
 * constructor zeroes every field after writing version, packet type and stream id. parseBuffer
 * wraps a received buffer so the same getters and setters work on it.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssChangeMediaParametersRequest extends WssPacket {
    /**
     * Byte length handed to DataBuffer.allocate or the allocator; it is set by the static
     * initializer below, not by this class's code.
     */
    private static int _bufferOverhead;

    static {
        // Sets the static fields of this class.
        StringDecoder.initializeStaticFields(WssChangeMediaParametersRequest.class, 870);
    }

    /**
     * Enable code stored at offset 7 beside the mute code and bitrate; the public getters read 0
     * as no change, 1 as enable and 2 as disable.
     */
    private int getEnableCode() {
        return getBuffer().read2(7, 2);
    }

    /**
     * Mute code at offset 7; 0 means no change, 1 mute and 2 unmute.
     */
    private int getMuteCode() {
        return getBuffer().read2(7, 0);
    }

    private void setEnableCode(int value) {
        getBuffer().write2(value, 7, 2);
    }

    private void setMuteCode(int value) {
        getBuffer().write2(value, 7, 0);
    }

    private WssChangeMediaParametersRequest(DataBuffer buffer) {
        setBuffer(buffer);
    }

    /**
     * Creates WssChangeMediaParametersRequest for the provided stream.
     *
     * @param streamId The streamId.
     */
    public WssChangeMediaParametersRequest(int streamId) {
        this(streamId, null);
    }

    /**
     * A given allocator receives the overhead length and supplies the buffer that every field
     * below is then written into.
     */
    public WssChangeMediaParametersRequest(int streamId, IFunction1<Integer, DataBuffer> allocator) {
        int length = _bufferOverhead;
        setBuffer(allocator == null ? DataBuffer.allocate(length) : allocator.invoke(length));
        super.setVersion(0);
        super.setPacketType(WssPacketType.ChangeMediaParametersRequest);
        super.setStreamId(streamId);

        setFrameRate(0);
        setBitrate(0);
        setWidth(0);
        setHeight(0);
        setEnableCode(0);
        setMuteCode(0);
    }

    public int getBitrate() {
        return getBuffer().read20(7, 4);
    }

    /**
     * Zero is the no-change marker here, so a bitrate of 0 reads as no change requested.
     */
    public boolean getBitrateChangeRequest() {
        return getBitrate() != 0;
    }

    public DataBuffer getBuffer() {
        return super.getBuffer();
    }

    public boolean getDisableRequested() {
        return getEnableCode() == 2;
    }

    public boolean getEnableChangeRequest() {
        return getEnableCode() != 0;
    }

    public boolean getEnableRequested() {
        return getEnableCode() == 1;
    }

    public int getFrameRate() {
        return getBuffer().read8(6);
    }

    public boolean getFrameRateChangeRequest() {
        return getFrameRate() != 0;
    }

    public int getHeight() {
        return getBuffer().read16(4);
    }

    public boolean getHeightChangeRequest() {
        return getHeight() != 0;
    }

    public boolean getMuteChangeRequest() {
        return getMuteCode() != 0;
    }

    public boolean getMuteRequested() {
        return getMuteCode() == 1;
    }

    public boolean getUnmuteRequested() {
        return getMuteCode() == 2;
    }

    public int getWidth() {
        return getBuffer().read16(2);
    }

    public boolean getWidthChangeRequest() {
        return getWidth() != 0;
    }

    public void setBitrate(int value) {
        getBuffer().write20(value, 7, 4);
    }

    public void setBuffer(DataBuffer value) {
        super.setBuffer(value);
    }

    /**
     * True stores code 2 and false stores code 1, so passing false asks for enable rather than
     * leaving the field at no change.
     */
    public void setDisableRequested(boolean value) {
        if (value) {
            setEnableCode(2);
        } else {
            setEnableCode(1);
        }
    }

    public void setEnableRequested(boolean value) {
        if (value) {
            setEnableCode(1);
        } else {
            setEnableCode(2);
        }
    }

    public void setFrameRate(int value) {
        getBuffer().write8(value, 6);
    }

    public void setHeight(int value) {
        getBuffer().write16(value, 4);
    }

    /**
     * True stores code 1 and false stores code 2, so passing false asks for unmute.
     */
    public void setMuteRequested(boolean value) {
        if (value) {
            setMuteCode(1);
        } else {
            setMuteCode(2);
        }
    }

    /**
     * Only true writes code 2; with false the current mute code stays as it is.
     */
    public void setUnmuteRequested(boolean value) {
        if (value) {
            setMuteCode(2);
        }
    }

    public void setWidth(int value) {
        getBuffer().write16(value, 2);
    }

    /**
     * Wraps the buffer as is; no length or packet type check is made, so the getters read whatever
     * bytes lie at their offsets.
     */
    public static WssChangeMediaParametersRequest parseBuffer(DataBuffer buffer) {
        return new WssChangeMediaParametersRequest(buffer);
    }
}
