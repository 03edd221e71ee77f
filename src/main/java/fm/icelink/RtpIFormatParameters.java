/*
 * Declares lookups between RTP payload type numbers and negotiated media formats, plus the RED and
 * ULPFEC formats, and a setter that records a mapping.
 */
package fm.icelink;

public interface RtpIFormatParameters<TFormat extends MediaFormat<TFormat>> {
    TFormat getNegotiatedFormat(int payloadType);
    TFormat[] getNegotiatedFormats();
    TFormat getRedFormat();
    TFormat getUlpFecFormat();
    int getNegotiatedPayloadType(TFormat format);
    boolean hasNegotiatedPayloadType(int payloadType);
    void setNegotiatedFormat(int payloadType, TFormat format);
}
