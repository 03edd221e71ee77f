/*
 * Pairs a DataPacket with an int quality and exposes them as a JpegImageProcessor.ProcessRequest,
 * through getImageProxy and getFormat. Instances are immutable, and equality is decided by value.
 */
package com.sydaren.mobile.impl;

final class InputConfig2 extends JpegImageProcessor.ProcessRequest {
    public final DataPacket packet;
    public final int jpegQuality;

    public InputConfig2(DataPacket packet, int jpegQuality) {
        // The packet is never null after construction, so equals, hashCode and toString can call
        // its methods directly.
        if (packet == null) {
            throw new NullPointerException(StringTable.StringLookup.get(26619));
        } else {
            this.packet = packet;
            this.jpegQuality = jpegQuality;
        }
    }

    @Override
    public int getFormat() {
        // getFormat reports the quality value, so comparisons with other requests match this field
        // against their getFormat.
        return this.jpegQuality;
    }

    @Override
    public DataPacket getImageProxy() {
        return this.packet;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Any ProcessRequest with an equal packet and the same getFormat counts as equal,
            // whatever its concrete class.
            if (o instanceof JpegImageProcessor.ProcessRequest) {
                JpegImageProcessor.ProcessRequest other = (JpegImageProcessor.ProcessRequest)o;
                if (this.packet.equals(other.getImageProxy()) && this.jpegQuality == other.getFormat()) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and XOR-ing in its hash, so the same
        // packet with a different quality hashes differently.
        int h = 1;
        h *= 1000003;
        h ^= this.packet.hashCode();
        h *= 1000003;
        h ^= this.jpegQuality;
        return h;
    }

    @Override
    public String toString() {
        return "In{packet=" + this.packet + ", jpegQuality=" + this.jpegQuality + "}";
    }
}
