/*
 * Splits a byte buffer into typed packets and decodes the bit fields of type-1 packets into a
 * StreamConfig. readPackets walks a read-only view of the input, reading a one-byte header, an
 * optional extra byte and an optional varint size for each packet. Each payload comes back as a
 * limited window over the same bytes. StreamConfig copies such a payload into an array and reads
 * it MSB-first through BitReader, where the order of every read and skip decides which field each
 * bit lands in. skipProgramConfig and skipZeroBits skip variable-length regions inside that bit
 * stream.
 */
package com.sydaren.mobile.impl;

@ConstantsMarker
public final class PacketReader {

    public static final class Reserved {
    }

    public static final class StreamConfig {

        public final boolean hasSyncExtension;

        public final int profile;
        public final boolean isMono;
        public final boolean hasCrc;
        public final int frameLength;
        public final int sampleRateIndex;
        public final int extensionType;

        public final boolean hasDependentCore;
        
        public final boolean hasExtensionFlag;
        public final boolean hasScalableFlag;

        public final byte colourPrimaries;
        public final byte transferCharacteristics;
        public final byte matrixCoefficients;

        public final boolean hasLumaRange;
        public final boolean hasChromaRange;
        public final int chromaSiting;
        
        public final boolean hasProgramConfig;
        public final boolean hasLtp;
        public final boolean hasPredictor;
        public final int channelIndex;

        /**
         * Returns null only when the constructor throws ParseException2; the
         * IllegalArgumentException from the type check still propagates.
         */
        public static com.sydaren.mobile.impl.PacketReader.StreamConfig tryParse(com.sydaren.mobile.impl.PacketReader.Packet packetject) {
            try {
                return new com.sydaren.mobile.impl.PacketReader.StreamConfig(packetject);
            } catch (com.sydaren.mobile.impl.PacketReader.ParseException2 scvException) {
                return null;
            }
        }

        /**
         * The payload is copied through a read-only duplicate, so the caller's buffer keeps its
         * position and the packet can be parsed again.
         */
        public StreamConfig(com.sydaren.mobile.impl.PacketReader.Packet packetject) throws com.sydaren.mobile.impl.PacketReader.ParseException2 {
            com.google.common.base.Preconditions.checkArgument(packetject.type == 1);
            byte[] signal = new byte[packetject.payload.remaining()];
            java.nio.ByteBuffer scvBuffer = packetject.payload.asReadOnlyBuffer();
            scvBuffer.get(signal);
            com.sydaren.mobile.impl.BitReader signalObject = new com.sydaren.mobile.impl.BitReader(signal);
            
            // The 3-bit profile, read first, steers the extension-flag, scalable-flag and range
            // branches near the end.
            profile = signalObject.readBits(3);
            signalObject.skipBit();
            isMono = signalObject.readBit();

            // These locals collect values found inside the layer loop, because final fields cannot
            // be assigned in a loop; they are copied into frameLength, sampleRateIndex and
            // extensionType after the branch.
            int packetObject = 0;
            int bitReaderObject = 0;
            int streamState;
            if (isMono) {
                streamState = signalObject.readBits(5);
                hasSyncExtension = false;
                hasCrc = false;
            } else {
                if (signalObject.readBit()) {
                    // This flag also gates the sync-extension bit, so hasSyncExtension stays false
                    // whenever no program config precedes it.
                    this.skipProgramConfig(signalObject);
                    if (hasSyncExtension = signalObject.readBit()) {
                        signalObject.skipBits(47);
                    }
                } else {
                    hasSyncExtension = false;
                }
                
                hasCrc = signalObject.readBit();
                // The 5-bit count is stored minus one, so the loop runs layerIndex + 1 times, from
                // 1 to 32 layers.
                int layerIndex = signalObject.readBits(5);
                
                streamState = 0;
                for (int streamIndex = 0; streamIndex <= layerIndex; streamIndex++) {
                    signalObject.skipBits(12);
                    // Only layer 0 keeps its values; later layers read the same bits but discard
                    // them.
                    if (streamIndex == 0) {
                        streamState = signalObject.readBits(5);
                        if (streamState > 7) {
                            bitReaderObject = signalObject.readBit() ? 1 : 0;
                        }
                    } else if (signalObject.readBits(5) > 7) {
                        signalObject.skipBit();
                    }
                    
                    if (hasSyncExtension) {
                        signalObject.skipBit();
                    }
                    
                    // The 4-bit value is present only when the stream has CRC and this layer's own
                    // flag bit is set; otherwise extensionType stays 0.
                    if (hasCrc && signalObject.readBit()) {
                        if (streamIndex == 0) {
                            packetObject = signalObject.readBits(4);
                        } else {
                            signalObject.skipBits(4);
                        }
                    }
                }
            }
            
            // Both widths are coded minus one, so fields of 3 and 7 skip 4 and then 8 bits.
            int excluded = signalObject.readBits(4) + 1;
            int phoneObject = signalObject.readBits(4) + 1;
            signalObject.skipBits(excluded);
            signalObject.skipBits(phoneObject);
            
            if (!isMono) {
                hasProgramConfig = signalObject.readBit();
            } else {
                hasProgramConfig = false;
            }

            // When a program config is present, 7 bits follow, skipped as 4 and 3.
            if (hasProgramConfig) {
                signalObject.skipBits(4);
                signalObject.skipBits(3);
            }
            
            signalObject.skipBits(3);
            
            // Mono streams read nothing here and default to predictor and LTP on with channelIndex
            // 0.
            boolean hasChannelIndex;
            if (isMono) {
                hasPredictor = true;
                hasLtp = true;
                channelIndex = 0;
            } else {
                signalObject.skipBits(4);
                hasChannelIndex = signalObject.readBit();
                if (hasChannelIndex) {
                    signalObject.skipBits(2);
                }
                
                // A set first bit means true without a second read; a clear one makes the next bit
                // decide.
                if (signalObject.readBit()) {
                    hasPredictor = true;
                } else {
                    hasPredictor = signalObject.readBit();
                }

                if (hasPredictor) {
                    if (signalObject.readBit()) {
                        hasLtp = true;
                    } else {
                        hasLtp = signalObject.readBit();
                    }
                } else {
                    // With no predictor, hasLtp defaults to true and no LTP bits are read.
                    hasLtp = true;
                }

                if (hasChannelIndex) {
                    // Stored plus one, so a present index is 1 to 8, leaving 0 for absent.
                    channelIndex = signalObject.readBits(3) + 1;
                } else {
                    channelIndex = 0;
                }
            }

            frameLength = streamState;
            sampleRateIndex = bitReaderObject;
            extensionType = packetObject;
            signalObject.skipBits(3);
            hasDependentCore = signalObject.readBit();

            // The extension flag exists only for profile 2 with a dependent core, and the scalable
            // flag for every profile except 1.
            if (profile == 2 && hasDependentCore) {
                hasExtensionFlag = signalObject.readBit();
            } else {
                hasExtensionFlag = false;
            }
            
            if (profile != 1) {
                hasScalableFlag = signalObject.readBit();
            } else {
                hasScalableFlag = false;
            }

            // One presence bit guards three byte-wide colour fields; when clear all three are 0,
            // and the 1/13/0 check below cannot match.
            if (signalObject.readBit()) {
                colourPrimaries = (byte) signalObject.readBits(8);
                transferCharacteristics = (byte) signalObject.readBits(8);
                matrixCoefficients = (byte) signalObject.readBits(8);
            } else {
                colourPrimaries = 0;
                transferCharacteristics = 0;
                matrixCoefficients = 0;
            }
            
            if (hasScalableFlag) {
                signalObject.skipBit();
                chromaSiting = 0;
                hasLumaRange = false;
                hasChromaRange = false;
            } else if (colourPrimaries == 1 && transferCharacteristics == 13 && matrixCoefficients == 0) {
                chromaSiting = 0;
                hasLumaRange = false;
                hasChromaRange = false;
            } else {
                signalObject.skipBit();
                if (profile == 0) {
                    hasLumaRange = true;
                    hasChromaRange = true;
                } else if (profile == 1) {
                    hasLumaRange = false;
                    hasChromaRange = false;
                } else if (hasExtensionFlag) {
                    if (hasLumaRange = signalObject.readBit()) {
                        hasChromaRange = signalObject.readBit();
                    } else {
                        hasChromaRange = false;
                    }
                } else {
                    hasLumaRange = true;
                    hasChromaRange = false;
                }

                // Chroma siting is read as 2 bits only when both ranges are on, so it spans 0 to 3
                // and is 0 otherwise.
                if (hasLumaRange && hasChromaRange) {
                    chromaSiting = signalObject.readBits(2);
                } else {
                    chromaSiting = 0;
                }
            }
            
            signalObject.skipBit();
        }

        /**
         * Skips a fixed 64-bit block, then a padding region only when the next flag bit is set.
         */
        public static void skipProgramConfig(final com.sydaren.mobile.impl.BitReader signal) {
            signal.skipBits(64);

            if (signal.readBit()) {
                com.sydaren.mobile.impl.PacketReader.skipPadding(signal);
            }
        }
    }

    /**
     * Holds the 4-bit header type and a buffer whose position and limit frame just this packet's
     * payload.
     */
    public static final class Packet {
        public final int type;
        public final java.nio.ByteBuffer payload;

        public Packet(final int type, final java.nio.ByteBuffer payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    public static void skipPadding(final com.sydaren.mobile.impl.BitReader signal) {
        skipZeroBits(signal);
    }

    public static class ParseException2 extends Exception {
    }

    /**
     * Decodes a little-endian base-128 integer, low seven bits of each byte first, stopping at a
     * byte with the top bit clear; bytes 0x96 0x01 give 22 + (1 << 7) = 150. After eight bytes it
     * returns what it has, even if the continuation bit is still set.
     */
    public static int readVarint(final java.nio.ByteBuffer biggerBuffer) {
        int saltSeparator = 0;
        for (int i = 0; i < 8; i++) {
            byte bit = biggerBuffer.get();
            saltSeparator |= (bit & 0x7f) << (i * 7);
            if ((bit & 0x80) == 0) {
                return saltSeparator;
            }
        }
        return saltSeparator;
    }

    /**
     * Counts zero bits up to and including the first one bit, then skips that many more bits; a
     * count of 32 or above skips nothing after the one bit.
     */
    public static void skipZeroBits(final com.sydaren.mobile.impl.BitReader signal) {
        int interactBit = 0;
        while (!signal.readBit()) {
            interactBit = (interactBit + 1);
        }
        if (interactBit < 32) {
            signal.skipBits(interactBit);
        }
    }

    /**
     * Parsing stops quietly at the first header that runs out of bytes or whose size is negative
     * or exceeds what remains, and returns the packets found so far.
     */
    public static java.util.List readPackets(final java.nio.ByteBuffer buffer) {
        final java.nio.ByteBuffer reader = buffer.asReadOnlyBuffer();
        final java.util.List credentialUpdateScenarioResult = new java.util.ArrayList();
        while (reader.hasRemaining()) {
            final int type;
            final int payloadSize;
            try {
                // Header byte layout: bits 3 to 6 hold the type (0 to 15), bit 2 adds one extra
                // byte to skip, and bit 1 says a varint size follows; without it the payload takes
                // the rest of the buffer.
                final int head = (reader.get() & 0xff);
                type = (head >> 3) & 0xf;
                final int ext = (head >> 2) & 1;
                final int sizeHint = (head >> 1) & 1;
                if (ext != 0) {
                    reader.get();
                }

                if (sizeHint != 0) {
                    payloadSize = readVarint(reader);
                } else {
                    payloadSize = reader.remaining();
                }

            } catch (final java.nio.BufferUnderflowException ignored) {
                break;
            }

            if (payloadSize < 0 || payloadSize > reader.remaining()) {
                break;
            }

            // The duplicate shares the input's bytes and starts at the payload's first byte; only
            // its limit is narrowed, and the reader then jumps past the payload to the next
            // header.
            final java.nio.ByteBuffer payload = reader.duplicate();
            payload.limit(reader.position() + payloadSize);
            credentialUpdateScenarioResult.add(new com.sydaren.mobile.impl.PacketReader.Packet(type, payload));

            reader.position(reader.position() + payloadSize);
        }
        return credentialUpdateScenarioResult;
    }
}
