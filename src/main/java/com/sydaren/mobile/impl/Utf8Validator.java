/*
 * Validates UTF-8 in byte arrays, either whole or chunk by chunk. validateUtf8Fast skips a leading
 * run of ASCII and hands the rest to validateUtf8Slow, which walks each sequence and checks lead
 * and continuation byte ranges. When input ends mid-sequence, the bytes seen so far are packed
 * into an int, which checkContinuation unpacks to resume on the next chunk. Across these methods,
 * 0 means complete, -1 means malformed, and any other value is such a packed partial state.
 */
package com.sydaren.mobile.impl;

final class Utf8Validator {
    public static boolean isValidUtf8(byte[] bytes) {
        return isValidUtf8Range(bytes, 0, bytes.length);
    }

    /**
     * Here size is an exclusive end offset, not a count, since validateUtf8Fast compares positions
     * against it directly. A trailing incomplete sequence returns a non-zero state, so it counts
     * as invalid here.
     */
    public static boolean isValidUtf8Range(byte[] bytes, int index, int size) {
        return validateUtf8Fast(bytes, index, size) == 0;
    }

    // Continues validation from a state left by an incomplete sequence: 0 means complete,
    // -1 malformed, anything else packs the bytes of a sequence still waiting for input.
    public static int checkContinuation(int first, byte[] bytes, int index, int size) {
        if (first == 0) {
            return validateUtf8Fast(bytes, index, size);
        }
        // When the new range holds no bytes, the saved state is returned unchanged.
        if (index >= size) {
            return first;
        }
        // The low byte of the state is always the lead byte. Bytes are signed, so -32 is 0xE0 and
        // -16 is 0xF0, which split two-, three- and four-byte leads.
        int byte1 = (byte) first;
        if (byte1 < -32) {
            // Leads below 0xC2 (-62) would encode values that fit in one byte, so they are
            // malformed.
            if (byte1 < -62) {
                return -1;
            }
            int index2 = index + 1;
            if (bytes[index] <= -65) {
                index = index2;
            } else {
                return -1;
            }
        } else if (byte1 < -16) {
            // The state stores byte1 ^ (byte2 << 8), so that XOR cancels byte1's sign-extension
            // bits. Shifting right by 8 and inverting recovers byte2, and 0 means only the lead
            // had arrived.
            int byte2 = (byte) ((first >> 8) ^ -1);
            if (byte2 == 0) {
                int index22 = index + 1;
                byte byte22 = bytes[index];
                // If this chunk supplies just one more byte, the two bytes are packed again and
                // returned as still incomplete.
                if (index22 >= size) {
                    return checkTwoBytes(byte1, byte22);
                }
                index = index22;
                byte2 = byte22;
            }
            // The second byte must be a continuation byte (at most 0xBF, or -65). After 0xE0 it
            // must be at least 0xA0, ruling out overlong forms, and after 0xED it must be below
            // 0xA0, ruling out surrogates.
            if (byte2 <= -65 && ((byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96))) {
                int index3 = index + 1;
                if (bytes[index] <= -65) {
                    index = index3;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            int byte2 = (byte) ((first >> 8) ^ -1);
            int byte3 = 0;
            if (byte2 == 0) {
                int index2 = index + 1;
                byte2 = bytes[index];
                if (index2 >= size) {
                    return checkTwoBytes(byte1, byte2);
                }
                index = index2;
            } else {
                // When byte2 was stored, byte3 comes from bits 16 to 23, and 0 there means the
                // third byte has not arrived. A two-byte state yields 0 because the sign bits
                // cancel.
                byte3 = (byte) (first >> 16);
            }
            if (byte3 == 0) {
                int index3 = index + 1;
                byte3 = bytes[index];
                if (index3 >= size) {
                    return checkThreeBytes(byte1, byte2, byte3);
                }
                index = index3;
            }
            // The shift expression is zero only for leads 0xF0 to 0xF4 with a valid second byte:
            // at least 0x90 after 0xF0 and at most 0x8F after 0xF4. This rejects overlong forms
            // and values above U+10FFFF.
            if (byte2 > -65 || (byte1 << 28) + (byte2 + 112) >> 30 != 0 || byte3 > -65) {
                return -1;
            }
            int index4 = index + 1;
            if (bytes[index] > -65) {
                return -1;
            }
            index = index4;
        }
        // Once the pending sequence is complete, the rest of the range is checked as fresh input.
        return validateUtf8Fast(bytes, index, size);
    }

    public static int checkOneByte(int byte1) {
        // Leads above 0xF4 (-12) can never start a valid sequence, even when it is incomplete.
        if (byte1 > -12) {
            return -1;
        }
        return byte1;
    }

    public static int checkTwoBytes(int byte1, int byte2) {
        if (byte1 > -12 || byte2 > -65) {
            return -1;
        }
        // For example, lead -30 (0xE2) with -126 (0x82) packs to a non-zero value, and
        // checkContinuation unpacks it to resume from the third byte.
        return byte1 ^ (byte2 << 8);
    }

    public static int checkThreeBytes(int byte1, int byte2, int byte3) {
        if (byte1 > -12 || byte2 > -65 || byte3 > -65) {
            return -1;
        }
        return (byte1 ^ (byte2 << 8)) ^ (byte3 << 16);
    }

    /**
     * This is called with index just past the lead byte and with fewer bytes left than the
     * sequence needs. The 0, 1 or 2 remaining bytes are packed, and any other count is treated as
     * impossible.
     */
    public static int checkPartialSequence(byte[] bytes, int index, int size) {
        byte first = bytes[index - 1];
        int remainingSize = size - index;
        if (remainingSize != 0) {
            if (remainingSize != 1) {
                if (remainingSize != 2) {
                    throw new AssertionError();
                }
                return checkThreeBytes(first, bytes[index], bytes[index + 1]);
            }
            return checkTwoBytes(first, bytes[index]);
        }
        return checkOneByte(first);
    }

    public static int validateUtf8Fast(byte[] bytes, int index, int size) {
        int index2 = index;
        // Non-negative bytes are ASCII and need no checks, so a range that is all ASCII returns 0
        // here.
        while (index2 < size && bytes[index2] >= 0) {
            index2++;
        }
        if (index2 >= size) {
            return 0;
        }
        return validateUtf8Slow(bytes, index2, size);
    }

    public static int validateUtf8Slow(byte[] bytes, int index, int size) {
        while (index < size) {
            int index2 = index + 1;
            byte byte1 = bytes[index];
            if (byte1 < 0) {
                if (byte1 < -32) {
                    // A two-byte lead as the last byte returns the lead as the state; leads below
                    // 0xC2 are rejected later in checkContinuation.
                    if (index2 >= size) {
                        return byte1;
                    }
                    if (byte1 >= -62) {
                        index += 2;
                        if (bytes[index2] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                if (byte1 < -16) {
                    // Three-byte leads with fewer than two bytes after them return a packed
                    // partial state.
                    if (index2 >= size - 1) {
                        return checkPartialSequence(bytes, index2, size);
                    }
                    int index3 = index + 2;
                    byte byte2 = bytes[index2];
                    if (byte2 <= -65 && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96)) {
                        index += 3;
                        if (bytes[index3] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                // Four-byte leads with fewer than three bytes after them return a packed partial
                // state.
                if (index2 >= size - 2) {
                    return checkPartialSequence(bytes, index2, size);
                }
                int index3 = index + 2;
                int byte2 = bytes[index2];
                // This uses the same lead and second-byte range test as checkContinuation; the
                // third and fourth bytes must both be continuation bytes.
                if (byte2 <= -65 && (byte1 << 28) + (byte2 + 112) >> 30 == 0) {
                    int index4 = index + 3;
                    if (bytes[index3] <= -65) {
                        index += 4;
                        if (bytes[index4] <= -65) {
                            continue;
                        }
                    }
                }
                return -1;
            }
            index = index2;
        }
        return 0;
    }
}
