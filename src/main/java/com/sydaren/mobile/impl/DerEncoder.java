/*
 * Writes ASN.1 encodings to an OutputStream: identifier bytes, definite-form lengths, content
 * bytes, or whole objects through their toASN1Primitive form. writeEncoded and writeSimpleEncoded
 * keep tag, then length, then content order. derStream and dlStream wrap the same stream in other
 * encoder subclasses. The nested FirstByteSkipper drops the first byte sent to its writeByte.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.io.OutputStream;

public class DerEncoder {
    public OutputStream outputStream;

    public DerEncoder(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public DerEncoder derStream() {
        return new DerStreamWriter(outputStream);
    }

    public DerEncoder dlStream() {
        return new DlOutputStream(outputStream);
    }

    public void writeByte(int b) throws IOException {
        outputStream.write(b);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        outputStream.write(bytes);
    }

    public void writeBytesRange(byte[] bytes, int offset, int length) throws IOException {
        outputStream.write(bytes, offset, length);
    }

    public void writeEncoded(int flags, int tagNo, byte[] encoding) throws IOException {
        this.writeTag(flags, tagNo);
        this.writeLength(encoding.length);
        this.writeBytes(encoding);
    }

    public void writeSimpleEncoded(int tag, byte[] bytes) throws IOException {
        writeByte(tag);
        writeLength(bytes.length);
        writeBytes(bytes);
    }

    /**
     * Encodes through a FirstByteSkipper on the raw stream, so the first byte the object writes
     * through writeByte is dropped and the rest pass straight out.
     */
    public void writePrimitive(ASN1Primitive object)
            throws IOException {

        if(object == null)
            throw new IOException(StringTable.StringLookup.decode(49789));

        object.encode(new FirstByteSkipper(this.outputStream));
    }

    /**
     * Lengths up to 127 take one byte. Longer ones write a count byte with the top bit set, then
     * the length big-endian; for example, 300 is 0x012C, so this writes 0x82, 0x01, 0x2C.
     */
    public void writeLength(int length) throws IOException {
        if (length > 127) {
            int size = 1;
            int val = length;

            while ((val >>>= 8) != 0) {
                size++;
            }

            writeByte((byte) (size | 0x80));

            for (int i = (size - 1) * 8; i >= 0; i -= 8) {
                writeByte((byte) (length >> i));
            }
        } else {
            writeByte((byte) length);
        }
    }

    /**
     * The object's primitive form writes itself back through this encoder, so subclasses'
     * overrides apply to its output.
     */
    public void writeObject(DerEncodable obj) throws IOException {

        if (obj != null)
            obj.toASN1Primitive().encode(this);
        else
            throw new IOException("null object detected");
    }

    /**
     * Tag numbers below 31 share the first byte with the flags. Larger ones put 0x1f there and
     * follow with base-128 digits, each but the last with the high bit set; for example, 200 gives
     * flags|0x1f, then 0x81, 0x48.
     */
    public void writeTag(int flags, int tagNo) throws IOException {
        if (tagNo < 31) {
            writeByte(flags | tagNo);
        } else {
            writeByte(flags | 0x1f);
            if (tagNo < 128) {
                writeByte(tagNo);
            } else {
                // Five 7-bit groups cover any non-negative int. The array is filled from the end,
                // so pos ends at the first digit to write.
                byte[] stack = new byte[5];
                int pos = stack.length;

                stack[--pos] = (byte) (tagNo & 0x7F);

                do {
                    tagNo >>>= 7;
                    stack[--pos] = (byte) ((tagNo & 0x7F) | 0x80);
                }
                while (tagNo > 127);

                writeBytesRange(stack, pos, stack.length - pos);
            }
        }
    }

    public class FirstByteSkipper extends DerEncoder
    {
        /**
         * Starts true and is cleared by the first writeByte call, whose byte is not written.
         */
        public boolean firstByte;

        public FirstByteSkipper(OutputStream dlOut)
        {
            super(dlOut);
            this.firstByte = true;
        }

        @Override
        public void writeByte(int b) throws IOException
        {
            if (firstByte)
            {
                firstByte = false;
            }
            else
            {
                super.writeByte(b);
            }
        }
    }


}
